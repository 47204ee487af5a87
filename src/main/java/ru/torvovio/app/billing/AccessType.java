/*
 * Annotation type holding two integer access codes, 1 and 2.
 */
package ru.torvovio.app.billing;

public @interface AccessType {
	int ACCESS_TYPE_CONTACTS_EXCHANGE = 1;
	int ACCESS_TYPE_UNLIMIT_24_HOURS = 2;
}
