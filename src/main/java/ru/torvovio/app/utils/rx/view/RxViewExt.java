package ru.torvovio.app.utils.rx.view;

import android.view.View;

import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.Unit;

/**
 * Clicks with repeated taps within half a second dropped, so a double tap submits once.
 */
public final class RxViewExt {

    private static final long DEBOUNCE_MS = 500;

    private RxViewExt() {
    }

    public static Observable<Unit> clicksDebounced(View view) {
        return RxView.clicks(view).throttleFirst(DEBOUNCE_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
    }
}
