/*
 * Stand-in for Tencent's video render view (LiteAV SDK; not served): an empty FrameLayout, since
 * the stand-in players draw nothing.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public void onDestroy() {
    }
}
