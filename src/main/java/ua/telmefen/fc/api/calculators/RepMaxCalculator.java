package ua.telmefen.fc.api.calculators;

import java.util.HashMap;
import java.util.Map;

import ua.telmefen.fc.api.base.RepMaxPercentage;

/**
 * Class that performs calculations connected with 1RM.
 */
public class RepMaxCalculator extends Calculator {

    public RepMaxCalculator(CalculationStrategy calculationStrategy) {
        super(calculationStrategy);
    }

    /**
     * Calculate 1RM from given weight and reps number.
     *
     * @param weight     weight.
     * @param repsNumber reps number.
     * @return 1RM.
     */
    public double calcOneRepMax(double weight, int repsNumber) {
        // A single rep returns the weight unchanged, because the formula below would still add a
        // thirtieth (100 would become 103.33).
        if (repsNumber == 1) {
            return weight;
        }
        // Uses double arithmetic, so nothing is truncated. For example, 100 for 10 reps gives 100
        // + 100 * 10 / 30 = 133.33.
        return weight + (weight * repsNumber / 30);
    }

    /**
     * Calculate reps weight from 1RM.
     *
     * @param oneRepMax 1RM.
     * @return map with calculated reps weight.
     */
    public Map<Integer, Double> calcRepsPercentage(double oneRepMax) {
        Map<Integer, Double> resultMap = new HashMap<>();
        for (int percentage : RepMaxPercentage.ALL) {
            // Each value p gives p / 10 of the 1RM, rounded to a whole number (p = 8 with 112.4
            // gives 89.92, stored as 90.0). A repeated p in ALL overwrites its earlier entry.
            double repsPercentage = Math.round((((double) percentage / 10) * oneRepMax));
            resultMap.put(percentage, repsPercentage);
        }
        return resultMap;
    }
}
