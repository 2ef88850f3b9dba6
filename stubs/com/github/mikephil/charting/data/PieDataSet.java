/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here.
 * It is not the library: only the members the app calls, kept plainly.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Entries drawn as pie slices.
 */
public class PieDataSet extends DataSet {

    /**
     * @param yVals the entries.
     * @param label the label.
     */
    public PieDataSet(ArrayList<Entry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * Not drawn by this stand-in.
     *
     * @param space the space between slices.
     */
    public void setSliceSpace(float space) {
    }
}
