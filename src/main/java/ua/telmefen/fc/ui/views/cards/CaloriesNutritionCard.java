/*
 * NutritionCard variant for calories. It passes its title and description strings up, picks the
 * CALORIES percentage strategy and the COLORFUL_COLORS palette, and reports the CALORIES_NUTRITION
 * id.
 */
package ua.telmefen.fc.ui.views.cards;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import ua.telmefen.fc.R;
import ua.telmefen.fc.base.constants.NutritionPercentageStrategy;
import ua.telmefen.fc.database.dto.FoodNutritionDto;

/**
 * Calories nutrition card for the Dashboard activity.
 */
public class CaloriesNutritionCard extends NutritionCard {

    public CaloriesNutritionCard(Context context,
                                 @Nullable FoodNutritionDto initialNutrition,
                                 int initialNutritionTime) {
        super(context,
                initialNutrition,
                initialNutritionTime,
                R.string.dashboard_calories_nutrition_title,
                R.string.dashboard_calories_nutrition_desc);
        // The chart is shown only on this data path, after the superclass constructor has run; the
        // XML constructor does not call it.
        showChart();
    }

    public CaloriesNutritionCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getPercentageStrategy() {
        return NutritionPercentageStrategy.CALORIES;
    }

    @Override
    public int[] getColors() {
        // Palette inherited through CardColorTemplate from the chart library's ColorTemplate.
        return CardColorTemplate.COLORFUL_COLORS;
    }

    @Override
    public int getCardId() {
        return CardType.CALORIES_NUTRITION;
    }
}
