/*
 * Passes a Context from its provider to TorvovioModule.persistentRoomDb each time get() is called
 * and checks that the returned database is non-null. This factory keeps no instance, so sharing
 * one database across callers depends on how the factory is wrapped where it is used, not on this
 * class.
 */
package ru.torvovio.app.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.torvovio.app.room.PersistentRoomDb;

/**
 * Supplies PersistentRoomDb through TorvovioModule.persistentRoomDb. That call may delete and
 * recreate the database file, and it runs on every get().
 */
public final class TorvovioModule_PersistentRoomDbFactory implements Factory<PersistentRoomDb> {
  private final TorvovioModule module;

  private final Provider<Context> contextProvider;

  public TorvovioModule_PersistentRoomDbFactory(TorvovioModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PersistentRoomDb get() {
    return persistentRoomDb(module, contextProvider.get());
  }

  public static TorvovioModule_PersistentRoomDbFactory create(TorvovioModule module,
      Provider<Context> contextProvider) {
    return new TorvovioModule_PersistentRoomDbFactory(module, contextProvider);
  }

  public static PersistentRoomDb persistentRoomDb(TorvovioModule instance, Context context) {
    // A null database throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.persistentRoomDb(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
