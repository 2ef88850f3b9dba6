package ua.telmefen.fc.api.util;

import javax.measure.converter.UnitConverter;
import javax.measure.quantity.Energy;
import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;
import javax.measure.unit.UnitFormat;

/**
 * Here unit conversion rates are managed.
 */
public final class MeasurementConversionUtil {

    /**
     * Defines the calorie as 4.184 joules, since no calorie unit is used from NonSI.
     */
    public static final Unit<Energy> CALORIE = SI.JOULE.times(4.184);

    static {
        // Registers the label and alias on the shared UnitFormat instance once, at class load, so
        // every parse and format using it recognises "calories" and "cal".
        UnitFormat.getInstance().label(CALORIE, "calories");
        UnitFormat.getInstance().alias(CALORIE, "cal");
    }

    /**
     * prevent instantiation.
     */
    private MeasurementConversionUtil() {

    }

    /**
     * @param kilograms vlue in kg.
     * @return value converted to pounds.
     */
    public static double kgToPounds(double kilograms) {
        // A new converter is obtained on each call. 1 kg is about 2.2046 lb.
        UnitConverter toPounds = SI.KILOGRAM.getConverterTo(NonSI.POUND);
        return toPounds.convert(kilograms);
    }

    /**
     * @param pounds value in pounds.
     * @return value converted to kg.
     */
    public static double poundsToKg(double pounds) {
        // 1 lb is exactly 0.45359237 kg.
        UnitConverter toKg = NonSI.POUND.getConverterTo(SI.KILOGRAM);
        return toKg.convert(pounds);
    }

    /**
     * @param feet value in feet.
     * @return value converted to m.
     */
    public static double feetToMeter(double feet) {
        // 1 ft is exactly 0.3048 m.
        UnitConverter toMeter = NonSI.FOOT.getConverterTo(SI.METER);
        return toMeter.convert(feet);
    }

    /**
     * @param meter value in m.
     * @return value converted to feet.
     */
    public static double meterToFeet(double meter) {
        UnitConverter toFeet = SI.METER.getConverterTo(NonSI.FOOT);
        return toFeet.convert(meter);
    }

    /**
     * @param inch value in inch.
     * @return value converted to cm.
     */
    public static double inchToCm(double inch) {
        // 1 in is exactly 2.54 cm.
        UnitConverter toCm = NonSI.INCH.getConverterTo(SI.CENTIMETER);
        return toCm.convert(inch);
    }

    /**
     * @param cm value in cm.
     * @return value converted to inch.
     */
    public static double cmToInch(double cm) {
        UnitConverter toInch = SI.CENTIMETER.getConverterTo(NonSI.INCH);
        return toInch.convert(cm);
    }

    /**
     * convert litres to ounces(US!).
     *
     * @param litres value to be converted.
     * @return converted value.
     */
    public static double litersToOuncesUS(double litres) {
        // Uses US fluid ounces, not imperial ones. 1 l is about 33.814 US fl oz.
        UnitConverter toOunces = NonSI.LITER.getConverterTo(NonSI.OUNCE_LIQUID_US);
        return toOunces.convert(litres);
    }

    /**
     * convert oz um (US!) into l.
     *
     * @param ounces value to be converted.
     * @return converted value.
     */
    public static double ouncesUSToLiters(double ounces) {
        UnitConverter toLiters = NonSI.OUNCE_LIQUID_US.getConverterTo(NonSI.LITER);
        return toLiters.convert(ounces);
    }

    /**
     * convert l to US gallons.
     *
     * @param litres value to be converted.
     * @return converted value.
     */
    public static double litersToGallons(double litres) {
        // 1 US gallon is exactly 3.785411784 l.
        UnitConverter toGallons = NonSI.LITER.getConverterTo(NonSI.GALLON_LIQUID_US);
        return toGallons.convert(litres);
    }

    /**
     * convert us gallons to l.
     *
     * @param gallons value to be converted.
     * @return converted value.
     */
    public static double gallonsToLiters(double gallons) {
        UnitConverter toLiters = NonSI.GALLON_LIQUID_US.getConverterTo(NonSI.LITER);
        return toLiters.convert(gallons);
    }


    /**
     * convert grams to ounces.
     *
     * @param grams value to be converted.
     * @return converted value.
     */
    public static double gramsToOunces(double grams) {
        // NonSI.OUNCE is the weight ounce, a sixteenth of a pound (about 28.35 g), unrelated to
        // the liquid ounces above.
        UnitConverter toOunces = SI.GRAM.getConverterTo(NonSI.OUNCE);
        return toOunces.convert(grams);
    }

    /**
     * convert oz into g.
     *
     * @param ounces value to be converted.
     * @return converted value.
     */
    public static double ouncesToGrams(double ounces) {
        UnitConverter toGrams = NonSI.OUNCE.getConverterTo(SI.GRAM);
        return toGrams.convert(ounces);
    }

    /**
     * convert kJoule to cal.
     *
     * @param kJoule value to be converted.
     * @return converted value.
     */
    public static int kjToKcal(double kJoule) {
        // The int cast truncates toward zero rather than rounding. For example, 100 kJ is 23.9
        // kcal and returns 23.
        UnitConverter toKcal = SI.KILO(SI.JOULE).getConverterTo(SI.KILO(CALORIE));
        return (int) toKcal.convert(kJoule);
    }

    /**
     * convert cal into kJ.
     *
     * @param kCal value to be converted.
     * @return converted value.
     */
    public static int kcalToKj(double kCal) {
        // Truncates as well. For example, 100 kcal is 418.4 kJ and returns 418.
        UnitConverter toKj = SI.KILO(CALORIE).getConverterTo(SI.KILO(SI.JOULE));
        return (int) toKj.convert(kCal);
    }

}
