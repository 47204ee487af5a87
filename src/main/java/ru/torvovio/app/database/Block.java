/*
 * Collects six string keys as implicitly static final constants, usable as compile-time values
 * such as Block.FULL.
 */
package ru.torvovio.app.database;

public @interface Block {
    String ORDER_OPERATION = "order_operation";
    String MESSAGES = "message";
    String ORDER_CREATION = "order_creation";
    String DATA_CHANGE = "data_change";
    String SECONDARY_DATA_CHANGE = "data_change_secondary";
    String FULL = "is_full";
}
