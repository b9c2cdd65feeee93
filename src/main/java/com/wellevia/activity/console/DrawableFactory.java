/*
 * Builds the console's divider and rounded background drawables from ConsoleConfig sizes and
 * colors, so ConsoleConfig.init should have run first for the defaults to apply.
 */
package com.wellevia.activity.console;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;

public class DrawableFactory {

    public static ShapeDrawable createDividerDrawable(Context context) {
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        // With the "1dp" default at density 3, this is 1 * 3 + 0.5 = 3.5, cast to 3 pixels.
        int lineHeight = ConsoleConfig.getInstance().getDimensionPx(context, ConsoleConstants.KEY_DIVIDER);
        shapeDrawable.getPaint().setStrokeWidth(lineHeight);
        shapeDrawable.getPaint().setColor(ConsoleConfig.getInstance().getColorValue(context, ConsoleConstants.COLOR_LOG_GRAY_DEEP));
        return shapeDrawable;
    }

    public static GradientDrawable createConsoleBackground(Context context) {
        int width = ConsoleConfig.getInstance().getDimensionPx(context, ConsoleConstants.KEY_CONSOLE_WIDTH);
        int height = ConsoleConfig.getInstance().getDimensionPx(context, ConsoleConstants.KEY_CONSOLE_HEIGHT);
        int radius = ConsoleConfig.getInstance().getDimensionPx(context, ConsoleConstants.KEY_RADIUS);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Sets the intrinsic size, 80dp by 40dp by default, which a view sized to wrap its content
        // uses.
        gradientDrawable.setSize(width, height);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(ConsoleConfig.getInstance().getColorValue(context, ConsoleConstants.COLOR_LOG_GREEN));
        return gradientDrawable;

    }

}
