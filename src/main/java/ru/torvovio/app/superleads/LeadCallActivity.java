/*
 * Asks the server to place a call to a master, a call back to a customer, or a fast call on an
 * order, then polls the lead's last call status until it reaches a terminal code. onCreate reads
 * the intent extras, fills the header and starts callToMaster or callToCustomer at once, depending
 * on whether an order id was passed. The request's success callback starts a 10 s polling chain,
 * and a 500 ms timer redraw runs on the same Handler. Every change is written to LeadCallState and
 * then passed through refreshUI, which takes visibility and text for each widget from
 * LeadCallViewLogic. A terminal status, an error, Close or onDestroy clears the Handler, and a
 * connectivity subscription resumes polling after a failed poll.
 */
package ru.torvovio.app.superleads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.database.ContractorItem;
import ru.torvovio.app.database.ContractorItemExt;
import ru.torvovio.app.database.CustomerInfoItem;
import ru.torvovio.app.database.UserInfo;
import ru.torvovio.app.utils.PhoneUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.UrlHelper;
import ru.torvovio.app.utils.glide.GlideApp;
import ru.torvovio.app.view.base.activity.BaseActivity;

import timber.log.Timber;

public class LeadCallActivity extends BaseActivity {
	/**
	 * KEY_CONTRACTOR carries a CustomerInfoItem when KEY_CALLING_BACK is true and a ContractorItem
	 * otherwise; onCreate casts it according to that flag.
	 */
	private static final String KEY_LEAD_ID = "KEY_LEAD_ID";
	private static final String KEY_CONTACT_ID = "KEY_CONTACT_ID";
	private static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    private static final String KEY_CALLING_BACK = "KEY_CALLING_BACK";
	private static final String KEY_CONTACT_PHONE_NUMBER = "KEY_CONTACT_PHONE_NUMBER";
	private static final String KEY_CONTRACTOR = "KEY_CONTRACTOR";
    private static final String KEY_CONTRACTOR_REGION = "KEY_CONTRACTOR_REGION";

	/**
	 * Both delays are posted on the single handler, so one removeCallbacksAndMessages call stops
	 * polling and the timer together.
	 */
	private static final int POLLING_TIME_MS = 10000;
	private static final int TIMER_REFRESH_MS = 500;

	/**
	 * Posted on the bus once a poll returns COMPLETED; in the fast-call flow leadId is the id
	 * returned by makeFastCall.
	 */
	public static class LeadCallCompleteEvent {
		public final long leadId;
		public LeadCallCompleteEvent(long leadId) {
			this.leadId = leadId;
		}
	}

	/**
	 * pollStatus and callStatus, together with the calling-back and fast-call flags, are the only
	 * inputs refreshUI gives the view logic.
	 */
	private LeadCallState state = new LeadCallState();
	private Handler handler;
	private CustomerInfoItem customerInfoItem;
	private ContractorItem contractorItem;
	/**
	 * Long.MIN_VALUE means the id is absent; onCreate overwrites all three ids with that default
	 * when an extra is missing, and a present orderId marks the fast-call flow.
	 */
	private long contactId, /*Super Lead ID*/leadId, orderId = Long.MIN_VALUE;
	/**
	 * Set when a call request is sent; the timer shows the current time minus this value.
	 */
	private long callStartMillis;
	private boolean isCallingBack;
	private String customerPhone;
	private Disposable connectivitySub;
	@Nullable private String contractorRegion;

	@BindView(R.id.content)                         public ScrollView scrollview;
	@BindView(R.id.loading_progress)                public ProgressBar progressBar;
	@BindView(R.id.retry_part)                      public View retryPart;

	@BindView(R.id.user_avatar)                     public ImageView contractorAvatar;
	@BindView(R.id.user_name)                       public TextView contractorName;
	@BindView(R.id.sum_feedback)                    public TextView reviewsTotal;
	@BindView(R.id.positive_feedback)               public TextView reviewsPositive;
	@BindView(R.id.negative_feedback)               public TextView reviewsNegative;

