/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here.
 * It is not the library: only the members the app calls, kept plainly.
 */
package com.github.mikephil.charting.utils;

/**
 * Legend settings of a chart; this stand-in does not draw a legend.
 */
public class Legend {

    /**
     * Shape of the legend's colour marks.
     */
    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    /**
     * Place of the legend.
     */
    public enum LegendPosition {
        BELOW_CHART_LEFT, RIGHT_OF_CHART
    }

    private int mTextColor;

    /**
     * @param form the mark shape.
     */
    public void setForm(LegendForm form) {
    }

    /**
     * @param size the mark size.
     */
    public void setFormSize(float size) {
    }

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
     * @param position the place of the legend.
     */
    public void setPosition(LegendPosition position) {
    }

    /**
     * @param space the space between entries on the x axis.
     */
    public void setXEntrySpace(float space) {
    }

    /**
     * @param space the space between entries on the y axis.
     */
    public void setYEntrySpace(float space) {
    }
}
