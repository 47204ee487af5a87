/*
 * Dagger factory that reads the DocumentConfirmationView out of a DocumentConfirmationModule on
 * each get().
 */
package ru.torvovio.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.torvovio.app.profile.confirmation.DocumentConfirmationContract;

public final class DocumentConfirmationModule_ProvideViewFactory implements Factory<DocumentConfirmationContract.DocumentConfirmationView> {
  /**
   * Every call shares this module instance, and the factory caches no value of its own.
   */
  private final DocumentConfirmationModule module;

  public DocumentConfirmationModule_ProvideViewFactory(DocumentConfirmationModule module) {
    this.module = module;
  }

  @Override
  public DocumentConfirmationContract.DocumentConfirmationView get() {
    return provideView(module);
  }

  public static DocumentConfirmationModule_ProvideViewFactory create(
      DocumentConfirmationModule module) {
    return new DocumentConfirmationModule_ProvideViewFactory(module);
  }

  /**
   * Used by get() and by callers that hold only a module; a null view raises NullPointerException
   * with the message below.
   */
  public static DocumentConfirmationContract.DocumentConfirmationView provideView(DocumentConfirmationModule instance) {
    return Preconditions.checkNotNull(instance.provideView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
