/*
 * Plain JUnit checks of the unit-aware calculators and the conversion helpers. Each test builds a
 * calculator from a metric or imperial CalculationStrategy, feeds it fixed body figures and
 * asserts the results. Several checks feed imperial inputs equal to the metric ones and expect the
 * same answer in the other unit.
 */
package ua.telmefen.fc.api.calculators;

import org.junit.Test;

import java.util.Map;

import ua.telmefen.fc.api.base.Day;
import ua.telmefen.fc.api.base.LifeActivity;
import ua.telmefen.fc.api.util.MeasurementConversionUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class CalculatorsTest {

    /**
     * The unit names go in as body measures, liquid, then energy; the imperial set pairs pounds
     * and feet with ounces and kilojoules.
     */
    private static final CalculationStrategy METRIC = new CalculationStrategy("KG_AND_METERS", "LITRE", "CALORIES");
    private static final CalculationStrategy IMPERIAL = new CalculationStrategy("POUNDS_AND_FEETS", "OUNCE", "KILOJOULES");

    @Test
    public void ratesFollowTheFormulasInEitherUnits() {
        RatesCalculator metric = new RatesCalculator(METRIC);
        RatesCalculator imperial = new RatesCalculator(IMPERIAL);
        assertEquals(1781, metric.calcRestingMetabolicRate(80, 180, 30, true));
        assertEquals(1615, metric.calcRestingMetabolicRate(80, 180, 30, false));
        // 176.37 lb and 70.866 in are 80 kg and 180 cm, so the imperial result must be the metric
        // 1781 kcal in kilojoules, within 1.
        assertEquals(MeasurementConversionUtil.kcalToKj(1781),
                imperial.calcRestingMetabolicRate(176.37, 70.866, 30, true), 1);
        assertEquals(2448, metric.calcDailyCalories(1781, LifeActivity.LOW_ACTIVITY));
        // Height comes first, in centimetres: 80 / 1.8² = 24.69.
        assertEquals(24.69, metric.calcBMI(180, 80), 0.01);
        assertEquals(84.24, metric.calcOptimalWeight(true, 180).getTo(), 0.01);
        assertEquals(181, metric.calcMaxHeartRate(30));
        assertEquals(161.5, metric.calcTrainingHeartRate(30).getTo(), 0);
        assertEquals(2.8125, metric.calcWaterIntake(80, LifeActivity.LOW_ACTIVITY), 0.001);
        // 95.1 is the metric 2.8125 litres times 33.814 ounces per litre, so the ounce unit yields
        // the same daily amount.
        assertEquals(95.1, imperial.calcWaterIntake(176.37, LifeActivity.LOW_ACTIVITY), 0.1);
    }

    @Test
    public void bmiStatusBandsIncludeTheirLowerBound() {
        RatesCalculator calculator = new RatesCalculator(METRIC);
        // 18.99 and 19 straddle a band edge, showing that each band includes its lower bound; NaN
        // fits no band and must throw.
        assertEquals("UNDERWEIGHT", calculator.findBMIStatus(18.99));
        assertEquals("NORMAL", calculator.findBMIStatus(19));
        assertEquals("OVERWEIGHT", calculator.findBMIStatus(26));
        assertEquals("VERY_SEV_OBESE", calculator.findBMIStatus(40));
        try {
            calculator.findBMIStatus(Double.NaN);
            fail();
        } catch (IllegalArgumentException expected) {
            // no status for NaN
        }
        try {
            // A liquid unit name the calculator does not know makes the water intake throw.
            new RatesCalculator(new CalculationStrategy("KG_AND_METERS", "GALLON", "CALORIES"))
                    .calcWaterIntake(80, LifeActivity.LOW_ACTIVITY);
            fail();
        } catch (IllegalArgumentException expected) {
            // unknown liquid unit
        }
    }

    @Test
    public void bodyFatTypeBoundsAndInvalidPercent() throws CalculationException {
        BodyFatCalculator calculator = new BodyFatCalculator(METRIC);
        // Each pair sits on a band edge: 13 and 24 still fall in the lower type, 13.1 and 24.1 in
        // the next, so upper bounds are inclusive; the flag picks which set of bands applies.
        assertEquals(0, calculator.findBodyFatType(13, false));
        assertEquals(1, calculator.findBodyFatType(13.1, false));
        assertEquals(3, calculator.findBodyFatType(24, true));
        assertEquals(4, calculator.findBodyFatType(24.1, true));
        // A negative or NaN percent has no type and must raise the checked CalculationException.
        for (double invalid : new double[]{-1, Double.NaN}) {
            try {
                calculator.findBodyFatType(invalid, true);
                fail();
            } catch (CalculationException expected) {
                // the screen shows its invalid data message
            }
        }
        assertEquals(16.11, calculator.calcBodyFatPercent(true, 180, 85, 0, 38), 0.01);
        // The same body in inches, each centimetre figure divided by 2.54, must give the same
        // percentage.
        assertEquals(16.11, new BodyFatCalculator(IMPERIAL)
                .calcBodyFatPercent(true, 180 / 2.54, 85 / 2.54, 0, 38 / 2.54), 0.01);
    }

    @Test
    public void repMaxAndItsPercentages() {
        RepMaxCalculator calculator = new RepMaxCalculator(METRIC);
        // One rep returns the lifted weight itself; ten reps give 133.33, which matches 100 × (1 +
        // 10/30).
        assertEquals(100, calculator.calcOneRepMax(100, 1), 0);
        assertEquals(133.33, calculator.calcOneRepMax(100, 10), 0.01);
        // The map is keyed by whole percentages and holds ten of them.
        Map<Integer, Double> percentages = calculator.calcRepsPercentage(112.4);
        assertEquals(10, percentages.size());
        // tenths of the weight: the screen divides by 10, giving 89.9 for 80 %
        assertEquals(899, percentages.get(80), 0);
    }

    @Test
    public void weightPredictionDays() {
        // Losing or gaining the same 5 kg takes the same 76 days and no change takes 0; the
        // imperial strategy reads 200 and 190 as pounds.
        assertEquals(76, new WeightPredictionCalculator(METRIC).predictWeightReachDays(80, 75));
        assertEquals(76, new WeightPredictionCalculator(METRIC).predictWeightReachDays(75, 80));
        assertEquals(0, new WeightPredictionCalculator(METRIC).predictWeightReachDays(80, 80));
        assertEquals(61, new WeightPredictionCalculator(IMPERIAL).predictWeightReachDays(200, 190));
    }

    @Test
    public void caloriesSuggestionsFollowTheGoal() {
        CaloriesSuggestionsCalculator calculator = new CaloriesSuggestionsCalculator(METRIC);
        // Against a 2000 maintenance intake, losing gives 1600 (-20 %), gaining gives 2400 (+20 %)
        // and holding keeps 2000; the extreme loss gives 1200 (-40 %).
        assertEquals(1600, calculator.suggestGoalWeightIntake(80, 75, 2000));
        assertEquals(2400, calculator.suggestGoalWeightIntake(75, 80, 2000));
        assertEquals(2000, calculator.suggestGoalWeightIntake(80, 80, 2000));
        assertEquals(1200, calculator.suggestExtremeGoalWeightIntake(80, 75, 2000));
        // The cycle varies the 1600 loss intake by day: Tuesday's 1280 is 80 %, Wednesday's 1920
        // is 120 % and Saturday's 1760 is 110 %; at equal weights Sunday is 120 % of 2000.
        Map<Day, Integer> cycle = calculator.suggestSevenDaysCalorieCycle(80, 75, 2000);
        assertEquals(Integer.valueOf(1280), cycle.get(Day.TUESDAY));
        assertEquals(Integer.valueOf(1920), cycle.get(Day.WEDNESDAY));
        assertEquals(Integer.valueOf(1760), cycle.get(Day.SATURDAY));
        assertEquals(Integer.valueOf(2400), calculator.suggestSevenDaysCalorieCycle(80, 80, 2000).get(Day.SUNDAY));
    }

    @Test
    public void unitConversions() {
        // 100 kcal gives 418 kJ and 100 kJ gives 23 kcal rather than 24, so the energy conversions
        // cut to whole numbers instead of rounding.
        assertEquals(418, MeasurementConversionUtil.kcalToKj(100));
        assertEquals(23, MeasurementConversionUtil.kjToKcal(100));
        assertEquals(0.45359237, MeasurementConversionUtil.poundsToKg(1), 1e-9);
        assertEquals(2.54, MeasurementConversionUtil.inchToCm(1), 1e-9);
        assertEquals(33.814, MeasurementConversionUtil.litersToOuncesUS(1), 0.001);
        assertEquals(1, MeasurementConversionUtil.gramsToOunces(28.349523125), 1e-9);
    }
}
