/*
 * Runs the screen where a user composes and sends an offer for one order: price range, work days,
 * prepayment flags, visit terms and price, convenient dates, contact phone, lead option and an
 * optional expiration time. onCreate binds views and calls loadData, which fetches the profile,
 * keeps its usable phones, then fetches the order. onOrderLoaded builds the validators, fills the
 * form from settings and restores any saved draft for that order. Validators stay silent until the
 * send tap, which checks the phone and validators, builds request parameters and runs one chain:
 * read today's offer count, send with the profile's server time, delete the draft, reload the
 * order for analytics. onPause writes the form back as a draft and stores the expiration
 * preferences.
 */
package ru.torvovio.app.offer.send;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.jakewharton.rxbinding3.widget.RxCompoundButton;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableMaybeObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.UiRequestHelper;
import ru.torvovio.app.Validator;
import ru.torvovio.app.ViewValidatorBinder;
import ru.torvovio.app.abuse.detector.AbuseDetector;
import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.SendOfferOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.authentication.register.ItemMapper;
import ru.torvovio.app.core.settings.PersistentSettings;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.customer.ErrorLogConsumer;
import ru.torvovio.app.database.ContactItem;
import ru.torvovio.app.database.OrderItemV2;
import ru.torvovio.app.database.OrderMixedItem;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.di.module.SwitchFunction;
import ru.torvovio.app.dialogs.DatesChooserFragment;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.dialogs.ShowHTMLInfoDialogFragment;
import ru.torvovio.app.offer.FilledOfferItemExt;
import ru.torvovio.app.offer.OfferSentDialogFragment;
import ru.torvovio.app.offers.ComingDatesFormatter;
import ru.torvovio.app.profile.SettingsActivity;
import ru.torvovio.app.recommendations.SimilarOrdersInfoActivity;
import ru.torvovio.app.regions.RegionsDirectoryV2;
import ru.torvovio.app.room.offer.FilledOfferItemNew;
import ru.torvovio.app.room.offer.FilledOfferRepository;
import ru.torvovio.app.utils.Currency;
import ru.torvovio.app.utils.EditTextExt;
import ru.torvovio.app.utils.KeyboardUtils;
import ru.torvovio.app.utils.NumberUtils;
import ru.torvovio.app.utils.PhoneUtils;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.ViewUtils;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.utils.date.LocalizedDateFormatter;
import ru.torvovio.app.utils.ui.analytics.OnTrackEventCompoundCheckedChangeListener;
import ru.torvovio.app.utils.ui.analytics.OnTrackEventFocusChangeListener;
import ru.torvovio.app.view.base.activity.BaseActivity;
import ru.torvovio.app.view.custom.HintDialogFragment;

import timber.log.Timber;

/**
 * Listens to the dates chooser, whose chosen dates replace comingDates, and to message dialogs,
 * whose buttons are told apart by fragment tag.
 */
