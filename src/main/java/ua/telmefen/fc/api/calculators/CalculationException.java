package ua.telmefen.fc.api.calculators;

/**
 * Thrown by a calculator when its input gives no valid result.
 */
public class CalculationException extends Exception {

    /**
     * @param message Description of the failed calculation
     */
    public CalculationException(String message) {
        super(message);
    }
}
