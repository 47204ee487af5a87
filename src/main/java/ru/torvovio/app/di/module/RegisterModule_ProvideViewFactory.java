/*
 * Supplies the RegisterContract.RegisterView stored in a RegisterModule by calling its provideView
 * on every get(). The module's @NonNull annotation is enforced at run time by the null check in
 * the static provideView, which throws NullPointerException on null.
 */
package ru.torvovio.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.torvovio.app.authentication.register.RegisterContract;

public final class RegisterModule_ProvideViewFactory implements Factory<RegisterContract.RegisterView> {
  private final RegisterModule module;

  public RegisterModule_ProvideViewFactory(RegisterModule module) {
    this.module = module;
  }

  @Override
  public RegisterContract.RegisterView get() {
    return provideView(module);
  }

  public static RegisterModule_ProvideViewFactory create(RegisterModule module) {
    return new RegisterModule_ProvideViewFactory(module);
  }

  public static RegisterContract.RegisterView provideView(RegisterModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
