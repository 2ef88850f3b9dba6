package ua.telmefen.fc.api.calculators;

/* The "strategy" class to determine main params for calculators classes. Provides functionality, necessary for proper
   setting up the calculator object, so it can initialize final fields.
 */
public class CalculationStrategy {

    /**
     * Fields are final and set once. Calculators compare them with equals against literals such as
     * "POUNDS_AND_FEETS", "LITRE" and "CALORIES", so the spelling must match exactly.
     */
    protected final String mMeasurementUnit;
    protected final String mLiquidUnit;
    protected final String mEnergyUnit;


    /**
     * Nothing is validated here. A null unit makes a calculator's first comparison throw
     * NullPointerException.
     */
    public CalculationStrategy(String measurementUnit, String liquidUnit, String energyUnit) {
        mMeasurementUnit = measurementUnit;
        mLiquidUnit = liquidUnit;
        mEnergyUnit = energyUnit;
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


    @Override
    public String toString() {
        return "CalculationStrategy{" +
                "mMeasurementUnit='" + mMeasurementUnit + '\'' +
                ", mLiquidUnit='" + mLiquidUnit + '\'' +
                ", mEnergyUnit='" + mEnergyUnit + '\'' +
                '}';
    }
}
