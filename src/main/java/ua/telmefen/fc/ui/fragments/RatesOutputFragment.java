/*
 * Shows the rates worked out from the user's data: optimal weight, resting metabolic rate, daily
 * calories, BMI with its status, maximum and training heart rate, and daily water intake. When
 * UserData arrives in the arguments, the first resume recalculates the rates with the current
 * calculation strategy, displays them, sends them to analytics and saves them. Otherwise it loads
 * and shows the stored rates. updateUserData is public, so a holder of the fragment can push new
 * data through the same path. On every resume the labels follow the current measurement, liquid
 * and energy units. The host must implement FragmentAnimatorListener.
 */
package ua.telmefen.fc.ui.fragments;

import android.animation.Animator;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import ua.telmefen.fc.R;
import ua.telmefen.fc.analytics.FCAnalytics;
import ua.telmefen.fc.api.base.EnergyUnit;
import ua.telmefen.fc.api.base.LiquidUnit;
import ua.telmefen.fc.api.base.MeasurementUnit;
import ua.telmefen.fc.api.base.entity.UserData;
import ua.telmefen.fc.api.base.entity.UserRates;
import ua.telmefen.fc.api.calculators.CalculationStrategy;
import ua.telmefen.fc.api.util.MathUtils;
import ua.telmefen.fc.managers.MeasurementsManager;
import ua.telmefen.fc.managers.RatesManager;
import ua.telmefen.fc.ui.listeners.FragmentAnimatorListener;
import ua.telmefen.fc.util.FCUtils;

public class RatesOutputFragment extends Fragment {
    public static final String TAG = RatesOutputFragment.class.getName();
    /**
     * The argument under this key must be a Serializable UserData; it is removed once it has been
     * read.
     */
    public static final String KEY_USER_DATA = "user_data";

    private RatesManager mRatesManager = new RatesManager();
    private MeasurementsManager mMeasurementsManager = new MeasurementsManager();
    /**
     * Set in onCreate when data arrives in the arguments and cleared after the first calculation,
     * so later resumes show the stored rates instead.
     */
    private boolean mPerformCalculation = false;

    private UserData mUserData;
    private UserRates mUserRates;
    /**
     * Refreshed on each onResume before initializeRates; updateUserData uses whatever strategy is
     * set at that moment.
     */
    private CalculationStrategy mCurrentStrategy;

    private FragmentAnimatorListener mFragmentAnimatorListener;

    @InjectView(R.id.tvRatesTextOptimalWeight) TextView mViewTextOptimalWeight;
    @InjectView(R.id.tvRatesTextWaterIntake) TextView mViewTextWaterIntake;
    @InjectView(R.id.tvRatesTextRMR) TextView mViewTextRmr;
    @InjectView(R.id.tvRatesTextDailyCal) TextView mViewTextDailyCal;

