/*
 * Holds an email value set through setEmail; it has no other behaviour.
 */
package ru.torvovio.app.api.profile;

public class PasswordRecoveryParams {

    private String email;

    public PasswordRecoveryParams() {
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
