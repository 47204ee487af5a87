/*
 * Runnable that picks one of two static callbacks by caseIndex when run, casting the untyped
 * target to the class that callback takes.
 */
package ru.torvovio.app.authentication.login;

public final class EmailLoginCleanupRunnable implements Runnable {
    public final Object target;
    public final int caseIndex;

    public EmailLoginCleanupRunnable(final Object target, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(caseIndex) {
            case 0:
                EmailLoginFragment$1$1.showRegisterButtonIfAllowed((EmailLoginFragment$1$1)target);
                return;
            // Any index other than 0 lands here, so the target must then be a
            // PhoneLoginFragment$2$1 or the cast throws a ClassCastException when run.
            default:
                PhoneLoginFragment$2$1.runPostedAction((PhoneLoginFragment$2$1)target);
                return;
        }
    }
}
