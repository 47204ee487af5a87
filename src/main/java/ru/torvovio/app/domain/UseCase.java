/*
 * Abstract operation that maps a parameter of type P to a result of type R.
 */
package ru.torvovio.app.domain;

public abstract class UseCase<P, R> {

	public abstract R execute(P params);
}
