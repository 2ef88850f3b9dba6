/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here.
 * It is not the library: only the members the app calls, kept plainly.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * X labels with one data set.
 */
public abstract class ChartData<T extends DataSet> {

    private final List<String> mXVals;
    private final T mDataSet;

    /**
     * @param xVals the x labels.
     * @param dataSet the data set.
     */
    public ChartData(List<String> xVals, T dataSet) {
        mXVals = xVals;
        mDataSet = dataSet;
    }

    /**
     * @return the x labels.
     */
    public List<String> getXVals() {
        return mXVals;
    }

    /**
     * @return the data set.
     */
    public T getDataSet() {
        return mDataSet;
    }
}
