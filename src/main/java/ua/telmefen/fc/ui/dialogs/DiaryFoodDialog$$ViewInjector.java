/*
 * Binds a DiaryFoodDialog, or any subclass passed as target, to its inflated dialog_add_food view.
 * inject finds each required view by ID and casts it into the matching field: the weight, protein,
 * fat, carbohydrate and calorie rows as InputOutputRow, and the ingredients button as Button.
 * reset sets all six fields back to null.
 */
package ua.telmefen.fc.ui.dialogs;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import ua.telmefen.fc.R;
import ua.telmefen.fc.ui.views.InputOutputRow;

// Generated code from Butter Knife. Do not modify!
public class DiaryFoodDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DiaryFoodDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nrAddFoodWeight, "field 'mViewWeight'");
    target.mViewWeight = (InputOutputRow) view;
    view = finder.findRequiredView(source, R.id.nrAddFoodProteins, "field 'mViewProteins'");
    target.mViewProteins = (InputOutputRow) view;
    view = finder.findRequiredView(source, R.id.nrAddFoodFats, "field 'mViewFats'");
    target.mViewFats = (InputOutputRow) view;
    view = finder.findRequiredView(source, R.id.nrAddFoodCarbohydrates, "field 'mViewCarbs'");
    target.mViewCarbs = (InputOutputRow) view;
    view = finder.findRequiredView(source, R.id.nrAddFoodCalories, "field 'mViewCal'");
    target.mViewCal = (InputOutputRow) view;
    // The ingredients button is looked up as required too, even though initializeUI only shows it
    // for foods that have ingredients.
    view = finder.findRequiredView(source, R.id.btnAddFoodIngredients, "field 'mViewIngredients'");
    target.mViewIngredients = (Button) view;
  }

  public static void reset(DiaryFoodDialog target) {
    target.mViewWeight = null;
    target.mViewProteins = null;
    target.mViewFats = null;
    target.mViewCarbs = null;
    target.mViewCal = null;
    target.mViewIngredients = null;
  }
}
