/*
 * Draws two concentric rings, an optional rotating sweep line and a centered percentage text.
 * start clears the text and begins the sweep, which keeps running because onDraw schedules the
 * next redraw. stop ends that loop, and showScore sets the text.
 */
package com.belvalix.betterfly.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 雷达：start() 扫描，stop() 停止，showScore() 显示增强的百分比
 */
public class RadarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scanning;
    private float angle;
    private String score = "";

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(6);
    }

    public void start() {
        scanning = true;
        score = "";
        invalidate();
    }

    public void stop() {
        scanning = false;
        invalidate();
    }

    public void showScore(int score) {
        this.score = score + "%";
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 200 by 100 view the centre is 100,50 and the radius is 44, which leaves room for
        // the 6-pixel stroke.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 6;
        paint.setColor(0xFF1E88E5);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, r, paint);
        canvas.drawCircle(cx, cy, r / 2, paint);
        if (scanning) {
            double rad = Math.toRadians(angle);
            canvas.drawLine(cx, cy, cx + r * (float) Math.cos(rad), cy + r * (float) Math.sin(rad), paint);
            // At 6 degrees per frame and a 30 ms delay, one turn takes 60 frames, about 1.8
            // seconds.
            angle = (angle + 6) % 360;
            postInvalidateDelayed(30);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(r / 2);
        canvas.drawText(score, cx, cy + r / 6, paint);
    }
}
