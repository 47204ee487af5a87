/*
 * Maps throwables to user-facing messages, chiefly by deciding whether a failure stems from the
 * network. causedByNetworkError walks the cause chain and tests each link against a fixed set of
 * java.net exception types. The two humanReadableError variants choose between a DetailedError's
 * own message, a network message and a fallback, but apply those checks in different orders.
 */
package ru.torvovio.app.api.errors;

import android.content.Context;

import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.HashSet;

import ru.torvovio.app.R;

import timber.log.Timber;

public class HumanReadableError {

    /**
     * Bounds the cause walk to levels 0 through 10, eleven throwables at most, so a cyclic or very
     * deep chain still ends.
     */
    public static final int MAX_CAUSE_LEVEL = 10;

    /**
     * Matching uses isAssignableFrom, so subclasses count too; for example, a BindException
     * matches through SocketException.
     */
    private static HashSet<Class<? extends Throwable>> NETWORK_EXCEPTION_CLASSES = new HashSet<Class<? extends Throwable>>(Arrays.asList(
            UnknownHostException.class,
            ConnectException.class,
            HttpRetryException.class,
            NoRouteToHostException.class,
            PortUnreachableException.class,
            ProtocolException.class,
            SocketException.class,
            SocketTimeoutException.class,
            UnknownServiceException.class
    ));


    public static boolean causedByNetworkError(Throwable e) {
        for (int level = 0; e != null && level <= MAX_CAUSE_LEVEL; e = e.getCause(), level++) {
            if (isNetworkError(e)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isNetworkError(Throwable e) {
        for (Class<? extends Throwable> exceptionClass : NETWORK_EXCEPTION_CLASSES) {
            if (exceptionClass.isAssignableFrom(e.getClass())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks for a network cause first, so a DetailedError whose cause chain holds a network
     * exception yields networkError; the caller supplies both strings.
     */
    public String humanReadableError(Throwable t, String fallbackString, String networkError) {
        if (HumanReadableError.causedByNetworkError(t)) {
            return networkError;
        }
        if (t instanceof DetailedError) {
            return t.getMessage();
        }
        return fallbackString;
    }

    /**
     * Checks DetailedError and ThrottledError before the network test, so their messages win even
     * with a network cause, and logs only the network and unknown cases.
     */
    public static String humanReadableError(Context context,Throwable t) {
        if (t instanceof DetailedError) {
            return t.getMessage();
        }
        if (t instanceof ThrottledError) {
            return context.getString(R.string.generic_throttled_message);
        }
        if (HumanReadableError.causedByNetworkError(t)) {
            Timber.e(t, "Network error detected");
            return context.getString(R.string.default_network_error_msg);
        } else {
            Timber.e(t, "Unknown human readable error! Please report to developers!");
            return context.getString(R.string.default_unknown_error_msg);
        }
    }
}
