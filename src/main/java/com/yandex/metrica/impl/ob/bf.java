/*
 * Extends the request base with an encoder, a decoder and a body provider, and hands the encoder
 * to the payload on construction. Each d() moves to the next URL and then sets the body from the
 * provider. c() decodes a given byte array and re-encodes it as the new body. It returns false and
 * leaves the body unchanged if either step yields null or an IOException occurs.
 */
package com.yandex.metrica.impl.ob;

import androidx.annotation.NonNull;

import java.io.IOException;

public abstract class bf<T extends qu> extends bi<T> {

    @NonNull public final up j;
    @NonNull public final td k;
    @NonNull public final tx l;

    public bf(@NonNull final T payload) {
        this(new y(), new ui(), new td(), new tw(), payload);
    }

    public bf(@NonNull final bd base,
              @NonNull final up encoder,
              @NonNull final td decoder,
              @NonNull final tx bodyProvider,
              @NonNull final T payload) {
        super(base, payload);

        this.j = encoder;
        this.k = decoder;
        this.l = bodyProvider;

        payload.a(this.j);
    }

    @Override
    public void a(byte[] body) {
        b_3 = 2;
        this.d_3 = body;
    }

    @Override
    public boolean b() {
        final boolean shouldRetry = super.b();
        // C() runs when the inherited check asks for a retry or the response was 400, yet only the
        // inherited result is returned.
        if (shouldRetry || p()) {
            C();
        }
        return shouldRetry;
    }

    public abstract void C();

    public boolean c(@NonNull final byte[] encoded) {
        boolean result = false;
        try {
            final byte[] decoded = k.a(encoded);
            if (decoded != null) {
                final byte[] reEncoded = j.a(decoded);
                if (reEncoded != null) {
                    a(reEncoded);
                    result = true;
                }
            }
        }  catch (IOException ignored) { }
        return result;
    }

    @Override
    public void d() {
        u();
        e();
        a(l.a());
    }

    @Override
    public boolean p() {
        return k() == 400;
    }
}
