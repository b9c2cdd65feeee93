package com.talsavan.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceHelperTest {

    @Test
    public void resourcesFoundByNameKeepTheFirstCommitsIds() {
        Context context = RuntimeEnvironment.getApplication();
        // Lookup by type and name returns the same id as the generated R field, and an unknown
        // name gives null.
        assertEquals(com.wellevia.unity.activity.R.string.app_name, ResourceHelper.getRes(context, "string", "app_name"));
        assertEquals(context.getString(com.wellevia.unity.activity.R.string.app_name), ResourceHelper.getString(context, "app_name"));
        // The application's icon id comes from a different package's R class.
        assertEquals(com.hg.perfectworldw.gl.R.mipmap.game_icon, context.getApplicationInfo().icon);
        assertNull(ResourceHelper.getString(context, "no_such_string"));
    }
}
