/*
 * Draws a square ring gauge at the top-left of the view, sized by the view's shorter side. One
 * Paint is reset inside onDraw for each of three passes: the track, the green arc and the centred
 * percentage text. The setters store a value and call invalidate so that the next draw uses it.
 */
package com.jaldelio.wifisignal.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring gauge for a value from 0 to 100: a track, an arc as long as the value, and the value as
 * text in the middle.
 */
public class CircleProgress extends View {
    public int currentValue;
    public int barBackground = Color.LTGRAY;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBarBackground(String colour) {
        barBackground = Color.parseColor(colour);
        invalidate();
    }

    public void setCurrentValues(int value) {
        // The value is clamped to 0..100: 150 shows as 100 and -5 as 0.
        currentValue = Math.max(0, Math.min(100, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        // The oval is inset by one stroke width. The stroke lies across the path, half on each
        // side, so for size 200 the ring spans 10 to 190.
        RectF oval = new RectF(stroke, stroke, size - stroke, size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(barBackground);
        canvas.drawArc(oval, 0f, 360f, false, paint);
        paint.setColor(Color.rgb(56, 142, 60));
        // Starts at 12 o'clock (-90°) and sweeps clockwise: a value of 25 gives 90°.
        canvas.drawArc(oval, -90f, 360f * currentValue / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(size / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Subtracting half of descent plus ascent (ascent is negative) centres the text vertically
        // on the middle of the ring.
        canvas.drawText(currentValue + "%", size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
