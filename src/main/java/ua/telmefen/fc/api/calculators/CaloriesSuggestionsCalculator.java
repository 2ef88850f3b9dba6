package ua.telmefen.fc.api.calculators;

import java.util.HashMap;
import java.util.Map;

import ua.telmefen.fc.api.base.Day;
import ua.telmefen.fc.api.base.MeasurementUnit;
import ua.telmefen.fc.api.util.MeasurementConversionUtil;

/* Class that suggests daily calories intake values to match the user's weight goal
 */
public class CaloriesSuggestionsCalculator extends Calculator {

    /**
     * Only the measurement unit is read, and only in suggestSevenDaysCalorieCycle.
     */
    public CaloriesSuggestionsCalculator(CalculationStrategy calculationStrategy){
        super(calculationStrategy);
    }

    // Suggest new daily calories intake value to match weight goal
    public int suggestGoalWeightIntake(int currentWeight, int goalWeight, int dailyCalories) {
        if (goalWeight < currentWeight) {
            dailyCalories = suggestWeightLossIntake(dailyCalories);

        } else if (goalWeight > currentWeight) {
            dailyCalories = suggestWeightGainIntake(dailyCalories);
        }
        return dailyCalories;
    }


    // Suggest new lifestyle daily calories intake value to match extreme weight goal
    public int suggestExtremeGoalWeightIntake(int currentWeight, int goalWeight, int dailyCalories) {
        if (goalWeight < currentWeight) {
            dailyCalories = suggestExtremeWeightLossIntake(dailyCalories);

        } else if (goalWeight > currentWeight) {
            dailyCalories = suggestExtremeWeightGainIntake(dailyCalories);
        }
        return dailyCalories;
    }


    // Suggest calories intake values for each day of week to match weight goal
    public Map<Day, Integer> suggestSevenDaysCalorieCycle(int currentWeight, int goalWeight, int dailyCalories) {

        Map<Day, Integer> sevenDayCaloriesMap = new HashMap<>();

        // Pound weights are converted and truncated to whole kilograms, so close weights can
        // become equal.
        int userWeightKg;
        int userGoalWeightKg;

        if (mCalculationStrategy.getMeasurementUnit().equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            userWeightKg = (int) MeasurementConversionUtil.poundsToKg(currentWeight);
            userGoalWeightKg = (int) MeasurementConversionUtil.poundsToKg(goalWeight);

        } else {
            userWeightKg = currentWeight;
            userGoalWeightKg = goalWeight;

        }

        int dailyCaloriesCoefficient;

        // An equal goal takes the increase branch, unlike suggestGoalWeightIntake, which leaves
        // the value unchanged.
        if (userGoalWeightKg - userWeightKg < 0) {
            dailyCaloriesCoefficient = (int) (dailyCalories - dailyCalories * 0.2);

        } else {
            dailyCaloriesCoefficient = (int) (dailyCalories + dailyCalories * 0.2);

        }

        // Example for 2000 and a lower goal, giving a base of 1600. Monday, Thursday and Sunday
        // get 1600, Tuesday 1280, Wednesday 1920, Friday 1440 and Saturday 1760. Each cast
        // truncates toward zero.
        sevenDayCaloriesMap.put(Day.MONDAY, dailyCaloriesCoefficient);
        sevenDayCaloriesMap.put(Day.TUESDAY, (int) (dailyCaloriesCoefficient - dailyCaloriesCoefficient * 0.2));
        sevenDayCaloriesMap.put(Day.WEDNESDAY, (int) (dailyCaloriesCoefficient + dailyCaloriesCoefficient * 0.2));
        sevenDayCaloriesMap.put(Day.THURSDAY, dailyCaloriesCoefficient);
        sevenDayCaloriesMap.put(Day.FRIDAY, (int) (dailyCaloriesCoefficient - dailyCaloriesCoefficient * 0.1));
        sevenDayCaloriesMap.put(Day.SATURDAY, (int) (dailyCaloriesCoefficient + dailyCaloriesCoefficient * 0.1));
        sevenDayCaloriesMap.put(Day.SUNDAY, dailyCaloriesCoefficient);

        return sevenDayCaloriesMap;
    }


    // Suggest daily calories intake value equal to calories burn and increased in 20% due to current weight goal status
    private int suggestWeightGainIntake(int dailyCalories) {
        // The cast truncates. Example: 1999 gives 2398, from 2398.8.
        return (int) (dailyCalories + dailyCalories * 0.2);
    }


    // Suggest daily calories intake value equal to calories burn and decreased in 20% due to current weight goal status
    private int suggestWeightLossIntake(int dailyCalories) {
        // The cast truncates. Example: 1999 gives 1599, from 1599.2.
        return (int) (dailyCalories - dailyCalories * 0.2);
    }


    // Suggest daily calories intake value equal to calories burn and increased in 40% due to extreme weight goal status
    private int suggestExtremeWeightGainIntake(int dailyCalories) {
        return (int) (dailyCalories + dailyCalories * 0.4);
    }


    // Suggest daily calories intake value equal to calories burn and decreased in 40% due to extreme weight goal status
    private int suggestExtremeWeightLossIntake(int dailyCalories) {
        return (int) (dailyCalories - dailyCalories * 0.4);
    }
}
