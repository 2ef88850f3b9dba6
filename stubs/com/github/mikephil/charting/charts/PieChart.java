/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here.
 * It is not the library: only the members the app calls, kept plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * Draws one data set as pie slices, each in the set's colour for its index, with a hole and a
 * centre text.
 */
public class PieChart extends Chart<PieData> {

    private final RectF mOval = new RectF();
    private int mHoleColor = 0xFFFFFFFF;
    private float mHoleRadius = 50f;
    private boolean mDrawHole = true;
    private boolean mDrawCenterText = true;
    private String mCenterText = "";
    private float mRotationAngle = 270f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param color the hole colour.
     */
    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /**
     * @param percent the hole radius, in percent of the pie radius.
     */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /**
     * @param enabled whether the hole is drawn.
     */
    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    /**
     * @param enabled whether the centre text is drawn.
     */
    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /**
     * @param text the centre text.
     */
    public void setCenterText(String text) {
        mCenterText = text;
    }

    /**
     * @param angle the angle in degrees where the first slice starts.
     */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    /**
     * Not drawn by this stand-in.
     *
     * @param enabled whether slice labels are drawn.
     */
    public void setDrawXValues(boolean enabled) {
    }

    /**
     * Not used by this stand-in.
     *
     * @param enabled whether the pie turns by touch.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    /**
     * Not used by this stand-in: slices are always drawn by their share of the total.
     *
     * @param enabled whether values are shown as percentages.
     */
    public void setUsePercentValues(boolean enabled) {
    }

    /**
     * Not drawn by this stand-in.
     *
     * @param highs the values to highlight, or null for none.
     */
    public void highlightValues(Object[] highs) {
    }

    @Override
    protected void drawData(Canvas canvas, PieData data) {
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getYVals();
        float total = 0f;
        for (Entry entry : entries) {
            total += entry.getVal();
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f - 4 * mDensity;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setStyle(Paint.Style.FILL);
        float angle = mRotationAngle;
        for (int i = 0; i < entries.size() && total > 0; i++) {
            float sweep = 360f * entries.get(i).getVal() / total;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(mOval, angle, sweep, true, mPaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mPaint);
        }
        if (mDrawCenterText) {
            mPaint.setColor(0xFF212121);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mCenterText, cx, cy, mPaint);
        }
    }
}
