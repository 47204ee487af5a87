package ru.torvovio.app.authentication.register;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.database.ProfileAndCustomer;

/**
 * Shared consumer that forwards a result, together with a captured string,
 * to the RegisterPresenter callback selected by the case index.
 */
public final class RegisterPresenterTextConsumer implements Consumer {

	public final RegisterPresenter presenter;
	public final String text;
	public final int caseIndex;

	public RegisterPresenterTextConsumer(RegisterPresenter presenter, String text, int caseIndex) {
		this.caseIndex = caseIndex;
		this.presenter = presenter;
		this.text = text;
	}

	@Override
	public final void accept(Object lambdaArg) throws Exception {
		// Only index 0 is explicit. Every other value goes to saveLoginData, with the captured
		// text passed as the email.
		switch (caseIndex) {
			default: {
				RegisterPresenter.saveLoginData(presenter, text, (ProfileAndCustomer) lambdaArg);
				break;
			}
			// Last case, so the missing break has no effect until another case follows.
			case 0: {
				RegisterPresenter.storeTokenOnSuccess(presenter, text, (Boolean) lambdaArg);
			}
		}
	}
}
