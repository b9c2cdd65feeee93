/*
 * Hands itself to HuntManager.initApplication as soon as the application object is created.
 */
package com.talsavan.sdk;

import android.app.Application;

import com.talsavan.sdk.primary.HuntManager;

@SuppressWarnings("all")
public class HuntApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        HuntManager.INSTANCE.initApplication(this);
    }



}
