package com.brimemex.wmsjs.dfga;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DfgaChannelTest {

    @Test
    public void initGivesTheDeviceIdAndReportsCarryTheGamesEvents() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        DfgaChannel.getInstance().init(game);
        assertNotNull(DfgaChannel.getInstance().getNDID());
        // Events with a params object are uploaded under task 4 as "name {key=value}". An event
        // with no params is never uploaded, as the last check asserts.
        DfgaChannel.getInstance().report("{\"eventName\":\"level_up\",\"params\":{\"level\":5}}");
        DfgaChannel.getInstance().report("{\"eventName\":\"no_params\"}");
        assertTrue(ShadowLog.getLogsForTag("DfgaPlatform").stream().anyMatch(l -> l.msg.startsWith("initAppInfo")));
        assertTrue(ShadowLog.getLogsForTag("DfgaPlatform").stream().anyMatch(l -> l.msg.equals("uploadEvent task=4 level_up {level=5}")));
        assertTrue(ShadowLog.getLogsForTag("DfgaPlatform").stream().noneMatch(l -> l.msg.contains("no_params")));
    }
}
