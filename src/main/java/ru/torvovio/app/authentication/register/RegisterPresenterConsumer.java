/*
 * Forwards each item from an RxJava stream to one static RegisterPresenter callback, chosen by the
 * index fixed at construction. Success values and Throwables go to separate instances, because
 * each case casts the item to a single type.
 */
package ru.torvovio.app.authentication.register;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.api.register.RegistrationResult;
import ru.torvovio.app.api.register.RegistrationStep;
import ru.torvovio.app.database.ProfileAndCustomer;

/**
 * Shared consumer that forwards a result or error to the RegisterPresenter
 * callback selected by the case index.
 */
public final class RegisterPresenterConsumer implements Consumer {

	public final RegisterPresenter presenter;
	/**
	 * Fixed at construction; any value outside 0 to 19 falls to the default case.
	 */
	public final int caseIndex;

	public RegisterPresenterConsumer(RegisterPresenter presenter, int caseIndex) {
		this.caseIndex = caseIndex;
		this.presenter = presenter;
	}

	@Override
	public final void accept(Object lambdaArg) throws Exception {
		switch (caseIndex) {
			// Default sits first but runs only when no numbered label matches, so it handles
			// errors from resubmitting credentials.
			default: {
				RegisterPresenter.handleResubmitCredentialsError(presenter, (Throwable) lambdaArg);
				break;
			}
			case 0: {
				RegisterPresenter.handleInformationError(presenter, (Throwable) lambdaArg);
				break;
			}
			case 1: {
				// Cases 1, 6, 8 and 14 expect a String item, and 3, 12 and 16 expect a Boolean;
				// other types throw ClassCastException.
				RegisterPresenter.hideProgressAfterResendCode(presenter, (String) lambdaArg);
				break;
			}
			case 2: {
				RegisterPresenter.handleResendCodeError(presenter, (Throwable) lambdaArg);
				break;
			}
			case 3: {
				RegisterPresenter.hideProgressAfterAddPicture(presenter, (Boolean) lambdaArg);
				break;
			}
			case 4: {
				RegisterPresenter.handleAddPictureError(presenter, (Throwable) lambdaArg);
				break;
			}
			case 5: {
				// Receives RegistrationStep items, unlike case 18, which takes the
				// RegistrationResult of the first step.
				RegisterPresenter.handleRegistrationStep(presenter, (RegistrationStep) lambdaArg);
				break;
			}
			case 6: {
				RegisterPresenter.submitPhoneAfterConfirm(presenter, (String) lambdaArg);
				break;
			}
			case 7: {
				RegisterPresenter.handleConfirmPhoneError(presenter, (Throwable) lambdaArg);
				break;
			}
			case 8: {
				RegisterPresenter.submitEmailAfterConfirm(presenter, (String) lambdaArg);
				break;
			}
			case 9: {
				RegisterPresenter.handleConfirmEmailError(presenter, (Throwable) lambdaArg);
				break;
			}
			case 10: {
				RegisterPresenter.finishRegistrationAfterProfile(presenter, (ProfileAndCustomer) lambdaArg);
				break;
			}
			case 11: {
				RegisterPresenter.handleFinalStepError(presenter, (Throwable) lambdaArg);
				break;
			}
			case 12: {
				RegisterPresenter.handleCancelRegistrationResult(presenter, (Boolean) lambdaArg);
				break;
			}
			case 13: {
				RegisterPresenter.handleCancelRegistrationError(presenter, (Throwable) lambdaArg);
				break;
			}
			case 14: {
				RegisterPresenter.hideProgressAfterResendCodes(presenter, (String) lambdaArg);
				break;
			}
			case 15: {
				RegisterPresenter.handleResendCodesError(presenter, (Throwable) lambdaArg);
				break;
			}
			case 16: {
				RegisterPresenter.hideProgressAfterRemovePicture(presenter, (Boolean) lambdaArg);
				break;
			}
			case 17: {
				RegisterPresenter.handleRemovePictureError(presenter, (Throwable) lambdaArg);
				break;
			}
			case 18: {
				RegisterPresenter.fetchRegisterStepAfterStep1(presenter, (RegistrationResult) lambdaArg);
				break;
			}
			// Last label, so leaving out break still exits the switch.
			case 19: {
				RegisterPresenter.handleStep1Error(presenter, (Throwable) lambdaArg);
			}
		}
	}
}
