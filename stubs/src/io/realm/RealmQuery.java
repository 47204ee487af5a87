/*
 * Stand-in for io.realm.RealmQuery (Realm Java), in-memory store: conditions on the fields of the stored
 * objects (a dotted name follows a link, e.g. "fromUser.id"), a sort order, and what the app reads.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {

    private interface Condition {
        boolean matches(Object object);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEquals(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addEquals(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEquals(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addEquals(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return addEquals(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return addEquals(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return addEquals(fieldName, value, false);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return addEquals(fieldName, value, false);
    }

    public RealmQuery<E> isNull(String fieldName) {
        final Field[] path = path(fieldName);
        conditions.add(object -> value(object, path) == null);
        return this;
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        final Field[] path = path(fieldName);
        conditions.add(object -> value(object, path) != null);
        return this;
    }

    /**
     * Unlike Realm Java, which allows contains only on String fields, this matches the toString of
     * any field value.
     */
    public RealmQuery<E> contains(String fieldName, String value) {
        final Field[] path = path(fieldName);
        conditions.add(object -> {
            Object fieldValue = value(object, path);
            return fieldValue != null && value != null && fieldValue.toString().contains(value);
        });
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length == 0 || fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        Comparator<Object> comparator = null;
        for (int i = 0; i < fieldNames.length; i++) {
            final Field[] path = path(fieldNames[i]);
            Comparator<Object> byField = (a, b) -> compare(value(a, path), value(b, path));
            if (sortOrders[i] == Sort.DESCENDING) {
                byField = byField.reversed();
            }
            comparator = comparator == null ? byField : comparator.thenComparing(byField);
        }
        order = comparator;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, find());
    }

    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return find().size();
    }

    /** The largest value of a numeric field among the matches, or null when nothing matches. */
    public Number max(String fieldName) {
        final Field[] path = path(fieldName);
        Number max = null;
        for (E object : find()) {
            Number value = (Number) value(object, path);
            if (value != null && (max == null || compare(value, max) > 0)) {
                max = value;
            }
        }
        if (max == null || max instanceof Double || max instanceof Long) {
            return max;
        }
        return max instanceof Float ? (Number) max.doubleValue() : (Number) max.longValue();
    }

    private List<E> find() {
        List<E> found = new ArrayList<>();
        for (E object : realm.objects(clazz)) {
            boolean matches = true;
            for (Condition condition : conditions) {
                if (!condition.matches(object)) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                found.add(object);
            }
        }
        if (order != null) {
            Collections.sort(found, order);
        }
        return found;
    }

    private RealmQuery<E> addEquals(String fieldName, final Object expected, final boolean equal) {
        final Field[] path = path(fieldName);
        // A value whose type differs from the field simply never matches here, where Realm Java
        // throws on the type mismatch.
        conditions.add(object -> same(value(object, path), expected) == equal);
        return this;
    }

    /** Resolves a (dotted) field name against the model classes; an unknown name fails as in Realm. */
    private Field[] path(String fieldName) {
        String[] names = fieldName.split("\\.");
        Field[] path = new Field[names.length];
        Class<?> type = clazz;
        for (int i = 0; i < names.length; i++) {
            Field field = Realm.field(type, names[i]);
            if (field == null) {
                throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in class " + clazz.getSimpleName());
            }
            path[i] = field;
            type = field.getType();
        }
        return path;
    }

    private static Object value(Object object, Field[] path) {
        try {
            Object value = object;
            for (Field field : path) {
                if (value == null) {
                    return null;
                }
                value = field.get(value);
            }
            return value;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        return Objects.equals(a, b);
    }

    /** Nulls first, then the natural order of the values (numbers by value, dates by time). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            Number x = (Number) a;
            Number y = (Number) b;
            if (x instanceof Double || x instanceof Float || y instanceof Double || y instanceof Float) {
                return Double.compare(x.doubleValue(), y.doubleValue());
            }
            return Long.compare(x.longValue(), y.longValue());
        }
        if (a instanceof Date && b instanceof Date) {
            return Long.compare(((Date) a).getTime(), ((Date) b).getTime());
        }
        return ((Comparable) a).compareTo(b);
    }
}