    @InjectView(R.id.tvRatesRMR) TextView mViewRMR;
    @InjectView(R.id.tvRatesDailyCal) TextView mViewDailyCal;
    @InjectView(R.id.tvRatesBMI) TextView mViewBMI;
    @InjectView(R.id.tvRatesHRMax) TextView mViewHRMax;
    @InjectView(R.id.tvRatesTHR) TextView mViewTHR;
    @InjectView(R.id.tvRatesWaterIntake) TextView mViewWaterIntake;
    @InjectView(R.id.tvRatesOptimalWeight) TextView mViewOptimalWeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // User data passed in arguments is consumed once to trigger a fresh calculation
        if (getArguments() != null && getArguments().getSerializable(KEY_USER_DATA) != null) {
            mUserData = (UserData) getArguments().getSerializable(KEY_USER_DATA);
            // The data returned by ensureUserDataCorrect replaces the data that was passed in.
            mUserData = mRatesManager.ensureUserDataCorrect(mUserData);
            mPerformCalculation = true;
            // Fragment arguments survive recreation, so removing the key keeps a recreated
            // fragment from recalculating from the old data.
            getArguments().remove(KEY_USER_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_rates_output, container, false);
        ButterKnife.inject(this, fragment);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mFragmentAnimatorListener = (FragmentAnimatorListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement FragmentAnimatorListener");
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        return mFragmentAnimatorListener.onCreateFragmentAnimator(nextAnim);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The strategy is found before initializeRates, because a pending calculation needs it.
        mCurrentStrategy = FCUtils.findCalculationStrategy();
        setupCorrectMeasurementText();
        initializeRates();
    }

    private void initializeRates() {
        if (mPerformCalculation) {
            updateUserData(mUserData);
            mPerformCalculation = false;
        } else {
            // loadRates may return null, and outputRates then leaves the views untouched.
            mUserRates = mRatesManager.loadRates();
            outputRates();
        }
    }

    public void updateUserData(UserData userData) {
        mUserData = userData;
        // The rates are calculated, sent to analytics, displayed and only then saved. Each call
        // replaces both mUserData and mUserRates.
        mUserRates = mRatesManager.calculateRates(mCurrentStrategy, mUserData);

        FCAnalytics.getInstance().sendUserRatesToAnalytics(
                mMeasurementsManager.getCurrentMeasurementUnit(),
                RatesOutputFragment.class.getName(),
                mUserRates);

        outputRates();

        mRatesManager.saveRates(mUserRates);
    }

    private void outputRates() {
        if (mUserRates != null) {
            // The int casts truncate, so a range from 61.7 to 78.3 is shown as "61-78"; the
            // training heart rate range is shown the same way.
            mViewOptimalWeight.setText(((int) mUserRates.getOptimalWeight().getFrom()) + "-" +
                    ((int) mUserRates.getOptimalWeight().getTo()));
            mViewRMR.setText(String.valueOf(mUserRates.getRestingMetabolicRate()));
            mViewDailyCal.setText(String.valueOf(mUserRates.getDailyCalories()));
            // The BMI and its status text are shown on two lines in one view.
            mViewBMI.setText(MathUtils.precision(2, mUserRates.getBodyMassIndex()) + "\n" +
                    FCUtils.weightStatusToString(getActivity(), mUserRates.getBodyMassIndexStatus()));
            mViewHRMax.setText(String.valueOf(mUserRates.getHeartRateMax()));
            mViewTHR.setText(((int) mUserRates.getTrainingHeartRate().getFrom()) + "-" +
                    ((int) mUserRates.getTrainingHeartRate().getTo()));
            // Truncated to two decimal places
            mViewWaterIntake.setText(String.valueOf(Math.floor(mUserRates.getDailyWaterIntake() * 100) / 100));
        }
    }

    private void setupCorrectMeasurementText() {
        String measurementUnit = mMeasurementsManager.getCurrentMeasurementUnit();
        String liquidUnit = mMeasurementsManager.getCurrentLiquidUnit();
        String energyUnit = mMeasurementsManager.getCurrentEnergyUnit();

        // Each unit type is checked on its own; a value that matches none of its cases leaves that
        // label with its layout text. Every label ends with a colon.
        if (liquidUnit.equals(LiquidUnit.LITRE)) {
            mViewTextWaterIntake.setText(getString(R.string.rates_daily_water) + " " +
                    getString(R.string.text_liters_brackets) + ":");
        }
        if (liquidUnit.equals(LiquidUnit.OUNCE)) {
            mViewTextWaterIntake.setText(getString(R.string.rates_daily_water) + " " +
                    getString(R.string.text_fl_ounces_brackets) + ":");
        }

        if (measurementUnit.equals(MeasurementUnit.KG_AND_METERS)) {
            mViewTextOptimalWeight.setText(getString(R.string.rates_optimal_weight) + " " +
                    getString(R.string.text_kg_brackets) + ":");
        }
        if (measurementUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            mViewTextOptimalWeight.setText(getString(R.string.rates_optimal_weight) + " " +
                    getString(R.string.text_pounds_brackets) + ":");
        }

        // The resting metabolic rate and daily calories labels always share the same energy unit.
        if (energyUnit.equals(EnergyUnit.CALORIES)) {
            mViewTextRmr.setText(getString(R.string.rates_basal_metabolism_calories) + " " +
                    getString(R.string.text_kcal_brackets) + ":");
            mViewTextDailyCal.setText(getString(R.string.rates_daily_calories) + " " +
                    getString(R.string.text_kcal_brackets) + ":");
        }
        if (energyUnit.equals(EnergyUnit.KILOJOULES)) {
            mViewTextRmr.setText(getString(R.string.rates_basal_metabolism_calories) + " " +
                    getString(R.string.text_kj_brackets) + ":");
            mViewTextDailyCal.setText(getString(R.string.rates_daily_calories) + " " +
                    getString(R.string.text_kj_brackets) + ":");
        }
    }

}
