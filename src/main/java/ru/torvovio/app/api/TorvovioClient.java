/*
 * Wraps the app's server requests in RxJava streams and keeps local state in step with their
 * results. Callback-style operations are adapted by small action methods: each builds an
 * operation, turns its onSuccess and onError into emitter calls, and parses the JSON into model
 * items. TorvovioApi calls instead pass through two transformers that turn a Retrofit Response
 * into its body, a success flag or a DetailedError. Work runs on a cached thread pool exposed
 * through scheduler(), usually with delivery moved to the Android main thread, and shutdown()
 * swaps that pool for a fresh one. Many results are also written to Settings, stored in the
 * database or posted on the EventBus. Some flows chain requests in a fixed order and share flags
 * between the steps, such as login followed by a profile fetch, or a summary refetch after each
 * offer change.
 */
package ru.torvovio.app.api;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

import okio.Buffer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Response;

import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.billing.DepositOption;
import ru.torvovio.app.api.billing.DepositStartOperation;
import ru.torvovio.app.api.billing.DepositStartResult;
import ru.torvovio.app.api.billing.GetDepositOptionsOperation;
import ru.torvovio.app.api.billing.GetPaymentTypesOperation;
import ru.torvovio.app.api.billing.GetUnlimitOptionsOperation;
import ru.torvovio.app.api.billing.PaymentGroups;
import ru.torvovio.app.api.billing.PaymentTypeGroup;
import ru.torvovio.app.api.billing.PaymentTypes;
import ru.torvovio.app.api.billing.PaymentUrlAndData;
import ru.torvovio.app.api.billing.UnlimitOption;
import ru.torvovio.app.api.billing.UnlimitStartPurchaseOperation;
import ru.torvovio.app.api.billing.UnlimitStartPurchaseResult;
import ru.torvovio.app.api.billing.transactions.GetReceiptOperation;
import ru.torvovio.app.api.billing.transactions.GetTransactionsOperation;
import ru.torvovio.app.api.billing.transactions.Receipt;
import ru.torvovio.app.api.billing.transactions.Transaction;
import ru.torvovio.app.api.calling_back.CallingBackOperation;
import ru.torvovio.app.api.calling_back.CallingBackOverVoxImplantOperation;
import ru.torvovio.app.api.calling_back.GetCallingBackStatusOperation;
import ru.torvovio.app.api.contacts.ChangePrimaryPhoneOperation;
import ru.torvovio.app.api.contacts.ConfirmContactOperation;
import ru.torvovio.app.api.contacts.DeleteContactOperation;
import ru.torvovio.app.api.contacts.RequestConfirmContactCodeResendOperation;
import ru.torvovio.app.api.contacts.RequestConfirmNewContactCodeOperation;
import ru.torvovio.app.api.customer.ChangeCustomerNameOperation;
import ru.torvovio.app.api.customer.ChangeUserPictureOperation;
import ru.torvovio.app.api.customer.CreateOrUpdateOrderOperation;
import ru.torvovio.app.api.customer.CreateOrUpdatePreorderOperation;
import ru.torvovio.app.api.customer.DealOperation;
import ru.torvovio.app.api.customer.GetCustomerOperation;
import ru.torvovio.app.api.customer.GetCustomerOrdersOperation;
import ru.torvovio.app.api.customer.OpenContactOperation;
import ru.torvovio.app.api.customer.ReviewOperation;
import ru.torvovio.app.api.customer.SetOfferFlagsOperation;
import ru.torvovio.app.api.customer.UnsetOfferFlagsOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.api.errors.InternalServerError;
import ru.torvovio.app.api.errors.NotFoundException;
import ru.torvovio.app.api.fastcall.FastCallParams;
import ru.torvovio.app.api.login.EmailLoginOperation;
import ru.torvovio.app.api.login.PhoneLoginOperation;
import ru.torvovio.app.api.login.UniversalLoginOperation;
import ru.torvovio.app.api.orders.GetDailyOffersNumber;
import ru.torvovio.app.api.orders.GetSimilarOrdersOperation;
import ru.torvovio.app.api.profile.ChangeContactNameOperation;
import ru.torvovio.app.api.profile.ChangeDescriptionOperation;
import ru.torvovio.app.api.profile.ChangeDescriptionParams;
import ru.torvovio.app.api.profile.ChangeNameOperation;
import ru.torvovio.app.api.profile.ChangeNameParams;
import ru.torvovio.app.api.profile.GetContractorOperation;
import ru.torvovio.app.api.profile.PasswordChangeOperation;
import ru.torvovio.app.api.profile.PasswordChangeParams;
import ru.torvovio.app.api.profile.PasswordRecoveryParams;
import ru.torvovio.app.api.profile.SwitchEditModeOperation;
import ru.torvovio.app.api.profile.catalogcalls.CatalogCallStats;
import ru.torvovio.app.api.profile.catalogcalls.CatalogLeadsStatus;
import ru.torvovio.app.api.profile.catalogcalls.CatalogService;
import ru.torvovio.app.api.profile.catalogcalls.ChangeCatalogLeadsModeOperation;
import ru.torvovio.app.api.profile.catalogcalls.GetCatalogCallsStatisticOperation;
import ru.torvovio.app.api.profile.catalogcalls.GetCatalogLeadsPossibilityStatusOperation;
import ru.torvovio.app.api.profile.catalogcalls.GetCatalogLeadsStatusOperation;
import ru.torvovio.app.api.profile.catalogcalls.categories.CatalogCategory;
import ru.torvovio.app.api.profile.catalogcalls.categories.Categories;
import ru.torvovio.app.api.profile.catalogcalls.categories.GetCatalogCategoriesOperation;
import ru.torvovio.app.api.profile.catalogcalls.categories.UpdateCategoriesOperation;
import ru.torvovio.app.api.profile.catalogcalls.prices.GetCatalogPricesOperation;
import ru.torvovio.app.api.profile.catalogcalls.prices.GetCatalogServicesOperation;
import ru.torvovio.app.api.profile.catalogcalls.prices.Price;
import ru.torvovio.app.api.profile.catalogcalls.prices.UpdateCatalogPricesOperation;
import ru.torvovio.app.api.profile.certificates.RemoveCertificateOperation;
import ru.torvovio.app.api.profile.certificates.UploadCertificateOperation;
import ru.torvovio.app.api.profile.confirmation.DocumentConfirmationOperation;
import ru.torvovio.app.api.profile.confirmation.DocumentConfirmationStatus;
import ru.torvovio.app.api.profile.confirmation.GetDocumentConfirmationStatusOperation;
import ru.torvovio.app.api.profile.education.AddEducationOperation;
import ru.torvovio.app.api.profile.education.EducationType;
import ru.torvovio.app.api.push.PushParams;
import ru.torvovio.app.api.push.RegisterForFcmOperation;
import ru.torvovio.app.api.refunds.RefundOperation;
import ru.torvovio.app.api.regions.Region;
import ru.torvovio.app.api.register.RegisterAddPictureOperation;
import ru.torvovio.app.api.register.RegisterCancelOperation;
import ru.torvovio.app.api.register.RegisterFinalOperation;
import ru.torvovio.app.api.register.RegisterGetStepOperation;
import ru.torvovio.app.api.register.RegisterOperationStep10;
import ru.torvovio.app.api.register.RegisterOperationStep20;
import ru.torvovio.app.api.register.RegisterOperationStep30;
import ru.torvovio.app.api.register.RegisterOperationStep35;
import ru.torvovio.app.api.register.RegisterOperationStep40;
import ru.torvovio.app.api.register.RegisterRemovePictureOperation;
import ru.torvovio.app.api.register.RegistrationResult;
import ru.torvovio.app.api.register.RegistrationStep;
import ru.torvovio.app.api.reviews.GetMasterReviewsOperation;
import ru.torvovio.app.api.settings.SetNotificationSettingsOperation;
import ru.torvovio.app.api.superleads.CallOverVoxImplantOperation;
import ru.torvovio.app.api.superleads.GetLeadOperation;
import ru.torvovio.app.api.unlimit.ActivateUnlimitOperation;
import ru.torvovio.app.api.unlimit.CheckUnlimitOperation;
import ru.torvovio.app.api.unlimit.CheckUnlimitResult;
import ru.torvovio.app.authentication.register.RegisterUser;
import ru.torvovio.app.bus.DealSentSuccess;
import ru.torvovio.app.bus.NotificationSettingsGetFailed;
import ru.torvovio.app.bus.NotificationSettingsGetSuccess;
import ru.torvovio.app.bus.ReviewSentEvent;
import ru.torvovio.app.bus.messaging.support.CreateSupportThreadFailed;
import ru.torvovio.app.bus.messaging.support.CreateSupportThreadSuccess;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.database.BudgetCategoryItem;
import ru.torvovio.app.database.CertificateItem;
import ru.torvovio.app.database.ContactItem;
import ru.torvovio.app.database.ContractorInfoItem;
import ru.torvovio.app.database.ContractorItem;
import ru.torvovio.app.database.CustomerInfoItem;
import ru.torvovio.app.database.Education;
import ru.torvovio.app.database.FilterItem;
import ru.torvovio.app.database.OfferItem;
import ru.torvovio.app.database.OfferSummaryItem;
import ru.torvovio.app.database.OffersSummaryItem;
import ru.torvovio.app.database.OrderItem;
import ru.torvovio.app.database.OrderItemV2;
import ru.torvovio.app.database.OrderMixedItem;
import ru.torvovio.app.database.PictureItem;
import ru.torvovio.app.database.PortfolioImageItem;
import ru.torvovio.app.database.PortfolioItem;
import ru.torvovio.app.database.ProfileAndCustomer;
import ru.torvovio.app.database.ProfileContractorCustomer;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.database.TorvovioDatabase;
import ru.torvovio.app.database.ReviewItem;
import ru.torvovio.app.database.ReviewStepItem;
import ru.torvovio.app.database.UserType;
import ru.torvovio.app.database.UserTypeExt;
import ru.torvovio.app.database.WorkCategoryItem;
import ru.torvovio.app.debug.DelayEmulator;
import ru.torvovio.app.offers.freeze.DeleteOfferOperation;
import ru.torvovio.app.offers.freeze.DeleteOffersBulkOperation;
import ru.torvovio.app.offers.freeze.FreezeOfferOperation;
import ru.torvovio.app.offers.freeze.FreezeOffersBulkOperation;
import ru.torvovio.app.offers.freeze.OffersFrozenStateChangedEvent;
import ru.torvovio.app.offers.freeze.UnfreezeOfferOperation;
import ru.torvovio.app.offers.freeze.UnfreezeOffersBulkOperation;
import ru.torvovio.app.orders.list.OrdersListPage;
import ru.torvovio.app.profile.NotificationSettings;
import ru.torvovio.app.profile.portfolio.CreateOrUpdatePortfolioOperation;
import ru.torvovio.app.profile.portfolio.GetPortfolioImagesOperation;
import ru.torvovio.app.profile.portfolio.MakePortfolioCoverOperation;
import ru.torvovio.app.recycler.paging.FilterPage;
import ru.torvovio.app.superleads.LeadItem;
import ru.torvovio.app.transactions.filter.TransactionType;
import ru.torvovio.app.utils.DeviceIds;
import ru.torvovio.app.utils.MutableBoolean;
import ru.torvovio.app.utils.MutableLong;
import ru.torvovio.app.utils.MutableRef;
import ru.torvovio.app.utils.Optionable;
import ru.torvovio.app.utils.ThreadFactoryWithNamePrefix;
import ru.torvovio.app.utils.Utils;
import ru.torvovio.app.utils.geo.GeoPoint;
import ru.torvovio.app.utils.geo.GeoUtils;
import ru.torvovio.app.utils.payment.PaymentUtils;

import timber.log.Timber;

/**
 * Single entry point for server calls. Requests go one of two ways: Operation classes with handler
 * callbacks, wrapped here into Rx types, or TorvovioApi calls that take the "Token ..." header
 * from getToken. Most methods read the token from settings when the stream is built, not when it
 * is subscribed.
 */
@Singleton
public class TorvovioClient {
    /**
     * Tag for the android.util.Log calls in this class; the Timber calls do not use it.
     */
    private static final String TAG = "TorvovioClient";

    /**
     * Used only to size OrdersListPage and in the last-page test of getOrdersAction; it is not
     * sent with the request. A page with fewer orders than this is marked as the last one.
     */
    private static final int GET_ORDERS_PAGE_SIZE = 50;

    /**
     * Application context, used where an operation or helper needs one: DeviceIds,
     * Analytics.logLogin, order and preorder saving, certificate and document uploads.
     */
    private Context context;
    private Settings settings;
    private TorvovioDatabase db;
    private EventBus eventBus;
    /**
     * Default HTTP client, used by almost every operation built here.
     */
    private OkHttpClient httpClient;
    /**
     * Used only by universalLogin.
     */
    private OkHttpClient okHttpClientNoRedirect;
    /**
     * Used only by sendOfferAction, which makes offer sending the one request on this client.
     */
    private OkHttpClient okHttpClientNoRetry;
    /**
     * Retrofit-style interface for the newer endpoints; most of its methods take the "Token ..."
     * header from getToken.
     */
    @NonNull
    private final TorvovioApi torvovioApi;
    /**
     * Set when the field is initialised, so the pool exists before the constructor runs;
     * shutdown() later replaces it with a new pool.
     */
    private ExecutorService executor = createExecutor();

    /**
     * Passed to compose on TorvovioApi streams. Each Response becomes its body, or an error built
     * by DetailedError.parse from the error body. The raw-typed static helpers below do the work,
     * so the element type is only as sound as the API method's declared type.
     */
    @WorkerThread
    private <T> ObservableTransformer<Response<T>, T> applyResponseTransformation() {
        return observable -> flattenResponseObservable(observable);
    }

    /**
     * Turns each Response into true for 200, 201 or 204 and false for any other code that has no
     * error body. Callers mostly drop the value with ignoreElements and keep only completion or
     * error.
     */
    @WorkerThread
    private <T> ObservableTransformer<Response<T>, Boolean> applyVoidResponseTransformation() {
        return observable -> flattenVoidResponseObservable(observable);
    }

    /**
     * Only stores the injected collaborators; no request is started and no thread is created here
     * beyond the executor from the field initialiser.
     */
    public TorvovioClient(@NonNull Context context,
                           Settings settings,
                           TorvovioDatabase db,
                           EventBus eventBus,
                           OkHttpClient httpClient,
                           OkHttpClient okHttpClientNoRedirect,
                           OkHttpClient okHttpClientNoRetry,
                           @NonNull TorvovioApi torvovioApi
    ) {
        this.context = context;
        this.db = db;
        this.settings = settings;
        this.eventBus = eventBus;
        this.httpClient = httpClient;
        this.okHttpClientNoRedirect = okHttpClientNoRedirect;
        this.okHttpClientNoRetry = okHttpClientNoRetry;
        this.torvovioApi = torvovioApi;
    }

    /**
     * A cached pool creates threads on demand and reuses idle ones, so concurrent requests do not
     * queue behind each other. Its threads are named with the "TorvovioClient" prefix, which shows
     * up in logs such as the thread printed by cacheProfileAndCustomer.
     */
    private ExecutorService createExecutor() {
        return Executors.newCachedThreadPool(new ThreadFactoryWithNamePrefix("TorvovioClient"));
    }

