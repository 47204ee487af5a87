package io.realm;

/**
 * The accessors of RemessageQueueItem that a managed Realm proxy overrides. Generated-style, as the
 * annotation processor writes it for every model class; RemessageQueueItem implements it.
 */
public interface ru_torvovio_app_messaging_RemessageQueueItemRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public String realmGet$json();
    public void realmSet$json(String value);
    public long realmGet$sendOrder();
    public void realmSet$sendOrder(long value);
    public long realmGet$state();
    public void realmSet$state(long value);
}
