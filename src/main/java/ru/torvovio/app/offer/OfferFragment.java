/*
 * Shows one offer made for an order and drives every action a customer can take on it. loadOffer
 * zips five requests for the offer, the order, an optional review step, the profile and a "viewed"
 * flag into one Data snapshot. handleOfferLoaded stores that snapshot in fields, and showContent
 * then sets the buttons from the lead version and review step before filling the contractor and
 * offer blocks. Each action (reject, restore, open contact, lead call, review, messaging) shows a
 * progress dialog under an FTAG tag, calls TorvovioClient and reloads on success. Event-bus events
 * for sent deals, sent reviews and finished lead calls also reload. Handlers that read offerItem,
 * orderItem or profileItem assume a load has already succeeded.
 */
package ru.torvovio.app.offer;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.ViewCollections;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.torvovio.app.ContactOpenedDialogFragment;
import ru.torvovio.app.NoThanksDialogFragment;
import ru.torvovio.app.OpenContactDialogFragment;
import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.customer.OpenContactOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.api.errors.HumanReadableError;
import ru.torvovio.app.api.register.RegistrationResult;
import ru.torvovio.app.bus.DealSentSuccess;
import ru.torvovio.app.bus.OfferRejectedEvent;
import ru.torvovio.app.bus.OfferRestoredEvent;
import ru.torvovio.app.bus.ReviewSentEvent;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.ContactItem;
import ru.torvovio.app.database.ContractorItem;
import ru.torvovio.app.database.ContractorItemExt;
import ru.torvovio.app.database.OfferItem;
import ru.torvovio.app.database.OfferItemExt;
import ru.torvovio.app.database.OrderItemV2;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.database.ReviewStepItem;
import ru.torvovio.app.deal.DealActivity;
import ru.torvovio.app.deal.FirstDealWithMasterDialogFragment;
import ru.torvovio.app.deal.IsMasterConfirmedComingDialogFragment;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.PhoneInputDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.master.MasterCardTabbedActivity;
import ru.torvovio.app.messaging.ui.MessagingActivity;
import ru.torvovio.app.messaging.ui.TabbedMessageForOrderFragment;
import ru.torvovio.app.noreg.NewUserPhoneConfirmFragment;
import ru.torvovio.app.profile.dialogs.AddMainPhoneDialogFragment;
import ru.torvovio.app.review.ComingReviewActivity;
import ru.torvovio.app.review.CommunicationReviewActivity;
import ru.torvovio.app.review.ReviewInfo;
import ru.torvovio.app.review.WorkStepActivity;
import ru.torvovio.app.superleads.LeadCallActivity;
import ru.torvovio.app.superleads.LeadItem;
import ru.torvovio.app.utils.ButterKnifeUtils;
import ru.torvovio.app.utils.FloatUtils;
import ru.torvovio.app.utils.OfferExpirationFormatter;
import ru.torvovio.app.utils.Optionable;
import ru.torvovio.app.utils.PhoneUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.UrlHelper;
import ru.torvovio.app.utils.ViewUtils;
import ru.torvovio.app.utils.date.LocalizedDateFormatter;
import ru.torvovio.app.utils.glide.GlideApp;
import ru.torvovio.app.utils.lead.VoximplantUtils;
import ru.torvovio.app.view.base.fragment.BaseBindFragment;

import timber.log.Timber;

