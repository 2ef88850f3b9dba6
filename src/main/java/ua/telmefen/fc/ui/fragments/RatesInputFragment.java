/*
 * Collects the user's height, weight, goal weight, age, sex and activity level, checks them,
 * stores them through RatesManager and passes the stored UserData to the hosting activity. On
 * every resume the field labels are set for the current unit system, and any stored data is loaded
 * into the inputs. A tap on the save button validates the inputs, hides the keyboard, saves the
 * data and then calls onRatesSaved, in that order. The host activity must implement both
 * OnRatesSavedListener and FragmentAnimatorListener, which onAttach checks before any view exists.
 */
package ua.telmefen.fc.ui.fragments;

import android.animation.Animator;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.getbase.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ua.telmefen.fc.R;
import ua.telmefen.fc.analytics.FCAnalytics;
import ua.telmefen.fc.api.base.LifeActivity;
import ua.telmefen.fc.api.base.MeasurementUnit;
import ua.telmefen.fc.api.base.entity.UserData;
import ua.telmefen.fc.api.util.MathUtils;
import ua.telmefen.fc.managers.MeasurementsManager;
import ua.telmefen.fc.managers.RatesManager;
import ua.telmefen.fc.ui.listeners.FragmentAnimatorListener;
import ua.telmefen.fc.ui.validation.AlertRenderer;
import ua.telmefen.fc.util.InputUtil;
import ua.telmefen.fc.util.ViewUtils;
import ua.telmefen.fc.validation.EmptyValidator;
import ua.telmefen.fc.validation.Field;
import ua.telmefen.fc.validation.Range;
import ua.telmefen.fc.validation.RangeValidator;
import ua.telmefen.fc.validation.ValidationException;
import ua.telmefen.fc.validation.Validator;

public class RatesInputFragment extends Fragment {
    public static final String TAG = RatesInputFragment.class.getName();

    /**
     * Each fragment instance creates its own managers; they are final and never replaced.
     */
    private final RatesManager mRatesManager = new RatesManager();
    private final MeasurementsManager mMeasurementsManager = new MeasurementsManager();

    /**
     * Null until stored data is loaded or saveData creates one. It is reloaded on every onResume,
     * so changes held only in memory are replaced then.
     */
    private UserData mUserData;
    /**
     * Both listeners are the host activity itself, assigned in onAttach.
     */
    private OnRatesSavedListener mRatesSavedCallback;
    private FragmentAnimatorListener mFragmentAnimatorListener;

    /**
     * Labels whose text depends on the unit system; their text is set in
     * setupCorrectMeasurementText.
     */
    @InjectView(R.id.tvRatesTextHeight) TextView mViewTextHeight;
    @InjectView(R.id.tvRatesTextWeight) TextView mViewTextWeight;
    @InjectView(R.id.tvRatesTextGoalWeight) TextView mViewTextGoalWeight;

    /**
     * Height and age are parsed as integers and the two weights as decimals in saveData.
     */
    @InjectView(R.id.etRatesHeight) EditText mViewHeight;
    @InjectView(R.id.etRatesWeight) EditText mViewWeight;
    @InjectView(R.id.etRatesGoalWeight) EditText mViewGoalWeight;
    @InjectView(R.id.etRatesAge) EditText mViewAge;

    @InjectView(R.id.rbRatesMale) RadioButton mViewMale;
    @InjectView(R.id.rbRatesFemale) RadioButton mViewFemale;

    @InjectView(R.id.btnRatesSave) FloatingActionButton mViewSave;

