/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here.
 * It is not the library: only the members the app calls, kept plainly.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Data of a pie chart.
 */
public class PieData extends ChartData<PieDataSet> {

    /**
     * @param xVals the slice labels.
     * @param dataSet the slices.
     */
    public PieData(ArrayList<String> xVals, PieDataSet dataSet) {
        super(xVals, dataSet);
    }
}
