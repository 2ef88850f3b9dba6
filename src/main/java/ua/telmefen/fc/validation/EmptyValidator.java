/*
 * Rejects a field whose view text is empty, after any wrapped validator runs.
 */
package ua.telmefen.fc.validation;

public class EmptyValidator extends ValidatorDecorator {

	public EmptyValidator() {
		super();
	}

	public EmptyValidator(Validator validator) {
		super(validator);
	}

	@Override
	public void validate(Field field) throws ValidationException {
		super.validate(field);
		// Comparing to the empty string ignoring case is only an emptiness test, so
		// whitespace-only text passes.
		if (field.getTextView().getText().toString()
				.equalsIgnoreCase(""))
			throw new ValidationException("View with id "
					+ field.getTextView().getId() + " has no text", field);
	}
}
