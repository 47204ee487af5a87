package ru.torvovio.app.profile.certificates;

import android.view.View;

/**
 * Branch 0 reloads certificates; any other value starts adding a certificate, as the empty
 * view's own click lambdas do.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int branch;
    public final CertificatesFragment fragment;

    public FragmentClickListener(CertificatesFragment fragment, int branch) {
        this.branch = branch;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.branch) {
            case 0 :
                this.fragment.presenter.loadCertificates();
                break;
            default :
                this.fragment.uploadCertificate();
                break;
        }
    }
}
