package ru.torvovio.app.di;

import dagger.Component;

import ru.torvovio.app.di.module.CertificatesModule;
import ru.torvovio.app.di.scope.CertificatesScope;
import ru.torvovio.app.profile.certificates.CertificatesFragment;

/**
 * TorvovioClient comes from AppComponent, so building this needs both AppComponent and a
 * CertificatesModule.
 */
@CertificatesScope
@Component(
        dependencies = { AppComponent.class },
        modules = { CertificatesModule.class }
)
public interface CertificatesComponent {
    void inject(CertificatesFragment certificatesFragment);
}
