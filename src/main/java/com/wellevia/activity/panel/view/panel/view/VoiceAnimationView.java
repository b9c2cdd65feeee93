/*
 * Draws a centered row of thirteen rounded vertical bars whose heights follow the last level
 * passed to addVoiceSize. Each bar's height is that level times its fixed ratio, so the middle bar
 * is tallest and the outer ones shortest. addVoiceSize rewrites every bar's bounds and
 * invalidates; onDraw only translates the canvas and paints the stored rectangles.
 */
package com.wellevia.activity.panel.view.panel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.wellevia.activity.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VoiceAnimationView extends View {


    /**
     * Base height in px for buildDrawLines: a bar's maxSize is this times its ratio, e.g. 100 ×
     * 0.65 = 65.
     */
    private final int MIN_VOICE_SIZE = 100;
    private Paint linePaint;

    List<DrawLine> drawLines = new ArrayList<>();

    private int LINE_WIDTH = 8;
    private int LINE_SPACE = 6;
    private int DURATION = 400;
    /**
     * One ratio per bar, left to right; their count sets how many bars are built and drawn.
     */
    float[] ratios = {0.25f, 0.45f, 0.65f, 0.55f, 0.35f, 0.5f, 1.0f, 0.5f, 0.35f, 0.55f, 0.65f, 0.45f, 0.25f};
    private static class DrawLine {
        RectF bounds;
        //线条是否启用
        boolean enabled = true;

        //每条线都有一个缩放率，用于区分他们的高度。一般而言两侧的线最短，中间的线最高。
        float ratio = 1.0f;

        //线条的偏移量
        float offset = 0.0f;

        //执行当前线动画的Duration
        int durationMs = 0;

        //线的最大高度值
        int maxSize;

        //线的随机起始值
        int randomStart;
    }

    public VoiceAnimationView(Context context) {
        super(context);
    }

    public VoiceAnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#478755"));
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);

        buildDrawLines();
    }

    private void buildDrawLines() {
        drawLines.clear();
        for (float ratio : ratios) {

            //totalHeight 是一根线的高度
            int totalHeight = (int)(MIN_VOICE_SIZE * ratio);
            // Each bar starts 20 px tall around the origin, and addVoiceSize never makes it
            // shorter than that.
            RectF rectF = new RectF(-LINE_WIDTH / 2.0f, -10, LINE_WIDTH / 2.0f, 10);
            DrawLine line = new DrawLine();

            //maxSize 在这里理解为某根线的高度值
            line.maxSize = totalHeight;
            Logger.d("buildDrawLines maxSize = " + line.maxSize);
            line.bounds = rectF;
            // nextInt needs a positive bound; the smallest ratio, 0.25, gives 25.
            line.randomStart = new Random().nextInt(totalHeight);
            line.ratio = ratio;
            // Shorter bars get longer durations: 400 for ratio 1.0, 1600 for 0.25.
            line.durationMs = (int)(DURATION * (1.0f / ratio));
            drawLines.add(line);
        }
    }

    public void addVoiceSize(int size) {
        for (DrawLine line : drawLines) {
            RectF rectF = line.bounds;
            // The bar spans ±ratio × size / 2 but no less than ±10 px; e.g. size 100 gives the
            // middle bar -50..50, while size 20 gives an outer bar (0.25) -10..10 rather than
            // -2.5..2.5.
            rectF.top = Math.min((line.ratio * -size / 2.0f), -10);
            rectF.bottom = Math.max((line.ratio * size / 2.0f), 10);
            Logger.d("addVoiceSize voiceSize = " + size + ", rectF.top = " + rectF.top + ", getMeasuredHeight() = " + getMeasuredHeight() + ", drawLine.rotas = " + line.ratio);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getMeasuredWidth() / 2.0f, getMeasuredHeight() / 2.0f);
        Logger.d("onDraw getWidth = " + getWidth() + ", getHeight() = " + getHeight());

        //向左平移，使所有线条整体居中
        canvas.translate(-((drawLines.size() - 1) * 1.0f / 2.0f) * (LINE_WIDTH + LINE_SPACE), 0);
        for (DrawLine drawLine : drawLines) {
            canvas.drawRoundRect(drawLine.bounds, 8, 8, linePaint);
            Logger.d("buildDrawLines drawLine. left = " + drawLine.bounds.left + ", right = " + drawLine.bounds.right +
                    ", top = " + drawLine.bounds.top + ", bottom = " + drawLine.bounds.bottom);
            //每画完 translate 向右移动 (LINE_WIDTH + LINE_SPACE)
            canvas.translate((LINE_WIDTH + LINE_SPACE), 0);
        }
        canvas.restore();
    }
}
