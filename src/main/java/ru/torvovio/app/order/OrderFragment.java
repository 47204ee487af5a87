/*
 * Shows one order and lets the viewer act on it. loadOrder zips the order, profile, unlimit status
 * and budget categories into a Data snapshot. The pipeline then fills in the offer summary,
 * customer info and region, and applyOrderData stores the fields. refreshView rebuilds every block
 * from those fields, based on whether the viewer owns the order, whether there is an offer, and
 * whether the order is closed. Actions such as freezing, refunds, republishing, deactivation,
 * unlimit activation and fast calls each show a progress dialog under a fixed tag, call the client
 * and then show a result dialog, usually followed by a reload. Two Handler runnables redraw
 * countdowns once per second.
 */
package ru.torvovio.app.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.ViewCollections;

import com.annimon.stream.Optional;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.jakewharton.rxbinding3.view.RxView;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.runtime.image.ImageProvider;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.TimeSyncResponse;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.api.errors.HumanReadableError;
import ru.torvovio.app.api.errors.OrderNotFoundException;
import ru.torvovio.app.api.regions.Region;
import ru.torvovio.app.api.unlimit.CheckUnlimitResult;
import ru.torvovio.app.billing.AccessType;
import ru.torvovio.app.billing.mvp.PaymentActivity;
import ru.torvovio.app.bus.DepositSuccessEvent;
import ru.torvovio.app.bus.OfferRejectedEvent;
import ru.torvovio.app.bus.OfferRestoredEvent;
import ru.torvovio.app.bus.OfferViewedEvent;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.customer.CustomerCardActivity;
import ru.torvovio.app.database.BudgetCategoryExt;
import ru.torvovio.app.database.BudgetCategoryItem;
import ru.torvovio.app.database.ContactItem;
import ru.torvovio.app.database.CustomerInfoItem;
import ru.torvovio.app.database.OfferItem;
import ru.torvovio.app.database.OfferItemExt;
import ru.torvovio.app.database.OfferSummaryItem;
import ru.torvovio.app.database.OrderItem;
import ru.torvovio.app.database.OrderMixedItem;
import ru.torvovio.app.database.PictureItem;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.databinding.SendOfferDialogBinding;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.dialogs.ShowHTMLInfoDialogFragment;
import ru.torvovio.app.map.GMapActivity;
import ru.torvovio.app.map.MapActivityExt;
import ru.torvovio.app.messaging.support.SupportMessageActivity;
import ru.torvovio.app.messaging.ui.MessagingActivity;
import ru.torvovio.app.messaging.ui.TabbedMessageForOrderFragment;
import ru.torvovio.app.offer.OfferActivity;
import ru.torvovio.app.offer.send.SendOfferActivity;
import ru.torvovio.app.offers.DeletedOffersActivity;
import ru.torvovio.app.offers.OffersAdapter;
import ru.torvovio.app.offers.freeze.FreezeOfferDialogFragment;
import ru.torvovio.app.order.edit.OrderEditActivity;
import ru.torvovio.app.order.fastcall.FastCallUtils;
import ru.torvovio.app.order.fastcall.PhoneListDialogFragment;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.photoviewer.PhotoViewActivity;
import ru.torvovio.app.profile.dialogs.AddMainPhoneDialogFragment;
import ru.torvovio.app.profile.dialogs.AddNewPhoneDialogFragment;
import ru.torvovio.app.refunds.RefundConfirmationDialogFragment;
import ru.torvovio.app.refunds.RefundStatusUtils;
import ru.torvovio.app.superleads.LeadCallActivity;
import ru.torvovio.app.superleads.LeadItem;
import ru.torvovio.app.utils.ButterKnifeUtils;
import ru.torvovio.app.utils.Currency;
import ru.torvovio.app.utils.HashMap;
import ru.torvovio.app.utils.HtmlTagHandler;
import ru.torvovio.app.utils.IntentUtils;
import ru.torvovio.app.utils.LocalizationUtils;
import ru.torvovio.app.utils.NetworkUtils;
import ru.torvovio.app.utils.OfferExpirationFormatter;
import ru.torvovio.app.utils.OrderUtils;
import ru.torvovio.app.utils.ProfileUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.UrlHelper;
import ru.torvovio.app.utils.Utils;
import ru.torvovio.app.utils.ViewUtils;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.utils.date.FormatUtils;
import ru.torvovio.app.utils.date.LocalizedDateFormatter;
import ru.torvovio.app.utils.date.TimeCorrector;
import ru.torvovio.app.utils.geo.GeoPoint;
import ru.torvovio.app.utils.geo.GeoUtils;
import ru.torvovio.app.utils.span.Span;
import ru.torvovio.app.utils.span.SpanUtils;
import ru.torvovio.app.utils.ui.BetterLinkMovementMethod;
import ru.torvovio.app.utils.ui.dialogs.DialogFTAGs;
import ru.torvovio.app.view.BudgetIcon;
import ru.torvovio.app.view.base.fragment.BaseFragment;
import ru.torvovio.app.view.custom.HintDialogFragment;

import timber.log.Timber;

/**
 * Implements the dialog listener interfaces so the dialogs it opens report back here: freeze
 * confirmation, deactivation confirmation, refund confirmation, message OK, phone added or chosen.
 * Each callback either starts a request or calls loadOrder.
 */
