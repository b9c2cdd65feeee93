/*
 * Full-screen dialog that shows only a LoadingView and that the user cannot dismiss.
 */
package com.talsavan.sdk.view.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.talsavan.sdk.utils.ResourceHelper;
import com.talsavan.sdk.view.loading.LoadingView;

public class LoadingDialog  extends Dialog {


    public LoadingDialog(Context context) {
        // Looks up the theme by name at runtime through ResourceHelper.
        this(context, ResourceHelper.getRes(context, "style", "HuntDialogTheme"));
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        LoadingView loadingView = new LoadingView(context);

        Window dialogWindow = getWindow();
        // Sizes the window to the display's full pixel width and height, so the dialog covers the
        // screen.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.height = context.getResources().getDisplayMetrics().heightPixels;
        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        // Also ignores the back key, so only code can close the dialog.
        setCancelable(false);
        setContentView(loadingView);
    }
}
