/*
 * Builds a full-size loading overlay: a centred, padded vertical panel on a drawable background
 * holding a spinning icon above a localised white caption. Every pixel size is a base value
 * multiplied by BaseDialog.ViewCoefficient. The spin animation starts in the constructor, so the
 * icon is already turning when the view is shown.
 */
package com.talsavan.sdk.view.loading;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.utils.ResourceHelper;
import com.talsavan.sdk.view.base.BaseDialog;
import com.talsavan.sdk.view.base.BaseView;

public class LoadingView extends BaseView {
    public LoadingView(@NonNull Context context) {
        super(context);
        // Read once; each size below is the base value times this, truncated by intValue, e.g. a
        // coefficient of 0.333 turns 100 into 33 pixels.
        double coefficient = BaseDialog.ViewCoefficient;

        RelativeLayout.LayoutParams parentRL = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Fills its parent so the overlay covers the whole host area.
        setLayoutParams(parentRL);

        RelativeLayout.LayoutParams coverRL = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        coverRL.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout linearLayout = new LinearLayout(context);
        // The same padding goes on all four sides around the icon and caption.
        linearLayout.setPadding((new Double(60 * coefficient)).intValue(), (new Double(60 * coefficient)).intValue(), (new Double(60 * coefficient)).intValue(), (new Double(60 * coefficient)).intValue());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackgroundResource(ResourceHelper.getRes(context, "drawable", "hunt_loading_bg"));
        addView(linearLayout, coverRL);

        // LinearLayout converts these params and keeps only size and margins, so centring inside
        // the column comes from the panel's Gravity.CENTER.
        RelativeLayout.LayoutParams iconIV = new RelativeLayout.LayoutParams((new Double(100 * coefficient)).intValue(),
                (new Double(100 * coefficient)).intValue());
        iconIV.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(ResourceHelper.getRes(context, "drawable", "loading"));
        linearLayout.addView(imageView, iconIV);

        RelativeLayout.LayoutParams textRL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // This margin survives the same conversion and sets the gap between the icon and the
        // caption.
        textRL.topMargin = (new Double(20 * coefficient)).intValue();
        TextView loadingText = new TextView(context);
        loadingText.setText(LanguageBase.loading.getMyData());
        loadingText.setTextColor(Color.WHITE);
        loadingText.setTextSize(dToiT(18));
        linearLayout.addView(loadingText,textRL);

        // Pivots at half the icon's own width and height, so it turns about its centre.
        RotateAnimation animation = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF,
                0.5F, //X轴的开始位置
                Animation.RELATIVE_TO_SELF,
                0.5F); //Y轴的开始位置
        animation.setDuration(1500);      //设置动画持续时间
        animation.setFillAfter(true);     //动画执行完后是否停留在执行完的状态
        // With a linear interpolator and infinite RESTART repeats, the icon turns at a steady 240
        // degrees per second (360 over 1500 ms) with no pause between turns.
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(animation);
    }
}
