/*
 * Integer codes for nutrition time ranges, from today (0) to all time (4).
 */
package ua.telmefen.fc.base.constants;

/**
 * Nutrition time.
 */
public interface NutritionTime {

    int TODAY = 0;
    int LAST_3_DAYS = 1;
    int LAST_7_DAYS = 2;
    int LAST_30_DAYS = 3;
    int ALL_TIME = 4;

}
