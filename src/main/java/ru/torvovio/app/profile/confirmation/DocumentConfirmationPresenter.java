/*
 * Loads and shows the document confirmation status and the profile moderation status, and uploads
 * documents for confirmation. When the view is a LifecycleOwner, the constructor registers the
 * presenter as its observer, so every start reloads both statuses and every stop calls stop().
 * checkStatuses first asks for edit mode, accepting a permission_denied error, and only then
 * requests both statuses and joins them into one Data. Both flows hand their Disposable to
 * addSubscription and deliver results to the view on the main thread.
 */
package ru.torvovio.app.profile.confirmation;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.api.profile.confirmation.DocumentConfirmationStatus;
import ru.torvovio.app.database.ProfileContractorCustomer;
import ru.torvovio.app.di.scope.DocumentConfirmationScope;
import ru.torvovio.app.mvp.BasePresenter;

import timber.log.Timber;

@DocumentConfirmationScope
public class DocumentConfirmationPresenter extends BasePresenter<DocumentConfirmationContract.DocumentConfirmationView>
        implements DocumentConfirmationContract.DocumentConfirmationPresenter, LifecycleObserver {

    /**
     * Set after the constructor returns, so it is still null while the constructor runs; only the
     * RxJava chains read it.
     */
    @Inject
    public TorvovioClient torvovioClient;

    /**
     * Carries the two zipped results together, so a single onNext updates both parts of the view.
     */
    public static class Data {
        @NonNull
        private final DocumentConfirmationStatus documentConfirmationStatus;
        @NonNull
        private final ProfileContractorCustomer profileContractorCustomer;

        public Data(@NonNull DocumentConfirmationStatus documentConfirmationStatus, @NonNull ProfileContractorCustomer profileContractorCustomer) {
            this.documentConfirmationStatus = documentConfirmationStatus;
            this.profileContractorCustomer = profileContractorCustomer;
        }
    }

    @Inject
    public DocumentConfirmationPresenter(DocumentConfirmationContract.DocumentConfirmationView view) {
        super(view);
        // A view that is not a LifecycleOwner gets no automatic reload; checkStatuses then runs
        // only when it is called through the contract.
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(this);
        }
    }

    /**
     * Runs on each start, so returning to the screen fetches fresh statuses.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAttach() {
        checkStatuses();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onDetach() {
        stop();
    }

    @Override
    public void checkStatuses() {
        Disposable subscription = torvovioClient.switchEditMode(true)
                // a denied edit mode switch still lets the statuses load
                .onErrorResumeNext(e -> {
                    // Only this code is turned into a normal item; other DetailedError codes and
                    // any other throwable pass on to the error handler below.
                    if (e instanceof DetailedError && "permission_denied".equals(((DetailedError) e).getCode())) {
                        // The placeholder value is ignored by flatMap and only triggers the two
                        // status requests.
                        return Observable.just(new Object());
                    } else {
                        return Observable.error(e);
                    }
                })
                .flatMap(ignore -> Observable.zip(
                        torvovioClient.getDocumentConfirmationStatus().toObservable(),
                        torvovioClient.getProfileContractorCustomer(),
                        Data::new
                ))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // zip emits only when both requests succeed, so the view never shows one
                    // status without the other; either failure goes to showError.
                    view.showDocumentConfirmationStatus(data.documentConfirmationStatus);
                    view.showProfileModerationStatus(data.profileContractorCustomer);
                }, throwable -> {
                    // Any failure in the chain lands here, including an edit-mode error other than
                    // permission_denied, and the view gets a generic error with no throwable.
                    Timber.e(throwable);
                    view.showError();
                });
        addSubscription(subscription);
    }

    @Override
    public void uploadDocumentsForConfirmation(@NonNull Map<DocumentConfirmationStatus.Document.Type, Uri> data) {
        // Both the success branch and the error branch hide this progress indicator.
        view.showProgress(R.string.progress_wait);
        // The status is requested only after confirmDocument emits, so the view shows the status
        // reported after the upload.
        Disposable subscription = torvovioClient.confirmDocument(data)
                .flatMap(ignore -> torvovioClient.getDocumentConfirmationStatus())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(documentConfirmationStatus -> {
                    view.hideProgress();
                    view.showInfo(R.string.document_confirmation_sent);
                    view.showDocumentConfirmationStatus(documentConfirmationStatus);
                }, throwable -> {
                    Timber.e(throwable);
                    view.hideProgress();
                    // Unlike checkStatuses, this passes the throwable to the view.
                    view.showError(throwable);
                });
        addSubscription(subscription);
    }
}
