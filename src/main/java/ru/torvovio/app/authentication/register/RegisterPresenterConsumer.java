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
	 * Final, so each instance is tied to a single callback. Each index fixes both the target
	 * method and the expected argument type.
	 */
	public final int caseIndex;

	public RegisterPresenterConsumer(RegisterPresenter presenter, int caseIndex) {
		this.caseIndex = caseIndex;
		this.presenter = presenter;
	}

	@Override
	public final void accept(Object lambdaArg) throws Exception {
		// Any index outside 0 to 19, including negatives, falls to this default and is treated as
		// a resubmit-credentials error. No range check is made.
		switch (caseIndex) {
			default: {
				RegisterPresenter target = presenter;
				// The cast must match what the stream emits for this index. A mismatched pairing
				// throws ClassCastException from accept.
				RegisterPresenter.handleResubmitCredentialsError(target, (Throwable) lambdaArg);
				break;
			}
			// Success and error handlers do not alternate by parity (0 is an error, 5 and 6 are
			// both successes). Check the case before reusing an index.
			case 0: {
				RegisterPresenter target = presenter;
				RegisterPresenter.handleInformationError(target, (Throwable) lambdaArg);
				break;
			}
			case 1: {
				RegisterPresenter target = presenter;
				RegisterPresenter.hideProgressAfterResendCode(target, (String) lambdaArg);
				break;
			}
			case 2: {
				RegisterPresenter target = presenter;
				RegisterPresenter.handleResendCodeError(target, (Throwable) lambdaArg);
				break;
			}
			case 3: {
				RegisterPresenter target = presenter;
				RegisterPresenter.hideProgressAfterAddPicture(target, (Boolean) lambdaArg);
				break;
			}
			case 4: {
				RegisterPresenter target = presenter;
				RegisterPresenter.handleAddPictureError(target, (Throwable) lambdaArg);
				break;
			}
			case 5: {
				RegisterPresenter target = presenter;
				RegisterPresenter.handleRegistrationStep(target, (RegistrationStep) lambdaArg);
				break;
			}
			case 6: {
				RegisterPresenter target = presenter;
				RegisterPresenter.submitPhoneAfterConfirm(target, (String) lambdaArg);
				break;
			}
			case 7: {
				RegisterPresenter target = presenter;
				RegisterPresenter.handleConfirmPhoneError(target, (Throwable) lambdaArg);
				break;
			}
			case 8: {
				RegisterPresenter target = presenter;
				RegisterPresenter.submitEmailAfterConfirm(target, (String) lambdaArg);
				break;
			}
			case 9: {
				RegisterPresenter target = presenter;
				RegisterPresenter.handleConfirmEmailError(target, (Throwable) lambdaArg);
				break;
			}
			case 10: {
				RegisterPresenter target = presenter;
				RegisterPresenter.finishRegistrationAfterProfile(target, (ProfileAndCustomer) lambdaArg);
				break;
			}
			case 11: {
				RegisterPresenter target = presenter;
				RegisterPresenter.handleFinalStepError(target, (Throwable) lambdaArg);
				break;
			}
			case 12: {
				RegisterPresenter target = presenter;
				RegisterPresenter.handleCancelRegistrationResult(target, (Boolean) lambdaArg);
				break;
			}
			case 13: {
				RegisterPresenter target = presenter;
				RegisterPresenter.handleCancelRegistrationError(target, (Throwable) lambdaArg);
				break;
			}
			case 14: {
				RegisterPresenter target = presenter;
				RegisterPresenter.hideProgressAfterResendCodes(target, (String) lambdaArg);
				break;
			}
			case 15: {
				RegisterPresenter target = presenter;
				RegisterPresenter.handleResendCodesError(target, (Throwable) lambdaArg);
				break;
			}
			case 16: {
				RegisterPresenter target = presenter;
				RegisterPresenter.hideProgressAfterRemovePicture(target, (Boolean) lambdaArg);
				break;
			}
			case 17: {
				RegisterPresenter target = presenter;
				RegisterPresenter.handleRemovePictureError(target, (Throwable) lambdaArg);
				break;
			}
			case 18: {
				RegisterPresenter target = presenter;
				RegisterPresenter.fetchRegisterStepAfterStep1(target, (RegistrationResult) lambdaArg);
				break;
			}
			// This case has no break, which is harmless only while it stays last. A case added
			// after it needs one.
			case 19: {
				RegisterPresenter target = presenter;
				RegisterPresenter.handleStep1Error(target, (Throwable) lambdaArg);
			}
		}
	}
}
