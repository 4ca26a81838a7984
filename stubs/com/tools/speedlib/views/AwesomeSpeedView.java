/*
 * Each setter stores its value and redraws. onDraw paints a grey 270-degree track starting at 135
 * degrees, then drawIndicator covers percent of it (50 gives 135 degrees), and the text sits below
 * the centre.
 */
package com.tools.speedlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the speed-test library's dial (see SpeedManager): an arc filled to the percentage,
 * with the speed and its unit.
 */
public class AwesomeSpeedView extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String speed = "0";
    private String unit = "B/s";
    private int percent;

    public AwesomeSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(12);
    }

    public void setCurrentSpeed(String speed) {
        this.speed = speed;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    public void speedPercentTo(int percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 12;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFDDDDDD);
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(0xFF1E88E5);
        drawIndicator(canvas, oval, 270 * percent / 100f);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(r / 3);
        canvas.drawText(speed + unit, cx, cy + r / 2, paint);
    }

    protected void drawIndicator(Canvas canvas, RectF oval, float sweep) {
        canvas.drawArc(oval, 135, sweep, false, paint);
    }
}
