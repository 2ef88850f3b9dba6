package ua.telmefen.fc.base.constants;

/**
 * Strategies to calculate percentage.
 */
public interface NutritionPercentageStrategy {

    /**
     * These are plain int constants, so any int is accepted where one is expected. Keep the values
     * distinct.
     */
    int WEIGHT = 0;
    int CALORIES = 1;
}
