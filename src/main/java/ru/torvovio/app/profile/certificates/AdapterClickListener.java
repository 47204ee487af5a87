package ru.torvovio.app.profile.certificates;

import android.view.View;

/**
 * One listener class serves three adapter actions, chosen by branch: 0 is item click, 1 is remove,
 * and any other value is edit. Each handler gets the adapter, holder and clicked view.
 */
public final class AdapterClickListener implements View.OnClickListener {
    public final int branch;
    public final CertificatesAdapter adapter;
    public final CertificatesAdapter.ViewHolder holder;

    public AdapterClickListener(CertificatesAdapter adapter, CertificatesAdapter.ViewHolder holder, int i) {
        this.branch = i;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View p0) {
        switch (this.branch) {
            case 0 :
                CertificatesAdapter.onItemClick(this.adapter, this.holder, p0);
                break;
            case 1 :
                CertificatesAdapter.onRemoveClick(this.adapter, this.holder, p0);
                break;
            default :
                CertificatesAdapter.onEditClick(this.adapter, this.holder, p0);
                break;
        }
    }
}
