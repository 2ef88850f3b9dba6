/*
 * Estimates a one-repetition maximum from a lifted weight and a repetition count, then fills a
 * result view plus ten percentage rows. onCreateView inflates the layout, binds the annotated
 * fields through ButterKnife and maps each percentage from 50 to 95, in steps of 5, to its
 * TextView. onResume rebuilds the calculator with whatever strategy FCUtils returns at that moment
 * and sets the unit in the weight label. A click on the calculate button validates both inputs
 * before any parsing or calculation.
 */
package ua.telmefen.fc.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.MeasurementUnit;
import ua.telmefen.fc.api.calculators.RepMaxCalculator;
import ua.telmefen.fc.api.util.MathUtils;
import ua.telmefen.fc.managers.MeasurementsManager;
import ua.telmefen.fc.ui.validation.AlertRenderer;
import ua.telmefen.fc.util.FCUtils;
import ua.telmefen.fc.util.InputUtil;
import ua.telmefen.fc.validation.EmptyValidator;
import ua.telmefen.fc.validation.Field;
import ua.telmefen.fc.validation.Range;
import ua.telmefen.fc.validation.RangeValidator;
import ua.telmefen.fc.validation.ValidationException;
import ua.telmefen.fc.validation.Validator;

public class RepMaxFragment extends BaseCalculatorFragment implements View.OnClickListener {
    public static final String TAG = RepMaxFragment.class.getName();

    private View mViewFragment;

    @InjectView(R.id.etRepExWeight) EditText mViewWeight;
    @InjectView(R.id.etRepNumReps) EditText mViewReps;
    @InjectView(R.id.tvRepOneRepResult) TextView mViewOneRepResult;
    @InjectView(R.id.tvRepExcerciseWeight) TextView mViewWeightLabel;

    private RepMaxCalculator mRepMaxCalculator;

    /**
     * Maps a percentage of the one-rep maximum (50, 55 … 95) to the TextView that shows it. A
     * repeated onCreateView overwrites each key with the view from the new layout.
     */
    private final Map<Integer, TextView> mRepMaxPercentsMax = new HashMap<>();

    private MeasurementsManager mMeasurementsManager = new MeasurementsManager();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewFragment = inflater.inflate(R.layout.fragment_rep_max, container, false);
        // Fills the @InjectView fields, which setupCorrectMeasurementText and onClick read later;
        // reset in onDestroyView nulls them again.
        ButterKnife.inject(this, mViewFragment);
        initializeUI();
        return mViewFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recreated on each resume, so a strategy changed while the screen was hidden is used for
        // the next calculation.
        mRepMaxCalculator = new RepMaxCalculator(FCUtils.findCalculationStrategy());
        setupCorrectMeasurementText();
    }

    public void onClick(View v) {
        // The && keeps validate from running for other views. When validation fails, an alert is
        // shown and the previous results stay on screen.
        if (v.getId() == R.id.btnRepCalc && validate()) {
            InputUtil.hideSoftKeyboard(getActivity());
            int exerciseWeight = Integer.valueOf(mViewWeight.getText().toString());
            int repsNum = Integer.valueOf(mViewReps.getText().toString());
            double oneRepMax = mRepMaxCalculator.calcOneRepMax(exerciseWeight, repsNum);
            String oneRepMaxString = String.valueOf(MathUtils.precision(2, oneRepMax));
            Map<Integer, Double> repsPercentages = mRepMaxCalculator.calcRepsPercentage(oneRepMax);
            mViewOneRepResult.setText(oneRepMaxString);
            // Each row looks up the calculator's value under its own percentage key and shows it
            // divided by 10, so 825.0 becomes "82.5". calcRepsPercentage must return every key
            // from 50 to 95, because a missing one yields null and unboxing it throws. HashMap
            // order does not matter, since each row is matched by key.
            for(Map.Entry<Integer, TextView> repPercentEntry : mRepMaxPercentsMax.entrySet()){
                repPercentEntry.getValue().setText(String.valueOf(
                        repsPercentages.get(repPercentEntry.getKey()) / 10));
            }
        }
    }

    private boolean validate() {
        // Index 0 is the weight field and index 1 the repetitions field, and the later error-text
        // swap depends on that order. Weight is checked against 0–999 and repetitions against
        // 1–1000.
        List<Field> fieldList = new ArrayList<>(Arrays.asList(
                Field.from(mViewWeight).setErrorText(getString(R.string.alert_fill_weight)).setRange(new Range(0d, 999d)),
                Field.from(mViewReps).setErrorText(getString(R.string.alert_fill_num_reps)).setRange(new Range(1d, 1000d))
        ));

        Validator emptyValidator = new EmptyValidator();
        Validator rangeValidator = new RangeValidator();

        boolean valid;
        try {
            emptyValidator.validate(fieldList);
            // The "fill" texts serve only the empty check. Once both fields hold text, they are
            // swapped for the "incorrect" texts, so an out-of-range value gets a different alert
            // than a blank one.
            fieldList.get(0).setErrorText(getString(R.string.alert_incorrect_weight));
            fieldList.get(1).setErrorText(getString(R.string.alert_incorrect_reps));
            rangeValidator.validate(fieldList);
            valid = true;
        } catch (ValidationException e) {
            // The exception names the failing field, and AlertRenderer shows that field's current
            // error text.
            AlertRenderer.showFieldAlert(getActivity(), e.getField());
            valid = false;
        }
        return valid;
    }

    private void setupCorrectMeasurementText() {
        String measurementUnit = mMeasurementsManager.getCurrentMeasurementUnit();
        // These are two separate checks, so a unit matching neither constant leaves the label's
        // layout text unchanged. For kilograms the label becomes the weight string, a space, the
        // kilogram string and a colon.
        if (measurementUnit.equals(MeasurementUnit.KG_AND_METERS)) {
            mViewWeightLabel.setText(getString(R.string.rep_tv_ex_weight) + " "
                    + getString(R.string.text_kg_brackets) + ":");
        }
        if (measurementUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            mViewWeightLabel.setText(getString(R.string.rep_tv_ex_weight) + " "
                    + getString(R.string.text_pounds_brackets) + ":");
        }
    }

    private void initializeUI() {
        mViewFragment.findViewById(R.id.btnRepCalc).setOnClickListener(this);

        mRepMaxPercentsMax.put(50, (TextView) mViewFragment.findViewById(R.id.tvRepMax50Res));
        mRepMaxPercentsMax.put(55, (TextView) mViewFragment.findViewById(R.id.tvRepMax55Res));
        mRepMaxPercentsMax.put(60, (TextView) mViewFragment.findViewById(R.id.tvRepMax60Res));
        mRepMaxPercentsMax.put(65, (TextView) mViewFragment.findViewById(R.id.tvRepMax65Res));
        mRepMaxPercentsMax.put(70, (TextView) mViewFragment.findViewById(R.id.tvRepMax70Res));
        mRepMaxPercentsMax.put(75, (TextView) mViewFragment.findViewById(R.id.tvRepMax75Res));
        mRepMaxPercentsMax.put(80, (TextView) mViewFragment.findViewById(R.id.tvRepMax80Res));
        mRepMaxPercentsMax.put(85, (TextView) mViewFragment.findViewById(R.id.tvRepMax85Res));
        mRepMaxPercentsMax.put(90, (TextView) mViewFragment.findViewById(R.id.tvRepMax90Res));
        mRepMaxPercentsMax.put(95, (TextView) mViewFragment.findViewById(R.id.tvRepMax95Res));
    }
}
