package ru.torvovio.app.bus;

/**
 * Posted when the logged-in user has confirmed one of their contacts with a code. type is the
 * contact's type ("phone" or "email") and value the contact as it was confirmed.
 */
public class ContactConfirmedEvent {
    private final String type;
    private final String value;

    public ContactConfirmedEvent(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
