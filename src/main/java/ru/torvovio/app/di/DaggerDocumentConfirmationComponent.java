/*
 * Builds the dependency graph for the document confirmation screen. Its Builder needs both a
 * DocumentConfirmationModule and an AppComponent before build succeeds. The constructor then calls
 * initialize, which links a memoized view provider, a pass-through TorvovioClient provider and a
 * memoized presenter built from those two. inject writes that presenter into the fragment, so
 * every fragment injected through one component instance receives the same presenter, while the
 * client itself is not cached by this class.
 */
package ru.torvovio.app.di;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.di.module.DocumentConfirmationModule;
import ru.torvovio.app.di.module.DocumentConfirmationModule_ProvideViewFactory;
import ru.torvovio.app.profile.confirmation.DocumentConfirmationContract;
import ru.torvovio.app.profile.confirmation.DocumentConfirmationFragment;
import ru.torvovio.app.profile.confirmation.DocumentConfirmationFragment_MembersInjector;
import ru.torvovio.app.profile.confirmation.DocumentConfirmationPresenter;
import ru.torvovio.app.profile.confirmation.DocumentConfirmationPresenter_Factory;

public final class DaggerDocumentConfirmationComponent implements DocumentConfirmationComponent {
  private Provider<TorvovioClient> getTorvovioClientProvider;

  private Provider<DocumentConfirmationContract.DocumentConfirmationView> provideViewProvider;

  private Provider<DocumentConfirmationPresenter> documentConfirmationPresenterProvider;

  private DaggerDocumentConfirmationComponent(
      DocumentConfirmationModule documentConfirmationModuleParam,
      AppComponent appComponentParam) {
    // All provider fields are set here once and never reassigned, so the graph is fixed for the
    // component's lifetime.
    initialize(documentConfirmationModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final DocumentConfirmationModule documentConfirmationModuleParam,
      final AppComponent appComponentParam) {
    this.provideViewProvider = DoubleCheck.provider(DocumentConfirmationModule_ProvideViewFactory.create(documentConfirmationModuleParam));
    this.getTorvovioClientProvider = new TorvovioClientProvider(appComponentParam);
    // Runs after both input providers are assigned, because their current field values are what
    // the factory captures; reversing the order would pass null.
    this.documentConfirmationPresenterProvider = DoubleCheck.provider(DocumentConfirmationPresenter_Factory.create(provideViewProvider, getTorvovioClientProvider));
  }

  @Override
  public void inject(DocumentConfirmationFragment documentConfirmationFragment) {
    injectDocumentConfirmationFragment(documentConfirmationFragment);
  }

  @CanIgnoreReturnValue
  private DocumentConfirmationFragment injectDocumentConfirmationFragment(
      DocumentConfirmationFragment instance) {
    DocumentConfirmationFragment_MembersInjector.injectPresenter(instance, documentConfirmationPresenterProvider.get());
    return instance;
  }

  public static class TorvovioClientProvider implements Provider<TorvovioClient> {
    private final AppComponent appComponent;

    public TorvovioClientProvider(AppComponent appComponent) {
      // Holds the AppComponent only; no client is fetched until get is called.
      this.appComponent = appComponent;
    }

    @Override
    public TorvovioClient get() {
      // Turns a null client from the AppComponent into an immediate NullPointerException with this
      // message.
      return Preconditions.checkNotNull(appComponent.getTorvovioClient(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private DocumentConfirmationModule documentConfirmationModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder documentConfirmationModule(
        DocumentConfirmationModule documentConfirmationModule) {
      // Null arguments fail here with a NullPointerException.
      this.documentConfirmationModule = Preconditions.checkNotNull(documentConfirmationModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public DocumentConfirmationComponent build() {
      // Either requirement left unset makes build throw IllegalStateException naming the missing
      // class.
      Preconditions.checkBuilderRequirement(documentConfirmationModule, DocumentConfirmationModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerDocumentConfirmationComponent(documentConfirmationModule, appComponent);
    }
  }
}
