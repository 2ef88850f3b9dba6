package ua.telmefen.fc.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.util.MathUtils;
import ua.telmefen.fc.database.model.DiaryFood;
import ua.telmefen.fc.util.StringUtils;

/**
 * Rows of the food diary: the food's name over its weight, proteins, fats, carbohydrates and
 * energy, in the columns of the totals row.
 */
public class CounterItemAdapter extends EntityAdapter<DiaryFood> {

    /**
     * @param context context the rows are inflated in
     */
    public CounterItemAdapter(Context context) {
        super(context, R.layout.item_counter);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = super.getView(position, view, parent);
        DiaryFood food = getItem(position);
        ((TextView) view.findViewById(R.id.tvCounterItemName)).setText(StringUtils.startFromUpperCase(food.getName()));
        setValue(view, R.id.tvCounterItemWeight, food.getGrams());
        setValue(view, R.id.tvCounterItemProteins, food.getProteins());
        setValue(view, R.id.tvCounterItemFats, food.getFats());
        setValue(view, R.id.tvCounterItemCarbohydrates, food.getCarbohydrates());
        setValue(view, R.id.tvCounterItemCalories, food.getCalories());
        return view;
    }

    private void setValue(View row, int viewId, Float value) {
        ((TextView) row.findViewById(viewId)).setText(String.valueOf(MathUtils.precision(1, value)));
    }
}
