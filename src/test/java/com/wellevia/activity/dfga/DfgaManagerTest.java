package com.wellevia.activity.dfga;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.wellevia.activity.ActivityTestSetup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DfgaManagerTest {

    private static String platformLog() {
        StringBuilder all = new StringBuilder();
        // Events are read back as the log lines under DfgaPlatform.
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("DfgaPlatform");
        for (ShadowLog.LogItem item : items) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    @Test
    public void eventsReachDfgaPlatformThroughTheReflectiveBridge() throws Exception {
        ActivityTestSetup.init();
        Context context = RuntimeEnvironment.getApplication();
        // init accepts null.
        DfgaManager.getInstance().init(null);
        DfgaManager.getInstance().initAppInfo(context, "1");
        DfgaManager.getInstance().reportStartOpenWebUrl(context, "https://act.test/1", "2");
        DfgaManager.getInstance().reportCustom("shareClick", new JSONObject("{\"target\":\"forum\"}"));
        String log = platformLog();
        assertTrue(log, log.contains("uploadEvent startOpenWebUrlASDK"));
        // The common fields come from ActivityTestSetup's role (u-42, r-7). The SDK version is
        // fixed at 1.32.9.
        assertTrue(log, log.contains("uid=u-42") && log.contains("roleid=r-7") && log.contains("sdkVersion=1.32.9"));
        // A custom event keeps its name, and its JSON keys arrive as key=value.
        assertTrue(log, log.contains("uploadEvent shareClick") && log.contains("target=forum"));
    }
}
