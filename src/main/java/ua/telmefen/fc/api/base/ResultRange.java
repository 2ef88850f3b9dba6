/*
 * Serializable pair of doubles marking the from and to ends of a range; it has no setters, so the
 * values are fixed at construction.
 */
package ua.telmefen.fc.api.base;

import java.io.Serializable;

public class ResultRange implements Serializable {
    //Vars
    private double mTo = 0;
    private double mFrom;

    //Constructor
    public ResultRange(double from, double to) {
        mFrom = from;
        mTo = to;
    }

    //Getters
    public double getFrom() {
        return mFrom;
    }

    public double getTo() {
        return mTo;
    }

    @Override
    public String toString() {
        return "ResultRange{" +
                "From=" + mFrom +
                ", To=" + mTo +
                '}';
    }
}
