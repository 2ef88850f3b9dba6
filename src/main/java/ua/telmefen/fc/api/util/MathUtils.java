package ua.telmefen.fc.api.util;

/**
 * Class wich provide common mathematical operations.
 */
public class MathUtils {

    /**
     * Rounds the result of a floating point calculation to a certain decimal place. Does not have to worry
     * about exeptional values like infinities or NaNs as these so far all calculators should behave them as if
     * they were 0.0
     *
     * @param decimalPlace the decimal place to round to, 0 leaves the value unrounded
     * @param rawResult    the value to be rounded
     * @return the rounded result value
     */
    public static double precision(int decimalPlace, double rawResult) {
        // Zero, both infinities and NaN all return 0.0. Negative zero also matches here.
        if (rawResult == 0 || rawResult == Double.NEGATIVE_INFINITY
                || rawResult == Double.POSITIVE_INFINITY || Double.isNaN(rawResult)) {
            return 0.0;
        } else {
            // Any decimalPlace of 0 or less leaves the value unrounded. For example, 2 with
            // 3.14159 gives round(314.159) = 314, then 3.14.
            if (decimalPlace != 0) {
                double powerOfTen = 1;
                for (int i = 0; i < decimalPlace; i++) {
                    powerOfTen *= 10;
                }
                // Math.round rounds halves toward positive infinity, so -0.125 at two places gives
                // -0.12.
                return Math.round(rawResult * powerOfTen) / powerOfTen;
            }
            return rawResult;
        }
    }
}
