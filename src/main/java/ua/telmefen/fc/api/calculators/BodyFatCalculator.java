/*
 * Works out body fat percentage from body girths and height with the US Navy formulas, and sorts a
 * percentage into one of five BodyFatType categories with separate thresholds for men and women.
 * Only calcBodyFatPercent reads the CalculationStrategy inherited from Calculator, and only its
 * measurement unit. findBodyFatType is a pure lookup that does not depend on units.
 */
package ua.telmefen.fc.api.calculators;

import ua.telmefen.fc.api.base.BodyFatType;
import ua.telmefen.fc.api.base.MeasurementUnit;
import ua.telmefen.fc.api.util.MeasurementConversionUtil;

/* Class, contains methods, involved in the process of body fat percentage calculation
 */
public class BodyFatCalculator extends Calculator {

    public BodyFatCalculator(CalculationStrategy calculationStrategy){
        super(calculationStrategy);
    }

    // Method that returns fat percent type (0 to 4) by specified percent value and gender
    public int findBodyFatType(double bodyFatPercent, boolean isMale) throws CalculationException {
        // Each upper bound is inclusive, so a woman at 20 is ATHLETE and at 20.01 is FITNESS. A
        // man at 13 is ATHLETE, not FITNESS.
        if (!isMale) {
            if (bodyFatPercent >= 0 && bodyFatPercent <= 13) {
                return BodyFatType.ESSENTIAL;

            } else if (bodyFatPercent > 13 && bodyFatPercent <= 20) {
                return BodyFatType.ATHLETE;

            } else if (bodyFatPercent > 20 && bodyFatPercent <= 24) {
                return BodyFatType.FITNESS;

            } else if (bodyFatPercent > 24 && bodyFatPercent <= 31) {
                return BodyFatType.AVERAGE;

            } else if (bodyFatPercent > 31) {
                return BodyFatType.OBESE;
            }


        } else {
            if (bodyFatPercent >= 0 && bodyFatPercent <= 5) {
                return BodyFatType.ESSENTIAL;

            } else if (bodyFatPercent > 5 && bodyFatPercent <= 13) {
                return BodyFatType.ATHLETE;

            } else if (bodyFatPercent > 13 && bodyFatPercent <= 17) {
                return BodyFatType.FITNESS;

            } else if (bodyFatPercent > 17 && bodyFatPercent <= 24) {
                return BodyFatType.AVERAGE;

            } else if (bodyFatPercent > 24) {
                return BodyFatType.OBESE;
            }
        }

        // Only a negative percentage or NaN gets past both chains, because every value from 0 up
        // falls into a category.
        throw new CalculationException("Wrong body fat percentage value");
    }


    // Calculation of the body fat percentage by way of US Navy method using waist, neck and hip circle sizes, and also height
    public double calcBodyFatPercent(boolean isMale, double height, double waist, double hip, double neck) {
        // Method-required sizes
        double heightInCm = height;
        // Any unit other than POUNDS_AND_FEETS leaves these values unchanged, so they are then
        // taken to be centimetres.
        double waistInCm = waist;
        double hipInCm = hip;
        double neckInCm = neck;

        if (mCalculationStrategy.getMeasurementUnit().equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            heightInCm = MeasurementConversionUtil.inchToCm(heightInCm);
            waistInCm = MeasurementConversionUtil.inchToCm(waistInCm);
            hipInCm = MeasurementConversionUtil.inchToCm(hipInCm);
            neckInCm = MeasurementConversionUtil.inchToCm(neckInCm);
        }

        // The male formula ignores hip. If waist minus neck, or waist plus hip minus neck, is zero
        // or negative, Math.log10 gives -Infinity or NaN. That makes the result NaN or a
        // non-finite value, which findBodyFatType then rejects or files under the top category.
        return isMale
                ? 495 / (1.0324 - 0.19077 * Math.log10(waistInCm - neckInCm) +
                0.15456 * Math.log10(heightInCm)) - 450

                : 495 / (1.29579 - 0.35004 * Math.log10(waistInCm + hipInCm - neckInCm) +
                0.22100 * Math.log10(heightInCm)) - 450;
    }
}