	@BindView(R.id.call_title)                      public TextView callTitle;
	@BindView(R.id.action_hint)                     public TextView pressCallAndWaitForIncomingCall;
	@BindView(R.id.call_timer)                      public TextView callTimer;
	@BindView(R.id.call_btn)                        public Button callToMasterBtn;
	@BindView(R.id.call_again_btn)                  public Button callAgainBtn;
	@BindView(R.id.call_to_master_info)             public TextView masterWillNotReceiveYourPhone;
	@BindView(R.id.error_text)                      public TextView errorText;
	@BindView(R.id.success_text)                    public TextView successText;
	@BindView(R.id.close_btn)                       public Button closeBtn;
	@BindView(R.id.your_phone_number_hint)          public TextView yourPhoneNumberHint;
	@Inject public EventBus bus;

	/**
	 * Because this is true, onCreate starts the call without waiting for a button press.
	 */
	private static final boolean CALL_STRAIGHTAWAY = true;

	@Inject public TorvovioClient torvovioClient;

	/**
	 * @param contractorRegion - region reported to analytics when calling back, otherwise null
	 */
	public static void start(long superLeadId, final long contactId, String phoneNumber, UserInfo info, Context context, boolean isCallingBack, @Nullable String contractorRegion) {
		// No order id is put, so onCreate reads Long.MIN_VALUE for it and takes the master or
		// call-back path, not the fast call.
		Intent intent = new Intent(context, LeadCallActivity.class);
		intent.putExtra(KEY_LEAD_ID, superLeadId);
		intent.putExtra(KEY_CONTACT_ID, contactId);
		intent.putExtra(KEY_CONTACT_PHONE_NUMBER, phoneNumber);
		intent.putExtra(KEY_CONTRACTOR, info);
        intent.putExtra(KEY_CALLING_BACK, isCallingBack);
        intent.putExtra(KEY_CONTRACTOR_REGION, contractorRegion);
		context.startActivity(intent);
	}

	/**
	 * Plain master call: not calling back, and no region for analytics.
	 */
	public static void start(long leadId, final long contactId, String phoneNumber, UserInfo info, Context context) {
		start(leadId, contactId, phoneNumber, info, context, false, null);
	}

	/**
	 * No lead id is passed, so leadId stays Long.MIN_VALUE until the makeFastCall response
	 * supplies one; calling back is forced true, so onCreate casts info to CustomerInfoItem and
	 * throws ClassCastException for any other type.
	 */
	public static void makeFastCall(@NonNull Context fromActivity, long orderId, long contactId, @NonNull UserInfo info, @NonNull String phoneNumber) {
		Intent intent = new Intent(fromActivity, LeadCallActivity.class);
		intent.putExtra(KEY_CONTACT_ID, contactId);
		intent.putExtra(KEY_CONTRACTOR, info);
		intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_CALLING_BACK, true);
		intent.putExtra(KEY_CONTACT_PHONE_NUMBER, phoneNumber);
		fromActivity.startActivity(intent);
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection comes first because the bus and client are used by the call started at the end
		// of onCreate.
		TorvovioApplication.component().inject(this);
		setContentView(R.layout.call_to_master);

		leadId = getIntent().getLongExtra(KEY_LEAD_ID, Long.MIN_VALUE);
		contactId = getIntent().getLongExtra(KEY_CONTACT_ID, Long.MIN_VALUE);
		orderId = getIntent().getLongExtra(KEY_ORDER_ID, Long.MIN_VALUE);
		customerPhone = getIntent().getStringExtra(KEY_CONTACT_PHONE_NUMBER);
        isCallingBack = getIntent().getBooleanExtra(KEY_CALLING_BACK, false);
		if (isCallingBack) {
            // Only one of customerInfoItem and contractorItem is set and the other stays null, so
            // later code must check isCallingBack before using either, as the avatar, header and
            // logCallStatus code does.
            customerInfoItem = (CustomerInfoItem) getIntent().getSerializableExtra(KEY_CONTRACTOR);
            contractorRegion = getIntent().getStringExtra(KEY_CONTRACTOR_REGION);
        } else {
            contractorItem = (ContractorItem) getIntent().getSerializableExtra(KEY_CONTRACTOR);
        }

		handler = new Handler();
		// Binding must follow setContentView and precede any use of the bound views, starting with
		// the avatar load below.
		ButterKnife.bind(this);

