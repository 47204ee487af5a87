/*
 * Builds an HttpResponder for an accepted socket and its request URI.
 */
package com.yandex.metrica.impl.cache;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.net.Socket;

public interface HttpResponderFactory {

    @NonNull
    HttpResponder create(@NonNull Socket socket, @NonNull Uri uri);
}
