/*
 * Abstract order type whose subclasses each supply an integer moderation status.
 */
package ru.torvovio.app.database.order;

abstract public class Order {
    abstract public int getModerationStatus();
}