    /**
     * The selected position is turned into a LifeActivity by parseLifeActivityPosition.
     */
    @InjectView(R.id.spinnerRatesActivity) Spinner mViewSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View fragment = inflater.inflate(R.layout.fragment_rates_input, container, false);
        initializeUi(fragment);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The save button is animated on every start, including each return from the background.
        ViewUtils.animateFloatingButton(getActivity(), mViewSave);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // The host chooses the animator from nextAnim; the listener is already set because
        // onAttach runs before any transition.
        return mFragmentAnimatorListener.onCreateFragmentAnimator(nextAnim);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every view field so no reference to the destroyed views remains; view fields must
        // not be used again until onCreateView injects them anew.
        ButterKnife.reset(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If only the second cast fails, mRatesSavedCallback has already been set, but the
        // rethrown exception still ends the attach.
        try {
            mRatesSavedCallback = (OnRatesSavedListener) activity;
            mFragmentAnimatorListener = (FragmentAnimatorListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnRatesSavedListener and FragmentAnimatorListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Labels are set first, and then the stored values are written into the inputs.
        setupCorrectMeasurementText();
        // loadUserData may return null, which outputData checks for; in that case the inputs keep
        // their current text.
        mUserData = mRatesManager.loadUserData();
        outputData();
    }

    private void initializeUi(View fragment) {
        // Injection must come first, because mViewSave is null until then.
        ButterKnife.inject(this, fragment);

        mViewSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveData may create mUserData, so the callback receives the freshly saved object
                // and never a null one. Nothing is saved or sent when validation fails.
                if (validate()) {
                    InputUtil.hideSoftKeyboard(getActivity());
                    saveData();
                    mRatesSavedCallback.onRatesSaved(mUserData);
                }
            }
        });

