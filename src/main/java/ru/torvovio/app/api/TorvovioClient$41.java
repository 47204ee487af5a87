/*
 * Records whether deleting a picture from an order failed. It holds no emitter; failure is written
 * into a shared MutableBoolean that other code holding the same flag can read.
 */
package ru.torvovio.app.api;

import ru.torvovio.app.utils.MutableBoolean;

import timber.log.Timber;

public class TorvovioClient$41 implements DeletePicFromOrderOperation.Handler {
    public final /* synthetic */ TorvovioClient this$0;
    public final /* synthetic */ MutableBoolean val$fail;

    public TorvovioClient$41(TorvovioClient client, MutableBoolean mutableBoolean) {
        this.this$0 = client;
        this.val$fail = mutableBoolean;
    }

    @Override
    public void onSuccess(String jsonAnswer) {
        // Success only logs the raw answer and leaves the flag unchanged.
        Timber.v(jsonAnswer, new Object[0]);
    }

    @Override
    public void onError(int error, Exception e) {
        Timber.e(e, "error: " + error, new Object[0]);
        // The flag is set here and never cleared, so once one failure has been recorded it stays
        // recorded.
        this.val$fail.value = true;
    }

    @Override
    public void onFinish() {
    }
}
