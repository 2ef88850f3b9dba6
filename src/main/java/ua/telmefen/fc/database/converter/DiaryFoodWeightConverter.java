/*
 * Converts diary entries in place between ounces and grams by rewriting the portion weight (the
 * grams field) and the protein, fat and carbohydrate amounts through MeasurementConversionUtil,
 * passing each result through MathUtils.precision(2, ...) and storing it back as a float. Calories
 * are left as they are. The list overloads hand each element to the single-entry method, so a
 * mixed list ends up entirely in the target unit.
 */
package ua.telmefen.fc.database.converter;

import java.util.List;

import ua.telmefen.fc.api.util.MathUtils;
import ua.telmefen.fc.api.util.MeasurementConversionUtil;
import ua.telmefen.fc.database.model.DiaryFood;

public class DiaryFoodWeightConverter {

    /**
     * Mutates each element in place and returns nothing; an empty list does nothing, and a null
     * list throws NullPointerException in the for-each.
     */
    public void convertFromOuncesToGrams(List<DiaryFood> foodList) {
        for (DiaryFood food: foodList) convertFromOuncesToGrams(food);
    }

    /**
     * The grams field is reused for whichever unit is current, so calling this on an entry already
     * in grams scales it again.
     */
    public void convertFromOuncesToGrams(DiaryFood food) {
        food.setGrams((float) MathUtils.precision(2, MeasurementConversionUtil.ouncesToGrams(food.getGrams())));
        food.setProteins((float) MathUtils.precision(2, MeasurementConversionUtil.ouncesToGrams(food.getProteins())));
        food.setFats((float) MathUtils.precision(2, MeasurementConversionUtil.ouncesToGrams(food.getFats())));
        food.setCarbohydrates((float) MathUtils.precision(2, MeasurementConversionUtil.ouncesToGrams(food.getCarbohydrates())));
    }

    public void convertFromGramsToOunces(List<DiaryFood> foodList) {
        for (DiaryFood food: foodList) convertFromGramsToOunces(food);
    }

    public void convertFromGramsToOunces(DiaryFood food) {
        food.setGrams((float) MathUtils.precision(2, MeasurementConversionUtil.gramsToOunces(food.getGrams())));
        food.setProteins((float) MathUtils.precision(2, MeasurementConversionUtil.gramsToOunces(food.getProteins())));
        food.setFats((float) MathUtils.precision(2, MeasurementConversionUtil.gramsToOunces(food.getFats())));
        food.setCarbohydrates((float) MathUtils.precision(2, MeasurementConversionUtil.gramsToOunces(food.getCarbohydrates())));
    }

}
