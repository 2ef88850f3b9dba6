/*
 * Edits a stored food's name, protein, fat, carbohydrate, calorie, ingredient and category fields
 * and saves it. onCreateDialog reads the Food from the arguments, fills the views with its values
 * and builds a dialog whose title shows the reference amount for the current measurement unit.
 * Loader results handled with the FoodDialog superclass select the food's category and subcategory
 * in the spinners. On OK, validate gates editFood, which copies the views back into the Food,
 * converts its weight for the unit and starts EditFoodTask. The task's result goes to the host
 * activity, which must implement OnFoodEditedListener.
 */
package ua.telmefen.fc.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Loader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.MeasurementUnit;
import ua.telmefen.fc.api.util.MathUtils;
import ua.telmefen.fc.database.NamedEntity;
import ua.telmefen.fc.database.converter.FoodWeightConverter;
import ua.telmefen.fc.database.dao.FoodDao;
import ua.telmefen.fc.database.model.Food;
import ua.telmefen.fc.managers.FoodManager;
import ua.telmefen.fc.managers.MeasurementsManager;
import ua.telmefen.fc.ui.activities.FoodsActivity;
import ua.telmefen.fc.util.DialogUtils;
import ua.telmefen.fc.util.StringUtils;

public class EditFoodDialog extends FoodDialog {

    public static final String TAG = EditFoodDialog.class.getName();
    public static final String FOOD_KEY = "Food";

    private Food mFoodToEdit;
    private OnFoodEditedListener mOnFoodEditedListener;
    private final MeasurementsManager mMeasurementsManager = new MeasurementsManager();
    private final FoodManager mFoodManager = new FoodManager();
    private final FoodWeightConverter mFoodWeightConverter = new FoodWeightConverter();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View fragmentView = createView(this);
        // A Food must be stored under FOOD_KEY; setValuesToViews and createTitle both read it
        // right away.
        mFoodToEdit = (Food) getArguments().getSerializable(FOOD_KEY);
        setValuesToViews();
        AlertDialog dialog = createDialog(fragmentView, createTitle(mFoodToEdit));
        // Here the dialog is dismissed explicitly, and only after validate passes and the edit has
        // been started.
        DialogUtils.setDialogNotClosingButtonListener(dialog, AlertDialog.BUTTON_POSITIVE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    editFood();
                    // Dismissal happens right after starting the task, so its result goes to the
                    // activity listener, not to this fragment's views.
                    EditFoodDialog.this.dismiss();
                }
            }
        });
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mOnFoodEditedListener = (OnFoodEditedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFoodEditedListener");
        }
    }

    @Override
    public void onLoadFinished(Loader<List<? extends NamedEntity>> loader, List<? extends NamedEntity> data) {
        super.onLoadFinished(loader, data);
        // super runs first. Then the food's stored category id picks the category spinner
        // position. The subcategory is selected only when the food has one and the loaded
        // subcategory list is non-null and non-empty.
        if (loader.getId() == FoodsActivity.CATEGORY_LOADER_ID) {
            //select proper category
            mViewCategories.setSelection(mCategoryAdapter.getPositionById(mFoodToEdit.getCategoryId()));
        } else if (loader.getId() == FoodsActivity.SUB_CATEGORY_LOADER_ID) {
            //select proper subcategory
            if (mFoodToEdit.getSubCategoryId() != null && data != null && !data.isEmpty()) {
                mViewSubCategories.setSelection(mSubCategoryAdapter.getPositionById(mFoodToEdit.getSubCategoryId()));
            }
        }
    }

    private void setValuesToViews() {
        mViewFoodName.setText(mFoodToEdit.getName());
        // Nutrient values are shown limited to two decimals through MathUtils.precision.
        mViewProteins.setValue(String.valueOf(MathUtils.precision(2, mFoodToEdit.getProteins())));
        mViewFats.setValue(String.valueOf(MathUtils.precision(2, mFoodToEdit.getFats())));
        mViewCarbs.setValue(String.valueOf(MathUtils.precision(2, mFoodToEdit.getCarbohydrates())));
        mViewCal.setValue(String.valueOf(MathUtils.precision(2, mFoodToEdit.getCalories())));
        mViewIngredients.setText(mFoodToEdit.getIngredients());
    }

    private void editFood() {
        mFoodToEdit.setName(mViewFoodName.getText().toString());
        // Float.valueOf throws NumberFormatException on text that is not a number, so these parses
        // depend on validate having accepted the fields.
        mFoodToEdit.setProteins(Float.valueOf(mViewProteins.getValue()));
        mFoodToEdit.setFats(Float.valueOf(mViewFats.getValue()));
        mFoodToEdit.setCarbohydrates(Float.valueOf(mViewCarbs.getValue()));
        mFoodToEdit.setCalories(Float.valueOf(mViewCal.getValue()));
        mFoodToEdit.setIngredients(mViewIngredients.getText().toString());
        mFoodToEdit.setCategoryId(mViewCategories.getSelectedItemId());
        mFoodToEdit.setSubCategoryId(isSubCategoryVisible() ? mViewSubCategories.getSelectedItemId() : null); //if no subcategory set to null

        // The base amount passed to the converter matches the title: 1 for pounds (one ounce) and
        // 100 for kilograms (100 grams). Any other unit throws after the fields above have already
        // been written into mFoodToEdit.
        String measureUnit = mMeasurementsManager.getCurrentMeasurementUnit();
        if (measureUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            mFoodWeightConverter.convertToDatabaseWeight(getActivity(), mFoodToEdit, 1f);
        } else if (measureUnit.equals(MeasurementUnit.KG_AND_METERS)) {
            mFoodWeightConverter.convertToDatabaseWeight(getActivity(), mFoodToEdit, 100f);
        } else {
            throw new IllegalStateException("Measurement unit is not supported!");
        }
        new EditFoodTask().execute(mFoodToEdit);
    }

    private String createTitle(Food food) {
        String measureUnit = mMeasurementsManager.getCurrentMeasurementUnit();
        String title;
        if (measureUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            // The title is startFromUpperCase of the name and a space, then "(1 " with the short
            // ounces string and ")" in pounds, or "(100 " with the short grams string in
            // kilograms; other units throw.
            title = StringUtils.startFromUpperCase(food.getName()) + " " + "(1 " + getString(R.string.text_ounces_short) + ")";
        } else if (measureUnit.equals(MeasurementUnit.KG_AND_METERS)) {
            title = StringUtils.startFromUpperCase(food.getName()) + " " + "(100 " + getString(R.string.text_grams_short) + ")";
        } else {
            throw new IllegalStateException("Measurement unit is not supported!");
        }
        return title;
    }

    private class EditFoodTask extends AsyncTask<Food, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Food... data) {
            // Runs off the main thread; the update's boolean result is forwarded unchanged.
            return mFoodManager.update(data[0], FoodDao.class);
        }

        @Override
        protected void onPostExecute(Boolean editSuccess) {
            // Called for success and failure alike; the host decides what to show.
            mOnFoodEditedListener.onFoodEdited(editSuccess);
        }
    }

    /**
     * Implemented by the host activity; receives true when FoodManager.update reported success.
     */
    public interface OnFoodEditedListener {
        void onFoodEdited(boolean editSuccess);
    }
}
