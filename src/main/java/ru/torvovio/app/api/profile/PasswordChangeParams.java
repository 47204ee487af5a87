/*
 * Gson body for a password change: each setter fills one field, which is serialized under its
 * annotated snake_case name. Fields that are never set stay null, and Gson leaves them out unless
 * it is configured to serialize nulls.
 */
package ru.torvovio.app.api.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the password change: the current password and the new one twice.
 */
public class PasswordChangeParams {
    @SerializedName("old_password")
    private String oldPassword;
    @SerializedName("new_password1")
    private String newPassword1;
    @SerializedName("new_password2")
    private String newPassword2;

    public PasswordChangeParams() {
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword1(String newPassword1) {
        this.newPassword1 = newPassword1;
    }

    public void setNewPassword2(String newPassword2) {
        this.newPassword2 = newPassword2;
    }
}
