/*
 * Packs a receiver and two arguments into one object that can act as a scheduling critical
 * section, an Observable source or a Completable source. Each entry point forwards to a static
 * helper and casts the stored values to that helper's parameter types. The same code selects
 * different calls in the two subscribe methods, so the code and argument types must match the
 * stream being fed.
 */
package callbacks;

import android.content.Context;
import android.net.Uri;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.customer.CreateOrUpdatePreorderOperation;
import ru.torvovio.app.api.customer.DealOperation;
import ru.torvovio.app.api.customer.OpenContactOperation;

// Shared callback object; "kind" selects which call the subscribe methods forward to.
public final class ApiCallTask implements
        SynchronizationGuard.CriticalSection,
        ObservableOnSubscribe,
        CompletableOnSubscribe {

    /**
     * Only 1, 2 and 4 are tested; any other value takes the fallback call of whichever subscribe
     * method runs.
     */
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * The code comes last here, though it is the first field; all fields are final, so one
     * instance stands for one call.
     */
    public ApiCallTask(Object target, Object firstArg, Object secondArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public Object execute() {
        // The code is ignored, and the three casts only succeed for a task built with a scheduler,
        // a transport context and an event.
        return DefaultScheduler.b(
                (DefaultScheduler) this.target,
                (TransportContext) this.firstArg,
                (EventInternal) this.secondArg
        );
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        switch (this.kind) {
            // Any code other than 2 lands here, including 1 and 4.
            default:
                TorvovioClient.runOpenContact(
                        (TorvovioClient) this.target,
                        (String) this.firstArg,
                        (OpenContactOperation.Params) this.secondArg,
                        emitter
                );
                return;
            case 2:
                TorvovioClient.runDeal(
                        (TorvovioClient) this.target,
                        (String) this.firstArg,
                        (DealOperation.Params) this.secondArg, emitter
                );
                return;
        }
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        switch (this.kind) {
            case 4:
                TorvovioClient.runChangeUserPicture(
                        (TorvovioClient) this.target,
                        (Context) this.firstArg,
                        (Uri) this.secondArg,
                        emitter
                );
                return;
            case 1:
                TorvovioClient.runGetProfile(
                        (TorvovioClient) this.target,
                        (String) this.firstArg,
                        (String[]) this.secondArg,
                        emitter
                );
                return;
        }
        // Reached for every code except 4 and 1; the String sits in the second slot here, unlike
        // the profile call.
        TorvovioClient.runCreateOrUpdatePreorder(
                (TorvovioClient) this.target,
                (CreateOrUpdatePreorderOperation.Params) this.firstArg,
                (String) this.secondArg,
                emitter
        );
    }
}
