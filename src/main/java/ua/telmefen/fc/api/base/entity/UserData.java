/*
 * Holds one user's body measurements together with the unit they were entered in. The setters
 * return the same object so calls can be chained. cloneToUnit gives a copy converted between
 * MeasurementUnit.KG_AND_METERS and MeasurementUnit.POUNDS_AND_FEETS, using
 * MeasurementConversionUtil for height and both weights.
 */
package ua.telmefen.fc.api.base.entity;

import java.io.Serializable;

import ua.telmefen.fc.api.base.LifeActivity;
import ua.telmefen.fc.api.base.MeasurementUnit;
import ua.telmefen.fc.api.util.MeasurementConversionUtil;

/* Class for storing various data about user for his future analysis and comments making.
 */
public class UserData implements Serializable {
    /**
     * The unit tag says how mHeight, mWeight and mGoalWeight are to be read; it is set only in the
     * constructor and has no setter.
     */
    private String mMeasurementUnit;
    /**
     * Held as an int, so every height, including one converted in cloneToUnit, loses its
     * fractional part.
     */
    private int mHeight;
    private int mAge;
    private double mWeight;
    private double mGoalWeight;
    private boolean mIsMale;
    private LifeActivity mLifeActivity;


    public UserData(String measurementUnit) {
        mMeasurementUnit = measurementUnit;
    }


    public int getHeight() {
        return mHeight;
    }


    public UserData setHeight(int height) {
        mHeight = height;

        return this;
    }


    public int getAge() {
        return mAge;
    }


    public UserData setAge(int age) {
        mAge = age;

        return this;
    }


    public double getWeight() {
        return mWeight;
    }


    public UserData setWeight(double weight) {
        mWeight = weight;

        return this;
    }


    public double getGoalWeight() {
        return mGoalWeight;
    }


    public UserData setGoalWeight(double goalWeight) {
        mGoalWeight = goalWeight;

        return this;
    }


    public boolean isMale() {
        return mIsMale;
    }


    public UserData setMale(boolean male) {
        mIsMale = male;

        return this;
    }


    public LifeActivity getLifeActivity() {
        return mLifeActivity;
    }


    public UserData setLifeActivity(LifeActivity lifeActivity) {
        mLifeActivity = lifeActivity;

        return this;
    }


    public String getMeasurementUnit() {
        return mMeasurementUnit;
    }


    // Returns this object if the unit is the same, otherwise a copy with values converted to the given unit
    public UserData cloneToUnit(String unit) {
        // When the unit already matches, the caller gets this very instance, not a copy, so later
        // setter calls on the result also change the original.
        UserData userData = this;

        // A null unit throws NullPointerException here, because equals is called on the argument.
        if (!unit.equals(mMeasurementUnit)) {
            userData = new UserData(unit);

            if (unit.equals(MeasurementUnit.KG_AND_METERS) && mMeasurementUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
                // The (int) cast truncates rather than rounds, so a converted height of 177.8 is
                // stored as 177.
                userData
                        .setHeight((int) MeasurementConversionUtil.inchToCm(mHeight))
                        .setWeight(MeasurementConversionUtil.poundsToKg(mWeight))
                        .setGoalWeight(MeasurementConversionUtil.poundsToKg(mGoalWeight));

            } else if (unit.equals(MeasurementUnit.POUNDS_AND_FEETS) && mMeasurementUnit.equals(MeasurementUnit.KG_AND_METERS)) {
                userData
                        .setHeight((int) MeasurementConversionUtil.cmToInch(mHeight))
                        .setWeight(MeasurementConversionUtil.kgToPounds(mWeight))
                        .setGoalWeight(MeasurementConversionUtil.kgToPounds(mGoalWeight));

            } else {
                // This is reached for any pair other than the two known units, including an object
                // whose own unit is neither constant. The partly built copy is dropped.
                throw new IllegalArgumentException("Specified measurement unit does not exist");
            }

            // Age, gender and activity do not depend on the unit, so they are copied as they are,
            // and the LifeActivity reference is shared with the source.
            userData
                    .setAge(mAge)
                    .setMale(mIsMale)
                    .setLifeActivity(mLifeActivity);
        }

        return userData;
    }


    @Override
    public String toString() {
        return "UserData{" +
                "mMeasurementUnit=" + mMeasurementUnit +
                ", mHeight=" + mHeight +
                ", mAge=" + mAge +
                ", mWeight=" + mWeight +
                ", mGoalWeight=" + mGoalWeight +
                ", mIsMale=" + mIsMale +
                ", mLifeActivity=" + mLifeActivity +
                '}';
    }
}
