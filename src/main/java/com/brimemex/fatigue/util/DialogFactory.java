package com.brimemex.fatigue.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class DialogFactory {

    /**
     * A loading dialog (layout lib_fatigue_dialog_loading) with the message; the stop icon calls
     * stopClick.
     */
    public static Dialog createLoadingDialog(Context context, String msg, View.OnClickListener stopClick) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, or Android throws AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Resources are found by name at run time. A missing name gives id 0 and then a
        // Resources.NotFoundException or null view.
        View view = View.inflate(context, ResourceUtil.getResourceId(context, "lib_fatigue_dialog_loading", "layout"), null);
        ((TextView) view.findViewById(ResourceUtil.getResourceId(context, "lib_fatigue_message", "id"))).setText(msg);
        view.findViewById(ResourceUtil.getResourceId(context, "lib_fatigue_stop_layout", "id")).setOnClickListener(stopClick);
        dialog.setContentView(view);
        // Back and outside touches do not close it. Only stopClick or the caller's code can
        // dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }
}
