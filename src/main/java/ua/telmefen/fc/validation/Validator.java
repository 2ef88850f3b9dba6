package ua.telmefen.fc.validation;

import java.util.Collection;

/**
 * represents a validator
 */
public abstract class Validator {

    /**
     * Fields are checked in iteration order, and the first exception stops the loop.
     */
    public void validate(Collection<Field> fields) throws ValidationException {
        for (Field field : fields) {
            validate(field);
        }
    }

    public abstract void validate(Field field) throws ValidationException;

}
