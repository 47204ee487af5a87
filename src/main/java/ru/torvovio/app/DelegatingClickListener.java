/*
 * Dispatches a click to a handler in ContractorErrorActivity, OfferFragment or OrderFragment, and
 * each handler gets two stored values along with the view. The two constructors fill the same four
 * fields in different shapes. One takes an explicit kind and two strings; the other always sets
 * kind 0 and stores a PackageManager and a package name for the install handler.
 */
package ru.torvovio.app;

import android.content.pm.PackageManager;
import android.view.View;

import ru.torvovio.app.offer.OfferFragment;
import ru.torvovio.app.order.OrderFragment;
import ru.torvovio.app.view.base.fragment.BaseFragment;

public final class DelegatingClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final String text;
    /**
     * This holds the PackageManager for kind 0 and a String for the other kinds; onClick casts it
     * to match.
     */
    public final Object extra;

    public DelegatingClickListener(BaseFragment owner, String text, String extra1, int kind1) {
        this.kind = kind1;
        this.owner = owner;
        this.text = text;
        this.extra = extra1;
    }

    public DelegatingClickListener(ContractorErrorActivity owner, PackageManager pm, String packageName) {
        this.kind = 0;
        this.owner = owner;
        this.extra = pm;
        this.text = packageName;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ContractorErrorActivity.onInstallClick((ContractorErrorActivity)owner, (PackageManager)extra, text, view);
                break;
            }
            case 1: {
                OfferFragment.onCallContractorClicked((OfferFragment)owner, text, (String)extra, view);
                break;
            }
            // Any kind other than 0 and 1 reaches OrderFragment, so owner must be an OrderFragment
            // and both text and extra must be Strings.
            default: {
                OrderFragment.onRefundStatusClick((OrderFragment)owner, text, (String)extra, view);
            }
        }
    }
}
