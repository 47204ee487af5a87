/*
 * Turns a stream of values into validity and error-text streams. Each value passes through
 * isValid, is then combined with the enabled flag so that a disabled validator counts as valid,
 * and is finally mapped to an empty string or getError(). All three streams are
 * ConnectableObservables with replay(1), so nothing flows until connect() is called and late
 * subscribers receive the last result. isValid() with no arguments returns the combined result
 * cached by an internal subscription.
 */
package ru.torvovio.app;

import io.reactivex.Observable;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.subjects.BehaviorSubject;

import timber.log.Timber;

public abstract class Validator<T> {

    private boolean enabled = true;
    /**
     * Starts false and changes only after validationOffOrValidObs is connected and emits.
     */
    private boolean valid;

    private final ConnectableObservable<Boolean> validObs;
    private final ConnectableObservable<Boolean> validationOffOrValidObs;
    private final ConnectableObservable<String> errorTextObs;
    /**
     * The default of true lets combineLatest emit as soon as validObs produces its first result.
     */
    private BehaviorSubject<Boolean> enabledObs = BehaviorSubject.createDefault(true);

    public abstract boolean isValid(T value);

    public abstract String getError();

    public Validator(Observable<T> srcObs) {
        // distinctUntilChanged drops repeated results, so subscribers see only transitions between
        // valid and invalid.
        validObs = srcObs
                .map(this::mapValid)
                .distinctUntilChanged()
                .replay(1);

        validationOffOrValidObs =
                Observable
                        .combineLatest(
                                validObs,
                                enabledObs,
                                Validator::combineValid)
                        .distinctUntilChanged()
                        .replay(1);

        // Subscribing does not start the stream; setValid receives values only once the stream is
        // connected. Stream errors are rethrown as RuntimeException.
        validationOffOrValidObs
                .subscribe(this::setValid, r -> {
                    throw new RuntimeException(r);
                });

        errorTextObs = validationOffOrValidObs
                .map(this::mapErrorText)
                .distinctUntilChanged()
                .replay(1);
    }

    Boolean mapValid(T newState) {
        Timber.e("mapping in validObs");
        return isValid(newState);
    }

    static Boolean combineValid(Boolean valid, Boolean enable) {
        Timber.e("combineLatest valid: %s enabled: %s", valid, enable);
        // enable=false, valid=false gives true (the check is off); enable=true, valid=false gives
        // false.
        return !enable || valid;
    }

    private void setValid(Boolean valid) {
        this.valid = valid;
    }

    String mapErrorText(Boolean valid) {
        // An empty string means no error, and the binder hides the error view for it.
        return valid ? "" : getError();
    }

    public ConnectableObservable<String> getErrorTextObs() {
        return errorTextObs;
    }

    public ConnectableObservable<Boolean> getValidObs() {
        return validObs;
    }

    public ConnectableObservable<Boolean> getValidationOffOrValidObs() {
        return validationOffOrValidObs;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Pushing the flag into enabledObs recomputes the combined result right away, which can clear
     * or restore the error text.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.enabledObs.onNext(enabled);
    }
}
