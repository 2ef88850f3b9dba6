/*
 * Holds a text view together with the limits that validators read for it: error text, numeric
 * range and length bounds. Each setter returns this so calls can be chained.
 */
package ua.telmefen.fc.validation;

import android.widget.TextView;

public class Field {
	private String mErrorText = "Error";
	/**
	 * By default a value may run from 0 up to Double.MAX_VALUE, so a negative number fails
	 * RangeValidator unless another range is set.
	 */
	private Range mRange = new Range(0, Double.MAX_VALUE);
	/**
	 * By default any length from 0 to Integer.MAX_VALUE is accepted.
	 */
	private int mMinLength = 0, mMaxLength = Integer.MAX_VALUE;
	private final TextView mTextView;

	protected Field(TextView editText) {
		mTextView = editText;
	}

	public static Field from(TextView editText) {
		return new Field(editText);
	}

	public String getErrorText() {
		return mErrorText;
	}

	public Field setErrorText(String errorText) {
		mErrorText = errorText;
		return this;
	}

	public TextView getTextView() {
		return mTextView;
	}

	public Range getRange() {
		return mRange;
	}

	public Field setRange(Range range) {
		mRange = range;
		return this;
	}

	public int getMinLength() {
		return mMinLength;
	}

	public Field setMinLength(int minLength) {
		mMinLength = minLength;
		return this;
	}

	public int getMaxLength() {
		return mMaxLength;
	}

	public Field setMaxLength(int maxLength) {
		mMaxLength = maxLength;
		return this;
	}
}
