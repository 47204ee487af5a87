/*
 * Stand-in for io.realm.Realm (Realm Java). The real library needs its native core, which does not load
 * on the host JVM, and only Realm 10.x is served while the app was written for the 5.x/6.x API. This
 * stand-in keeps the app's model objects in an in-memory store per RealmConfiguration name, shared by
 * every Realm opened on it during the process: objects are stored as copies keyed by their @PrimaryKey,
 * writes happen in a write transaction that is applied on commit and dropped on cancel or close, and
 * queries filter, sort and delete the stored objects.
 */
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;

public class Realm {

    /** One store per Realm name: its committed tables, write lock and schema. */
    static final class Store {
        final ReentrantLock writeLock = new ReentrantLock();
        final RealmSchema schema = new RealmSchema();
        volatile Map<Class<?>, LinkedHashMap<Object, RealmModel>> tables = new HashMap<>();
        int openInstances;
    }

    private static Context applicationContext;
    private static final Map<String, Store> STORES = new HashMap<>();

    private final RealmConfiguration configuration;
    private final Store store;
    /** The tables being written, from beginTransaction until commit or cancel. */
    private Map<Class<?>, LinkedHashMap<Object, RealmModel>> working;
    private boolean closed;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Unlike Realm Java, which hands out one reference-counted instance per thread, checks the
     * stored schema version and runs the configuration's migration, this stub makes a new Realm on
     * every call, ignores schema version and migration, and never checks the calling thread.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (Realm.class) {
            if (applicationContext == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a Realm.");
            }
            Store store = STORES.get(configuration.getRealmFileName());
            if (store == null) {
                store = new Store();
                STORES.put(configuration.getRealmFileName(), store);
            }
            store.openInstances++;
            return new Realm(configuration, store);
        }
    }

    /** Nothing to compact in memory; like the real one it refuses while instances are open. */
    public static boolean compactRealm(RealmConfiguration configuration) {
        synchronized (Realm.class) {
            Store store = STORES.get(configuration.getRealmFileName());
            return store == null || store.openInstances == 0;
        }
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public RealmSchema getSchema() {
        checkOpen();
        return store.schema;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isInTransaction() {
        return working != null;
    }

    public void beginTransaction() {
        checkOpen();
        if (working != null) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        // Only the tables are copied, not the objects in them, so field changes made to stored
        // objects inside a transaction stay after cancelTransaction, whereas Realm Java rolls them
        // back.
        store.writeLock.lock();
        Map<Class<?>, LinkedHashMap<Object, RealmModel>> copy = new HashMap<>();
        for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmModel>> table : store.tables.entrySet()) {
            copy.put(table.getKey(), new LinkedHashMap<>(table.getValue()));
        }
        working = copy;
    }

    public void commitTransaction() {
        checkInTransaction();
        store.tables = working;
        working = null;
        store.writeLock.unlock();
    }

    public void cancelTransaction() {
        checkInTransaction();
        working = null;
        store.writeLock.unlock();
    }

    /** Closing inside a write transaction drops its changes. */
    public void close() {
        if (closed) {
            return;
        }
        if (working != null) {
            cancelTransaction();
        }
        closed = true;
        synchronized (Realm.class) {
            store.openInstances--;
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** Stores a copy of the object (and of the objects it links to), replacing the one with the same primary key. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (primaryKeyField(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        // The returned object is the stored instance itself, so setting its fields later, even
        // outside a transaction, changes the store without an exception, where Realm Java throws.
        return copy(object, new IdentityHashMap<>(), true);
    }

    /**
     * Unlike Realm Java, which throws for an object no Realm manages, this copies any object it is
     * given.
     */
    public <E extends RealmModel> E copyFromRealm(E object) {
        checkOpen();
        return copy(object, new IdentityHashMap<>(), false);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        IdentityHashMap<Object, Object> copied = new IdentityHashMap<>();
        for (E object : objects) {
            copies.add(copy(object, copied, false));
        }
        return copies;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        working.remove(clazz);
    }

    public void deleteAll() {
        checkInTransaction();
        working.clear();
    }

    // ---- used by RealmQuery and RealmResults ----

    /** The stored objects of a class, as this Realm sees them (its own uncommitted writes included). */
    @SuppressWarnings("unchecked")
    <E> List<E> objects(Class<E> clazz) {
        checkOpen();
        Map<Class<?>, LinkedHashMap<Object, RealmModel>> tables = working != null ? working : store.tables;
        LinkedHashMap<Object, RealmModel> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>((Collection<E>) table.values());
    }

    boolean removeObjects(Class<?> clazz, List<?> objects) {
        LinkedHashMap<Object, RealmModel> table = working.get(clazz);
        if (table == null) {
            return false;
        }
        boolean removed = false;
        for (java.util.Iterator<RealmModel> it = table.values().iterator(); it.hasNext(); ) {
            RealmModel stored = it.next();
            for (Object object : objects) {
                if (stored == object) {
                    it.remove();
                    removed = true;
                    break;
                }
            }
        }
        return removed;
    }

    void checkInTransaction() {
        checkOpen();
        if (working == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    // ---- copies ----

    @SuppressWarnings("unchecked")
    private <E> E copy(E source, IdentityHashMap<Object, Object> copied, boolean store) {
        if (source == null) {
            return null;
        }
        Object done = copied.get(source);
        if (done != null) {
            return (E) done;
        }
        try {
            Class<?> clazz = source.getClass();
            java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            E target = (E) constructor.newInstance();
            copied.put(source, target);
            for (Field field : fields(clazz)) {
                Object value = field.get(source);
                if (value instanceof RealmModel) {
                    value = copy(value, copied, store);
                } else if (value instanceof Date) {
                    value = new Date(((Date) value).getTime());
                } else if (value instanceof byte[]) {
                    value = ((byte[]) value).clone();
                }
                field.set(target, value);
            }
            if (store) {
                put((RealmModel) target);
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + source.getClass().getName(), e);
        }
    }

    /** Puts a stored copy in its table: under its primary key, or as a new row when its class has none. */
    private void put(RealmModel object) throws IllegalAccessException {
        Class<?> clazz = object.getClass();
        Field key = primaryKeyField(clazz);
        Object keyValue = key != null ? key.get(object) : new Object();
        // Only a null @Required String primary key is refused; other @Required fields may hold
        // null here, which Realm Java rejects.
        if (keyValue == null && key != null && key.getType() == String.class
                && key.isAnnotationPresent(io.realm.annotations.Required.class)) {
            throw new IllegalArgumentException("Primary key " + key.getName() + " of " + clazz.getSimpleName() + " may not be null");
        }
        LinkedHashMap<Object, RealmModel> table = working.get(clazz);
        if (table == null) {
            table = new LinkedHashMap<>();
            working.put(clazz, table);
        }
        table.put(keyValue, object);
        RealmSchema schema = store.schema;
        synchronized (schema) {
            // A class enters the schema only when its first object is stored, while the schema in
            // Realm Java lists every model class from the start.
            if (!schema.contains(clazz.getSimpleName())) {
                RealmObjectSchema objectSchema = schema.create(clazz.getSimpleName());
                for (Field field : fields(clazz)) {
                    objectSchema.addField(field.getName(), field.getType(),
                            field == key ? new FieldAttribute[]{FieldAttribute.PRIMARY_KEY} : new FieldAttribute[0]);
                }
            }
        }
    }

    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    /** The persisted fields of a model class: every instance field declared below RealmObject. */
    static synchronized List<Field> fields(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            // Fields marked @Ignore are not skipped, so they are copied and stored, unlike in
            // Realm Java.
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }
}
