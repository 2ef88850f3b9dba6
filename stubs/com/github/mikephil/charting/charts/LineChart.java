/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here.
 * It is not the library: only the members the app calls, kept plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.util.List;

/**
 * Draws one data set as a line through its points, with the x labels under it.
 */
public class LineChart extends Chart<LineData> {

    private final XLabels mXLabels = new XLabels();
    private final YLabels mYLabels = new YLabels();
    private boolean mStartAtZero = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return the x label settings.
     */
    public XLabels getXLabels() {
        return mXLabels;
    }

    /**
     * @return the y label settings.
     */
    public YLabels getYLabels() {
        return mYLabels;
    }

    /**
     * @param startAtZero whether the y axis starts at zero rather than at the lowest value.
     */
    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    /**
     * Not drawn by this stand-in.
     *
     * @param enabled whether a border is drawn.
     */
    public void setDrawBorder(boolean enabled) {
    }

    /**
     * Not used by this stand-in.
     *
     * @param enabled whether pinch zoom is allowed.
     */
    public void setPinchZoom(boolean enabled) {
    }

    /**
     * Not drawn by this stand-in.
     *
     * @param enabled whether vertical grid lines are drawn.
     */
    public void setDrawVerticalGrid(boolean enabled) {
    }

    /**
     * Not drawn by this stand-in.
     *
     * @param enabled whether highlight lines are drawn.
     */
    public void setHighlightIndicatorEnabled(boolean enabled) {
    }

    /**
     * Not drawn by this stand-in.
     *
     * @param enabled whether the grid background is drawn.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    @Override
    protected void drawData(Canvas canvas, LineData data) {
        LineDataSet set = data.getDataSet();
        List<Entry> entries = set.getYVals();
        if (entries.isEmpty()) {
            return;
        }
        float min = mStartAtZero ? 0f : Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (Entry entry : entries) {
            min = Math.min(min, entry.getVal());
            max = Math.max(max, entry.getVal());
        }
        float range = max > min ? max - min : 1f;
        float pad = 8 * mDensity;
        float textHeight = mPaint.getTextSize();
        // x labels are centred on their points, so the sides keep room for half a label
        float left = pad + 1.5f * textHeight;
        float chartHeight = getHeight() - 2 * pad - 2 * textHeight;
        float step = (getWidth() - 2 * left) / Math.max(1, data.getXVals().size() - 1);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
        mPaint.setColor(set.getColor(0));
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            float x = left + entry.getXIndex() * step;
            float y = pad + chartHeight * (1 - (entry.getVal() - min) / range);
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, mPaint);
            }
            lastX = x;
            lastY = y;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(set.getCircleColor());
        for (Entry entry : entries) {
            float x = left + entry.getXIndex() * step;
            float y = pad + chartHeight * (1 - (entry.getVal() - min) / range);
            canvas.drawCircle(x, y, set.getCircleSize() * mDensity / 2, mPaint);
        }
        mPaint.setColor(mXLabels.getTextColor());
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < data.getXVals().size(); i++) {
            canvas.drawText(data.getXVals().get(i), left + i * step, pad + chartHeight + textHeight * 1.5f, mPaint);
        }
    }
}
