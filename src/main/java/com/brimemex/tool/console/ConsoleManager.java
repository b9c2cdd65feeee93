/*
 * Shows an on-screen log console in a PopupWindow anchored to a caller's view, through one lazily
 * created instance. init builds the console view and window, sizes them through dip2px and
 * schedules the first show. The view's toggle callback then switches between a small window and a
 * full-width, half-screen-height one. Logs that arrive before init are buffered and reach the view
 * in order with the first log added afterwards.
 */
package com.brimemex.tool.console;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.brimemex.tool.console.bean.LogInfo;
import com.brimemex.tool.console.util.ScreenUtil;
import com.brimemex.tool.console.log.PLog;
import com.brimemex.tool.console.widget.ConsoleView;

import java.util.ArrayList;
import java.util.List;

public class ConsoleManager {

    private static final int CONSOLE_WIDTH = 120;

    public static ConsoleManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder defers creating the instance until getInstance first runs, and class
     * initialisation makes only one.
     */
    private static class InstanceHolder {
        private static final ConsoleManager instance = new ConsoleManager();
    }

    private static final String[] TABS = new String[]{"All", "Info", "Debug", "Warn", "Error"};
    private static final String[] MODULES = new String[]{"Apk", "Act", "Js", "Dfga", "Push", "Space", "Fairy", "Apk"};
    /**
     * Static; set true by init as soon as the first show is scheduled, and cleared only by
     * release.
     */
    private static boolean mIsShowing = false;
    private int mDefaultHeight = 0;
    private int mDefaultWidth = 0;
    private int mMarginBottom = 0;

    private View mView;
    private PopupWindow mConsoleWindow;
    private ConsoleView mConsoleView;
    private List<LogInfo> mLogInfoList;

    private ConsoleView.ConsoleClickListener mConsoleClickListener = new ConsoleView.ConsoleClickListener() {
        @Override
        public void onToggleFullScreen(boolean isFull) {
            dismiss();
            PLog.d("screenHeight = " + ScreenUtil.getInstance().getScreenHeight());
            if (isFull) {
                // Full mode spans the screen width at half its height.
                mConsoleWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                mConsoleWindow.setHeight(ScreenUtil.getInstance().getScreenHeight() / 2);
                show(0, 0);
            } else {
                mConsoleWindow.setWidth(mDefaultWidth);
                mConsoleWindow.setHeight(mDefaultHeight);
                // Back in small mode, x is the screen width minus the default width and y the
                // bottom margin, the same position init's first show uses.
                show(ScreenUtil.getInstance().getScreenWidth() - mDefaultWidth, mMarginBottom);
            }
        }

        @Override
        public void onClose() {
        }
    };

    private ConsoleManager() {
    }

    public void init(View view) {
        init(view, 0);
    }

    /**
     * Calling init again dismisses any showing window and replaces the view and window with new
     * ones.
     */
    public void init(View view, int marginBottom) {
        dismiss();
        mView = view;
        Context context = view.getContext();
        ScreenUtil.getInstance().init(context);
        mConsoleView = new ConsoleView(context);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 100;
        mConsoleView.setLayoutParams(params);
        mConsoleView.setOnConsoleClickListener(mConsoleClickListener);
        mConsoleView.setModules(MODULES);
        mConsoleView.setTabs(TABS);
        mConsoleWindow = new PopupWindow(mConsoleView);
        // The small-mode width and height and the bottom offset all pass through dip2px; they are
        // the values the toggle restores.
        mDefaultWidth = ScreenUtil.getInstance().dip2px(this.mView.getContext(), CONSOLE_WIDTH);
        mDefaultHeight = ScreenUtil.getInstance().dip2px(context, 50);
        mMarginBottom = ScreenUtil.getInstance().dip2px(context, marginBottom);

        PLog.d("marginBottom = " + marginBottom + ", mMarginBottom = " + mMarginBottom);

        mConsoleWindow.setWidth(mDefaultWidth);
        PLog.d("mDefaultHeight = " + mDefaultHeight);
        mConsoleWindow.setHeight(mDefaultHeight);

        // The first show runs 500 ms later on the anchor view's queue, yet mIsShowing is set at
        // once, so isShowing reports true before the window appears.
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                show(ScreenUtil.getInstance().getScreenWidth() - mDefaultWidth, mMarginBottom);
            }
        }, 500);

        mIsShowing = true;
    }

    /**
     * Any exception from showAtLocation is printed and logged instead of propagating to the
     * caller.
     */
    private void show(int x, int y) {
        try {
            mConsoleWindow.showAtLocation(mView, Gravity.BOTTOM, x, y);
        } catch (Exception e) {
            e.printStackTrace();
            PLog.e(e.toString());
        }
    }

    private void dismiss() {
        if (mIsShowing && mConsoleWindow != null) {
            mConsoleWindow.dismiss();
        }
    }

    /**
     * After this the window is null, so init must run again before the console can reappear.
     */
    public void release() {
        mIsShowing = false;
        PLog.d("consoleWindow " + (null == mConsoleWindow ? "= null" : "!= null"));
        if (null != mConsoleWindow) {
            mConsoleWindow.dismiss();
            mConsoleWindow = null;
        }
    }

    /**
     * Before init creates the view, each log is appended to mLogInfoList. After init, the buffer
     * is detached and left null, so the add at the end is skipped and nothing is buffered twice.
     * Logs a and b before init and c after it reach the view as a, b, c.
     */
    public void addLog(final LogInfo logInfo) {
        if (mConsoleView != null) {
            // Buffered logs and the new log are both posted to the view's thread, buffered ones
            // first.
            final List<LogInfo> pending = mLogInfoList;
            mLogInfoList = null;
            mConsoleView.post(new Runnable() {
                @Override
                public void run() {
                    if (pending != null) {
                        mConsoleView.addLogs(pending);
                    }
                    mConsoleView.addLog(logInfo);
                }
            });

        } else if (mLogInfoList == null) {
            mLogInfoList = new ArrayList<>();
        }
        if (mLogInfoList != null) {
            mLogInfoList.add(logInfo);
        }
    }

    public void addSdkLog(String tag, String logContent){
        addLog(tag, logContent, "sdk");
    }

    public void addApkLog(String tag, String logContent){
        addLog(tag, logContent, "apk");
    }

    /**
     * Logs with a null or empty tag are dropped; empty content is allowed.
     */
    public void addLog(String tag, String logContent, String userTag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        addLog(new LogInfo(tag, logContent, userTag));
    }

    public boolean isShowing() {
        return mIsShowing;
    }
}
