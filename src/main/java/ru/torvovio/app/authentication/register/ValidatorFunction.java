/*
 * RxJava Function that checks typed text against a shared Validator through a static check chosen
 * by index. Index 0 runs the step-one name check, 1 and 2 the step-three phone and email checks, 3
 * the main-phone dialog check, and any other index the new-phone dialog check.
 */
package ru.torvovio.app.authentication.register;

import io.reactivex.functions.Function;

import ru.torvovio.app.Validator;
import ru.torvovio.app.profile.dialogs.AddMainPhoneDialogFragment;
import ru.torvovio.app.profile.dialogs.AddNewPhoneDialogFragment;

public final class ValidatorFunction implements Function {
    public final int index;
    public final Validator validator;

    public ValidatorFunction(final Validator validator, final int n) {
        this.index = n;
        this.validator = validator;
    }

    @Override
    public final Object apply(final Object o) {
        switch (this.index) {
            default: {
                // Returns whatever the chosen helper returns, as Object. The same Validator
                // instance held at construction serves every index.
                return AddNewPhoneDialogFragment.isInvalidPhoneNumber(this.validator, (CharSequence)o);
            }
            case 3: {
                return AddMainPhoneDialogFragment.isWrongPhoneFormat(this.validator, (CharSequence)o);
            }
            case 2: {
                return ContractorRegisterStep3Fragment.validateEmailInput(this.validator, (CharSequence)o);
            }
            case 1: {
                return ContractorRegisterStep3Fragment.validatePhoneInput(this.validator, (CharSequence)o);
            }
            case 0: {
                return ContractorRegisterStep1Fragment.isNameValid(this.validator, (CharSequence)o);
            }
        }
    }
}
