/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here.
 * It is not the library: only the members the app calls, kept plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.Legend;

/**
 * A plain chart view that keeps its data and draws it without animation.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;

    private final Legend mLegend = new Legend();
    private T mData;
    private String mNoDataText = "";
    private String mDescription = "";

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(12 * mDensity);
    }

    /**
     * @param data the data to draw.
     */
    public void setData(T data) {
        mData = data;
        invalidate();
    }

    /**
     * @return the data drawn, or null.
     */
    public T getData() {
        return mData;
    }

    /**
     * Drop the data; the no-data text is drawn instead.
     */
    public void clear() {
        mData = null;
        invalidate();
    }

    /**
     * @return the legend settings.
     */
    public Legend getLegend() {
        return mLegend;
    }

    /**
     * @param text the text drawn when there is no data.
     */
    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    /**
     * @param description the text drawn in the bottom right corner.
     */
    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * Not drawn by this stand-in.
     *
     * @param enabled whether the values are written at their points.
     */
    public void setDrawYValues(boolean enabled) {
    }

    /**
     * @param enabled whether the chart takes touches.
     */
    public void setTouchEnabled(boolean enabled) {
        setClickable(enabled);
    }

    /**
     * Not drawn by this stand-in.
     *
     * @param enabled whether touched values are highlighted.
     */
    public void setHighlightEnabled(boolean enabled) {
    }

    /**
     * Draws the data at once; this stand-in does not animate.
     *
     * @param durationX x animation time in milliseconds.
     * @param durationY y animation time in milliseconds.
     */
    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    /**
     * Draws the data at once; this stand-in does not animate.
     *
     * @param durationX x animation time in milliseconds.
     */
    public void animateX(int durationX) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL);
        if (mData == null) {
            mPaint.setColor(0xFF757575);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        drawData(canvas, mData);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFF757575);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription, getWidth() - 4 * mDensity, getHeight() - 4 * mDensity, mPaint);
    }

    /**
     * Draw the data.
     *
     * @param canvas the canvas.
     * @param data the data, not null.
     */
    protected abstract void drawData(Canvas canvas, T data);
}
