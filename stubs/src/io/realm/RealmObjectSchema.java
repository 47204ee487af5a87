/*
 * Stand-in for io.realm (Realm Java), in-memory store: the fields of one model class in a RealmSchema.
 */
package io.realm;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {

    private final String className;
    /** field name to nullable */
    private final Map<String, Boolean> fields = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in " + className + ": " + fieldName);
        }
        // A boxed non-String primary key becomes required here, while Realm Java keeps boxed
        // fields nullable unless REQUIRED is given, and INDEXED adds no index.
        boolean required = fieldType.isPrimitive()
                || Arrays.asList(attributes).contains(FieldAttribute.REQUIRED)
                || Arrays.asList(attributes).contains(FieldAttribute.PRIMARY_KEY) && fieldType != String.class;
        fields.put(fieldName, !required);
        return this;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    public boolean isNullable(String fieldName) {
        Boolean nullable = fields.get(fieldName);
        if (nullable == null) {
            throw new IllegalArgumentException("Field does not exist in " + className + ": " + fieldName);
        }
        return nullable;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        isNullable(fieldName);
        fields.put(fieldName, nullable);
        return this;
    }
}
