/*
 * Binds the five views of the food information layout to the fields of a FoodInfoDialog by id and
 * clears them again; four rows are cast to InputOutputRow and the ingredients id to a Button.
 */
package ua.telmefen.fc.ui.dialogs;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import ua.telmefen.fc.R;
import ua.telmefen.fc.ui.views.InputOutputRow;

@SuppressWarnings("unchecked")
public class FoodInfoDialog$$ViewInjector {
    /**
     * Fields are filled in declaration order; a missing id is reported through findRequiredView
     * with the quoted field name.
     */
    public static void inject(ButterKnife.Finder finder, final ua.telmefen.fc.ui.dialogs.FoodInfoDialog target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ioInfoFoodProteins, "field 'mViewProteins'");
        target.mViewProteins = (InputOutputRow) view;
        view = finder.findRequiredView(source, R.id.ioInfoFoodFats, "field 'mViewFats'");
        target.mViewFats = (InputOutputRow) view;
        view = finder.findRequiredView(source, R.id.ioInfoFoodCarbohydrates, "field 'mViewCarbs'");
        target.mViewCarbs = (InputOutputRow) view;
        view = finder.findRequiredView(source, R.id.ioInfoFoodCalories, "field 'mViewCal'");
        target.mViewCal = (InputOutputRow) view;
        view = finder.findRequiredView(source, R.id.btnInfoFoodIngredients, "field 'mViewIngredients'");
        target.mViewIngredients = (Button) view;
    }

    /**
     * Nulls the same five fields that inject fills.
     */
    public static void reset(ua.telmefen.fc.ui.dialogs.FoodInfoDialog target) {
        target.mViewProteins = null;
        target.mViewFats = null;
        target.mViewCarbs = null;
        target.mViewCal = null;
        target.mViewIngredients = null;
    }
}
