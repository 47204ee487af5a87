/*
 * Lets a plain Runnable call a static method on the object it was built with. Kinds 0 to 2 each
 * expect a specific target type. Every other value treats target as a PreorderOnLoginActivity, so
 * target must match the cast of the chosen kind.
 */
package ru.torvovio.app;

import ru.torvovio.app.view.ScrollViewWithMaxHeight;

// Forwards run() to the callback selected by kind.
public final  class DelegatingRunnable implements Runnable {
    
    final public int kind;
    final public Object target;

    public DelegatingRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: { ContractorErrorActivity$1.onLogoutComplete((ContractorErrorActivity$1) target); break; }
            case 1: { NavDrawerActivity.logoutAndReturnToLogin((NavDrawerActivity) target); break; }
            case 2: { PreorderAfterLoginActivity.fixMaxHeight((ScrollViewWithMaxHeight) target); break; }
            default: { PreorderOnLoginActivity.onPhoneFieldReset((PreorderOnLoginActivity) target); break; }
        }
    }
}
