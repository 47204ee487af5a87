/*
 * Shared single-instance consumers, mostly for logging errors through Timber. Twelve static
 * instances are built once with kinds 0 to 11, and the kind decides what accept does. Every kind
 * except 4 logs the emission as a Throwable with Timber.e. Kind 4, held by locationGuard, instead
 * passes a ProfileContractorCustomer to LocationEditorFragment.validateContractorLocation. Apart
 * from kind the instances hold no state, so they can be reused across subscriptions.
 */
package ru.torvovio.app.profile;

import io.reactivex.functions.Consumer;

import ru.torvovio.app.database.ProfileContractorCustomer;

import timber.log.Timber;

public final class TimberErrorConsumer implements Consumer {

    /**
     * Every errorLogger field logs the same way; the instances differ only in their kind value.
     */
    public static final TimberErrorConsumer errorLoggerA;
    public static final TimberErrorConsumer errorLoggerB;
    public static final TimberErrorConsumer errorLoggerC;
    public static final TimberErrorConsumer errorLoggerD;
    /**
     * The only instance whose input is not a Throwable. Feeding it an error would throw
     * ClassCastException.
     */
    public static final TimberErrorConsumer locationGuard;
    public static final TimberErrorConsumer errorLoggerE;
    public static final TimberErrorConsumer errorLoggerF;
    public static final TimberErrorConsumer errorLoggerG;
    public static final TimberErrorConsumer errorLoggerH;
    public static final TimberErrorConsumer errorLoggerI;
    public static final TimberErrorConsumer errorLoggerJ;
    public static final TimberErrorConsumer errorLoggerK;

    public final int kind;

    static {
        // Runs once when the class loads, so every field is set before any caller reads it.
        errorLoggerA = new TimberErrorConsumer(0);
        errorLoggerB = new TimberErrorConsumer(1);
        errorLoggerC = new TimberErrorConsumer(2);
        errorLoggerD = new TimberErrorConsumer(3);
        locationGuard = new TimberErrorConsumer(4);
        errorLoggerE = new TimberErrorConsumer(5);
        errorLoggerF = new TimberErrorConsumer(6);
        errorLoggerG = new TimberErrorConsumer(7);
        errorLoggerH = new TimberErrorConsumer(8);
        errorLoggerI = new TimberErrorConsumer(9);
        errorLoggerJ = new TimberErrorConsumer(10);
        errorLoggerK = new TimberErrorConsumer(11);
    }

    /**
     * Public, so more instances can be made. A kind of 12 or more falls to the default and logs
     * like kind 11.
     */
    public TimberErrorConsumer(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(final Object input) {
        switch (this.kind) {
            case 0:
                Timber.e((Throwable) input);
                break;
            case 1:
                Timber.e((Throwable) input);
                break;
            case 2:
                Timber.e((Throwable) input);
                break;
            case 3:
                Timber.e((Throwable) input);
                break;
            case 4:
                // Any value returned by validateContractorLocation is discarded; only the call's
                // own effects matter.
                LocationEditorFragment.validateContractorLocation((ProfileContractorCustomer) input);
                break;
            case 5:
                Timber.e((Throwable) input);
                break;
            case 6:
                Timber.e((Throwable) input);
                break;
            case 7:
                Timber.e((Throwable) input);
                break;
            case 8:
                Timber.e((Throwable) input);
                break;
            case 9:
                Timber.e((Throwable) input);
                break;
            case 10:
                Timber.e((Throwable) input);
                break;
            default:
                Timber.e((Throwable) input);
                break;
        }
    }
}
