/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here.
 * It is not the library: only the members the app calls, kept plainly.
 */
package com.github.mikephil.charting.data;

/**
 * One value of a data set at an x index.
 */
public class Entry {

    private final float mVal;
    private final int mXIndex;

    /**
     * @param val the value.
     * @param xIndex the index of its x label.
     */
    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    /**
     * @return the value.
     */
    public float getVal() {
        return mVal;
    }

    /**
     * @return the index of its x label.
     */
    public int getXIndex() {
        return mXIndex;
    }
}