    /**
     * Header form of the session token, for the torvovioApi calls: a stored value "abc" gives
     * "Token abc". The Operation classes are given the raw settings.getToken() value instead.
     */
    private String getToken() {
        return "Token " + settings.getToken();
    }

    /**
     * Wraps whatever executor the field holds at call time. A stream assembled before shutdown()
     * keeps a scheduler over the old, stopped pool, while streams assembled afterwards use the new
     * one.
     */
    public Scheduler scheduler() {
        return Schedulers.from(executor);
    }

    /**
     * Common wrapper for the callback-style actions: subscription and the request run on the pool,
     * and items and terminal events are delivered on the main thread. Because it is
     * Observable.create, the request is sent again for every new subscriber.
     */
    public <T> Observable<T> createObservable(final ObservableOnSubscribe<T> subscribe) {
        return Observable.create(subscribe)
                .subscribeOn(scheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same threading as createObservable. BUFFER keeps every emitted item until the downstream
     * requests it, so a slow consumer loses nothing, at the cost of memory.
     */
    public <T> Flowable<T> createFlowable(final FlowableOnSubscribe<T> subscribe) {
        return Flowable.create(subscribe, BackpressureStrategy.BUFFER)
                .subscribeOn(scheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Adds one form field per top-level key of the payload, in the order keys() yields them, each
     * value turned into text by optString. For a payload {"sum":"100","id":"7"} the callers end up
     * with the form text sum=100&id=7.
     */
    private FormBody.Builder jsonToXwwwFormUrlEncoded(JSONObject jsonObject) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        final Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            final String key = keys.next();

            // hack: defaultValue = -1.0
            // will be used only if field key is absent or has different type(for example: String)
            jsonObject.optDouble(key, -1.0);

            // optString does not return null for a present key: a JSON null becomes the text
            // "null", a number its decimal text (for example 100.5 gives "100.5"), and a nested
            // object or array its JSON text.
            final String value = jsonObject.optString(key);
            formBuilder.add(key, value);
        }
        return formBuilder;
    }

    /**
     * shutdownNow interrupts running tasks and returns the queued ones, which are only counted for
     * the log and never run. A new executor is created at once so the client stays usable, but
     * only streams assembled after this call pick it up through scheduler().
     */
    public void shutdown() {
        List<Runnable> runnables = executor.shutdownNow();
        Timber.i("countRunnablesStopped: " + runnables.size() + " on RemontnicClient.shutdown()");
        executor = createExecutor();
    }

    /**
     * Treats a response without an error body as success and emits its body. Otherwise it reads
     * the error body text once and fails with the DetailedError parsed from it. The method is
     * static and raw-typed so one helper serves every response type.
     */
    private static ObservableSource buildResponseObservable(Response response) throws Exception {
        if (response.errorBody() == null) {
            return Observable.just(response.body());
        } else {
            return Observable.error(
                    DetailedError.parse(response.errorBody().string())
            );
        }
    }

    /**
     * flatMap replaces each Response with the single value or error from buildResponseObservable.
     * A failed HTTP call therefore ends the stream with an error instead of passing the Response
     * downstream.
     */
    private static ObservableSource flattenResponseObservable(Observable observable) {
        return observable.flatMap(response -> buildResponseObservable((Response) response));
    }

    /**
     * Ignores the body and reports only the outcome. Worked cases: a 204 without an error body
     * emits true; a 202 without an error body emits false; a 404 with an error body fails with
     * NotFoundException without parsing; a 400 fails with the parsed DetailedError.
     */
    private static ObservableSource buildVoidResponseObservable(Response response) throws Exception {
        final int code = response.code();

        if (response.errorBody() == null) {
            final Boolean success = code == 200 || code == 201 || code == 204;
            return Observable.just(success);
        } else {
            // 404 is tested before any parsing, so a not-found answer yields NotFoundException
            // whatever its error body holds.
            if (code == 404) {
                return Observable.error(new NotFoundException());
            } else {
                return Observable.error(
                        DetailedError.parse(response.errorBody().string())
                );
            }
        }
    }

    private static ObservableSource flattenVoidResponseObservable(Observable observable) {
        return observable.flatMap(response -> buildVoidResponseObservable((Response) response));
    }

    /**
     * The published-only preference is captured together with the token when the stream is built.
     * Resubscribing the same stream after the preference changes still sends the old value.
     * filterId may be null; page is passed to the operation unchanged.
     */
    public Observable<OrdersListPage> getOrdersObs(@Nullable Long filterId,
                                                   final int page) {
        final String token = settings.getToken();
        final boolean onlyPublished = settings.showOnlyPublishedOrders();
        return createObservable(emitter -> getOrdersAction(token, filterId, page, onlyPublished, emitter));
    }

    private void getOrdersAction(String token, Long filterId, int page, boolean onlyPublished,
                                 final ObservableEmitter<OrdersListPage> emitter) throws Exception {
        // The filter id, page and published-only flag are set on the operation before execute; the
        // handler gets only the raw response text back.
        GetOrdersOperation op = new GetOrdersOperation(token, httpClient);
        op.setFilterId(filterId);
        op.setPage(page);
        op.showOnlyPublished(onlyPublished);
        DelayEmulator.emulateNetworkDelay();
        op.execute(new GetOrdersOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response, boolean isFirstPage) {
                OrdersListPage newPage = new OrdersListPage(GET_ORDERS_PAGE_SIZE);

                JSONArray array;
                try {
                    // the response is either an object with "results" or a bare array
                    Object jArCandidate = new JSONTokener(response).nextValue();
                    if (jArCandidate instanceof JSONObject) {
                        JSONObject jObject = (JSONObject) jArCandidate;
                        array = jObject.getJSONArray("results");
                    } else {
                        array = (JSONArray) jArCandidate;
                    }

                    // Each element is parsed with OrderItem.from. One malformed element makes the
                    // whole page fail through the catch below rather than being skipped.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        Timber.v("order #" + i + ": " + obj);
                        OrderItem order = OrderItem.from(obj);
                        newPage.add(order);
                    }
                    // Compares with the fixed page size: 50 orders leave paging open so the next
                    // page can be requested, while 37 orders, or an empty array, close it.
                    newPage.setLastPage(array.length() < GET_ORDERS_PAGE_SIZE);
                    emitter.onNext(newPage);
                    emitter.onComplete();
                } catch (JSONException e) {
                    Timber.e("error paring orders from json string");
                    // Parse failures go through the same onError as network failures; throughout
                    // this class, code 0 marks a failure detected locally rather than an HTTP
                    // status.
                    onError(0, e);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Zips two requests. One side gives the id of the heaviest budget category the profile may
     * access. The other gives the full category list, requested with the min_budget and max_budget
     * fields and gathered into one list. findMaxBudgetForCategory picks the value for that id and
     * saveMaxBudget stores it in settings. Each side emits one value here, so the zip emits once.
     */
    public Observable<Double> getMaxBudgetObs() {
        return Observable.zip(getProfileAndCustomerObs()
                        .doOnNext(TorvovioClient::logProfileAndCustomer)
                        .map(this::selectMaxBudgetCategoryId),
                getBudgetCategoriesObs(false, "min_budget", "max_budget")
                        .toList().toObservable(),
                TorvovioClient::findMaxBudgetForCategory)
                .doOnNext(this::saveMaxBudget);
    }

    /**
     * Sorts by weight in ascending order, with null weights first: weights [5, null, 2] become
     * [null, 2, 5]. Two null weights compare equal, so the stable sort keeps their original order.
     */
    private static final Comparator<BudgetCategoryItem> budgetCategoryWeightComparator = new Comparator<BudgetCategoryItem>() {
        @Override
        public int compare(BudgetCategoryItem bc1, BudgetCategoryItem bc2) {

            if (bc1.getWeight() == null)
                return bc2.getWeight() == null ? 0 : -1;

            if (bc2.getWeight() == null)
                return 1;

            return bc1.getWeight().compareTo(bc2.getWeight());
        }
    };

    /**
     * Sorts the accessible categories in place with the weight comparator and returns the id of
     * the last one, which has the greatest weight. With weights 1, null and 3, the id of the
     * weight-3 category is returned. A category with a null weight is picked only when every
     * weight is null, and then the one that came last in the original order wins.
     */
    private Long selectMaxBudgetCategoryId(ProfileAndCustomer profileAndCustomer) {
        List<BudgetCategoryItem> availableBudgetCategories = profileAndCustomer.profileItem.getAccessibleBudgetCategories();

        // An empty list first stores -1.0 in settings as the max budget.
        if (availableBudgetCategories.isEmpty()) {
            settings.insertOrUpdateMaxBudget(-1.0);
        }

        Collections.sort(availableBudgetCategories, budgetCategoryWeightComparator);

        return availableBudgetCategories.get(availableBudgetCategories.size() - 1).getId();
    }

    /**
     * Searches the fetched list for the chosen id, comparing long values so it does not matter
     * whether the ids are boxed. max_budget is preferred; a category with min_budget 5000 and no
     * max_budget yields 5000. Returns null when no category has the id.
     */
    private static Double findMaxBudgetForCategory(Long selectedBudgetCategoryId, List<BudgetCategoryItem> budgetCategoryItems) {
        for (BudgetCategoryItem bci : budgetCategoryItems) {
            if (bci.getId() == selectedBudgetCategoryId.longValue()) {
                return bci.getMaxBudget() != null ? bci.getMaxBudget() : bci.getMinBudget();
            }
        }

        return null;
    }

    private void saveMaxBudget(Double data) {
        settings.insertOrUpdateMaxBudget(data);
    }

    /**
     * Callback-only form. The settings JSON is stored whole in Settings, and the outcome is posted
     * on the EventBus as NotificationSettingsGetSuccess or NotificationSettingsGetFailed instead
     * of being emitted. A parse failure goes through onError, so it posts the failure event too.
     */
    private void requestNotificationSettings() {
        final String token = settings.getToken();
        GetNotificationSettingsOperation op = new GetNotificationSettingsOperation(token, httpClient);

        op.execute(new GetNotificationSettingsOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                Timber.e(e, "getting notification settings error");
                eventBus.post(new NotificationSettingsGetFailed());
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    settings.setNotificationsSettings(jsonObject);
                    eventBus.post(new NotificationSettingsGetSuccess());
                } catch (JSONException e) {
                    Timber.e(e, "parsing notification settings error");
                    onError(0, e);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Queues the request on the pool and returns at once; callers learn the outcome only from the
     * EventBus events.
     */
    @Deprecated
    public void getNotificationSettingsAsync() {
        executor.execute(this::requestNotificationSettings);
    }

    /**
     * Uses the profile package's operation, written fully qualified because the plain name
     * GetNotificationSettingsOperation in this file refers to a class of this package. The JSON is
     * emitted and not written to Settings, unlike requestNotificationSettings, and no observeOn is
     * added here.
     */
    public Observable<JSONObject> getNotificationSettings() {
        final String token = settings.getToken();
        ru.torvovio.app.api.profile.GetNotificationSettingsOperation op = new ru.torvovio.app.api.profile.GetNotificationSettingsOperation(token, httpClient);
        return op.execute().subscribeOn(scheduler());
    }

    public Observable<OfferSummaryItem> getOfferSummaryObs(final long offerId) {
        final String token = settings.getToken();
        return createObservable(emitter -> getOfferSummaryAction(offerId, token, emitter));
    }

    /**
     * Parses the body into an OfferSummaryItem. A parse failure reaches the subscriber through
     * onError, where it is logged together with the offer id.
     */
    private void getOfferSummaryAction(long offerId, String token, final ObservableEmitter<OfferSummaryItem> emitter) throws Exception {
        GetOfferSummaryOperation op = new GetOfferSummaryOperation(offerId, token, httpClient);
        op.execute(new GetOfferSummaryOperation.Handler() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    final OfferSummaryItem offerSummary = OfferSummaryItem.from(obj);
                    emitter.onNext(offerSummary);
                    emitter.onComplete();
                } catch (JSONException e) {
                    onError(0, e);
                }
            }

            @Override
            public void onError(int code, Exception e) {
                Log.e(TAG, "Error getting offer summary " + offerId, e);
                emitter.onError(e);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public Observable<OffersSummaryItem> getOffersSummaryObs() {
        final String token = settings.getToken();
        return createObservable(emitter -> getOffersSummaryAction(token, emitter));
    }

    /**
     * Stores the freezable, unfreezable, deletable and blocked-user counts in settings before
     * onNext, so a subscriber that reads those settings in onNext already sees the new values.
     */
    private void getOffersSummaryAction(String token, final ObservableEmitter<OffersSummaryItem> emitter) throws Exception {
        GetOffersSummaryOperation op = new GetOffersSummaryOperation(token, httpClient);
        op.execute(new GetOffersSummaryOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                Log.e(TAG, "Error getting offers summary ", e);
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    final OffersSummaryItem summary = OffersSummaryItem.from(new JSONObject(response));
                    settings.setFreezableOffersCount(summary.getCountFreezable());
                    settings.setUnFreezableOffersCount(summary.getCountUnfreezable());
                    settings.setDeletableOffersCount(summary.getCountDeletable());
                    settings.setBlockedUserCount(summary.getCountBlockedUser());
                    emitter.onNext(summary);
                    emitter.onComplete();
                } catch (JSONException e) {
                    onError(0, e);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Static with a throws clause so it fits as a method reference in doOnNext. It logs the
     * profile id and customer id at verbose level and changes nothing.
     */
    static void logProfileAndCustomer(ProfileAndCustomer profileAndCustomer) throws Exception {
        Timber.v("profileId: %s customerId: %s", profileAndCustomer.profileItem.getProfileId(), profileAndCustomer.customerInfoItem.getId());
    }

    /**
     * Writes both halves to settings. getProfileAndCustomerObs calls it on an io thread, and the
     * log line records which thread that was.
     */
    private void cacheProfileAndCustomer(ProfileAndCustomer profileAndCustomer) {
        Timber.v("caching profile and customer in %s", Thread.currentThread());
        settings.insertOrUpdateProfileItem(profileAndCustomer.profileItem);
        settings.insertOrUpdateCustomerInfo(profileAndCustomer.customerInfoItem);
    }

    /**
     * The profile stream is cached so combineLatest and the customer lookup share one profile
     * request instead of sending two. The customer info is fetched by the profile id. Each
     * combined pair is written to settings on an io thread and then handed to the main thread.
     */
    public Observable<ProfileAndCustomer> getProfileAndCustomerObs() {
        final Observable<ProfileItem> profileItemCached = this.getProfileObs().cache();

        return Observable.combineLatest(profileItemCached,
                profileItemCached.flatMap(profileItem -> getCustomerInfoObs(profileItem.getProfileId())).cache(),
                ProfileAndCustomer::new)
                .observeOn(Schedulers.io())
                .doOnNext(this::cacheProfileAndCustomer)
                .subscribeOn(scheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads the stored token now and delegates, so the request uses the token present when the
     * stream is built.
     */
    public Observable<ProfileItem> getProfileObs() {
        final String token = settings.getToken();
        return getProfileObs(token);
    }

    /**
     * The token is a parameter, so a profile can be read with a token that is not the stored one.
     * optAddedFields go to GetProfileOperation unchanged.
     */
    public Observable<ProfileItem> getProfileObs(@NonNull String token, String... optAddedFields) {
        return createObservable(emitter -> getProfileAction(token, optAddedFields, emitter));
    }

    private void getProfileAction(String token, String[] optAddedFields, final ObservableEmitter<ProfileItem> emitter) throws Exception {
        DelayEmulator.emulateNetworkDelay();
        GetProfileOperation op = new GetProfileOperation(token, httpClient, optAddedFields);
        op.execute(new GetProfileOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                emitter.onError(e);
            }

            // Before emitting, the parsed profile is written to settings and its type saved as the
            // user type. Server time and local sync time are set on the item only after that
            // settings write.
            @Override
            public void onSuccess(Date serverTime, String response) {
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    final ProfileItem profile = ProfileItem.from(jsonObject);
                    settings.insertOrUpdateProfileItem(profile);
                    profile.setServerTime(serverTime);
                    profile.setSyncLocalTime(new Date());
                    settings.setUserType(profile.getType());
                    emitter.onNext(profile);
                    emitter.onComplete();
                } catch (JSONException e) {
                    Log.e(TAG, "error parsing profile item", e);
                    onError(0, e);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Fire-and-forget: the Disposable is discarded, so the request cannot be cancelled and runs to
     * its end. On success it posts OffersFrozenStateChangedEvent after getOffersSummaryAction has
     * already stored the new counts; a failure is only logged.
     */
    public void prefetchOffersSummary() {
        getOffersSummaryObs().subscribe(this::prefetchOffersSummaryAction, TorvovioClient::logPrefetchError);
    }

    /**
     * Logs the summary and the freezable and unfreezable counts, then posts the event; the counts
     * themselves were stored in settings earlier in the same stream.
     */
    private void prefetchOffersSummaryAction(OffersSummaryItem data) throws Exception {
        Timber.d(data.toString());
        Timber.v("countFreezable: %s, countUnfreezable: %s", data.getCountFreezable(), data.getCountUnfreezable());
        eventBus.post(new OffersFrozenStateChangedEvent());
    }

    static void logPrefetchError(Throwable throwable) throws Exception {
        Timber.e(throwable, "getOffersSummary prefetching failed");
    }

    /**
     * Emits the raw response text. The token is read inside the action, so the request uses the
     * token stored when the stream is subscribed, not when it is built.
     */
    public Observable<Object> changePrimaryPhoneObs(final String newPhone) {
        return createObservable(emitter -> changePrimaryPhoneAction(newPhone, emitter));
    }

    private void changePrimaryPhoneAction(String newPhone, final ObservableEmitter<Object> emitter) throws Exception {
        new ChangePrimaryPhoneOperation(httpClient, settings.getToken(), newPhone)
                .execute(new ChangePrimaryPhoneOperation.Handler() {
                    @Override
                    public void onError(int code, Exception e) {
                        Log.e(TAG, "Error updating primary phone");
                        emitter.onError(e);
                    }

                    @Override
                    public void onSuccess(String response) {
                        emitter.onNext(response);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Completes for any answer without an error body, because ignoreElements drops the success
     * flag. An answer such as 202 therefore completes just like 204.
     */
    public Completable deletePhone(String phone) {
        return torvovioApi.deletePhone(getToken(), phone).compose(this.applyVoidResponseTransformation()).ignoreElements();
    }

    /**
     * The lead id is the only input; the operation's own stream is moved onto the pool.
     */
    public Observable<Object> refundLead(long leadId) {
        final String token = settings.getToken();
        return new RefundOperation(leadId, token, httpClient).execute().subscribeOn(scheduler());
    }

    /**
     * Two requests in sequence: the offer is fetched to learn its lead, then that lead is
     * refunded. getOfferObs sets no scheduler, so the subscribeOn here puts the offer lookup on
     * the pool. A failed lookup ends the stream before any refund is tried.
     */
    public Observable<Object> refundLeadByOfferId(long orderId, long offerId) {
        return getOfferObs(orderId, offerId).flatMap(offer -> refundLead(offer.getLead().getId()))
                .subscribeOn(scheduler());
    }

    public Observable<Object> changeUserNameObs(final long id, final String newName) {
        final String token = settings.getToken();
        return createObservable(emitter -> changeUserNameAction(id, token, newName, emitter));
    }

    /**
     * Sends the new name for the given id through ChangeCustomerNameOperation and emits the raw
     * response text; the token was captured when the stream was built.
     */
    private void changeUserNameAction(long id, String token, String newName, final ObservableEmitter<Object> emitter) throws Exception {
        new ChangeCustomerNameOperation(httpClient, id, token, newName).execute(new ChangeCustomerNameOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                Log.e(TAG, "Error updating user name");
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                emitter.onNext(response);
                emitter.onComplete();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Uses the Context passed in, not the stored one, to read the picture at uri. The token is
     * read at subscription time inside the action.
     */
    public Observable<Object> changeUserPictureObs(final Context context, final Uri uri) {
        return createObservable(emitter -> changeUserPictureAction(context, uri, emitter));
    }

    private void changeUserPictureAction(Context context, Uri uri, final ObservableEmitter<Object> emitter) throws Exception {
        new ChangeUserPictureOperation(context, httpClient, settings.getToken(), uri)
                .execute(new ChangeUserPictureOperation.Handler() {
                    @Override
                    public void onError(int code, Exception e) {
                        Log.e(TAG, "Error updating user picture");
                        emitter.onError(e);
                    }

                    @Override
                    public void onSuccess(String response) {
                        emitter.onNext(response);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    public Observable<Boolean> checkUserExisted(final String phone) {
        return createObservable(emitter -> checkUserExistedAction(phone, emitter));
    }

    /**
     * No token is sent. The result is whether the account for this phone is a contractor, judged
     * by the response's "type" field; a response without "type" is treated as UserType.CUSTOMER.
     */
    private void checkUserExistedAction(String phone, final ObservableEmitter<Boolean> emitter) throws Exception {
        new CheckUserExistedOperation(httpClient, phone).execute(new CheckUserExistedOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                Log.e(TAG, "Error requesting user");
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Boolean isContractor = UserTypeExt.isContractor(object.optInt("type", UserType.CUSTOMER));
                    emitter.onNext(isContractor);
                    emitter.onComplete();
                } catch (JSONException e) {
                    Log.e(TAG, "Error parsing user");
                    emitter.onError(e);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Sends no token and applies no scheduler, so the confirmation runs on the subscribing thread.
     * Its response is parsed as a LoginOperation.Result.
     */
    public Observable<LoginOperation.Result> confirmOrder(long orderId, String code) {
        return Observable.create(emitter -> confirmOrderAction(orderId, code, emitter));
    }

    private void confirmOrderAction(long orderId, String code, final ObservableEmitter<LoginOperation.Result> emitter) throws Exception {
        ConfirmOrderOperation op = new ConfirmOrderOperation(httpClient);
        op.setOrderId(orderId);
        op.setCode(code);
        op.execute(new ConfirmOrderOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    emitter.onNext(LoginOperation.Result.parse(response));
                } catch (JSONException e) {
                    emitter.onError(new ru.torvovio.app.api.errors.UnknownError("parsing login result failed", e));
                    // The return keeps onComplete from being called after the error has been
                    // signalled.
                    return;
                }
                emitter.onComplete();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The request runs on the pool, but no observeOn is added, unlike createObservable. The token
     * is read only when the action runs.
     */
    public Observable<FilterItem> createOrUpdateFilterObs(final CreateOrUpdateOrderFilterOperation.Params params) {
        return Observable.<FilterItem>create(emitter -> createOrUpdateFilterAction(params, emitter)).subscribeOn(scheduler());
    }

    private void createOrUpdateFilterAction(CreateOrUpdateOrderFilterOperation.Params params,
                                            final ObservableEmitter<FilterItem> emitter) throws Exception {
        // On success the filter is stored in the database and made the current filter of the
        // all-orders section before it is emitted, then FilterSaveSuccess is posted. On failure
        // the error is signalled first and FilterSaveFailed is posted after it.
        CreateOrUpdateOrderFilterOperation op = new CreateOrUpdateOrderFilterOperation(settings.getToken(), httpClient);
        op.setParams(params);
        op.execute(new CreateOrUpdateOrderFilterOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                Log.e(TAG, "error", e);
                emitter.onError(e);
                eventBus.post(new FilterSaveFailed());
            }

            @Override
            public void onSuccess(String response) {
                Log.i(TAG, "filter created(or updated) successfully");
                try {
                    FilterItem filter = FilterItem.fromJsonObject(new JSONObject(response));
                    db.insertOrUpdateFilter(filter);
                    settings.setCurrentOrdersFilterForSection("SECTION_ALL_ORDERS", filter);
                    emitter.onNext(filter);
                    emitter.onComplete();
                    eventBus.post(new FilterSaveSuccess());
                } catch (JSONException e) {
                    Log.e(TAG, "parsing of FilterItem failed", e);
                    onError(0, e);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * removedAttachItems may be null or empty, in which case no delete requests are sent before
     * the save.
     */
    public Observable<CreateOrUpdateOrderResult> createOrUpdateOrderObs(final CreateOrUpdateOrderOperation.Params params, final List<AttachItem> removedAttachItems) {
        final String token = settings.getToken();
        return Observable
                .<CreateOrUpdateOrderResult>create(emitter -> createOrUpdateOrderAction(removedAttachItems, params, token, emitter))
                .subscribeOn(scheduler());
    }

    private void createOrUpdateOrderAction(List<AttachItem> removedAttachItems, CreateOrUpdateOrderOperation.Params params,
                                           String token, final ObservableEmitter<CreateOrUpdateOrderResult> emitter) throws Exception {
        // Shared with the delete handlers below: any failed delete sets it, and then the order is
        // not saved at all.
        final MutableBoolean fail = new MutableBoolean(false);
        // removed attachments are deleted from the order before it is saved
        if (removedAttachItems != null && removedAttachItems.size() > 0) {
            long orderId = params.getOrderId();
            // Each removed attachment gets its own DeletePicFromOrderOperation, sent one after
            // another. A failure does not stop the later deletes; it only prevents the final save.
            for (PictureItem picture : removedAttachItems) {
                DeletePicFromOrderOperation deleteOp = new DeletePicFromOrderOperation(token, httpClient);
                deleteOp.setOrderId(orderId);
                deleteOp.setPicId(picture.getId());
                deleteOp.execute(new DeletePicFromOrderOperation.Handler() {
                    @Override
                    public void onError(int code, Exception e) {
                        Timber.e(e, "error: " + code);
                        fail.value = true;
                    }

                    @Override
                    public void onSuccess(String response) {
                        Timber.v(response);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
            }
        }
        // Read after every delete's execute has returned, so it reflects the failures those calls
        // reported before returning.
        if (fail.value) {
            emitter.onError(new RuntimeException("deleting pictures from orders failed"));
            return;
        }
        CreateOrUpdateOrderOperation op = new CreateOrUpdateOrderOperation(token, httpClient, context);
        op.setParams(params);
        op.execute(new CreateOrUpdateOrderOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                Timber.e(e, "Error create or edit  order ");
                emitter.onError(e);
            }

            @Override
            public void onSuccess(SessionTokens sessionTokens, String response) {
                Timber.v(response);
                OrderItem orderItem;
                // An empty body is accepted and gives a result whose orderItem is null, so callers
                // still receive the session tokens but must handle a missing order.
                if (!response.isEmpty()) {
                    try {
                        orderItem = OrderItem.from(new JSONObject(response));
                    } catch (JSONException e) {
                        onError(0, e);
                        return;
                    }
                } else {
                    orderItem = null;
                }
                emitter.onNext(new CreateOrUpdateOrderResult(sessionTokens, orderItem));
                emitter.onComplete();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Emits the preorder id together with the session tokens the operation returns; the branches
     * in the handler decide where the id comes from.
     */
    public Observable<CreateOrUpdatePreorderResult> createOrUpdatePreorderObs(final CreateOrUpdatePreorderOperation.Params params) {
        final String token = settings.getToken();
        return Observable
                .<CreateOrUpdatePreorderResult>create(emitter -> createOrUpdatePreorderAction(params, token, emitter))
                .subscribeOn(scheduler());
    }

    private void createOrUpdatePreorderAction(CreateOrUpdatePreorderOperation.Params params, String token,
                                              final ObservableEmitter<CreateOrUpdatePreorderResult> emitter) throws Exception {
        final CreateOrUpdatePreorderOperation op = new CreateOrUpdatePreorderOperation(httpClient, context, params, token);
        op.execute(new CreateOrUpdatePreorderOperation.Handler() {

            @Override
            public void onError(int code, Exception e) {
                Timber.e(e, "Error create or edit preorder ");
                emitter.onError(e);
            }

            @Override
            public void onSuccess(SessionTokens sessionTokens, String response) {
                Timber.v(response);

                if (!response.isEmpty()) {
                    long preorderId;
                    try {
                        JSONObject jObject = new JSONObject(response);
                        // When a body is present, on create or update alike, the id is taken from
                        // its "id" field.
                        preorderId = jObject.getLong("id");
                        emitter.onNext(new CreateOrUpdatePreorderResult(sessionTokens, preorderId));
                        emitter.onComplete();
                    } catch (JSONException e) {
                        onError(0, e);
                    }
                } else if (!params.isCreateMode()) {
                    // An update answered with an empty body (204) keeps the preorder's own id.
                    emitter.onNext(new CreateOrUpdatePreorderResult(sessionTokens, params.getOrderId()));
                    emitter.onComplete();
                } else {
                    // A create without a body gives no id to go on with.
                    onError(0, new JSONException("empty response"));
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Returns at once. The outcome is posted on the EventBus as CreateSupportThreadSuccess or
     * CreateSupportThreadFailed; the token is captured before the task is queued.
     */
    public void createSupportThreadAsync(final String questionText) {
        final String token = settings.getToken();
        executor.execute(() -> createSupportThreadAction(token, questionText));
    }

    private void createSupportThreadAction(String token, String text) {
        CreateSupportThreadOperation op = new CreateSupportThreadOperation(token, httpClient);
        op.setText(text);
        op.execute(new CreateSupportThreadOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                Timber.e(e, "error: " + code);
                eventBus.post(new CreateSupportThreadFailed(e));
            }

            @Override
            public void onSuccess(String response) {
                Timber.v("thread-id: %s", response);
                try {
                    // The thread id is read only to check that it is present. A body without a
                    // "thread_uuid" string throws and is reported as a failure.
                    new JSONObject(response).getString("thread_uuid");
                    eventBus.post(new CreateSupportThreadSuccess());
                } catch (JSONException e) {
                    Timber.e(e, "error parsing json response");
                    onError(0, e);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * onComplete is signalled before DealSentSuccess is posted with the offer id taken from the
     * params.
     */
    private void dealAction(String token, DealOperation.Params params, CompletableEmitter emitter) throws Exception {
        DealOperation op = new DealOperation(token, httpClient);
        op.setParams(params);
        op.execute(new DealOperation.Handler() {
            @Override
            public void onSuccess(String response) {
                emitter.onComplete();
                eventBus.post(new DealSentSuccess(params.getOfferId()));
            }

            @Override
            public void onError(int code, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * The token is read now; no scheduler is applied, so the request runs on the subscribing
     * thread.
     */
    public Completable deal(DealOperation.Params params) {
        final String token = settings.getToken();
        return Completable.create(emitter -> dealAction(token, params, emitter));
    }

    /**
     * Runs on the pool. On success the all-orders section is reset to ALL_ORDERS_FILTER, whichever
     * filter was current, and then the filter row is deleted from the database.
     */
    @WorkerThread
    public Completable deleteFilterObs(final long filterId) {
        return Completable.create(emitter -> deleteFilterAction(filterId, emitter)).subscribeOn(scheduler());
    }

    private void deleteFilterAction(long filterId, final CompletableEmitter emitter) throws Exception {
        DeleteOrderFilterOperation op = new DeleteOrderFilterOperation(settings.getToken(), httpClient);
        op.setFilterId(filterId);
        op.execute(new DeleteOrderFilterOperation.Handler() {
            @Override
            public void onSuccess(String response) {
                settings.setCurrentOrdersFilterForSection("SECTION_ALL_ORDERS", FilterItem.ALL_ORDERS_FILTER);
                db.deleteFilter(filterId);
                emitter.onComplete();
            }

            @Override
            public void onError(int code, Exception e) {
                Log.e(TAG, "error: " + code, e);
                emitter.onError(e);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The operation is built when the stream is built; its stream is moved onto the pool.
     */
    public Observable<Object> deleteContact(String contactType, String contactValue) {
        final String token = settings.getToken();
        final DeleteContactOperation op = new DeleteContactOperation(token, contactType, contactValue, httpClient);
        return op.execute().subscribeOn(scheduler());
    }

    /**
     * No scheduler is applied. After a successful delete, prefetchOffersSummary refreshes the
     * stored offer counts.
     */
    public Completable deleteOfferObs(final long offerId) {
        final String token = settings.getToken();
        return Completable.create(emitter -> deleteOfferAction(offerId, token, emitter));
    }

    private void deleteOfferAction(long offerId, String token, final CompletableEmitter emitter) throws Exception {
        new DeleteOfferOperation(offerId, token, httpClient).execute(new DeleteOfferOperation.Handler() {
            @Override
            public void onSuccess(String response) {
                // Completion is signalled before the summary refetch starts, so subscribers are
                // not held up by it; the counts in settings change a little later.
                emitter.onComplete();
                prefetchOffersSummary();
            }

            @Override
            public void onError(int code, Exception e) {
                Log.e(TAG, "Error deleting offer " + offerId, e);
                emitter.onError(e);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Deletes offers in bulk, with no offer ids passed. On success the stream completes and the
     * offer counts are refetched.
     */
    public Completable deleteOffersBulkObs() {
        final String token = settings.getToken();
        return Completable.create(emitter -> deleteOffersBulkAction(token, emitter));
    }

    private void deleteOffersBulkAction(String token, final CompletableEmitter emitter) throws Exception {
        new DeleteOffersBulkOperation(token, httpClient).execute(new DeleteOffersBulkOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                Log.e(TAG, "Error deleting offers bulk ", e);
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                emitter.onComplete();
                prefetchOffersSummary();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @MainThread
    public Observable<PaymentTypes> getPaymentTypesObs() {
        final String token = settings.getToken();
        return createObservable(emitter -> getPaymentTypesAction(token, emitter));
    }

    private void getPaymentTypesAction(String token, final ObservableEmitter<PaymentTypes> emitter) throws Exception {
        new GetPaymentTypesOperation(token, httpClient).execute(new GetPaymentTypesOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // The body must be a JSON array of groups; a parse error fails the stream
                    // directly instead of going through onError.
                    List<PaymentTypeGroup> paymentTypeGroups = PaymentGroups.from(new JSONArray(response))
                            .getPaymentTypeGroups();
                    PaymentTypes types = new PaymentTypes();
                    for (PaymentTypeGroup group : paymentTypeGroups) {
                        types.addActiveTypes(group.getActiveTypes());
                        types.addHiddenTypes(group.getHiddenTypes());
                    }
                    emitter.onNext(types);
                    emitter.onComplete();
                } catch (JSONException e) {
                    emitter.onError(e);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Freezes one offer, with no scheduler applied. The stream completes first, and the stored
     * offer counts are then refreshed through prefetchOffersSummary.
     */
    public Completable freezeOfferObs(final long offerId) {
        final String token = settings.getToken();

        return Completable.create(emitter -> freezeOfferAction(offerId, token, emitter));
    }

    private void freezeOfferAction(long offerId, String token, final CompletableEmitter emitter) throws Exception {
        new FreezeOfferOperation(offerId, token, httpClient).execute(new FreezeOfferOperation.Handler() {
            @Override
            public void onSuccess(String response) {
                emitter.onComplete();
                prefetchOffersSummary();
            }

            @Override
            public void onError(int code, Exception e) {
                Log.e(TAG, "Error freezing offer " + offerId, e);
                emitter.onError(e);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * true deletes the offers in bulk instead of freezing them. Both paths complete on success and
     * then refetch the offer summary.
     */
    public Completable freezeOffersBulkObs(boolean deleteCompletely) {
        Completable result;

        if (deleteCompletely)
            result = deleteOffersBulkObs();
        else
            result = freezeOffersBulkObs();

        return result;
    }

    /**
     * Bulk freeze with no offer ids passed; success is followed by a summary refetch, as with the
     * single-offer form.
     */
    public Completable freezeOffersBulkObs() {
        final String token = settings.getToken();
        return Completable.create(emitter -> freezeOffersBulkAction(token, emitter));
    }

    private void freezeOffersBulkAction(String token, final CompletableEmitter emitter) throws Exception {
        new FreezeOffersBulkOperation(token, httpClient).execute(new FreezeOffersBulkOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                Log.e(TAG, "Error freezing offers bulk ", e);
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                emitter.onComplete();
                prefetchOffersSummary();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Every received list is written to the database, filter by filter, before it reaches the
     * subscriber. Filters missing from the list are not removed from the database here.
     */
    public Observable<List<FilterItem>> getFiltersObs() {
        final String token = settings.getToken();
        final GetFiltersOperation op = new GetFiltersOperation(token, httpClient);
        return op.execute().subscribeOn(scheduler())
                .doOnNext(this::saveFiltersAction);
    }

    /**
     * Fetches one filter through TorvovioApi; an error body fails the stream with the parsed
     * DetailedError.
     */
    public Observable<FilterItem> getFilter(long filterId) {
        return torvovioApi.getFilter(getToken(), filterId).compose(applyResponseTransformation());
    }

    /**
     * Picks the promo variable by user type, reads its "value" field and drops an empty string.
     * The Maybe therefore completes without a value when no promo URL is set.
     */
    public Maybe<String> getPromoUrl(int userType) {
        final String promoName = UserTypeExt.isContractor(userType)
                ? "CONTRACTOR_PROMO_URL"
                : "CUSTOMER_PROMO_URL";

        return torvovioApi.getPromoUrl(getToken(), promoName)
                .map(TorvovioClient::getPromoValue)
                .filter(url -> !url.isEmpty())
                .subscribeOn(scheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Static so it can serve as a method reference; the "value" entry of the raw map is cast to
     * String.
     */
    static String getPromoValue(Map result) {
        return (String) result.get("value");
    }

    /**
     * No token is sent, so this works before login. The platform "Android" and app "customers" are
     * fixed, and the body is mapped by ExtractorFunction.mapper0.
     */
    public Observable<String> getAppVersion() {
        return torvovioApi.getAppVersion("Android", "customers")
                .compose(applyResponseTransformation())
                .map(ExtractorFunction.mapper0);
    }

    public Observable<Boolean> isPreordersEnabledObs() {
        return createObservable(emitter -> isPreordersEnabledAction(emitter));
    }

    /**
     * No token is sent. getBoolean accepts a JSON boolean or the strings "true" and "false"; any
     * other value fails the parse and the stream.
     */
    private void isPreordersEnabledAction(final ObservableEmitter<Boolean> emitter) throws Exception {
        new IsPreordersEnabledOperation(httpClient).execute(new IsPreordersEnabledOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                Log.e(TAG, "Error requesting variable");
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Boolean enabled = object.getBoolean("value");
                    emitter.onNext(enabled);
                    emitter.onComplete();
                } catch (JSONException e) {
                    Log.e(TAG, "Error parsing variable");
                    emitter.onError(e);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Sends no token, and no observeOn is applied.
     */
    public Single<Integer> getOffersNumberForRecommendations() {
        return new GetOffersNumberForRecommendationsOperation(httpClient)
                .execute()
                .subscribeOn(scheduler());
    }

    public Observable<Long> getLongVariable(final String variableName) {
        return new GetLongVariableOperation(variableName, httpClient).execute().subscribeOn(scheduler());
    }

    /**
     * Like the overload above, but defaultValue is handed to the operation as well. Neither
     * variable read sends a token.
     */
    public Observable<Long> getLongVariable(final String variableName, final long defaultValue) {
        return new GetLongVariableOperation(variableName, httpClient, defaultValue).execute().subscribeOn(scheduler());
    }

    /**
     * Emits each category separately, in server order, then completes. optOnlyMajor and
     * optAddedFields go to the operation unchanged, and no token is sent.
     */
    public Observable<BudgetCategoryItem> getBudgetCategoriesObs(boolean optOnlyMajor, final String... optAddedFields) {
        return this.<BudgetCategoryItem>createObservable(emitter -> getBudgetCategoriesAction(optAddedFields, optOnlyMajor, emitter))
                .subscribeOn(scheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Asks for all categories, not only the major ones, with no extra fields.
     */
    public Observable<BudgetCategoryItem> getBudgetCategoriesObs() {
        return getBudgetCategoriesObs(false);
    }

    /**
     * The settings object is set on the operation before the stream is built; the operation's
     * stream emits the resulting NotificationSettings on the pool.
     */
    public Observable<NotificationSettings> setNotificationSettings(NotificationSettings notificationSettings) {
        final String token = settings.getToken();
        final SetNotificationSettingsOperation op = new SetNotificationSettingsOperation(token, httpClient);
        op.setNotificationSettings(notificationSettings);
        return op.execute().subscribeOn(scheduler());
    }

    /**
     * optPortfolioId may be null and is passed to the operation as given, together with the
     * caller's Context.
     */
    public Observable<Object> sendPortfolio(Context context, long contractorId, Long optPortfolioId, CreateOrUpdatePortfolioOperation.Params params) {
        final String token = settings.getToken();

        final CreateOrUpdatePortfolioOperation op = new CreateOrUpdatePortfolioOperation(context, token, contractorId, optPortfolioId, httpClient);
        op.setParams(params);
        return op.execute().subscribeOn(scheduler());
    }

    /**
     * The success flag is dropped, so any answer without an error body completes.
     */
    @WorkerThread
    public Completable deletePortfolio(long contractorId, long portfolioId) {
        return torvovioApi.deletePortfolio(getToken(), contractorId, portfolioId)
                .compose(this.applyVoidResponseTransformation()).ignoreElements();
    }

    @WorkerThread
    public Completable deletePortfolioImage(long portfolioId, long imageId) {
        return torvovioApi.deletePortfolioImage(getToken(), portfolioId, imageId)
                .compose(this.applyVoidResponseTransformation()).ignoreElements();
    }

    /**
     * The page size of 50 is used only for the last-page test below and is not sent. No scheduler
     * is applied, so the request runs on the subscribing thread.
     */
    public Observable<FilterPage<PortfolioItem>> getContractorPortfolio(long contractorId, int pageNum) {
        final String token = settings.getToken();
        final int pageSize = 50;
        return Observable.create(emitter -> getContractorPortfolioAction(token, contractorId, pageNum, pageSize, emitter));
    }

    private void getContractorPortfolioAction(String token, long contractorId, int pageNum, int pageSize,
                                              final ObservableEmitter<FilterPage<PortfolioItem>> emitter) throws Exception {
        GetContractorPortfolioOperation op = new GetContractorPortfolioOperation(token, httpClient);
        op.setContractorId(contractorId);
        op.setPage(pageNum);
        op.execute(new GetContractorPortfolioOperation.Handler() {
            @Override
            public void onSuccess(String response, boolean lastPage) {
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("portfolio_list");
                    FilterPage<PortfolioItem> page = new FilterPage<>(jsonArray.length());
                    page.setNum(pageNum);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        page.add(PortfolioItem.from(jsonArray.getJSONObject(i)));
                    }
                    // The same rule as the orders list: 50 items leave paging open and 12 close
                    // it. The handler's own lastPage flag is ignored.
                    page.setLastPage(page.size() < pageSize);
                    emitter.onNext(page);
                    emitter.onComplete();
                } catch (JSONException e) {
                    onError(0, e);
                }
            }

            // A failed load does not fail the stream. An empty page carrying the requested number,
            // filter id 0 and setLoadError(true) is emitted, and the stream completes normally.
            @Override
            public void onError(int code, Exception e) {
                Timber.e(e, "error loading master review page for contractor: %s, page: %s", contractorId, pageNum);
                FilterPage<PortfolioItem> page = new FilterPage<>(0);
                page.setNum(pageNum);
                page.setFilterId(0);
                page.setLoadError(true);
                emitter.onNext(page);
                emitter.onComplete();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The contractor, portfolio and page number are set on the operation when the stream is built.
     */
    public Observable<Page<PortfolioImageItem>> getPortfolioImagesPage(long contractorId, long portfolioId, int pageNum) {
        final String token = settings.getToken();

        final GetPortfolioImagesOperation op = new GetPortfolioImagesOperation(token, httpClient);
        op.setContractorId(contractorId);
        op.setPortfolioId(portfolioId);
        op.setPage(pageNum);
        return op.execute().subscribeOn(scheduler());
    }

    /**
     * The token may be null and is passed as given; the stored token is not used.
     */
    public Single<RegistrationStep> getRegisterStep(@Nullable final String token) {
        return new RegisterGetStepOperation(httpClient, token).execute().subscribeOn(scheduler());
    }

    public Observable<List<EducationType>> getEducationTypes() {
        return torvovioApi.getEducationTypes(getToken()).compose(applyResponseTransformation());
    }

    /**
     * Uploads the education document stream with its text fields and type id; the operation's
     * Single is moved onto the pool.
     */
    public Single<Education> addEducation(long contractorId, @NonNull final ByteArrayOutputStream stream, @NonNull final String city, @NonNull final String occupation, @NonNull final String university, @NonNull final String graduateYear, final long type) {
        final String token = settings.getToken();
        final AddEducationOperation operation = new AddEducationOperation(httpClient, token, contractorId, stream, city, occupation, university, graduateYear, type);
        return operation.execute().subscribeOn(scheduler());
    }

    /**
     * Removes one education entry; the success flag is dropped, so any answer without an error
     * body completes.
     */
    public Completable deleteEducation(long contractorId, long educationId) {
        return torvovioApi.deleteEducation(getToken(), contractorId, educationId)
                .compose(this.applyVoidResponseTransformation()).ignoreElements();
    }

    /**
     * No token is sent: the request carries only the email in PasswordRecoveryParams.
     */
    @WorkerThread
    public Completable restorePassword(@NonNull String email) {
        PasswordRecoveryParams params = new PasswordRecoveryParams();
        params.setEmail(email);
        return torvovioApi.restorePassword(params).compose(this.applyVoidResponseTransformation()).ignoreElements();
    }

    /**
     * After subscription three requests run in order: the password change, a new universal login
     * with the contact and the new password, and the exchange of its session tokens for a login
     * result. Any failing step ends the chain. obtainToken already stores the profile id and the
     * token, and doOnNext stores the token once more.
     */
    public Observable<LoginOperation.Result> changePassword(String contactValue, String oldPassword, String newPassword1, String newPassword2) {
        final String token = settings.getToken();

        PasswordChangeParams passwordChangeParams = new PasswordChangeParams();
        passwordChangeParams.setOldPassword(oldPassword);
        passwordChangeParams.setNewPassword1(newPassword1);
        passwordChangeParams.setNewPassword2(newPassword2);

        PasswordChangeOperation passwordChangeOperation = new PasswordChangeOperation(token, httpClient);
        passwordChangeOperation.setParams(passwordChangeParams);

        // Built eagerly but cold, so the login request is sent only after the password change has
        // emitted.
        Observable<SessionTokens> universalLogin = universalLogin(contactValue, newPassword1);

        // after the password change, log in again with the new password and store the new token
        return passwordChangeOperation
                .execute()
                .subscribeOn(scheduler())
                .flatMap(changeResult -> universalLogin)
                .flatMap(this::obtainToken)
                .doOnNext(this::saveLoginResultToken)
                .subscribeOn(scheduler());
    }

    private void saveLoginResultToken(LoginOperation.Result result) throws Exception {
        settings.setToken(result.getToken());
    }

    /**
     * Contractor, filter, page number and page size are passed to the operation as given; the
     * Observable emits the operation's FilterPage on the pool.
     */
    public Observable<FilterPage<ReviewItem>> getMasterReviewsOperation(long contractorId, int pageSize, int pageNum, int filterId) {
        Utils.dumpLine("rc.getMasterReviewsOperation");
        final String token = settings.getToken();
        final GetMasterReviewsOperation op = new GetMasterReviewsOperation(token, httpClient);
        op.setContractorId(contractorId);
        op.setFilterId(filterId);
        op.setPageNum(pageNum);
        op.setPageSize(pageSize);

        return op.execute().subscribeOn(scheduler());
    }

    public Observable<OrderItemV2> getOrderV2(long orderId) {
        return torvovioApi.getOrderV2(getToken(), orderId).compose(applyResponseTransformation());
    }

    /**
     * Sends the payment type and the Google Pay transaction id and token through TorvovioApi; the
     * result is parsed by the API layer.
     */
    public Observable<DepositStartResult> depositStartWithGooglePay(@NonNull final String paymentType, @NonNull final String googlePayTransactionId, @NonNull final String googlePayToken) {
        return torvovioApi.depositStartWithGooglePay(getToken(), paymentType, googlePayTransactionId, googlePayToken).compose(applyResponseTransformation());
    }

    /**
     * The request runs on the pool and the parsed DepositStartResult is delivered on the main
     * thread. That result is the input of getPaymentUrl(DepositStartResult).
     */
    public Observable<DepositStartResult> depositStart(String paymentType,
                                                       long depositOption,
                                                       String optPhoneNumber,
                                                       boolean enableRebill) {
        final String token = settings.getToken();

        // The action's parameter order puts enableRebill before the phone number, unlike this
        // method's own signature.
        return Observable.<DepositStartResult>create(
                emitter -> depositStartAction(token, paymentType, depositOption, enableRebill, optPhoneNumber, emitter))
                .subscribeOn(scheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void depositStartAction(String token, String payWith, long depositOptionId, boolean enableRebill, String optPhoneNumber, final ObservableEmitter<DepositStartResult> emitter) throws Exception {
        DepositStartOperation op = new DepositStartOperation(token, httpClient);
        op.setPaymentType(payWith);
        op.setDepositOption(depositOptionId);
        op.setEnableRebill(enableRebill);
        op.setOptContactPhoneNumber(optPhoneNumber);

        op.execute(new DepositStartOperation.Handler() {

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    DepositStartResult result = DepositStartResult.from(jsonObject);

                    emitter.onNext(result);
                    emitter.onComplete();
                } catch (JSONException e) {
                    Timber.e(e, "failed to parse DepositStartResult");
                    emitter.onError(e);
                }
            }

            @Override
            public void onError(int code, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Emits each deposit option separately, on the main thread.
     */
    public Observable<DepositOption> getDepositOptions() {
        final String token = settings.getToken();
        return Observable.<DepositOption>create(emitter -> getDepositOptionsAction(token, emitter))
                .subscribeOn(scheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void getDepositOptionsAction(String token, final ObservableEmitter<DepositOption> emitter) throws Exception {
        new GetDepositOptionsOperation(token, httpClient).execute(new GetDepositOptionsOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                // A single malformed option is logged and skipped, so the stream can complete with
                // fewer options than the array holds. Only a body that is not an array fails the
                // stream.
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            emitter.onNext(DepositOption.from(array.getJSONObject(i)));
                        } catch (JSONException e) {
                            Log.e(TAG, "failed to parse deposit option");
                        }
                    }
                    emitter.onComplete();
                } catch (JSONException e) {
                    Timber.e(e, "failed to parse billing options");
                    emitter.onError(e);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The same ChangeNameOperation as changeName, but only the full and legal names are set in the
     * params.
     */
    public Observable<Object> changeCompanyName(long contractorId, String fullName, String legalName) {
        final String token = settings.getToken();

        final ChangeNameOperation op = new ChangeNameOperation(token, contractorId, httpClient);
        final ChangeNameParams params = new ChangeNameParams();
        params.setFullName(fullName);
        params.setLegalName(legalName);
        op.setParams(params);

        return op.execute().subscribeOn(scheduler());
    }

    /**
     * Sets only the person-name fields: first name, last name and patronymic.
     */
    public Observable<Object> changeName(long contractorId, String firstName, String lastName, String patronymic) {
        final String token = settings.getToken();

        final ChangeNameOperation op = new ChangeNameOperation(token, contractorId, httpClient);
        final ChangeNameParams params = new ChangeNameParams();
        params.setFirstName(firstName);
        params.setLastName(lastName);
        params.setPatronymic(patronymic);
        op.setParams(params);

        return op.execute().subscribeOn(scheduler());
    }

    /**
     * Sends only the new description, for the given contractor.
     */
    public Observable<Object> changeAbout(long contractorId, String description) {
        final String token = settings.getToken();

        final ChangeDescriptionOperation op = new ChangeDescriptionOperation(token, contractorId, httpClient);
        final ChangeDescriptionParams params = new ChangeDescriptionParams();
        params.setDescription(description);
        op.setParams(params);

        return op.execute().subscribeOn(scheduler());
    }

    /**
     * Sends the same GetContractorInfoOperation request as getContractorInfoObs. Only the parsing
     * differs: ContractorItem here, ContractorInfoItem there.
     */
    public Observable<ContractorItem> getContractorObs(long contractorId) {
        final String token = settings.getToken();
        return createObservable(emitter -> getContractorAction(token, contractorId, emitter));
    }

    private void getContractorAction(String token, long contractorId, final ObservableEmitter<ContractorItem> emitter) throws Exception {
        GetContractorInfoOperation op = new GetContractorInfoOperation(token, httpClient);
        op.setContractorId(contractorId);
        op.execute(new GetContractorInfoOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    ContractorItem contractor = ContractorItem.from(new JSONObject(response));
                    emitter.onNext(contractor);
                    emitter.onComplete();
                } catch (JSONException e) {
                    onError(0, e);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Uses GetContractorOperation with a profile id, a different request from getContractorObs.
     */
    public Single<ContractorItem> getContractorOperation(long profileId) {
        final String token = settings.getToken();
        final GetContractorOperation op = new GetContractorOperation(httpClient, token, profileId);
        return op.execute().subscribeOn(scheduler());
    }

    public Observable<ContractorInfoItem> getContractorInfoObs(long contractorId) {
        final String token = settings.getToken();
        return createObservable(emitter -> getContractorInfoAction(token, contractorId, emitter));
    }

    private void getContractorInfoAction(String token, long contractorId, final ObservableEmitter<ContractorInfoItem> emitter) throws Exception {
        GetContractorInfoOperation op = new GetContractorInfoOperation(token, httpClient);
        op.setContractorId(contractorId);
        op.execute(new GetContractorInfoOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                Log.e(TAG, "error requesting ContractorInfoItem", e);
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    ContractorInfoItem contractorInfo = ContractorInfoItem.from(new JSONObject(response));
                    emitter.onNext(contractorInfo);
                    emitter.onComplete();
                } catch (JSONException e) {
                    Log.e(TAG, "error parsing ContractorInfoItem");
                    onError(0, e);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Single form based on GetCustomerOperation; getCustomerInfoObs below reads customer info
     * through another operation with callbacks.
     */
    public Single<CustomerInfoItem> getCustomer(long customerId) {
        return new GetCustomerOperation(httpClient, settings.getToken(), customerId).execute().subscribeOn(scheduler());
    }

    public Observable<CustomerInfoItem> getCustomerInfoObs(final long customerId) {
        final String token = settings.getToken();
        return createObservable(emitter -> getCustomerInfoAction(token, customerId, emitter));
    }

    private void getCustomerInfoAction(String token, long customerId, final ObservableEmitter<CustomerInfoItem> emitter) throws Exception {
        GetCustomerInfoOperation op = new GetCustomerInfoOperation(token, httpClient);
        op.setCustomerId(customerId);
        op.execute(new GetCustomerInfoOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                Timber.e("error executing get getCustomerInfoAsync, status %d", code);
                // A null exception is replaced so onError always receives one with the status in
                // its message; status 404 gives "HTTP status 404".
                emitter.onError(e != null ? e : new Exception("HTTP status " + code));
            }

            @Override
            public void onSuccess(String response) {
                try {
                    CustomerInfoItem customerInfo = CustomerInfoItem.from(new JSONObject(response));
                    emitter.onNext(customerInfo);
                    emitter.onComplete();
                } catch (JSONException e) {
                    Timber.e(e, "error parsing customer info");
                    onError(0, e);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Reads the token when the stream is built; the page number is set on the operation.
     */
    public Observable<List<OrderItem>> getCustomerOrdersOperation(long customerId, int page) {
        GetCustomerOrdersOperation op = new GetCustomerOrdersOperation(settings.getToken(), httpClient, customerId);
        op.setPage(page);
        return op.execute().subscribeOn(scheduler());
    }

    public Single<Integer> getDailyOffersNumberOperation() {
        return new GetDailyOffersNumber(httpClient, settings.getToken()).execute().subscribeOn(scheduler());
    }

    public Observable<Object> changeContactName(String contactType, String contactValue, String contactName) {
        final String token = settings.getToken();

        final ChangeContactNameOperation op = new ChangeContactNameOperation(token, contactType, contactValue, contactName, httpClient);
        return op.execute().subscribeOn(scheduler());
    }

    /**
     * Caching the profile lets all three combineLatest inputs share one profile request. A profile
     * without a contractor yields customer info and an empty contractor; one with a contractor
     * yields the contractor and an empty customer info, so exactly one of the two Optionables is
     * filled.
     */
    public Observable<ProfileContractorCustomer> getProfileContractorCustomer() {
        final Observable<ProfileItem> profileItemCached = this.getProfileObs().cache();
        final Observable<Optionable<CustomerInfoItem>> customerInfoCached = profileItemCached.flatMap(this::customerInfoSource).cache();
        final Observable<Optionable<ContractorItem>> contractorCached = profileItemCached.flatMap(this::contractorSource).cache();

        return Observable.combineLatest(profileItemCached, contractorCached, customerInfoCached, ProfileContractorCustomer::new)
                .subscribeOn(scheduler());
    }

    /**
     * Customer info is fetched by the profile id, and only for profiles that have no contractor.
     */
    private ObservableSource<Optionable<CustomerInfoItem>> customerInfoSource(ProfileItem profile) throws Exception {
        if (profile.getContractor() == null) {
            return getCustomerInfoObs(profile.getProfileId()).map(Optionable::of);
        }
        return Observable.just(Optionable.empty());
    }

    /**
     * The contractor is fetched by the profile's contractor id, and only when the profile has a
     * contractor.
     */
    private ObservableSource<Optionable<ContractorItem>> contractorSource(ProfileItem profile) throws Exception {
        if (profile.getContractor() == null) {
            return Observable.just(Optionable.empty());
        }
        return getContractorObs(profile.getContractorId()).map(Optionable::of);
    }

    /**
     * Built with unsafeCreate, so the action calls the given observer directly. Work runs on the
     * pool and delivery on the main thread.
     */
    public Observable<RegistrationResult> registerStep10(String token, String name, String phone, String email, int userType) {
        return Observable.<RegistrationResult>unsafeCreate(observer -> registerStep10Action(userType, token, name, phone, email, observer))
                .subscribeOn(this.scheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void registerStep10Action(int userType, String token, String name, String phone, String email,
                                      final Observer<? super RegistrationResult> observer) {
        RegisterOperationStep10 step = new RegisterOperationStep10(httpClient, userType);
        step.setToken(token);
        step.setName(name);
        step.setPhone(phone);
        step.setEmail(email);
        step.execute(new RegisterOperationStep10.Handler() {
            @Override
            public void onError(int code, Exception e) {
                observer.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    // The body is parsed into a RegistrationResult; a parse failure is routed
                    // through onError with code 0.
                    RegistrationResult result = RegistrationResult.from(new JSONObject(response));
                    observer.onNext(result);
                    observer.onComplete();
                } catch (JSONException e) {
                    onError(0, e);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Short form with no email and user type 1.
     */
    public Observable<RegistrationResult> registerStep10(String token, String name, String phone) {
        return registerStep10(token, name, phone, null, 1);
    }

    /**
     * Each registration step sends one request with the registration token passed in, not the
     * stored one, and emits the operation's Boolean result from the pool.
     */
    public Single<Boolean> registerStep20(@NonNull String token, @NonNull RegisterUser registerUser) {
        return new RegisterOperationStep20(httpClient, token, registerUser).execute().subscribeOn(this.scheduler());
    }

    /**
     * The stored application context is used to read the picture at uri.
     */
    public Single<Boolean> registerAddPicture(@NonNull String token, @NonNull Uri uri) {
        return new RegisterAddPictureOperation(httpClient, context, token, uri).execute().subscribeOn(this.scheduler());
    }

    public Single<Boolean> registerRemovePicture(@NonNull String token) {
        return new RegisterRemovePictureOperation(httpClient, token).execute().subscribeOn(this.scheduler());
    }

    public Single<Boolean> registerStep30(@NonNull String token, @NonNull GeoPoint geoPoint) {
        return new RegisterOperationStep30(httpClient, token, geoPoint).execute().subscribeOn(this.scheduler());
    }

    public Single<Boolean> registerStep35(@NonNull String token, @NonNull List<Long> regions) {
        return new RegisterOperationStep35(httpClient, token, regions).execute().subscribeOn(this.scheduler());
    }

    public Single<Boolean> registerStep40(@NonNull String token, @NonNull List<Long> jobs) {
        return new RegisterOperationStep40(httpClient, token, jobs).execute().subscribeOn(this.scheduler());
    }

    /**
     * Finishes registration for the given token; cancelRegistration below aborts it instead.
     */
    public Single<Boolean> registerStepFinal(@NonNull String token) {
        return new RegisterFinalOperation(httpClient, token).execute().subscribeOn(this.scheduler());
    }

    public Single<Boolean> cancelRegistration(@NonNull String token) {
        return new RegisterCancelOperation(httpClient, token).execute().subscribeOn(this.scheduler());
    }

    /**
     * Starts a call-back for the lead using the stored token; the operation's stream is moved onto
     * the pool.
     */
    public Observable<Object> callingBack(long leadId) {
        final String token = settings.getToken();

        return new CallingBackOperation(httpClient, token, leadId)
                .execute()
                .subscribeOn(scheduler());
    }

    /**
     * The token is read now; no scheduler is applied, and the stream completes with no value on
     * success.
     */
    public Completable openContact(OpenContactOperation.Params params) {
        final String token = settings.getToken();
        return Completable.create(emitter -> openContactAction(token, params, emitter));
    }

    private void openContactAction(String token, OpenContactOperation.Params params, final CompletableEmitter emitter) throws Exception {
        OpenContactOperation op = new OpenContactOperation(token, httpClient);
        op.setParams(params);
        op.execute(new OpenContactOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                emitter.onComplete();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Register for push notifications
     *
     * @param fcmToken FCM token
     */
    public Observable<PushParams> registerForFcmPushes(@NonNull String fcmToken) {
        final DeviceIds deviceIds = new DeviceIds(context);

        // Built from the OS release string; a release of 13 gives "(Android 13)".
        final String osVersion = "(Android " + Build.VERSION.RELEASE + ")";
        final PushParams body = new PushParams(deviceIds.getDeviceId(), fcmToken, "android_customer", osVersion);
        // null is passed where the other calls pass getToken(), so this registration carries no
        // session token.
        return torvovioApi.registerForFcmPushes(null, body).compose(applyResponseTransformation());
    }

    /**
     * Callback variant that registers with the stored token. Only onError and onFinish are passed
     * on to the caller's handler; success is just logged.
     */
    public void registerForFcmPushes(String registrationId, final RegisterForFcmOperation.Handler handler) {
        String token = settings.getToken();
        RegisterForFcmOperation op = new RegisterForFcmOperation(token, httpClient);
        DeviceIds ids = new DeviceIds(context);
        op.setDeviceId(ids.getDeviceId());
        op.setRegistrationId(registrationId);
        op.setAppTypeId("android_customer");
        op.execute(new RegisterForFcmOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                Timber.e(e, "error: %s", code);
                handler.onError(code, e);
            }

            @Override
            public void onFinish() {
                handler.onFinish();
            }

            @Override
            public void onSuccess(String response) {
                Timber.d("Successfully registered for FCM pushes from torvovio %s", response);
            }
        });
    }

    /**
     * The success flag is dropped, so any answer without an error body completes.
     */
    public Completable unregisterFromFcmPushes(String registrationId) {
        return torvovioApi.unregisterFromFcm(getToken(), registrationId)
                .compose(this.applyVoidResponseTransformation()).ignoreElements();
    }

    /**
     * Runs on the pool. On success the stream completes and the offer counts are refetched.
     */
    @WorkerThread
    public Completable sendOfferObs(final long orderId, SendOfferOperation.Params params) {
        final String token = settings.getToken();

        return Completable.create(emitter -> sendOfferAction(orderId, token, params, emitter))
                .subscribeOn(scheduler());
    }

    private void sendOfferAction(long orderId, String token, SendOfferOperation.Params params,
                                 final CompletableEmitter emitter) throws Exception {
        // This is the only request sent with okHttpClientNoRetry.
        SendOfferOperation op = new SendOfferOperation(orderId, token, okHttpClientNoRetry);
        op.setParams(params);
        op.execute(new SendOfferOperation.Handler() {
            @Override
            public void onFinish() {
                Timber.d("onFinish");
            }

            @Override
            public void onSuccess(String response) {
                emitter.onComplete();
                prefetchOffersSummary();
            }

            @Override
            public void onError(int code, Exception e) {
                Log.e(TAG, "Error sending offer for order " + orderId, e);
                emitter.onError(e);
            }
        });
    }

    /**
     * The token is read now; no scheduler is applied. Success completes the stream, then posts
     * ReviewSentEvent with the params' offer id.
     */
    public Completable sendReview(Context context, ReviewOperation.Params params) {
        final String token = settings.getToken();
        return Completable.create(emitter -> sendReviewAction(token, context, params, emitter));
    }

    private void sendReviewAction(String token, Context context, ReviewOperation.Params params,
                                  final CompletableEmitter emitter) throws Exception {
        ReviewOperation op = new ReviewOperation(token, httpClient, context);
        op.setParams(params);
        op.execute(new ReviewOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                emitter.onComplete();
                eventBus.post(new ReviewSentEvent(params.getOfferId()));
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Sends the id through the same TorvovioApi.setGaClientId endpoint as setGaClientId, but keeps
     * only completion or error.
     */
    public Completable setAppInstanceId(String appInstanceId) {
        return torvovioApi.setGaClientId(getToken(), appInstanceId).compose(applyVoidResponseTransformation())
                .ignoreElements();
    }

    /**
     * The response body is turned into text with String.valueOf before it is emitted.
     */
    public Observable<String> setGaClientId(String clientId) {
        Analytics.getGaClientId();
        return torvovioApi.setGaClientId(getToken(), clientId).compose(applyResponseTransformation())
                .map(String::valueOf);
    }

    /**
     * The operation is built when the stream is built, with the token and the on/off flag.
     */
    public Observable<Object> switchEditMode(boolean switchOn) {
        final String token = settings.getToken();

        final SwitchEditModeOperation op = new SwitchEditModeOperation(token, switchOn, httpClient);
        return op.execute().subscribeOn(scheduler());
    }

    public Observable<Object> setMainRegion(long contractorId, long regionId) {
        final String token = settings.getToken();

        final SetMainRegionOperation op = new SetMainRegionOperation(token, httpClient);
        op.setContractorId(contractorId);
        op.setRegionId(regionId);
        return op.execute().subscribeOn(scheduler());
    }

    /**
     * The whole array of region ids is sent for the contractor; the operation's stream is moved
     * onto the pool.
     */
    public Observable<Object> setRegionsInProfile(long contractorId, long[] regionIds) {
        final String token = settings.getToken();

        final SetRegionsOperation op = new SetRegionsOperation(token, httpClient);
        op.setContractorId(contractorId);
        op.setRegionIds(regionIds);
        return op.execute().subscribeOn(scheduler());
    }

    /**
     * Fetches a region by id through TorvovioApi, with the stored token in the header.
     */
    public Observable<Region> getRegion(long regionId) {
        return torvovioApi.getRegion(getToken(), regionId).compose(applyResponseTransformation());
    }

    /**
     * Runs on the pool without observeOn. The token is read inside the action, so it is the one
     * stored at subscription time.
     */
    public Observable<Object> setLocationObs(long contractorId, final GeoPoint location) {
        return Observable.<Object>create(emitter -> setLocationAction(contractorId, location, emitter))
                .subscribeOn(scheduler());
    }

    private void setLocationAction(long contractorId, GeoPoint point, final ObservableEmitter<Object> emitter) throws Exception {
        SetLocationOperation op = new SetLocationOperation(settings.getToken(), httpClient);
        op.setContractorId(contractorId);
        // Each coordinate is formatted by GeoUtils.formatCoord, and latitude and longitude are
        // passed as separate values.
        op.setLocation(GeoUtils.formatCoord(point.getLatitude()), GeoUtils.formatCoord(point.getLongitude()));
        op.execute(new SetLocationOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                Timber.e(e, "error sending location to server");
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                emitter.onNext(new Object());
                emitter.onComplete();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Parses each contact only to log its value; nothing is stored or returned. The caller's
     * handler gets onError and onFinish but never onSuccess.
     */
    @Deprecated
    public void getContacts(final GetContactsOperation.Handler handler) {
        final String token = settings.getToken();
        final GetContactsOperation op = new GetContactsOperation(token, httpClient);
        op.execute(new GetContactsOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                Timber.e(e, "error while getContacts");
                handler.onError(code, e);
            }

            @Override
            public void onFinish() {
                handler.onFinish();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ContactItem contactItem = ContactItem.from(jsonArray.getJSONObject(i));
                        Timber.v("contact: %s", contactItem.getValue());
                    }
                } catch (JSONException e) {
                    Timber.e(e, "error parsing array from response");
                    onError(0, e);
                }
            }
        });
    }

    /**
     * Unfreezes one offer, with no scheduler applied; success completes and then refetches the
     * offer summary.
     */
    public Completable unfreezeOfferObs(final long offerId) {
        final String token = settings.getToken();
        return Completable.create(emitter -> unfreezeOfferAction(offerId, token, emitter));
    }

    private void unfreezeOfferAction(long offerId, String token, final CompletableEmitter emitter) throws Exception {
        new UnfreezeOfferOperation(offerId, token, httpClient).execute(new UnfreezeOfferOperation.Handler() {
            @Override
            public void onSuccess(String response) {
                emitter.onComplete();
                prefetchOffersSummary();
            }

            @Override
            public void onError(int code, Exception e) {
                Log.e(TAG, "Error unfreezing offer " + offerId, e);
                emitter.onError(e);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Bulk unfreeze with no offer ids passed; success completes and then triggers the summary
     * refetch.
     */
    public Completable unfreezeOffersBulkObs() {
        final String token = settings.getToken();

        return Completable.create(emitter -> unfreezeOffersBulkAction(token, emitter));
    }

    private void unfreezeOffersBulkAction(String token, final CompletableEmitter emitter) throws Exception {
        new UnfreezeOffersBulkOperation(token, httpClient).execute(new UnfreezeOffersBulkOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                Log.e(TAG, "Error unfreezing offers bulk ", e);
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                emitter.onComplete();
                prefetchOffersSummary();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Emits a placeholder Object on success; the flags collection is handed to the operation as
     * given.
     */
    public Observable<Object> setOfferFlags(long orderId, long offerId, Collection<String> flags) {
        final String token = settings.getToken();
        return createObservable(emitter -> setOfferFlagsAction(token, orderId, offerId, flags, emitter));
    }

    private void setOfferFlagsAction(String token, long orderId, long offerId, Collection<String> flags,
                                     final ObservableEmitter<Object> emitter) throws Exception {
        SetOfferFlagsOperation op = new SetOfferFlagsOperation(token, httpClient);
        op.setOrderId(orderId);
        op.setOfferId(offerId);
        op.setFlags(flags);
        op.execute(new SetOfferFlagsOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                emitter.onNext(new Object());
                emitter.onComplete();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Mirrors setOfferFlags, but no scheduler is applied, so the request runs on the subscribing
     * thread.
     */
    public Observable<Object> unsetOfferFlags(long orderId, long offerId, Collection<String> flags) {
        final String token = settings.getToken();
        return Observable.create(emitter -> unsetOfferFlagsAction(token, orderId, offerId, flags, emitter));
    }

    private void unsetOfferFlagsAction(String token, long orderId, long offerId, Collection<String> flags,
                                       final ObservableEmitter<Object> emitter) throws Exception {
        UnsetOfferFlagsOperation op = new UnsetOfferFlagsOperation(token, httpClient);
        op.setOrderId(orderId);
        op.setOfferId(offerId);
        op.setFlags(flags);
        op.execute(new UnsetOfferFlagsOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                emitter.onNext(new Object());
                emitter.onComplete();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The certificate bytes come from the stream passed in; the stored context is given to the
     * operation.
     */
    public Single<CertificateItem> uploadCertificate(long contractorId, @NonNull final ByteArrayOutputStream stream) {
        final String token = settings.getToken();
        final UploadCertificateOperation operation = new UploadCertificateOperation(httpClient, context, token, contractorId, stream);
        return operation.execute().subscribeOn(scheduler());
    }

    /**
     * Built from the operation's own Completable, moved onto the pool.
     */
    public Completable removeCertificate(long contractorId, long certId) {
        final String token = settings.getToken();
        final RemoveCertificateOperation operation = new RemoveCertificateOperation(httpClient, token, contractorId, certId);
        return operation.execute().subscribeOn(scheduler());
    }

    /**
     * Emits the raw response text. The token is a parameter, so it need not be the stored one.
     */
    private void requestConfirmContactCodeResendAction(String token, String contactType, String value, final ObservableEmitter<String> emitter) throws Exception {
        final RequestConfirmContactCodeResendOperation op = new RequestConfirmContactCodeResendOperation(token, contactType, value, httpClient);
        op.execute(new RequestConfirmContactCodeResendOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                emitter.onNext(response);
                emitter.onComplete();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public Observable<String> requestConfirmContactCodeResend(String token, String contactType, String phone) {
        return createObservable(emitter -> requestConfirmContactCodeResendAction(token, contactType, phone, emitter));
    }

    /**
     * optName may be null and is passed as given; the raw response text is emitted.
     */
    private void requestConfirmNewContactCodeAction(String token, String contactType, String value, String optName, final ObservableEmitter<String> emitter) throws Exception {
        final RequestConfirmNewContactCodeOperation op = new RequestConfirmNewContactCodeOperation(token, contactType, value, optName, httpClient);
        op.execute(new RequestConfirmNewContactCodeOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                emitter.onNext(response);
                emitter.onComplete();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public Observable<String> requestConfirmNewContactCode(String token, String type, String contactValue, @Nullable String contactName) {
        return createObservable(emitter -> requestConfirmNewContactCodeAction(token, type, contactValue, contactName, emitter));
    }

    /**
     * No token is sent: the code request carries only the phone number.
     */
    public Observable<Object> requestLoginSmsCode(String phone) {
        return createObservable(emitter -> requestLoginSmsCodeAction(phone, emitter));
    }

    private void requestLoginSmsCodeAction(String phone, final ObservableEmitter<Object> emitter) throws Exception {
        new RequestSmsLoginCodeOperation(phone, httpClient).execute(new RequestSmsLoginCodeOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                emitter.onNext(response);
                emitter.onComplete();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Sends no token and applies no scheduler; a placeholder Object is emitted on success.
     */
    public Observable<Object> resendOrderConfirmationCode(long orderId) {
        return Observable.create(emitter -> resendOrderConfirmationCodeAction(orderId, emitter));
    }

    private void resendOrderConfirmationCodeAction(long orderId, final ObservableEmitter<Object> emitter) throws Exception {
        ResendConfirmOrderCodeOperation op = new ResendConfirmOrderCodeOperation(httpClient);
        op.setOrderId(orderId);
        op.execute(new ResendConfirmOrderCodeOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                emitter.onNext(new Object());
                emitter.onComplete();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Runs on the pool without observeOn; the active flag is set on the operation before execute.
     */
    public Observable<Object> updateOrderActivationObs(final long orderId, final boolean active) {
        final String token = settings.getToken();
        return Observable.<Object>create(emitter -> updateOrderActivationAction(token, orderId, active, emitter))
                .subscribeOn(scheduler());
    }

    private void updateOrderActivationAction(final String token, long orderId, boolean active, final ObservableEmitter<Object> emitter) {
        final OrderActivationOperation op = new OrderActivationOperation(token, orderId, httpClient);
        op.setOrderActivation(active);
        op.execute(new OrderActivationOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                Timber.e(e, "error");
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                Timber.v(response);
                emitter.onNext(new Object());
                emitter.onComplete();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * No scheduler and no token; each category is emitted separately, then the stream completes.
     */
    public Observable<WorkCategoryItem> getWorkCategoriesObs() {
        return Observable.create(emitter -> getWorkCategoriesAction(emitter));
    }

    private void getWorkCategoriesAction(final ObservableEmitter<WorkCategoryItem> emitter) throws Exception {
        new GetWorkCategoriesOperation(httpClient, false).execute(new GetWorkCategoriesOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                Log.e(TAG, "Error requesting work categories");
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    final JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        final WorkCategoryItem workCategoryItem = WorkCategoryItem.from(object);
                        emitter.onNext(workCategoryItem);
                    }
                    emitter.onComplete();
                } catch (JSONException e) {
                    Log.e(TAG, "Error parsing work categories");
                    emitter.onError(e);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The added fields and the only-major flag are set on the operation; each parsed category is
     * emitted in array order, and a parse error fails the stream.
     */
    private void getBudgetCategoriesAction(String[] addedFields, final boolean onlyMajor, final ObservableEmitter<BudgetCategoryItem> emitter) throws Exception {
        final GetBudgetCategoriesOperation op = new GetBudgetCategoriesOperation(httpClient);
        op.setAddedFields(addedFields);
        op.setOnlyMajor(onlyMajor);
        op.execute(new GetBudgetCategoriesOperation.Handler() {

            @Override
            public void onError(int code, Exception e) {
                Log.e(TAG, "Error requesting work categories");
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    final JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        final BudgetCategoryItem budgetCategoryItem = BudgetCategoryItem.from(object);
                        emitter.onNext(budgetCategoryItem);
                    }
                    emitter.onComplete();
                } catch (JSONException e) {
                    emitter.onError(e);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * No scheduler is applied; refundLeadByOfferId supplies one when it uses this lookup.
     */
    public Observable<OfferItem> getOfferObs(long orderId, long offerId) {
        final String token = settings.getToken();
        return Observable.create(emitter -> getOfferAction(orderId, offerId, token, emitter));
    }

    private void getOfferAction(long orderId, long offerId, String token, final ObservableEmitter<OfferItem> emitter) throws Exception {
        new GetOfferOperation(orderId, offerId, token, httpClient).execute(new GetOfferOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    OfferItem offer = OfferItem.from(new JSONObject(response));
                    emitter.onNext(offer);
                    emitter.onComplete();
                } catch (JSONException e) {
                    onError(0, e);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Returns the whole list of offers for the order in one emission, on the pool.
     */
    public Observable<List<OfferItem>> getOrderOffers(long orderId) {
        return new GetOffersOperation(httpClient, settings.getToken(), orderId).execute().subscribeOn(scheduler());
    }

    public Observable<List<OfferItem>> getDeletedOffers(long orderId) {
        final String token = settings.getToken();
        return Observable.create(emitter -> getDeletedOffersAction(token, orderId, emitter));
    }

    /**
     * Gathers every deleted offer into one list and emits it once; a single malformed offer fails
     * the whole stream.
     */
    private void getDeletedOffersAction(String token, long orderId, final ObservableEmitter<List<OfferItem>> emitter) throws Exception {
        GetDeletedOffersOperation op = new GetDeletedOffersOperation(token, httpClient);
        op.setOrderId(orderId);
        op.execute(new GetDeletedOffersOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    ArrayList<OfferItem> offers = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        offers.add(OfferItem.from(array.getJSONObject(i)));
                    }
                    emitter.onNext(offers);
                    emitter.onComplete();
                } catch (JSONException e) {
                    onError(0, e);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * No scheduler; emits one ReviewStepItem for the offer, parsed from the response.
     */
    public Observable<ReviewStepItem> getReviewStepObs(long offerId) {
        final String token = settings.getToken();
        return Observable.create(emitter -> getReviewStepAction(offerId, token, emitter));
    }

    private void getReviewStepAction(long offerId, String token, final ObservableEmitter<ReviewStepItem> emitter) throws Exception {
        new GetReviewStepOperation(offerId, token, httpClient).execute(new GetReviewStepOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    ReviewStepItem reviewStep = ReviewStepItem.from(new JSONObject(response));
                    emitter.onNext(reviewStep);
                    emitter.onComplete();
                } catch (JSONException e) {
                    onError(0, e);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Neither subscribeOn nor observeOn is applied here, so threading is whatever the operation's
     * own stream uses.
     */
    @Deprecated
    public Observable<OrderItemV2> getOrderV2Obs(long orderId) {
        final String token = settings.getToken();
        final GetOrderOperationV2 op = new GetOrderOperationV2(orderId, token, httpClient);
        return op.execute();
    }

    public Observable<OrderMixedItem> getOrderMixedObs(long orderId) {
        final String token = settings.getToken();
        return Observable.create(emitter -> getOrderMixedAction(orderId, token, emitter));
    }

    /**
     * Two requests in sequence share state through these holders: the mixed order item, a failure
     * flag and the server date.
     */
    private void getOrderMixedAction(final long orderId, final String token, final ObservableEmitter<OrderMixedItem> emitter) throws Exception {
        final MutableRef<OrderMixedItem> mixedOrder = new MutableRef<>();
        final MutableBoolean hasAnyException = new MutableBoolean(false);
        final MutableRef<Date> serverDateRef = new MutableRef<>();

        // the mixed order is loaded first, then the v2 fields are appended to it
        final GetOrderMixedOperation op = new GetOrderMixedOperation(orderId, token, httpClient);
        // First request: parses the mixed order and stamps it with the server date from the
        // response.
        op.execute(new GetOrderMixedOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                hasAnyException.value = true;
                emitter.onError(e);
            }

            @Override
            public void onSuccess(Date serverDate, String response) {

                try {
                    JSONObject jObject = new JSONObject(response);

                    mixedOrder.value = OrderMixedItem.from(jObject);
                    mixedOrder.value.setServerDate(serverDate);
                    serverDateRef.value = serverDate;
                } catch (JSONException e) {
                    hasAnyException.value = true;
                    Log.e(TAG, "json parsing failed", e);
                    onError(0, e);
                }
            }

            @Override
            public void onFinish() {
            }
        });
        // Stops when the first step reported a failure; the subscriber has already received
        // onError from it.
        if (hasAnyException.value) {
            Log.e(TAG, "getting order mixed failed - not continuing with getting order v2");
            return;
        }

        // Second request: adds the v2 fields to the same item and sets the block details kept by
        // this handler, and only then emits the combined order.
        final GetOrderOperationV2Old opV2 = new GetOrderOperationV2Old(orderId, token, httpClient);
        opV2.execute(new GetOrderOperationV2Old.Handler() {
            // Filled by onBlockDetails; if that callback is not called it stays null and is set on
            // the order as null.
            private String blockDetails;

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jObject = new JSONObject(response);

                    mixedOrder.value.appendFieldsV2(jObject);
                    mixedOrder.value.setBlockDetails(blockDetails);
                    emitter.onNext(mixedOrder.value);
                    emitter.onComplete();
                } catch (JSONException e) {
                    Log.e(TAG, "json parsing failed", e);
                    onError(0, e);
                }
            }

            @Override
            public void onError(int code, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onBlockDetails(String blockDetails) {
                this.blockDetails = blockDetails;
            }
        });

    }

    /**
     * Sets the order id on the operation and returns its stream on the pool.
     */
    public Observable<Object> republishOrder(long orderId) {
        final String token = settings.getToken();

        final RepublishOrderOperation op = new RepublishOrderOperation(token, httpClient);
        op.setOrderId(orderId);
        return op.execute().subscribeOn(scheduler());
    }

    public Observable<List<TransactionType>> getTransactionsTypesOperation() {
        return torvovioApi
                .getTransactionsTypes(getToken())
                .compose(applyResponseTransformation())
                .map(TorvovioClient::buildTransactionTypes);
    }

    /**
     * Each key is cast to Integer and each value to String. A map {1="A", 2="B"} gives two
     * TransactionTypes with ids 1 and 2, in the map's iteration order.
     */
    static List<TransactionType> buildTransactionTypes(Map map) throws Exception {
        ArrayList<TransactionType> types = new ArrayList<>(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            types.add(new TransactionType(((Integer) entry.getKey()).intValue(), (String) entry.getValue()));
        }
        return types;
    }

    /**
     * filterId and type go to the operation's constructor, and the page number is set separately.
     */
    public Observable<Page<Transaction>> getTransactionsOperation(int filterId, int page, int type) {
        final String token = settings.getToken();

        final GetTransactionsOperation op = new GetTransactionsOperation(httpClient, token, filterId, type);
        op.setPage(page);
        return op.execute().subscribeOn(scheduler());
    }

    public Single<Receipt> getReceiptOperation(long transactionId) {
        final String token = settings.getToken();

        final GetReceiptOperation op = new GetReceiptOperation(httpClient, token, transactionId);
        return op.execute().subscribeOn(scheduler());
    }

    public Observable<ArrayList<UnlimitOption>> getUnlimitOptionsObs() {
        final String token = settings.getToken();
        final GetUnlimitOptionsOperation op = new GetUnlimitOptionsOperation(token, httpClient);
        return op.execute().subscribeOn(scheduler());
    }

    /**
     * Sends the chosen unlimit id and emits the operation's CheckUnlimitResult on the pool.
     */
    public Observable<CheckUnlimitResult> activateLimit(long unlimitId) {
        final String token = settings.getToken();

        final ActivateUnlimitOperation op = new ActivateUnlimitOperation(token, httpClient);
        op.setUnlimitId(unlimitId);
        return op.execute().subscribeOn(scheduler());
    }

    /**
     * The result comes wrapped in TimeSyncResponse, as the operation returns it.
     */
    public Observable<TimeSyncResponse<CheckUnlimitResult>> checkUnlimitResult(long orderId) {
        final String token = settings.getToken();

        final CheckUnlimitOperation op = new CheckUnlimitOperation(token, httpClient);
        op.setOrderId(orderId);
        return op.execute().subscribeOn(scheduler());
    }

    /**
     * The token is a parameter and need not be the stored one. optCompleteRegistration and
     * optConfirmationMode go to the operation as given, and the raw response is emitted.
     */
    public Observable<String> confirmContact(final String token,
                                             final String contactType,
                                             final String value,
                                             final String code,
                                             final boolean optCompleteRegistration,
                                             final String optConfirmationMode) {

        return createObservable(emitter -> confirmContactAction(token, contactType, value, code, optCompleteRegistration, optConfirmationMode, emitter));
    }

    private void confirmContactAction(String token, String contactType, String value,
                                      String code,
                                      boolean optCompleteRegistration,
                                      String optConfirmationMode,
                                      final ObservableEmitter<String> emitter) throws Exception {
        final ConfirmContactOperation op = new ConfirmContactOperation(token, contactType, value, httpClient);
        op.setCode(code);
        op.setCompleteRegistration(optCompleteRegistration);
        op.setConfirmationMode(optConfirmationMode);
        op.execute(new ConfirmContactOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                emitter.onNext(response);
                emitter.onComplete();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Requests a call between the lead and the given customer contact; the ids are set on the
     * operation before the stream is built.
     */
    public Observable<Object> callOverVoxImplant(long leadId, long customerContactId) {
        final String token = settings.getToken();

        final CallOverVoxImplantOperation op = new CallOverVoxImplantOperation(token, httpClient);
        op.setLeadId(leadId);
        op.setCustomerContactId(customerContactId);
        return op.execute().subscribeOn(scheduler());
    }

    /**
     * The call-back form of callOverVoxImplant; note that this operation's constructor takes the
     * client before the token.
     */
    public Observable<Object> callingBackOverVoxImplant(long leadId, long customerContactId) {
        final String token = settings.getToken();

        final CallingBackOverVoxImplantOperation op = new CallingBackOverVoxImplantOperation(httpClient, token);
        op.setLeadId(leadId);
        op.setCustomerContactId(customerContactId);
        return op.execute().subscribeOn(scheduler());
    }

    public Observable<LeadItem> getCallingBackLead(long leadId) {
        final String token = settings.getToken();

        return new GetCallingBackStatusOperation(httpClient, token, leadId)
                .execute()
                .subscribeOn(scheduler());
    }

    public Observable<LeadItem> getLead(long leadId) {
        final String token = settings.getToken();

        final GetLeadOperation op = new GetLeadOperation(token, httpClient);
        op.setLeadId(leadId);
        return op.execute().subscribeOn(scheduler());
    }

    /**
     * Fast-call switches and calls go through TorvovioApi; the on and off forms drop the success
     * flag, so any answer without an error body completes.
     */
    public Completable activateFastCalls(long orderId) {
        return torvovioApi.activateFastCalls(getToken(), orderId).compose(applyVoidResponseTransformation())
                .ignoreElements();
    }

    public Completable deactivateFastCalls(long orderId) {
        return torvovioApi.deactivateFastCalls(getToken(), orderId).compose(applyVoidResponseTransformation())
                .ignoreElements();
    }

    /**
     * Emits the LeadItem the server returns for the fast call to the given contact.
     */
    public Observable<LeadItem> makeFastCall(long orderId, long contactId) {
        return torvovioApi.makeFastCall(getToken(), orderId, new FastCallParams(contactId))
                .compose(applyResponseTransformation());
    }

    /**
     * The only request sent with okHttpClientNoRedirect. It emits the SessionTokens that
     * obtainToken exchanges for a login result.
     */
    public Observable<SessionTokens> universalLogin(String credential, String secret) {
        return new UniversalLoginOperation(credential, secret, okHttpClientNoRedirect).execute()
                .subscribeOn(scheduler());
    }

    public Observable<LoginOperation.Result> obtainToken(final SessionTokens sessionTokens) {
        return Observable.<LoginOperation.Result>create(emitter -> obtainTokenAction(sessionTokens, emitter))
                .subscribeOn(scheduler());
    }

    private void obtainTokenAction(SessionTokens sessionTokens, final ObservableEmitter<LoginOperation.Result> emitter) throws Exception {
        new ObtainTokenOperation(sessionTokens, httpClient).execute(new ObtainTokenOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                emitter.onError(e);
            }

            @Override
            public void onSuccess(LoginOperation.Result result, String response) {
                // The profile id and token are stored before emitting, so any stream built after
                // this reads the new session from settings.
                settings.setProfileId(result.getProfileId());
                settings.setToken(result.getToken());
                emitter.onNext(result);
                emitter.onComplete();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The service is fixed to "unlimited_contacts". The result is the input of
     * getPaymentUrl(UnlimitStartPurchaseResult), and delivery is on the main thread.
     */
    public Observable<UnlimitStartPurchaseResult> unlimitStart(String paymentType,
                                                               long serviceOption,
                                                               String optPhoneNumber,
                                                               boolean enableRebill) {
        final String token = settings.getToken();

        final UnlimitStartPurchaseOperation op = new UnlimitStartPurchaseOperation(token, httpClient);
        op.setOptContactPhoneNumber(optPhoneNumber);
        op.setEnableRebill(enableRebill);
        op.setPaymentType(paymentType);
        op.setService("unlimited_contacts");
        op.setServiceOption(serviceOption);

        return op.execute()
                .subscribeOn(scheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Makes the given image the cover of the portfolio; the three ids are set on the operation.
     */
    public Observable<Object> makePortfolioCover(long contractorId, long portfolioId, long imageId) {
        final String token = settings.getToken();

        final MakePortfolioCoverOperation op = new MakePortfolioCoverOperation(token, httpClient);
        op.setContractorId(contractorId);
        op.setPortfolioId(portfolioId);
        op.setImageId(imageId);
        return op.execute().subscribeOn(scheduler());
    }

    /**
     * Sends one image Uri per document type, read through the stored context.
     */
    public Single<Boolean> confirmDocument(@NonNull Map<DocumentConfirmationStatus.Document.Type, Uri> data) {
        return new DocumentConfirmationOperation(httpClient, context, settings.getToken(), data).execute().subscribeOn(scheduler());
    }

    public Single<DocumentConfirmationStatus> getDocumentConfirmationStatus() {
        return new GetDocumentConfirmationStatusOperation(httpClient, settings.getToken()).execute().subscribeOn(scheduler());
    }

    /**
     * The catalog calls below all follow the same pattern: build an operation with the stored
     * token and move its stream onto the pool.
     */
    public Single<Boolean> changeCatalogLeadsMode(boolean catalogLeadsMode) {
        return new ChangeCatalogLeadsModeOperation(httpClient, settings.getToken(), catalogLeadsMode).execute()
                .subscribeOn(scheduler());
    }

    public Observable<List<CatalogCallStats.Stat>> getCatalogCallsStatistic() {
        return new GetCatalogCallsStatisticOperation(httpClient, settings.getToken()).execute().subscribeOn(scheduler());
    }

    public Observable<List<CatalogCategory>> getCatalogCategories() {
        return new GetCatalogCategoriesOperation(httpClient, settings.getToken()).execute().subscribeOn(scheduler());
    }

    public Single<Boolean> getCatalogLeadsMode() {
        return new GetCatalogLeadsStatusOperation(httpClient, settings.getToken()).execute().subscribeOn(scheduler());
    }

    public Single<CatalogLeadsStatus> getCatalogLeadsPossibilityStatus() {
        return new GetCatalogLeadsPossibilityStatusOperation(httpClient, settings.getToken()).execute()
                .subscribeOn(scheduler());
    }

    public Observable<List<CatalogService.Service>> getCatalogPrices(long contractorId, long serviceId) {
        return new GetCatalogPricesOperation(httpClient, settings.getToken(), contractorId, serviceId).execute()
                .subscribeOn(scheduler());
    }

    public Observable<List<CatalogService>> getCatalogServices(long contractorId) {
        return new GetCatalogServicesOperation(httpClient, settings.getToken(), contractorId).execute()
                .subscribeOn(scheduler());
    }

    public Single<Boolean> updateCatalogCategories(Categories categories) {
        return new UpdateCategoriesOperation(httpClient, settings.getToken(), categories).execute()
                .subscribeOn(scheduler());
    }

    public Observable<List<CatalogService>> updateCatalogPrices(long contractorId, @NonNull Price price) {
        return new UpdateCatalogPricesOperation(httpClient, settings.getToken(), contractorId, price).execute()
                .subscribeOn(scheduler());
    }

    /**
     * The base order id and similarity mode are passed to the operation as given.
     */
    public Single<List<OrderItem>> getSimilarOrdersOperation(long baseOrderId, int similarityMode) {
        return new GetSimilarOrdersOperation(httpClient, settings.getToken(), baseOrderId, similarityMode).execute()
                .subscribeOn(scheduler());
    }

    /**
     * A target URL containing "yandex" gets the payload appended as query parameters by
     * PaymentUtils and has no body. Any other URL is kept as it is and gets the payload as a
     * form-encoded body. It declares throws Exception, so when getPaymentUrl calls it through
     * fromCallable, an IOException from writing the body becomes a stream error.
     */
    PaymentUrlAndData buildUnlimitPaymentUrlAction(final UnlimitStartPurchaseResult result) throws Exception {
        PaymentUrlAndData res;

        if (result.getTargetUrl().contains("yandex")) {
            String url = result.getTargetUrl() + PaymentUtils.getYaMoneyPaymentParams(result.getJsonPayload());
            res = new PaymentUrlAndData(url, null);
        } else {
            FormBody.Builder bodyJson = jsonToXwwwFormUrlEncoded(result.getJsonPayload());
            // The form body is written into an in-memory okio Buffer and read back as bytes;
            // fields sum=100 and id=7 give the bytes of "sum=100&id=7".
            Buffer buffer = new Buffer();
            bodyJson.build().writeTo(buffer);
            byte[] bodyXwwwFormUrlEncoded = buffer.readByteArray();

            res = new PaymentUrlAndData(result.getTargetUrl(), bodyXwwwFormUrlEncoded);
        }

        return res;
    }

    /**
     * The same branching as buildUnlimitPaymentUrlAction, but for a deposit result, reporting
     * through the emitter; an IOException while writing the body becomes onError.
     */
    private void getPaymentUrlAction(final DepositStartResult result, ObservableEmitter<PaymentUrlAndData> emitter) throws Exception {
        final JSONObject jsonObject = result.getJsonPayload();

        PaymentUrlAndData paymentUrlAndData;

        if (result.getTargetUrl().contains("yandex")) {
            paymentUrlAndData = new PaymentUrlAndData(result.getTargetUrl() + PaymentUtils.getYaMoneyPaymentParams(jsonObject), null);
            emitter.onNext(paymentUrlAndData);
            emitter.onComplete();

        } else {
            FormBody.Builder bodyJson = jsonToXwwwFormUrlEncoded(jsonObject);
            try {
                Buffer buffer = new Buffer();
                bodyJson.build().writeTo(buffer);
                byte[] bodyXwwwFormUrlEncoded = buffer.readByteArray();
                paymentUrlAndData = new PaymentUrlAndData(result.getTargetUrl(), bodyXwwwFormUrlEncoded);
                emitter.onNext(paymentUrlAndData);
                emitter.onComplete();
            } catch (IOException e) {
                emitter.onError(e);
            }
        }
    }

    /**
     * Builds the URL and body on the pool and delivers them on the main thread.
     */
    public Observable<PaymentUrlAndData> getPaymentUrl(UnlimitStartPurchaseResult unlimitStartPurchaseResult) {
        return Observable.<PaymentUrlAndData>fromCallable(() -> buildUnlimitPaymentUrlAction(unlimitStartPurchaseResult))
                .subscribeOn(scheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * No scheduler is applied, unlike the unlimit overload, so the encoding runs on the
     * subscribing thread.
     */
    public Observable<PaymentUrlAndData> getPaymentUrl(DepositStartResult depositStartResult) {
        return Observable.create(emitter -> getPaymentUrlAction(depositStartResult, emitter));
    }

    /**
     * Used by hasFilters to absorb a failed filter request: any error becomes a stream that
     * completes with no items.
     */
    static ObservableSource<List<FilterItem>> emptyObservableOnError(Throwable error) throws Exception {
        return Observable.empty();
    }

    /**
     * true when at least one filter came back, false for an empty list.
     */
    static SingleSource<Boolean> hasFiltersSingle(List<FilterItem> filters) throws Exception {
        return Single.just(!filters.isEmpty());
    }

    /**
     * singleElement takes the one list getFiltersObs emits and turns it into true or false. The
     * filters are also saved to the database along the way, and a failed request does not end in
     * an error here.
     */
    public Single<Boolean> hasFilters() {
        return getFiltersObs()
                .subscribeOn(scheduler())
                .onErrorResumeNext(TorvovioClient::emptyObservableOnError)
                .singleElement()
                .flatMapSingle(TorvovioClient::hasFiltersSingle);
    }

    /**
     * Runs the two-step login in login() on the pool and delivers its Result on the main thread.
     */
    public Observable<LoginOperation.Result> loginByPhoneObs(String phone, String smsCode) {
        return createObservable(emitter -> loginByPhoneAction(phone, smsCode, emitter));
    }

    private void loginByPhoneAction(String phone, String smsCode, final ObservableEmitter<LoginOperation.Result> emitter) throws Exception {
        loginByPhone(phone, smsCode, new LoginOperation.Handler() {
            @Override
            public void onError(int code, Throwable e) {
                emitter.onError(e);
            }

            @Override
            public void onSuccess(LoginOperation.Result result, String response) {
                emitter.onNext(result);
                emitter.onComplete();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Callback form; the phone and email variants differ only in the LoginOperation.Type they pass
     * to login().
     */
    @Deprecated
    public void loginByPhone(String phone, String smsCode, LoginOperation.Handler handler) {
        login(LoginOperation.Type.PHONE, phone, smsCode, handler);
    }

    @Deprecated
    public void loginByEmail(String email, String password, LoginOperation.Handler handler) {
        login(LoginOperation.Type.EMAIL, email, password, handler);
    }

    /**
     * Stream form of the email login: the action runs the same blocking flow on the pool and emits
     * its Result on the main thread.
     */
    public Observable<LoginOperation.Result> loginByEmailObs(String email, String pass) {
        return createObservable(emitter -> loginByEmailAction(email, pass, emitter));
    }

    private void loginByEmailAction(String email, String pass, final ObservableEmitter<LoginOperation.Result> emitter) throws Exception {
        loginByEmail(email, pass, new LoginOperation.Handler() {
            @Override
            public void onError(int code, Throwable e) {
                emitter.onError(e);
            }

            @Override
            public void onSuccess(LoginOperation.Result result, String response) {
                emitter.onNext(result);
                emitter.onComplete();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Two-step login on the calling thread. The credentials are checked first, then the profile is
     * read with the fresh token. Only when both succeed are the token, profile id, user type,
     * orders section and profile written to settings and the handler's onSuccess called. The
     * mutable holders carry values out of the handlers, and the flag read after each execute stops
     * the flow once an error was reported.
     */
    private void login(LoginOperation.Type type, final String login, final String secret, final LoginOperation.Handler handler) {
        final MutableRef<String> token = new MutableRef<>();
        final MutableLong profileId = new MutableLong(-1);
        final MutableRef<ProfileItem> profile = new MutableRef<>();
        final MutableBoolean hadExceptions = new MutableBoolean(false);
        final MutableRef<LoginOperation.Result> mutableLoginResult = new MutableRef<>();
        final MutableRef<String> mutableLoginResponseString = new MutableRef<>();
        LoginOperation loginOperation;

        // Any type other than EMAIL logs in by phone.
        if (type.equals(LoginOperation.Type.EMAIL)) {
            loginOperation = new EmailLoginOperation(login, secret, httpClient);
        } else {
            loginOperation = new PhoneLoginOperation(login, secret, httpClient);
        }

        loginOperation.execute(new LoginOperation.Handler() {
            @Override
            public void onError(int code, Throwable e) {
                hadExceptions.value = true;
                if (code == 403) {
                    handler.onError(code, new LoginOperation.UserBlockedException());
                } else if (code == 400) {
                    if (e instanceof DetailedError) {
                        handler.onError(code, e);
                    } else {
                        handler.onError(code, new LoginOperation.WrongLoginOrPasswordException("login failed (wrong email or password)"));
                    }
                } else if (code == 500) {
                    handler.onError(code, new InternalServerError(e, token.value));
                } else {
                    handler.onError(code, new ru.torvovio.app.api.errors.UnknownError("failed to login (network problems possibly)"));
                }
            }

            @Override
            public void onSuccess(LoginOperation.Result result, String response) {
                mutableLoginResult.value = result;
                mutableLoginResponseString.value = response;

                token.value = result.getToken();
                profileId.value = result.getProfileId();

                // The login is recorded in Analytics as soon as the credentials are accepted,
                // before the profile step has run.
                Analytics.logLogin(context);
            }

            @Override
            public void onFinish() {
            }
        });
        if (hadExceptions.value) {
            return;
        }

        // Uses the token from the login response, not the stored one; settings are written only at
        // the end.
        GetProfileOperation getProfileOp = new GetProfileOperation(token.value, httpClient);
        getProfileOp.execute(new GetProfileOperation.Handler() {
            @Override
            public void onError(int code, Exception e) {
                hadExceptions.value = true;
                if (code == 500) {
                    handler.onError(code, new InternalServerError(e, token.value));
                } else {
                    handler.onError(code, e);
                }
            }

            @Override
            public void onSuccess(Date serverTime, String response) {
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    profile.value = ProfileItem.from(jsonObject);
                } catch (JSONException e) {
                    onError(0, e);
                }
            }

            @Override
            public void onFinish() {
            }
        });
        if (hadExceptions.value) {
            return;
        }

        // Settings are written only here, after both requests succeeded, and the profile's type
        // becomes the stored user type.
        saveLoginUserData(token.value, profileId.value, profile.value.getType());

        settings.insertOrUpdateProfileItem(profile.value);
        handler.onSuccess(mutableLoginResult.value, mutableLoginResponseString.value);
    }

    /**
     * Stores the session and picks the starting orders section. The customer flavour always opens
     * SECTION_MY_ORDERS; otherwise a contractor starts in SECTION_ALL_ORDERS and a customer in
     * SECTION_MY_ORDERS. The all-orders section's filter is reset to ALL_ORDERS_FILTER on every
     * call.
     */
    public void saveLoginUserData(String token, long profileId, int userType) {
        settings.setToken(token);
        settings.setProfileId(profileId);
        settings.setUserType(userType);

        if (Config.CONFIG.CUSTOMER_FLAVOUR()) {
            settings.setCurrentOrdersSection("SECTION_MY_ORDERS");
        } else {
            settings.setCurrentOrdersSection(UserTypeExt.isContractor(userType) ? "SECTION_ALL_ORDERS" : "SECTION_MY_ORDERS");
        }
        settings.setCurrentOrdersFilterForSection("SECTION_ALL_ORDERS", FilterItem.ALL_ORDERS_FILTER);
    }

    /**
     * Inserts or updates each filter in turn; it runs in getFiltersObs's doOnNext, before the list
     * reaches the subscriber.
     */
    private void saveFiltersAction(List<FilterItem> filters) throws Exception {
        for (FilterItem filterItem : filters) {
            db.insertOrUpdateFilter(filterItem);
        }
    }

    /**
     * A non-static inner class, so each instance is tied to the client that created it. It holds
     * the session tokens and the preorder id chosen by createOrUpdatePreorderAction.
     */
    public class CreateOrUpdatePreorderResult {
        public final SessionTokens sessionTokens;
        public final long id;

        public CreateOrUpdatePreorderResult(SessionTokens st, long id) {
            this.sessionTokens = st;
            this.id = id;
        }
    }

    /**
     * orderItem is null when the server answered the save with an empty body.
     */
    public class CreateOrUpdateOrderResult {
        public final SessionTokens sessionTokens;
        public final OrderItem orderItem;

        public CreateOrUpdateOrderResult(SessionTokens st, OrderItem orderItem) {
            this.sessionTokens = st;
            this.orderItem = orderItem;
        }
    }

    public static class NotificationSettingsSetFailed {
    }

    /**
     * Marker events with no data, posted on the EventBus by createOrUpdateFilterAction after a
     * failed or a successful save.
     */
    public static class FilterSaveFailed {
    }

    public static class FilterSaveSuccess {
    }

}
