/*
 * Shared base for dialogs that take a food's weight and show the protein, fat, carbohydrate and
 * calorie amounts for it. A subclass calls createView to inflate and inject the rows and to label
 * the weight for the current unit. It then calls initializeUI to fill the rows and createDialog to
 * wrap the view in an AlertDialog. The subclass supplies getInitialWeight and TextWatcher's
 * onTextChanged; this class supplies the scaling in setNutritionViews, the reset in clear and the
 * copy into a DiaryFood in applyValues.
 */
package ua.telmefen.fc.ui.dialogs;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.MeasurementUnit;
import ua.telmefen.fc.api.util.MathUtils;
import ua.telmefen.fc.database.model.DiaryFood;
import ua.telmefen.fc.database.model.Food;
import ua.telmefen.fc.managers.MeasurementsManager;
import ua.telmefen.fc.ui.views.InputOutputRow;
import ua.telmefen.fc.util.InputUtil;
import ua.telmefen.fc.util.StringUtils;

public abstract class DiaryFoodDialog extends BaseDialogFragment implements View.OnClickListener, TextWatcher {
    @InjectView(R.id.nrAddFoodWeight) InputOutputRow mViewWeight;
    @InjectView(R.id.nrAddFoodProteins) InputOutputRow mViewProteins;
    @InjectView(R.id.nrAddFoodFats) InputOutputRow mViewFats;
    @InjectView(R.id.nrAddFoodCarbohydrates) InputOutputRow mViewCarbs;
    @InjectView(R.id.nrAddFoodCalories) InputOutputRow mViewCal;
    @InjectView(R.id.btnAddFoodIngredients) Button mViewIngredients;
    private final MeasurementsManager mMeasurementsManager = new MeasurementsManager();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //fulfills TextWatcher contract
    }

    @Override
    public void afterTextChanged(Editable s) {
        //fulfills TextWatcher contract
    }

    protected View createView(DialogFragment instance) {
        final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_add_food, null);
        // Injection must come before setCorrectMeasurement, which reads mViewWeight.
        ButterKnife.inject(instance, view);
        setCorrectMeasurement();
        return view;
    }

    /**
     * positiveButtonListener may be null, as AddDiaryFoodDialog passes, when the subclass attaches
     * its own handler later; the cancel button always dismisses.
     */
    protected AlertDialog createDialog(View view, String title, String confirmationBtnText, DialogInterface.OnClickListener positiveButtonListener) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(StringUtils.startFromUpperCase(title))
                .setView(view)
                .setPositiveButton(confirmationBtnText, positiveButtonListener)
                .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dismiss();
                    }
                }).create();
    }

    /**
     * Returns the appropriate initial weight based on the device default measurement unit
     *
     * @return initial weight value
     */
    protected abstract float getInitialWeight();

    protected void initializeUI(Food arrangedFood) {
        // The weight row starts at the unit's initial weight, so the nutrition values below equal
        // the food's stored values, since weight / initial = 1.
        mViewWeight.setValue(String.valueOf(MathUtils.precision(1, getInitialWeight())));
        setNutritionViews(arrangedFood, getInitialWeight());

        //wire up all other view elements
        if (!(arrangedFood.getIngredients() == null || arrangedFood.getIngredients().isEmpty())) {
            mViewIngredients.setOnClickListener(this);
            mViewIngredients.setVisibility(View.VISIBLE);
        }
        mViewWeight.getValueView().addTextChangedListener(this); //attached after the initial value is set, so setting it doesn't trigger the listener
    }

    protected void applyValues(DiaryFood food) {
        //only set values when food weight is not empty
        if (!weightEmpty()) {
            // The weight was validated as a number; the other four fields were computed from it.
            food.setGrams(Float.valueOf(mViewWeight.getValue()));
            food.setProteins(Float.valueOf(mViewProteins.getValue()));
            food.setFats(Float.valueOf(mViewFats.getValue()));
            food.setCarbohydrates(Float.valueOf(mViewCarbs.getValue()));
            food.setCalories(Float.valueOf(mViewCal.getValue()));
        }
    }

    /**
     * Used when the weight is emptied: every nutrition row then reads 0 rather than keeping values
     * from an earlier weight.
     */
    protected void clear() {
        mViewProteins.setValue("0");
        mViewFats.setValue("0");
        mViewCarbs.setValue("0");
        mViewCal.setValue("0");
    }

    protected void setNutritionViews(Food arrangedFood, Float currentWeight) {
        // Each amount is scaled linearly by currentWeight / getInitialWeight() and then passed
        // through MathUtils.precision(2, …); e.g. 20 g of protein, an initial weight of 100 and a
        // typed weight of 150 give 20 * 150 / 100 = 30.
        mViewProteins.setValue(String.valueOf(MathUtils.precision(2, (arrangedFood.getProteins() * currentWeight) / getInitialWeight())));
        mViewFats.setValue(String.valueOf(MathUtils.precision(2, (arrangedFood.getFats() * currentWeight) / getInitialWeight())));
        mViewCarbs.setValue(String.valueOf(MathUtils.precision(2, (arrangedFood.getCarbohydrates() * currentWeight) / getInitialWeight())));
        mViewCal.setValue(String.valueOf(MathUtils.precision(2, (arrangedFood.getCalories() * currentWeight) / getInitialWeight())));
    }

    protected boolean weightEmpty() {
        // Only zero-length text counts as empty; text such as a lone space goes on to parsing.
        return mViewWeight.getValue().equalsIgnoreCase("");
    }

    private void setCorrectMeasurement() {
        String measurementUnit = mMeasurementsManager.getCurrentMeasurementUnit();
        // The value view is capped at 2 characters for ounces and 3 for grams, so 99 ounces or 999
        // grams is the largest whole weight that fits; any other unit throws.
        if (measurementUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            mViewWeight.setText(getString(R.string.text_ounces));
            InputUtil.setTextViewMaxLength(mViewWeight.getValueView(), 2);
        } else if (measurementUnit.equals(MeasurementUnit.KG_AND_METERS)) {
            mViewWeight.setText(getString(R.string.text_grams));
            InputUtil.setTextViewMaxLength(mViewWeight.getValueView(), 3);
        } else {
            throw new IllegalStateException("Measurement unit is not supported!");
        }
    }
}
