package ua.telmefen.fc.util;

import android.content.Context;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.WeightStatus;
import ua.telmefen.fc.api.calculators.CalculationStrategy;
import ua.telmefen.fc.preferences.settings.EnergySettings;
import ua.telmefen.fc.preferences.settings.LiquidSettings;
import ua.telmefen.fc.preferences.settings.MeasurementSettings;

/**
 * Both DATABASE constants describe the same 100 g portion: 100 g / 28.3495 g per oz ≈ 3.5274 oz.
 */
public class FCUtils {

	/**
	 * Database constant value for g weight.<br>
	 * Info: database has information in grams for food products with weight = 100 g
	 */
	public static final double DATABASE_G_FOOD_WEIGHT = 100d;
	/**
	 * Database constant value for oz weight.<br>
	 * Info: database weight of food products in ounces = 3.5274 oz (equal to 100 g)
	 */
	public static final double DATABASE_OZ_FOOD_WEIGHT = 3.5274d;

	/**
	 * Creates {@link CalculationStrategy} from the chosen measurement, liquid and energy unit preferences.
	 *
	 * @return appropriate {@link CalculationStrategy} with specified factors
	 */
	public static CalculationStrategy findCalculationStrategy() {
		// read measurement unit preference
		String measurementUnit = MeasurementSettings.readPreferenceValue();
		// read liquid unit preference
		String liquidUnit = LiquidSettings.readPreferenceValue();
		// read energy unit preference
		String energyUnit = EnergySettings.readPreferenceValue();
		// return new strategy
		return new CalculationStrategy(measurementUnit, liquidUnit, energyUnit);
	}

	/**
	 * Return enum value to appropriate string value.
	 *
	 * @param context activity context to get string from resources
	 * @param weightStatus BMI enum
	 *
	 * @return string value of bmi status
	 */
	public static String weightStatusToString(Context context, String weightStatus) {
		String status;
		// Keys are BMI status names, mapped in order from rates_bmi_1 (very severely underweight)
		// to rates_bmi_8 (very severely obese). An unknown name returns null, and a null
		// weightStatus throws NullPointerException in the string switch.
		switch (weightStatus) {
			case WeightStatus.VERY_SEV_UNDERWEIGHT:
				status = context.getString(R.string.rates_bmi_1);
				break;
			case WeightStatus.SEV_UNDERWEIGHT:
				status = context.getString(R.string.rates_bmi_2);
				break;
			case WeightStatus.UNDERWEIGHT:
				status = context.getString(R.string.rates_bmi_3);
				break;
			case WeightStatus.NORMAL:
				status = context.getString(R.string.rates_bmi_4);
				break;
			case WeightStatus.OVERWEIGHT:
				status = context.getString(R.string.rates_bmi_5);
				break;
			case WeightStatus.OBESE:
				status = context.getString(R.string.rates_bmi_6);
				break;
			case WeightStatus.SEV_OBESE:
				status = context.getString(R.string.rates_bmi_7);
				break;
			case WeightStatus.VERY_SEV_OBESE:
				status = context.getString(R.string.rates_bmi_8);
				break;
			default:
				status = null;
				break;
		}
		return status;
	}
}
