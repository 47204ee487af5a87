/*
 * Rx consumer that dispatches an emitted value to one of five static CertificatesPresenter
 * callbacks by branch: 0 for a loaded ContractorItem, 1 for a load error, 2 for a removal error, 3
 * for an uploaded CertificateItem, and any other value for an upload error.
 */
package ru.torvovio.app.profile.certificates;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.database.CertificateItem;
import ru.torvovio.app.database.ContractorItem;

public final class PresenterConsumer implements Consumer {
    public final int branch;
    public final CertificatesPresenter presenter;

    public PresenterConsumer(CertificatesPresenter presenter, int i) {
        this.branch = i;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object p0) {
        // Each case casts the value to the type its callback expects, so a branch paired with the
        // wrong stream throws ClassCastException.
        switch (this.branch) {
            case 0 :
                CertificatesPresenter.onContractorLoaded(this.presenter, (ContractorItem) p0);
                break;
            case 1 :
                CertificatesPresenter.onLoadError(this.presenter, (Throwable) p0);
                break;
            case 2 :
                CertificatesPresenter.onRemoveError(this.presenter, (Throwable) p0);
                break;
            case 3 :
                CertificatesPresenter.onCertificateUploaded(this.presenter, (CertificateItem) p0);
                break;
            default :
                CertificatesPresenter.onUploadError(this.presenter, (Throwable) p0);
                break;
        }
    }
}
