/*
 * RxJava Function that maps a stream item through one of three static methods selected by
 * caseIndex and returns their result as the new item.
 */
package ru.torvovio.app.authentication.login;

import com.jakewharton.rxbinding3.widget.TextViewEditorActionEvent;

import io.reactivex.functions.Function;

import ru.torvovio.app.api.register.RegistrationStep;
import ru.torvovio.app.utils.Optionable;

public final class LoginResultFunction implements Function {
    public final int caseIndex;
    public final Object target;

    public LoginResultFunction(final Object target, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object apply(final Object object) {
        switch(caseIndex) {
            case 0:
                return EmailLoginFragment.passwordFilledSource((EmailLoginFragment)target, (TextViewEditorActionEvent) object);
            case 1:
                // Here target is not a screen but a String, handed to buildRegisterInfo as its
                // first argument together with the registration step.
                return LoginActivity.buildRegisterInfo((String) target, (RegistrationStep) object);
            // Any index above 1, or below 0, saves register info on a LoginActivity target.
            default:
                return LoginActivity.saveRegisterInfo((LoginActivity)target, (Optionable) object);
        }
    }
}
