/*
 * Creates a new food from the shared form: OK validates the input, builds a Food from the fields,
 * converts its weights to the stored basis for the current unit and inserts it on a background
 * thread, then the host activity learns whether the insert succeeded. The dialog stays open while
 * validation fails.
 */
package ua.telmefen.fc.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.MeasurementUnit;
import ua.telmefen.fc.database.converter.FoodWeightConverter;
import ua.telmefen.fc.database.dao.FoodDao;
import ua.telmefen.fc.database.model.Food;
import ua.telmefen.fc.managers.FoodManager;
import ua.telmefen.fc.managers.MeasurementsManager;
import ua.telmefen.fc.util.DialogUtils;

public class NewFoodDialog extends FoodDialog {
    public static final String TAG = NewFoodDialog.class.getName();
    /**
     * A separate instance from the base class's private one, read for the title and the save
     * conversion.
     */
    private final MeasurementsManager mMeasurementsManager = new MeasurementsManager();
    private final FoodManager mFoodManager = new FoodManager();
    private final FoodWeightConverter mFoodWeightConverter = new FoodWeightConverter();
    private OnFoodCreatedListener mOnFoodCreatedListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = createView(this);
        AlertDialog alertDialog = createDialog(view, createTitle());

        // Keeps the dialog open on OK, so it closes only after validate succeeds and the save has
        // started.
        DialogUtils.setDialogNotClosingButtonListener(alertDialog, AlertDialog.BUTTON_POSITIVE, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validate()) {
                    saveFood();
                    dismiss();
                }
            }
        });

        return alertDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mOnFoodCreatedListener = (OnFoodCreatedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFoodCreatedListener");
        }
    }

    /**
     * Parses the four nutrition values with Float.valueOf and takes category ids from the
     * spinners' selected rows; the subcategory id is set only while the subcategory spinner is not
     * GONE.
     */
    private void saveFood() {
        Food food = new Food();
        food.setName(mViewFoodName.getText().toString());
        food.setProteins(Float.valueOf(mViewProteins.getValue()));
        food.setFats(Float.valueOf(mViewFats.getValue()));
        food.setCarbohydrates(Float.valueOf(mViewCarbs.getValue()));
        food.setCalories(Float.valueOf(mViewCal.getValue()));
        food.setIngredients(mViewIngredients.getText().toString());
        food.setCategoryId(mViewCategories.getSelectedItemId());
        if (isSubCategoryVisible()) {
            food.setSubCategoryId(mViewSubCategories.getSelectedItemId());
        }
        food.setUserAdded(true);

        String currentMeasurementUnit = mMeasurementsManager.getCurrentMeasurementUnit();
        // The factor matches the title: entered values refer to 1 ounce under POUNDS_AND_FEETS and
        // to 100 grams under KG_AND_METERS, and the converter receives that amount.
        if (currentMeasurementUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            mFoodWeightConverter.convertToDatabaseWeight(getActivity(), food, 1.0f);
        } else if (currentMeasurementUnit.equals(MeasurementUnit.KG_AND_METERS)) {
            mFoodWeightConverter.convertToDatabaseWeight(getActivity(), food, 100.0f);
        } else {
            throw new IllegalStateException("Measurement unit is not supported!");
        }

        // The insert runs off the main thread; dismiss follows at once without waiting for it.
        new InsertFoodTask().execute(food);
    }

    private String createTitle() {
        String title;
        String currentMeasurementUnit = mMeasurementsManager.getCurrentMeasurementUnit();
        if (currentMeasurementUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            title = getString(R.string.foods_dialog_new_food) + " (1 " + getString(R.string.text_ounces_short) + ")";
        } else if (currentMeasurementUnit.equals(MeasurementUnit.KG_AND_METERS)) {
            title = getString(R.string.foods_dialog_new_food) + " (100 " + getString(R.string.text_grams_short) + ")";
        } else {
            throw new IllegalStateException("Measurement unit is not supported!");
        }
        return title;
    }

    private class InsertFoodTask extends AsyncTask<Food, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Food... food) {
            return mFoodManager.create(food[0], FoodDao.class);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Runs on the main thread after the insert and reports the Boolean result from
            // FoodManager.create.
            mOnFoodCreatedListener.onFoodCreated(success);
        }
    }

    public interface OnFoodCreatedListener {
        public void onFoodCreated(boolean success);
    }
}
