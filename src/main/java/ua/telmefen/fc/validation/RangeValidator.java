/*
 * Parses the view text as a double and rejects it if it cannot be parsed or falls outside the
 * field's range, after any wrapped validator runs.
 */
package ua.telmefen.fc.validation;

public class RangeValidator extends ValidatorDecorator {

	public RangeValidator() {
		super();
	}

	public RangeValidator(Validator validator) {
		super(validator);
	}

	@Override
	public void validate(Field field) throws ValidationException {
		super.validate(field);
		Range viewValueRange = field.getRange();
		// Empty or non-numeric text fails like a value out of the range.
		double value;
		try {
			value = Double.valueOf(field.getTextView().getText().toString());
		} catch (NumberFormatException e) {
			throw new ValidationException("View value is not a number", field);
		}
		// Both bounds are inclusive, so with a range of 0 to 10, "10" passes and "10.5" fails.
		if (value < viewValueRange.getFrom()
				|| value > viewValueRange.getTo())
			throw new ValidationException("View value is not in set range", field);
	}
}
