package ua.telmefen.fc.api.calculators;

import ua.telmefen.fc.api.base.EnergyUnit;
import ua.telmefen.fc.api.base.LifeActivity;
import ua.telmefen.fc.api.base.LiquidUnit;
import ua.telmefen.fc.api.base.MeasurementUnit;
import ua.telmefen.fc.api.base.ResultRange;
import ua.telmefen.fc.api.base.WeightStatus;
import ua.telmefen.fc.api.util.MeasurementConversionUtil;

/* Class, what contains methods to calculate RMC, BMI, daily calories, daily water intake, Heart Rate and optimal user
   weight. Each method returns value of calculated parameter with specified data. Focused on providing only
   calculation core.
 */
public class RatesCalculator extends Calculator {

    public RatesCalculator(CalculationStrategy calculationStrategy){
        super(calculationStrategy);
    }

    /* Method for calculating Resting Metabolic Rate using specified weight, height, age in years and gender.
       Returns value in kilocalories, or in kilojoules if the energy unit is not calories
     */
    public int calcRestingMetabolicRate(double weight, double height, int age, boolean isMale) {

        // Inputs are taken as inches and pounds for "POUNDS_AND_FEETS", and as centimetres and
        // kilograms otherwise.
        double heightInCentimeters = height;
        double weightInUnits = weight;

        if (mCalculationStrategy.getMeasurementUnit().equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            heightInCentimeters = MeasurementConversionUtil.inchToCm(heightInCentimeters);
            weightInUnits = MeasurementConversionUtil.poundsToKg(weightInUnits);

        }

        double bmc;

        if (isMale) {
            // Example: a man of 80 kg, 180 cm and age 30 gives 799.2 + 1125 - 147.6 + 5 = 1781.6,
            // stored as 1781.
            bmc = 9.99 * weightInUnits + 6.25 * heightInCentimeters - 4.92 * age + 5;

        } else {
            bmc = 9.99 * weightInUnits + 6.25 * heightInCentimeters - 4.92 * age - 161;

        }

        // Truncation comes before abs, so a negative estimate turns positive instead of failing.
        int result = Math.abs((int) bmc);

        // BMR is always calculated in KCals, so providing conversion to International Units (KJ) if needed
        if(!mCalculationStrategy.getEnergyUnit().equals(EnergyUnit.CALORIES))
            result = MeasurementConversionUtil.kcalToKj(result);

        return result;
    }


    /* Method for calculating the optimal weight range for user with specified height. The result depends
       on gender
    */
    public ResultRange calcOptimalWeight(boolean isMale, double height) {

        double heightInCentimeters = height;

        if (mCalculationStrategy.getMeasurementUnit().equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            heightInCentimeters = MeasurementConversionUtil.inchToCm(heightInCentimeters);
        }

        double bmiFromInKg;
        double bmiToInKg;

        if (isMale) {
            // Example for 180 cm: 1.8 squared is 3.24, so a man gets 68.04 to 84.24 kg and a woman
            // 61.56 to 77.76 kg.
            bmiFromInKg = 21 * (heightInCentimeters / 100) * (heightInCentimeters / 100);
            bmiToInKg = 26 * (heightInCentimeters / 100) * (heightInCentimeters / 100);

        } else {
            bmiFromInKg = 19 * (heightInCentimeters / 100) * (heightInCentimeters / 100);
            bmiToInKg = 24 * (heightInCentimeters / 100) * (heightInCentimeters / 100);

        }

        ResultRange result;

        // An unknown unit passes the conversion step above unchanged and is rejected only here.
        if (mCalculationStrategy.getMeasurementUnit().equals(MeasurementUnit.KG_AND_METERS)) {
            result = new ResultRange(bmiFromInKg, bmiToInKg);

        } else if (mCalculationStrategy.getMeasurementUnit().equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            result = new ResultRange(MeasurementConversionUtil.kgToPounds(bmiFromInKg),
                    MeasurementConversionUtil.kgToPounds(bmiToInKg));

        } else {
            throw new IllegalArgumentException("Unsupported measurement unit");
        }

        return result;
    }


    /* Method for calculating necessary daily calories to maintain the current weight and specified by user
       exercises routine average activeness. Requires getting the RMC from a function above, so overall process
       can be launched one by one.
    */
    public int calcDailyCalories(double restingMetabolicRate, LifeActivity lifeActivity) {
        // The result keeps the unit of restingMetabolicRate, so kilojoules in give kilojoules out.
        double result = restingMetabolicRate * lifeActivity.getDailyCaloriesCoefficient();
        return Math.abs((int) result);
    }


