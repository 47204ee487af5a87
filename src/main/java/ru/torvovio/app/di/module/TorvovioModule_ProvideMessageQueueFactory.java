/*
 * Builds a MessageQueue by resolving the RealmConfiguration provider and passing the configuration
 * to TorvovioModule.provideMessageQueue, which wraps it in a MessageQueueRealm. The configuration
 * comes through a provider rather than being built here, so the queue uses the one bound by
 * provideRealmConfiguration, the same binding TorvovioRealmDb depends on.
 */
package ru.torvovio.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

import ru.torvovio.app.messaging.MessageQueue;

public final class TorvovioModule_ProvideMessageQueueFactory implements Factory<MessageQueue> {
  private final TorvovioModule module;

  private final Provider<RealmConfiguration> realmConfigurationProvider;

  public TorvovioModule_ProvideMessageQueueFactory(TorvovioModule module,
      Provider<RealmConfiguration> realmConfigurationProvider) {
    this.module = module;
    this.realmConfigurationProvider = realmConfigurationProvider;
  }

  @Override
  public MessageQueue get() {
    // The configuration is looked up on every get(), before the module call.
    return provideMessageQueue(module, realmConfigurationProvider.get());
  }

  public static TorvovioModule_ProvideMessageQueueFactory create(TorvovioModule module,
      Provider<RealmConfiguration> realmConfigurationProvider) {
    return new TorvovioModule_ProvideMessageQueueFactory(module, realmConfigurationProvider);
  }

  public static MessageQueue provideMessageQueue(TorvovioModule instance,
      RealmConfiguration realmConfiguration) {
    return Preconditions.checkNotNull(instance.provideMessageQueue(realmConfiguration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
