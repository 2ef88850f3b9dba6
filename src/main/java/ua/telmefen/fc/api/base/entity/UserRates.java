/*
 * Holds the results of one calculation run, each tagged with a measurement, liquid and energy
 * unit. cloneToUnit converts the three unit-dependent groups independently: optimal weight by
 * measurement unit, water intake by liquid unit, and daily calories with resting metabolic rate by
 * energy unit. For each group, a pair of known units goes through MeasurementConversionUtil, an
 * unchanged unit copies the value, and any other pair throws IllegalArgumentException. BMI, its
 * status and both heart-rate values do not depend on units and are copied unchanged.
 */
package ua.telmefen.fc.api.base.entity;

import java.io.Serializable;

import ua.telmefen.fc.api.base.EnergyUnit;
import ua.telmefen.fc.api.base.LiquidUnit;
import ua.telmefen.fc.api.base.MeasurementUnit;
import ua.telmefen.fc.api.base.ResultRange;
import ua.telmefen.fc.api.util.MeasurementConversionUtil;

/* Class for storing various calculation results.
 */
public class UserRates implements Serializable {
    /**
     * These three tags are fixed in the constructor and have no setters; the only way to change
     * units is cloneToUnit.
     */
    private String mMeasurementUnit;
    private String mLiquidUnit;
    private String mEnergyUnit;

    /**
     * These two are energy values read in mEnergyUnit, while mHeartRateMax is a plain count that
     * no conversion touches.
     */
    private int mRestingMetabolicRate;
    private int mDailyCalories;
    private int mHeartRateMax;

    private double mBodyMassIndex;
    private double mDailyWaterIntake;

    /**
     * Only mOptimalWeight is converted by cloneToUnit; mTrainingHeartRate is passed on as the same
     * reference.
     */
    private ResultRange mTrainingHeartRate;
    private ResultRange mOptimalWeight;

    private String mBodyMassIndexStatus;


    public UserRates(String measurementUnit, String liquidUnit, String energyUnit) {
        mMeasurementUnit = measurementUnit;
        mLiquidUnit = liquidUnit;
        mEnergyUnit = energyUnit;
    }


    public int getRestingMetabolicRate() {
        return mRestingMetabolicRate;
    }


    public UserRates setRestingMetabolicRate(int restingMetabolicRate) {
        mRestingMetabolicRate = restingMetabolicRate;

        return this;
    }


    public int getDailyCalories() {
        return mDailyCalories;
    }


    public UserRates setDailyCalories(int dailyCalories) {
        mDailyCalories = dailyCalories;

        return this;
    }


    public int getHeartRateMax() {
        return mHeartRateMax;
    }


    public UserRates setHeartRateMax(int heartRateMax) {
        mHeartRateMax = heartRateMax;

        return this;
    }


    public double getBodyMassIndex() {
        return mBodyMassIndex;
    }


    public UserRates setBodyMassIndex(double bodyMassIndex) {
        mBodyMassIndex = bodyMassIndex;

        return this;
    }


    public double getDailyWaterIntake() {
        return mDailyWaterIntake;
    }


    public UserRates setDailyWaterIntake(double dailyWaterIntake) {
        mDailyWaterIntake = dailyWaterIntake;

        return this;
    }


    public ResultRange getTrainingHeartRate() {
        return mTrainingHeartRate;
    }


    public UserRates setTrainingHeartRate(ResultRange trainingHeartRate) {
        mTrainingHeartRate = trainingHeartRate;

        return this;
    }


    public String getBodyMassIndexStatus() {
        return mBodyMassIndexStatus;
    }


    public UserRates setBodyMassIndexStatus(String bodyMassIndexStatus) {
        mBodyMassIndexStatus = bodyMassIndexStatus;

        return this;
    }


    public ResultRange getOptimalWeight() {
        return mOptimalWeight;
    }


    public UserRates setOptimalWeight(ResultRange optimalWeight) {
        mOptimalWeight = optimalWeight;

        return this;
    }


    public String getMeasurementUnit() {
        return mMeasurementUnit;
    }


    public String getLiquidUnit() {
        return mLiquidUnit;
    }


    public String getEnergyUnit() {
        return mEnergyUnit;
    }


