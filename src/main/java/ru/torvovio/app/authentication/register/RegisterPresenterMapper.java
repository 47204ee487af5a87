package ru.torvovio.app.authentication.register;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Shared function that maps its input through the RegisterPresenter helper
 * selected by the case index.
 */
public final class RegisterPresenterMapper implements Function {

	public final RegisterPresenter presenter;
	public final int caseIndex;

	public RegisterPresenterMapper(RegisterPresenter presenter, int caseIndex) {
		this.caseIndex = caseIndex;
		this.presenter = presenter;
	}

	@Override
	public final Object apply(Object lambdaArg) throws Exception {
		// Every index other than 0 casts its input to a List for insertWorkCategories. Index 0
		// expects a Boolean instead.
		switch (caseIndex) {
			default: {
				return RegisterPresenter.insertWorkCategories(presenter, (List) lambdaArg);
			}
			case 0: {
				return RegisterPresenter.loadProfileAndCustomer(presenter, (Boolean) lambdaArg);
			}
		}
	}
}
