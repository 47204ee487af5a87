/*
 * Routes a click on a certificate list row to one of three static CertificatesAdapter handlers,
 * chosen by the branch fixed at construction, passing along the adapter, the row's view holder and
 * the clicked view.
 */
package ru.torvovio.app.profile.certificates;

import android.view.View;

public final class AdapterClickListener implements View.OnClickListener {
    public final int branch;
    public final CertificatesAdapter adapter;
    public final CertificatesAdapter.ViewHolder holder;

    public AdapterClickListener(CertificatesAdapter adapter, CertificatesAdapter.ViewHolder holder, int branch) {
        this.branch = branch;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Branch 0 handles the item itself, 1 handles removal, and any other value handles
        // editing.
        switch (this.branch) {
            case 0 :
                CertificatesAdapter.onItemClick(this.adapter, this.holder, view);
                break;
            case 1 :
                CertificatesAdapter.onRemoveClick(this.adapter, this.holder, view);
                break;
            default :
                CertificatesAdapter.onEditClick(this.adapter, this.holder, view);
                break;
        }
    }
}
