/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here.
 * It is not the library: only the members the app calls, kept plainly.
 */
package com.github.mikephil.charting.utils;

/**
 * Settings of the y axis labels.
 */
public class YLabels {

    private int mTextColor = 0xFF000000;
    private int mLabelCount = 6;

    /**
     * @param color the text colour.
     */
    public void setTextColor(int color) {
        mTextColor = color;
    }

    /**
     * @return the text colour.
     */
    public int getTextColor() {
        return mTextColor;
    }

    /**
     * @param count the number of labels.
     */
    public void setLabelCount(int count) {
        mLabelCount = count;
    }

    /**
     * @return the number of labels.
     */
    public int getLabelCount() {
        return mLabelCount;
    }
}
