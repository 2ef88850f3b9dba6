package ua.telmefen.fc.api.calculators;

/* Base class for calculation cores. Stores the calculation strategy shared by any calculator; extending classes
   implement the specific calculations.
 */
public abstract class Calculator {

    /**
     * Subclasses read the units from this strategy on every call, so it must not be null.
     */
    protected CalculationStrategy mCalculationStrategy;

    public Calculator(CalculationStrategy calculationStrategy) {
        mCalculationStrategy = calculationStrategy;
    }


}
