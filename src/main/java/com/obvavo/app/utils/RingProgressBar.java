/*
 * Draws a progress ring. The constructor sets up two stroke paints of equal width, setProgress
 * clamps the value and asks for a redraw, and onDraw paints the grey track and then the red arc
 * over it.
 */
package com.obvavo.app.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top to its progress, 0 to 100, over a grey track.
 */
public class RingProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress = 100;

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 4 dp wide, so on a screen of density 2 it is 8 pixels wide.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.rgb(0xDA, 0x43, 0x36));
    }

    public void setProgress(int progress) {
        // Values outside the range are clamped: 150 draws a full ring and -5 an empty one.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on the oval's edge, so insetting by half its width keeps all of it
        // inside the view.
        float inset = trackPaint.getStrokeWidth() / 2;
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(ring, 0, 360, false, trackPaint);
        // -90 degrees is the top. At progress 25 the sweep is 360 * 25 / 100 = 90 degrees, a
        // quarter ring ending at three o'clock.
        canvas.drawArc(ring, -90, 360 * progress / 100f, false, progressPaint);
    }
}
