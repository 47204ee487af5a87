package ru.torvovio.app.utils.fb;

/**
 * One Facebook permission: its Graph API name and whether it is a read or a publish permission.
 */
public class PermissionHelper {

    public enum Type {
        READ,
        PUBLISH
    }

    private final String value;
    private final Type type;

    public PermissionHelper(String value, Type type) {
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public Type getType() {
        return type;
    }
}
