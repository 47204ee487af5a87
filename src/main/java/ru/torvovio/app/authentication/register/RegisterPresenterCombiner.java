/*
 * Wraps three captured values and a case index in one RxJava Function, so one class can serve
 * several mapping steps. apply casts the captured values and the incoming item to the types that
 * the chosen static helper expects, then returns that helper's result.
 */
package ru.torvovio.app.authentication.register;

import androidx.core.util.Pair;

import io.reactivex.functions.Function;

import ru.torvovio.app.Validator;
import ru.torvovio.app.profile.ChangePasswordFragment;

/**
 * Shared function holding three captured values; the case index selects
 * which static helper receives them together with the input.
 */
public final class RegisterPresenterCombiner implements Function {

	/**
	 * Captured arguments passed in this order as the helper's first three parameters, so their
	 * types must match the helper that caseIndex selects.
	 */
	public final Object first;
	public final Object second;
	public final Object third;
	public final int caseIndex;

	public RegisterPresenterCombiner(Object first, Object second, Object third, int caseIndex) {
		this.caseIndex = caseIndex;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public final Object apply(Object lambdaArg) throws Exception {
		// Java matches case labels regardless of where they are written, so the leading default
		// runs for any index other than 0 or 1, such as 2 or -1, and performs the password-match
		// check.
		switch (caseIndex) {
			default: {
				Validator firstValidator = (Validator) first;
				Validator secondValidator = (Validator) second;
				Validator thirdValidator = (Validator) third;
				// A mismatched captured value or input makes a cast throw ClassCastException,
				// which reaches the stream as an error.
				return ChangePasswordFragment.validateNewPasswordsMatch(firstValidator, secondValidator, thirdValidator, (Pair) lambdaArg);
			}
			case 0: {
				RegisterPresenter target = (RegisterPresenter) first;
				String text = (String) second;
				RegisterInfo registerInfo = (RegisterInfo) third;
				return RegisterPresenter.registerRegionsStep(target, text, registerInfo, (Boolean) lambdaArg);
			}
			case 1: {
				RegisterPresenter target = (RegisterPresenter) first;
				String email = (String) second;
				RegisterInfo registerInfo = (RegisterInfo) third;
				return RegisterPresenter.registerJobsStep(target, email, registerInfo, (Boolean) lambdaArg);
			}
		}
	}
}
