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
		// Empty or non-numeric text makes Double.valueOf throw NumberFormatException, not
		// ValidationException.
		double value = Double.valueOf(field.getTextView().getText().toString());
		if (value < viewValueRange.getFrom()
				|| value > viewValueRange.getTo())
			throw new ValidationException("View value is not in set range", field);
	}
}
