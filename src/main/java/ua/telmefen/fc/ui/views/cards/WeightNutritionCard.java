/*
 * Nutrition card using the WEIGHT percentage strategy, COLORFUL_COLORS2 slice colors and the
 * WEIGHT_NUTRITION card id, with the weight-nutrition title and description texts.
 */
package ua.telmefen.fc.ui.views.cards;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import ua.telmefen.fc.R;
import ua.telmefen.fc.base.constants.NutritionPercentageStrategy;
import ua.telmefen.fc.database.dto.FoodNutritionDto;

public class WeightNutritionCard extends NutritionCard {

    public WeightNutritionCard(Context context,
                               @Nullable FoodNutritionDto initialNutrition,
                               int initialNutritionTime) {
        super(context,
                initialNutrition,
                initialNutritionTime,
                R.string.dashboard_weight_nutrition_title,
                R.string.dashboard_weight_nutrition_desc);

        // showChart runs only after the base constructor has bound the views and stored the
        // initial nutrition; the attrs constructor skips it.
        showChart();
    }

    public WeightNutritionCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getPercentageStrategy() {
        return NutritionPercentageStrategy.WEIGHT;
    }

    @Override
    public int[] getColors() {
        return CardColorTemplate.COLORFUL_COLORS2;
    }

    @Override
    public int getCardId() {
        return CardType.WEIGHT_NUTRITION;
    }
}
