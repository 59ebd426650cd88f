/*
 * Draws a full light-gray ring, then a blue arc for progress / max on the same oval. Each setter
 * stores its value and calls invalidate, so the next onDraw uses both current values. The stroke
 * is 4 dp wide, converted to pixels with the screen density.
 */
package com.web.old.fly.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with the arc for progress / max drawn over it, clockwise from the top.
 */
public class CircleProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;
    private int mMaxProgress = 100;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke width keeps the whole stroke inside the view bounds.
        float inset = mPaint.getStrokeWidth() / 2;
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawOval(mOval, mPaint);
        mPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        // -90 degrees starts the arc at the top, and a positive sweep runs clockwise. For example,
        // progress 25 of 100 gives 360f * 25 / 100 = 90 degrees, which ends at the right side.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMaxProgress, false, mPaint);
    }
}
