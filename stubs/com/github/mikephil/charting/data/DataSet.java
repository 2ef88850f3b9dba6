/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here.
 * It is not the library: only the members the app calls, kept plainly.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries with a label and colours.
 */
public abstract class DataSet {

    private final List<Entry> mYVals;
    private final String mLabel;
    private int[] mColors = {0xFF000000};

    /**
     * @param yVals the entries.
     * @param label the label.
     */
    public DataSet(ArrayList<Entry> yVals, String label) {
        mYVals = yVals;
        mLabel = label;
    }

    /**
     * @return the entries.
     */
    public List<Entry> getYVals() {
        return mYVals;
    }

    /**
     * @return the label.
     */
    public String getLabel() {
        return mLabel;
    }

    /**
     * @param color the one colour of the set.
     */
    public void setColor(int color) {
        mColors = new int[]{color};
    }

    /**
     * @param colors colours used in turn.
     */
    public void setColors(int[] colors) {
        mColors = colors;
    }

    /**
     * @param index the entry index.
     * @return the colour for that entry.
     */
    public int getColor(int index) {
        return mColors[index % mColors.length];
    }
}
