/*
 * Dagger factory that builds AddressesRepository instances from a PersistentRoomDb provider. get
 * resolves the provider and calls newInstance each time, so each call yields a new repository and
 * this class does no caching. create and newInstance serve wiring code that holds either a
 * provider or a ready database.
 */
package ru.torvovio.app.room.addresses;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.torvovio.app.room.PersistentRoomDb;

public final class AddressesRepository_Factory implements Factory<AddressesRepository>
{
    private final Provider<PersistentRoomDb> persistentRoomDbProvider;

    public AddressesRepository_Factory(Provider<PersistentRoomDb> persistentRoomDbProvider)
    {
        this.persistentRoomDbProvider = persistentRoomDbProvider;
    }

    @Override
    public AddressesRepository get()
    {
        return newInstance(persistentRoomDbProvider.get());
    }

    public static AddressesRepository_Factory create(Provider<PersistentRoomDb> persistentRoomDbProvider)
    {
        return new AddressesRepository_Factory(persistentRoomDbProvider);
    }

    public static AddressesRepository newInstance(PersistentRoomDb persistentRoomDb)
    {
        return new AddressesRepository(persistentRoomDb);
    }
}
