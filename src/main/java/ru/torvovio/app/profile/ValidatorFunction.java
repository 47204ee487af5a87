/*
 * Wraps a shared Validator in an RxJava Function so that text streams can be checked one field at
 * a time. The kind chooses which static fragment check receives the validator and the CharSequence
 * input, and that check's result is returned unchanged.
 */
package ru.torvovio.app.profile;

import io.reactivex.functions.Function;

import ru.torvovio.app.Validator;

public final class ValidatorFunction implements Function {

    public final int       kind;
    public final Validator validator;

    public ValidatorFunction(final Validator validator, final int kind) {
        this.kind = kind;
        this.validator = validator;
    }

    @Override
    public final Object apply(final Object input) {
        // Kinds 0 and 1 go to AddNewContactFragment, 2 and 3 to ChangePasswordFragment, and 4 to
        // EmailEditorFragment. Every other kind goes to PhoneEditorFragment.
        switch (this.kind) {
            case 0:
                return AddNewContactFragment.isInvalidPhone(this.validator, (CharSequence) input);
            case 1:
                return AddNewContactFragment.isInvalidEmail(this.validator, (CharSequence) input);
            case 2:
                return ChangePasswordFragment.isPasswordTooShort(this.validator, (CharSequence) input);
            case 3:
                return ChangePasswordFragment.isNewPasswordTooShort(this.validator, (CharSequence) input);
            case 4:
                return EmailEditorFragment.validateEmailFormat(this.validator, (CharSequence) input);
            default:
                return PhoneEditorFragment.isNewPhoneFormatWrong(this.validator, (CharSequence) input);
        }
    }
}
