/*
 * An OkHttp interceptor that passes every response through unchanged. When the status is 423 or
 * 426, it logs the status and sends a local broadcast with the action that
 * MigrationsOnServerDialogActivity declares, so any registered local receiver can react to it.
 */
package ru.torvovio.app.migrations.server;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class MigrationInterceptor implements Interceptor {

    private Context context;

    public MigrationInterceptor(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        int responseCode = response.code();
        // Only these two codes send the broadcast. The response is still returned to the caller,
        // so the request's own error handling runs as well.
        if ((responseCode == 423) || (responseCode == 426)) {
            Timber.e("migrations are in progress on server. http code: " + responseCode);
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MigrationsOnServerDialogActivity.SHOW_MIGRATIONS_ON_SERVER_DIALOG_ACTIVITY));
        }
        return response;
    }
}
