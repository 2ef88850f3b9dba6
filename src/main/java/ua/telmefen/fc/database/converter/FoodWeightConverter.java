/*
 * Rescales Food nutrient values in place in two ways: between ounce and gram units, or between the
 * reference weight the database stores values for and an arbitrary portion weight. The reference
 * weight comes from getDbWeight, which reads the current measurement unit from MeasurementsManager
 * on every call, so the same call can give different results after the user switches units. Unit
 * conversion touches proteins, fats and carbohydrates only. Weight rescaling also scales calories.
 * Every result is passed through MathUtils.precision(2, ...) and stored as a float.
 */
package ua.telmefen.fc.database.converter;

import android.content.Context;

import java.util.List;

import ua.telmefen.fc.api.base.MeasurementUnit;
import ua.telmefen.fc.api.util.MathUtils;
import ua.telmefen.fc.api.util.MeasurementConversionUtil;
import ua.telmefen.fc.database.model.Food;
import ua.telmefen.fc.managers.MeasurementsManager;
import ua.telmefen.fc.util.FCUtils;

public class FoodWeightConverter {

    /**
     * Each converter owns its own manager, queried afresh on each weight rescale rather than
     * cached.
     */
    private final MeasurementsManager mMeasurementsManager = new MeasurementsManager();

    public void convertFromOuncesToGrams(List<Food> foodList) {
        for (Food food: foodList) convertFromOuncesToGrams(food);
    }

    public void convertFromOuncesToGrams(Food food) {
        food.setProteins((float) MathUtils.precision(2, MeasurementConversionUtil.ouncesToGrams(food.getProteins())));
        food.setFats((float) MathUtils.precision(2, MeasurementConversionUtil.ouncesToGrams(food.getFats())));
        food.setCarbohydrates((float) MathUtils.precision(2, MeasurementConversionUtil.ouncesToGrams(food.getCarbohydrates())));
    }

    public void convertFromGramsToOunces(List<Food> foodList) {
        for (Food food: foodList) convertFromGramsToOunces(food);
    }

    public void convertFromGramsToOunces(Food food) {
        food.setProteins((float) MathUtils.precision(2, MeasurementConversionUtil.gramsToOunces(food.getProteins())));
        food.setFats((float) MathUtils.precision(2, MeasurementConversionUtil.gramsToOunces(food.getFats())));
        food.setCarbohydrates((float) MathUtils.precision(2, MeasurementConversionUtil.gramsToOunces(food.getCarbohydrates())));
    }

    /**
     * Linear scaling from the reference weight to toWeight, value * toWeight / dbWeight. For
     * example, with dbWeight 50, proteins 20 and toWeight 125, proteins become 20 * 125 / 50 = 50.
     * A null toWeight throws NullPointerException on unboxing.
     */
    public void convertFromDatabaseWeight(Food food, Float toWeight) {
        double dbWeight = getDbWeight();
        food.setProteins((float) MathUtils.precision(2, food.getProteins() * toWeight / dbWeight));
        food.setFats((float) MathUtils.precision(2, food.getFats() * toWeight / dbWeight));
        food.setCarbohydrates((float) MathUtils.precision(2, food.getCarbohydrates() * toWeight / dbWeight));
        food.setCalories((float) MathUtils.precision(2, food.getCalories() * toWeight / dbWeight));
    }

    /**
     * Inverse of convertFromDatabaseWeight, value * dbWeight / fromWeight; with dbWeight 50,
     * proteins 50 and fromWeight 125 this gives back 20. The division is done in double, so a
     * fromWeight of zero produces infinite or NaN values instead of an exception.
     */
    public void convertToDatabaseWeight(Context context, Food food, Float fromWeight) {
        double dbWeight = getDbWeight();
        food.setProteins((float) MathUtils.precision(2, food.getProteins() * dbWeight / fromWeight));
        food.setFats((float) MathUtils.precision(2, food.getFats() * dbWeight / fromWeight));
        food.setCarbohydrates((float) MathUtils.precision(2, food.getCarbohydrates() * dbWeight / fromWeight));
        food.setCalories((float) MathUtils.precision(2, food.getCalories()  * dbWeight / fromWeight));
    }

    /**
     * The unit string is compared by equals on the manager's value, so a null unit throws
     * NullPointerException. Any unit other than the two handled throws IllegalStateException.
     */
    private double getDbWeight() {
        String measurementUnit = mMeasurementsManager.getCurrentMeasurementUnit();

        double dbWeight;
        if (measurementUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            dbWeight = FCUtils.DATABASE_OZ_FOOD_WEIGHT;
        } else if (measurementUnit.equals(MeasurementUnit.KG_AND_METERS)) {
            dbWeight = FCUtils.DATABASE_G_FOOD_WEIGHT;
        } else {
            throw new IllegalStateException("Unsupported measurement");
        }
        return dbWeight;
    }

}
