/*
 * Forwards a stream item, together with the RegisterInfo captured at construction, to the
 * RegisterPresenter callback chosen by the case index.
 */
package ru.torvovio.app.authentication.register;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.api.register.RegistrationResult;

/**
 * Shared consumer that forwards a result, together with the captured
 * RegisterInfo, to the RegisterPresenter callback selected by the case index.
 */
public final class RegisterPresenterInfoConsumer implements Consumer {

	public final RegisterPresenter presenter;
	/**
	 * Captured form data that is passed unchanged to each callback.
	 */
	public final RegisterInfo info;
	public final int caseIndex;

	public RegisterPresenterInfoConsumer(RegisterPresenter presenter, RegisterInfo info, int caseIndex) {
		this.caseIndex = caseIndex;
		this.presenter = presenter;
		this.info = info;
	}

	@Override
	public final void accept(Object lambdaArg) throws Exception {
		switch (caseIndex) {
			// Runs for any index except 0 and 1, casting the item to Boolean.
			default: {
				RegisterPresenter.handleResubmitCredentialsResult(presenter, info, (Boolean) lambdaArg);
				break;
			}
			case 0: {
				RegisterPresenter.handleInformationResult(presenter, info, (Boolean) lambdaArg);
				break;
			}
			case 1: {
				RegisterPresenter.showNextStepWithToken(presenter, info, (RegistrationResult) lambdaArg);
			}
		}
	}
}
