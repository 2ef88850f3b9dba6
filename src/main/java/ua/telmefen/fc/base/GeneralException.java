package ua.telmefen.fc.base;

/**
 * An exception that carries only a message, for errors that have no exception of their own.
 */
public class GeneralException extends Exception {

    /**
     * Constructor.
     *
     * @param message the error message.
     */
    public GeneralException(String message) {
        super(message);
    }
}
