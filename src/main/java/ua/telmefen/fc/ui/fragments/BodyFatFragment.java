/*
 * Calculates a body fat percentage from height, waist and neck entries, plus hip for women, and
 * shows it with a category label. onCreateView inflates the layout, binds the widgets and wires
 * the calculate button and the sex radio group. onResume rebuilds the calculator and relabels the
 * inputs in cm or inches. A click on the button runs validate and then findBodyFat. Input problems
 * show a field alert, calculation failures show a snack bar, and success writes the text into the
 * result view.
 */
package ua.telmefen.fc.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.BodyFatType;
import ua.telmefen.fc.api.base.MeasurementUnit;
import ua.telmefen.fc.api.calculators.BodyFatCalculator;
import ua.telmefen.fc.api.calculators.CalculationException;
import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.managers.MeasurementsManager;
import ua.telmefen.fc.ui.validation.AlertRenderer;
import ua.telmefen.fc.util.FCUtils;
import ua.telmefen.fc.util.InputUtil;
import ua.telmefen.fc.util.ViewUtils;
import ua.telmefen.fc.validation.EmptyValidator;
import ua.telmefen.fc.validation.Field;
import ua.telmefen.fc.validation.Range;
import ua.telmefen.fc.validation.RangeValidator;
import ua.telmefen.fc.validation.ValidationException;
import ua.telmefen.fc.validation.Validator;

public class BodyFatFragment extends BaseCalculatorFragment implements View.OnClickListener {

  public static final String TAG = BodyFatFragment.class.getName();
  /**
   * Recreated on every resume from whatever FCUtils.findCalculationStrategy returns at that
   * moment.
   */
  private BodyFatCalculator mBodyFatCalculator;

  /**
   * Root of the inflated layout, kept so initializeUI and the radio listener can find views that
   * are not injected.
   */
  private View mViewFragment;
  /**
   * Package-visible so the view injector can assign them; they hold views only between
   * onCreateView and onDestroyView.
   */
  @InjectView(R.id.etBodyFatHeight) EditText mViewHeight;
  @InjectView(R.id.etBodyFatWaist) EditText mViewWaist;
  @InjectView(R.id.etBodyFatNeck) EditText mViewNeck;
  @InjectView(R.id.etBodyFatHip) EditText mViewHip;
  @InjectView(R.id.radioBodyFatMale) RadioButton mViewMale;
  @InjectView(R.id.tvBodyFatResult) TextView mViewBodyFatResult;
  @InjectView(R.id.tvBodyFatHeight) TextView mViewBodyFatHeight;
  @InjectView(R.id.tvBodyFatNeck) TextView mViewBodyFatNeck;
  @InjectView(R.id.tvBodyFatWaist) TextView mViewBodyFatWaist;
  @InjectView(R.id.tvBodyFatHips) TextView mViewBodyFatHips;

