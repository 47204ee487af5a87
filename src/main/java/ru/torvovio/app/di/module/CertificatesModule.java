/*
 * Dagger module that hands a view and a contractor id, both fixed at construction, to
 * CertificatesScope consumers.
 */
package ru.torvovio.app.di.module;

import androidx.annotation.NonNull;

import dagger.Provides;

import ru.torvovio.app.di.scope.CertificatesScope;
import ru.torvovio.app.profile.certificates.CertificatesContract;

@dagger.Module
public class CertificatesModule {

    /**
     * Set once in the constructor and returned unchanged by every provideContractorId call.
     */
    private long contractorId;

    @NonNull
    private CertificatesContract.CertificatesView view;


    public CertificatesModule(@NonNull CertificatesContract.CertificatesView view, long contractorId) {
        this.view = view;
        this.contractorId = contractorId;
    }

    /**
     * Bound as a primitive long, which its factory boxes to Long.
     */
    @Provides
    @CertificatesScope
    @NonNull
    public long provideContractorId() {
        return contractorId;
    }

    @Provides
    @CertificatesScope
    @NonNull
    public CertificatesContract.CertificatesView provideView() {
        return view;
    }

}
