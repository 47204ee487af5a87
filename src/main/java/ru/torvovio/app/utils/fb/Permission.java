package ru.torvovio.app.utils.fb;

/**
 * One Facebook permission: its Graph API name and whether it is a read or a publish permission.
 */
public class Permission {

    public enum Type {
        READ,
        PUBLISH
    }

    private final String value;
    private final Type type;

    public Permission(String value, Type type) {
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