    public UserRates cloneToUnit(String measurementUnit, String liquidUnit, String energyUnit) {
        UserRates userRates = this;

        // A new object is built if any one of the three units differs. When all three match, this
        // instance itself is returned.
        if (!liquidUnit.equals(mLiquidUnit) || !measurementUnit.equals(mMeasurementUnit)
                || !energyUnit.equals(mEnergyUnit)) {
            userRates = new UserRates(measurementUnit, liquidUnit, energyUnit);

            // mOptimalWeight must be set before a measurement conversion, because getFrom and
            // getTo are called on it. A null range fails here with NullPointerException.
            if (measurementUnit.equals(MeasurementUnit.KG_AND_METERS) && mMeasurementUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
                ResultRange optimalWeightCloned = new ResultRange(MeasurementConversionUtil.poundsToKg(mOptimalWeight.getFrom()),
                        MeasurementConversionUtil.poundsToKg(mOptimalWeight.getTo()));

                userRates.setOptimalWeight(optimalWeightCloned);

            } else if (measurementUnit.equals(MeasurementUnit.POUNDS_AND_FEETS) && mMeasurementUnit.equals(MeasurementUnit.KG_AND_METERS)) {
                ResultRange optimalWeightCloned = new ResultRange(MeasurementConversionUtil.kgToPounds(mOptimalWeight.getFrom()),
                        MeasurementConversionUtil.kgToPounds(mOptimalWeight.getTo()));

                userRates.setOptimalWeight(optimalWeightCloned);

            } else if (measurementUnit.equals(mMeasurementUnit)) {
                // When the unit is unchanged, the copy shares the same ResultRange object as the
                // source.
                userRates.setOptimalWeight(mOptimalWeight);

            } else {
                // Reached when the requested unit and the stored one are different but do not form
                // the known pair. The same rule applies to the liquid and energy checks below.
                throw new IllegalArgumentException("Specified measurement unit does not exist");
            }

            // Liquid conversion is checked apart from measurement, so asking for ounces while
            // keeping KG_AND_METERS converts only the water intake.
            if (liquidUnit.equals(LiquidUnit.OUNCE) && mLiquidUnit.equals(LiquidUnit.LITRE)) {
                userRates.setDailyWaterIntake(MeasurementConversionUtil.litersToOuncesUS(mDailyWaterIntake));

            } else if (liquidUnit.equals(LiquidUnit.LITRE) && mLiquidUnit.equals(LiquidUnit.OUNCE)) {
                userRates.setDailyWaterIntake(MeasurementConversionUtil.ouncesUSToLiters(mDailyWaterIntake));

            } else if (liquidUnit.equals(mLiquidUnit)) {
                userRates.setDailyWaterIntake(mDailyWaterIntake);

            } else {
                throw new IllegalArgumentException("Specified measurement unit does not exist");
            }


            // The same int conversion is applied to both daily calories and resting metabolic
            // rate, so the two stay in the same energy unit.
            if (energyUnit.equals(EnergyUnit.CALORIES) && mEnergyUnit.equals(EnergyUnit.KILOJOULES)) {
                userRates
                        .setDailyCalories(MeasurementConversionUtil.kjToKcal(mDailyCalories))
                        .setRestingMetabolicRate(MeasurementConversionUtil.kjToKcal(mRestingMetabolicRate));

            } else if (energyUnit.equals(EnergyUnit.KILOJOULES) && mEnergyUnit.equals(EnergyUnit.CALORIES)) {
                userRates
                        .setDailyCalories(MeasurementConversionUtil.kcalToKj(mDailyCalories))
                        .setRestingMetabolicRate(MeasurementConversionUtil.kcalToKj(mRestingMetabolicRate));

            } else if (energyUnit.equals(mEnergyUnit)) {
                userRates
                        .setDailyCalories(mDailyCalories)
                        .setRestingMetabolicRate(mRestingMetabolicRate);

            } else {
                throw new IllegalArgumentException("Specified measurement unit does not exist");
            }

            // These values are copied last, after all three unit checks have passed. A throw in
            // any earlier check means none of them is set.
            userRates
                    .setBodyMassIndex(mBodyMassIndex)
                    .setBodyMassIndexStatus(mBodyMassIndexStatus)
                    .setHeartRateMax(mHeartRateMax)
                    .setTrainingHeartRate(mTrainingHeartRate);

        }

        return userRates;
    }


    @Override
    public String toString() {
        return "UserRates{" +
                "mMeasurementUnit=" + mMeasurementUnit +
                ", mLiquidUnit=" + mLiquidUnit +
                ", mRestingMetabolicRate=" + mRestingMetabolicRate +
                ", mDailyCalories=" + mDailyCalories +
                ", mHeartRateMax=" + mHeartRateMax +
                ", mBodyMassIndex=" + mBodyMassIndex +
                ", mDailyWaterIntake=" + mDailyWaterIntake +
                ", mTrainingHeartRate=" + mTrainingHeartRate +
                ", mOptimalWeight=" + mOptimalWeight +
                ", mBodyMassIndexStatus=" + mBodyMassIndexStatus +
                '}';
    }
}
