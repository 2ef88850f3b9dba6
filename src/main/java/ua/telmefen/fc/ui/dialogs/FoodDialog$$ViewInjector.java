/*
 * Copies the views of an inflated food entry layout into the eight fields of a FoodDialog, looking
 * each one up by id, and clears those fields again; inject must run on a freshly inflated view
 * before the dialog reads any field.
 */
package ua.telmefen.fc.ui.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import ua.telmefen.fc.R;
import ua.telmefen.fc.ui.views.InputOutputRow;

@SuppressWarnings("unchecked")
public class FoodDialog$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, which is given the field's description for its
     * error message; the result is then cast to the field's widget type, so each id must name an
     * EditText, InputOutputRow or Spinner as listed.
     */
    public static void inject(ButterKnife.Finder finder, final ua.telmefen.fc.ui.dialogs.FoodDialog target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.etNewFoodName, "field 'mViewFoodName'");
        target.mViewFoodName = (EditText) view;
        view = finder.findRequiredView(source, R.id.ioNewFoodProteins, "field 'mViewProteins'");
        target.mViewProteins = (InputOutputRow) view;
        view = finder.findRequiredView(source, R.id.ioNewFoodFats, "field 'mViewFats'");
        target.mViewFats = (InputOutputRow) view;
        view = finder.findRequiredView(source, R.id.ioNewFoodCarbohydrates, "field 'mViewCarbs'");
        target.mViewCarbs = (InputOutputRow) view;
        view = finder.findRequiredView(source, R.id.ioNewFoodCalories, "field 'mViewCal'");
        target.mViewCal = (InputOutputRow) view;
        view = finder.findRequiredView(source, R.id.etNewFoodIngredients, "field 'mViewIngredients'");
        target.mViewIngredients = (EditText) view;
        view = finder.findRequiredView(source, R.id.spinnerNewCategory, "field 'mViewCategories'");
        target.mViewCategories = (Spinner) view;
        view = finder.findRequiredView(source, R.id.spinnerNewSubCategory, "field 'mViewSubCategories'");
        target.mViewSubCategories = (Spinner) view;
    }

    /**
     * Sets every field that inject filled back to null, the reverse of inject.
     */
    public static void reset(ua.telmefen.fc.ui.dialogs.FoodDialog target) {
        target.mViewFoodName = null;
        target.mViewProteins = null;
        target.mViewFats = null;
        target.mViewCarbs = null;
        target.mViewCal = null;
        target.mViewIngredients = null;
        target.mViewCategories = null;
        target.mViewSubCategories = null;
    }
}
