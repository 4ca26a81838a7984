/*
 * Overrides only drawIndicator: a line from the centre to the point on the oval where the sweep
 * ends.
 */
package com.tools.speedlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Stand-in for the speed-test library's pointer dial (see SpeedManager): a needle instead of the arc.
 */
public class PointerSpeedView extends AwesomeSpeedView {

    public PointerSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawIndicator(Canvas canvas, RectF oval, float sweep) {
        double angle = Math.toRadians(135 + sweep);
        float r = oval.width() / 2;
        canvas.drawLine(oval.centerX(), oval.centerY(), oval.centerX() + r * (float) Math.cos(angle),
                oval.centerY() + r * (float) Math.sin(angle), paint);
    }
}
