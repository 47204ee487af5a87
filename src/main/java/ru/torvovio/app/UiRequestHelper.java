/*
 * Static helpers that each build a view, a text stream or an HTTP request in one call. They keep
 * no state. The two request helpers change the StringBuilder and Request.Builder passed in, so the
 * caller still holds the objects the result was built from.
 */
package ru.torvovio.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.Observable;

import okhttp3.Request;

public final class UiRequestHelper {
    
    /**
     * Only parent's context is used. The view is inflated against root, and attachToRoot decides
     * whether it is added to root or only given root's layout params.
     */
    public static View inflateView(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /**
     * replay with autoConnect shares one text watcher among all subscribers and replays the last
     * bufferSize changes to late ones. The watcher attaches when the first subscriber arrives and
     * stays connected after subscribers leave.
     */
    public static Observable replayTextChanges(EditText text, int bufferSize) {
        return RxTextView.textChanges(text)
                .replay(bufferSize)
                .autoConnect();
    }

    /**
     * value is appended before the builder is read, so the header holds everything already in the
     * builder. For example, a builder holding "a-" and value "b" give the header "a-b".
     */
    public static Request.Builder appendHeader(StringBuilder builder, String value, Request.Builder requestBuilder, String headerName) {
        builder.append(value);
        return requestBuilder.addHeader(headerName, builder.toString());
    }

    /**
     * Same steps as appendHeader, but ends with build(). addHeader keeps any earlier header of
     * that name instead of replacing it.
     */
    public static Request buildWithHeader(StringBuilder builder, String value, Request.Builder requestBuilder, String headerName) {
        builder.append(value);
        return requestBuilder.addHeader(headerName, builder.toString()).build();
    }

}
