/*
 * Innermost link of a chain that only checks the field has a text view, which comes before the
 * getText calls in the decorators around it.
 */
package ua.telmefen.fc.validation;

public class SimpleValidator extends Validator {

	@Override
	public void validate(Field field) throws ValidationException {
		if (field.getTextView() == null)
			throw new ValidationException("TextView is null.", field);
	}

}
