/*
 * Rx consumer for a certificate submission: branch 0 passes the emitted ByteArrayOutputStream to
 * CertificatesFragment.submitCertificate, and any other branch passes the value as a Throwable to
 * onSubmitCertificateError.
 */
package ru.torvovio.app.profile.certificates;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;

public final class FragmentConsumer implements Consumer {
    public final int branch;
    public final CertificatesFragment fragment;

    public FragmentConsumer(CertificatesFragment fragment, int i) {
        this.branch = i;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object p0) {
        // The emitted value must match the branch's cast, or accept throws ClassCastException.
        switch (this.branch) {
            case 0 :
                CertificatesFragment.submitCertificate(this.fragment, (ByteArrayOutputStream) p0);
                break;
            default :
                CertificatesFragment.onSubmitCertificateError(this.fragment, (Throwable) p0);
                break;
        }
    }
}
