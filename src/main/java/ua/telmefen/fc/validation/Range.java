/*
 * Holds two double bounds with no setters; RangeValidator treats both bounds as inclusive.
 */
package ua.telmefen.fc.validation;

public class Range {
	private double mTo = 0, mFrom;

	public Range(double from, double to) {

		mFrom = from;
		mTo = to;
	}

	public double getFrom() {
		return mFrom;
	}

	public double getTo() {
		return mTo;
	}
}