  /**
   * Read on each resume to pick the unit suffix for the input labels.
   */
  private MeasurementsManager mMeasurementsManager = new MeasurementsManager();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    mViewFragment = inflater.inflate(R.layout.fragment_body_fat, container, false);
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
  public void onClick(View v) {
    // Only the calculate button is registered with this listener, in initializeUI, so other ids
    // fall through with no effect.
    switch (v.getId()) {
      case R.id.btnCalcBody:
        // validate shows its own alert and returns false on bad input, so nothing is calculated
        // then.
        if (validate()) {
          try {
            String result = findBodyFat();
            mViewBodyFatResult.setText(result);
          } catch (CalculationException e) {
            Logger.getInstance().info("Body fat calculation error", e);
            ViewUtils.showSnackBarError(getActivity(), R.string.bodyfat_invalid_data);
          }
        }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    mBodyFatCalculator = new BodyFatCalculator(FCUtils.findCalculationStrategy());
    setupCorrectMeasurementText();
  }

  private String findBodyFat() throws CalculationException {
    InputUtil.hideSoftKeyboard(getActivity());

    int height = Integer.valueOf(mViewHeight.getText().toString());
    int waist = Integer.valueOf(mViewWaist.getText().toString());
    int neck = Integer.valueOf(mViewNeck.getText().toString());

    int hip;
    // Hip is hidden and not validated for men, so 0 is passed instead of reading the field.
    if (mViewMale.isChecked()) {
      hip = 0;
    } else {
      hip = Integer.parseInt(mViewHip.getText().toString());
    }
    double fatPercent =
        mBodyFatCalculator.calcBodyFatPercent(mViewMale.isChecked(), height, waist, hip, neck);
    // Rounds to two decimals; for example 18.456 becomes 1845.6, rounds to 1846, then 18.46. The
    // cast to double keeps the division from truncating the long. The newline separates the number
    // from the category text.
    StringBuilder sb = new StringBuilder(String.valueOf((double) Math.round(fatPercent * 100) / 100) + "\n");

    // body fat type: 0 essential, 1 athlete, 2 fitness, 3 average, 4 obese
    switch (mBodyFatCalculator.findBodyFatType(fatPercent, mViewMale.isChecked())) {
      case BodyFatType.ESSENTIAL:
        sb.append(getResources().getString(R.string.bodyfat_result_essential));
        break;
      case BodyFatType.ATHLETE:
        sb.append(getResources().getString(R.string.bodyfat_result_athlete));
        break;
      case BodyFatType.FITNESS:
        sb.append(getResources().getString(R.string.bodyfat_result_fitness));
        break;
      case BodyFatType.AVERAGE:
        sb.append(getResources().getString(R.string.bodyfat_result_average));
        break;
      case BodyFatType.OBESE:
        sb.append(getResources().getString(R.string.bodyfat_result_obese));
        break;
    }

    // A type matching no case leaves only the number and its trailing newline.
    return sb.toString();
  }

  /**
   * Runs two passes over one list: first an empty check with the fill-in messages, then a range
   * check with the correct-value messages. Returns true only when both passes complete.
   */
  private boolean validate() {

    // The list is copied into an ArrayList because the hip field may be appended and Arrays.asList
    // is fixed-size. The order height, neck, waist is relied on by the index-based message swap
    // below.
    List<Field> fields = new ArrayList<Field>(Arrays.asList(
        Field.from(mViewHeight)
            .setErrorText(getString(R.string.alert_fill_height))
            .setRange(new Range(50, 300)),
        Field.from(mViewNeck)
            .setErrorText(getString(R.string.alert_fill_neck))
            .setRange(new Range(1, 50)),
        Field.from(mViewWaist)
            .setErrorText(getString(R.string.alert_fill_waist))
            .setRange(new Range(30, 250))
    ));

    // Hip is checked only when female is selected, which matches the row being visible.
    if (!mViewMale.isChecked()) {
      fields.add(Field.from(mViewHip)
          .setErrorText(getString(R.string.alert_fill_hip))
          .setRange(new Range(30, 200)));
    }

    Validator emptyViewValidator = new EmptyValidator();
    Validator rangeValidator = new RangeValidator();
    try {
      emptyViewValidator.validate(fields);
      // Error texts are replaced only after the empty check passes, so a range failure reports a
      // correct-value message instead of a fill-in one. Indexes 0 to 3 follow the order the fields
      // were added.
      fields.get(0).setErrorText(getString(R.string.bodyfat_correct_height));
      fields.get(1).setErrorText(getString(R.string.bodyfat_correct_neck));
      fields.get(2).setErrorText(getString(R.string.bodyfat_correct_waist));

      if (!mViewMale.isChecked()) {
        fields.get(3).setErrorText(getString(R.string.bodyfat_correct_hip));
      }
      rangeValidator.validate(fields);
      return true;
    } catch (ValidationException e) {
      // The exception carries the field that failed, and the alert is shown for that field.
      AlertRenderer.showFieldAlert(getActivity(), e.getField());
    }

    return false;
  }

  /**
   * When the unit matches neither constant, the labels keep the text from the layout.
   */
  private void setupCorrectMeasurementText() {
    final String measurementUnit = mMeasurementsManager.getCurrentMeasurementUnit();

    if (measurementUnit.equals(MeasurementUnit.KG_AND_METERS)) {
      mViewBodyFatHeight.setText(getString(R.string.rates_height) + " " + getString(R.string.text_cm_brackets) + ":");
      mViewBodyFatNeck.setText(getString(R.string.bodyfat_neck) + " " + getString(R.string.text_cm_brackets) + ":");
      mViewBodyFatWaist.setText(getString(R.string.bodyfat_waist) + " " + getString(R.string.text_cm_brackets) + ":");
      mViewBodyFatHips.setText(getString(R.string.bodyfat_hip) + " " + getString(R.string.text_cm_brackets) + ":");
    }

    if (measurementUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
      mViewBodyFatHeight.setText(getString(R.string.rates_height) + " " + getString(R.string.text_inches_brackets) + ":");
      mViewBodyFatNeck.setText(getString(R.string.bodyfat_neck) + " " + getString(R.string.text_inches_brackets) + ":");
      mViewBodyFatWaist.setText(getString(R.string.bodyfat_waist) + " " + getString(R.string.text_inches_brackets) + ":");
      mViewBodyFatHips.setText(getString(R.string.bodyfat_hip) + " " + getString(R.string.text_inches_brackets) + ":");
    }
  }

  /**
   * The hip row's starting visibility comes from the layout; this listener changes it only on
   * later radio changes.
   */
  private void initializeUI() {

    mViewFragment.findViewById(R.id.btnCalcBody).setOnClickListener(this);

    RadioGroup sexRadioGroup = (RadioGroup) mViewFragment.findViewById(R.id.radioGroupBodyFatSex);
    sexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Female shows the hip row, and any other checked id hides it with GONE so it takes no
        // space.
        if (checkedId == R.id.radioBodyFatFemale) {
          mViewFragment.findViewById(R.id.tableRowBodyHip).setVisibility(View.VISIBLE);
        } else {
          mViewFragment.findViewById(R.id.tableRowBodyHip).setVisibility(View.GONE);
        }
      }
    });
  }
}
