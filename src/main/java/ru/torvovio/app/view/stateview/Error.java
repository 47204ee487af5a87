/*
 * Maps a Throwable to one of a few display categories, each holding string resource ids for a
 * title and a message that StateView resolves against a Context. Connection and host-lookup
 * failures become CONNECTION, and timeouts and SSL failures become TIMEOUT. Any other throwable
 * with a non-empty message becomes SERVICE carrying that text, and the rest become UNKNOWN.
 */
package ru.torvovio.app.view.stateview;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import ru.torvovio.app.R;

public enum Error {
    CONNECTION(R.string.error_connection_title, R.string.error_connection),
    TIMEOUT(R.string.error_connection_timeout_title, R.string.error_connection_timeout),
    /**
     * Zero ids mark that SERVICE has no resources: its title resolves to null and its message
     * comes from the text stored by get.
     */
    SERVICE(0, 0),
    UNKNOWN(R.string.error_unknown_title, R.string.error_unknown);

    private final int titleResId;
    private final int messageResId;
    private String message;

    @StringRes
    public int getMessageResId() {
        return messageResId;
    }

    public String getMessage(Context context) {
        return messageResId == 0
            ? this.message
            : context.getString(messageResId);
    }

    @StringRes
    public int getTitleResId() {
        return titleResId;
    }

    public String getTitle(Context context) {
        return titleResId == 0
            ? null
            : context.getString(titleResId);
    }

    Error(@StringRes int titleResId, @StringRes int messageResId) {
        this.titleResId = titleResId;
        this.messageResId = messageResId;
    }

    public static Error get(Throwable e) {
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return Error.CONNECTION;
        } else if (e instanceof SocketTimeoutException
            || e instanceof TimeoutException
            || e instanceof SSLException) {
            return Error.TIMEOUT;
        } else if (!TextUtils.isEmpty(e.getMessage())) {
            Error error = SERVICE;
            // The text is stored on the single shared SERVICE constant, so each such call replaces
            // what every holder of SERVICE later gets from getMessage.
            error.message = e.getMessage();
            return error;
        }
        return UNKNOWN;
    }
}
