// Stand-in for the horizontal progress view library (no registry here serves it): a bar from 0
// to 100 with the value as text, drawn at the bar's end when the text is set to move with it.
package com.moos.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalProgressView extends View {
    public float progress;
    public int animateType;
    public boolean progressTextMoved;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimateType(int animateType) {
        // Only stored here, whereas the library uses it to choose how progress changes are
        // animated; setProgress here jumps at once.
        this.animateType = animateType;
    }

    public void setProgressTextMoved(boolean moved) {
        this.progressTextMoved = moved;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth() - 3 * h;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, h / 3, w, 2 * h / 3, paint);
        paint.setColor(Color.rgb(25, 118, 210));
        canvas.drawRect(0, h / 3, w * progress / 100f, 2 * h / 3, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(h * 0.7f);
        canvas.drawText((int) progress + "%", (progressTextMoved ? w * progress / 100f : w) + 4, h * 0.8f, paint);
    }
}
