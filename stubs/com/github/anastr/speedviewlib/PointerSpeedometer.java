// Stand-in for the speedometer view library (no registry here serves it): a gauge from 0 to 100
// that draws its arc, a pointer at the current speed and the speed as text.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class PointerSpeedometer extends View {
    public static final float MAX_SPEED = 100f;
    public float speed;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PointerSpeedometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves the pointer to this speed, held between 0 and MAX_SPEED. */
    public void speedTo(float speed) {
        // Sets the value at once, while the library's speedTo animates the pointer there. The
        // library also exposes the value through getCurrentSpeed rather than a public field.
        this.speed = Math.max(0f, Math.min(MAX_SPEED, speed));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        RectF oval = new RectF(stroke, stroke, size - stroke, size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 135f, 270f, false, paint);
        paint.setColor(Color.rgb(0, 121, 107));
        canvas.drawArc(oval, 135f, 270f * speed / MAX_SPEED, false, paint);
        double angle = Math.toRadians(135f + 270f * speed / MAX_SPEED);
        float c = size / 2f;
        paint.setStrokeWidth(stroke / 3f);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(c, c, c + (float) Math.cos(angle) * (c - 2 * stroke), c + (float) Math.sin(angle) * (c - 2 * stroke), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 8f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.format(Locale.US, "%.1f", speed), c, size - stroke, paint);
    }
}
