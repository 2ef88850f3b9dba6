/*
 * Checked exception whose message names the failed check and which carries the failing Field, so a
 * caller can reach its view or error text.
 */
package ua.telmefen.fc.validation;

public class ValidationException extends Exception {

    private static final long serialVersionUID = 1L;
    private final Field field;

    public ValidationException(String message, Field field) {
        super(message);
        this.field = field;
    }

    public ValidationException(String message, Throwable thr, Field field) {
        super(message, thr);
        this.field = field;
    }

    public Field getField() {
        return field;
    }

}
