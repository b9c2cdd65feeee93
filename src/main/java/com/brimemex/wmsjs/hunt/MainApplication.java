/*
 * Runs HuntApplication's startup and then hands this application object to DfgaPlatform when the
 * process starts.
 */
package com.brimemex.wmsjs.hunt;

import com.talsavan.sdk.HuntApplication;
import com.wellevia.dfga.sdk.DfgaPlatform;

public class MainApplication extends HuntApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        //在这里进行必要的初始化操作
        DfgaPlatform.getInstance().setApplication(this);

    }
}
