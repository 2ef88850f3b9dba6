/*
 * Lets the user change the weight of one diary food entry and saves it. onCreateDialog reads the
 * entry from the arguments and records its starting grams. It then builds the dialog through the
 * DiaryFoodDialog helpers. Typing in the weight field redraws the nutrition values. OK runs
 * validate and then editFood, which applies the view values to the entry and hands it to
 * UpdateFoodTask. The task updates the entry off the main thread and reports back to the host
 * activity, which onAttach requires to implement OnFoodEditListener.
 */
package ua.telmefen.fc.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import java.util.Collections;

import ua.telmefen.fc.R;
import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.database.dao.DiaryDao;
import ua.telmefen.fc.database.model.DiaryFood;
import ua.telmefen.fc.managers.DiaryFoodManager;
import ua.telmefen.fc.ui.validation.AlertRenderer;
import ua.telmefen.fc.util.StringUtils;
import ua.telmefen.fc.util.ViewUtils;
import ua.telmefen.fc.validation.EmptyValidator;
import ua.telmefen.fc.validation.Field;
import ua.telmefen.fc.validation.Range;
import ua.telmefen.fc.validation.RangeValidator;
import ua.telmefen.fc.validation.ValidationException;
import ua.telmefen.fc.validation.Validator;

public class EditDiaryFoodDialog extends DiaryFoodDialog {

    public static final String TAG = EditDiaryFoodDialog.class.getSimpleName();
    public static final String DIARY_FOOD_KEY = "DiaryFood";

    private DiaryFood mFood;
    private float mInitialWeight;
    private final DiaryFoodManager mDiaryFoodManager = new DiaryFoodManager();
    private OnFoodEditListener mCallerListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View fragmentView = createView(this);
        // Callers must store a DiaryFood under DIARY_FOOD_KEY; if it is absent, mFood is null and
        // the next line throws a NullPointerException.
        mFood = (DiaryFood) getArguments().getSerializable(DIARY_FOOD_KEY);
        // Captured before any edits, so getInitialWeight keeps returning the grams the entry had
        // when the dialog opened, even after applyValues changes mFood.
        mInitialWeight = mFood.getGrams();
        initializeUI(mFood);
        return createDialog(fragmentView, StringUtils.startFromUpperCase(mFood.getName()), getString(R.string.text_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A weight that fails validation shows an alert and saves nothing.
                if (validate()) {
                    editFood();
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity is the only place the edit result is reported, so a host that does
            // not implement the interface fails here with a clearer message.
            mCallerListener = (OnFoodEditListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFoodEditListener");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the ingredients button is handled; it opens a separate alert with the entry's
        // ingredients text and a single OK button.
        if (v.getId() == R.id.btnAddFoodIngredients) {
            Dialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.text_ingredients)
                    .setMessage(mFood.getIngredients())
                    .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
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
                // Recalculated on every keystroke from the typed weight. A partial entry such as
                // "." makes Float.valueOf throw before setNutritionViews is called, so the values
                // already shown stay.
                setNutritionViews(mFood, Float.valueOf(mViewWeight.getValue()));
            } catch (NumberFormatException e) {
                //just an intermediate state of input -> do nothing
            }
        } else {
            // With the field empty, nothing is parsed and clear() is called instead.
            clear();
        }
    }

    @Override
    protected float getInitialWeight() {
        return mInitialWeight;
    }

    private boolean validate() {
        Validator validator = new RangeValidator(new EmptyValidator());
        boolean validated = true;
        try {
            // The weight field must be non-empty and inside the range 0.1 to Double.MAX_VALUE; a
            // weight of 0, for example, is rejected and shown with the alert_incorrect_weight
            // text.
            validator.validate(Collections.singletonList(Field.from(mViewWeight.getValueView()).setErrorText(getString(R.string.alert_incorrect_weight)).setRange(new Range(0.1, Double.MAX_VALUE))));
        } catch (ValidationException fve) {
            AlertRenderer.showTextViewAlert(getActivity(), fve.getField());
            validated = false;
        }
        return validated;
    }

    private void editFood() {
        // applyValues runs first so the task saves the entry with the values now in the views.
        applyValues(mFood);
        new UpdateFoodTask().execute(mFood);
    }

    private class UpdateFoodTask extends AsyncTask<DiaryFood, Void, Boolean> {

        private DiaryFood mFoodToUpdate;

        @Override
        protected Boolean doInBackground(DiaryFood... data) {
            // Kept in a field so onPostExecute can include the entry in its error log.
            mFoodToUpdate = data[0];
            return mDiaryFoodManager.update(mFoodToUpdate, DiaryDao.class);
        }

        @Override
        protected void onPostExecute(Boolean editSuccess) {
            // The host is notified whether or not the update succeeded, and even if the fragment
            // is no longer added.
            mCallerListener.onFoodEdit();
            // Snack bars need getActivity(), so both feedback branches run only while the fragment
            // is added; a failure also writes the entry to the log.
            if (editSuccess && isAdded()) {
                ViewUtils.showSnackBarInfo(getActivity(), R.string.alert_food_edited);
            } else if (isAdded()) {
                Logger.getInstance().error(getActivity(), "Selected item can not be updated! Food=" + mFoodToUpdate);
                ViewUtils.showSnackBarError(getActivity(), R.string.alert_general_error);
            }
            // A fragment that was detached meanwhile has no manager to dismiss it with.
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Implemented by the host activity; called once per finished update, with no success flag.
     */
    public interface OnFoodEditListener {
        void onFoodEdit();
    }

}
