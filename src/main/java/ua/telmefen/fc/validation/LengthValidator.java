/*
 * Checks the length of the view text against the field's minimum and maximum, both inclusive,
 * after any wrapped validator runs.
 */
package ua.telmefen.fc.validation;

public class LengthValidator extends ValidatorDecorator {

	public LengthValidator() {
		super();
	}

	public LengthValidator(Validator validator) {
		super(validator);
	}

	@Override
	public void validate(Field field) throws ValidationException {
		super.validate(field);
		int fieldLength = field.getTextView().getText().toString().length();
		// For example, a minimum of 3 with the text "ab" (length 2) throws too short.
		if (fieldLength < field.getMinLength())
			throw new ValidationException("Field length is too short", field);
		if (fieldLength > field.getMaxLength())
			throw new ValidationException("Field length is too big", field);
	}
}