public class SendOfferActivity extends BaseActivity implements
        DatesChooserFragment.Listener,
        MessageDialogFragment.Listener {

    // Log tag
    private static final String TAG = "SendOfferActivity";

    // FTAG
    public static final String FTAG_HOW_TO_FILL_ADDITIONAL_INFO =
            "FTAG_HOW_TO_FILL_ADDITIONAL_INFO";
    /**
     * Tag of the dialog sendOffer shows when no phone is checked; onMessageDialogOk and
     * onMessageDialogNegative act only for this tag.
     */
    public static final String FTAG_MAIN_PHONE_ERROR_DIALOG = "FTAG_MAIN_PHONE_ERROR_DIALOG";
    /**
     * Tag under which sendOffer shows the progress dialog; onOfferSent and onOfferSendError
     * dismiss it by this tag.
     */
    public static final String FTAG_PROGRESS_DIALOG = "FTAG_PROGRESS_DIALOG";
    public static final String FTAG_DATES_CHOOSER_FRAG = "FTAG_DATES_CHOOSER_FRAG";
    public static final String FTAG_ERROR_DIALOG = "FTAG_ERROR_DIALOG";
    /**
     * Tag for the dialog shown in place of the similar-orders screen once the daily count reaches
     * MAX_DAILY_OFFERS_NUMBER.
     */
    public static final String FTAG_OFFER_SENT_DIALOG = "FTAG_OFFER_SENT_DIALOG";

    private final String FTAG_HINT_DIALOG_FRAGMENT = "FTAG_HINT_DIALOG_FRAGMENT";

    // Extras 入力パラメータ
    public static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";
    /**
     * Both extras are written by start(); onCreate reads the order id with a default of 0 and puts
     * the name straight into the customer name view.
     */
    public static final String EXTRA_CUSTOMER_NAME = "EXTRA_CUSTOMER_NAME";

    // Extras for saved instance state
    public static final String EXTRA_SELECTED_COMING_DATES = "EXTRA_SELECTED_COMING_DATES";

    /**
     * Compared in onOfferSent with a count that already includes the offer just sent: with 3 sent
     * earlier today the count becomes 4 and the similar-orders screen opens; with 4 earlier it
     * becomes 5 and the sent dialog is shown.
     */
    public static final int MAX_DAILY_OFFERS_NUMBER = 5;

    /**
     * Local asset page that onHowToFillClick opens in an HTML info dialog.
     */
    private final String HOW_TO_FILL_ADDITIONAL_INFO_URL =
            "file:///android_asset/how_to_fill_additional_info.html";

    /**
     * Injected fields are filled by the application component in onCreate, before any of them is
     * read there.
     */
    @Inject
    public TorvovioClient torvovioClient;

    /**
     * Holds defaults that carry over between visits: coming terms, last chosen phone, and the
     * expiration days, hours and unlimited flag.
     */
    @Inject
    public Settings settings;

    /**
     * Told about each send that completes, with profile id, order id and the profile's server
     * time.
     */
    @Inject
    public AbuseDetector abuseDetector;

    /**
     * Its sent-offer counter is raised in onOfferSent.
     */
    @Inject
    public PersistentSettings persistentSettings;

    /**
     * Stores one draft per order id: read by prefill, written by onPause while no offer has been
     * sent, deleted inside the send chain.
     */
    @Inject
    public FilledOfferRepository filledOfferRepository;

    /**
     * Used only to turn the reloaded order's region id into a name for analytics.
     */
    @Inject
    public RegionsDirectoryV2 regionsDirectoryV2;

    // ****************** UI Components ******************

    public Handler handler;
    /**
     * Price fields are read with getLong on send, which parses with no fallback, so the price
     * validators must have passed first.
     */
    private EditText minPrice;
    private EditText maxPrice;
    /**
     * Work-day fields are read as 0 when empty via getLongOrZero, but the validators still require
     * both to be positive and ordered.
     */
    private EditText minDays;
    private EditText maxDays;
    /**
     * Both prepayment boxes are worded as "without prepay", so the saved and sent flags are their
     * negation: checked means prepay false.
     */
    private CheckBox workStartWithoutPrepayCheckbox;
    private CheckBox materialDeliveryWithoutPrepayCheckbox;
    /**
     * Checked maps to COMING_TERMS_VISIT_BY_ME and unchecked to COMING_TERMS_VISIT_BY_EMPLOYEE, in
     * sendOffer, onPause and prefill alike.
     */
    private CheckBox personalVisit;
    /**
     * Drives the visibility of comingPrice and its currency and makes the price required; the
     * price is sent only while this is checked.
     */
    private CheckBox comingPaid;
    private EditText comingPrice;
    private TextView comingPriceCurrency;
    private TextView comingPriceValidatorView;
    private TextView customerName;
    private EditText additionalInfo;
    private TextView howToFillAdditionalInfoLink;
    private Button sendOfferButton;
    private TextView comingDatesButton;
    private TextView comingDatesList;
    private TextView comingDatesValidatorView;
    /**
     * Filled by updateUI with one generated radio button per usable phone; each button's tag is
     * its ContactItem, which later code casts back.
     */
    private RadioGroup phonesRadioGroup;
    private ScrollView scrollView;
    /**
     * Loading progress, retry block and scroll view form three states, loading, failed and loaded,
     * switched by onCreate, onOrderLoadError and onOrderLoaded.
     */
    private ProgressBar loadingProgress;
    private View retryPart;
    private EditText expirationDays;
    private TextView expirationDaysLabel;
    private EditText expirationHours;
    private TextView expirationHoursLabel;
    private TextView expirationTimeValidatorView;
    /**
     * While checked, the expiration fields show, their validators apply, and their values are
     * added to the request.
     */
    private CheckBox offerTimeLimited;
    /**
     * Shown only when handleOfferCost finds two distinct paid prices to choose between.
     */
    private LinearLayout sendingOfferOptionBlock;
    private TextView offerOptionDealCost;
    private TextView offerOptionMeetCost;
    private RadioGroup offerLeadOptions;

    private TextView priceValidatorView;
    private TextView daysValidatorView;

    // ****************** Data ******************
    private long orderId;
    /**
     * Set only after the order loads; onPause saves nothing before that, so an unloaded, empty
     * form never overwrites a stored draft.
     */
    private boolean wasLoaded;
    /**
     * Once true, onPause stops writing drafts, since the draft was deleted as part of the send.
     */
    private boolean offerSent;
    /**
     * Seeded from the server count in the send chain and raised by one on success; onOfferSent
     * compares it with MAX_DAILY_OFFERS_NUMBER.
     */
    private int dailyOffersNumber = 0;
    /**
     * Set in loadOrderFromProfile; its id and server time are read when the offer succeeds or
     * fails.
     */
    private ProfileItem profileItem;
    /**
     * Starts empty so updateUI builds no buttons before a profile arrives; replaced by the
     * filtered list from loadOrderFromProfile.
     */
    private List<ContactItem> phones = Collections.emptyList();
    /**
     * Seeded from settings in onCreate and recomputed from the personal visit box on every send.
     */
    private long comingTerms = 0;
    /**
     * Set in sendOffer from the lead option and read back by onOfferSent for analytics.
     */
    private boolean isLightOffer = false;


    // Form Data Source
    private BehaviorSubject<TreeSet<Date>> comingDates = BehaviorSubject.createDefault(new TreeSet<>());

    // Formatter
    public LocalizedDateFormatter SELECTED_DATE_FORMAT;

    // ****************** Business Logic / Validations ****************
    @Nullable
    private OrderItemV2 orderItem;
    /**
     * Created in setupValidators, so it is null until the order loads; the send button's click
     * listener is attached only afterwards, in updateUI.
     */
    private ViewValidatorBinder binder;

    /**
     * Throws NumberFormatException on empty or non-numeric text; callers use it only for fields a
     * validator requires to be filled.
     */
    private long getLong(EditText editText) {
        return Long.parseLong(editText.getText().toString());
    }

    /**
     * Empty text gives 0 instead of throwing; non-numeric text still throws.
     */
    private long getLongOrZero(@NonNull EditText editText) {
        if (TextUtils.isEmpty(editText.getText())) return 0L;
        return Long.parseLong(editText.getText().toString());
    }

    /**
     * Matches the id RadioGroup.getCheckedRadioButtonId returns when no button is checked.
     */
    public static final int CHECKED_RADIOBUTTON_NOT_FOUND = -1;

    /**
     * Upper bound for the offer's expiration days, taken from the loaded order; with no order it
     * yields -1.
     */
    private int getValidUntilDaysValue() {
        int minExpirationDays = orderItem == null ? 0 : orderItem.getValidUntilDays();

        int minExpirationHours = 0;
        if (!TextUtils.isEmpty(expirationHours.getText())) {
            minExpirationHours = Integer.parseInt(expirationHours.getText().toString());
        }

        // The bound is one below the order's validity: an order valid for 10 days allows at most 9
        // expiration days.
        return minExpirationDays - 1;
    }

    /**
     * Decides whether the user may choose between the full and the light offer, and fills in both
     * price labels.
     */
    private void handleOfferCost(OrderItemV2 order) {
        // The choice is offered only for a non-free order whose light price is positive and
        // differs from the full price: light 150 against full 300 shows the block, while equal
        // prices or a light price of 0 hide it.
        boolean allowToSelectOfferType = order.getLightOfferCost() != null
                && !order.isFree()
                && order.getLightOfferCost().getDiscountedSum() > 0
                && order.getOfferCost() != null
                && order.getLightOfferCost().getDiscountedSum() != order.getOfferCost().getDiscountedSum();
        sendingOfferOptionBlock.setVisibility(allowToSelectOfferType ? View.VISIBLE : View.GONE);

        // Contact Cost
        if (order.getOfferCost() != null) {
            double paidSum = order.getOfferCost().getDiscountedSum();
            double baseSum = order.getOfferCost().getBaseSum();
            // Paid means the order is not free and at least one sum is positive; discounted means
            // the paid sum is below the base.
            boolean isPaidOffer = !order.isFree() && (baseSum > 0 || paidSum > 0);
            boolean isDiscounted = isPaidOffer && paidSum < baseSum;
            if (isPaidOffer) {
                // Base 500 and paid 300 fill the template with both formatted sums; base 300 and
                // paid 300 pass an empty base, so only the paid sum shows.
                String baseCost = isDiscounted ? Currency.formatNoDecimals(baseSum, "\u0420") : "";
                String discount = Currency.formatNoDecimals(paidSum, "\u0420");
                String text = getString(R.string.offer_contact_exchange_cost_with_discount_short_template, baseCost, discount);
                offerOptionDealCost.setText(HtmlCompat.fromHtml(text));
            } else {
                offerOptionDealCost.setText(R.string.offer_contact_exchange_is_free);
            }
        }

        // Light Cost
        if (order.getLightOfferCost() != null) {
            // The light price label is set whenever a light cost exists, even when the block
            // holding it is hidden.
            offerOptionMeetCost.setText(getString(R.string.sending_offer_option_cost_template,
                    Currency.formatNoDecimals(order.getLightOfferCost().getDiscountedSum(), "\u0420")));
        }

    }

    /**
     * Runs in loadData's flatMap on the thread that emitted the profile, so both fields are
     * written before observeOn moves the order to the main thread.
     */
    private ObservableSource<OrderItemV2> loadOrderFromProfile(ProfileItem profile) {
        profileItem = profile;
        List<ContactItem> phones = new ArrayList<>();
        for (ContactItem contact : profile.getContacts()) {
            // Keeps contacts that are phone or wired, confirmed and not rejected, in the profile's
            // order, so the first one kept becomes the default choice in updateUI.
            if (contact.isPhoneOrWired() && contact.isConfirmed() && !contact.isRejected())
                phones.add(contact);
        }
        this.phones = phones;

        return torvovioClient.getOrderV2(orderId);
    }

    /**
     * Success branch of loadData, on the main thread; the order of the steps below matters.
     */
    private void onOrderLoaded(OrderItemV2 order) {
        this.orderItem = order;
        handleOfferCost(order);

        // Must follow the orderItem assignment, because the expiration bound is read from it, and
        // precede updateUI and prefill, so the bound streams see the values those steps set.
        setupValidators();
        wasLoaded = true;
        loadingProgress.setVisibility(View.INVISIBLE);
        retryPart.setVisibility(View.INVISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        // updateUI rebuilds the phone buttons that prefill then reselects, so prefill must come
        // after it.
        updateUI();
        prefill();

        // show keyboard for the min price field
        KeyboardUtils.showKeyboard(handler, minPrice);
    }

    /**
     * Shows the retry block instead of the form; the retry button calls loadData again.
     */
    private void onOrderLoadError(Throwable e) {
        Timber.e(e);
        loadingProgress.setVisibility(View.INVISIBLE);
        retryPart.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
    }

    private void onRetryClick(View v) {
        loadData();
    }

    /**
     * Opens a hint dialog with the refund title and text, from the info icon next to the
     * full-offer option.
     */
    private void onRefundInfoClick(View view) {
        String refundHelpTitle = getString(R.string.dialog_popup_balance_title);
        String refundHelpText = getString(R.string.dialog_popup_refund_text);
        showHintDialog(refundHelpTitle, refundHelpText);
    }

    /**
     * Together with testOfferText, drops min-price texts that are blank after trimming, so the
     * send-button stream waits for real input.
     */
    public static String trimText(CharSequence symbols) {
        return symbols.toString().trim();
    }

    public static boolean testOfferText(String symbols) {
        return !TextUtils.isEmpty(symbols);
    }

    public static String trimValue(CharSequence s) {
        return s.toString().trim();
    }

    public static Boolean combineOfferTexts(String minPrice, String maxPrice) {
        return true;
    }

    /**
     * Called from the stream built in onCreate; sendOffer also toggles the button around its
     * checks and the request.
     */
    private void setSendButtonEnabled(Boolean enable) {
        sendOfferButton.setEnabled(enable);
    }

    public static void logInsertSuccess() {
        Timber.d("%s - insertFilledOfferItem success", TAG);
    }


    private void setDailyOffersNumber(Integer number) {
        dailyOffersNumber = number;
    }

    /**
     * Runs after today's offer count arrives, so the profile request starts only then; the profile
     * is needed for its server time.
     */
    private ObservableSource<ProfileItem> fetchProfile(Integer result) {
        return torvovioClient.getProfileObs();
    }

    public static CompletableSource sendOfferWith(SendOfferActivity activity, SendOfferOperation.Params offerParams, ProfileItem profile) {
        return activity.sendOfferWith(offerParams, profile);
    }

    /**
     * Stamps the profile's server time onto the parameters before they are sent for this order.
     */
    private CompletableSource sendOfferWith(SendOfferOperation.Params offerParams, ProfileItem profile) {
        offerParams.setServerTime(profile.getServerTime());
        return torvovioClient.sendOfferObs(orderId, offerParams);
    }

    private void incrementDailyOffersNumber() {
        dailyOffersNumber++;
    }

    /**
     * IllegalStateException is logged instead of thrown, so the chain still goes on to delete the
     * draft and report success.
     */
    private void notifyAbuseDetector() {
        try {
            abuseDetector.onOfferSent(this, profileItem.getProfileId(), orderId, profileItem.getServerTime().getTime());
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    /**
     * Runs on the main thread once the send, the draft deletion and the order reload have all
     * finished.
     */
    private void onOfferSent(OrderMixedItem orderFromServer) {
        offerSent = true;
        persistentSettings.incOffersSentCount();
        // The progress dialog is dismissed before any navigation or dialog below.
        dismissDialog(FTAG_PROGRESS_DIALOG);

        // Analytics
        String regionName = regionsDirectoryV2.getRegionById(orderFromServer.getRegionId()).getName();
        // Section and free flag come from the reloaded order, together with the light flag set in
        // sendOffer.
        String section = orderFromServer.getBudgetCategory().getTitle();
        boolean isFreeOrder = !orderFromServer.isPaidOrder();
        Analytics.logOfferSent(getApplicationContext(), profileItem.getProfileId(),
                regionName, section, isFreeOrder, isLightOffer);

        // Below the limit the similar-orders screen opens with the count and this screen closes;
        // at or above it the sent dialog appears over this screen.
        if (dailyOffersNumber < MAX_DAILY_OFFERS_NUMBER) {
            SimilarOrdersInfoActivity.start(getContext(), orderId, dailyOffersNumber);
            finish();
        } else {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            DialogFragment dialog = OfferSentDialogFragment.newInstance();
            dialog.show(ft, FTAG_OFFER_SENT_DIALOG);
        }
        // Re-enabled because sendOffer disabled it; this matters when the sent dialog keeps the
        // screen open.
        sendOfferButton.setEnabled(true);
    }

    /**
     * Any failure in the send chain lands here, whether in the count, profile, send, draft
     * deletion or order reload.
     */
    private void onOfferSendError(Throwable e) {
        Timber.e(e, "offer sending failed");
        sendOfferButton.setEnabled(true);
        // Analytics
        Analytics.logOfferSentFailed(getApplicationContext(), orderId, profileItem.getProfileId());
        dismissDialog(FTAG_PROGRESS_DIALOG);
        // A DetailedError's own message is shown to the user; any other error shows the generic
        // failure text.
        if (e instanceof DetailedError) {
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(
                    getString(R.string.error_dialog_title),
                    e.getMessage(),
                    getString(R.string.dialog_button_ok),
                    null,
                    true
            );
            dialog.show(getSupportFragmentManager(), FTAG_ERROR_DIALOG);
        } else {
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(
                    getString(R.string.error_dialog_title),
                    getString(R.string.sending_offer_failed),
                    getString(R.string.dialog_button_ok),
                    null,
                    true
            );
            dialog.show(getSupportFragmentManager(), FTAG_ERROR_DIALOG);
        }
    }

    /**
     * Tracks which lead option was picked; other ids are ignored.
     */
    private void onOfferLeadChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.sending_offer_option_deal) {
            Analytics.trackEvent(getContext(), "выбрал_лид_договоренность_с_заказчиком");
        } else if (checkedId == R.id.sending_offer_option_meet) {
            Analytics.trackEvent(getContext(), "выбрал_лид_общение_с_заказчиком");
        }
    }

    /**
     * Same test as isNonPositiveNumber, but declared to throw Exception; it backs the max-days
     * check.
     */
    private static Boolean isNonPositiveNumberAlt(CharSequence s) throws Exception {
        return NumberUtils.isValidLong(s) && NumberUtils.parseLongOrDef(s, Long.MIN_VALUE) <= 0;
    }

    // Validation

    public static Boolean isNonPositiveNumber(CharSequence s) {
        // True only for text that isValidLong accepts and that parses to 0 or less, such as "0" or
        // "-3"; text isValidLong rejects never fails here.
        return NumberUtils.isValidLong(s) && NumberUtils.parseLongOrDef(s, Long.MIN_VALUE) <= 0;
    }

    /**
     * Reads the max-days field's current text rather than its argument; 1000 fails and 999 passes.
     */
    private Boolean isMaxDaysTooLarge(final CharSequence maxDaysText) {
        long maxD = NumberUtils.parseLongOrDef(maxDays.getText(), Long.MIN_VALUE);
        return maxD > 999;
    }

    /**
     * Both values must be valid longs; min 5 and max 3 fails, while min 3 and max 5 or equal
     * values pass.
     */
    public static Boolean isSecondLessThanFirst(Pair<CharSequence, CharSequence> pair) {
        return NumberUtils.isValidLong(pair.second)
                && NumberUtils.isValidLong(pair.first)
                && NumberUtils.parseLongOrDef(pair.second, Long.MIN_VALUE)
                < NumberUtils.parseLongOrDef(pair.first, Long.MIN_VALUE);
    }

    /**
     * Fails when coming paid is checked and the price text is empty.
     */
    public static Boolean isFirstSetAndSecondEmpty(Pair<Boolean, CharSequence> pair) {
        return pair.first && StringUtils.isEmptyOrNull(pair.second);
    }

    /**
     * Fails when coming paid is checked and the price parses to 0 or less; an empty price is left
     * to isFirstSetAndSecondEmpty.
     */
    public static Boolean isFlaggedZeroOrLess(Pair<Boolean, CharSequence> pair) {
        return pair.first
                && NumberUtils.isValidLong(pair.second)
                && NumberUtils.parseLongOrDef(pair.second, Long.MIN_VALUE) <= 0;
    }

    /**
     * INVISIBLE keeps the price's space in the layout; the keyboard opens for the price after a
     * 100 ms delay, or closes when the box is cleared.
     */
    private void toggleComingPrice(Boolean control) {
        int visibility = control ? View.VISIBLE : View.INVISIBLE;
        comingPrice.setVisibility(visibility);
        comingPriceCurrency.setVisibility(visibility);
        if (control) {
            KeyboardUtils.showKeyboardWithDelay(handler, comingPrice, 100);
        } else {
            KeyboardUtils.hideKeyboard(comingPrice);
        }
    }

    /**
     * Uses GONE, unlike toggleComingPrice, so hidden expiration fields take no space.
     */
    public static Integer toVisibility(Boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    /**
     * Fails only when the offer is limited and both days and hours are empty; either one is enough
     * to pass.
     */
    public static Boolean isExpirationEmpty(OfferExpirationTime time) {
        return time.getLimited()
                && StringUtils.isEmptyOrNull(time.getDays())
                && StringUtils.isEmptyOrNull(time.getHours());
    }

    /**
     * Hours above 24 fail while limited: 25 fails, 24 passes.
     */
    public static Boolean isHoursTooLarge(OfferExpirationTime time) {
        return time.getLimited() && NumberUtils.isValidLong(time.getHours())
                && NumberUtils.parseLongOrDef(time.getHours(), Long.MIN_VALUE) > 24;
    }

    /**
     * Hours of 0 or less fail while limited; empty hours pass here.
     */
    public static Boolean isHoursNotPositive(OfferExpirationTime time) {
        return time.getLimited() && NumberUtils.isValidLong(time.getHours())
                && NumberUtils.parseLongOrDef(time.getHours(), Long.MIN_VALUE) <= 0;
    }

    /**
     * Days of 0 or less fail while limited; empty days pass here.
     */
    public static Boolean isDaysNotPositive(OfferExpirationTime time) {
        return time.getLimited() && NumberUtils.isValidLong(time.getDays())
                && NumberUtils.parseLongOrDef(time.getDays(), Long.MIN_VALUE) <= 0;
    }

    /**
     * Days above 99 fail while limited: 100 fails, 99 passes.
     */
    public static Boolean isDaysTooLarge(OfferExpirationTime time) {
        return time.getLimited() && NumberUtils.isValidLong(time.getDays())
                && NumberUtils.parseLongOrDef(time.getDays(), Long.MIN_VALUE) > 99;
    }

    /**
     * Receives each state of the time-limited box, the initial one included, and tracks an event
     * only when it is checked.
     */
    private void trackExpirationSet(Boolean nonEmpty) {
        if (nonEmpty)
            Analytics.trackEvent(getContext(), "установил_срок_действия_предложения");
    }

    /**
     * Switches the box label between its two strings by whether it is checked.
     */
    private void updateOfferTimeLimitedText(Boolean valid) {
        int res = valid ? R.string.offer_valid : R.string.set_offer_valid;
        offerTimeLimited.setText(getString(res));
    }

    /**
     * Fails when the max price is at least 100 times the min price, using whole-number division.
     */
    public static Boolean isRatioAtLeast100(Pair<CharSequence, CharSequence> pair) {
        CharSequence minPriceStr = pair.first;
        CharSequence maxPriceStr = pair.second;
        if (!NumberUtils.isValidLong(minPriceStr) || !NumberUtils.isValidLong(maxPriceStr)) return false;
        long minPriceValue = NumberUtils.parseLongOrDef(minPriceStr, Long.MIN_VALUE);
        long maxPriceValue = NumberUtils.parseLongOrDef(maxPriceStr, Long.MIN_VALUE);
        // a zero min price is reported by its own validator
        if (minPriceValue == 0) return false;

        // Min 10 and max 999 gives 99 and passes; max 1000 gives 100 and fails. A negative min
        // gives a negative ratio and passes here.
        long ratio = maxPriceValue / minPriceValue;
        return ratio >= 100L;
    }

    /**
     * Fails when the min price exceeds the max, both being valid longs: 500 and 400 fails, equal
     * prices pass.
     */
    public static Boolean isFirstGreaterThanSecond(Pair<CharSequence, CharSequence> pair) {
        CharSequence minPriceStr = pair.first;
        CharSequence maxPriceStr = pair.second;
        if (!NumberUtils.isValidLong(minPriceStr) || !NumberUtils.isValidLong(maxPriceStr)) return false;
        long minPriceValue = NumberUtils.parseLongOrDef(minPriceStr, Long.MIN_VALUE);
        long maxPriceValue = NumberUtils.parseLongOrDef(maxPriceStr, Long.MIN_VALUE);
        return minPriceValue > maxPriceValue;
    }

    /**
     * Fails for a valid long of 0 or below; text isValidLong rejects is left to the empty-field
     * check.
     */
    public static Boolean isZeroOrBelow(CharSequence price) {
        if (!NumberUtils.isValidLong(price)) return false;
        long minPriceValue = NumberUtils.parseLongOrDef(price, Long.MIN_VALUE);
        return minPriceValue <= 0;
    }

    private void onHowToFillClick(View view) {
        DialogFragment fragment = ShowHTMLInfoDialogFragment.newInstance(HOW_TO_FILL_ADDITIONAL_INFO_URL);
        fragment.show(getSupportFragmentManager(), FTAG_HOW_TO_FILL_ADDITIONAL_INFO);
    }

    /**
     * Remembers the chosen phone's value so prefill can reselect it on the next visit.
     */
    private void onPhoneSelected(RadioGroup group, int checkedId) {
        RadioButton radioButton = phonesRadioGroup.findViewById(checkedId);
        ContactItem contactItem = (ContactItem) radioButton.getTag();
        settings.setLastSelectedPhoneForSendingOffer(contactItem.getValue());
    }


    /**
     * Tracks the tap, then starts sendOffer.
     */
    private void onSendOfferClick(View view) {
        Analytics.trackEvent(getContext(), "нажал_отправить_предложение");
        sendOffer();
    }

    private void onPickDatesClick(View view) {
        pickComingDates();
    }

    /**
     * Fetches the profile and then the order in one subscription off the main thread; results come
     * back on the main thread.
     */
    private void loadData() {
        Disposable loadDataLoop = torvovioClient.getProfileObs()
                .subscribeOn(torvovioClient.scheduler())
                .flatMap(this::loadOrderFromProfile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrderLoaded, this::onOrderLoadError);
        addDisposable(loadDataLoop);
    }

    /**
     * Opens the chooser preset with the dates currently held in comingDates.
     */
    private void pickComingDates() {
        DialogFragment dialog = DatesChooserFragment.newInstance(comingDates.getValue());
        dialog.show(getSupportFragmentManager(), FTAG_DATES_CHOOSER_FRAG);
    }

    /**
     * Restores a saved draft for this order, if there is one, and reselects the phone used last
     * time.
     */
    private void prefill() {
        addDisposable(filledOfferRepository.getFilledOfferItem(orderId)
                .subscribeOn(torvovioClient.scheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableMaybeObserver<FilledOfferItemNew>() {
                    // Runs on the main thread; every field set here feeds the validator streams
                    // already bound in setupValidators, with validation still off.
                    @Override
                    public void onSuccess(FilledOfferItemNew item) {
                        // Fill from database
                        EditTextExt.setLong(minPrice, item.getMinPrice());
                        EditTextExt.setLong(maxPrice, item.getMaxPrice());
                        ArrayList<Date> filledDates = FilledOfferItemExt.getComingDatesNew(item);

                        // The TreeSet sorts the restored dates and drops duplicates before they
                        // replace the current set.
                        comingDates.onNext(new TreeSet<>(filledDates));
                        updateComingDates();
                        // Stored prepay flags are negated back into the "without prepay" boxes.
                        workStartWithoutPrepayCheckbox.setChecked(!item.isPrepayForServices());
                        materialDeliveryWithoutPrepayCheckbox.setChecked(!item.isPrepayForMaterials());
                        comingPaid.setChecked(item.isComingPaid());
                        EditTextExt.setLong(comingPrice, item.getComingPrice());
                        EditTextExt.setLong(minDays, item.getWorkDaysMin());
                        EditTextExt.setLong(maxDays, item.getWorkDaysMax());
                        EditTextExt.setString(additionalInfo, item.getAdditionalInfo());
                        boolean isPersonalVisit = item.getComingTerms() == SendOfferOperation.COMING_TERMS_VISIT_BY_ME;
                        personalVisit.setChecked(isPersonalVisit);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                    }

                    // Completing without a value means no draft was stored for this order.
                    @Override
                    public void onComplete() {
                        Timber.d("%s - filled offer not found", TAG);
                    }
                })
        );

        // try select last succedded phone if possible:
        for (int i = 0; i < phonesRadioGroup.getChildCount(); i++) {
            // Runs right away, without waiting for the draft; when the checked button changes,
            // onPhoneSelected stores the same value again.
            RadioButton rb = (RadioButton) phonesRadioGroup.getChildAt(i);
            if (((ContactItem) rb.getTag()).getValue().equals(settings.getLastSelectedPhoneForSendingOffer())) {
                rb.setChecked(true);
            }
        }
    }

    /**
     * Handles the send tap: phone check, validation, parameter building, then the send chain.
     */
    private void sendOffer() {
        // firm check phones:

        // если ничего не выбрано, то окошко выберите телефон
        if (phonesRadioGroup.getCheckedRadioButtonId() == CHECKED_RADIOBUTTON_NOT_FOUND) {
            // Show alert
            MessageDialogFragment dialog = MessageDialogFragment.newInstance(
                    getString(R.string.error_dialog_title),
                    getString(R.string.phone_filed_not_filled_text),
                    getString(R.string.phone_filed_not_filled),
                    getString(R.string.dialog_button_cancel),
                    true,
                    true
            );
            // Stops before anything else; the dialog's OK opens the phone section of settings.
            dialog.show(getSupportFragmentManager(), FTAG_MAIN_PHONE_ERROR_DIALOG);
            return;
        }

        // Freeze Send button
        sendOfferButton.setEnabled(false);
        // Turning validation on here is what first makes errors visible; the first failing
        // validator is scrolled into view and the button freed again.
        binder.enableValidation(true);
        Validator failedValidator = binder.firstFailedValidator();
        if (failedValidator != null) {
            binder.scrollTo(failedValidator, scrollView, handler, R.id.scrollview);
            sendOfferButton.setEnabled(true);
            return;
        }
        // Shown before the request and dismissed in onOfferSent or onOfferSendError.
        ProgressDialogFragment progressDialog = ProgressDialogFragment
                .newInstance(getString(R.string.sending_offer_progress_title));
        progressDialog.show(getSupportFragmentManager(), FTAG_PROGRESS_DIALOG);

        SendOfferOperation.Params offerParams = new SendOfferOperation.Params();
        // Prices are read strictly, since the validators above require both; days fall back to 0
        // when empty.
        offerParams.setMinPrice(getLong(minPrice));
        offerParams.setMaxPrice(getLong(maxPrice));
        offerParams.setMinDays(getLongOrZero(minDays));
        offerParams.setMaxDays(getLongOrZero(maxDays));
        offerParams.setPrepayForServices(!workStartWithoutPrepayCheckbox.isChecked());
        offerParams.setPrepayForMaterials(!materialDeliveryWithoutPrepayCheckbox.isChecked());

        // Full offer when the deal option is checked, light otherwise, including when neither is
        // checked.
        int selectedOfferId = ((RadioButton) findViewById(R.id.sending_offer_option_deal)).isChecked() ? 0 : 1;
        isLightOffer = selectedOfferId == 1;
        offerParams.setIsLightVersion(isLightOffer);

        // The chosen terms are also saved to settings, where onCreate reads them as the next
        // default.
        comingTerms = personalVisit.isChecked() ? SendOfferOperation.COMING_TERMS_VISIT_BY_ME : SendOfferOperation.COMING_TERMS_VISIT_BY_EMPLOYEE;
        offerParams.setComingTerms(comingTerms);
        settings.setComingTermsVisitBy(comingTerms);
        // The coming price is read strictly only when paid is checked, which is when the coming
        // price validators require it.
        if (comingPaid.isChecked()) {
            offerParams.setComingPrice(getLong(comingPrice));
        }

        // The contact id comes from the checked button's ContactItem tag.
        int selectedPhoneRadioId = phonesRadioGroup.getCheckedRadioButtonId();
        if (selectedPhoneRadioId != CHECKED_RADIOBUTTON_NOT_FOUND) {
            RadioButton selectedPhone = phonesRadioGroup.findViewById(selectedPhoneRadioId);
            offerParams.setContactId(((ContactItem) selectedPhone.getTag()).getId());
        }
        offerParams.setQuestions(additionalInfo.getText().toString());
        // Dates are sent as a list in the TreeSet's ascending order.
        offerParams.setComingDates(new ArrayList<>(comingDates.getValue()));

        // Empty expiration fields give null and are left out of the request.
        if (offerTimeLimited.isChecked()) {
            Integer expirationDayVal = EditTextExt.optInt(expirationDays);
            Integer expirationHoursVal = EditTextExt.optInt(expirationHours);

            if (expirationDayVal != null)
                offerParams.setExpirationDays(expirationDayVal);
            if (expirationHoursVal != null)
                offerParams.setExpirationHours(expirationHoursVal);
        }

        // The send chain stores the server's daily count, fetches the profile for its server time
        // and sends the offer. On success it raises the count and tells the abuse detector on an
        // io thread, then deletes the stored draft and reloads the order, whose value reaches
        // onOfferSent on the main thread. A failure at any step skips the rest and goes to
        // onOfferSendError.
        Disposable dis = torvovioClient.getDailyOffersNumberOperation()
                // number of offers sent today
                .doOnSuccess(this::setDailyOffersNumber)
                // load profile to set server time of profile for offer
                .flatMapObservable(this::fetchProfile)
                // set server time and execute offer
                .flatMapCompletable(profile -> this.sendOfferWith(offerParams, profile))
                .observeOn(Schedulers.io())
                .doOnComplete(this::incrementDailyOffersNumber)
                .doOnComplete(this::notifyAbuseDetector)
                .concatWith(filledOfferRepository.deleteFilledOfferItem(orderId))
                .andThen(torvovioClient.getOrderMixedObs(orderId)) // reload order for analytics
                .subscribeOn(torvovioClient.scheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOfferSent, this::onOfferSendError);

        // Kept with the activity's other subscriptions through addDisposable.
        addDisposable(dis);
    }

    /**
     * Attaches tracking listeners. comingPaid and offerTimeLimited get none here: a CompoundButton
     * holds only one checked-change listener, and theirs belong to RxCompoundButton in
     * setupValidators.
     */
    private void setAnalyticEvents() {
        workStartWithoutPrepayCheckbox.setOnCheckedChangeListener(
                new OnTrackEventCompoundCheckedChangeListener("отметил_что_работает_без_предоплаты"));
        materialDeliveryWithoutPrepayCheckbox.setOnCheckedChangeListener(
                new OnTrackEventCompoundCheckedChangeListener("отметил_закупку_материал_без_предоплаты"));
        personalVisit.setOnCheckedChangeListener(
                new OnTrackEventCompoundCheckedChangeListener("отметил_что_приедет_лично"));
        // Focus listeners do not clash with the text-change streams, which watch text rather than
        // focus.
        maxPrice.setOnFocusChangeListener(new OnTrackEventFocusChangeListener("заполнил_цену"));
        minDays.setOnFocusChangeListener(new OnTrackEventFocusChangeListener("заполнил_срок"));
        maxDays.setOnFocusChangeListener(new OnTrackEventFocusChangeListener("заполнил_срок"));
        additionalInfo.setOnFocusChangeListener(new OnTrackEventFocusChangeListener("заполнил_уточняющие_вопросы"));
        comingPrice.setOnFocusChangeListener(new OnTrackEventFocusChangeListener("заполнил_плату_за_выезд"));
        // Each change of the lead option goes to onOfferLeadChanged.
        offerLeadOptions.setOnCheckedChangeListener(this::onOfferLeadChanged);
    }

    /**
     * Shows or hides both expiration fields and their labels together.
     */
    private void setExpirationTimeVisibility(int visibility) {
        expirationDays.setVisibility(visibility);
        expirationDaysLabel.setVisibility(visibility);
        expirationHours.setVisibility(visibility);
        expirationHoursLabel.setVisibility(visibility);
    }

    /**
     * Builds every form validator into a new binder; called from onOrderLoaded once the order is
     * known.
     */
    private void setupValidators() {
        // BINDER
        binder = new ViewValidatorBinder(getContext());

        // Validations
        Observable<CharSequence> minPriceText = UiRequestHelper.replayTextChanges(minPrice, 1);
        Observable<CharSequence> maxPriceText = UiRequestHelper.replayTextChanges(maxPrice, 1);

        // failIf pairs a stream with a predicate and an error message; addValidator below ties the
        // result to an error view and the fields it marks.
        Validator minPriceNotEmptyValidation = binder.failIf(
                minPriceText,
                ItemMapper.STRING_EMPTY_OR_NULL,
                R.string.min_price_not_filled_validation_error
        );
        Validator minPriceNotZeroValidation = binder.failIf(
                minPriceText,
                SendOfferActivity::isZeroOrBelow,
                R.string.min_price_should_be_non_zero
        );
        Validator maxPriceNotEmptyValidation = binder.failIf(
                maxPriceText,
                ItemMapper.MAX_PRICE_EMPTY_OR_NULL,
                R.string.max_price_not_filled_validation_error
        );
        // combineLatest emits only after both price streams have emitted, and then on every change
        // of either.
        Observable<Pair<CharSequence, CharSequence>> priceMinMaxObservable = Observable.combineLatest(
                minPriceText,
                maxPriceText,
                SwitchFunction.charSequencePair
        );
        Validator compareMinAndMaxPrice = binder.failIf(
                priceMinMaxObservable,
                SendOfferActivity::isFirstGreaterThanSecond,
                R.string.max_price_should_be_greater_than_min_price_validation_error
        );
        Validator maxPriceMustBe100Validation = binder.failIf(
                priceMinMaxObservable,
                SendOfferActivity::isRatioAtLeast100,
                R.string.valid_error_price_difference
        );

        // All five price checks report to the same priceValidatorView.
        binder.addValidator(minPriceNotEmptyValidation, priceValidatorView, minPrice);
        binder.addValidator(minPriceNotZeroValidation, priceValidatorView, minPrice);
        binder.addValidator(maxPriceNotEmptyValidation, priceValidatorView, maxPrice);
        binder.addValidator(compareMinAndMaxPrice, priceValidatorView, minPrice, maxPrice);
        binder.addValidator(maxPriceMustBe100Validation, priceValidatorView, minPrice, maxPrice);

        Observable<CharSequence> minDaysText = UiRequestHelper.replayTextChanges(minDays, 1);
        Observable<CharSequence> maxDaysText = UiRequestHelper.replayTextChanges(maxDays, 1);

        // replay(1).autoConnect() shares one combined stream, connected on its first subscription,
        // and hands its latest pair to later subscribers.
        Observable<Pair<CharSequence, CharSequence>> daysObservable = Observable.combineLatest(
                minDaysText,
                maxDaysText,
                SwitchFunction.charSequencePairAlt
        ).replay(1).autoConnect();

        binder.failIf(
                minDaysText,
                ItemMapper.MIN_DAYS_EMPTY_OR_NULL,
                R.string.min_days_should_be_filled_validation_error
        );
        // Min and max days must each be at least 1: 0 or a negative count fails.
        Validator minDaysNotZero = binder.failIf(
                minDaysText,
                SendOfferActivity::isNonPositiveNumber,
                R.string.min_days_should_be_gt0_validation_error
        );
        Validator maxDaysNotZero = binder.failIf(
                maxDaysText,
                SendOfferActivity::isNonPositiveNumberAlt,
                R.string.max_days_should_be_gt0_validation_error
        );
        binder.failIf(
                maxDaysText,
                ItemMapper.MAX_DAYS_EMPTY_OR_NULL,
                R.string.max_days_should_be_filled_validation_error
        );
        Validator maxDaysLeq999 = binder.failIf(
                maxDaysText,
                this::isMaxDaysTooLarge,
                R.string.max_days_should_be_leq_999_validation_error
        );
        // Max days below min days fails, as with min 5 and max 3.
        Validator maxDaysGeqMinDays = binder.failIf(
                daysObservable,
                SendOfferActivity::isSecondLessThanFirst,
                R.string.valid_error_date_order
        );

        binder.addValidator(minDaysNotZero, daysValidatorView, minDays);
        binder.addValidator(maxDaysNotZero, daysValidatorView, maxDays);
        binder.addValidator(maxDaysLeq999, daysValidatorView, maxDays);
        binder.addValidator(maxDaysGeqMinDays, daysValidatorView, minDays, maxDays);

        // RxBinding's checkedChanges emits the current state on subscribe, so the coming price
        // visibility is right from the start; sharing it lets the validators and toggleComingPrice
        // read one stream.
        Observable<Boolean> comingPaidObservable = RxCompoundButton.checkedChanges(comingPaid).replay(1).autoConnect();
        Observable<CharSequence> comingPriceChanges = RxTextView.textChanges(comingPrice);
        // Pairs the paid flag with the price text, so both coming price checks apply only while
        // paid is checked.
        Observable<Pair<Boolean, CharSequence>> comingPriceObservable = Observable.combineLatest(
                comingPaidObservable,
                comingPriceChanges,
                SwitchFunction.booleanCharPair).replay(1).autoConnect();

        // Both coming price checks use one message, so the empty and the non-positive case read
        // the same to the user.
        Validator isComingPriceEmpty = binder.failIf(
                comingPriceObservable,
                SendOfferActivity::isFirstSetAndSecondEmpty,
                R.string.coming_price_should_be_filled
        );
        Validator isComingPriceNonZero = binder.failIf(
                comingPriceObservable,
                SendOfferActivity::isFlaggedZeroOrLess,
                R.string.coming_price_should_be_filled
        );

        binder.addValidator(isComingPriceEmpty, comingPriceValidatorView, comingPrice);
        binder.addValidator(isComingPriceNonZero, comingPriceValidatorView, comingPrice);

        // Visibility of the coming price follows the box through toggleComingPrice.
        addDisposable(
                comingPaidObservable.subscribe(this::toggleComingPrice, ErrorLogConsumer.COMING_PAID_ERROR)
        );

        // Shared stream of the time-limited box; it drives visibility, label and analytics below
        // as well as the expiration validators.
        Observable<Boolean> offerLimitedObservable = RxCompoundButton.checkedChanges(offerTimeLimited).replay(1).autoConnect();

        // Combines the box with the days and hours text into one OfferExpirationTime for every
        // expiration check.
        Observable<OfferExpirationTime> offerExpirationObservable = Observable.combineLatest(
                offerLimitedObservable,
                UiRequestHelper.replayTextChanges(expirationDays, 1),
                UiRequestHelper.replayTextChanges(expirationHours, 1),
                SwitchFunction.offerExpirationFactory
        ).replay(1).autoConnect();

        // On each change of the box: analytics, label text, then GONE or VISIBLE for the
        // expiration fields.
        addDisposable(
                offerLimitedObservable
                        .doOnNext(this::trackExpirationSet)
                        .doOnNext(this::updateOfferTimeLimitedText)
                        .map(SendOfferActivity::toVisibility)
                        .subscribe(this::setExpirationTimeVisibility, ErrorLogConsumer.OFFER_TIME_LIMITED_ERROR)
        );

        // Computed once here; the predicate and the error text both hold this same number for as
        // long as the binder lives.
        int validUntilDaysValue = getValidUntilDaysValue();
        // Days above the order-based bound fail while limited: with a bound of 9, 10 fails and 9
        // passes.
        Validator daysNotMoreThanOfferDaysValid = binder.failIf(
                offerExpirationObservable,
                time -> time.getLimited()
                        && NumberUtils.isValidLong(time.getDays())
                        && NumberUtils.parseLongOrDef(time.getDays(), Long.MIN_VALUE) > validUntilDaysValue,
                getString(R.string.offer_expiration_days_validation_error, validUntilDaysValue)
        );
        Validator daysNonZero = binder.failIf(
                offerExpirationObservable,
                SendOfferActivity::isDaysNotPositive,
                R.string.expiration_days_should_be_gt0_validation_error
        );
        Validator daysLeq99 = binder.failIf(
                offerExpirationObservable,
                SendOfferActivity::isDaysTooLarge,
                R.string.expiration_days_should_be_leq99_validation_error
        );
        Validator hoursNonZero = binder.failIf(
                offerExpirationObservable,
                SendOfferActivity::isHoursNotPositive,
                R.string.expiration_hours_should_be_gt0_validation_error
        );
        Validator hoursLeq99 = binder.failIf(
                offerExpirationObservable,
                SendOfferActivity::isHoursTooLarge,
                R.string.expiration_hours_should_be_leq99_validation_error
        );
        // Attached to both fields, since filling either one satisfies it.
        Validator expirationEmpty = binder.failIf(
                offerExpirationObservable,
                SendOfferActivity::isExpirationEmpty,
                R.string.enter_offer_expiration_time
        );

        // All six expiration checks report to expirationTimeValidatorView.
        binder.addValidator(daysNotMoreThanOfferDaysValid, expirationTimeValidatorView, expirationDays);
        binder.addValidator(daysNonZero, expirationTimeValidatorView, expirationDays);
        binder.addValidator(daysLeq99, expirationTimeValidatorView, expirationDays);
        binder.addValidator(hoursNonZero, expirationTimeValidatorView, expirationHours);
        binder.addValidator(hoursLeq99, expirationTimeValidatorView, expirationHours);
        binder.addValidator(expirationEmpty, expirationTimeValidatorView, expirationDays, expirationHours);

        binder.enableValidation(false); // disable validation initially - enable on send click
        // Called after every validator has been added.
        binder.bind();
    }

    /**
     * Every hint dialog is shown under the same fixed tag.
     */
    private void showHintDialog(@Nullable String title, @NonNull String htmlText) {
        HintDialogFragment fragment = HintDialogFragment.newInstance(title, htmlText);
        fragment.show(getSupportFragmentManager(), FTAG_HINT_DIALOG_FRAGMENT);
    }

    /**
     * Starts this screen for one order; the customer name is only displayed.
     */
    public static void start(long orderId, String customerName, Context ctx) {
        Intent intent = new Intent(ctx, SendOfferActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_CUSTOMER_NAME, customerName);
        ctx.startActivity(intent);
    }

    /**
     * Formats the current dates and hides the list when there are none; the analytics event fires
     * on every refresh, the first one from updateUI included.
     */
    private void updateComingDates() {
        ComingDatesFormatter formatter = new ComingDatesFormatter(getContext());
        comingDatesList.setText(formatter.format(comingDates.getValue()));
        comingDatesList.setVisibility(comingDates.getValue().isEmpty() ? View.GONE : View.VISIBLE);
        // Analytics
        Analytics.trackEvent(getContext(), "отметил_удобные_даты");
    }

    /**
     * Same rule as toggleComingPrice without touching the keyboard; used for the first layout.
     */
    private void updateComingPriceVisibility() {
        int comingPriceVisibility = comingPaid.isChecked() ? View.VISIBLE : View.INVISIBLE;
        comingPrice.setVisibility(comingPriceVisibility);
        comingPriceCurrency.setVisibility(comingPriceVisibility);
    }

    /**
     * Matches the expiration fields to the box's current state once, before its stream takes over.
     */
    private void updateExpirationTimeUI() {
        int visibility = offerTimeLimited.isChecked() ? View.VISIBLE : View.GONE;
        setExpirationTimeVisibility(visibility);
    }

    /**
     * Fills the loaded form from phones and settings and wires the click listeners; runs from
     * onOrderLoaded.
     */
    private void updateUI() {
        updateComingPriceVisibility();

        // How to fill additional info link
        howToFillAdditionalInfoLink.setOnClickListener(this::onHowToFillClick);

        // Clears buttons from an earlier call so each phone appears once.
        phonesRadioGroup.removeAllViews();

        boolean isFirst = true;
        RadioButton radioButton;
        for (ContactItem phone : phones) {
            radioButton = new AppCompatRadioButton(this);
            // The number is formatted with a plus first and then masked for display.
            String formattedText = PhoneUtils.formatWithPlus(phone.getValue());
            formattedText = PhoneUtils.formatWithMask(formattedText);
            radioButton.setText(formattedText);
            radioButton.setTag(phone);
            // A generated id per button lets the group track the checked one and lets findViewById
            // get it back.
            radioButton.setId(ViewUtils.generateViewId());
            radioButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The first usable phone is checked by default; the group listener is not attached
            // yet, so this choice is not saved.
            if (isFirst) {
                radioButton.setChecked(true);
                isFirst = false;
            }
            phonesRadioGroup.addView(radioButton);
            Timber.d("phoneRadioButton added: %s", formattedText);
        }

        // Attached after the buttons are built, so only later changes, prefill's included, reach
        // onPhoneSelected.
        phonesRadioGroup.setOnCheckedChangeListener(this::onPhoneSelected);

        // Saved expiration values may be null, which shows as empty text.
        Integer days = settings.getOfferExpirationDays();
        Integer hours = settings.getOfferExpirationHours();

        expirationDays.setText(days != null ? String.valueOf(days) : "");
        expirationHours.setText(hours != null ? String.valueOf(hours) : "");
        // Setting the box fires its checked stream, already bound, which updates the label and
        // field visibility.
        offerTimeLimited.setChecked(!settings.isOfferExpirationUnlimited());
        updateExpirationTimeUI();

        // Click listeners are attached only now, so sending is impossible before the order and
        // validators exist.
        sendOfferButton.setOnClickListener(this::onSendOfferClick);
        comingDatesButton.setOnClickListener(this::onPickDatesClick);

        updateComingDates();
    }

    // ****************** BaseActivity overrides ******************

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must precede the settings read further down.
        TorvovioApplication.component().inject(this);
        setContentView(R.layout.send_offer_activity);

        // Analytics
        Analytics.logOpenSendOfferScreen(getContext());
        // Formatters
        SELECTED_DATE_FORMAT = new LocalizedDateFormatter(getContext(), "dd MMMM yyyy");

        // Shared by the keyboard helpers and validator scrolling.
        handler = new Handler();

        Intent args = getIntent();
        // A missing extra yields order id 0.
        orderId = args.getLongExtra(EXTRA_ORDER_ID, 0);

        scrollView = findViewById(R.id.scrollview);
        // The form stays hidden until onOrderLoaded shows it.
        scrollView.setVisibility(View.INVISIBLE);

        // Loading state: show progress until data is loaded
        loadingProgress = findViewById(R.id.loading_progress);
        retryPart = findViewById(R.id.retry_part);
        Button retryButton = findViewById(R.id.retry_button);
        retryButton.setOnClickListener(this::onRetryClick);
        loadingProgress.setVisibility(View.VISIBLE);
        retryPart.setVisibility(View.INVISIBLE);

        minPrice = findViewById(R.id.min_price);
        maxPrice = findViewById(R.id.max_price);
        this.priceValidatorView = findViewById(R.id.price_validator_view);
        minDays = findViewById(R.id.min_days);
        maxDays = findViewById(R.id.max_days);
        this.daysValidatorView = findViewById(R.id.days_validator_view);
        workStartWithoutPrepayCheckbox = findViewById(R.id.work_start_without_prepay_checkbox);
        materialDeliveryWithoutPrepayCheckbox = findViewById(R.id.material_delivery_without_prepay_checkbox);
        personalVisit = findViewById(R.id.personal_visit_checkbox);
        comingPaid = findViewById(R.id.visit_paid);
        comingPrice = findViewById(R.id.visit_price);

        comingPriceCurrency = findViewById(R.id.visit_price_currency);
        comingPriceValidatorView = findViewById(R.id.coming_price_validator_view);
        customerName = findViewById(R.id.customer_name);
        customerName.setText(getIntent().getStringExtra(EXTRA_CUSTOMER_NAME));
        additionalInfo = findViewById(R.id.additional_info);
        howToFillAdditionalInfoLink = findViewById(R.id.how_to_fill_additional_info_link);
        phonesRadioGroup = findViewById(R.id.phones_radio_group);
        expirationDays = findViewById(R.id.offer_expiration_days);
        expirationDaysLabel = findViewById(R.id.offer_expiration_days_label);
        expirationHours = findViewById(R.id.offer_expiration_hours);
        expirationHoursLabel = findViewById(R.id.offer_expiration_hours_label);
        offerTimeLimited = findViewById(R.id.offer_time_limited_checkbox);
        expirationTimeValidatorView = findViewById(R.id.expiration_time_validator_view);
        sendOfferButton = findViewById(R.id.send_offer_btn);
        comingDatesButton = findViewById(R.id.coming_dates_btn);
        comingDatesList = findViewById(R.id.selected_dates_layout);
        comingDatesValidatorView = findViewById(R.id.coming_dates_validator_view);
        sendingOfferOptionBlock = findViewById(R.id.sending_offer_option_block);
        offerOptionDealCost = findViewById(R.id.sending_offer_option_deal_cost);
        offerOptionMeetCost = findViewById(R.id.sending_offer_option_meet_cost);
        offerLeadOptions = findViewById(R.id.offer_lead_options);

        // The last chosen coming terms become the default for personal visit; prefill may override
        // it from a draft.
        comingTerms = settings.getComingTermsVisitBy();
        personalVisit.setChecked(comingTerms == SendOfferOperation.COMING_TERMS_VISIT_BY_ME);

        // The info icon next to the full-offer option opens the refund hint.
        findViewById(R.id.sending_offer_option_deal_info_icon).setOnClickListener(this::onRefundInfoClick);

        // The combined stream emits only once min price has non-blank text and max price has
        // emitted at least once. combineOfferTexts always yields true, so this stream only ever enables
        // the button.
        Observable<String> priceMinTrimmed = RxTextView.textChanges(minPrice)
                .map(SendOfferActivity::trimText)
                .filter(SendOfferActivity::testOfferText);
        // Max price text is only trimmed, not filtered, so an empty max still lets the combined
        // stream emit.
        Observable<String> priceMaxTrimmed = RxTextView.textChanges(maxPrice)
                .map(SendOfferActivity::trimValue);
        // Errors in this stream go to SEND_BUTTON_STATE_ERROR.
        addDisposable(Observable.combineLatest(priceMinTrimmed, priceMaxTrimmed, SendOfferActivity::combineOfferTexts)
                .subscribe(this::setSendButtonEnabled, ErrorLogConsumer.SEND_BUTTON_STATE_ERROR));

        // Starts the profile-then-order load; the form appears in onOrderLoaded.
        loadData();

        // Tracking listeners are attached after the initial personal visit state is set, so that
        // setChecked is not tracked.
        setAnalyticEvents();
    }

    // ****************** DatesChooserFragment.Listener ******************

    @Override
    public void onDatesChooserCancel() {
        // Cancelling keeps the current dates.
        Timber.v("dates chooser onCancel");
    }

    @Override
    public void onDatesChooserOk(List<Date> selectedDates) {
        for (Date date : selectedDates) {
            Timber.v("date chosen: %s", date);
        }
        // The new selection replaces the old set; the TreeSet sorts it and drops duplicates.
        comingDates.onNext(new TreeSet<>(selectedDates));
        updateComingDates();
    }

    // ****************** MessageDialogFragment.Listener ******************
    @Override
    public void onMessageDialogNegative(String ftag) {
        // Cancel on the phone error dialog only dismisses the progress dialog, if one is shown.
        if (FTAG_MAIN_PHONE_ERROR_DIALOG.equals(ftag)) {
            dismissDialog(FTAG_PROGRESS_DIALOG);
        }
    }

    @Override
    public void onMessageDialogOk(String ftag) {
        // OK on the phone error dialog opens the phone section of settings.
        if (FTAG_MAIN_PHONE_ERROR_DIALOG.equals(ftag)) {
            // Cancel loading
            dismissDialog(FTAG_PROGRESS_DIALOG);
            // Open settings
            SettingsActivity.openSection(this, "phone");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Filling caches
        if (wasLoaded) {
            // The draft captures the form with a last-access time; empty numeric fields are stored
            // as null through the opt readers.
            FilledOfferItemNew filledOffer = new FilledOfferItemNew();
            filledOffer.setLastAccess(System.currentTimeMillis());
            filledOffer.setOrderId(orderId);
            filledOffer.setMinPrice(EditTextExt.optLong(minPrice));
            filledOffer.setMaxPrice(EditTextExt.optLong(maxPrice));

            FilledOfferItemExt.setComingDatesNew(filledOffer, comingDates.getValue());
            filledOffer.setPrepayForServices(!workStartWithoutPrepayCheckbox.isChecked());
            filledOffer.setPrepayForMaterials(!materialDeliveryWithoutPrepayCheckbox.isChecked());
            // Same mapping as in sendOffer.
            filledOffer.setComingTerms(personalVisit.isChecked() ? SendOfferOperation.COMING_TERMS_VISIT_BY_ME : SendOfferOperation.COMING_TERMS_VISIT_BY_EMPLOYEE);
            filledOffer.setComingPaid(comingPaid.isChecked());

            filledOffer.setComingPrice(EditTextExt.optLong(comingPrice));
            filledOffer.setWorkDaysMin(EditTextExt.optLong(minDays));
            filledOffer.setWorkDaysMax(EditTextExt.optLong(maxDays));
            filledOffer.setAdditionalInfo(additionalInfo.getText().toString());

            // Skipped once sent, since the send chain already deleted the draft for this order.
            if (!offerSent) {
                addDisposable(filledOfferRepository.insertFilledOfferItem(filledOffer)
                        .subscribeOn(torvovioClient.scheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SendOfferActivity::logInsertSuccess, ErrorLogConsumer.FILLED_OFFER_INSERT_ERROR)
                );
            }

            // Expiration preferences are saved even after a send, so updateUI shows them next
            // time.
            Integer newExpirationDays = EditTextExt.optInt(expirationDays);
            Integer newExpirationHours = EditTextExt.optInt(expirationHours);
            settings.setOfferExpirationDays(newExpirationDays);
            settings.setOfferExpirationHours(newExpirationHours);
            settings.setOfferExpirationUnlimited(!offerTimeLimited.isChecked());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // TreeSet is Serializable, so the current dates go into the bundle as they are.
        outState.putSerializable(EXTRA_SELECTED_COMING_DATES, comingDates.getValue());
        super.onSaveInstanceState(outState);
    }

    // Entry points of the dispatcher classes (SendOfferAction, SendOfferCheckedChangeListener,
    // SendOfferClickListener, SendOfferConsumer, SendOfferFunction).
    public static void incrementDailyOffersNumber(SendOfferActivity activity) {
        // Each static method below only forwards to the private handler of the given activity, so
        // callers outside the class can reach it.
        activity.incrementDailyOffersNumber();
    }

    public static void notifyAbuseDetector(SendOfferActivity activity) {
        activity.notifyAbuseDetector();
    }

    public static void onOfferLeadChanged(SendOfferActivity activity, RadioGroup group, int checkedId) {
        activity.onOfferLeadChanged(group, checkedId);
    }

    public static void onPhoneSelected(SendOfferActivity activity, RadioGroup group, int checkedId) {
        activity.onPhoneSelected(group, checkedId);
    }

    public static void onRetryClick(SendOfferActivity activity, View view) {
        activity.onRetryClick(view);
    }

    public static void onRefundInfoClick(SendOfferActivity activity, View view) {
        activity.onRefundInfoClick(view);
    }

    public static void onHowToFillClick(SendOfferActivity activity, View view) {
        activity.onHowToFillClick(view);
    }

    /**
     * Forwards to onSendOfferClick, which tracks the tap before sending.
     */
    public static void onActionClick(SendOfferActivity activity, View view) {
        activity.onSendOfferClick(view);
    }

    public static void onPickDatesClick(SendOfferActivity activity, View view) {
        activity.onPickDatesClick(view);
    }

    public static void setSendButtonEnabled(SendOfferActivity activity, Boolean enable) {
        activity.setSendButtonEnabled(enable);
    }

    public static void onOrderLoaded(SendOfferActivity activity, OrderItemV2 order) {
        activity.onOrderLoaded(order);
    }

    public static void onOrderLoadError(SendOfferActivity activity, Throwable e) {
        activity.onOrderLoadError(e);
    }

    public static void setDailyOffersNumber(SendOfferActivity activity, Integer number) {
        activity.setDailyOffersNumber(number);
    }

    public static void onOfferSent(SendOfferActivity activity, OrderMixedItem orderFromServer) {
        activity.onOfferSent(orderFromServer);
    }

    public static void onOfferSendError(SendOfferActivity activity, Throwable e) {
        activity.onOfferSendError(e);
    }

    public static void toggleComingPrice(SendOfferActivity activity, Boolean control) {
        activity.toggleComingPrice(control);
    }

    public static void trackExpirationSet(SendOfferActivity activity, Boolean nonEmpty) {
        activity.trackExpirationSet(nonEmpty);
    }

    public static void updateOfferTimeLimitedText(SendOfferActivity activity, Boolean valid) {
        activity.updateOfferTimeLimitedText(valid);
    }

    /**
     * Forwards to setExpirationTimeVisibility.
     */
    public static void applyExpirationVisibility(SendOfferActivity activity, Integer visibility) {
        activity.setExpirationTimeVisibility(visibility);
    }

    /**
     * Forwards to loadOrderFromProfile, which also sets profileItem and phones.
     */
    public static ObservableSource<OrderItemV2> filterPhonesAndFetchOrder(SendOfferActivity activity, ProfileItem profile) {
        return activity.loadOrderFromProfile(profile);
    }

    public static ObservableSource<ProfileItem> fetchProfile(SendOfferActivity activity, Integer result) {
        return activity.fetchProfile(result);
    }

    /**
     * Forwards the text, but the max-days field's own text decides the result.
     */
    public static Boolean isMaxDaysTooLarge(SendOfferActivity activity, CharSequence maxDaysText) {
        return activity.isMaxDaysTooLarge(maxDaysText);
    }
}