        ViewUtils.setFloatingButtonOutline(mViewSave);
    }

    private void saveData() {
        // A first save creates UserData tagged with the unit system that is current at that
        // moment.
        if (mUserData == null) {
            mUserData = new UserData(mMeasurementsManager.getCurrentMeasurementUnit());
        }
        String goalWeight = mViewGoalWeight.getText().toString();
        // The parsing relies on validate() having already rejected empty height, weight and age.
        mUserData.setHeight(Integer.parseInt(mViewHeight.getText().toString()));
        mUserData.setWeight(MathUtils.precision(2, Double.parseDouble(mViewWeight.getText().toString())));
        mUserData.setAge(Integer.parseInt(mViewAge.getText().toString()));
        // An empty goal weight falls back to the current weight
        mUserData.setGoalWeight(TextUtils.isEmpty(goalWeight) ? mUserData.getWeight() :
                MathUtils.precision(2, Double.parseDouble(goalWeight)));
        // Only the male button is read, so the data is saved as female whenever it is unchecked,
        // even if neither button is checked.
        mUserData.setMale(mViewMale.isChecked());
        mUserData.setLifeActivity(parseLifeActivityPosition(mViewSpinner.getSelectedItemPosition()));

        // Analytics receive the data before it is persisted.
        FCAnalytics.getInstance().sendUserDataToAnalytics(
                mMeasurementsManager.getCurrentMeasurementUnit(),
                RatesInputFragment.class.getName(),
                mUserData);

        mRatesManager.saveUserData(mUserData);
        ViewUtils.showSnackBarInfo(getActivity(), R.string.rates_data_saved);
    }

    private void outputData() {
        // With no stored data, nothing is written and the inputs stay as they are.
        if (mUserData != null) {
            mViewHeight.setText(String.valueOf(mUserData.getHeight()));
            // Weights are written with String.valueOf of a double, so a weight of 70 appears as
            // "70.0".
            mViewWeight.setText(String.valueOf(mUserData.getWeight()));
            mViewGoalWeight.setText(String.valueOf(mUserData.getGoalWeight()));
            mViewAge.setText(String.valueOf(mUserData.getAge()));
            if (mUserData.isMale()) {
                mViewMale.setChecked(true);
            } else {
                mViewFemale.setChecked(true);
            }
            // The enum's ordinal is used as the spinner position. This only matches
            // parseLifeActivityPosition when the ordinals run from 0 to 4 in the order listed
            // there.
            mViewSpinner.setSelection(mUserData.getLifeActivity().ordinal());
        }
    }

    /**
     * Maps spinner positions 0 to 4 to activity levels. For example, position 3 gives
     * HIGH_ACTIVITY, while any other value, such as -1 when nothing is selected, gives
     * AVERAGE_ACTIVITY.
     */
    private LifeActivity parseLifeActivityPosition(int selectedPosition) {
        LifeActivity activity;
        switch (selectedPosition) {
            case 0: activity = LifeActivity.SEDENTARY_LIFE; break;
            case 1: activity = LifeActivity.LOW_ACTIVITY; break;
            case 2: activity = LifeActivity.AVERAGE_ACTIVITY; break;
            case 3: activity = LifeActivity.HIGH_ACTIVITY; break;
            case 4: activity = LifeActivity.VERY_HIGH_ACTIVITY; break;
            default: activity = LifeActivity.AVERAGE_ACTIVITY;
        }
        return activity;
    }

    private void setupCorrectMeasurementText() {
        String measurementUnit = mMeasurementsManager.getCurrentMeasurementUnit();
        // The two checks are independent, and a unit string that matches neither leaves the labels
        // with their layout text. Metric labels show centimetres and kilograms; the other system
        // shows inches and pounds.
        if (measurementUnit.equals(MeasurementUnit.KG_AND_METERS)) {
            mViewTextHeight.setText(getString(R.string.rates_height) + " " + getString(R.string.text_cm_brackets));
            mViewTextWeight.setText(getString(R.string.rates_weight) + " " + getString(R.string.text_kg_brackets));
            mViewTextGoalWeight.setText(getString(R.string.rates_goal_weight) + " " + getString(R.string.text_kg_brackets));
        }
        if (measurementUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            mViewTextHeight.setText(getString(R.string.rates_height) + " " + getString(R.string.text_inches_brackets));
            mViewTextWeight.setText(getString(R.string.rates_weight) + " " + getString(R.string.text_pounds_brackets));
            mViewTextGoalWeight.setText(getString(R.string.rates_goal_weight) + " " + getString(R.string.text_pounds_brackets));
        }
    }

    private boolean validate() {
        // Height, weight and age are checked; a goal weight only when given, as saveData treats an
        // empty goal weight as the current weight. The same ranges apply in both unit systems:
        // height 50 to 300, weight 20 to 500, age 16 to 120.
        List<Field> fieldList = new ArrayList<>(Arrays.asList(
                Field.from(mViewHeight).setErrorText(getString(R.string.alert_fill_height))
                        .setRange(new Range(50.0, 300.0)),
                Field.from(mViewWeight).setErrorText(getString(R.string.alert_fill_weight))
                        .setRange(new Range(20.0, 500.0)),
                Field.from(mViewAge).setErrorText(getString(R.string.alert_fill_age))
                        .setRange(new Range(16.0, 120.0))
        ));
        // A goal weight may be left empty; one that is given must be a number.
        if (!TextUtils.isEmpty(mViewGoalWeight.getText())) {
            fieldList.add(Field.from(mViewGoalWeight).setErrorText(getString(R.string.alert_incorrect_weight)));
        }
        // The empty check covers the whole list first, so an empty field is reported with its
        // "fill in" message before any field is checked against its range.
        Validator emptyValidator = new EmptyValidator();
        Validator rangeValidator = new RangeValidator();
        try {
            emptyValidator.validate(fieldList);
            // Range failures report "incorrect value" instead of "fill in" messages
            fieldList.get(0).setErrorText(getString(R.string.alert_incorrect_height));
            fieldList.get(1).setErrorText(getString(R.string.alert_incorrect_weight));
            fieldList.get(2).setErrorText(getString(R.string.alert_incorrect_age));
            rangeValidator.validate(fieldList);
        } catch (ValidationException e) {
            // Only the field carried by the exception is shown to the user, and the save is
            // stopped.
            AlertRenderer.showFieldAlert(getActivity(), e.getField());
            return false;
        }
        return true;
    }

    /**
     * Implemented by the host activity, which receives the UserData that has just been saved.
     */
    public interface OnRatesSavedListener {
        void onRatesSaved(UserData userData);
    }

}
