package com.brimemex.tool.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsoleManagerTest {

    static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void consoleShowsLogsFromBeforeAndAfterInitUnderTheirModuleAndLevel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsoleManager console = ConsoleManager.getInstance();
        console.addSdkLog("Info", "before init");
        console.addLog("", "dropped", "apk");
        console.init(activity.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        PopupWindow window = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        assertTrue(console.isShowing());
        View view = window.getContentView();

        console.addApkLog("Error", "after init");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(view, "[sdk/Info] before init"));
        assertNotNull(find(view, "[apk/Error] after init"));
        assertNull(find(view, "[apk/] dropped"));

        find(view, "Console").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels / 2, window.getHeight());
        find(view, "Apk").performClick();
        assertNull(find(view, "[sdk/Info] before init"));
        assertNotNull(find(view, "[apk/Error] after init"));
        find(view, "Apk").performClick();
        find(view, "Info").performClick();
        assertNotNull(find(view, "[sdk/Info] before init"));
        assertNull(find(view, "[apk/Error] after init"));

        console.release();
        assertTrue(!window.isShowing());
    }
}
