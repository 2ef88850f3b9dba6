/*
 * Five activity levels, each holding a daily calories multiplier and a water intake multiplier,
 * both rising with activity.
 */
package ua.telmefen.fc.api.base;

public enum LifeActivity {
    /**
     * Each level raises the calories multiplier by 0.175 and the water multiplier by 0.0625, for
     * example from 1.2 to 1.375.
     */
    SEDENTARY_LIFE(1.2, 0.5),
    LOW_ACTIVITY(1.375, 0.5625),
    AVERAGE_ACTIVITY(1.55, 0.625),
    HIGH_ACTIVITY(1.725, 0.6875),
    VERY_HIGH_ACTIVITY(1.9, 0.75);

    //Vars
    private final double mDailyCaloriesCoefficient, mWaterIntakeCoefficient;

    //Constructor
    LifeActivity(double dailyCaloriesCoefficient, double waterIntakeCoefficient) {
        mDailyCaloriesCoefficient = dailyCaloriesCoefficient;
        mWaterIntakeCoefficient = waterIntakeCoefficient;
    }

    //Getters
    public double getDailyCaloriesCoefficient() {
        return mDailyCaloriesCoefficient;
    }

    public double getWaterIntakeCoefficient() {
        return mWaterIntakeCoefficient;
    }
}
