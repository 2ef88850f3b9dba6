/*
 * Shows a dialog for adding one serving of a chosen Food to the diary. onCreateDialog builds the
 * shared view through DiaryFoodDialog, reads the Food from the FOOD_KEY argument and fills the
 * fields with the unit-dependent initial weight and nutrition. It then installs a positive-button
 * listener that validates the weight, passes a new DiaryFood to the host activity's
 * OnFoodAddListener and dismisses the dialog. Typing a weight recalculates the nutrition fields
 * through onTextChanged. The host activity must implement OnFoodAddListener, which onAttach
 * checks.
 */
package ua.telmefen.fc.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import java.util.Collections;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.MeasurementUnit;
import ua.telmefen.fc.database.converter.FoodWeightConverter;
import ua.telmefen.fc.database.model.DiaryFood;
import ua.telmefen.fc.database.model.Food;
import ua.telmefen.fc.managers.MeasurementsManager;
import ua.telmefen.fc.ui.validation.AlertRenderer;
import ua.telmefen.fc.util.DialogUtils;
import ua.telmefen.fc.util.StringUtils;
import ua.telmefen.fc.validation.EmptyValidator;
import ua.telmefen.fc.validation.Field;
import ua.telmefen.fc.validation.Range;
import ua.telmefen.fc.validation.RangeValidator;
import ua.telmefen.fc.validation.ValidationException;
import ua.telmefen.fc.validation.Validator;

public class AddDiaryFoodDialog extends DiaryFoodDialog {
    public static final String TAG = AddDiaryFoodDialog.class.getSimpleName();
    public static final String FOOD_KEY = "Food";
    private final FoodWeightConverter mFoodWeightConverter = new FoodWeightConverter();
    private Food mFoodSelected;
    private OnFoodAddListener mFoodAddCallback;
    private final MeasurementsManager mMeasurementsManager = new MeasurementsManager();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View view = createView(this);

        // The arguments must carry the Food as a Serializable under FOOD_KEY; without them this
        // line fails before any UI is built.
        mFoodSelected = (Food) getArguments().getSerializable(FOOD_KEY);

        initializeUI(mFoodSelected);

        // The positive button gets no listener here; the one attached below calls dismiss itself,
        // and only after validation passes and the callback has run.
        AlertDialog dialog = createDialog(view, StringUtils.startFromUpperCase(mFoodSelected.getName()), getString(R.string.text_add), null);
        DialogUtils.setDialogNotClosingButtonListener(dialog, AlertDialog.BUTTON_POSITIVE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    mFoodAddCallback.onFoodAdd(createDiaryFood());
                    dismiss();
                }
            }
        });

        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // This runs before onCreateDialog in the fragment lifecycle, so the callback is set by
            // the time the Add button can be pressed.
            mFoodAddCallback = (OnFoodAddListener) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFoodAddListener");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the ingredients button is handled here; initializeUI registers this listener only
        // when the food has ingredients.
        if (v.getId() == R.id.btnAddFoodIngredients) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.text_ingredients).setMessage(mFoodSelected.getIngredients()).setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!weightEmpty()) {
            try {
                // Each keystroke rescales the nutrition fields to the typed weight; a partial
                // entry such as "." fails to parse and leaves the last values shown.
                setNutritionViews(mFoodSelected, Float.valueOf(mViewWeight.getValue()));
            } catch (NumberFormatException e) {
                // Ignore input that is not a valid number yet
            }
        } else {
            clear();
        }
    }

    /**
     * Uses arrangedFood to set initial food values for current device default measurement
     */
    @Override
    protected void initializeUI(Food arrangedFood) {
        // In pounds mode the food is first handed to FoodWeightConverter together with the 3-ounce
        // initial weight; the base class then reads that same Food object for its values.
        if (mMeasurementsManager.getCurrentMeasurementUnit().equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            mFoodWeightConverter.convertFromDatabaseWeight(arrangedFood, getInitialWeight());
        }
        super.initializeUI(arrangedFood);
    }

    /**
     * Returns the appropriate initial weight based on the device default measurement unit
     *
     * @return initial weight value
     */
    @Override
    protected float getInitialWeight() {
        float initialWeight;
        // 100 means 100 grams in metric mode and 3 means 3 ounces in pounds mode; the base class
        // divides nutrition by this value when it scales to the typed weight.
        if (mMeasurementsManager.getCurrentMeasurementUnit().equals(MeasurementUnit.KG_AND_METERS)) {
            initialWeight = 100.0f;
        } else if (mMeasurementsManager.getCurrentMeasurementUnit().equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            initialWeight = 3.0f;
        } else {
            throw new IllegalStateException("Unknown measurement unit");
        }
        return initialWeight;
    }

    private boolean validate() {
        // The range starts at 0.1, so a weight of 0 or 0.05 is rejected.
        Validator validator = new RangeValidator(new EmptyValidator());
        try {
            // Only the weight field is checked: it must hold a number above zero. A failure shows
            // its error text through AlertRenderer.
            validator.validate(Collections.singletonList(Field.from(mViewWeight.getValueView()).setErrorText(getString(R.string.alert_incorrect_weight)).setRange(new Range(0.1, Double.MAX_VALUE))));
            return true;
        } catch (ValidationException e) {
            AlertRenderer.showTextViewAlert(getActivity(), e.getField());
            return false;
        }
    }

    private DiaryFood createDiaryFood() {
        DiaryFood food = new DiaryFood();
        // Only identity and ingredients come from the selected food; applyValues then copies
        // weight and nutrition from the views as they are currently shown.
        food.setFoodId(mFoodSelected.getId());
        food.setName(mFoodSelected.getName());
        food.setIngredients(mFoodSelected.getIngredients());
        applyValues(food);
        return food;
    }

    /**
     * Implemented by the host activity, which receives the finished DiaryFood.
     */
    public interface OnFoodAddListener {
        void onFoodAdd(DiaryFood food);
    }
}
