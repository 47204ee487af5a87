/*
 * Holds a result of type T with a block flag fixed at construction and an optional error message.
 * The message and the result can both be replaced later through setters.
 */
package ru.torvovio.app.profile.response;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public final class ProfileResponse <T> {

    @Nullable
    private String errorMessage;
    private boolean hasBlock;
    private T response;

    public ProfileResponse(boolean hasBlock, T response) {
        this.hasBlock = hasBlock;
        this.response = response;
    }

    @Nullable
    public String getErrorMessage() {
        return errorMessage;
    }

    public T getResponse() {
        return response;
    }

    public boolean hasBlock() {
        return hasBlock;
    }

    /**
     * True only when the message is neither null nor empty, because TextUtils.isEmpty treats both
     * cases as empty.
     */
    public boolean hasErrorMessage() {
        return !TextUtils.isEmpty(errorMessage);
    }

    public void setErrorMessage(@Nullable String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setRespone(T response) {
        this.response = response;
    }
}
