/*
 * Builds, in code and without a layout resource, a 290dp wide dialog with a scrolling message
 * above a row of two buttons, and reports each way of leaving it to one listener. The confirm
 * button and the bordered cancel frame pass the dialog itself with their clicks and do not dismiss
 * it, so the listener must close it. The back key cancels the dialog, which closes it, and reports
 * onBackClick. Callers set the message, then the button texts and listener, which are given
 * together.
 */
package com.brimemex.onesdk.onesdkcore.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brimemex.onesdk.onesdkcore.IProguard;

public class CancellationDialog extends Dialog implements IProguard {
    private final TextView mConfirmButton;
    private final TextView mCancelButton;
    private final TextView mMessage;
    /**
     * Null until setOnButtonClickListener runs. Every handler checks it, so clicks and back
     * presses made before then only get the dialog's own behavior.
     */
    private OnButtonClickListener mOnButtonClickListener;

    /**
     * onConfirmClick and onCancelClick receive the dialog so the listener can dismiss it.
     * onBackClick takes no argument because the dialog is already being cancelled.
     */
    public interface OnButtonClickListener {
        void onConfirmClick(Dialog dialog);

        void onCancelClick(Dialog dialog);

        void onBackClick();
    }

    public CancellationDialog(Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        // Outside taps are ignored, but the back key still cancels, and that is the only route to
        // onBackClick.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        Window window = getWindow();
        // A transparent window background lets the wrapper's 2dp rounded corners show instead of
        // the theme's window background.
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(0));
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onBackClick();
                }
            }
        });

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(0xFFFFFFFF);

        ScrollView scrollView = new ScrollView(context);

        mMessage = new TextView(context);
        // The message is at least 129dp tall even for one line. Its 16dp padding covers three
        // sides only, because the button row below adds its own 16dp top padding.
        mMessage.setMinHeight(DimenUtil.dp2px(context, 129));
        mMessage.setLineSpacing(DimenUtil.dp2px(context, 5), 1);
        mMessage.setGravity(Gravity.CENTER);
        int padding = DimenUtil.dp2px(context, 16);

        mMessage.setPadding(padding,padding,padding,0);
        mMessage.setTextColor(0xFF333333);
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        scrollView.addView(mMessage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        buttons.setPadding(0,DimenUtil.dp2px(context,16),0,0);

        // The frame's background shows through its padding as a thin border around the cancel button
        LinearLayout cancelFrame = new LinearLayout(context);
        cancelFrame.setBackgroundColor(0xFF668FCF);
        int p = DimenUtil.dp2px(context, 0.5f);
        // In dp terms, 0.5dp of padding on each side plus the 124x29dp button fills the 125x30dp
        // frame exactly. That leaves a 0.5dp ring of the frame color around the button.
        cancelFrame.setPadding(p,p,p,p);

        mCancelButton = new TextView(context);
        mConfirmButton = new TextView(context);
        mCancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mConfirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mCancelButton.setPadding(0,0,0,0);
        mConfirmButton.setPadding(0,0,0,0);
        mCancelButton.setGravity(Gravity.CENTER);
        mConfirmButton.setGravity(Gravity.CENTER);
        // These default labels are overwritten by setOnButtonClickListener. The cancel button
        // shows accent-colored text on white, and the confirm button shows the reverse.
        mCancelButton.setText("仍然注销");
        mConfirmButton.setText("撤销注销");
        mCancelButton.setTextColor(0xFF668FCF);
        mConfirmButton.setTextColor(0xFFFFFFFF);
        mCancelButton.setBackgroundColor(0xFFFFFFFF);
        mConfirmButton.setBackgroundColor(0xFF668FCF);

        LinearLayout.LayoutParams cancelButtonParams = new LinearLayout.LayoutParams(DimenUtil.dp2px(context, 124), DimenUtil.dp2px(context, 29));
        LinearLayout.LayoutParams cancelFrameParams = new LinearLayout.LayoutParams(DimenUtil.dp2px(context, 125), DimenUtil.dp2px(context, 30));
        // Copied before cancelFrameParams gets its margins, so the confirm button has the same
        // 125x30dp size with its own 5dp left margin. Together the buttons are 10dp apart.
        ViewGroup.MarginLayoutParams confirmButtonParams = new ViewGroup.MarginLayoutParams(cancelFrameParams);
        cancelFrameParams.setMargins(0,0,DimenUtil.dp2px(context, 5),0);
        confirmButtonParams.setMargins(DimenUtil.dp2px(context, 5),0,0,0);
        cancelFrame.addView(mCancelButton, cancelButtonParams);
        buttons.addView(cancelFrame, cancelFrameParams);
        buttons.addView(mConfirmButton,confirmButtonParams);

        // The button row is fixed at 66dp. With 16dp of top padding and 30dp buttons at top
        // gravity, 20dp is left below the buttons.
        linearLayout.addView(buttons, LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(context, 66));

        RoundedLinearLayout wrapper = new RoundedLinearLayout(context);
        wrapper.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(wrapper, new ViewGroup.LayoutParams(DimenUtil.dp2px(context, 290), ViewGroup.LayoutParams.WRAP_CONTENT));

        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onConfirmClick(CancellationDialog.this);
                }
            }
        });

        // The handler is on the frame, not the inner TextView, which has no listener of its own. A
        // tap on the label or on the thin border both reach it.
        cancelFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onCancelClick(CancellationDialog.this);
                }
            }
        });
    }

    public CharSequence getMessage() {
        return mMessage.getText();
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    /**
     * buttonText needs at least two entries: index 0 labels the confirm button and index 1 labels
     * the cancel button. With fewer entries, the array access throws before the listener is
     * stored.
     */
    public void setOnButtonClickListener(String[] buttonText, OnButtonClickListener onButtonClickListener) {
        mConfirmButton.setText(buttonText[0]);
        mCancelButton.setText(buttonText[1]);
        mOnButtonClickListener = onButtonClickListener;
    }

    /**
     * Transparent root of the content view that clips its drawing to a rounded rectangle the size
     * of the view. The path and rect are fields, so each draw reuses them instead of allocating
     * new ones.
     */
    private static class RoundedLinearLayout extends LinearLayout {
        private final Path clipPath = new Path();
        private final RectF clipRect = new RectF();

        public RoundedLinearLayout(Context context) {
            super(context);
            setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // The path is rebuilt on every draw from the current width and height, so the corners
            // follow any size change.
            clipPath.reset();
            clipRect.set(0, 0, getWidth(), getHeight());
            // Clip to a rectangle with 2dp rounded corners
            clipPath.addRoundRect(clipRect, DimenUtil.dp2px(getContext(), 2), DimenUtil.dp2px(getContext(), 2), Path.Direction.CW);
            // The clip is applied after super.onDraw, so it only affects what is drawn later on
            // this canvas, such as the children.
            canvas.clipPath(clipPath);
        }
    }
}
