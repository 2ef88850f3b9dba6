/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here.
 * It is not the library: only the members the app calls, kept plainly.
 */
package com.github.mikephil.charting.utils;

/**
 * Settings of the x axis labels.
 */
public class XLabels {

    private int mTextColor = 0xFF000000;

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
}