public class OfferFragment
        extends BaseBindFragment
        implements OpenContactDialogFragment.Listener,
        IsMasterConfirmedComingDialogFragment.Listener,
        FirstDealWithMasterDialogFragment.Listener,
        NoThanksDialogFragment.Listener,
        PhoneInputDialogFragment.Listener,
        NewUserPhoneConfirmFragment.Listener,
        MessageDialogFragment.Listener,
        AddMainPhoneDialogFragment.OnPhoneUpdatedListener {

    /**
     * Argument keys written by newInstance. Readers default a missing id to Long.MIN_VALUE and a
     * missing KEY_IN_TAB to false.
     */
    public static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    public static final String KEY_OFFER_ID = "KEY_OFFER_ID";
    public static final String KEY_IN_TAB = "KEY_IN_TAB";

    /**
     * Fragment-manager tags for child dialogs. The same tag is passed to dismissDialog to close a
     * progress dialog, and dialog callbacks compare the fTag they receive with these constants to
     * route the answer.
     */
    private static final String FTAG_ADD_CONTACT_PHONE_INPUT_DIALOG = "FTAG_ADD_CONTACT_PHONE_INPUT_DIALOG";
    private static final String FTAG_ADD_CONTACT_PHONE_PROGRESS_DIALOG = "FTAG_ADD_CONTACT_PHONE_PROGRESS_DIALOG";
    private static final String FTAG_ADD_CONTACT_PHONE_FAIL_DIALOG = "FTAG_ADD_CONTACT_PHONE_FAIL_DIALOG";
    public static final String FTAG_OPEN_CONTACT = "FTAG_OPEN_CONTACT";
    public static final String FTAG_OPEN_CONTACT_PROGRESS = "FTAG_OPEN_CONTACT_PROGRESS";
    public static final String FTAG_CONTACT_OPENED = "FTAG_CONTACT_OPENED";
    public static final String FTAG_CONFIRM_CONTACT_REQUEST_PROGRESS_DIALOG = "FTAG_CONFIRM_CONTACT_REQUEST_PROGRESS_DIALOG";
    public static final String FTAG_CONFIRM_CONTACT_TO_OPEN_DIALOG = "FTAG_CONFIRM_CONTACT_TO_OPEN_DIALOG";
    public static final String FTAG_MAIN_PHONE_ERROR_DIALOG = "FTAG_MAIN_PHONE_ERROR_DIALOG";
    public static final String FTAG_FIRST_DEAL_WITH_MASTER_DIALOG = "FTAG_FIRST_DEAL_WITH_MASTER_DIALOG";
    public static final String FTAG_IS_MASTER_CONFIRMED_COMING_DIALOG = "FTAG_IS_MASTER_CONFIRMED_COMING_DIALOG";
    public static final String FTAG_CONTRACTOR_UNAVAILABLE_FOR_CALL = "FTAG_CONTRACTOR_UNAVAILABLE_FOR_CALL";
    private static final String FTAG_DO_YOU_REALLY_WANT_TO_CALL = "FTAG_DO_YOU_REALLY_WANT_TO_CALL";

    /**
     * The three injected fields are filled in onCreate by the application component.
     */
    @Inject
    public EventBus eventBus;

    @Inject
    public TorvovioClient torvovioClient;

    @Inject
    public Settings settings;

    /**
     * Two icons and two counters that fillView shows or hides together through
     * ViewCollections.set.
     */
    @BindViews({R.id.positive_feedback_icon, R.id.negative_feedback_icon, R.id.positive_feedback, R.id.negative_feedback})
    public List<View> feedbackViews;

    public static final String FTAG_NO_THANKS_DIALOG = "FTAG_NO_THANKS_DIALOG";

    public static final String FTAG_OFFER_REJECTION_PROGRESS_DIALOG = "FTAG_OFFER_REJECTION_PROGRESS_DIALOG";
    public static final String FTAG_OFFER_REJECTION_ERROR_DIALOG = "FTAG_OFFER_REJECTION_ERROR_DIALOG";

    public static final String FTAG_OFFER_RESTORE_PROGRESS_DIALOG = "FTAG_OFFER_RESTORE_PROGRESS_DIALOG";
    public static final String FTAG_OFFER_RESTORE_ERROR_DIALOG = "FTAG_OFFER_RESTORE_ERROR_DIALOG";

    @BindView(R.id.user_avatar)
    public ImageView masterAvatar;
    @BindView(R.id.user_name)
    public TextView masterName;

    @BindView(R.id.team_size)
    public TextView teamSize;

    @BindView(R.id.pro_badge)
    public ImageView proBadge;

    @BindView(R.id.content)
    public ScrollView scrollview;
    @BindView(R.id.loading_progress)
    public ProgressBar progressBar;
    @BindView(R.id.no_thanks_btn)
    public Button noThanksBtn;
    @BindView(R.id.restore_offer_btn)
    public Button restoreOfferBtn;
    @BindView(R.id.deal_btn)
    public Button dealBtn;

    @BindView(R.id.open_phone_btn)
    public Button openPhoneBtn;

    @BindView(R.id.send_review)
    public Button sendReviewBtn;


    @BindView(R.id.text_lead_chat)
    public Button textLeadBtn;

    @BindView(R.id.call_over_voximplant_btn)
    public Button callOverVoxImplant;

    @BindView(R.id.send_work_review_hint)
    public TextView reviewStepTxt;

    @BindView(R.id.work_review_location)
    public TextView region;

    @BindView(R.id.positive_feedback)
    public TextView reviewsPositive;
    @BindView(R.id.negative_feedback)
    public TextView reviewsNegative;

    /**
     * These views are not bound by annotation; onViewCreated looks them up in the root view with
     * findViewById, and they stay null until then.
     */
    private TextView contactPhone;
    private ImageView contractorStatusIcon;
    private TextView contractorStatusTxt;
    private TextView timeOnSite;
    private TextView reviewsNum;
    private TextView price;
    private TextView comingDates;
    private TextView comingConditions;
    private TextView prePayInfo;
    private TextView questions;
    private TextView needsForPricing;

    private ImageView contactPhoneIcon;

    @BindView(R.id.retry_part)
    public LinearLayout retryPart;

    /**
     * Copied from the arguments in onViewCreated. The retry button and onNewUserPhoneConfirmed
     * reload with these values.
     */
    private long orderId;
    private long offerId;
    /**
     * These fields are written only by handleOfferLoaded, so they are null until the first
     * successful load.
     */
    private OfferItem offerItem;
    private OrderItemV2 orderItem;
    private ProfileItem profileItem;

    /**
     * Latest zipped snapshot. It also carries the lead item and the lead-version flags that the
     * button logic branches on.
     */
    private Data data;

    /**
     * Null when the review-step request failed, because loadOffer turns that error into an empty
     * Optionable.
     */
    private ReviewStepItem reviewStepItem;

    /**
     * Created in onViewCreated with the pattern "d MMMM yyyy". configureReviewButtonsPart uses it
     * to print postponed and finish dates.
     */
    private LocalizedDateFormatter OUTPUT_DATE_FORMAT;

    private View rootView;

    /**
     * Set by onNewUserPhoneConfirmed and cleared by handleOfferLoaded. The open-contact flow
     * therefore resumes once, after the reload that brings the newly confirmed phone into
     * profileItem.
     */
    private boolean showOpenContactDialogOnNextDataLoad = false;

    /**
     * Stores both ids and the in-tab flag in the arguments. When inTab is true, fillView hides the
     * call, chat, review and no-thanks buttons.
     */
    public static OfferFragment newInstance(long orderId, long offerId, boolean inTab) {
        final Bundle bundle = new Bundle();
        bundle.putLong(KEY_ORDER_ID, orderId);
        bundle.putLong(KEY_OFFER_ID, offerId);
        bundle.putBoolean(KEY_IN_TAB, inTab);

        final OfferFragment fragment = new OfferFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Avatar and name clicks both open the contractor card through startMasterCardActivity.
     */
    @OnClick(R.id.user_avatar)
    public void onAvatarClick() {
        startMasterCardActivity();
    }

    @OnClick(R.id.user_name)
    public void onUserNameClick() {
        startMasterCardActivity();
    }

    /**
     * Opens the card on its reviews page only when the offer has a contractor with a review count
     * above zero. With zero reviews the click does nothing. offerItem must already be loaded.
     */
    @OnClick(R.id.feedback_layout)
    public void onFeedbackLayoutClick() {

        // A null contractor is checked first, so getReviewNum is never called on null.
        if (offerItem.getContractor() != null && offerItem.getContractor().getReviewNum() > 0) {
            MasterCardTabbedActivity.viewCard(getContext(), offerItem.getContractor().getId(), MasterCardTabbedActivity.CONTRACTOR_PAGE_REVIEWS);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens in onCreate, before onViewCreated starts the first load that uses
        // torvovioClient.
        TorvovioApplication.component().inject(this);
    }

    @Override
    public int getLayout() {
        return R.layout.offer_fragment;
    }

    /**
     * Runs on the main thread. The event is matched against the offer id from the arguments rather
     * than from offerItem, so it works before any load has finished; a match reloads with the
     * spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDealSuccess(DealSentSuccess success) {

        final long orderId = getArguments().getLong(KEY_ORDER_ID, Long.MIN_VALUE);
        final long offerId = getArguments().getLong(KEY_OFFER_ID, Long.MIN_VALUE);

        if (success.getOfferId() == offerId) {
            loadOffer(orderId, offerId, true);
        }
    }

    /**
     * Same matching as onDealSuccess: only a review for this fragment's offer id triggers a reload
     * with the spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReviewSent(ReviewSentEvent reviewSentEvent) {
        final long orderId = getArguments().getLong(KEY_ORDER_ID, Long.MIN_VALUE);
        final long offerId = getArguments().getLong(KEY_OFFER_ID, Long.MIN_VALUE);

        if (reviewSentEvent.getOfferId() == offerId) {
            loadOffer(orderId, offerId, true);
        }

    }

    /**
     * Matches by the lead id in the current snapshot. Before the first load data is null and the
     * event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeadCallComplete(LeadCallActivity.LeadCallCompleteEvent event) {
        Timber.i("LeadCallCompleteEvent received for leadId: %s", event.leadId);
        if (data != null &&
                data.leadItem != null &&
                offerItem != null &&
                data.leadItem.getId() == event.leadId) {
            Timber.i("reloading offer screen with orderId: %s, offerId: %s, leadId: %s",
                    offerItem.getOrderId(),
                    offerItem.getId(),
                    event.leadId
            );
            // Reloads without the spinner, so the old content stays on screen until the new data
            // replaces it.
            loadOffer(offerItem.getOrderId(), offerItem.getId(), false);
        }
    }

    /**
     * The negative answer of the confirm-call dialog is acknowledged without any action.
     */
    @Override
    public void onMessageDialogNegative(String fTag) {
        if (fTag.equals(FTAG_DO_YOU_REALLY_WANT_TO_CALL)) {
            // nothing to do
        }
    }

    /**
     * The positive answer of the dialog from showDoYouReallyWantToCallDialog starts the call-back
     * request.
     */
    @Override
    public void onMessageDialogOk(String fTag) {
        if (fTag.equals(FTAG_DO_YOU_REALLY_WANT_TO_CALL)) {
            callToMasterOverVoxImplant();
        }
    }

    /**
     * Callback of the AddMainPhoneDialogFragment shown by onCallContractorClick. The reload
     * fetches a fresh profile, so the new phone appears among the confirmed contacts.
     */
    @Override
    public void onPhoneUpdated() {

        final long orderId = offerItem.getOrderId();
        final long offerId = offerItem.getId();

        loadOffer(orderId, offerId, true);

    }

    /**
     * Keeps profile contacts that are phone or wired, confirmed and not rejected, in profile
     * order. Callers treat the first entry as the default phone. Needs profileItem, so it only
     * works after a load.
     */
    @NonNull
    private ArrayList<ContactItem> calcConfirmedPhoneContactItems() {

        final ArrayList<ContactItem> result = new ArrayList<>();

        for (ContactItem contactItem : profileItem.getContacts()) {
            if (contactItem.isPhoneOrWired() && contactItem.isConfirmed() && !contactItem.isRejected()) {
                result.add(contactItem);
            }
        }

        return result;
    }

    /**
     * Stores the snapshot in fields before showContent, because configureReviewButtonsPart and
     * fillView read these fields rather than the argument.
     */
    private void handleOfferLoaded(Data data) {

        Timber.i("offer loaded successfully");

        this.data = data;
        this.offerItem = data.offerItem;
        this.orderItem = data.orderItem;
        // An empty Optionable becomes null here, and onReviewStepClick then leaves the grades out
        // of ReviewInfo.
        this.reviewStepItem = data.reviewStepItem.getOrNull();
        this.profileItem = data.profileItem;

        showContent();

        // The flag is cleared before the dialog opens, so a later reload does not open it again.
        if (showOpenContactDialogOnNextDataLoad) {
            showOpenContactDialogOnNextDataLoad = false;
            showOpenContactDialog();
        }

    }

    /**
     * Hides both content and spinner and shows the retry panel. Its button calls loadOffer again
     * with the stored ids.
     */
    private void handleOfferLoadError(Throwable throwable) {
        Timber.e(throwable, "loading offer failed");
        showErrorRetry();
    }

    /**
     * Asks the server to connect the customer's first confirmed phone with the lead. The offer
     * needs a lead, and at least one confirmed phone must exist, since get(0) throws on an empty
     * list.
     */
    private void callToMasterOverVoxImplant() {

        final List<ContactItem> allConfirmedContacts = calcConfirmedPhoneContactItems();
        final ContactItem phoneItem = allConfirmedContacts.get(0);
        final long phoneId = phoneItem.getId();
        final long leadId = offerItem.getLead().getId();

        // The success and failure handlers close this dialog by the same VoximplantUtils tag.
        ProgressDialogFragment.newInstance(getString(R.string.voximplant_call_progress_dialog_title))
                .show(getChildFragmentManager(), VoximplantUtils.FTAG_VOXIMPLANT_CALL.PROGRESS_DIALOG);

        // There is no subscribeOn here, so the request runs on whatever scheduler the client
        // returns. Callbacks are moved to the main thread because they touch dialogs.
        final Disposable subscription = torvovioClient.callOverVoxImplant(leadId, phoneId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::handleVoxImplantCallSucceeded,
                        this::handleVoxImplantCallFailed
                );

        // Registered through addViewSubscription, like every other request in this class.
        addViewSubscription(subscription);
    }

    /**
     * Posts the rejection before dismissing the progress dialog, then reloads with the spinner so
     * the screen shows the restore button instead of no-thanks.
     */
    private void handleOfferRejectSucceeded(Object result) {

        eventBus.post(new OfferRejectedEvent(offerItem.getOrderId(), offerItem.getId()));

        dismissDialog(FTAG_OFFER_REJECTION_PROGRESS_DIALOG);

        final long orderId = offerItem.getOrderId();
        final long offerId = offerItem.getId();

        loadOffer(orderId, offerId, true);

    }

    /**
     * A DetailedError shows its own server message; any other error shows the generic rejection
     * text.
     */
    private void handleOfferRejectError(Throwable e) {

        dismissDialog(FTAG_OFFER_REJECTION_PROGRESS_DIALOG);

        final String title = getString(R.string.offer_rejection_fail_dialog_title);
        final String defaultMessage = getString(R.string.offer_rejection_fail_dialog_message);
        final String message = e instanceof DetailedError ? e.getMessage(): defaultMessage;

        MessageDialogFragment.newInstance(title, message).show(getChildFragmentManager(), FTAG_OFFER_REJECTION_ERROR_DIALOG);
    }

    /**
     * Closes the progress dialog and pushes the code-entry fragment into frag_view. It passes the
     * token and phone, and null for its last two arguments. That fragment reports back through
     * onNewUserPhoneConfirmed.
     */
    private void handlePhoneCodeRequested(
        String newContactToken,
        String phone,
        String key)
    {

        dismissDialog(FTAG_ADD_CONTACT_PHONE_PROGRESS_DIALOG);

        final NewUserPhoneConfirmFragment newUserPhoneConfirmFragment =
                NewUserPhoneConfirmFragment.newInstance(newContactToken, phone, null, null);

        // Added to the back stack, so Back removes the code-entry fragment and returns to the
        // offer.
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.frag_view, newUserPhoneConfirmFragment)
                .addToBackStack(null)
                .commit();

    }

    /**
     * Same error rule as the other handlers: a DetailedError message wins over the default text.
     */
    private void handlePhoneCodeRequestError(Throwable error) {

        Timber.e(error, "failed to request contact phone confirmation code");

        dismissDialog(FTAG_ADD_CONTACT_PHONE_PROGRESS_DIALOG);

        final String title = getString(R.string.generic_error_dialog_title);
        final String defaultMessage = getString(R.string.add_contact_phone_fail_dialog_message);
        final String message = error instanceof DetailedError ? error.getMessage(): defaultMessage;
        MessageDialogFragment.newInstance(title, message).show(getChildFragmentManager(), FTAG_ADD_CONTACT_PHONE_FAIL_DIALOG);
    }

    /**
     * Uses the ids read in onViewCreated, so retry works even when no offer was ever loaded.
     */
    @OnClick(R.id.retry_button)
    public void onRetryClick() {
        loadOffer(orderId, offerId, true);
    }

    private void onMessagingClick(View view) {
        gotoMessaging();
    }

    /**
     * Builds a ReviewInfo and picks the review screen by step. Steps 0–3 open communication, 5–6
     * coming, and 8–10 work. The three conditions are disjoint, so at most one activity starts,
     * and steps 4, 7 and 11 start nothing. For example, step 6 opens ComingReviewActivity.
     */
    private void onReviewStepClick(View view) {

        final int reviewStep = offerItem.getReviewStep();

        final ReviewInfo reviewInfo = new ReviewInfo();

        // Requires a contractor on the offer. Grades are copied only when reviewStepItem was loaded.
        reviewInfo.setContractorLegalForm(offerItem.getContractor().getLegalForm());
        reviewInfo.setOfferId(offerItem.getId());
        if (reviewStepItem != null) {
            reviewInfo.setGradeAvailability(reviewStepItem.getGradeAvailability());
            reviewInfo.setGradePoliteness(reviewStepItem.getGradePoliteness());
            reviewInfo.setGradePunctuality(reviewStepItem.getGradePunctuality());
            reviewInfo.setGradeConfirmity(reviewStepItem.getGradeConformity());
        }
        reviewInfo.setContractorFullName(offerItem.getContractor().getFullName());
        reviewInfo.setReviewStep(reviewStep);

        if (reviewStep == OfferItem.REVIEW_STEP_0_BEFORE_REVIEW ||
                reviewStep == OfferItem.REVIEW_STEP_1_DEALED ||
                reviewStep == OfferItem.REVIEW_STEP_2_COMMUNICATION ||
                reviewStep == OfferItem.REVIEW_STEP_3_MEETING_POSTPONED ) {
            CommunicationReviewActivity.start(getContext(), reviewInfo);
        }

        if (reviewStep == OfferItem.REVIEW_STEP_5_COMMUNICATION_COMPLETE ||
                reviewStep == OfferItem.REVIEW_STEP_6_WORKS_POSTPONED ) {
            ComingReviewActivity.start(getContext(), reviewInfo);
        }

        if (reviewStep == OfferItem.REVIEW_STEP_8_COMING_COMPLETE ||
                reviewStep == OfferItem.REVIEW_STEP_9_WORK_IN_PROGRESS ||
                reviewStep == OfferItem.REVIEW_STEP_10_WORK_FINISH_DAY_OCCURRED) {
            WorkStepActivity.start(getContext(), reviewInfo);
        }

    }



    /**
     * Combines the thread and order id of the loaded offer with the offer id from the arguments,
     * and opens the thread tab.
     */
    private void gotoMessaging() {
        MessagingActivity.start(getContext(),
                offerItem.getThreadId(),
                offerItem.getOrderId(),
                offerId,
                TabbedMessageForOrderFragment.Tab.THREAD_TAB);
    }

    /**
     * The open-phone button delegates to showOpenContactDialog, the same flow
     * onNewUserPhoneConfirmed resumes.
     */
    private void onOpenContactClick(View view) {
        showOpenContactDialog();
    }

    /**
     * With no confirmed phone, it asks for a main phone and reloads through onPhoneUpdated.
     * Otherwise the refund status decides. An empty status, "refund_request_available",
     * "refund_rejected" and "refund_expired" allow the call; any other value shows cantCallTetxt.
     * For example, "refund_requested" gives false and opens the message dialog.
     */
    private void onCallContractorClick(String leadRefundStatus, String cantCallTetxt, View view) {

        final List<ContactItem> allConfirmedContacts = calcConfirmedPhoneContactItems();
        if (allConfirmedContacts.isEmpty()) {
            final AddMainPhoneDialogFragment addMainPhoneDialogFragment = AddMainPhoneDialogFragment.newInstance();
            addMainPhoneDialogFragment.setOnPhoneUpdatedListener(this);
            addMainPhoneDialogFragment.show(getChildFragmentManager(), FTAG_MAIN_PHONE_ERROR_DIALOG);
        } else {
            final ContactItem phoneItem = allConfirmedContacts.get(0);
            final long phoneId = phoneItem.getId();
            final boolean isLeadRefundAllowed = StringUtils.isEmptyString(leadRefundStatus) ||
                    "refund_request_available".equals(leadRefundStatus) ||
                    "refund_rejected".equals(leadRefundStatus) ||
                    "refund_expired".equals(leadRefundStatus);
            if (isLeadRefundAllowed) {
                // Relies on data.leadItem. fillView makes this button visible only for leadsV4
                // offers that have a lead.
                LeadCallActivity.start(data.leadItem.getId(), phoneId, phoneItem.getValue(), data.offerItem.getContractor(), getContext());
            }
            else {
                MessageDialogFragment.newInstance(null, cantCallTetxt)
                        .show(getChildFragmentManager(), FTAG_CONTRACTOR_UNAVAILABLE_FOR_CALL);
            }
        }
    }

    /**
     * The chosen reason comes back in onOfferNoThanks.
     */
    private void onNoThanksClick(View view) {
        NoThanksDialogFragment.newInstance()
            .show(getChildFragmentManager(), FTAG_NO_THANKS_DIALOG);
    }

    private void onResteroOfferClick(View view) {
        restoreOffer();
    }

    /**
     * Removes "deleted" together with every reason flag that onOfferNoThanks can set, so a
     * restored offer carries none of them.
     */
    private void restoreOffer() {

        // сносим все возможные флаги при ресторе
        final ArrayList<String> flags = new ArrayList<>();
        flags.add("deleted");
        flags.add("expensive");
        flags.add("not_enough_info");
        flags.add("found_already");
        flags.add("bad_offer_info");
        flags.add("incorrect_price");
        flags.add("cannot_contact");
        flags.add("postpone_cancel_order");

        final long orderId = offerItem.getOrderId();
        final long offerId = offerItem.getId();

        ProgressDialogFragment.newInstance(getString(R.string.offer_restore_progress_dialog_title))
                .show(getChildFragmentManager(), FTAG_OFFER_RESTORE_PROGRESS_DIALOG);

        // The 1500 ms delay postpones a successful result, so the progress dialog stays up at
        // least that long after the server answers; RxJava's delay does not hold back an error.
        // The request itself runs on the client's scheduler.
        final Disposable subscription = torvovioClient.unsetOfferFlags(orderId, offerId, flags)
                .delay(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(torvovioClient.scheduler())
                .subscribe(this::handleRestoreSucceeded, this::handleRestoreError);

        addViewSubscription(subscription);

    }

    /**
     * Mirrors handleOfferRejectSucceeded: it posts the event, closes the progress dialog and
     * reloads with the spinner.
     */
    private void handleRestoreSucceeded(Object result) {

        eventBus.post(new OfferRestoredEvent(offerItem.getOrderId(), offerItem.getId()));

        dismissDialog(FTAG_OFFER_RESTORE_PROGRESS_DIALOG);

        final long orderId = offerItem.getOrderId();
        final long offerId = offerItem.getId();

        loadOffer(orderId, offerId, true);
    }

    /**
     * Error text follows the same rule: a DetailedError message, otherwise the default restore
     * text.
     */
    private void handleRestoreError(Throwable e) {

        dismissDialog(FTAG_OFFER_RESTORE_PROGRESS_DIALOG);

        final String title = getString(R.string.offer_restore_fail_dialog_title);
        final String defaultMessage = getString(R.string.offer_restore_fail_dialog_message);
        final String message = e instanceof DetailedError ? e.getMessage(): defaultMessage;

        MessageDialogFragment.newInstance(title, message).show(getChildFragmentManager(), FTAG_OFFER_RESTORE_ERROR_DIALOG);
    }

    /**
     * The answer arrives in onMasterConfirmedComing. configureReviewButtonsPart always leaves
     * dealBtn hidden.
     */
    private void onDealBtnClick(View view) {
        IsMasterConfirmedComingDialogFragment.newInstance()
                .show(getChildFragmentManager(), FTAG_IS_MASTER_CONFIRMED_COMING_DIALOG);
    }

    /**
     * A yes opens the deal screen for this offer. A no shows a dialog built from the offer's
     * contact phone, formatted with a leading plus, so the offer must have a contact.
     */
    @Override
    public void onMasterConfirmedComing(boolean isMasterComing) {

        if (isMasterComing) {
            DealActivity.start(getContext(), offerItem.getId());
        } else {
            final String phone = offerItem.getContact().getValue();
            FirstDealWithMasterDialogFragment
                    .newInstance(PhoneUtils.formatWithPlus(phone))
                    .show(getChildFragmentManager(), FTAG_FIRST_DEAL_WITH_MASTER_DIALOG);
        }

    }

    /**
     * The first-deal dialog's message action opens the thread for this offer.
     */
    @Override
    public void onSendMessagePressed(String fTag) {
        gotoMessaging();
    }

    /**
     * Dials the number given by the dialog through the hosting base activity.
     */
    @Override
    public void onCallPhonePressed(String fTag, String phone) {
        getBaseActivity().phoneCall(phone);
    }

    /**
     * Closes the progress dialog, then confirms that the call request was accepted.
     */
    private void handleVoxImplantCallSucceeded(Object result) {
        dismissDialog(VoximplantUtils.FTAG_VOXIMPLANT_CALL.PROGRESS_DIALOG);

        showVoxImplantCallDialog();
    }

    /**
     * Shows the text HumanReadableError derives from the throwable, under the VoxImplant failure
     * tag.
     */
    private void handleVoxImplantCallFailed(Throwable t) {
        Timber.e(t, "error while calling over voximplant");
        dismissDialog(VoximplantUtils.FTAG_VOXIMPLANT_CALL.PROGRESS_DIALOG);

        MessageDialogFragment
                .newInstance(null, HumanReadableError.humanReadableError(getContext(), t))
                .show(getChildFragmentManager(), VoximplantUtils.FTAG_VOXIMPLANT_CALL.FAIL_DIALOG);
    }

    /**
     * Always sets "deleted" and adds at most one reason chosen by the radio id. An unknown id adds
     * nothing more. For example, no_thanks_spam sends ["deleted", "bad_offer_info"].
     */
    @Override
    public void onOfferNoThanks(
        String fTag,
        int selectedReason)
    {

        final ArrayList<String> flagsToSet = new ArrayList<>();

        flagsToSet.add("deleted");

        if (selectedReason == R.id.no_thanks_too_expensive) {
            flagsToSet.add("expensive");
        } else if (selectedReason == R.id.no_thanks_too_little_info) {
            flagsToSet.add("not_enough_info");
        } else if (selectedReason == R.id.no_thanks_master_already_found) {
            flagsToSet.add("found_already");
        } else if (selectedReason == R.id.no_thanks_spam) {
            flagsToSet.add("bad_offer_info");
        } else if (selectedReason == R.id.no_thanks_incorrect_price) {
            flagsToSet.add("incorrect_price");
        } else if (selectedReason == R.id.no_thanks_cant_connect) {
            flagsToSet.add("cannot_contact");
        } else if (selectedReason == R.id.no_thanks_postponed) {
            flagsToSet.add("postpone_cancel_order");
        }

        final long orderId = offerItem.getOrderId();
        final long offerId = offerItem.getId();

        ProgressDialogFragment.newInstance(getString(R.string.offer_rejection_progress_dialog_title))
                .show(getChildFragmentManager(), FTAG_OFFER_REJECTION_PROGRESS_DIALOG);

        // Same delay and scheduler pattern as restoreOffer; success posts OfferRejectedEvent and
        // reloads.
        final Disposable subscription = torvovioClient.setOfferFlags(orderId, offerId, flagsToSet)
                .delay(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(torvovioClient.scheduler())
                .subscribe(this::handleOfferRejectSucceeded, this::handleOfferRejectError);

        addViewSubscription(subscription);
    }

    /**
     * Switches to the content panel, then configures buttons before filling views. The order
     * matters because fillView later overrides the chat and call buttons and, when in a tab, hides
     * more buttons.
     */
    public void showContent() {
        scrollview.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        retryPart.setVisibility(View.GONE);

        configureReviewButtonsPart();
        fillView();
    }

    /**
     * Two-button confirmation. Its OK answer reaches onMessageDialogOk under
     * FTAG_DO_YOU_REALLY_WANT_TO_CALL, which starts callToMasterOverVoxImplant.
     */
    private void showDoYouReallyWantToCallDialog() {
        MessageDialogFragment.newInstance(
                getString(R.string.do_you_really_want_to_call_dialog_title),
                getString(R.string.do_you_really_want_to_call_dialog_message),
                getString(R.string.do_you_really_want_to_call_dialog_positive_btn),
                getString(R.string.do_you_really_want_to_call_dialog_negative_btn),
                Boolean.TRUE
        ).show(getChildFragmentManager(), FTAG_DO_YOU_REALLY_WANT_TO_CALL);
    }

    /**
     * Shown after a successful call request, under the VoxImplant success tag.
     */
    private void showVoxImplantCallDialog() {
        MessageDialogFragment.newInstance(
                getString(R.string.voximplant_call_success_dialog_title),
                getString(R.string.voximplant_call_success_dialog_message)
        ).show(getChildFragmentManager(), VoximplantUtils.FTAG_VOXIMPLANT_CALL.SUCCESS_DIALOG);
    }

    private void showVoxImplantCallFailDialog() {
        MessageDialogFragment.newInstance(
                getString(R.string.voximplant_call_success_dialog_title),
                getString(R.string.voximplant_call_success_dialog_message)
        ).show(getChildFragmentManager(), VoximplantUtils.FTAG_VOXIMPLANT_CALL.SUCCESS_DIALOG);
    }

    /**
     * Resets defaults and attaches the click listeners, then applies the lead-version branch, then
     * one block per review step. Later blocks overwrite earlier ones, so the review step wins over
     * the lead version. Runs on every load, so listeners and texts follow the latest snapshot.
     */
    private void configureReviewButtonsPart() {

        dealBtn.setVisibility(View.VISIBLE);

        sendReviewBtn.setVisibility(View.VISIBLE);
        sendReviewBtn.setEnabled(true);

        reviewStepTxt.setVisibility(View.VISIBLE);
        reviewStepTxt.setText(R.string.review_msg_you_can_post_review);

        openPhoneBtn.setOnClickListener(this::onOpenContactClick);
        openPhoneBtn.setVisibility(View.GONE);

        // Captured when the buttons are configured and handed to the call button's lambda, so a
        // click uses the status from the last load.
        final String leadRefundStatus = data.offerItem.getLeadRefundStatus();
        // Text shown by onCallContractorClick when the refund status blocks the call.
        final String cantCallTetxt =
                !StringUtils.isEmptyString(leadRefundStatus) && "refund_requested".equals(leadRefundStatus)
                        ? getString(R.string.call_to_this_contractor_temporarily_unavailable)
                        : getString(R.string.call_to_this_contractor_temporarily_unavailable);

        callOverVoxImplant.setOnClickListener(v -> onCallContractorClick(leadRefundStatus, cantCallTetxt, v));
        noThanksBtn.setOnClickListener(this::onNoThanksClick);
        restoreOfferBtn.setOnClickListener(this::onResteroOfferClick);

        final boolean isDeleted = offerItem.isFlagDeleted();

        // No-thanks shows only while the review status equals Integer.MIN_VALUE and the offer is
        // not deleted. Restore shows exactly when it is deleted, so the two buttons never appear
        // together.
        final boolean isNoThanksActive = offerItem.getReviewStatus() == Integer.MIN_VALUE && !isDeleted;
        noThanksBtn.setVisibility(isNoThanksActive ? View.VISIBLE: View.GONE);

        boolean isRestoreAllowed = isDeleted;
        restoreOfferBtn.setVisibility(isRestoreAllowed ? View.VISIBLE: View.GONE);

        dealBtn.setOnClickListener(this::onDealBtnClick);
        sendReviewBtn.setOnClickListener(this::onReviewStepClick);

        // For lead version 3 or below, only contact visibility matters: a hidden contact offers
        // the open-phone button, and a shown contact shows the hint to fix the deal.
        if (data.leadsV3) {

            final boolean isContactShown = offerItem.isContactShown();

            if (!isContactShown) {
                openPhoneBtn.setVisibility(View.VISIBLE);
                dealBtn.setVisibility(View.GONE);
                sendReviewBtn.setVisibility(View.GONE);

                sendReviewBtn.setEnabled(true);
                reviewStepTxt.setVisibility(View.GONE);
            }

            // Complement of the branch above, so exactly one of the two applies.
            if (offerItem.isContactShown()) {
                openPhoneBtn.setVisibility(View.GONE);
                dealBtn.setVisibility(View.GONE);
                sendReviewBtn.setVisibility(View.GONE);

                reviewStepTxt.setVisibility(View.VISIBLE);
                reviewStepTxt.setText(R.string.review_msg_fix_your_deal_and_meeting_date);

            }

        } else if (data.leadsV4) {

            // It is true when the offer has a lead whose getAcquired() is non-null.
            final boolean isLeadAcquired = data.offerItem.getLead() != null && data.offerItem.getLead().getAcquired() != null;

            // For version 4 or above, an unacquired lead hides all action buttons and the hint. An
            // acquired lead leaves only the review button. A version strictly between 3 and 4
            // matches neither branch and keeps the defaults.
            if (!isLeadAcquired) {
                openPhoneBtn.setVisibility(View.GONE);
                dealBtn.setVisibility(View.GONE);
                sendReviewBtn.setVisibility(View.GONE);

                sendReviewBtn.setEnabled(true);
                reviewStepTxt.setVisibility(View.GONE);
            }

            if (isLeadAcquired) {
                openPhoneBtn.setVisibility(View.GONE);
                dealBtn.setVisibility(View.GONE);
                sendReviewBtn.setVisibility(View.VISIBLE);

                reviewStepTxt.setVisibility(View.GONE);
            }

        }

        // From here each block matches one review step and sets the final visibility of the three
        // buttons and the hint for it.
        if (offerItem.getReviewStep() == OfferItem.REVIEW_STEP_1_DEALED ||
                offerItem.getReviewStep() == OfferItem.REVIEW_STEP_2_COMMUNICATION) {

            openPhoneBtn.setVisibility(View.GONE);
            dealBtn.setVisibility(View.GONE);
            sendReviewBtn.setVisibility(View.VISIBLE);

            sendReviewBtn.setEnabled(true);
            reviewStepTxt.setVisibility(View.GONE);
            reviewStepTxt.setText(R.string.review_msg_you_can_post_review);

        }

        // The date is formatted with OUTPUT_DATE_FORMAT as day, localized month name and year.
        if (offerItem.getReviewStep() == OfferItem.REVIEW_STEP_3_MEETING_POSTPONED) {

            openPhoneBtn.setVisibility(View.GONE);
            dealBtn.setVisibility(View.GONE);
            sendReviewBtn.setVisibility(View.VISIBLE);

            sendReviewBtn.setEnabled(true);
            reviewStepTxt.setVisibility(View.VISIBLE);
            reviewStepTxt.setText(
                    getString(
                            R.string.review_msg_meeting_was_postponed_till,
                            OUTPUT_DATE_FORMAT.format(offerItem.getRealMeetingDate())));

        }

        // Cancelled meeting: no buttons, only the cancellation hint.
        if (offerItem.getReviewStep() == OfferItem.REVIEW_STEP_4_MEETING_CANCELED) {

            openPhoneBtn.setVisibility(View.GONE);
            dealBtn.setVisibility(View.GONE);
            sendReviewBtn.setVisibility(View.GONE);

            reviewStepTxt.setVisibility(View.VISIBLE);
            reviewStepTxt.setText(R.string.review_msg_you_cancelled_meeting);
        }

        if (offerItem.getReviewStep() == OfferItem.REVIEW_STEP_5_COMMUNICATION_COMPLETE) {
            openPhoneBtn.setVisibility(View.GONE);
            dealBtn.setVisibility(View.GONE);
            sendReviewBtn.setVisibility(View.VISIBLE);

            sendReviewBtn.setEnabled(true);
            reviewStepTxt.setVisibility(View.VISIBLE);
            reviewStepTxt.setText(R.string.review_msg_you_can_post_review);
        }

        // Postponed works: review still possible, with the postpone date in the hint.
        if (offerItem.getReviewStep() == OfferItem.REVIEW_STEP_6_WORKS_POSTPONED) {
            openPhoneBtn.setVisibility(View.GONE);
            dealBtn.setVisibility(View.GONE);
            sendReviewBtn.setVisibility(View.VISIBLE);

            sendReviewBtn.setEnabled(true);
            reviewStepTxt.setVisibility(View.VISIBLE);
            reviewStepTxt.setText(
                    getString(
                            R.string.review_msg_work_was_postponed_till,
                            OUTPUT_DATE_FORMAT.format(offerItem.getReviewWorkPostponeDate())));
        }

        // Cancelled contraction: no buttons, only the cancellation hint.
        if (offerItem.getReviewStep() == OfferItem.REVIEW_STEP_7_CONTRACTION_CANCELED) {
            openPhoneBtn.setVisibility(View.GONE);
            dealBtn.setVisibility(View.GONE);
            sendReviewBtn.setVisibility(View.GONE);

            reviewStepTxt.setVisibility(View.VISIBLE);
            reviewStepTxt.setText(R.string.review_msg_you_cancelled_contraction);
        }

        if (offerItem.getReviewStep() == OfferItem.REVIEW_STEP_8_COMING_COMPLETE) {
            openPhoneBtn.setVisibility(View.GONE);
            dealBtn.setVisibility(View.GONE);
            sendReviewBtn.setVisibility(View.VISIBLE);

            sendReviewBtn.setEnabled(true);
            reviewStepTxt.setVisibility(View.VISIBLE);
            reviewStepTxt.setText(R.string.review_msg_you_can_post_review);
        }

        // Work in progress: review possible, and the hint shows the expected finish date.
        if (offerItem.getReviewStep() == OfferItem.REVIEW_STEP_9_WORK_IN_PROGRESS) {
            openPhoneBtn.setVisibility(View.GONE);
            dealBtn.setVisibility(View.GONE);
            sendReviewBtn.setVisibility(View.VISIBLE);

            sendReviewBtn.setEnabled(true);
            reviewStepTxt.setVisibility(View.VISIBLE);
            reviewStepTxt.setText(
                    getString(
                            R.string.review_msg_work_in_progress_wait_till,
                            OUTPUT_DATE_FORMAT.format(offerItem.getReviewWorkFinishDate())));
        }

        if (offerItem.getReviewStep() == OfferItem.REVIEW_STEP_10_WORK_FINISH_DAY_OCCURRED) {
            openPhoneBtn.setVisibility(View.GONE);
            dealBtn.setVisibility(View.GONE);
            sendReviewBtn.setVisibility(View.VISIBLE);

            sendReviewBtn.setEnabled(true);
            reviewStepTxt.setVisibility(View.VISIBLE);
            reviewStepTxt.setText(R.string.review_msg_you_can_post_review);
        }

        // Step 11 first sets the moderation text. The next two blocks replace it when the review
        // status is published or rejected.
        if (offerItem.getReviewStep() == OfferItem.REVIEW_STEP_11_MODERATION) {
            openPhoneBtn.setVisibility(View.GONE);
            dealBtn.setVisibility(View.GONE);
            sendReviewBtn.setVisibility(View.GONE);

            reviewStepTxt.setVisibility(View.VISIBLE);
            reviewStepTxt.setText(R.string.review_msg_review_on_moderation);
        }

        if (offerItem.getReviewStep() == OfferItem.REVIEW_STEP_11_MODERATION &&
                offerItem.getReviewStatus() == OfferItem.REVIEW_STATUS_PUBLISHED) {

            openPhoneBtn.setVisibility(View.GONE);
            dealBtn.setVisibility(View.GONE);
            sendReviewBtn.setVisibility(View.GONE);

            reviewStepTxt.setVisibility(View.VISIBLE);
            reviewStepTxt.setText(R.string.review_msg_your_review_published);
        }

        if (offerItem.getReviewStep() == OfferItem.REVIEW_STEP_11_MODERATION &&
                offerItem.getReviewStatus() == OfferItem.REVIEW_STATUS_REJECTED) {

            openPhoneBtn.setVisibility(View.GONE);
            dealBtn.setVisibility(View.GONE);
            sendReviewBtn.setVisibility(View.GONE);

            reviewStepTxt.setVisibility(View.VISIBLE);
            reviewStepTxt.setText(R.string.review_msg_your_review_rejected);
        }

        // For leadsV4 the open-phone button is hidden whatever the review step set.
        if (data.leadsV4) {
            openPhoneBtn.setVisibility(View.GONE);
        }

        // The deal button ends hidden on every path, whatever the blocks above set.
        dealBtn.setVisibility(View.GONE); // DEAL PART
    }


    /**
     * Fills the contractor header, contact row, chat and call buttons, review counters and
     * offer-info blocks from offerItem and data. The offer must have a contractor. Steps that need
     * a Context are skipped when the fragment is detached.
     */
    private void fillView() {

        final ContractorItem contractorItem = offerItem.getContractor();

        ContractorItemExt.fillUserNameAndDocsConfirmed(contractorItem, masterName);

        GlideApp
                .with(this)
                .load(UrlHelper.getNormalizedServerUrl(contractorItem.getPicture()))
                .placeholder(R.drawable.master_avatar)
                .into(masterAvatar);

        int visibility_pro = View.GONE;
        if (offerItem.getContractor().isProContractor()) {
            visibility_pro = View.VISIBLE;
        }
        proBadge.setVisibility(visibility_pro);

        region.setText(contractorItem.getRegion());

        // The helper writes the phone text; the visibility rules below then decide whether it
        // shows.
        OfferItemExt.fillContactPhone(offerItem, contactPhone, getBaseActivity());

        // The contact row shows for leadsV3 and hides for leadsV4. In between, it keeps its layout
        // visibility.
        if (data.leadsV3) {
            contactPhone.setVisibility(View.VISIBLE);
            contactPhoneIcon.setVisibility(View.VISIBLE);
        }
        else if (data.leadsV4) {
            contactPhone.setVisibility(View.GONE);
            contactPhoneIcon.setVisibility(View.GONE);
        }

        // For v3 the call button is hidden and the chat button gets margins of 14, 0, 14 and 5
        // pixels. For v4 the call button appears only when the offer has a lead.
        if (data.leadsV3) {
            callOverVoxImplant.setVisibility(View.GONE);

            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textLeadBtn.getLayoutParams();
            layoutParams.setMargins(14, 0, 14, 5);
            textLeadBtn.setLayoutParams(layoutParams);
            textLeadBtn.requestLayout();
        }
        else if (data.leadsV4) {
            if (data.leadItem != null) {
                callOverVoxImplant.setVisibility(View.VISIBLE);
                callOverVoxImplant.setText(R.string.call_to_master);
            }
        }

        if (data.leadsV3) {
            textLeadBtn.setVisibility(View.VISIBLE);
        }
        else if (data.leadsV4) {

            textLeadBtn.setVisibility(View.VISIBLE);

        }

        // Overrides the per-version chat-button visibility above: without a thread id the button
        // hides in every case.
        final boolean hasThreadId = !StringUtils.isEmptyString(offerItem.getThreadId());
        textLeadBtn.setVisibility(hasThreadId? View.VISIBLE: View.GONE);

        if (getContext() != null) {
            OfferItemExt.fillStatusContractor(offerItem, contractorStatusTxt, contractorStatusIcon, getContext());
        }

        teamSize.setText(contractorItem.getTeam());

        timeOnSite.setText(getString(R.string.in_site, contractorItem.getTimeOnSite()));

        if (getContext() != null) {
            ContractorItem.fillReviewsNum(contractorItem, reviewsNum, getContext());
        }
        reviewsPositive.setText(String.valueOf(contractorItem.getReviewsPositive()));
        reviewsNegative.setText(String.valueOf(contractorItem.getReviewsNegative()));

        // Counters and icons show only when both counts are above zero. INVISIBLE keeps their
        // space. For example, 3 positive and 0 negative hides all four.
        boolean showFeedback = contractorItem.getReviewsPositive() > 0 && contractorItem.getReviewsNegative() > 0;
        ViewCollections.set(feedbackViews, ButterKnifeUtils.VISIBILITY, showFeedback ? View.VISIBLE : View.INVISIBLE);

        // getView() is only non-null while the view exists, so this needs a created view.
        final View offerInfoPartView = getView().findViewById(R.id.offer_info_part);

        final View offerExpirationPart = offerInfoPartView.findViewById(R.id.your_offer_expired_date_part);
        // The expiration block is hidden on every load here.
        offerExpirationPart.setVisibility(View.GONE);

        final TextView priceView = (TextView) offerInfoPartView.findViewById(R.id.price_from_to);
        if (getContext() != null) {
            OfferItemExt.fillPrice(offerItem, priceView, getContext());
        }

        TextView daysTitle = (TextView) offerInfoPartView.findViewById(R.id.days_from_to_title);
        TextView daysInfo = (TextView) offerInfoPartView.findViewById(R.id.days_from_to);
        if (getContext() != null) {
            OfferItemExt.fillDays(getContext(), offerItem, daysTitle, daysInfo);
        }

        {

            // Dates and conditions are written into one TextView. It is cleared first so the
            // emptiness test reflects only this offer, and the block hides when both fill calls
            // left it empty.
            final View comingInfoPartView = offerInfoPartView.findViewById(R.id.coming_dates_and_conditions_block);
            final TextView comingDatesView = (TextView) offerInfoPartView.findViewById(R.id.coming_dates_and_conditions);
            comingDatesView.setText("");

            OfferItemExt.fillComingDates(offerItem, comingDatesView);
            OfferItemExt.fillComingConditions(offerItem, comingDatesView, getContext());

            final boolean isComingDateAndConditionsDataAvailable = !comingDatesView.getText().toString().isEmpty();
            comingInfoPartView.setVisibility(isComingDateAndConditionsDataAvailable ? View.VISIBLE: View.GONE);

        }

        {

            // Same clear-fill-test pattern: the additional-conditions block hides when the
            // pre-payment helper wrote nothing.
            final View prePaymentInfoPartView = offerInfoPartView.findViewById(R.id.additional_conditions_block);
            final TextView prePayInfoView = (TextView) offerInfoPartView.findViewById(R.id.additional_conditions);
            prePayInfoView.setText("");

            OfferItemExt.fillPrePayInfo(offerItem, prePayInfoView, getContext());

            final boolean isPrePyamentInfoDataAvailable = !prePayInfoView.getText().toString().isEmpty();
            prePaymentInfoPartView.setVisibility(isPrePyamentInfoDataAvailable ? View.VISIBLE : View.GONE);

        }

        // With no questions, the view falls back to the "not stated" text.
        final TextView questionsText = (TextView) offerInfoPartView.findViewById(R.id.questions);
        questionsText.setText(offerItem.getQuestions());
        if (ViewUtils.isEmpty(questionsText)) {
            questionsText.setText(R.string.additional_info_not_stated);
        }

        // Expiration text is relative to the current time. The title and value hide once the lead
        // counts as acquired.
        final Date now = new Date();
        final TextView expirationTitleView = (TextView) offerInfoPartView.findViewById(R.id.offer_valid_until_title);
        final TextView expirationInfoView = (TextView) offerInfoPartView.findViewById(R.id.offer_valid_until);
        expirationInfoView.setText(OfferExpirationFormatter.format(getContext(), now, offerItem.getValidUntil()));

        // This test uses isAcquired(), while configureReviewButtonsPart tests getAcquired() for
        // null.
        final boolean isLeadAcquired = offerItem.getLead() != null && offerItem.getLead().isAcquired();

        expirationTitleView.setVisibility(isLeadAcquired ? View.GONE : View.VISIBLE);
        expirationInfoView.setVisibility(isLeadAcquired ? View.GONE : View.VISIBLE);

        // Fast offers retitle the price block and hide price, questions, coming dates, additional
        // conditions and the valid-until title.
        if (offerItem.isFastVersion()) {

            final TextView priceTitle = (TextView) offerInfoPartView.findViewById(R.id.price_from_to_title);
            priceTitle.setText(R.string.fast_call_offer_info);

            final View questionsView = offerInfoPartView.findViewById(R.id.questions);
            questionsView.setVisibility(View.GONE);
            offerInfoPartView.findViewById(R.id.price_from_to).setVisibility(View.GONE);
            offerInfoPartView.findViewById(R.id.coming_dates_and_conditions_title).setVisibility(View.GONE);
            offerInfoPartView.findViewById(R.id.coming_dates_and_conditions).setVisibility(View.GONE);
            offerInfoPartView.findViewById(R.id.additional_conditions_block).setVisibility(View.GONE);

            offerInfoPartView.findViewById(R.id.offer_valid_until_title).setVisibility(View.GONE);

        }

        // Runs last so it wins: inside a tab these four action buttons are always hidden.
        if (getArguments().getBoolean(KEY_IN_TAB, false)) {
            callOverVoxImplant.setVisibility(View.GONE);
            textLeadBtn.setVisibility(View.GONE);
            sendReviewBtn.setVisibility(View.GONE);
            noThanksBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the contractor card for the loaded offer, which must have a contractor. It is skipped
     * when the fragment is detached.
     */
    private void startMasterCardActivity() {
        final long contractorId = offerItem.getContractor().getId();
        if (getContext() != null) {
            MasterCardTabbedActivity.viewCard(getContext(), contractorId);
        }
    }

    /**
     * Order matters: read the ids, create the date formatter, look up the unbound views, attach
     * listeners and register on the bus, then start the first load. That load ends in fillView,
     * which needs these lookups.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;

        // Long.MIN_VALUE stands in for a missing argument, as in the event handlers.
        orderId = getArguments().getLong(KEY_ORDER_ID, Long.MIN_VALUE);
        offerId = getArguments().getLong(KEY_OFFER_ID, Long.MIN_VALUE);

        OUTPUT_DATE_FORMAT = new LocalizedDateFormatter(getContext(), "d MMMM yyyy");

        contactPhone = (TextView) rootView.findViewById(R.id.work_review_phone);
        contactPhoneIcon = (ImageView) rootView.findViewById(R.id.work_review_phone_icon);

        contractorStatusIcon = (ImageView) rootView.findViewById(R.id.contractor_status_icon);
        contractorStatusTxt = (TextView) rootView.findViewById(R.id.contractor_status);

        timeOnSite = (TextView) rootView.findViewById(R.id.work_review_in_site);
        reviewsNum = (TextView) rootView.findViewById(R.id.sum_feedback);

        // clicks on the hint are consumed without any action
        reviewStepTxt.setOnClickListener(v -> { });

        // The chat button's listener is set once here; configureReviewButtonsPart sets the other
        // listeners on every load.
        textLeadBtn.setOnClickListener(this::onMessagingClick);

        // Paired with unregister in onDestroyView, so events are only received while the view
        // exists.
        eventBus.register(this);
        loadOffer(orderId, offerId, true);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops bus callbacks from touching views that are about to go.
        eventBus.unregister(this);
        super.onDestroyView();
    }

    /**
     * Zip emits one Data once all five sources have emitted. Review-step and viewed-flag errors
     * become defaults, so only offer, order or profile failures reach handleOfferLoadError. With
     * showLoading false, the old content stays visible during the reload.
     */
    private void loadOffer(final long orderId, final long offerId, boolean showLoading) {

        if (showLoading) {
            showLoading();
        }

        final Observable<OfferItem> offerItemObs =
                torvovioClient
                        .getOfferObs(orderId, offerId);

        final Observable<OrderItemV2> orderItemObs =
                torvovioClient
                        .getOrderV2(orderId);

        // Wrapped in Optionable so a failure gives an empty value instead of failing the zip.
        final Observable<Optionable<ReviewStepItem>> reviewStepItemObs = torvovioClient
                        .getReviewStepObs(offerId)
                        .map(Optionable::of)
                        .onErrorReturn(error -> Optionable.<ReviewStepItem>empty());

        final Observable<ProfileItem> profileItemObs = torvovioClient.getProfileObs();

        // The "viewed" flag is sent on every load, reloads included. A failure becomes a plain
        // Object so it cannot block the screen.
        final Observable<Object> setViewedFlagObs = torvovioClient
                .setOfferFlags(orderId, offerId, Collections.singletonList("viewed"))
                .onErrorReturn(error -> new Object());

        // Data::new receives the five results in this order and derives the lead fields itself.
        final Observable<Data> dataObs = Observable
                .zip(offerItemObs, orderItemObs, reviewStepItemObs, profileItemObs, setViewedFlagObs, Data::new);

        // Requests run on the client's scheduler, and results arrive on the main thread because
        // the handlers update views.
        final Observable<Data> finalObs = dataObs
                .subscribeOn(torvovioClient.scheduler())
                .observeOn(AndroidSchedulers.mainThread());

        final Disposable subscription = finalObs.subscribe(this::handleOfferLoaded, this::handleOfferLoadError);

        addViewSubscription(subscription);

    }

    /**
     * Exactly one of content, spinner and retry panel is visible at a time; showContent is the
     * third state.
     */
    private void showLoading() {
        scrollview.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        retryPart.setVisibility(View.GONE);
    }

    private void showErrorRetry() {
        scrollview.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        retryPart.setVisibility(View.VISIBLE);
    }

    /**
     * Without a confirmed phone, it starts phone entry and confirmation. With exactly one phone
     * and sharing already agreed, it opens the contact at once. Otherwise a dialog lists the
     * phones and answers through onOpenContact. For example, two phones with sharing agreed still
     * show the dialog. Needs orderItem.
     */
    private void showOpenContactDialog() {

        final ArrayList<ContactItem> allConfirmedContacts = calcConfirmedPhoneContactItems();
        if (allConfirmedContacts.isEmpty()) {
            requestContactConfirmation();
        } else {

            final boolean isContactSharingAgreed = orderItem.isContactSharingAgreed();

            final boolean isOnlyOnePhone = allConfirmedContacts.size() == 1;
            final ContactItem phoneItem = allConfirmedContacts.get(0);

            if (isOnlyOnePhone && isContactSharingAgreed) {
                openPhone(phoneItem, isContactSharingAgreed);
            } else {
                OpenContactDialogFragment
                        .newInstance(allConfirmedContacts)
                        .show(getChildFragmentManager(), FTAG_OPEN_CONTACT);
            }

        }

    }

    /**
     * Sends an open-contact request with empty text, the offer's order and offer ids, the chosen
     * contact and the sharing flag. Success closes the progress dialog, reloads silently, shows
     * the confirmation and logs analytics.
     */
    private void openPhone(ContactItem contactItem, boolean isContactSharingAgreed) {

        ProgressDialogFragment
                .newInstance(getString(R.string.opening_contact_progress_title))
                .show(getChildFragmentManager(), FTAG_OPEN_CONTACT_PROGRESS);

        final OpenContactOperation.Params params = new OpenContactOperation.Params();
        params.setText("");
        params.setOrderId(offerItem.getOrderId());
        params.setOfferId(offerItem.getId());
        params.setContactId(contactItem.getId());
        params.setContactSharingAgreed(isContactSharingAgreed);

        final Completable openContactCompletable = torvovioClient
                .openContact(params)
                .subscribeOn(torvovioClient.scheduler())
                .observeOn(AndroidSchedulers.mainThread());

        final Disposable openContactSubscription = openContactCompletable.subscribe(
                () -> {

                    Timber.i("contact opened successfully");

                    dismissDialog(FTAG_OPEN_CONTACT_PROGRESS);

                    // The reload takes its ids from the arguments rather than from offerItem.
                    final long orderId = getArguments().getLong(KEY_ORDER_ID, Long.MIN_VALUE);
                    final long offerId = getArguments().getLong(KEY_OFFER_ID, Long.MIN_VALUE);

                    loadOffer(orderId, offerId, false);

                    ContactOpenedDialogFragment.newInstance().show(getChildFragmentManager(), FTAG_CONTACT_OPENED);

                    if (getContext() != null) {
                        Analytics.logContactsOpened(getContext());
                    }

                },
                this::handleOpenContactError);

        addViewSubscription(openContactSubscription);

    }

    @Override
    public void onOpenContact(String fTag, ContactItem selectedPhone, boolean isContactSharingAgreed) {
        openPhone(selectedPhone, isContactSharingAgreed);
    }

    /**
     * Closes the progress dialog and reports the failure with a toast instead of a dialog.
     */
    private void handleOpenContactError(Throwable error) {
        dismissDialog(FTAG_OPEN_CONTACT_PROGRESS);

        Timber.e("contact opening failed");
        Timber.e(error);

        toast(R.string.phone_opening_failed);
    }

    /**
     * The entered phone comes back in onPhoneInputFinished under this tag.
     */
    private void requestContactConfirmation() {
        PhoneInputDialogFragment
            .newInstance(
                getString(R.string.phone_input_dialog_title),
                getString(R.string.phone_input_dialog_message))
            .show(getChildFragmentManager(), FTAG_ADD_CONTACT_PHONE_INPUT_DIALOG);
    }

    @Override
    public void onPhoneInputCanceled(String fTag) {

        if (fTag.equals(FTAG_ADD_CONTACT_PHONE_INPUT_DIALOG)) {
            //Nothing to do yet
        }

    }

    /**
     * Shows the progress dialog, then, for the add-contact tag, requests a confirmation code for
     * the phone type using the stored token. Success moves on to handlePhoneCodeRequested.
     */
    @Override
    public void onPhoneInputFinished(String fTag, String phone) {

        ProgressDialogFragment
                .newInstance(getString(R.string.add_contact_phone_progress_dialog_title))
                .show(getChildFragmentManager(), FTAG_ADD_CONTACT_PHONE_PROGRESS_DIALOG);

        if (fTag.equals(FTAG_ADD_CONTACT_PHONE_INPUT_DIALOG)) {

            final String token = settings.getToken();
            final Disposable subscription = torvovioClient
                    .requestConfirmNewContactCode(token, "phone", phone, null)
                    .subscribe(
                            key -> handlePhoneCodeRequested(token, phone, key),
                            this::handlePhoneCodeRequestError
                    );

            addViewSubscription(subscription);

        }

    }

    /**
     * Marks the open-contact flow for resumption and reloads with the spinner. handleOfferLoaded
     * then reopens it with the refreshed profile.
     */
    @Override
    public void onNewUserPhoneConfirmed(String token, RegistrationResult registrationResult) {
        this.showOpenContactDialogOnNextDataLoad = true;
        loadOffer(orderId, offerId, true);
    }

    /**
     * Sets only offerItem. data, orderItem and profileItem stay as they were.
     */
    public void setOfferItemForTesting(OfferItem offerItem) {
        this.offerItem = offerItem;
    }

    /**
     * Immutable result of the zip in loadOffer. The constructor takes the lead and lead-version
     * flags from the offer. For example, version 3.0 gives leadsV3 true, 4.2 gives leadsV4 true,
     * and 3.5 leaves both false.
     */
    public static class Data {
        public final OfferItem offerItem;
        public final OrderItemV2 orderItem;
        public final Optionable<ReviewStepItem> reviewStepItem;
        public final ProfileItem profileItem;
        public final Object setViewdFlagResult;
        public final LeadItem leadItem;
        public final boolean leadsV3;
        public final boolean leadsV4;

        public Data(OfferItem offerItem, OrderItemV2 orderItem, Optionable<ReviewStepItem> reviewStepItem,
                ProfileItem profileItem, Object setViewdFlagResult) {
            this.offerItem = offerItem;
            this.orderItem = orderItem;
            this.reviewStepItem = reviewStepItem;
            this.profileItem = profileItem;
            this.setViewdFlagResult = setViewdFlagResult;
            this.leadItem = offerItem.getLead();
            // The comparisons go through FloatUtils on the offer's lead version, and the two flags
            // cannot both be true for one version.
            this.leadsV3 = FloatUtils.lessOrEqual(offerItem.getLeadVersion(), 3.0);
            this.leadsV4 = FloatUtils.greaterOrEqual(offerItem.getLeadVersion(), 4.0);
        }
    }

    /**
     * Forwards to the private handler with the fragment passed in, like every static method below.
     */
    public static void onPhoneInputConfirmed(OfferFragment fragment, String token, String phone, String key) {
        fragment.handlePhoneCodeRequested(token, phone, key);
    }

    /**
     * Same refund-status rules as onCallContractorClick.
     */
    public static void onCallContractorClicked(OfferFragment fragment, String leadRefundStatus, String cantCallText, View view) {
        fragment.onCallContractorClick(leadRefundStatus, cantCallText, view);
    }

    // Entry points of the dispatcher classes SwitchClickListener and SwitchConsumer.
    public static void onOpenContactClicked(OfferFragment fragment, View view) {
        fragment.onOpenContactClick(view);
    }

    public static void onNoThanksClicked(OfferFragment fragment, View view) {
        fragment.onNoThanksClick(view);
    }

    public static void onRestoreOfferClicked(OfferFragment fragment, View view) {
        fragment.onResteroOfferClick(view);
    }

    public static void onMasterConfirmedClicked(OfferFragment fragment, View view) {
        fragment.onDealBtnClick(view);
    }

    public static void onReviewStepClicked(OfferFragment fragment, View view) {
        fragment.onReviewStepClick(view);
    }

    public static void onMessagingClicked(OfferFragment fragment, View view) {
        fragment.onMessagingClick(view);
    }

    /**
     * Reaches the same handler as a successful loadOffer subscription, so it replaces the stored
     * snapshot and redraws.
     */
    public static void onOfferLoaded(OfferFragment fragment, Data data) {
        fragment.handleOfferLoaded(data);
    }

    public static void onPhoneConfirmRequestFailed(OfferFragment fragment, Throwable error) {
        fragment.handlePhoneCodeRequestError(error);
    }

    /**
     * Posts OfferRestoredEvent and reloads, exactly as after a real restore request.
     */
    public static void onOfferRestoreSucceeded(OfferFragment fragment, Object result) {
        fragment.handleRestoreSucceeded(result);
    }

    public static void onRestoreOfferFailed(OfferFragment fragment, Throwable error) {
        fragment.handleRestoreError(error);
    }

    /**
     * Switches the screen to the retry panel.
     */
    public static void onOfferLoadFailed(OfferFragment fragment, Throwable error) {
        fragment.handleOfferLoadError(error);
    }

    public static void onVoxImplantCallSucceeded(OfferFragment fragment, Object result) {
        fragment.handleVoxImplantCallSucceeded(result);
    }

    public static void onVoxImplantCallFailed(OfferFragment fragment, Throwable error) {
        fragment.handleVoxImplantCallFailed(error);
    }

    /**
     * Closes the open-contact progress dialog and shows the failure toast.
     */
    public static void onOpenPhoneFailed(OfferFragment fragment, Throwable error) {
        fragment.handleOpenContactError(error);
    }

    /**
     * Posts OfferRejectedEvent, closes the rejection progress dialog and reloads.
     */
    public static void onOfferRejectSucceeded(OfferFragment fragment, Object result) {
        fragment.handleOfferRejectSucceeded(result);
    }

    public static void onOfferRejectFailed(OfferFragment fragment, Throwable error) {
        fragment.handleOfferRejectError(error);
    }
}