        GlideApp.with(getContext())
                .load(UrlHelper.getNormalizedServerUrl(isCallingBack ? customerInfoItem.getPictureUrl() : contractorItem.getPicture()))
                .placeholder(isCallingBack ? R.drawable.customer_avatar : R.drawable.master_avatar)
                .into(contractorAvatar);

        if (isCallingBack) {
            contractorName.setText(customerInfoItem.getFullName());
            contractorName.setCompoundDrawables(null, null, null, null);
        } else {
            ContractorItemExt.fillJustUserName(contractorItem, contractorName);
            ContractorItem.fillReviewsNum(contractorItem, reviewsTotal, getContext());
            reviewsPositive.setText(String.valueOf(contractorItem.getReviewsPositive()));
            reviewsNegative.setText(String.valueOf(contractorItem.getReviewsNegative()));
        }
		yourPhoneNumberHint.setText(getString(R.string.your_phone_number_hint_template, PhoneUtils.formatWithMask(customerPhone)));

		// The screen starts as INITIAL/WAIT so the first refreshUI shows the pre-call layout
		// before a request state is set.
		state.pollStatus = PollStatus.INITIAL;
		state.callStatus = CallStatus.WAIT;
		pressCallAndWaitForIncomingCall.setText(getString(R.string.press_call_button_and_wait_for_incoming_call, PhoneUtils.formatWithMask(customerPhone)));
		showContent();
		refreshUI();