    /* Method for calculating the BMI using specified height and weight for any gender.
    */
    public double calcBMI(double height, double weight) {
        double heightInCentimeters = height;
        double weightInUnits = weight;

        if (mCalculationStrategy.getMeasurementUnit().equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            heightInCentimeters = MeasurementConversionUtil.inchToCm(heightInCentimeters);
            weightInUnits = MeasurementConversionUtil.poundsToKg(weightInUnits);

        }

        // Example: 80 kg at 180 cm gives 80 / 3.24, about 24.69. A zero height gives an infinite
        // result or NaN, not an exception.
        return weightInUnits / ((heightInCentimeters / 100) * (heightInCentimeters / 100));
    }


    // Method that returns the status of the body due to specified BMI value.
    public String findBMIStatus(double BMI) {

        // Each band includes its lower bound, so 19 is NORMAL and 26 is OVERWEIGHT. The bounds
        // must stay ascending for the chain below to work.
        final double[] BMI_RANGE = {15, 16, 19, 26, 30, 35, 40};
        String status;

        if (BMI < BMI_RANGE[0]) {
            status = WeightStatus.VERY_SEV_UNDERWEIGHT;

        } else if (BMI >= BMI_RANGE[0] && BMI < BMI_RANGE[1]) {
            status = WeightStatus.SEV_UNDERWEIGHT;

        } else if (BMI >= BMI_RANGE[1] && BMI < BMI_RANGE[2]) {
            status = WeightStatus.UNDERWEIGHT;

        } else if (BMI >= BMI_RANGE[2] && BMI < BMI_RANGE[3]) {
            status = WeightStatus.NORMAL;

        } else if (BMI >= BMI_RANGE[3] && BMI < BMI_RANGE[4]) {
            status = WeightStatus.OVERWEIGHT;

        } else if (BMI >= BMI_RANGE[4] && BMI < BMI_RANGE[5]) {
            status = WeightStatus.OBESE;

        } else if (BMI >= BMI_RANGE[5] && BMI < BMI_RANGE[6]) {
            status = WeightStatus.SEV_OBESE;

        } else if (BMI >= BMI_RANGE[6]) {
            status = WeightStatus.VERY_SEV_OBESE;

        } else {
            // Reached only for NaN, which fails every comparison. Positive infinity counts as
            // VERY_SEV_OBESE.
            throw new IllegalArgumentException("Unexpected error. Cannot find BMI status.");

        }

        return status;
    }


    // Heart Rate Max calculation based on age for all people
    public int calcMaxHeartRate(int age) {
        // Example: age 30 gives 163 + 34.8 - 16.2 = 181.6, returned as 181.
        double hrMax = 163 + (1.16 * age) - (0.018 * age * age);
        return Math.abs((int) hrMax);
    }


    /* Training heart rate range calculation as 65% and 85% of (220 - age), rounded to two decimals
    */
    public ResultRange calcTrainingHeartRate(int age) {
        double hrrFrom = Math.abs((220 - age) * 0.65);
        double hrrTo = Math.abs((220 - age) * 0.85);

        // Example: age 30 gives 123.5 to 161.5. For ages over 220, abs turns the negative products
        // positive.
        return new ResultRange(Math.round(hrrFrom * 100) / 100.0, Math.round(hrrTo * 100) / 100.0);
    }


    /* Method for calculating the Water Intake Rate using coefficients for every common activity, chosen by user.
       The weight is taken in pounds; the answer is in liters, or in US ounces if the liquid unit is ounce.
    */
    public double calcWaterIntake(double weight, LifeActivity lifeActivity) {

        double weightInUnits;

        // The formula needs pounds, so kilograms are converted first. Any other unit throws before
        // anything is computed.
        if (mCalculationStrategy.getMeasurementUnit().equals(MeasurementUnit.KG_AND_METERS)) {
            weightInUnits = MeasurementConversionUtil.kgToPounds(weight);

        } else if (mCalculationStrategy.getMeasurementUnit().equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            weightInUnits = weight;

        } else {
            throw new IllegalArgumentException("Unsupported measurement unit");
        }

        // The product of coefficient and pounds is scaled by 28.3495 / 1000 to give litres.
        double result = lifeActivity.getWaterIntakeCoefficient() * weightInUnits * 28.3495 / 1000;

        // The liquid unit is checked only after computing. LITRE returns the value as computed,
        // and any unit other than OUNCE or LITRE throws.
        if (mCalculationStrategy.getLiquidUnit().equals(LiquidUnit.OUNCE)) {
            result = MeasurementConversionUtil.litersToOuncesUS(result);

        } else if (!mCalculationStrategy.getLiquidUnit().equals(LiquidUnit.LITRE)) {
            throw new IllegalArgumentException("Unsupported liquid unit");
        }

        return result;
    }
}
