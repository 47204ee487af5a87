/*
 * Marker interface with no methods that makes its implementers Serializable.
 */
package ru.torvovio.app.database;

import java.io.Serializable;

public interface UserInfo extends Serializable {}
