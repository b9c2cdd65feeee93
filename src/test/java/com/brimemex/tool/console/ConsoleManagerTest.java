package com.brimemex.tool.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPITest.viewWithText;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConsoleManagerTest {

    @Test
    public void consoleShowsLogsFromBeforeAndAfterInitUnderTheirModuleAndLevel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsoleManager console = ConsoleManager.getInstance();
        // Logs added before init are kept and shown once the console opens.
        console.addSdkLog("Info", "before init");
        // An empty level drops the log; the check further down confirms it is never shown.
        console.addLog("", "dropped", "apk");
        console.init(activity.getWindow().getDecorView());
        // Advances the looper clock so the popup that init posts gets shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        PopupWindow window = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        assertTrue(console.isShowing());
        View view = window.getContentView();

        console.addApkLog("Error", "after init");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(viewWithText(view, "[sdk/Info] before init"));
        assertNotNull(viewWithText(view, "[apk/Error] after init"));
        assertNull(viewWithText(view, "[apk/] dropped"));

        // Clicking the title sets the popup to half the screen height.
        viewWithText(view, "Console").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels / 2, window.getHeight());
        // Apk is a toggle: the first click shows only apk logs and the second clears the filter.
        // Info then shows only logs of that level.
        viewWithText(view, "Apk").performClick();
        assertNull(viewWithText(view, "[sdk/Info] before init"));
        assertNotNull(viewWithText(view, "[apk/Error] after init"));
        viewWithText(view, "Apk").performClick();
        viewWithText(view, "Info").performClick();
        assertNotNull(viewWithText(view, "[sdk/Info] before init"));
        assertNull(viewWithText(view, "[apk/Error] after init"));

        // release dismisses the popup.
        console.release();
        assertTrue(!window.isShowing());
    }
}