		// An order id selects the fast call to the customer; without one the master or call-back
		// request is sent.
		if (CALL_STRAIGHTAWAY) {
			if (orderId == Long.MIN_VALUE ) {
				callToMaster();
			} else {
				// this a fastCall flow
				callToCustomer();
			}
		}
		// Results are moved to the main thread because onConnectivityChanged may start polling,
		// which touches views and the handler.
		connectivitySub = ReactiveNetwork.observeInternetConnectivity()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(this::onConnectivityChanged);
	}

	@Override public void onDestroy() {
		// Disposal comes before the handler is cleared so no connectivity event can restart
		// polling during teardown.
		connectivitySub.dispose();
		stopScheduling();

		super.onDestroy();
	}

	/**
	 * Polls once immediately and then reposts itself, so the chain repeats every millis until
	 * stopScheduling removes the pending runnable.
	 */
	public void invokeSchedulePoll(int millis) {
		Timber.i("polling call status in LeadCallActivity");
		pollLastCallStatus();
		schedulePoll(millis);
	}

	/**
	 * Redraws the timer and reposts itself every 500 ms, independent of the polling chain.
	 */
	private void invokeTimerRefresh() {
		Timber.i("refreshing timer in LeadCallActivity");
		refreshUI();
		scheduleTimerRefresh();
	}

	private void stopScheduling() {
		Timber.i("stopping timer and polling scheduling");
		// A null token removes every pending poll and timer runnable; requests already sent are
		// not affected by this call.
		handler.removeCallbacksAndMessages(null);
	}

	private void schedulePoll(int millis) {
		handler.postDelayed(() -> {
			invokeSchedulePoll(millis);
		}, millis);
	}

	private void scheduleTimerRefresh() {
		handler.postDelayed(() -> {
			invokeTimerRefresh();
		}, TIMER_REFRESH_MS);
	}

	public void showContent() {
		scrollview.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		retryPart.setVisibility(View.GONE);
	}

	private void showLoading() {
		scrollview.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		retryPart.setVisibility(View.GONE);
	}

	private void notifyCallComplete(long leadId) {
		bus.post(new LeadCallCompleteEvent(leadId));
	}

	/**
	 * Only a plain master call uses getLead; call-backs and fast calls use getCallingBackLead. For
	 * example, a fast call has orderId set and polls getCallingBackLead with the lead id returned
	 * by makeFastCall.
	 */
	private void pollLastCallStatus() {
		addDisposable((!isCallingBack && this.orderId == Long.MIN_VALUE
				? torvovioClient.getLead(leadId)
				: torvovioClient.getCallingBackLead(leadId))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(this::onLastCallStatusLoaded, this::onPollStatusFailed));
	}

	/**
	 * Builds a fresh view model from the current state on each call, so it can run every 500 ms
	 * from the timer without any state of its own.
	 */
	public void refreshUI() {
		if (isCallingBack) {
		    setTitle(R.string.callback_activity_title);
		    masterWillNotReceiveYourPhone.setText(R.string.callback_customer_will_not_receive_your_phone__exchange_contacts_if_interested);
		}

		// A fast call is recognised only by the order id being present, not by leadId.
		boolean isFastCall = this.orderId != Long.MIN_VALUE;
		LeadCallViewModel model = new LeadCallViewLogic(state.pollStatus, state.callStatus, isCallingBack, isFastCall).getViewState();

		callTitle.setVisibility(model.callTitle.visibility);
		if (model.callTitle.visibility == View.VISIBLE) {
			callTitle.setText(model.callTitleText);
		}

		pressCallAndWaitForIncomingCall.setVisibility(model.pressCallAndWaitForIncomingCall.visibility);

		callTimer.setVisibility(model.connectionTimer.visibility);
		if (model.connectionTimer.visibility == View.VISIBLE) {
			// Elapsed time is measured from callStartMillis; 75 s after the request, 75000 ms is
			// passed to the formatter.
			String timeElapsed = StringUtils.formatDuration_mmSS(System.currentTimeMillis() - callStartMillis);
			callTimer.setText(getString(model.timerTemplate, timeElapsed));
		}

		callToMasterBtn.setVisibility(model.callToMasterBtn.visibility);
		callAgainBtn.setVisibility(model.tryCallAgainBtn.visibility);
		masterWillNotReceiveYourPhone.setVisibility(model.masterWillNotReceiveYourPhone.visibility);

		errorText.setVisibility(model.callToMasterError.visibility);
		if (model.callToMasterError.visibility == View.VISIBLE) {
			errorText.setText(model.errorMessage);
		}

		successText.setVisibility(model.callToMasterSuccess.visibility);
		if (model.callToMasterSuccess.visibility == View.VISIBLE) {
			successText.setText(model.successMessage);
		}

		closeBtn.setVisibility(model.closeBtn.visibility);

		// Listeners are reassigned on every refresh, but they are the same method references, so
		// clicks behave the same each time.
		closeBtn.setOnClickListener(this::onCloseClick);

		View.OnClickListener callToMasterBtnClickListener = this::onCallToMasterClick;
		callToMasterBtn.setOnClickListener(callToMasterBtnClickListener);
		// Both the call button and the retry button go through onCallToMasterClick, which picks
		// the path.
		callAgainBtn.setOnClickListener(callToMasterBtnClickListener);
	}

	private void onCallToMasterClick(View view) {
		// The fast call is repeated only while no lead exists yet. Once onFastCallLeadLoaded has
		// stored a lead id, a retry goes through callToMaster, which uses callingBack because
		// makeFastCall set isCallingBack.
		if (orderId != Long.MIN_VALUE && leadId == Long.MIN_VALUE) {
			callToCustomer();
		} else {
			callToMaster();
		}
	}

	private void callToMaster() {
		// The state and start time are set, and the timer is started, before the request is sent,
		// so the timer runs while the server responds.
		state.pollStatus = PollStatus.PUTTING;
		state.callStatus = CallStatus.CONNECTING;
		callStartMillis = System.currentTimeMillis();

		scheduleTimerRefresh();
		refreshUI();

		// Call-backs to a customer use the callingBack endpoint; master calls also send the
		// contact id.
		addDisposable((isCallingBack
				? torvovioClient.callingBack(leadId)
				: torvovioClient.callOverVoxImplant(leadId, contactId))
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(this::onCallToMasterConnected, this::onCallToMasterFailed));
	}

	private void callToCustomer() {
		state.pollStatus = PollStatus.PUTTING;
		state.callStatus = CallStatus.CONNECTING;
		callStartMillis = System.currentTimeMillis();
		scheduleTimerRefresh();
		refreshUI();

		// The response is the newly created lead, whose id the polling chain needs.
		addDisposable(torvovioClient
			.makeFastCall(orderId, contactId)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(this::onFastCallLeadLoaded, this::onFastCallFailed));
	}

	private void onCloseClick(View v) {
		stopScheduling();
		finish();
	}

	/**
	 * A terminal code logs analytics and stops both chains; a non-terminal code such as CONNECTED
	 * leaves polling running. COMPLETED also posts LeadCallCompleteEvent.
	 */
	private void onLastCallStatusLoaded(LeadItem leadItem) throws Exception {
		state.pollStatus = PollStatus.GETTING_COMPLETE;
		state.callStatus = leadItem.getLastCallStatus();
		if (isTerminalCallStatus(state.callStatus)) {
			logCallStatus();
			stopScheduling();
		}
		if (state.callStatus == CallStatus.COMPLETED) {
			notifyCallComplete(leadId);
		}
		refreshUI();
	}

	private void logCallStatus() {
		Activity ctx = getContext();
		if (state.callStatus == CallStatus.COMPLETED) {
            // When calling back, the region comes from the extra, which makeFastCall never sets,
            // so it is null in the fast-call flow.
            String region = isCallingBack ? contractorRegion : contractorItem.getRegion();
            // Only COMPLETED and the two rejection codes are logged; other terminal codes send no
            // analytics event.
            Analytics.logConversationSuccess(ctx, region);
		} else if (state.callStatus == CallStatus.REJECTED_BY_CUSTOMER) {
            Analytics.logCustomerCancelledCall(ctx);
		} else if (state.callStatus == CallStatus.REJECTED_BY_MASTER) {
            Analytics.logMasterCanceledCall(ctx);
		}
	}

	private boolean isTerminalCallStatus(int callStatus) {
		return callStatus == CallStatus.FAILED_SERVER_TELEPHONY
			|| callStatus == CallStatus.NOT_ENOUGH_MONEY
			|| callStatus == CallStatus.REJECTED_BY_CUSTOMER
			|| callStatus == CallStatus.REJECTED_BY_MASTER
			|| callStatus == CallStatus.FAILED_TO_CONNECT_TO_CUSTOMER
			|| callStatus == CallStatus.FAILED_TO_CONNECT_TO_MASTER
			|| callStatus == CallStatus.COMPLETED;
	}

	/**
	 * GETTING_FAILED is the only state onConnectivityChanged resumes from, so a failed poll can
	 * recover without user action.
	 */
	private void onPollStatusFailed(Throwable t) throws Exception {
		Timber.e("failed to poll call status");
		state.pollStatus = PollStatus.GETTING_FAILED;
		state.callStatus = CallStatus.FAILED_SERVER_TELEPHONY;
		stopScheduling();
		refreshUI();
	}

	/**
	 * PUTTING_FAILED is not resumed on reconnect; the user must press the retry button.
	 */
	private void onFastCallFailed(Throwable t) throws Exception {
		Timber.e("failed to make fast call");
		Timber.e(t);
		stopScheduling();
		state.pollStatus = PollStatus.PUTTING_FAILED;
		state.callStatus = CallStatus.FAILED_SERVER_TELEPHONY;
		refreshUI();
	}

	private void onFastCallLeadLoaded(LeadItem leadItem) throws Exception {
		// The lead id must be stored before polling starts, because pollLastCallStatus queries by
		// it.
		leadId = leadItem.getId();
		state.pollStatus = PollStatus.PUTTING;
		state.callStatus = CallStatus.CONNECTING;
        Analytics.logOnFastCallStarted(getContext());
		// The first status check comes after 10 s, not immediately.
		schedulePoll(POLLING_TIME_MS);
		refreshUI();
	}

	private void onCallToMasterFailed(Throwable t) throws Exception {
		Timber.e("failed to make call");
		Timber.e(t);
		stopScheduling();
		state.pollStatus = PollStatus.PUTTING_FAILED;
		state.callStatus = CallStatus.FAILED_SERVER_TELEPHONY;
		refreshUI();
	}

	private void onCallToMasterConnected(Object o) throws Exception {
		state.pollStatus = PollStatus.PUTTING;
		state.callStatus = CallStatus.CONNECTING;
        // Logged only after the server accepts the call request.
        Analytics.logCustomerDial(getContext());
		schedulePoll(POLLING_TIME_MS);
		refreshUI();
	}

	// resume polling once the connection is back after a failed poll
	private void onConnectivityChanged(Boolean connected) throws Exception {
		// invokeSchedulePoll polls at once and restarts the 10 s chain, which onPollStatusFailed
		// had stopped.
		if (connected && state.pollStatus == PollStatus.GETTING_FAILED) {
			invokeSchedulePoll(POLLING_TIME_MS);
		}
	}
}
