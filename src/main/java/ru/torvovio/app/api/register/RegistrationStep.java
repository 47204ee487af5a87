/*
 * Carries a registration status string and a step number, set only in the constructor and exposed
 * through getters.
 */
package ru.torvovio.app.api.register;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class RegistrationStep implements Serializable {
    @NonNull
    private String status;
    private int step;

    public RegistrationStep(@NonNull String status, int step) {
        this.status = status;
        this.step = step;
    }

    @NonNull
    public String getStatus() {
        return status;
    }

    public int getStep() {
        return step;
    }

    @Override
    public String toString() {
        // new RegistrationStep("done", 20) prints RegistrationStep{status='done', step=20}.
        return "RegistrationStep" +
                "{status='" + status + '\'' +
                ", step=" + step +
                '}';
    }
}
