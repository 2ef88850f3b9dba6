/*
 * Shows one saved food's nutrition values with unit labels and offers three actions: Edit opens an
 * EditFoodDialog with the same food, Delete asks for confirmation and reports the food and its
 * list position to a listener, and Cancel closes. The food and position come from the fragment
 * arguments in onCreateDialog, which then converts weights when the unit setting is pounds, labels
 * the rows and fills them. An ingredients button is wired up only when the food has ingredients,
 * and opens a separate message dialog.
 */
package ua.telmefen.fc.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.EnergyUnit;
import ua.telmefen.fc.api.base.MeasurementUnit;
import ua.telmefen.fc.api.util.MathUtils;
import ua.telmefen.fc.database.converter.FoodWeightConverter;
import ua.telmefen.fc.database.model.Food;
import ua.telmefen.fc.managers.MeasurementsManager;
import ua.telmefen.fc.ui.views.InputOutputRow;
import ua.telmefen.fc.util.StringUtils;

public class FoodInfoDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = FoodInfoDialog.class.getName();
    /**
     * FOOD_KEY and POSITION_KEY name the arguments onCreateDialog reads; FOOD_KEY also carries the
     * food to EditFoodDialog.
     */
    public static final String FOOD_KEY = "Food";
    public static final String POSITION_KEY = "Position";
    private final MeasurementsManager mMeasurementsManager = new MeasurementsManager();
    private final FoodWeightConverter mFoodWeightConverter = new FoodWeightConverter();
    private Food mFoodSelected;
    private OnFoodDeleteListener mOnFoodDeleteListener;
    /**
     * Position of the food in the caller's list, passed back unchanged to the delete listener.
     */
    private int mFoodPosition;
    @InjectView(R.id.ioInfoFoodProteins)
    InputOutputRow mViewProteins;
    @InjectView(R.id.ioInfoFoodFats)
    InputOutputRow mViewFats;
    @InjectView(R.id.ioInfoFoodCarbohydrates)
    InputOutputRow mViewCarbs;
    @InjectView(R.id.ioInfoFoodCalories)
    InputOutputRow mViewCal;
    @InjectView(R.id.btnInfoFoodIngredients)
    Button mViewIngredients;

    /**
     * Arguments must hold a serialized Food under FOOD_KEY, while a missing POSITION_KEY reads as
     * 0. Views are bound before initializeUI, which needs them, so values and labels are in place
     * when the dialog appears.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_food_info, null);
        ButterKnife.inject(this, view);

        mFoodSelected = (Food) getArguments().getSerializable(FOOD_KEY);
        mFoodPosition = getArguments().getInt(POSITION_KEY);

        initializeUI(mFoodSelected);

        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(createTitle(StringUtils.startFromUpperCase(mFoodSelected.getName())))
                .setView(view)
                .setPositiveButton(R.string.text_edit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opens the edit dialog with the food under the same FOOD_KEY; the default
                        // button behaviour then closes this dialog.
                        DialogFragment newFragment = new EditFoodDialog();
                        Bundle args = new Bundle();
                        args.putSerializable(FOOD_KEY, mFoodSelected);
                        newFragment.setArguments(args);
                        newFragment.show(getFragmentManager(), EditFoodDialog.TAG);
                    }
                })
                .setNeutralButton(R.string.text_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        confirmDelete(getActivity(), mFoodSelected);
                    }
                })
                .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dismiss();
                    }
                })
                .create();

        return alertDialog;
    }

    /**
     * Only the ingredients button is given this listener, and only when ingredients exist, so the
     * switch has one case.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnInfoFoodIngredients:
                // Shows the ingredient text in its own dialog; OK dismisses just that dialog,
                // leaving the info dialog open.
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.text_ingredients)
                        .setMessage(mFoodSelected.getIngredients())
                        .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create()
                        .show();
                break;
        }
    }

    /**
     * Must be set before the user confirms a deletion, since the Yes handler calls the listener
     * directly.
     */
    public void setOnFoodDeleteListener(OnFoodDeleteListener onFoodDeleteListener) {
        this.mOnFoodDeleteListener = onFoodDeleteListener;
    }

    private void initializeUI(Food food) {
        // Stored weights are converted with a factor of 1.0 only for the pounds setting, so the
        // values match the one-ounce title; under KG_AND_METERS the stored values are shown as
        // they are, matching the 100-gram title.
        if (mMeasurementsManager.getCurrentMeasurementUnit().equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            mFoodWeightConverter.convertFromDatabaseWeight(food, 1.0f);
        }

        // Null and empty ingredients both leave the button without a listener and at its layout
        // visibility.
        if (food.getIngredients() != null && !food.getIngredients().isEmpty()) {
            mViewIngredients.setOnClickListener(this);
            mViewIngredients.setVisibility(View.VISIBLE);
        }

        setCorrectMeasurementText();

        setNutritionViews(food);
    }

    private void setNutritionViews(Food food) {
        mViewProteins.setValue(String.valueOf(MathUtils.precision(2, food.getProteins().floatValue())));
        mViewFats.setValue(String.valueOf(MathUtils.precision(2, food.getFats().floatValue())));
        mViewCarbs.setValue(String.valueOf(MathUtils.precision(2, food.getCarbohydrates().floatValue())));
        mViewCal.setValue(String.valueOf(MathUtils.precision(2, food.getCalories().floatValue())));
    }

    /**
     * Same suffix logic as FoodDialog: weight suffix on the three macro rows, energy suffix on
     * calories, appended once after inflation; an unknown unit throws IllegalStateException.
     */
    private void setCorrectMeasurementText() {
        String text;
        String currentMeasurementUnit = mMeasurementsManager.getCurrentMeasurementUnit();
        if (currentMeasurementUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            text = getString(R.string.text_oz_brackets);
        } else if (currentMeasurementUnit.equals(MeasurementUnit.KG_AND_METERS)) {
            text = getString(R.string.text_grams_brackets);
        } else {
            throw new IllegalStateException("Measurement unit is not supported!");
        }

        String textCal;
        String currentEnergyUnit = mMeasurementsManager.getCurrentEnergyUnit();
        if (currentEnergyUnit.equals(EnergyUnit.CALORIES)) {
            textCal = getString(R.string.text_kcal_brackets);
        } else if (currentEnergyUnit.equals(EnergyUnit.KILOJOULES)) {
            textCal = getString(R.string.text_kj_brackets);
        } else {
            throw new IllegalStateException("Measurement unit is not supported!");
        }

        mViewProteins.setText(mViewProteins.getText() + " " + text);
        mViewFats.setText(mViewFats.getText() + " " + text);
        mViewCarbs.setText(mViewCarbs.getText() + " " + text);
        mViewCal.setText(mViewCal.getText() + " " + textCal);
    }

    /**
     * For KG_AND_METERS a food named Rice gets "Rice (100 " plus the short grams text and ")"; for
     * POUNDS_AND_FEETS the amount is 1 with the short ounces text. The name arrives already
     * capitalized by onCreateDialog.
     */
    private String createTitle(String foodName) {
        String title;
        String currentMeasurementUnit = mMeasurementsManager.getCurrentMeasurementUnit();
        if (currentMeasurementUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            title = foodName + " (1 " + getString(R.string.text_ounces_short) + ")";
        } else if (currentMeasurementUnit.equals(MeasurementUnit.KG_AND_METERS)) {
            title = foodName + " (100 " + getString(R.string.text_grams_short) + ")";
        } else {
            throw new IllegalStateException("Measurement unit is not supported!");
        }
        return title;
    }

    /**
     * The message includes the food's name; Yes hands the food and its stored position to the
     * listener and closes the confirmation, No only closes it. Neither branch dismisses the info
     * dialog itself.
     */
    private void confirmDelete(Activity context, final Food food) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(getString(R.string.alert_delete_start) + " " + food.getName() + "?")
                .setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mOnFoodDeleteListener.onFoodDelete(food, mFoodPosition);
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create();

        alertDialog.show();
    }

    /**
     * Implemented by whoever removes the food; position is the value read from POSITION_KEY.
     */
    public interface OnFoodDeleteListener {
        public void onFoodDelete(Food deleted, int position);
    }
}
