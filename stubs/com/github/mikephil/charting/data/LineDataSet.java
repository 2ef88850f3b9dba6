/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here.
 * It is not the library: only the members the app calls, kept plainly.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Entries drawn as a line.
 */
public class LineDataSet extends DataSet {

    private float mLineWidth = 1f;
    private float mCircleSize = 3f;
    private int mCircleColor = 0xFF000000;

    /**
     * @param yVals the entries.
     * @param label the label.
     */
    public LineDataSet(ArrayList<Entry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * @param width the line width in dp.
     */
    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    /**
     * @return the line width in dp.
     */
    public float getLineWidth() {
        return mLineWidth;
    }

    /**
     * @param size the point circle radius in dp.
     */
    public void setCircleSize(float size) {
        mCircleSize = size;
    }

    /**
     * @return the point circle radius in dp.
     */
    public float getCircleSize() {
        return mCircleSize;
    }

    /**
     * @param color the point circle colour.
     */
    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    /**
     * @return the point circle colour.
     */
    public int getCircleColor() {
        return mCircleColor;
    }

    /**
     * Not drawn by this stand-in.
     *
     * @param color the highlight colour.
     */
    public void setHighLightColor(int color) {
    }

    /**
     * Not drawn by this stand-in.
     *
     * @param color the fill colour.
     */
    public void setFillColor(int color) {
    }

    /**
     * Not drawn by this stand-in.
     *
     * @param filled whether the area under the line is filled.
     */
    public void setDrawFilled(boolean filled) {
    }
}
