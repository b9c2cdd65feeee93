package com.brimemex.tool.console.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brimemex.tool.console.bean.LogInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The log console: a bar (the console button toggles full screen, Clear, Hide), a row of module
 * tabs and a row of level tabs over the lines that pass both. A line's module is its userTag and
 * its level the first letter of its tag (I, D, W, E); "All" shows every level, and no module
 * selected shows every module.
 */
public class ConsoleView extends LinearLayout {
    private static final int SELECTED = 0xFF2E7D32;
    private static final int UNSELECTED = 0xFF424242;

    /**
     * Every line is kept, with no limit, so render can rebuild after a filter change; only Clear
     * empties it.
     */
    private final List<LogInfo> logs = new ArrayList<>();
    private final LinearLayout moduleRow;
    private final LinearLayout tabRow;
    private final LinearLayout lines;
    private ConsoleClickListener listener;
    /**
     * Starts false, matching both tab rows starting hidden.
     */
    private boolean fullScreen;
    /**
     * null module means every module; a null tab means every level.
     */
    private String module;
    private String tab;

    public interface ConsoleClickListener {
        void onToggleFullScreen(boolean isFull);

        void onClose();
    }

    public ConsoleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xCC000000);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button("Console", new OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreen = !fullScreen;
                // The tab rows show only in full screen.
                moduleRow.setVisibility(fullScreen ? VISIBLE : GONE);
                tabRow.setVisibility(fullScreen ? VISIBLE : GONE);
                if (listener != null) {
                    listener.onToggleFullScreen(fullScreen);
                }
            }
        }));
        bar.addView(button("Clear", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the stored lines too, so a later filter change won't bring them back.
                logs.clear();
                render();
            }
        }));
        bar.addView(button("Hide", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        }));
        addView(bar);
        moduleRow = new LinearLayout(context);
        tabRow = new LinearLayout(context);
        addView(scrolling(moduleRow));
        addView(scrolling(tabRow));
        moduleRow.setVisibility(GONE);
        tabRow.setVisibility(GONE);
        lines = new LinearLayout(context);
        lines.setOrientation(VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(lines);
        // Height 0 with weight 1 lets the log list take all the height left below the bar and the
        // tab rows.
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    private HorizontalScrollView scrolling(View row) {
        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        scrollView.addView(row);
        return scrollView;
    }

    private TextView button(String text, OnClickListener onClick) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(UNSELECTED);
        button.setPadding(12, 6, 12, 6);
        button.setOnClickListener(onClick);
        return button;
    }

    public void setOnConsoleClickListener(ConsoleClickListener listener) {
        this.listener = listener;
    }

    public void setModules(String[] modules) {
        moduleRow.removeAllViews();
        for (final String name : modules) {
            moduleRow.addView(button(name, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the selected module again clears the filter; select then colors no
                    // module.
                    module = name.equals(module) ? null : name;
                    select(moduleRow, module);
                    render();
                }
            }));
        }
    }

    public void setTabs(String[] tabs) {
        tabRow.removeAllViews();
        // The first tab becomes current and shows as selected; an empty array leaves null, which
        // shows every level.
        tab = tabs.length > 0 ? tabs[0] : null;
        for (final String name : tabs) {
            tabRow.addView(button(name, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike a module, a level tab is not cleared by a second click.
                    tab = name;
                    select(tabRow, tab);
                    render();
                }
            }));
        }
        select(tabRow, tab);
    }

    private static void select(LinearLayout row, String name) {
        for (int i = 0; i < row.getChildCount(); i++) {
            // The cast holds because rows only ever hold button TextViews.
            TextView child = (TextView) row.getChildAt(i);
            child.setBackgroundColor(child.getText().toString().equals(name) ? SELECTED : UNSELECTED);
        }
    }

    /**
     * Adds views, so it must run on the main thread.
     */
    public void addLog(LogInfo logInfo) {
        logs.add(logInfo);
        if (shows(logInfo)) {
            lines.addView(line(logInfo));
        }
    }

    public void addLogs(List<LogInfo> logInfos) {
        for (LogInfo logInfo : logInfos) {
            addLog(logInfo);
        }
    }

    private void render() {
        lines.removeAllViews();
        for (LogInfo logInfo : logs) {
            if (shows(logInfo)) {
                lines.addView(line(logInfo));
            }
        }
    }

    private boolean shows(LogInfo logInfo) {
        // Modules compare ignoring case.
        boolean moduleShown = module == null || module.equalsIgnoreCase(logInfo.getUserTag());
        // Only first letters count, so tab "Debug" matches tags "D" and "Debug". Neither the tab
        // name nor the tag may be empty.
        boolean levelShown = tab == null || "All".equals(tab)
                || Character.toUpperCase(tab.charAt(0)) == Character.toUpperCase(logInfo.getTag().charAt(0));
        return moduleShown && levelShown;
    }

    private TextView line(LogInfo logInfo) {
        TextView line = new TextView(getContext());
        line.setText("[" + logInfo.getUserTag() + "/" + logInfo.getTag() + "] " + logInfo.getContent());
        switch (Character.toUpperCase(logInfo.getTag().charAt(0))) {
            case 'E':
                line.setTextColor(0xFFEF5350);
                break;
            case 'W':
                line.setTextColor(0xFFFFCA28);
                break;
            case 'D':
                line.setTextColor(0xFF81D4FA);
                break;
            default:
                line.setTextColor(Color.WHITE);
                break;
        }
        return line;
    }
}