public class OrderFragment extends BaseFragment implements OrderDeactivationConfirmDialogFragment.Listener,
        FreezeOfferDialogFragment.Listener, MessageDialogFragment.Listener, RefundConfirmationDialogFragment.Listener, AddMainPhoneDialogFragment.OnPhoneUpdatedListener,
        PhoneListDialogFragment.OnPhoneCheckListener, PhoneListDialogFragment.OnAddNewPhoneListener, AddNewPhoneDialogFragment.OnNewPhoneConfirmedListener {

    /**
     * Shared by both cost span builders, which pass it to HtmlCompat.fromHtml. It is static, so
     * every instance of the fragment uses the same handler object.
     */
    public static final HtmlTagHandler HTML_TAG_HANDLER = new HtmlTagHandler();
    /**
     * Fragment tags for dialogs. dismissDialog and onMessageDialogOk find dialogs by these exact
     * strings, so a tag has to stay the same wherever it is used to show, dismiss or match a
     * dialog.
     */
    private static final String FTAG_REFUND_STATUS_DIALOG_FRAGMENT = "FTAG_REFUND_STATUS_DIALOG_FRAGMENT";
    private static final String FTAG_HINT_DIALOG_FRAGMENT = "FTAG_HINT_DIALOG_FRAGMENT";
    private static final String UNLIMIT_INFO_FTAG = "UNLIMIT_INFO_FTAG";
    private static final String FTAG_NETWORK_ERROR_DIALOG_FRAGMENT = "FTAG_NETWORK_ERROR_DIALOG_FRAGMENT";
    /**
     * Bundle key read in onCreate, defaulting to true. Only the three-argument newInstance writes
     * it.
     */
    private static final String ARG_SHOW_OFFER_INFO = "ARG_SHOW_OFFER_INFO";
    private static final String FTAG_FREEZE_PROGRESS_DIALOG = "FTAG_FREEZE_PROGRESS_DIALOG";
    private static final String FTAG_FREEZE_ERROR_DIALOG = "FTAG_FREEZE_ERROR_DIALOG";
    private static final String FTAG_DELETE_OFFER_ERROR_DIALOG = "FTAG_DELETE_OFFER_ERROR_DIALOG";
    private static final String FTAG_DELETE_OFFER_PROGRESS_DIALOG = "FTAG_DELETE_OFFER_PROGRESS_DIALOG";
    private static final String FTAG_FREEZE_DIALOG = "FTAG_FREEZE_DIALOG";
    private static final String FTAG_MAIN_PHONE_ERROR_DIALOG = "FTAG_MAIN_PHONE_ERROR_DIALOG";
    private static final String FTAG_CHOOSE_PHONE_DIALOG = "FTAG_CHOOSE_PHONE_DIALOG";
    private static final String FTAG_ADD_NEW_PHONE_DIALOG = "FTAG_ADD_NEW_PHONE_DIALOG";
    /**
     * Public republish dialog tags. hideRepublishLoading dismisses the progress dialog under
     * FTAG_REPUBLISH_PROGRESS, so show and dismiss must use the same string.
     */
    public static final String FTAG_REPUBLISH_PROGRESS = "FTAG_REPUBLISH_PROGRESS";
    public static final String FTAG_REPUBLISH_SUCCESS = "FTAG_REPUBLISH_SUCCESS";
    public static final String FTAG_REPUBLISH_FAILED = "FTAG_REPUBLISH_FAILED";
    public static final String FTAG_CUSTOMER_CARD = "FTAG_CUSTOMER_CARD";
    /**
     * Bundle key for the offer to show in tabbed mode. It is absent or Long.MIN_VALUE when the
     * screen shows the whole order.
     */
    private static final String ARG_OFFER_ID = "ARG_OFFER_ID";
    private static final String FTAG_UNFREEZE_PROGRESS_DIALOG = "FTAG_UNFREEZE_PROGRESS_DIALOG";
    private static final String FTAG_UNFREEZE_ERROR_DIALOG = "FTAG_UNFREEZE_ERROR_DIALOG";
    @Inject
    public Settings settings;
    private static final String TAG = "OrderFragment";
    /**
     * Passed to LocalizedDateFormatter for the creation timestamp line: day, month name, year, a
     * quoted literal, then hours and minutes.
     */
    private static final String ORDER_DATE_FORMAT_PATTERN = "dd MMMM yyyy '\u0433.' HH:mm";
    /**
     * Refund status codes that get a visible status line. refreshView shows the status text and
     * link only for these keys. Any other status reads generic_empty_string through getOrDefault.
     */
    private static final HashMap<String, Integer> VISIBLE_REFUND_STATUSES = HashMap.hashMapOf(
            "refund_rejected", R.string.refund_rejected,
            "refund_requested", R.string.refund_requested
    );

    /**
     * Supplies the CONFIRM, PROGRESS, SUCCESS and FAIL tags used by the refund flow.
     * onMessageDialogOk reloads the order when the SUCCESS dialog is confirmed.
     */
    private static final DialogFTAGs FTAG_REFUND = new DialogFTAGs("FTAG_REFUND");

    /**
     * Instance-level tags for the four deactivation dialogs. The SUCCESS tag is matched in
     * onMessageDialogOk to go back to the orders list.
     */
    private final String FTAG_ORDER_DEACTIVATION_CONFIRM_DIALOG = "FTAG_ORDER_DEACTIVATION_CONFIRM_DIALOG";
    private final String FTAG_ORDER_DEACTIVATION_PROGRESS_DIALOG = "FTAG_ORDER_DEACTIVATION_PROGRESS_DIALOG";
    private final String FTAG_ORDER_DEACTIVATION_SUCCESS_DIALOG = "FTAG_ORDER_DEACTIVATION_SUCCESS_DIALOG";
    private final String FTAG_ORDER_DEACTIVATION_FAIL_DIALOG = "FTAG_ORDER_DEACTIVATION_FAIL_DIALOG";
    /**
     * Created in onCreateView and used to post the two one-second tick runnables. onDetach clears
     * every message queued on it.
     */
    private Handler handler;

    @Inject
    public Context context;

    @Inject
    public EventBus eventBus;

    /**
     * Built from the order's latitude and longitude in each refreshView. configureMap, the Google
     * map callback and showOnMap all read it, so they only work after a load.
     */
    @Nullable
    private GeoPoint geoPoint;
    /**
     * Map view found in onCreateView. onStart and onStop forward the lifecycle to it together with
     * the MapKitFactory singleton.
     */
    @Nullable
    private MapView staticMap;
    @Nullable
    private View attachedFilesPart;
    /**
     * Holds the retry text and button. showRetry, showLoading and showOrderNotFoundWarning toggle
     * it; the order-not-found case hides the button but keeps the part.
     */
    @BindView(R.id.retry_part)
    public LinearLayout retryPart;
    @Nullable
    private TextView offersListTitle;
    @Nullable
    private TextView inactiveOffersInfo;
    @Nullable
    private TextView paymentLink;
    @Nullable
    private LinearLayout offersListPart;
    @Nullable
    private LinearLayout customerNamePart;

    @Nullable
    private TextView freezeStatusText;
    @Nullable
    private LinearLayout expiredOfferDatePart;
    @Nullable
    private TextView expiredOfferDateText;

    @Nullable
    private TextView unlimitActivatedInfo;
    @Nullable
    private TextView unlimitActivatedTimer;
    @Nullable
    private TextView activateUnlimitInfo;
    @Nullable
    private Button activateUnlimitButton;
    @Nullable
    private TextView activateUnlimitOrOpenPaymentLink;
    @Nullable
    private TextView buyUnlimitLink;

    @Nullable
    private TextView insufficientFundsWarning;
    @Nullable
    private Button freezeOfferButton;
    @Nullable
    private Button unfreezeOfferButton;
    /**
     * Looked up in onCreateView. refreshView shows it by default and hides it when the selected
     * offer's validity has passed server time.
     */
    private View freezeUnfreezeButtonsPart;
    /**
     * Assigned inside refreshView rather than onCreateView, so showUserBlockingError and the other
     * users of these views must run after refreshView has started.
     */
    private TextView userBlockedError;
    private TextView offerCannotBeSentError;
    private TextView offerBlockedError;

    @BindView(R.id.send_offer_btn)
    public Button sendOfferButton;
    @BindView(R.id.fast_call_to_customer_button)
    public Button fastCallButton;
    @BindView(R.id.chat_btn)
    public Button chatBtn;
    @BindView(R.id.offer_cost_text)
    public TextView offerCost;
    @BindView(R.id.callback_offer_cost_text)
    public TextView callbackOfferCost;
    @BindView(R.id.offer_cost_light_text)
    public TextView offerCostLight;
    @BindView(R.id.callback_part)
    public LinearLayout callbackPart;
    @BindView(R.id.refund_part)
    public LinearLayout refundPart;
    @BindView(R.id.fast_call_cost_text)
    public TextView fastCallCost;

    @BindView(R.id.allow_fast_call_view)
    public View allowFastCallView;
    /**
     * The switch reflects the server's allowFastCall flag after each load. User taps on it or on
     * its row go through setCanMakeFastCallChange.
     */
    @BindView(R.id.allow_fast_call_switch)
    public SwitchMaterial canMakeFastCallSwitch;
    @BindView(R.id.allow_fast_call_delim)
    public View fastCallDelim;

    @BindView(R.id.fast_call_description)
    public TextView fastCallDescriptionText;

    @BindView(R.id.update_order_btn)
    public Button updateOrderBtn;
    @BindView(R.id.deactivate_order_btn)
    public Button orderDeactivationBtn;

    @BindView(R.id.add_once_more_order_btn)
    public Button addOnceMoreOrderButton;

    @BindView(R.id.order_images)
    public GridView gridView;

    @BindView(R.id.offers_recycler)
    public RecyclerView offersRecycler;

    @BindView(R.id.amount_deleted)
    public TextView orderAmountDeletedOffers;

    @BindView(R.id.loading_progress)
    public ProgressBar progressBar;

    @BindView(R.id.retry_button)
    public Button retryButton;

    @BindView(R.id.content)
    public NestedScrollView contentScrollView;

    @BindView(R.id.retry_text)
    public TextView retryText;

    @BindView(R.id.order_status_layout)
    public LinearLayout orderStatusPart;

    @BindView(R.id.order_timestamp)
    public TextView orderTimestampField;
    @BindView(R.id.order_location)
    public TextView orderLocationField;

    @BindView(R.id.order_visible_layout_top)
    public LinearLayout visibleStateLayout;
    @BindView(R.id.order_visible_chevron)
    public ImageView visibleStateChevron;
    @BindView(R.id.order_visible_state)
    public TextView visibleStateReason;
    @BindView(R.id.order_visible_state_reason)
    public TextView visibleStateReasonText;
    @BindView(R.id.order_decline_reason_text)
    public TextView declineReasonText;
    @BindView(R.id.order_decline_reason_top)
    public LinearLayout declineReasonLayout;

    @BindView(R.id.offers_block_delim_1)
    public View blockDelim1;
    @BindView(R.id.offers_block_delim_2)
    public View blockDelim2;
    @BindView(R.id.offers_block_delim_3)
    public View blockDelim3;

    @BindView(R.id.offers_info)
    public LinearLayout offersInfoPart;
    @BindView(R.id.show_offers_link)
    public TextView showOffersLink;
    @BindView(R.id.own_order_part)
    public LinearLayout ownOrderPart;

    /**
     * API client for every request here. Its scheduler() is used with subscribeOn for the order
     * load, freeze, unfreeze, delete and deactivation calls.
     */
    @Inject
    public TorvovioClient torvovioClient;
    /**
     * Last loaded order. It is null until the first successful load, which is why
     * updateSendingOfferPriceBlockIfNeeded and the share action test it before use.
     */
    private OrderMixedItem orderMixedItem;
    /**
     * Full snapshot from the last load. The unlimit block, the send-offer dialog, lead calls and
     * fast calls read from it.
     */
    private Data data;
    private OfferSummaryItem offerSummaryItem;
    private OfferItem offerItem;
    private float density;
    private long orderMixedId;
    /**
     * Long.MIN_VALUE means no specific offer. Any other value selects tabbed mode in onCreate and
     * picks the matching primary offer in refreshView.
     */
    private long tabOfferId = Long.MIN_VALUE;
    /**
     * Two distinct flag values. They are only compared with == against mode, never combined.
     */
    private int MODE_TABBED = 0b1;
    private int MODE_SEPARATE = 0b10;

    /**
     * Decides whether the offers list (separate mode) or the order number and offer block for
     * another order's viewer (tabbed mode) is shown.
     */
    private int mode = MODE_SEPARATE;
    /**
     * Tracks whether the status reason text is hidden. onStatusReasonClick flips it together with
     * the chevron rotation.
     */
    private boolean isStatusReasonCollapsed = true;
    private Unbinder unbinder;
    /**
     * Set in loadCustomerOrOffer to true when the profile has no contractor. This differs from the
     * local isCustomer there, which compares ids.
     */
    private boolean isCustomer = false;
    /**
     * Recomputed in refreshView from the selected offer's lead. It is handed to the refund
     * confirmation dialog.
     */
    private boolean isCallAvailable = true;
    /**
     * Set in applyOrderData by comparing the customer id with the profile id. It drives the
     * fast-call switch, the fast-call button and the add-once-more button. refreshView keeps a
     * separate local isOwnOrder.
     */
    private boolean isMyOrder = false;
    private boolean isShouldShowRecommendations = false;
    /**
     * Raised by onNewPhoneConfirmed and consumed once by refreshCallingBackAndTextLeadView after
     * the next successful load, which reopens the phone list with the new number in it.
     */
    private boolean hasNewPhoneToCall = false;

    /**
     * Resources forced to the Russian locale. Every plural string here is resolved through it, so
     * plural forms follow Russian rules whatever the device locale is.
     */
    private Resources ruRes;
    /**
     * onDestroyView disposes it when the view goes away.
     */
    private CompositeDisposable compositeSubscription = new CompositeDisposable();
    private boolean showOfferInfoPart = true;
    /**
     * Written by updateSendingOfferPriceBlock and read by showSendingButtonAndPrice, so the price
     * block must be updated before the send button state is chosen.
     */
    private boolean showLightOfferBlock;
    private ProfileItem profileItem;
    /**
     * Chooses what the send button does. When true it opens the send screen; when false it shows
     * the no-access dialog. The two show* methods for the send block set it.
     */
    private boolean hasAccessToSendOffer = true;

    /**
     * Tags for the unlimit activation dialogs. Pressing OK on the SUCCESS or FAIL dialog reloads
     * the order.
     */
    private DialogFTAGs ORDER_ACTIVATION = new DialogFTAGs("ORDER_ACTIVATION");

    private ImagesAdapter imagesAdapter;
    /**
     * Last state computed by OrderFragmentViewStateManager in refreshUnlimitBlock. It drives the
     * visibility of the unlimit and payment links.
     */
    private OrderFragmentViewState viewModel;

    /**
     * One-second tick for the discount countdown. It is a single stored instance so
     * handler.removeCallbacks, which matches by identity, can cancel it in onPause, onDestroyView
     * and before each re-post.
     */
    private final Runnable updateSendingOfferPriceBlockIfNeededRunnable = () -> {
        Timber.v("updateSendingOfferPriceBlockIfNeededRunnable");
        updateSendingOfferPriceBlockIfNeeded();
    };

    /**
     * Stored once for the same reason as the runnable above: a fresh method reference at each call
     * would not match in removeCallbacks, and ticks could pile up.
     */
    private final Runnable refreshUnlimitBlockFromTimerRunnable = this::refreshUnlimitBlockFromTimer;

    public OrderFragment() {
    }

    /**
     * Reads the arguments and picks the mode before any view exists. getArguments() must be
     * non-null, so the fragment has to be created through one of the newInstance factories.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // MapKit needs its API key set before initialize. Both calls happen before super.onCreate,
        // so the map view inflated later finds MapKit ready.
        MapKitFactory.setApiKey("YOUR_MAPKIT_API_KEY");
        MapKitFactory.initialize(this.getContext());
        super.onCreate(savedInstanceState);
        // Injection runs here, so the injected context, eventBus, client and settings are only
        // usable from this point on.
        TorvovioApplication.component().inject(this);
        Analytics.logOpenOrderScreen(getContext());
        orderMixedId = getArguments().getLong("EXTRA_ORDER_MIXED_ID", Long.MIN_VALUE);
        tabOfferId = getArguments().getLong(ARG_OFFER_ID, Long.MIN_VALUE);
        showOfferInfoPart = getArguments().getBoolean(ARG_SHOW_OFFER_INFO, true);
        // For example, newInstance(42, Long.MIN_VALUE) gives MODE_SEPARATE, while newInstance(42,
        // 7) gives MODE_TABBED with offer 7 selected.
        mode = tabOfferId == Long.MIN_VALUE ? MODE_SEPARATE : MODE_TABBED;
        ruRes = LocalizationUtils.getRussianResources(getContext());
        // The screen density is handed to SpanUtils so drawables added at the end of cost texts
        // are scaled to the screen.
        density = getResources().getDisplayMetrics().density;
    }

    /**
     * Only opens the choice dialog. The real request starts in onFreezeOfferAccepted, which picks
     * freezing or deleting from the user's choice.
     */
    private void onFreezeOfferClick(@Nullable View view) {
        FreezeOfferDialogFragment.newInstance().show(getChildFragmentManager(), FTAG_FREEZE_DIALOG);
    }

    /**
     * Unfreezing has no confirmation step and calls the request right away.
     */
    private void onUnfreezeOfferClick(@Nullable View view) {
        unfreezeOffer();
    }

    /**
     * Leaves ARG_SHOW_OFFER_INFO out, so onCreate falls back to true and the offer block may be
     * shown.
     */
    public static OrderFragment newInstance(long orderMixedId, long offerId) {

        Bundle args = new Bundle();

        args.putLong("EXTRA_ORDER_MIXED_ID", orderMixedId);
        args.putLong(ARG_OFFER_ID, offerId);

        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds the views, hides content and retry, and shows the spinner until loadOrder finishes.
     * Views looked up with findViewById are kept in fields because refreshView and the timers use
     * them on every reload.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_fragment, container, false);
        // ButterKnife must bind before any @BindView field is touched below. The unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // The handler is created here rather than in onCreate. onPause and the timers use it, and
        // onDetach checks it for null for the case where no view was ever created.
        handler = new Handler();
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        staticMap = view.findViewById(R.id.order_static_map);
        attachedFilesPart = view.findViewById(R.id.attached_files_part);
        offersListTitle = view.findViewById(R.id.offers_list_title);
        inactiveOffersInfo = view.findViewById(R.id.inactive_offers_info);
        // Nested scrolling is off so the list scrolls as part of the outer NestedScrollView
        // instead of on its own.
        offersRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        offersRecycler.setNestedScrollingEnabled(false);
        imagesAdapter = new ImagesAdapter(inflater);
        imagesAdapter.setListener(this::onPictureClick);
        gridView.setAdapter(imagesAdapter);
        orderDeactivationBtn.setOnClickListener(this::onDeactivateOrderClick);
        updateOrderBtn.setOnClickListener(this::onEditOrderClick);
        retryPart.setVisibility(View.GONE);
        contentScrollView.setVisibility(View.GONE);
        freezeStatusText = view.findViewById(R.id.freeze_status_text);
        freezeUnfreezeButtonsPart = view.findViewById(R.id.freeze_unfreeze_buttons_part);
        freezeOfferButton = view.findViewById(R.id.freeze_offer_btn);
        // Both freeze buttons start hidden. refreshView reveals them only for another user's order
        // with an offer whose summary allows it.
        freezeOfferButton.setVisibility(View.GONE);
        unfreezeOfferButton = view.findViewById(R.id.unfreeze_offer_btn);
        unfreezeOfferButton.setVisibility(View.GONE);
        freezeOfferButton.setOnClickListener(this::onFreezeOfferClick);
        unfreezeOfferButton.setOnClickListener(this::onUnfreezeOfferClick);
        insufficientFundsWarning = view.findViewById(R.id.send_offer_insufficient_funds_warning);
        offerBlockedError = view.findViewById(R.id.offer_blocked_error);
        offerExpirationTimePart = view.findViewById(R.id.offer_expiration_time_part);
        offersListPart = view.findViewById(R.id.offers_list_part);
        customerNamePart = view.findViewById(R.id.customer_name_part);
        expiredOfferDatePart = view.findViewById(R.id.your_offer_expired_date_part);
        expiredOfferDateText = view.findViewById(R.id.your_offer_expired_date_text);
        unlimitActivatedInfo = view.findViewById(R.id.unlimit_activated_info);
        unlimitActivatedTimer = view.findViewById(R.id.unlimit_activated_timer);
        activateUnlimitInfo = view.findViewById(R.id.activate_unlimit_info);
        activateUnlimitButton = view.findViewById(R.id.activate_unlimit_button);
        activateUnlimitOrOpenPaymentLink = view.findViewById(R.id.activate_unlimit_or_open_payment_link);
        buyUnlimitLink = view.findViewById(R.id.buy_unlimit_link);
        // Enables onCreateOptionsMenu, which adds the share item.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Normalizes every picture URL so the viewer can page through all of them, and passes the
     * tapped picture's URL as the one to open first. It depends on orderMixedItem from a completed
     * load.
     */
    private void onPictureClick(PictureItem picture) {
        List<PictureItem> pictures = orderMixedItem.getPictures();
        ArrayList<String> pictureUrls = new ArrayList<>(pictures.size());
        for (PictureItem item : pictures) {
            pictureUrls.add(UrlHelper.getNormalizedServerUrl(item.getPicture()));
        }
        PhotoViewActivity.start(getContext(), UrlHelper.getNormalizedServerUrl(picture.getPicture()), pictureUrls);
    }

    /**
     * Inflates the order menu and tints the share icon white.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.order_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.share_order);
        ViewUtils.tintMenuItem(getContext(), menuItem, R.color.bg_white);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Registering here and unregistering in onDestroyView pairs bus delivery with the view's life,
     * because every handler ends in loadOrder, which touches views. The fast-call stream is set up
     * once per view.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        eventBus.register(this);
        loadOrder();
        setCanMakeFastCallChange();
    }

    /**
     * MapKit wants the global instance started before the view and stopped after it, so onStop
     * calls them in reverse order.
     */
    @Override
    public void onStart() {
        super.onStart();
        MapKitFactory.getInstance().onStart();
        staticMap.onStart();
    }

    @Override
    public void onStop() {
        staticMap.onStop();
        MapKitFactory.getInstance().onStop();
        super.onStop();
    }

    /**
     * The switch, its description and its divider always share one visibility.
     */
    private void setFastCallVisibility(int visibility) {
        canMakeFastCallSwitch.setVisibility(visibility);
        fastCallDescriptionText.setVisibility(visibility);
        fastCallDelim.setVisibility(visibility);
    }

    /**
     * Merges two tap sources into one stream of wanted states. A tap on the row toggles the switch
     * by hand and emits the new value. A tap on the switch itself emits the value the switch
     * already toggled. Debounce keeps only the last value within 500 ms, so on, off, on within 300
     * ms sends one request for true. Debounce emits on a background scheduler, so observeOn(main)
     * comes before flatMap, where updateFastCallSetting touches views and shows dialogs.
     */
    private void setCanMakeFastCallChange() {
        addViewSubscription(Observable.merge(RxView.clicks(allowFastCallView).map(ignored -> {
                    boolean isChecked = !canMakeFastCallSwitch.isChecked();
                    canMakeFastCallSwitch.setChecked(isChecked);
                    return isChecked;
                }),
                RxView.clicks(canMakeFastCallSwitch).map(ignored -> canMakeFastCallSwitch.isChecked()))

                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(this::updateFastCallSetting)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::updateFastCallDescription)
                .subscribe(this::onFastCallChanged, this::onSetFastCallError));
    }

    /**
     * FastCallUtils picks the description text for the enabled or disabled state.
     */
    private void updateFastCallDescription(@NonNull Boolean isEnabled) {
        fastCallDescriptionText.setText(FastCallUtils.getFastCallDescription(isEnabled));
    }

    /**
     * A failed request unchecks the switch, so it shows disabled instead of the state the user
     * asked for.
     */
    private void onSetFastCallError(Throwable t) {
        Timber.e(t);
        canMakeFastCallSwitch.setChecked(false);
    }

    /**
     * Runs only after the request succeeds or after the no-phone branch emits false. It logs the
     * resulting state.
     */
    private void onFastCallChanged(@NonNull Boolean isEnabled) {
        Analytics.logOnChangeFastCallSwitch(this.getContext(), isEnabled);
        Timber.d("onCanMakeFastCallClick = %s", isEnabled);
    }

    @NonNull
    private Observable<Boolean> updateFastCallSetting(@NonNull Boolean isEnabled) {
        ArrayList<ContactItem> phones = ProfileUtils.getConfirmedPhoneContactItems(profileItem.getContacts());
        if (isEnabled && phones.isEmpty()) {
            // нет телефонов при попытке включить быстрые звонки,
            // показываем диалог для добавления телефона
            canMakeFastCallSwitch.setChecked(false);
            AddMainPhoneDialogFragment dialog = AddMainPhoneDialogFragment.newInstance();
            dialog.setOnPhoneUpdatedListener(this);
            dialog.show(getFragmentManager(), FTAG_MAIN_PHONE_ERROR_DIALOG);
            return Observable.just(false);
        } else {
            // совершаем соответствующий действию пользователя запрос
            Completable c = isEnabled ?
                    torvovioClient.activateFastCalls(orderMixedId) :
                    torvovioClient.deactivateFastCalls(orderMixedId);

            return c.andThen(Observable.just(isEnabled));
        }
    }

    /**
     * Stops the discount countdown while the screen is paused. onResume starts it again through
     * updateSendingOfferPriceBlockIfNeeded.
     */
    @Override
    public void onPause() {
        handler.removeCallbacks(updateSendingOfferPriceBlockIfNeededRunnable);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Redrawing the price block here brings a countdown up to date after the pause. The
        // IfNeeded guard skips it when there is no view or no order yet.
        super.onResume();
        updateSendingOfferPriceBlockIfNeeded();
    }

    private void onMapPointClick(LatLng latLng) {
        showOnMap();
    }

    /**
     * Returning false lets the Google map also run its default marker handling after opening the
     * full map.
     */
    private boolean onMarkerClick(Marker marker) {
        showOnMap();
        return false;
    }

    /**
     * Centers the MapKit view on the order point at zoom 10 with no rotation or tilt, adds a fixed
     * placemark, and turns the map non-interactive so it only acts as a tap target. Taps are
     * debounced by 500 ms so a burst opens the full map once.
     */
    private void configureMap() {
        staticMap.getMap().move(new CameraPosition(geoPoint.toPoint(), 10, 0, 0));
        PlacemarkMapObject placemark = staticMap.getMap().getMapObjects().addCollection()
                .addPlacemark(geoPoint.toPoint());
        placemark.setIcon(ImageProvider.fromResource(getContext(), R.drawable.geo_picker_small));
        placemark.setDraggable(false);
        staticMap.setNoninteractive(true);
        this.addViewSubscription(
                RxView.clicks(staticMap)
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .subscribe(this::onMapShown, Timber::e)
        );
    }

    private void onMapShown(Unit ignored) {
        showOnMap();
    }

    /**
     * Opens the full map with the order number as the title and the order's address and point. It
     * needs geoPoint and orderMixedItem from refreshView.
     */
    private void showOnMap() {
        MapActivityExt.showPoint(getActivity(),
                getString(R.string.thread_title_order_number_template, orderMixedId),
                orderMixedItem.getAddress(), geoPoint);
    }

    /**
     * Reloads after any completed lead call, without checking which order it was for, so acquired
     * contacts and refund state appear.
     */
    @SuppressWarnings("SpellCheckingInspection")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeadCallComplete(LeadCallActivity.LeadCallCompleteEvent event) {
        loadOrder();
    }

    /**
     * Clears the pending phone flag, cancels subscriptions and the price tick, and stops bus
     * delivery. Unbinding comes last, so no callback reaches the views after their fields are
     * cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hasNewPhoneToCall = false;
        compositeSubscription.dispose();
        handler.removeCallbacks(updateSendingOfferPriceBlockIfNeededRunnable);
        eventBus.unregister(this);
        unbinder.unbind();
    }

    /**
     * Removes every queued callback, including the unlimit countdown, which onPause and
     * onDestroyView leave alone. The null check covers a fragment that never created its view.
     */
    @Override
    public void onDetach() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetach();
    }

    /**
     * The flag makes the next successful load open the phone list. The reload first fetches the
     * profile so the new phone is part of that list.
     */
    @Override
    public void onNewPhoneConfirmed() {
        hasNewPhoneToCall = true;
        progressBar.setVisibility(View.VISIBLE);
        loadOrder();
    }

    /**
     * Only events for this order reload it. Events for other orders are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOfferViewed(OfferViewedEvent event) {
        Timber.v("OrderFragmentActivity.onOfferViewed");
        if (event.orderId == this.orderMixedId) {
            loadOrder();
        }
    }

    /**
     * Reloads on any deposit, since the balance feeds the offer cost, the access errors and the
     * unlimit state shown here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepositSuccess(DepositSuccessEvent event) {
        loadOrder();
    }

    /**
     * Rejected and restored offers change the order's offer lists and counts, so a matching event
     * triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOfferRejected(OfferRejectedEvent event) {
        if (orderMixedId == event.orderId) {
            loadOrder();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOfferRestored(OfferRestoredEvent event) {
        if (orderMixedId == event.orderId) {
            loadOrder();
        }
    }

    /**
     * The button is visible only when the selected offer has a thread id
     * (refreshCallingBackAndTextLeadView), so offerItem is set whenever this runs.
     */
    @OnClick(R.id.chat_btn)
    public void onChatBtnClick() {
        MessagingActivity.start(getContext(), offerItem.getThreadId(), offerItem.getOrderId(), offerItem.getId(), TabbedMessageForOrderFragment.Tab.THREAD_TAB);
    }

    /**
     * Toggles the reason text: visible with the chevron at 270 degrees, hidden with the chevron at
     * 90 degrees.
     */
    @OnClick(R.id.order_reject_reason_layout)
    public void onStatusReasonClick() {
        if (isStatusReasonCollapsed) {
            visibleStateReasonText.setVisibility(View.VISIBLE);
            isStatusReasonCollapsed = false;
            visibleStateChevron.setRotation(270.0f);
        } else {
            visibleStateReasonText.setVisibility(View.GONE);
            isStatusReasonCollapsed = true;
            visibleStateChevron.setRotation(90.0f);
        }
    }

    /**
     * Shares the public link, built as the configured server URL plus "/boards/" plus the order
     * slug; slug "abc" gives SERVER_URL/boards/abc. With no network or no loaded order it shows an
     * error dialog instead. Either way the item counts as handled.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.share_order) {
            if (NetworkUtils.isNetworkAvailable(getContext()) && orderMixedItem != null) {
                String orderUrl = Config.CONFIG.SERVER_URL() + "/boards/" + orderMixedItem.getSlug();
                startActivity(Intent.createChooser(IntentUtils.getShareTextIntent(getBaseActivity(), orderUrl),
                        getResources().getText(R.string.share_order_link)));
            } else {
                MessageDialogFragment.newInstance(
                        getString(R.string.error_dialog_title),
                        getString(R.string.generic_network_unavailable_title),
                        getString(R.string.dialog_button_ok),
                        null,
                        false
                ).show(getChildFragmentManager(), FTAG_NETWORK_ERROR_DIALOG_FRAGMENT);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads everything the screen needs in one chain and only redraws once all of it has arrived.
     * With no network it shows the retry part and sends no request.
     */
    private void loadOrder() {
        Timber.d("loading order %s", this.orderMixedId);
        showLoading();
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showRetry(getString(R.string.generic_network_unavailable_title));
            return;
        }
        Observable<ProfileItem> profileItemObservable = torvovioClient.getProfileObs();
        // Customer info and the offer summary start as empty placeholders so zip gets all six
        // inputs. Later flatMap stages replace them with fetched values.
        Observable<Optional<CustomerInfoItem>> customerInfoObs = Observable.just(Optional.<CustomerInfoItem>empty());
        Observable<OrderMixedItem> loadOrderObs = torvovioClient.getOrderMixedObs(orderMixedId);
        Observable<Optional<OfferSummaryItem>> offerSummaryItemObservable = Observable.just(Optional.<OfferSummaryItem>empty());
        Observable<TimeSyncResponse<CheckUnlimitResult>> unlimitObservable = torvovioClient.checkUnlimitResult(orderMixedId);
        // The categories arrive as a stream of items and are collected into one list, so zip
        // receives a single emission for them.
        Observable<List<BudgetCategoryItem>> budgetCategoriesObs = torvovioClient.getBudgetCategoriesObs(false, "cost", "min_budget", "max_budget").toList().toObservable();
        // zip waits for one item from each of the six sources and combines them with the
        // six-argument Data constructor. If any source fails, the whole load fails.
        Observable<Data> dataObservable = Observable.zip(
                loadOrderObs,
                offerSummaryItemObservable,
                unlimitObservable,
                profileItemObservable,
                budgetCategoriesObs,
                customerInfoObs,
                Data::new
        );

        // The stages run in this order because each one rebuilds or mutates the Data from the
        // stage before. Network work runs on the client scheduler, and the result is applied on
        // the main thread.
        this.addViewSubscription(dataObservable
                .flatMap(this::loadCustomerOrOffer)
                .flatMap(this::loadCustomerInfo)
                .flatMap(this::loadOrderRegion)
                .subscribeOn(torvovioClient.scheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyOrderData, this::onLoadOrderError));
    }

    /**
     * A missing order gets the support-link message with no retry button. Any other error shows
     * the retry part and keeps whatever retry text is already there.
     */
    private void onLoadOrderError(Throwable t) {
        Timber.e("orfra3");
        Timber.e(t);
        if (t instanceof OrderNotFoundException) {
            showOrderNotFoundWarning();
        } else {
            showRetry(null);
        }
        Timber.e("orderLoadingFailed, orderMixedId = %s", orderMixedId);
        dtoast("orderLoadingFailed: " + orderMixedId);
    }

    /**
     * Stores the snapshot fields used by the rest of the fragment, fills in the unlimit text, then
     * shows content. refreshView must run before refreshCallingBackAndTextLeadView, because it
     * sets the offerItem the chat button depends on.
     */
    private void applyOrderData(Data data) throws Exception {
        dtoast("orderMixedItem: " + data.orderMixedItem);
        dtoast("offerSummaryItem: " + data.offerSummaryItem);
        this.data = data;
        this.orderMixedItem = data.orderMixedItem;
        this.offerSummaryItem = data.offerSummaryItem;
        this.profileItem = data.profileItem;
        this.isShouldShowRecommendations = orderMixedItem.isShouldShowRecommendations();

        {
            // The activated-unlimit text names the budget category the unlimit was bought for,
            // looked up by id in the loaded category list. Any doubled period left after the
            // template is filled is collapsed to one.
            if (data.unlimitStatus != null) {
                BudgetCategoryItem budgetCategory = data.findBudgetCategoryWithId(data.unlimitStatus.getBudgetCategoryId());
                String budget = BudgetCategoryExt.budgetWithoutFork(context, budgetCategory).toLowerCase();
                String formattedString = context.getString(R.string.unlimit_24_activated_template, budget).replace("..", ".");
                Timber.e("formatted string %s %s", data.unlimitStatus.getBudgetCategoryId(), formattedString);
                unlimitActivatedInfo.setText(formattedString);
            }
        }
        activateUnlimitButton.setOnClickListener(this::onUnlimitActivationClick);

        // If the profile is missing, isMyOrder keeps its value from the previous load.
        if (profileItem != null) {
            isMyOrder = orderMixedItem.getCustomerId() == profileItem.getProfileId();
        }
        showContent();
        refreshView();
        refreshCallingBackAndTextLeadView();
    }

    /**
     * Hides the retry part and reloads. loadOrder shows the spinner again anyway.
     */
    @OnClick(R.id.retry_button)
    public void onRetryClick() {
        progressBar.setVisibility(View.VISIBLE);
        retryPart.setVisibility(View.GONE);
        loadOrder();
    }

    /**
     * The null checks cover a call after the view is unbound, since ButterKnife's unbind clears
     * the bound fields. The message is built from two parts, and only the second is clickable and
     * opens support chat. The retry button is hidden, leaving only that link.
     */
    private void showOrderNotFoundWarning() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        if (this.retryPart != null) {
            Span span = Span.create(
                    Span.Node.text(getString(R.string.order_unavailable_warning_1)),
                    Span.Node.clickable(Span.Node.text(getString(R.string.order_unavailable_warning_2))).onClick(this::onSupportLinkClick)
            );
            retryText.setText(span.build());
            retryText.setMovementMethod(
                    BetterLinkMovementMethod
                            .getInstance()
            );
            retryButton.setVisibility(View.GONE);
            retryPart.setVisibility(View.VISIBLE);
        }
    }

    private void onSupportLinkClick(ClickableSpan clickableSpan) {
        SupportMessageActivity.start(getContext());
    }

    /**
     * A null or empty message keeps the text already in retryText, which is what onLoadOrderError
     * relies on when it passes null.
     */
    private void showRetry(@Nullable String message) {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        if (this.retryPart != null) {
            retryButton.setVisibility(View.VISIBLE);
            retryPart.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(message))
                retryText.setText(message);
        }
    }

    /**
     * Hides the content as well, so every reload, including those from bus events, blanks the
     * screen until new data arrives.
     */
    public void showLoading() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        if (this.retryPart != null) {
            retryPart.setVisibility(View.GONE);
        }
        if (this.contentScrollView != null) {
            contentScrollView.setVisibility(View.GONE);
        }
    }

    public void showContent() {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        if (this.contentScrollView != null) {
            contentScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public so the host can reset the scroll position, for example when switching tabs.
     */
    public void scrollToTop() {
        contentScrollView.scrollTo(0, 0);
    }

    /**
     * Fetches the offer summary only when the order has a first offer and the viewer is not the
     * customer. For example, profile id 10 and customer id 10 skips the request. In both branches
     * a new Data is built, because all its fields except the region are final. This is also where
     * the isCustomer field is set from the profile's contractor.
     */
    private ObservableSource<Data> loadCustomerOrOffer(Data data) throws Exception {
        boolean isCustomer = data.orderMixedItem.getCustomerId() == data.profileItem.getProfileId();
        this.isCustomer = data.profileItem.getContractor() == null;
        if (data.orderMixedItem.getFirstOfferItem() != null && !isCustomer) {
            Optional<CustomerInfoItem> customerInfoItemOptional = data.customerInfoItem == null ? Optional.empty() : Optional.of(data.customerInfoItem);
            return torvovioClient.getOfferSummaryObs(data.orderMixedItem.getFirstOfferItem().getId())
                    .flatMap(item -> buildDataWithOfferSummary(data, customerInfoItemOptional, item));
        } else {
            return Observable.just(new Data(
                            data.orderMixedItem,
                            Optional.empty(),
                            data.unlimitStatusTimeSyncResponse,
                            data.profileItem,
                            data.allBudgetCategories,
                            data.customerInfoItem == null ? Optional.<CustomerInfoItem>empty() : Optional.of(data.customerInfoItem)
                    )
            );
        }
    }

    /**
     * Sets the region on the existing Data instead of building a new one. The builder methods
     * don't copy orderRegion, so this stage has to stay after every stage that creates a new Data.
     */
    private ObservableSource<Data> loadOrderRegion(Data data) throws Exception {
        return torvovioClient.getRegion(data.orderMixedItem.getRegionId())
                .flatMap(region -> buildOrderRegionData(data, region));
    }

    private static ObservableSource<Data> buildOrderRegionData(Data data, Region region) {
        data.setOrderRegion(region);
        return Observable.just(data);
    }

    /**
     * Keeps the offer summary from the earlier stage, wrapping a null back into an empty Optional.
     * A null customer info also becomes empty.
     */
    private static ObservableSource<Data> buildDataWithCustomerInfo(Data data, CustomerInfoItem customerInfoItem) {
        return Observable.just(new Data(
                data.orderMixedItem,
                data.offerSummaryItem == null ? Optional.empty() : Optional.of(data.offerSummaryItem),
                data.unlimitStatusTimeSyncResponse,
                data.profileItem,
                data.allBudgetCategories,
                customerInfoItem == null ? Optional.<CustomerInfoItem>empty() : Optional.of(customerInfoItem)
        ));
    }

    /**
     * The customer info Optional is passed through unchanged, and the fetched summary becomes the
     * only new value.
     */
    private static ObservableSource<Data> buildDataWithOfferSummary(Data data, Optional<CustomerInfoItem> customerInfoItem, OfferSummaryItem offerSummaryItem) {
        return Observable.just(new Data(data.orderMixedItem,
                Optional.of(offerSummaryItem),
                data.unlimitStatusTimeSyncResponse,
                data.profileItem,
                data.allBudgetCategories,
                customerInfoItem
        ));
    }

    /**
     * Requests customer info for the order's customer id every time, including when the viewer
     * owns the order.
     */
    private ObservableSource<Data> loadCustomerInfo(Data data) throws Exception {
        return torvovioClient.getCustomerInfoObs(data.orderMixedItem.getCustomerId())
                .flatMap(customerInfoItem -> buildDataWithCustomerInfo(data, customerInfoItem));
    }

    /**
     * Runs after refreshView, which has just chosen offerItem. The phone list opens at most once
     * per flag raise, because the flag is cleared before the dialog is shown.
     */
    private void refreshCallingBackAndTextLeadView() {
        boolean isThreadExists = offerItem != null && !StringUtils.isEmptyString(offerItem.getThreadId());
        this.chatBtn.setVisibility(isThreadExists ? View.VISIBLE : View.GONE);
        if (hasNewPhoneToCall) {
            hasNewPhoneToCall = false;
            showPhoneListDialogFragment();
        }
    }

    private void onUnlimitActivationClick(@Nullable View view) {
        startUnlimitActivation();
    }

    /**
     * Needs data.unlimitStatus to be non-null, since its id names the unlimit to activate. Both
     * outcomes dismiss the progress dialog, and pressing OK on the result dialog reloads the order
     * through onMessageDialogOk.
     */
    private void startUnlimitActivation() {
        long unlimitId = data.unlimitStatus.getId();
        ProgressDialogFragment.newInstance(getString(R.string.unlimit_activation_progress_dialog_title))
                .show(this.getChildFragmentManager(), ORDER_ACTIVATION.PROGRESS_DIALOG);
        this.addViewSubscription(
                torvovioClient.activateLimit(unlimitId)
                        .subscribe(this::onUnlimitActivated, this::onUnlimitActivationFailed)
        );
    }

    /**
     * No reload happens here. It waits for the user to press OK on the success dialog.
     */
    private void onUnlimitActivated(CheckUnlimitResult unlimitResult) {
        dismissDialog(ORDER_ACTIVATION.PROGRESS_DIALOG);
        MessageDialogFragment.newInstance(
                getString(R.string.unlimit_activation_success_dialog_title),
                getString(R.string.unlimit_activation_success_dialog_message),
                false
        ).show(getChildFragmentManager(), ORDER_ACTIVATION.SUCCESS_DIALOG);
    }

    private void onUnlimitActivationFailed(Throwable t) {
        Timber.e(t, "error while order activation");
        dismissDialog(ORDER_ACTIVATION.PROGRESS_DIALOG);
        MessageDialogFragment.newInstance(
                getString(R.string.unlimit_activation_fail_dialog_title),
                getString(R.string.unlimit_activation_fail_dialog_message),
                false
        ).show(getChildFragmentManager(), ORDER_ACTIVATION.FAIL_DIALOG);
    }

    /**
     * Picks the error text for the send block. A missing budget-category access gets a local
     * string. Region-related codes give an empty string, because showSendingInfoOrError explains
     * them in the payment link instead. Any other code uses the API's text. For example,
     * "no_region_access" gives "".
     */
    private String calcLimitationsOffersReason(String limitationsOfferReasonFromApi, String offerAccessErrorCode) {
        if ("no_budget_category_access".equals(offerAccessErrorCode)) {
            return getString(R.string.you_have_no_access_to_this_budget_category);
        } else if ("no_region_access".equals(offerAccessErrorCode)
                || "no_budget_category_and_region_access".equals(offerAccessErrorCode)) {
            return "";
        }
        return limitationsOfferReasonFromApi;
    }

    /**
     * Rebuilds every block from orderMixedItem, profileItem, offerSummaryItem and data. It first
     * resets the warning, expiration and unlimit views to a known state, so nothing from the
     * previous load lingers. Later branches reveal views, and the closed-order and unlimit steps
     * at the end override them.
     */
    private void refreshView() {
        // The local isOwnOrder uses Utils.equal on the two ids. It is kept apart from the
        // isMyOrder field, which uses == and is set in applyOrderData.
        boolean isOwnOrder = Utils.equal(orderMixedItem.getCustomerId(), profileItem.getProfileId());
        insufficientFundsWarning.setVisibility(View.GONE);
        offerBlockedError.setVisibility(View.GONE);
        offerBlockedError.setText(HtmlCompat.fromHtml(getString(R.string.your_offer_blocked_please_contact_with_techsupport_link)));
        offerBlockedError.setMovementMethod(LinkMovementMethod.getInstance());

        offerExpirationTimePart.setVisibility(View.GONE);
        freezeUnfreezeButtonsPart.setVisibility(View.VISIBLE);

        unlimitActivatedInfo.setVisibility(View.GONE);
        unlimitActivatedTimer.setVisibility(View.GONE);
        activateUnlimitInfo.setVisibility(View.GONE);
        activateUnlimitButton.setVisibility(View.GONE);
        activateUnlimitOrOpenPaymentLink.setVisibility(View.GONE);

        View contentView = contentScrollView;

        // Starts from the first offer and switches to the primary offer whose id matches
        // tabOfferId. For example, with tab 7 and primary offers [5, 7] it picks 7. With no match,
        // or in separate mode, the first offer stays, and it may be null.
        offerItem = orderMixedItem.getFirstOfferItem();
        for (OfferItem activeOfferItem : orderMixedItem.getPrimaryOfferItems()) {
            if (activeOfferItem.getId() == tabOfferId) {
                offerItem = activeOfferItem;
                break;
            }
        }

        // The contact block needs a selected offer with a contact. The name shown comes from the
        // order, and the phone is filled from the offer.
        if (offerItem == null || offerItem.getContact() == null) {
            (contentView.findViewById(R.id.contact_part)).setVisibility(View.GONE);
        } else {
            ((TextView) (contentView.findViewById(R.id.contact_name)))
                    .setText(orderMixedItem.getCustomerName());

            TextView phoneText = contentView.findViewById(R.id.contact_phone);
            OfferItemExt.fillContactPhone(offerItem, phoneText, getBaseActivity());
        }

        // The order owner never sees the contact block, even when the selected offer carries a
        // contact.
        if (isOwnOrder) {
            contentView.findViewById(R.id.contact_part).setVisibility(View.GONE);
        }

        TextView orderNumber = contentView.findViewById(R.id.order_number);
        TextView orderTitle = contentView.findViewById(R.id.order_title);
        TextView orderDetails = contentView.findViewById(R.id.order_details);
        ImageView budgetIcon = (contentView.findViewById(R.id.budget_icon));
        TextView budgetTitle = (contentView.findViewById(R.id.budget_title));
        TextView budgetDetails = (contentView.findViewById(R.id.budget_description));
        TextView customerName = (contentView.findViewById(R.id.customer_name));

        // Owners see offer count, views and online views in one formatted line. Everyone else gets
        // no statistics block.
        if (isOwnOrder) {
            offersInfoPart.setVisibility(View.VISIBLE);
            TextView offersInfoData = (contentView.findViewById(R.id.offers_info_data));
            offersInfoData.setText(getString(
                    R.string.count_of_offers,
                    orderMixedItem.getOffersNum(),
                    orderMixedItem.getViews(),
                    orderMixedItem.getViewsOnline()
            ));
        } else {
            offersInfoPart.setVisibility(View.GONE);
        }

        TextView timeSinceCreated = (contentView.findViewById(R.id.time_since_created));
        TextView startTimeInfo = (contentView.findViewById(R.id.start_time_info));
        TextView orderStatus = (contentView.findViewById(R.id.order_status));
        ImageView orderStatusImage = (contentView.findViewById(R.id.order_status_icon));

        @StringRes int orderStatusResId = OrderUtils.getOrderStatusStringResId(orderMixedItem);
        @ColorRes int orderStatusColorResId = OrderUtils.getOrderStatusColorResId(orderMixedItem);
        // Other users always see the status. For owners it is shown only when
        // isNotOnModerationOrRejected returns false for the moderation status.
        if (!isOwnOrder || !OrderUtils.isNotOnModerationOrRejected(orderMixedItem.getModerationStatus())) {
            orderStatusPart.setVisibility(View.VISIBLE);
            orderStatus.setText(orderStatusResId);
            orderStatusImage.setColorFilter(ContextCompat.getColor(getContext(), orderStatusColorResId));
        } else {
            orderStatusPart.setVisibility(View.GONE);
        }

        // The order number is shown only when a specific offer was asked for, that is, in tabbed
        // mode.
        if (tabOfferId != Long.MIN_VALUE) {
            orderNumber.setText(getString(R.string.thread_title_order_number_template, orderMixedItem.getId()));
            orderNumber.setVisibility(View.VISIBLE);
        } else {
            orderNumber.setVisibility(View.GONE);
        }

        orderTitle.setText(orderMixedItem.getTitle());
        orderDetails.setText(orderMixedItem.getDetails());

        // The reason block appears only when the order has a status reason. Its text starts hidden
        // and opens through onStatusReasonClick.
        if (!TextUtils.isEmpty(orderMixedItem.getStatusReason())) {
            visibleStateLayout.setVisibility(View.VISIBLE);
            visibleStateReason.setText(orderStatusResId);
            visibleStateReasonText.setText(orderMixedItem.getStatusReason());
            visibleStateReasonText.setVisibility(View.GONE);
        } else {
            visibleStateLayout.setVisibility(View.GONE);
        }

        // The decline block is shown only when the viewer's own offer info exists and is marked
        // declined. setDeclineReasonText fills the caption in that case.
        int declinedVisibility = orderMixedItem.getMyOfferInfo() != null && orderMixedItem.getMyOfferInfo().isDeclined() ? View.VISIBLE : View.GONE;
        ViewCollections.set(declineReasonLayout, ButterKnifeUtils.VISIBILITY, declinedVisibility);
        setDeclineReasonText(orderMixedItem.getMyOfferInfo());

        // The budget icon depends on both the category id and its weight. The title and details
        // come from the same category object.
        budgetIcon.setImageResource(BudgetIcon.getBudgetIconResource(orderMixedItem.getBudgetCategory().getId(), orderMixedItem.getBudgetCategory().getWeight()));
        budgetTitle.setText(orderMixedItem.getBudgetCategory().getTitle());
        budgetDetails.setText(orderMixedItem.getBudgetCategory().getDetails());

        customerName.setText(orderMixedItem.getCustomerName());
        customerName.setOnClickListener(this::onCustomerCardClick);
        // The raw created timestamp is in milliseconds and feeds java.util.Date directly.
        Date orderTimestamp = new Date(orderMixedItem.getRawCreatedTimestamp());
        LocalizedDateFormatter df = new LocalizedDateFormatter(getContext(), ORDER_DATE_FORMAT_PATTERN);
        orderTimestampField.setText(getString(R.string.time_created_template, df.format(orderTimestamp)));

        timeSinceCreated.setText(getString(R.string.time_since_created_template, orderMixedItem.getTimeSinceCreated()));

        String info = FormatUtils.formatWorkBeginTime(orderMixedItem, getActivity());

        startTimeInfo.setText(info);
        // The distance is added only when positive. Zero or a negative value shows the address
        // alone.
        if (orderMixedItem.getDistanceToOfferLocation() > 0.0) {
            String distance = GeoUtils.getDistanceToOfferLocationKm(orderMixedItem.getDistanceToOfferLocation());
            String infoWithDistance = getString(R.string.order_info_distance, orderMixedItem.getAddress(), distance);
            orderLocationField.setText(infoWithDistance);
        } else {
            orderLocationField.setText(orderMixedItem.getAddress());
        }
        // The unlimit info HTML links are intercepted. A tap or long tap opens the link's content
        // in the HTML info dialog, and returning true from the listeners marks the link as
        // handled.
        activateUnlimitInfo.setText(HtmlCompat.fromHtml(getString(R.string.activate_unlimit_info)));

        BetterLinkMovementMethod linkMovementMethod = BetterLinkMovementMethod.newInstance();
        linkMovementMethod.setOnLinkClickListener(this::onUnlimitInfoLinkClick);
        linkMovementMethod.setOnLinkLongClickListener(this::onUnlimitInfoLinkLongClick);
        activateUnlimitInfo.setMovementMethod(linkMovementMethod);

        profileItem.getPictureFile();
        if (profileItem.getContractor() != null) {
            profileItem.getContractor().isDocumentsConfirmed();
        }
        // The click target is set here, but the branch inside onSendOfferClick depends on
        // hasAccessToSendOffer set later in this method.
        sendOfferButton.setOnClickListener(this::onSendOfferClick);

        // These views are looked up again on each refresh and start hidden. showSendingInfoOrError
        // and refreshUnlimitBlock may show them again later in this method.
        this.offerCannotBeSentError = contentView.findViewById(R.id.offer_cannot_be_sent_error);
        this.paymentLink = contentView.findViewById(R.id.open_payment_link);
        paymentLink.setVisibility(View.GONE);
        this.userBlockedError = contentView.findViewById(R.id.user_blocked_error);
        userBlockedError.setVisibility(View.GONE);

        geoPoint = new GeoPoint(
                orderMixedItem.getLatitude(),
                orderMixedItem.getLongitude()
        );

        // A boolean resource picks the map. The Google path switches off gestures and the toolbar,
        // zooms to 11 and anchors the marker at its bottom center, so the pin's tip sits on the
        // point. Map and marker taps open the full map.
        if (getResources().getBoolean(R.bool.use_google_maps)) {
            ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.static_gmap_fragment)).getMapAsync(gMap -> {
                // only work as a link showing order on big map
                gMap.getUiSettings().setAllGesturesEnabled(false);
                gMap.getUiSettings().setMapToolbarEnabled(false);
                gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(GMapActivity.convert(geoPoint), 11));

                // add custom map marker
                gMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.geo_picker_small))
                        .anchor(0.5f, 1.0f)
                        .draggable(false)
                        .position(GMapActivity.convert(geoPoint)));
                gMap.setOnMarkerClickListener(this::onMarkerClick);
                gMap.setOnMapClickListener(this::onMapPointClick);
            });
        } else {
            configureMap();
        }

        // Hides the attachments block for an order with no pictures. Otherwise it hands the list
        // to the grid adapter.
        List<PictureItem> picturesList = orderMixedItem.getPictures();
        if (picturesList.isEmpty()) {
            attachedFilesPart.setVisibility(View.GONE);
        } else {
            attachedFilesPart.setVisibility(View.VISIBLE);
            imagesAdapter.setPictures(picturesList);
        }

        // Frozen or inactive offers are derived as total minus active minus deleted, and the
        // visible count adds active back. For example, 10 total, 6 active and 1 deleted give 3
        // frozen or inactive and 9 visible.
        int offersNum = orderMixedItem.getOffersNum();
        int offersActive = orderMixedItem.getActiveOfferItems().size();
        int offersDeleted = orderMixedItem.getDeletedOfferItems().size();
        int offersFrozenAndInactive = offersNum - offersActive - offersDeleted;
        int visibleOffersNumber = offersActive + offersFrozenAndInactive;

        // The title shows the visible count, not the raw total. It is shown only to the owner and
        // only when the total is above zero.
        if (isOwnOrder) {
            offersListTitle.setVisibility((offersNum > 0) ? View.VISIBLE : View.GONE);
            offersListTitle.setText(getString(R.string.offer_list_title_template, visibleOffersNumber));
        } else {
            offersListTitle.setVisibility(View.GONE);
        }

        // The plural resource takes the count twice: once to choose the Russian plural form and
        // once as the format argument.
        if (isOwnOrder) {
            if (offersFrozenAndInactive > 0) {
                inactiveOffersInfo.setVisibility(View.VISIBLE);
                inactiveOffersInfo.setText(ruRes.getQuantityString(R.plurals.count_offers_were_frozen_or_expired_template,
                        offersFrozenAndInactive,
                        offersFrozenAndInactive
                ));
            } else {
                inactiveOffersInfo.setVisibility(View.GONE);
            }
        } else {
            inactiveOffersInfo.setVisibility(View.GONE);
        }

        // A new adapter with the active offers is set on each refresh. A tap opens the offer and
        // refreshes the list rows.
        OffersAdapter offersAdapter = new OffersAdapter();
        offersAdapter.setOnClickListener(offer -> onOfferItemClick(offersAdapter, offer));
        offersAdapter.setOfferItems(orderMixedItem.getActiveOfferItems());
        offersRecycler.setAdapter(offersAdapter);
        // The deleted-offers link shows its count and opens the deleted offers screen. It is
        // hidden when there are none.
        orderAmountDeletedOffers.setVisibility(orderMixedItem.getDeletedOfferItems().isEmpty() ? View.GONE : View.VISIBLE);
        orderAmountDeletedOffers.setText(getString(R.string.order_amount_deleted_offers,
                String.valueOf(orderMixedItem.getDeletedOfferItems().size()))
        );
        orderAmountDeletedOffers.setOnClickListener(this::onDeletedOffersClick);

        // The receive-more block is shown to the owner when isLimitationOrderOperation is false,
        // and either the offer info part is enabled or the order is still open. The button's
        // plural text uses the order's offer limit.
        boolean isClosed = orderMixedItem.isClosed();
        View receiveMoreOffersPart = (contentView.findViewById(R.id.receive_more_offers_part));
        Button receiveMoreOffersBtn = (Button) (contentView.findViewById(R.id.receive_more_offers_btn));
        boolean isLimited = !orderMixedItem.isLimitationOrderOperation();
        int offersLimit = orderMixedItem.getOffersLimit();
        receiveMoreOffersPart.setVisibility((isOwnOrder && isLimited) && (showOfferInfoPart || !isClosed) ? View.VISIBLE : View.GONE);
        receiveMoreOffersBtn.setText(ruRes.getQuantityString(R.plurals.receive_more_offers_template, offersLimit, offersLimit));
        receiveMoreOffersBtn.setOnClickListener(this::onReceiveMoreOffersClick);

        // Workers get the send block here, but the owner and offer branches below hide it again,
        // and so does hideForClosedOrder.
        View offerSendPart = contentView.findViewById(R.id.offer_send_part);
        if (profileItem.isWorker()) {
            offerSendPart.setVisibility(View.VISIBLE);
        } else {
            offerSendPart.setVisibility(View.GONE);
        }

        // Fast call is offered only to someone who doesn't own the order, has no offer on it yet,
        // on an open order that allows fast calls. Its cost line follows the button.
        boolean canMakeFastCall = !isMyOrder
                && orderMixedItem.canMakeFastCall()
                && offerItem == null
                && !orderMixedItem.isClosed();
        fastCallButton.setVisibility(canMakeFastCall ? View.VISIBLE : View.GONE);
        fastCallCost.setVisibility(canMakeFastCall ? View.VISIBLE : View.GONE);

        // When the offer info part is enabled, the block shows only for a selected offer, and only
        // in tabbed mode or for someone else's order. Otherwise the block is hidden and a link to
        // the offers screen is shown.
        View offerInfoPart = contentView.findViewById(R.id.offer_info_part);
        if (showOfferInfoPart) {
            showOffersLink.setVisibility(View.GONE);
            offerInfoPart.setVisibility(View.VISIBLE);
            boolean showSeparate = mode == MODE_TABBED;
            boolean isOthersOrder = !isOwnOrder;
            boolean visible = showSeparate || isOthersOrder;
            offerInfoPart.setVisibility((offerItem != null && visible) ? View.VISIBLE : View.GONE);

            refundPart.setVisibility(offerItem != null && isOthersOrder ? View.VISIBLE : View.GONE);
            if (offerItem != null) {
                // The expiry date line is shown only to a non-owner whose summary says the offer
                // expired and has a validity date. The date is formatted from the offer item.
                boolean showExpiredOfferDate = isOthersOrder && offerSummaryItem != null && offerSummaryItem.isExpired()
                        && offerSummaryItem.getValidUntil() != null;
                expiredOfferDatePart.setVisibility(showExpiredOfferDate ? View.VISIBLE : View.GONE);
                if (showExpiredOfferDate) {
                    expiredOfferDateText.setText(getString(R.string.your_offer_expired_date_template,
                            OfferExpirationFormatter.formatExpirationDate(getContext(), offerItem.getValidUntil())));
                }
                ((TextView) contentView.findViewById(R.id.offer_info_part_title)).setText(isOwnOrder ? R.string.offer_title : R.string.your_offer);
                // Call availability comes from the offer's lead. An offer without a lead counts as
                // unavailable, and that also hides the callback button.
                String refundStatus = offerItem.getLeadRefundStatus();
                isCallAvailable = offerItem.getLead() != null && offerItem.getLead().isCallAvailable();
                callbackPart.setVisibility(offerItem != null && isOthersOrder && isCallAvailable ? View.VISIBLE : View.GONE);
                Button callbackBtn = (Button) (contentView.findViewById(R.id.callback_btn));
                callbackBtn.setVisibility(isCallAvailable ? View.VISIBLE : View.GONE);
                callbackBtn.setOnClickListener(this::startLeadCall);
                // The callback cost is hidden for an acquired lead, for the owner, or when the
                // unavailability reason is "no_customer_calls". Otherwise the callback part is
                // forced visible and shows either the not-enough-funds link or the frozen lead
                // cost as a whole-number amount.
                if (offerItem != null && offerItem.getLead() != null) {
                    String reason = offerItem.getLead().getCallUnavailabilityReason();
                    if (offerItem.getLead().isAcquired() || !isOthersOrder || "no_customer_calls".equals(reason)) {
                        callbackOfferCost.setVisibility(View.GONE);
                    } else {
                        callbackPart.setVisibility(View.VISIBLE);
                        callbackOfferCost.setVisibility(View.VISIBLE);
                        callbackOfferCost.setMovementMethod(LinkMovementMethod.getInstance());
                        if (!TextUtils.isEmpty(reason) && "not_enough_funds".equals(reason)) {
                            callbackOfferCost.setText(HtmlCompat.fromHtml(getString(R.string.callback_not_enough_funds)));
                        } else {
                            String offerCostStr;
                            offerCostStr = Currency.formatNoDecimals(offerItem.getLead().getFrozenCost(), "\u0420");
                            callbackOfferCost.setText(getCallbackOfferCostSpanned(offerCostStr, offerItem.isLightVersion()));
                        }
                    }
                }

                // A refund is possible only when the lead refund status is
                // "refund_request_available". The remaining-time line also needs the viewer's
                // offer info and an acquired time on the lead.
                boolean refundPossible = offerItem != null && "refund_request_available".equals(refundStatus);
                Button refundBtn = (Button) contentView.findViewById(R.id.refund_btn);
                TextView refundStatusText = (contentView.findViewById(R.id.refund_status));
                TextView refundStatusLink = (contentView.findViewById(R.id.refund_status_description_link));
                TextView refundExpirationTime = (contentView.findViewById(R.id.refund_expiration_time));
                // Shifts the local clock by the difference between the profile's server time and
                // its local sync time, so the refund countdown follows server time.
                TimeCorrector timeCorrector = new TimeCorrector(profileItem.getServerTime(), profileItem.getSyncLocalTime());
                Date timeNow = timeCorrector.correctedNow();
                boolean shouldShowRefundExpirationTime = refundPossible
                        && orderMixedItem.getMyOfferInfo() != null
                        && offerItem.getLead() != null
                        && offerItem.getLead().getAcquired() != null;
                refundExpirationTime.setVisibility(!shouldShowRefundExpirationTime ? View.GONE : View.VISIBLE);
                if (shouldShowRefundExpirationTime) {
                    refundExpirationTime.setText(calcRefundExpirationTimeText(timeNow));
                }
                refundBtn.setVisibility(refundPossible ? View.VISIBLE : View.GONE);
                refundBtn.setOnClickListener(this::onRefundClick);
                // Status text and link appear only for the two mapped refund statuses. The dialog
                // title and text are resolved now and captured by the click listener.
                refundStatusText.setVisibility(VISIBLE_REFUND_STATUSES.containsKey(refundStatus) ? View.VISIBLE : View.GONE);
                refundStatusText.setText(VISIBLE_REFUND_STATUSES.getOrDefault(refundStatus, R.string.generic_empty_string));
                refundStatusLink.setVisibility(VISIBLE_REFUND_STATUSES.containsKey(refundStatus) ? View.VISIBLE : View.GONE);
                String title = getString(RefundStatusUtils.getRefundStatusDialogTitleRes(refundStatus));
                String text = getString(RefundStatusUtils.getRefundStatusDialogTextRes(refundStatus));
                refundStatusLink.setOnClickListener(v -> onRefundStatusClick(title, text, v));
                TextView offerPrice = (TextView) (contentView.findViewById(R.id.price_from_to));
                OfferItemExt.fillPrice(offerItem, offerPrice, getContext());
                TextView daysFromTo = (TextView) (contentView.findViewById(R.id.days_from_to_title));
                TextView daysFromToList = (TextView) (contentView.findViewById(R.id.days_from_to));
                OfferItemExt.fillDays(getContext(), offerItem, daysFromTo, daysFromToList);
                TextView comingDates = (TextView) (contentView.findViewById(R.id.coming_dates_and_conditions));
                // Both fill calls write into the same view, which is cleared first.
                comingDates.setText("");
                OfferItemExt.fillComingDates(offerItem, comingDates);
                OfferItemExt.fillComingConditions(offerItem, comingDates, getContext());
                View additionalConditionsBlock = contentView.findViewById(R.id.additional_conditions_block);
                TextView additionalConditions = (TextView) (contentView.findViewById(R.id.additional_conditions));
                // The additional conditions block is hidden when the prepay fill left the text
                // empty.
                additionalConditions.setText("");
                OfferItemExt.fillPrePayInfo(offerItem, additionalConditions, getActivity());
                additionalConditionsBlock.setVisibility(additionalConditions.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
                TextView customerQuestions = (contentView.findViewById(R.id.questions));
                if (TextUtils.isEmpty(offerItem.getQuestions())) {
                    customerQuestions.setVisibility(View.GONE);
                } else {
                    customerQuestions.setVisibility(View.VISIBLE);
                    customerQuestions.setText(offerItem.getQuestions());
                }

                // A deleted offer hides the expiration part. Otherwise the validity is formatted
                // against the order's server date rather than the device clock.
                boolean isOfferDeleted = offerSummaryItem != null && offerSummaryItem.isDeleted();
                offerExpirationTimePart.setVisibility(isOfferDeleted ? View.GONE : View.VISIBLE);
                TextView offerValidUntilTitle = (contentView.findViewById(R.id.offer_valid_until_title));
                TextView offerValidUntil = (contentView.findViewById(R.id.offer_valid_until));
                Date serverTime = orderMixedItem.getServerDate();
                offerValidUntil.setText(OfferExpirationFormatter.format(getContext(), serverTime, offerItem.getValidUntil()));

                // Once the lead is acquired, the validity title and date are hidden.
                boolean showCustomerContacts = (offerItem.getLead() != null && offerItem.getLead().isAcquired());
                offerValidUntilTitle.setVisibility(showCustomerContacts ? View.GONE : View.VISIBLE);
                offerValidUntil.setVisibility(showCustomerContacts ? View.GONE : View.VISIBLE);

                // A fast-call offer replaces the price title with the fast-call text and hides the
                // price, dates, conditions and validity title.
                if (offerItem.isFastVersion()) {
                    ((TextView) (contentView.findViewById(R.id.price_from_to_title))).setText(R.string.fast_call_offer_info);
                    contentView.findViewById(R.id.price_from_to).setVisibility(View.GONE);
                    contentView.findViewById(R.id.coming_dates_and_conditions_title).setVisibility(View.GONE);
                    contentView.findViewById(R.id.coming_dates_and_conditions).setVisibility(View.GONE);
                    contentView.findViewById(R.id.additional_conditions_block).setVisibility(View.GONE);
                    contentView.findViewById(R.id.offer_valid_until_title).setVisibility(View.GONE);
                }
            }
        } else {
            offerInfoPart.setVisibility(View.GONE);
            refundPart.setVisibility(View.GONE);
            showOffersLink.setVisibility(View.VISIBLE);
        }

        // The offers list is an owner view and only in separate mode. In tabbed mode the host
        // shows offers elsewhere.
        offersListPart.setVisibility((isOwnOrder && mode == MODE_SEPARATE) ? View.VISIBLE : View.GONE);

        // The owner gets the management block and never the send block or its error.
        if (isOwnOrder) {
            offerSendPart.setVisibility(View.GONE);
            offerCannotBeSentError.setVisibility(View.GONE);
            ownOrderPart.setVisibility(View.VISIBLE);
        } else {
            ownOrderPart.setVisibility(View.GONE);
            // For another user's order with an offer, the send block is hidden. The freeze and
            // unfreeze buttons reset to hidden and enabled, then reappear according to canFreeze
            // and canUnfreeze in the summary.
            if (offerItem != null) {
                offerSendPart.setVisibility(View.GONE);
                offerCannotBeSentError.setVisibility(View.GONE);
                freezeOfferButton.setVisibility(View.GONE);
                freezeOfferButton.setEnabled(true);
                unfreezeOfferButton.setVisibility(View.GONE);
                unfreezeOfferButton.setEnabled(true);
                if (offerSummaryItem != null && offerSummaryItem.canFreeze()) {
                    freezeOfferButton.setVisibility(View.VISIBLE);
                }
                if (offerSummaryItem != null && offerSummaryItem.canUnfreeze()) {
                    unfreezeOfferButton.setVisibility(View.VISIBLE);
                }
                insufficientFundsWarning.setVisibility(View.GONE);
                // A system freeze or a "not_enough_funds" unfreeze reason shows the unfreeze
                // button disabled, with a balance warning whose link includes the budget weight.
                if (offerSummaryItem != null &&
                        (offerSummaryItem.isFrozenBySystem() ||
                                "not_enough_funds".equals(offerSummaryItem.canUnfreezeReasonCode()))) {
                    unfreezeOfferButton.setVisibility(View.VISIBLE);
                    unfreezeOfferButton.setEnabled(false);
                    insufficientFundsWarning.setVisibility(View.VISIBLE);
                    long weight = orderMixedItem.getBudgetCategory().getWeight().intValue();
                    insufficientFundsWarning.setText(HtmlCompat.fromHtml(getString(R.string.insufficient_funds_refill_balance_on_site, weight)));
                    insufficientFundsWarning.setLinksClickable(true);
                    insufficientFundsWarning.setMovementMethod(
                            LinkMovementMethod.getInstance());
                }

                // Compares the offer's validity with the order's server date. For example,
                // validUntil 1000 ms against server time 2000 ms gives −1000, which hides the
                // freeze and unfreeze buttons.
                boolean freezeUnfreezeDisabled = offerItem.getValidUntil() != null && offerItem.getValidUntil().getTime() - orderMixedItem.getServerDate().getTime() < 0;
                freezeUnfreezeButtonsPart.setVisibility(freezeUnfreezeDisabled ? View.GONE : View.VISIBLE);
                if (offerSummaryItem != null && offerSummaryItem.isBlocked()) {
                    offerBlockedError.setVisibility(View.VISIBLE);
                }

                // Status text precedence: deleted, then frozen by contractor, then frozen by
                // system. If none applies, or there is no summary, the text is hidden.
                freezeStatusText.setVisibility(View.GONE);
                if (offerSummaryItem == null) {
                    freezeStatusText.setVisibility(View.GONE);
                } else if (offerSummaryItem.isDeleted()) {
                    freezeStatusText.setVisibility(View.VISIBLE);
                    freezeStatusText.setText(R.string.offer_was_deleted_by_you);
                } else if (offerSummaryItem.isFrozenByContractor()) {
                    freezeStatusText.setVisibility(View.VISIBLE);
                    freezeStatusText.setText(R.string.offer_was_frozen_by_you);
                } else if (offerSummaryItem.isFrozenBySystem()) {
                    freezeStatusText.setVisibility(View.VISIBLE);
                    freezeStatusText.setText(R.string.offer_was_frozen_by_system);
                } else {
                    freezeStatusText.setVisibility(View.GONE);
                    freezeStatusText.setText("");
                }
            } else {
                updateSendingOfferPriceBlock();
                showSendingInfoOrError();
            }
        }

        customerNamePart.setVisibility(isOwnOrder ? View.GONE : View.VISIBLE);
        buyUnlimitLink.setOnClickListener(this::onOfferBuyUnlimitClick);
        // Passes isFromTimer false so an unlimit that has already expired doesn't call loadOrder
        // from inside a load, which would start yet another refresh.
        refreshUnlimitBlock(false);
        // Editing and deactivation stay available only while the order is open. The add-once-more
        // button follows isMyOrder.
        updateOrderBtn.setVisibility(!isClosed ? View.VISIBLE : View.GONE);
        orderDeactivationBtn.setVisibility(!isClosed ? View.VISIBLE : View.GONE);
        addOnceMoreOrderButton.setVisibility(isMyOrder ? View.VISIBLE : View.GONE);
        // Runs after every earlier reveal, so a closed order always ends with these send views
        // hidden.
        hideForClosedOrder(offerSendPart);
        hideForClosedOrder(sendOfferButton);
        hideForClosedOrder(offerCost);
        hideForClosedOrder(offerCostLight);
        hideForClosedOrder(offerCannotBeSentError);
        hideForClosedOrder(paymentLink);
        // Divider visibility is computed last, from the final visibility of the deleted-count,
        // list-title and inactive-info views.
        refreshDelimsVisibility();

        // setChecked here doesn't emit through RxView.clicks, so syncing the switch with the
        // server flag sends no request. Only the owner of an open order sees the switch.
        boolean showWillMakeFastCallSwitch = isMyOrder && !orderMixedItem.isClosed();
        canMakeFastCallSwitch.setChecked(orderMixedItem.isAllowFastCall());
        updateFastCallDescription(orderMixedItem.isAllowFastCall());
        setFastCallVisibility(showWillMakeFastCallSwitch ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the caption only for a declined offer with a non-empty caption. If not, the text from
     * an earlier load is left as it is.
     */
    private void setDeclineReasonText(@Nullable OrderItem.MyOfferInfo myOfferInfo) {
        if (myOfferInfo != null && myOfferInfo.isDeclined()
                && !TextUtils.isEmpty(myOfferInfo.getDeclineReason().getCaption())) {
            declineReasonText.setText(myOfferInfo.getDeclineReason().getCaption());
        }
    }

    /**
     * Dividers 1 and 2 show when either the deleted-offers link or the list title is visible.
     * Divider 3 follows the inactive-offers info.
     */
    private void refreshDelimsVisibility() {
        if (orderAmountDeletedOffers.getVisibility() == View.GONE && offersListTitle.getVisibility() == View.GONE) {
            blockDelim1.setVisibility(View.GONE);
            blockDelim2.setVisibility(View.GONE);
        } else {
            blockDelim1.setVisibility(View.VISIBLE);
            blockDelim2.setVisibility(View.VISIBLE);
        }
        if (inactiveOffersInfo.getVisibility() == View.GONE) {
            blockDelim3.setVisibility(View.GONE);
        } else {
            blockDelim3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only ever hides. Visibility for an open order stays as refreshView set it.
     */
    private void hideForClosedOrder(View view) {
        if (orderMixedItem.isClosed()) {
            view.setVisibility(View.GONE);
        }
    }

    private void onOfferBuyUnlimitClick(View view) {
        onBuyUnlimit();
    }

    /**
     * Opens payment for a 24-hour unlimit in the order's budget category taken from the loaded
     * snapshot.
     */
    private void onBuyUnlimit() {
        PaymentActivity
                .start(getActivity(), data.orderMixedItem.getBudgetCategory(), AccessType.ACCESS_TYPE_UNLIMIT_24_HOURS);
    }

    /**
     * Opens the tapped offer and refreshes the rows, which are rebuilt from the current list.
     */
    private void onOfferItemClick(OffersAdapter adapter, OfferItem offer) {
        OfferActivity.viewOffer(getActivity(), offer.getOrderId(), offer.getId());
        adapter.notifyDataSetChanged();
    }

    private void onDeletedOffersClick(View view) {
        DeletedOffersActivity.start(getActivity(), orderMixedItem.getId());
    }

    private void onReceiveMoreOffersClick(View view) {
        republishOrder();
    }

    @OnClick(R.id.add_once_more_order_btn)
    public void onAddOnceMoreOrderClick() {
        Analytics.logOnPressAddOrderFromOrderButton(getContext());
        OrderEditActivity.createOrder(getContext());
    }

    private void onEditOrderClick(@Nullable View view) {
        OrderEditActivity.editOrder(orderMixedItem.getId(), getActivity());
    }

    /**
     * Shows a progress dialog and calls republish. Both outcomes dismiss it, show a result dialog
     * and reload the order.
     */
    private void republishOrder() {
        showRepublishLoading();
        addViewSubscription(torvovioClient.republishOrder(orderMixedId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrderRepublished, this::onRepublishOrderFailed));
    }

    private void onOrderRepublished(Object response) {
        hideRepublishLoading();
        showRepublishedMessage();
        reloadAfterRepublish();
    }

    private void onRepublishOrderFailed(Throwable error) {
        hideRepublishLoading();
        showRepublishErrorMessage(error);
        reloadAfterRepublish();
        Timber.e(error, "error while republishing order %s", orderMixedId);
    }

    private void reloadAfterRepublish() {
        loadOrder();
    }

    private void showRepublishLoading() {
        ProgressDialogFragment.newInstance(getString(R.string.republish_progress_dialog_title))
                .show(getChildFragmentManager(), FTAG_REPUBLISH_PROGRESS);
    }

    private void hideRepublishLoading() {
        dismissDialog(FTAG_REPUBLISH_PROGRESS);
    }

    private void showRepublishedMessage() {
        MessageDialogFragment.newInstance(
                getString(R.string.republish_success_dialog_title),
                getString(R.string.republish_success_dialog_message)
        ).show(getChildFragmentManager(), FTAG_REPUBLISH_SUCCESS);
    }

    /**
     * Shows the server's message for a DetailedError, and the generic failure text for anything
     * else.
     */
    private void showRepublishErrorMessage(Throwable error) {
        String defaultMessage = getString(R.string.republish_failed_dialog_message);
        String errorMessage = error instanceof DetailedError ? error.getMessage() : defaultMessage;
        MessageDialogFragment.newInstance(getString(R.string.republish_failed_dialog_title), errorMessage)
                .show(getChildFragmentManager(), FTAG_REPUBLISH_FAILED);
    }

    /**
     * The dialog tag is ignored. The user's choice alone decides between deleting the offer
     * completely and freezing it.
     */
    @Override
    public void onFreezeOfferAccepted(String ftag, boolean deleteCompletely) {
        if (deleteCompletely) {
            deleteOffer();
        } else {
            freezeOffer();
        }
    }

    /**
     * Acts on the order's first offer, not on the offer picked by tabOfferId. The id is captured
     * once so the callbacks log and report the same offer.
     */
    private void unfreezeOffer() {
        ProgressDialogFragment.newInstance(getString(R.string.unfreezing_offer_progress_title))
                .show(getChildFragmentManager(), FTAG_UNFREEZE_PROGRESS_DIALOG);

        long offerId = orderMixedItem.getFirstOfferItem().getId();
        addViewSubscription(torvovioClient.unfreezeOfferObs(offerId)
                .subscribeOn(torvovioClient.scheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onOfferUnfrozen(offerId), error -> onUnfreezeOfferFailed(offerId, error))
        );
    }

    /**
     * After success it dismisses the progress dialog and reloads, so the buttons and status text
     * follow the new freeze state.
     */
    void onOfferUnfrozen(long offerId) {
        Log.i(TAG, "offer " + offerId + " unfreezed successfully");
        dismissDialog(FTAG_UNFREEZE_PROGRESS_DIALOG);
        loadOrder();
    }

    /**
     * Only a DetailedError supplies a message. Any other error gives a null message under the
     * failure title.
     */
    private void onUnfreezeOfferFailed(long offerId, Throwable error) {
        Log.i(TAG, "offer " + offerId + " unfreezing failed");
        dismissDialog(FTAG_UNFREEZE_PROGRESS_DIALOG);
        String errorMessage = error instanceof DetailedError ? (error.getMessage()) : null;
        MessageDialogFragment.newInstance(
                getString(R.string.unfreezing_offer_failed),
                errorMessage,
                getString(R.string.dialog_button_ok),
                null,
                true
        ).show(getChildFragmentManager(), FTAG_UNFREEZE_ERROR_DIALOG);
    }

    /**
     * Same flow as unfreezing, calling the freeze endpoint for the first offer.
     */
    private void freezeOffer() {
        ProgressDialogFragment.newInstance(getString(R.string.freezing_offer_progress_title))
                .show(getChildFragmentManager(), FTAG_FREEZE_PROGRESS_DIALOG);

        long offerId = orderMixedItem.getFirstOfferItem().getId();
        addViewSubscription(torvovioClient.freezeOfferObs(offerId)
                .subscribeOn(torvovioClient.scheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onOfferFrozen(offerId), error -> onFreezeOfferFailed(offerId, error))
        );
    }

    /**
     * Same flow again, calling the delete endpoint for the first offer.
     */
    private void deleteOffer() {
        ProgressDialogFragment.newInstance(getString(R.string.deleting_offer_progress_title))
                .show(getChildFragmentManager(), FTAG_DELETE_OFFER_PROGRESS_DIALOG);

        long offerId = orderMixedItem.getFirstOfferItem().getId();
        addViewSubscription(torvovioClient.deleteOfferObs(offerId)
                .subscribeOn(torvovioClient.scheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onOfferDeleted(offerId), error -> onDeleteOfferFailed(offerId, error))
        );

    }

    void onOfferDeleted(long offerId) {
        Log.i(TAG, "offer " + offerId + " deleted successfully");
        dismissDialog(FTAG_DELETE_OFFER_PROGRESS_DIALOG);
        loadOrder();
    }

    private void onDeleteOfferFailed(long offerId, Throwable error) {
        Log.i(TAG, "offer " + offerId + " delete failed");
        dismissDialog(FTAG_DELETE_OFFER_PROGRESS_DIALOG);
        String errorMessage = error instanceof DetailedError ? (error.getMessage()) : null;
        MessageDialogFragment.newInstance(
                getString(R.string.deleting_offer_failed),
                errorMessage,
                getString(R.string.dialog_button_ok),
                null,
                true
        ).show(getChildFragmentManager(), FTAG_DELETE_OFFER_ERROR_DIALOG);
    }

    void onOfferFrozen(long offerId) {
        Log.i(TAG, "offer " + offerId + " freezed successfully");
        dismissDialog(FTAG_FREEZE_PROGRESS_DIALOG);
        loadOrder();
    }

    private void onFreezeOfferFailed(long offerId, Throwable error) {
        Log.i(TAG, "offer " + offerId + " freezing failed");
        dismissDialog(FTAG_FREEZE_PROGRESS_DIALOG);
        String errorMessage = error instanceof DetailedError ? (error.getMessage()) : null;
        MessageDialogFragment.newInstance(
                getString(R.string.freezing_offer_failed),
                errorMessage,
                getString(R.string.dialog_button_ok),
                null,
                true
        ).show(getChildFragmentManager(), FTAG_FREEZE_ERROR_DIALOG);
    }

    /**
     * Shown through getFragmentManager, not the child manager, unlike the request dialogs.
     */
    private void showHintDialog(@Nullable String title, @NonNull String text) {
        HintDialogFragment
                .newInstance(title, text)
                .show(getFragmentManager(), FTAG_HINT_DIALOG_FRAGMENT);
    }

    private void onCustomerCardClick(View view) {
        CustomerCardActivity.viewCard(getContext(), orderMixedItem.getCustomerId());
    }

    /**
     * Both the tap and long-tap handlers open the linked content in a dialog and report the link
     * as handled.
     */
    private boolean onUnlimitInfoLinkClick(TextView textView, String link) {
        showUnlimitInfoDialog(link);
        return true;
    }

    private boolean onUnlimitInfoLinkLongClick(TextView textView, String link) {
        showUnlimitInfoDialog(link);
        return true;
    }

    private void showUnlimitInfoDialog(String link) {
        ShowHTMLInfoDialogFragment
                .newInstance(link)
                .show(getFragmentManager(), UNLIMIT_INFO_FTAG);
    }

    /**
     * With access, it opens the send screen for this order. Without it, the no-access dialog
     * opens. Each branch logs its own analytics event.
     */
    private void onSendOfferClick(View view) {
        if (hasAccessToSendOffer) {
            SendOfferActivity.start(orderMixedItem.getId(), orderMixedItem.getCustomerName(), getActivity());
            Analytics.logTapSendOfferNoDisable(context);
        } else {
            showSendOfferDialog();
            Analytics.logTapSendOfferDisable(context);
        }
    }

    /**
     * Explains why the offer can't be sent, naming the budget category and region, with a button
     * to top up. It needs data.orderRegion, so it only works after loadOrderRegion. The dialog is
     * created before the listener is set so the lambda can capture it and cancel it.
     */
    @SuppressLint("InflateParams")
    private void showSendOfferDialog() {
        if (getContext() == null) return;

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        SendOfferDialogBinding dialogBinding = DataBindingUtil.inflate(layoutInflater, R.layout.send_offer_dialog, null, false);

        androidx.appcompat.app.AlertDialog
                .Builder sendOfferErrorDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(getContext())
                .setView(dialogBinding.getRoot());

        androidx.appcompat.app.AlertDialog sendOfferErrorDialog = sendOfferErrorDialogBuilder.create();
        dialogBinding.setReason(String.format(getString(R.string.order_is_budget),
                BudgetCategoryExt.budgetWithoutFork(getContext(), data.findBudgetCategoryWithId(orderMixedItem.getBudgetCategory().getId())).toLowerCase(),
                data.getOrderRegion().getName()));
        dialogBinding.setClickListener(v -> onSendOfferRefillClick(sendOfferErrorDialog, v));

        sendOfferErrorDialog.show();
    }

    /**
     * Opens payment for contacts exchange in the order's budget category and closes the no-access
     * dialog.
     */
    public void onSendOfferRefillClick(AlertDialog dialog, View view) {
        PaymentActivity.start(getActivity(), orderMixedItem.getBudgetCategory(), AccessType.ACCESS_TYPE_CONTACTS_EXCHANGE);
        dialog.cancel();
        Analytics.logTapRefillBalanceNoAccess(context);
    }

    /**
     * The only factory that can turn off the offer info part. With false, refreshView hides the
     * offer and refund blocks and shows the link to the offers screen.
     */
    public static OrderFragment newInstance(long orderMixedId, long offerId, boolean showOfferInfoPart) {

        Bundle args = new Bundle();
        args.putLong("EXTRA_ORDER_MIXED_ID", orderMixedId);
        args.putLong(ARG_OFFER_ID, offerId);
        args.putBoolean(ARG_SHOW_OFFER_INFO, showOfferInfoPart);

        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Assigned in onCreateView. refreshView hides it at the start and shows it only for a
     * non-deleted selected offer.
     */
    @Nullable
    private View offerExpirationTimePart;

    /**
     * Redraws the send cost and reschedules its own tick. If a temporary light price has already
     * expired, it reloads and returns, so the server's new prices replace it. For example, base
     * 300 and discounted 200 with the temporary price ending in 90000 ms show 300 struck through,
     * 200 as the real price, and a countdown built from 90000.
     */
    private void updateSendingOfferPriceBlock() {
        Date now = new Date();
        Date tempDate = orderMixedItem.getLightOfferCost() == null ?
                null : orderMixedItem.getLightOfferCost().getExpiryDateOfTemporary();
        if (tempDate != null && tempDate.before(now)) {
            loadOrder();
            return;
        }

        double offerCostDiscounted = orderMixedItem.getOfferCostDiscounted();
        double offerCostBase = orderMixedItem.getOfferCostBase();
        // The cost is shown only for a paid order where either amount is positive. Otherwise both
        // cost views say contacts exchange is free.
        boolean showCost = !orderMixedItem.isFree() && (offerCostBase > 0 || offerCostDiscounted > 0);
        // The base price is struck through only when the discounted price is lower, for example
        // 200 against 300. With equal prices an empty string goes into the template.
        boolean showStricedCost = showCost && offerCostDiscounted < offerCostBase;
        boolean showTimer = tempDate != null && tempDate.after(now);

        String discountExpirationTimerStr = "";
        if (showTimer) {
            discountExpirationTimerStr =
                    getString(R.string.expiry_cost_time_template,
                            StringUtils.formatDurationHHmmSS(tempDate.getTime() - now.getTime())
                    );
        }

        if (showCost) {
            String strikedCost = (showStricedCost) ? Currency.formatNoDecimals(offerCostBase, "\u0420") : "";
            String realCost = Currency.formatNoDecimals(offerCostDiscounted, "\u0420");
            // An active subscription swaps the help icon and grey tint for the subscription icon
            // and color. It also changes the hint that the icon opens.
            @DrawableRes int drawableResId = orderMixedItem.isSubscription() ? R.drawable.ic_pro_24 : R.drawable.ic_help_outline_24dp;
            @ColorRes int textColor = orderMixedItem.isSubscription() ? R.color.subscriptions_color : R.color.icon_tint_grey;
            offerCost.setText(getOfferCostSpanned(realCost, strikedCost, discountExpirationTimerStr, drawableResId, textColor, orderMixedItem.isSubscription()));
            offerCost.setMovementMethod(LinkMovementMethod.getInstance());
            fastCallCost.setText(getOfferCostSpanned(realCost, strikedCost, discountExpirationTimerStr, drawableResId, textColor, orderMixedItem.isSubscription()));
            fastCallCost.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            fastCallCost.setText(R.string.offer_contact_exchange_is_free);
            offerCost.setText(R.string.offer_contact_exchange_is_free);
        }
        // The light price line appears for a paid order whose light price is positive and differs
        // from the main discounted price. For example, 150 against 200 is shown, while 200 against
        // 200 is not.
        showLightOfferBlock = orderMixedItem.getLightOfferCost() != null
                && !orderMixedItem.isFree()
                && orderMixedItem.getLightOfferCost().getDiscountedSum() > 0
                && orderMixedItem.getLightOfferCost().getDiscountedSum() != orderMixedItem.getOfferCostDiscounted();
        if (showLightOfferBlock) {
            String costStr = Currency.formatNoDecimals(orderMixedItem.getLightOfferCost().getDiscountedSum(), "\u0420");
            offerCostLight.setText(
                    getString(R.string.offer_cost_light_template, costStr)
            );
        } else {
            offerCostLight.setVisibility(View.GONE);
        }

        // Removing before posting leaves at most one pending tick. The tick re-posts each second
        // while the temporary price lasts, and once it has passed, the next run takes the reload
        // branch above.
        handler.removeCallbacks(updateSendingOfferPriceBlockIfNeededRunnable);
        if (showTimer) {
            handler.postDelayed(updateSendingOfferPriceBlockIfNeededRunnable, 1000);
        }
    }

    /**
     * Needs both a view and a loaded order, because the tick or onResume can fire before the first
     * load or after the view is gone.
     */
    private void updateSendingOfferPriceBlockIfNeeded() {
        boolean viewExists = getView() != null;
        boolean modelExists = orderMixedItem != null;
        if (viewExists && modelExists) {
            updateSendingOfferPriceBlock();
        }
    }

    /**
     * Fills the cost template with the struck, real and timer strings, parses it as HTML, and adds
     * a tinted drawable at the end. Tapping the drawable opens a hint: a titled balance hint
     * normally, or the untitled subscription text when a subscription is active.
     */
    private Spanned getOfferCostSpanned(String realCost, String strikedCost, String timerReplacementText, @DrawableRes int drawableResId, @ColorRes int resColor, boolean isSubscriptionActive) {
        Spanned spanned = HtmlCompat
                .fromHtml(getString(R.string.offer_contact_exchange_cost_with_discount_template, strikedCost, realCost, timerReplacementText) + "\u2370",
                        null, HTML_TAG_HANDLER
                );
        @StringRes int title = isSubscriptionActive ? R.string.subscriptions_active_text : R.string.dialog_popup_balance_text;
        return SpanUtils.addDrawableToEnd(new SpannableString(spanned), context, drawableResId, resColor, density,
                () -> showHintDialog(isSubscriptionActive ? null : getString(R.string.dialog_popup_balance_title), getString(title)));
    }

    /**
     * For light offers it adds the text saying the light cost can't be used. The hint drawable
     * then opens the light or normal balance explanation.
     */
    private Spanned getCallbackOfferCostSpanned(String costFormatted, boolean isLightOffer) {
        String lightPostfix = isLightOffer ? getString(R.string.nonbreaking_space_select_and_highlight_it) + getString(R.string.light_offer_cost_impossible) : "";
        Spanned spanned = HtmlCompat
                .fromHtml(getString(R.string.callback_offer_cost_template, costFormatted) + lightPostfix + "\u2370",
                        null,
                        HTML_TAG_HANDLER
                );
        @StringRes int descriptionId = isLightOffer
                ? R.string.dialog_popup_balance_hint_light
                : R.string.dialog_popup_balance_hint;
        return SpanUtils.addDrawableToEnd(new SpannableString(spanned),
                context,
                R.drawable.ic_help_outline_24dp,
                density,
                () -> showHintDialog(null, getString(descriptionId))
        );
    }

    /**
     * Matches by tag. Deactivation success returns to the orders list. Unlimit activation success
     * or failure, and refund success, reload the order.
     */
    @Override
    public void onMessageDialogOk(String ftag) {

        if (FTAG_ORDER_DEACTIVATION_SUCCESS_DIALOG.equals(ftag)) {
            OrdersActivity.backToOrders(getContext(), false, Long.MIN_VALUE);
        }
        if (ORDER_ACTIVATION.FAIL_DIALOG.equals(ftag) || ORDER_ACTIVATION.SUCCESS_DIALOG.equals(ftag)) {
            loadOrder();
        }
        if (FTAG_REFUND.SUCCESS_DIALOG.equals(ftag)) {
            loadOrder();
        }
    }

    @Override
    public void onMessageDialogNegative(String ftag) {

    }

    /**
     * Only opens the confirmation dialog. The request starts in onOrderDeactivationConfirmed.
     */
    private void onDeactivateOrderClick(@Nullable View view) {
        OrderDeactivationConfirmDialogFragment.newInstance()
                .show(getChildFragmentManager(), FTAG_ORDER_DEACTIVATION_CONFIRM_DIALOG);
    }

    /**
     * Requests deactivation on the client scheduler and delays the result by 500 ms before
     * handling it on the main thread. The progress dialog is shown before subscribing so the
     * handlers can dismiss it by tag.
     */
    @Override
    public void onOrderDeactivationConfirmed(String ftag) {
        Observable<Object> orderDeactivationObservable = torvovioClient.updateOrderActivationObs(orderMixedItem.getId(), false);

        ProgressDialogFragment
                .newInstance(getString(R.string.order_deactivation_progress_dialog_title))
                .show(getChildFragmentManager(), FTAG_ORDER_DEACTIVATION_PROGRESS_DIALOG);

        addViewSubscription(
                orderDeactivationObservable
                        .subscribeOn(torvovioClient.scheduler())
                        .delay(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onOrderDeactivationSucceeded, this::onOrderDeactivationFailed)
        );
    }

    /**
     * Pressing OK on this dialog goes back to the orders list through onMessageDialogOk.
     */
    private void onOrderDeactivationSucceeded(Object response) {
        dismissDialog(FTAG_ORDER_DEACTIVATION_PROGRESS_DIALOG);
        MessageDialogFragment
                .newInstance(
                        getString(R.string.order_deactivation_success_dialog_title),
                        getString(R.string.order_deactivation_success_dialog_message),
                        getString(R.string.order_deactivation_success_dialog_ok_btn_text),
                        null,
                        false
                )
                .show(getChildFragmentManager(), FTAG_ORDER_DEACTIVATION_SUCCESS_DIALOG);
    }

    /**
     * Shows the server message for a DetailedError, and the generic failure text otherwise.
     */
    private void onOrderDeactivationFailed(Throwable throwable) {
        dismissDialog(FTAG_ORDER_DEACTIVATION_PROGRESS_DIALOG);
        String title = getString(R.string.order_deactivation_fail_dialog_title);
        String message = getString(R.string.order_deactivation_fail_dialog_message);
        MessageDialogFragment.newInstance(title, throwable instanceof DetailedError ? (throwable.getMessage()) : message)
                .show(getChildFragmentManager(), FTAG_ORDER_DEACTIVATION_FAIL_DIALOG);
    }

    /**
     * Decides the send block in order of precedence. Any block on the order or an
     * "order_operation" block on the profile shows the blocked error. If isLimitationsCanPostOffer
     * is set, canPostOffer alone decides. Otherwise it shows the computed limitation reason plus a
     * payment link for the access error code.
     */
    private void showSendingInfoOrError() {
        if (orderMixedItem.getBlockDetails() != null || profileItem.hasBlock("order_operation")) {
            showSendingOfferError(getString(R.string.user_offer_sending_blocked));
            showUserBlockingError();
            return;
        }
        if (orderMixedItem.isLimitationsCanPostOffer()) {
            boolean canPostOffer = orderMixedItem.isCanPostOffer();
            if (canPostOffer) {
                showSendingButtonAndPrice();
            } else {
                showSendingOfferError(orderMixedItem.getOfferAccessErrorMessage());
            }
            return;
        }

        String limitationsOfferReasonFromApi = orderMixedItem.getLimitationsOfferReason();
        String offersAccessErrorCode = orderMixedItem.getOfferAccessErrorCode();
        String limitationsOfferReason = calcLimitationsOffersReason(limitationsOfferReasonFromApi, offersAccessErrorCode);
        showSendingOfferError(limitationsOfferReason);

        long orderWeight = orderMixedItem.getBudgetCategory().getWeight().intValue();
        // Needs the region from loadOrderRegion and the budget category from the loaded list for
        // the link texts.
        String regName = data.getOrderRegion().getName();
        BudgetCategoryItem budgetCategory = data.findBudgetCategoryWithId(orderMixedItem.getBudgetCategory().getId());
        String budget = BudgetCategoryExt.budgetWithoutFork(getContext(), budgetCategory).toLowerCase();

        // Each of the four codes gets its own payment link text. Any other code leaves the link as
        // refreshView reset it. refreshUnlimitBlock runs later in refreshView and sets the link's
        // final visibility from the view state, so only the text chosen here lasts.
        if ("no_budget_category_access".equals(offersAccessErrorCode)) {
            paymentLink.setVisibility(View.VISIBLE);
            paymentLink.setMovementMethod(
                    BetterLinkMovementMethod
                            .getInstance()
            );
            paymentLink.setText(HtmlCompat.fromHtml(getString(R.string.no_budget_category_access_open_payment_link, budget)));
        } else if ("no_region_access".equals(offersAccessErrorCode)) {
            paymentLink.setVisibility(View.VISIBLE);
            paymentLink.setMovementMethod(
                    BetterLinkMovementMethod
                            .getInstance()
            );
            paymentLink.setText(HtmlCompat.fromHtml(getString(R.string.no_region_access_open_payment_link, budget, regName)));
        } else if ("no_budget_category_and_region_access".equals(offersAccessErrorCode)) {
            paymentLink.setVisibility(View.VISIBLE);
            paymentLink.setMovementMethod(
                    BetterLinkMovementMethod
                            .getInstance()
            );
            paymentLink.setText(HtmlCompat.fromHtml(getString(R.string.no_budget_category_and_region_access_open_payment_link, budget, regName)));
        } else if ("not_enough_funds".equals(offersAccessErrorCode)) {
            paymentLink.setVisibility(View.VISIBLE);
            paymentLink.setMovementMethod(
                    BetterLinkMovementMethod
                            .getInstance()
            );
            paymentLink.setText(HtmlCompat.fromHtml(getString(R.string.not_enough_funds_open_payment_link, budget, regName)));
        }

        // Its text is set here, but refreshUnlimitBlock decides whether it is shown.
        activateUnlimitOrOpenPaymentLink.setText(HtmlCompat.fromHtml(getString(R.string.to_send_offer_for_such_orders_activate_unlimit24_or_refill_balance)));
        activateUnlimitOrOpenPaymentLink.setMovementMethod(BetterLinkMovementMethod.getInstance());

    }

    /**
     * Keeps the send button visible but marks access as missing. Tapping it then opens the
     * no-access dialog instead of the send screen. The cost lines give way to the reason text.
     */
    private void showSendingOfferError(String reason) {
        hasAccessToSendOffer = false;
        sendOfferButton.setVisibility(View.VISIBLE);
        offerCannotBeSentError.setVisibility(View.VISIBLE);
        offerCost.setVisibility(View.GONE);
        offerCostLight.setVisibility(View.GONE);
        offerCannotBeSentError.setText(reason);
        offerCannotBeSentError.setVisibility(View.VISIBLE);
    }

    /**
     * The light price line is shown only when the latest price update found a separate light
     * price.
     */
    private void showSendingButtonAndPrice() {
        hasAccessToSendOffer = true;
        offerCannotBeSentError.setVisibility(View.GONE);
        offerCost.setVisibility(View.VISIBLE);
        if (showLightOfferBlock)
            offerCostLight.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the blocked-user message with a working support link.
     */
    private void showUserBlockingError() {
        userBlockedError.setVisibility(View.VISIBLE);
        userBlockedError.setMovementMethod(LinkMovementMethod.getInstance());
        userBlockedError.setText(HtmlCompat.fromHtml(getString(R.string.please_contact_with_techsupport_link)));
    }

    /**
     * Calls from the first confirmed phone in the profile, so it expects at least one. The
     * contractor's region is passed when the profile has one, otherwise null.
     */
    private void startLeadCall(View view) {
        ContactItem contact = ProfileUtils.getConfirmedPhoneContactItems(profileItem.getContacts()).get(0);
        long contactId = contact.getId();
        ProfileItem pi = this.profileItem;
        final String customerRegionName = pi != null && pi.getContractor() != null ?
                pi.getContractor().getRegion() :
                null;
        LeadCallActivity.start(
                offerItem.getLead().getId(),
                contactId,
                contact.getValue(),
                data.customerInfoItem,
                this.getContext(),
                true,
                customerRegionName
        );
    }

    private void refreshUnlimitBlockFromTimer() {
        refreshUnlimitBlock(true);
    }

    /**
     * Uses a time corrected by the unlimit response's sync times, so the unlimit state follows
     * server time. The view state manager turns Data and that time into the visibility flags
     * applied here, and the countdown is updated last.
     */
    private void refreshUnlimitBlock(boolean isFromTimer) {
        Date now = data.unlimitStatusTimeCorrector.correctedNow();
        OrderFragmentViewStateManager viewStateManager = new OrderFragmentViewStateManager(data, now);

        viewModel = viewStateManager.getViewState();
        unlimitActivatedInfo.setVisibility(viewModel.getShouldShowUnlimitActivated() ? View.VISIBLE : View.GONE);
        unlimitActivatedTimer.setVisibility(viewModel.getShouldShowUnlimitActivated() ? View.VISIBLE : View.GONE);
        activateUnlimitInfo.setVisibility(viewModel.getShouldShowUnlimitActivation() ? View.VISIBLE : View.GONE);
        activateUnlimitButton.setVisibility(viewModel.getShouldShowUnlimitActivation() ? View.VISIBLE : View.GONE);
        activateUnlimitOrOpenPaymentLink.setVisibility(viewModel.getShouldShowActivateUnlimitOrFillBalanceLink() ? View.VISIBLE : View.GONE);
        paymentLink.setVisibility(viewModel.getShouldShowOpenPaymentLink() ? View.VISIBLE : View.GONE);
        buyUnlimitLink.setVisibility(viewModel.getShouldShowBuyUnlimitLink() ? View.VISIBLE : View.GONE);

        refreshUnlimitTimer(isFromTimer, now);
    }

    /**
     * Cancels any pending tick first, leaving at most one in the queue. While an activated unlimit
     * has time left, it shows the remaining time and schedules another pass in 1000 ms. For
     * example, an expiry one hour after the corrected time shows one hour remaining.
     */
    private void refreshUnlimitTimer(boolean isFromTimer, Date now) {
        Timber.d("refreshUnlimitTimer");
        handler.removeCallbacks(refreshUnlimitBlockFromTimerRunnable);
        boolean isUnlimitActivated = data.unlimitStatus != null && data.unlimitStatus.getActivated() != null;

        if (isUnlimitActivated) {
            long timerValue = Math.max(data.unlimitStatus.getExpirationDate().getTime() - now.getTime(), 0);
            // Remaining time is clamped at zero. When it reaches zero, the order reloads only when
            // this pass came from the tick, not from refreshView.
            boolean outdated = timerValue <= 0;
            if (outdated) {
                if (isFromTimer) {
                    Timber.i("unlimit timer expired - reloading order");
                    loadOrder();
                }
            } else {
                String timerText = getString(R.string.unlimit_timer_template, StringUtils.formatDurationHHmmSS(timerValue));
                unlimitActivatedTimer.setText(timerText);
                handler.postDelayed(refreshUnlimitBlockFromTimerRunnable, 1000);
            }
        }
    }

    /**
     * Picks a refund time bucket from the remaining milliseconds. Below 60000 it says less than a
     * minute, which also covers a negative remainder. Below 3600000 it says less than an hour.
     * Below 86400000 it gives whole hours, for example 5400000 gives 1. Beyond that it gives whole
     * days, for example 90000000 gives 1. A missing deadline gives an empty string.
     */
    @NonNull
    private String calcRefundExpirationTimeText(Date timeNow) {
        Date orderLeadRefundAvailableUntil = orderMixedItem.getMyOfferInfo().getLeadRefundAvailableUntil();
        if (orderLeadRefundAvailableUntil != null) {
            long refundExpirationTimeMillis = orderLeadRefundAvailableUntil.getTime() - timeNow.getTime();
            if (refundExpirationTimeMillis < 60000) {
                return getString(R.string.refund_available_less_than_one_minute);
            } else if (refundExpirationTimeMillis < 3600000) {
                return getString(R.string.refund_available_less_than_hour);
            } else if (refundExpirationTimeMillis < 86400000) {
                int hours = (int) (refundExpirationTimeMillis / 3600000L);
                return ruRes.getQuantityString(
                        R.plurals.refund_available_n_hours_template,
                        hours,
                        hours
                );
            } else {
                int days = (int) (refundExpirationTimeMillis / 86400000L);
                return ruRes.getQuantityString(
                        R.plurals.refund_available_n_days_template,
                        days,
                        days
                );
            }
        } else {
            return "";
        }
    }

    /**
     * Passes call availability and the order title to the confirmation dialog. The refund request
     * starts only after the user confirms there.
     */
    private void onRefundClick(View view) {
        RefundConfirmationDialogFragment.newInstance(isCallAvailable, orderMixedItem.getTitle())
                .show(getChildFragmentManager(), FTAG_REFUND.CONFIRM_DIALOG);
    }

    /**
     * Title and message were resolved when refreshView set up the listener.
     */
    private void onRefundStatusClick(@Nullable String title, @Nullable String message, View view) {
        MessageDialogFragment.newInstance(
                title,
                message,
                getString(R.string.dialog_button_ok),
                null,
                true
        ).show(getChildFragmentManager(), FTAG_REFUND_STATUS_DIALOG_FRAGMENT);
    }

    /**
     * Acts only on the refund confirmation tag. It refunds the lead of the currently selected
     * offer and handles the result on the main thread.
     */
    @Override
    public void onRefundConfirmationConfirmed(String ftag) {
        DialogFTAGs dialogTag = FTAG_REFUND;
        if (ftag.equals(dialogTag.CONFIRM_DIALOG)) {
            LeadItem lead = offerItem.getLead();
            ProgressDialogFragment
                    .newInstance(getString(R.string.refund_progress_dialog_title))
                    .show(getChildFragmentManager(), dialogTag.PROGRESS_DIALOG);


            addViewSubscription(
                    torvovioClient
                            .refundLead(lead.getId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onRefundSucceeded, this::onRefundFailed)
            );
        }
    }

    @Override
    public void onRefundConfirmationCanceled(String ftag) {

    }

    /**
     * The success dialog is tagged with the refund SUCCESS tag, so pressing OK reloads the order
     * through onMessageDialogOk.
     */
    private void onRefundSucceeded(Object ignored) {
        DialogFTAGs dialogTag = FTAG_REFUND;
        dismissDialog(dialogTag.PROGRESS_DIALOG);
        MessageDialogFragment.newInstance(
                getString(R.string.refund_success_dialog_title),
                getString(R.string.refund_success_dialog_message),
                getString(R.string.dialog_button_ok),
                null,
                true
        ).show(getChildFragmentManager(), dialogTag.SUCCESS_DIALOG);
    }

    /**
     * HumanReadableError turns any error into display text, so the failure dialog always has a
     * message.
     */
    private void onRefundFailed(Throwable error) {
        DialogFTAGs dialogTag = FTAG_REFUND;
        dismissDialog(dialogTag.PROGRESS_DIALOG);

        String errorMessage = HumanReadableError.humanReadableError(getContext(), error);
        MessageDialogFragment.newInstance(
                getString(R.string.refund_failed_dialog_title),
                errorMessage
        ).show(getChildFragmentManager(), dialogTag.FAIL_DIALOG);
    }


    /**
     * Passes this fragment as the listener, so a confirmed number comes back through
     * onNewPhoneConfirmed.
     */
    @Override
    public void onAddNewPhone() {
        AddNewPhoneDialogFragment
                .newInstance(this)
                .show(getFragmentManager(), FTAG_ADD_NEW_PHONE_DIALOG);
    }

    /**
     * With no confirmed phone, it asks for one first. onPhoneUpdated then reloads the profile.
     * Otherwise it lets the user choose which phone to call from.
     */
    @OnClick(R.id.fast_call_to_customer_button)
    public void makeFastCall() {
        Analytics.logOnFastCallButtonPressed(getContext());
        ArrayList<ContactItem> phones = ProfileUtils.getConfirmedPhoneContactItems(profileItem.getContacts());
        if (phones.isEmpty()) {
            // добавим номер в профиль
            AddMainPhoneDialogFragment dialog = AddMainPhoneDialogFragment.newInstance();
            dialog.setOnPhoneUpdatedListener(this);
            dialog.show(getFragmentManager(), FTAG_MAIN_PHONE_ERROR_DIALOG);
        } else {
            showPhoneListDialogFragment();
        }
    }

    /**
     * Looks up the chosen number among the profile's contacts. A number with no matching contact
     * starts no call.
     */
    @Override
    public void onPhoneChecked(@NotNull String fastCallPhoneNumber) {
        ContactItem contactByPhoneNumber = ProfileUtils.getContactItemByPhone(this.profileItem.getContacts(), fastCallPhoneNumber);
        if (contactByPhoneNumber != null) {
            long contactId = contactByPhoneNumber.getId();
            LeadCallActivity.makeFastCall(getContext(), orderMixedId, contactId, data.customerInfoItem, fastCallPhoneNumber);
        }
    }

    /**
     * Reloads so the profile, and with it the confirmed phone list, includes the number just
     * added.
     */
    @Override
    public void onPhoneUpdated() {
        progressBar.setVisibility(View.VISIBLE);
        loadOrder();
    }

    /**
     * The fragment acts as both the phone-chosen and the add-new-phone listener. The list holds
     * only confirmed phones from the current profile.
     */
    private void showPhoneListDialogFragment() {
        PhoneListDialogFragment phoneListDialogFragment = PhoneListDialogFragment.newInstance(
                ProfileUtils.getConfirmedPhoneContactItems(this.profileItem.getContacts()),
                this,
                this
        );
        phoneListDialogFragment.show(this.getFragmentManager(), FTAG_CHOOSE_PHONE_DIALOG);

    }

    /**
     * Opens the order screen for this order, which shows the offers this view left out.
     */
    @OnClick(R.id.show_offers_link)
    public void onShowOffersClick() {
        OrderActivity.start(orderMixedId, getContext());
    }

    /**
     * Snapshot of one load. loadOrder's zip builds it, and each pipeline stage copies it. All
     * fields are final except the region, which is set once at the last stage.
     */
    public static class Data {
        private Region orderRegion;
        public final OrderMixedItem orderMixedItem;
        public final OfferSummaryItem offerSummaryItem;
        public final TimeSyncResponse<CheckUnlimitResult> unlimitStatusTimeSyncResponse;
        public final CheckUnlimitResult unlimitStatus;
        public final TimeCorrector unlimitStatusTimeCorrector;
        public final ProfileItem profileItem;
        public final List<BudgetCategoryItem> allBudgetCategories;
        public final CustomerInfoItem customerInfoItem;

        public Data(OrderMixedItem orderMixedItem, Optional<OfferSummaryItem> offerSummaryItem,
                    TimeSyncResponse<CheckUnlimitResult> unlimitStatusTimeSyncResponse, ProfileItem profileItem,
                    List<BudgetCategoryItem> allBudgetCategories, Optional<CustomerInfoItem> customerInfoItem) {
            this.orderMixedItem = orderMixedItem;
            // Both Optionals become nullable fields, so readers check for null rather than
            // presence.
            this.offerSummaryItem = offerSummaryItem.isPresent() ? offerSummaryItem.get() : null;
            this.unlimitStatusTimeSyncResponse = unlimitStatusTimeSyncResponse;
            // The unlimit status may be null when the response has no value. applyOrderData checks
            // for that before using it.
            this.unlimitStatus = unlimitStatusTimeSyncResponse.getValue();
            // Built from the unlimit response's own server and local sync times.
            // refreshUnlimitBlock uses it so the countdown doesn't depend on the device clock.
            this.unlimitStatusTimeCorrector = new TimeCorrector(
                    unlimitStatusTimeSyncResponse.getServerSyncTime(),
                    unlimitStatusTimeSyncResponse.getLocalSyncTime()
            );
            this.profileItem = profileItem;
            this.allBudgetCategories = allBudgetCategories;
            this.customerInfoItem = customerInfoItem.isPresent() ? customerInfoItem.get() : null;
        }

        /**
         * Linear search that returns the first category with the given id, or null when the loaded
         * list has no such id.
         */
        public BudgetCategoryItem findBudgetCategoryWithId(long id) {
            for (BudgetCategoryItem item : allBudgetCategories) {
                if (item.getId() == id) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Null until loadOrderRegion runs. The send-offer dialog and the payment link texts need
         * it.
         */
        public Region getOrderRegion() {
            return orderRegion;
        }

        public void setOrderRegion(Region region) {
            orderRegion = region;
        }
    }
}
