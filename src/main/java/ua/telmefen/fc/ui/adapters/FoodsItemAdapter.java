/*
 * Each row takes the view from the base adapter and sets the food's name with an upper-case first
 * letter. A single formatted string then shows proteins, fats, carbohydrates and calories, each
 * passed through MathUtils.precision with 1, followed by the current energy unit label.
 */
package ua.telmefen.fc.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.util.MathUtils;
import ua.telmefen.fc.database.model.Food;
import ua.telmefen.fc.managers.MeasurementsManager;
import ua.telmefen.fc.util.StringUtils;

/**
 * Rows of the user's own foods: the name over the nutrition values the list was loaded with.
 */
public class FoodsItemAdapter extends EntityAdapter<Food> {

    /**
     * One manager, made with the adapter, serves every row rather than being created per row.
     */
    private final MeasurementsManager mMeasurementsManager = new MeasurementsManager();

    /**
     * @param context context the rows are inflated in
     */
    public FoodsItemAdapter(Context context) {
        super(context, R.layout.item_food);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The base adapter was given the item_food layout in the constructor, so the two text
        // views below are found in this row.
        view = super.getView(position, view, parent);
        Food food = getItem(position);
        ((TextView) view.findViewById(R.id.tvFoodItemName)).setText(StringUtils.startFromUpperCase(food.getName()));
        ((TextView) view.findViewById(R.id.tvFoodItemNutrition)).setText(getContext().getString(R.string.foods_item_nutrition,
                MathUtils.precision(1, food.getProteins()),
                MathUtils.precision(1, food.getFats()),
                MathUtils.precision(1, food.getCarbohydrates()),
                MathUtils.precision(1, food.getCalories()),
                mMeasurementsManager.getCurrentEnergyUnitLabel(getContext())));
        return view;
    }
}
