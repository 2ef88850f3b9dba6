/*
 * Wraps an optional inner validator that subclasses run first through super.validate. When there
 * is no inner validator, this base class does nothing.
 */
package ua.telmefen.fc.validation;

public abstract class ValidatorDecorator extends Validator {

	private final Validator mValidator;

	public ValidatorDecorator() {
		mValidator = null;

	}

	public ValidatorDecorator(Validator validator) {
		mValidator = validator;
	}

	@Override
	public void validate(Field field) throws ValidationException {
		if (mValidator != null)
			mValidator.validate(field);
	}
}
