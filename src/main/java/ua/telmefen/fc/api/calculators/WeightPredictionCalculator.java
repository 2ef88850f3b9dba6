package ua.telmefen.fc.api.calculators;

import java.util.Calendar;
import java.util.Date;

import ua.telmefen.fc.api.base.MeasurementUnit;
import ua.telmefen.fc.api.util.MeasurementConversionUtil;

/**
 * Class that predict when user can achieve goal weight.
 */
public class WeightPredictionCalculator extends Calculator {

    public WeightPredictionCalculator(CalculationStrategy calculationStrategy) {
        super(calculationStrategy);
    }

    /**
     * Calculate amount of days it takes to reach goal weight.
     *
     * @param weight     current weight.
     * @param goalWeight goal weight.
     * @return amount of days.
     */
    public int predictWeightReachDays(int weight, int goalWeight) {
        int predictionCurrentWeight;
        int predictionGoalWeight;
        // Only this exact unit string triggers conversion; any other unit uses the inputs as
        // given. The int cast truncates, so 200 lb becomes 90.7 kg and then 90.
        if (mCalculationStrategy.getMeasurementUnit().equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            predictionCurrentWeight = (int) MeasurementConversionUtil.poundsToKg(weight);
            predictionGoalWeight = (int) MeasurementConversionUtil.poundsToKg(goalWeight);
        } else {
            predictionCurrentWeight = weight;
            predictionGoalWeight = goalWeight;
        }
        // Both branches divide the absolute difference by 0.065 and truncate. For example, 80 to
        // 75 gives 5 / 0.065 = 76.9, so 76 days.
        if (predictionGoalWeight < predictionCurrentWeight) {
            return (int) ((predictionCurrentWeight - predictionGoalWeight) / 0.065);
        } else if (predictionGoalWeight > predictionCurrentWeight) {
            return (int) ((predictionGoalWeight - predictionCurrentWeight) / 0.065);
        } else {
            // Equal weights give 0 days, so the date overload returns the current moment.
            return 0;
        }
    }

    /**
     * Calculate date when goal weight will be reached if this don't depend on calories intake.
     *
     * @param predictDays amount of days it takes to reach goal weight.
     * @return predicted date.
     */
    public Date predictWeightReachDate(int predictDays) {
        // Keeps the current time of day and uses the default time zone. Calendar.add rolls over
        // month and year boundaries, and a negative count moves backwards.
        Date today = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        c.add(Calendar.DATE, predictDays);
        return c.getTime();
    }

    /**
     * Calculate date when goal weight will be reached if this don't depend on calories intake.
     *
     * @param weight     current weight.
     * @param goalWeight goal weight.
     * @return predicted date.
     */
    public Date predictWeightReachDate(int weight, int goalWeight) {
        // The day count comes from the conversion rules of predictWeightReachDays, so pound inputs
        // are truncated to whole kilograms first.
        int predictDays = predictWeightReachDays(weight, goalWeight);
        return predictWeightReachDate(predictDays);
    }
}
