/*
 * RxJava consumer that hands a result to the stored BaseActivity: kind 0 treats the value as a
 * received File, and any other kind treats it as a Throwable error.
 */
package ru.torvovio.app.view.base.activity;

import io.reactivex.functions.Consumer;

import java.io.File;

public final class BaseActivityConsumer implements Consumer {
    public final int kind;
    public final BaseActivity activity;

    public BaseActivityConsumer(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object t) {
        switch (kind) {
            case 0: BaseActivity.onFileReceived(activity, (File) t); return;
            default: BaseActivity.onFileError(activity, (Throwable) t); return;
        }
    }
}
