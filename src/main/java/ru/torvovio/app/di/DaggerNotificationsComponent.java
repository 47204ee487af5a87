/*
 * Provides NotificationsFragment with its presenter. Builder requires a NotificationsModule and an
 * AppComponent; build checks both, and the constructor calls initialize, which chains the
 * providers. PersistentRoomDb from the AppComponent feeds a memoized NotificationsRepository, and
 * that repository plus the module's memoized view feed a memoized NotificationsPresenter. Because
 * of the DoubleCheck wrappers, one component instance holds at most one repository and one
 * presenter, and each inject hands out that presenter.
 */
package ru.torvovio.app.di;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.torvovio.app.di.module.NotificationsModule;
import ru.torvovio.app.di.module.NotificationsModule_ProvideViewFactory;
import ru.torvovio.app.notifications.list.NotificationsContract;
import ru.torvovio.app.notifications.list.NotificationsFragment;
import ru.torvovio.app.notifications.list.NotificationsFragment_MembersInjector;
import ru.torvovio.app.notifications.list.NotificationsPresenter;
import ru.torvovio.app.notifications.list.NotificationsPresenter_Factory;
import ru.torvovio.app.notifications.list.NotificationsRepository;
import ru.torvovio.app.notifications.list.NotificationsRepository_Factory;
import ru.torvovio.app.room.PersistentRoomDb;

public final class DaggerNotificationsComponent implements NotificationsComponent {
  private Provider<PersistentRoomDb> getPersistentRoomDbProvider;

  private Provider<NotificationsContract.View> provideViewProvider;

  private Provider<NotificationsRepository> notificationsRepositoryProvider;

  private Provider<NotificationsPresenter> notificationsPresenterProvider;

  private DaggerNotificationsComponent(NotificationsModule notificationsModuleParam,
      AppComponent appComponentParam) {
    // Provider fields are set only here, once per instance.
    initialize(notificationsModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final NotificationsModule notificationsModuleParam,
      final AppComponent appComponentParam) {
    this.provideViewProvider = DoubleCheck.provider(NotificationsModule_ProvideViewFactory.create(notificationsModuleParam));
    this.getPersistentRoomDbProvider = new PersistentRoomDbProvider(appComponentParam);
    // Ordering matters: the database provider must already be assigned, since its current value is
    // passed to the factory, and the repository provider in turn must exist before the presenter
    // line below.
    this.notificationsRepositoryProvider = DoubleCheck.provider(NotificationsRepository_Factory.create(getPersistentRoomDbProvider));
    this.notificationsPresenterProvider = DoubleCheck.provider(NotificationsPresenter_Factory.create(provideViewProvider, notificationsRepositoryProvider));
  }

  @Override
  public void inject(NotificationsFragment notificationsFragment) {
    injectNotificationsFragment(notificationsFragment);
  }

  @CanIgnoreReturnValue
  private NotificationsFragment injectNotificationsFragment(NotificationsFragment instance) {
    NotificationsFragment_MembersInjector.injectPresenter(instance, notificationsPresenterProvider.get());
    return instance;
  }

  public static class PersistentRoomDbProvider implements Provider<PersistentRoomDb> {
    private final AppComponent appComponent;

    public PersistentRoomDbProvider(AppComponent appComponent) {
      // Stores the AppComponent only; this provider is not wrapped in DoubleCheck, so the database
      // is requested on every get.
      this.appComponent = appComponent;
    }

    @Override
    public PersistentRoomDb get() {
      // A null database from the AppComponent stops here with a NullPointerException carrying this
      // message.
      return Preconditions.checkNotNull(appComponent.getPersistentRoomDb(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private NotificationsModule notificationsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder notificationsModule(NotificationsModule notificationsModule) {
      // Null is refused immediately with a NullPointerException.
      this.notificationsModule = Preconditions.checkNotNull(notificationsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public NotificationsComponent build() {
      // build throws IllegalStateException if this module, or on the next line the AppComponent,
      // was never set.
      Preconditions.checkBuilderRequirement(notificationsModule, NotificationsModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerNotificationsComponent(notificationsModule, appComponent);
    }
  }
}
