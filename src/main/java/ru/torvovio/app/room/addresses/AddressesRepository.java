/*
 * Singleton gateway to the address cache that fetches the DAO from PersistentRoomDb on every call
 * and exposes its operations as RxJava types. Writes are wrapped in Completable.fromAction, so the
 * DAO call runs only on subscription and any exception reaches onError. Reads return the DAO's
 * already deferred Maybe unchanged.
 */
package ru.torvovio.app.room.addresses;

import androidx.annotation.NonNull;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.torvovio.app.room.PersistentRoomDb;

@Singleton
public class AddressesRepository
{
    @NonNull
    private PersistentRoomDb persistentRoomDb;

    @Inject
    public AddressesRepository(@NonNull PersistentRoomDb persistentRoomDb)
    {
        this.persistentRoomDb = persistentRoomDb;
    }

    public Completable deleteAddress(@NonNull Address address)
    {
        return Completable.fromAction(() -> removeAddress(address));
    }

    public Maybe<Address> getAddress(double latitude, double longitude)
    {
        return persistentRoomDb.getAddressesDao().getAddress(latitude, longitude);
    }

    public Completable insertAddress(@NonNull Address address)
    {
        return Completable.fromAction(() -> saveAddress(address));
    }

    private void removeAddress(Address address) throws Exception
    {
        persistentRoomDb.getAddressesDao().delete(address);
    }

    private void saveAddress(Address address) throws Exception
    {
        persistentRoomDb.getAddressesDao().insert(address);
    }
}
