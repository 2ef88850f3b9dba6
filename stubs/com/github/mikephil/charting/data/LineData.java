/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here.
 * It is not the library: only the members the app calls, kept plainly.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Data of a line chart.
 */
public class LineData extends ChartData<LineDataSet> {

    /**
     * @param xVals the x labels.
     * @param dataSet the line.
     */
    public LineData(ArrayList<String> xVals, LineDataSet dataSet) {
        super(xVals, dataSet);
    }
}
