package ru.torvovio.app.utils.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The Rx schedulers the screens delay and compute on.
 */
public class SchedulerProvider {

    private static final SchedulerProvider INSTANCE = new SchedulerProvider();

    public static SchedulerProvider getInstance() {
        return INSTANCE;
    }

    public Scheduler computation() {
        return Schedulers.computation();
    }
}
