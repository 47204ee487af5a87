/*
 * Shows one order's conversation as a three-page pager (messages, offer, order) and adds toolbar
 * actions for calling and for opening a bottom sheet. When the view is created, loadOfferInfo runs
 * one sequential Rx chain: profile, then offer, then review step, then order details, then
 * customer info. Each result is stored in fields and in the activity-scoped ThreadViewModel. Those
 * fields decide which menu items are visible, who is called, and who the other thread party is.
 * The profile must be stored before storeOrderMixed and applyThreadUser compare profile ids. The
 * toolbar title is kept in a StringStateVar so it survives recreation.
 */
package ru.torvovio.app.messaging.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.TabFragmentAdapter;
import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.billing.mvp.PaymentActivity;
import ru.torvovio.app.database.ContactItem;
import ru.torvovio.app.database.ContractorItem;
import ru.torvovio.app.database.CustomerInfoItem;
import ru.torvovio.app.database.OfferItem;
import ru.torvovio.app.database.OrderMixedItem;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.database.ReviewStepItem;
import ru.torvovio.app.database.UserInfo;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.messaging.ThreadMessageBottomSheet;
import ru.torvovio.app.messaging.ThreadViewModel;
import ru.torvovio.app.offer.OfferFragment;
import ru.torvovio.app.order.OrderFragment;
import ru.torvovio.app.profile.dialogs.AddMainPhoneDialogFragment;
import ru.torvovio.app.room.messaging.threads.ThreadItemNew;
import ru.torvovio.app.room.messaging.threads.UserItemNew;
import ru.torvovio.app.state.StringStateVar;
import ru.torvovio.app.superleads.call.CallContext;
import ru.torvovio.app.superleads.call.CallInfo;
import ru.torvovio.app.superleads.call.CallStrategy;
import ru.torvovio.app.superleads.call.LeadCall;
import ru.torvovio.app.superleads.call.LeadCallback;
import ru.torvovio.app.utils.Optionable;
import ru.torvovio.app.utils.Utils;
import ru.torvovio.app.utils.ViewUtils;
import ru.torvovio.app.utils.ui.ActionModeOwner;
import ru.torvovio.app.view.base.activity.BaseActivity;
import ru.torvovio.app.view.base.fragment.BaseFragment;

import timber.log.Timber;

public class TabbedMessageForOrderFragment extends BaseFragment
    implements ActionModeOwner, MessageDialogFragment.Listener {
    private static final String TAG = "TabMsgForOrderFrag";

    private static final String ARG_THREAD_ID = "ARG_THREAD_ID";
    private static final String ARG_ORDER_ID = "ARG_ORDER_ID";
    private static final String ARG_OFFER_ID = "ARG_OFFER_ID";
    private static final String ARG_TAB = "ARG_TAB";

    private static final String FTAG_NOT_ENOUGH_FUND_DIALOG = "FTAG_NOT_ENOUGH_FUND_DIALOG";

    /**
     * Read from the arguments in onCreateView, before loadOfferInfo starts, because fetchOffer
     * reads offerId from the field rather than from a parameter.
     */
    private long orderId;
    /**
     * Set from the offer's lead in storeOffer and passed to CallInfo as the lead to call about.
     */
    private long leadId;
    private long offerId;
    /**
     * Contractor id of the other thread party, set by applyThreadUser and handed to the bottom
     * sheet.
     */
    private long masterId;

    private TabLayout tabLayout;

    /**
     * Stays false until storeOrderMixed runs, so until then the dots item is hidden and a call
     * targets the customer info.
     */
    private boolean isMyOrder = false;
    private boolean isCallAvailable = false;
    private MenuItem callContact;
    private MenuItem dotsMenu;
    @Inject
    public TorvovioClient torvovioClient;
    private OfferItem offerItem;
    private UserInfo callContractorInfo;
    private UserInfo callCustomerInfo;
    private ProfileItem profileItem;
    private ThreadMessagesFragment threadMessagesFragment;
    private ThreadViewModel model;

    /**
     * Backs the toolbar title; setToolbarTitle writes it, and onSaveInstanceState stores it under
     * the key TITLE.
     */
    private StringStateVar title = new StringStateVar("TITLE", null);

    /**
     * Pager positions follow the order of adapter.addTabs in onCreateView: messages 0, offer 1,
     * order 2. The offer page has no constant here.
     */
    public enum Tab {
        THREAD_TAB(0),
        ORDER_TAB(2);

        public final int index;

        Tab(final int index) {
            this.index = index;
        }
    }

    /**
     * Keeps the profile's phone or wired contacts that are confirmed and not rejected, in their
     * original order. It needs profileItem, so it may only run after the load chain has emitted
     * the profile.
     */
    @NonNull
    private ArrayList<ContactItem> calcConfirmedPhoneContactItems() {
        ArrayList<ContactItem> contactItems = new ArrayList<>();

        for (ContactItem contactItem : profileItem.getContacts()) {
            if (contactItem.isPhoneOrWired() && contactItem.isConfirmed()
                && !contactItem.isRejected()) {
                contactItems.add(contactItem);
            }
        }
        return contactItems;
    }

    /**
     * Starts a call or callback for the current lead. For a lead that is not acquired on someone
     * else's order, a reason equal to not_enough_funds shows a refill dialog instead. That
     * dialog's OK is handled by onMessageDialogOk through its tag.
     */
    private void callToMasterOverVoxImplant() {
        boolean isNotMyOrder = !isMyOrder;

        if (offerItem != null && offerItem.getLead() != null) {
            String unavailabilityReason = offerItem.getLead().getCallUnavailabilityReason();

            if (!offerItem.getLead().isAcquired() && isNotMyOrder
                && !"no_customer_calls".equals(unavailabilityReason)
                && !TextUtils.isEmpty(unavailabilityReason) && "not_enough_funds".equals(
                unavailabilityReason)) {
                MessageDialogFragment dialog =
                    MessageDialogFragment.newInstance(getString(R.string.dialog_title_attention),
                        getString(R.string.balance_not_enough_funds),
                        getString(R.string.balance_refill_button),
                        getString(R.string.dialog_button_cancel), true, false);

                dialog.show(getChildFragmentManager(), FTAG_NOT_ENOUGH_FUND_DIALOG);
                return;
            }
        }

        // The first matching contact becomes the call channel. With none, the user is asked to add
        // a phone, and the profile is loaded again once it is confirmed.
        ArrayList<ContactItem> contactItems = calcConfirmedPhoneContactItems();
        if (contactItems.isEmpty()) {
            AddMainPhoneDialogFragment dialog = AddMainPhoneDialogFragment.newInstance();
            dialog.setOnPhoneUpdatedListener(() -> loadOfferInfo(orderId));
            dialog.show(getChildFragmentManager(), OfferFragment.FTAG_MAIN_PHONE_ERROR_DIALOG);
            return;
        }
        ContactItem contactItem = contactItems.get(0);
        long channelId = contactItem.getId();
        // On my own order the contractor is called; otherwise the customer info fetched at the end
        // of the load chain is the callee.
        UserInfo callee = isMyOrder ? callContractorInfo : callCustomerInfo;
        UserInfo caller = callContractorInfo;

        // The caller is always the contractor info and is cast to ContractorItem to read its
        // region; with no contractor stored, the region stays null.
        final String regionName = ((caller == null) ? null : ((ContractorItem) caller).getRegion());

        final CallInfo callInfo =
            new CallInfo(getContext(), leadId, channelId, contactItem.getValue(), callee);
        callInfo.setRegionName(regionName);

        // The strategy is chosen by ownership: a direct lead call on my own order, a callback
        // otherwise.
        final CallStrategy strategy = isMyOrder ? new LeadCall() : new LeadCallback();
        final CallContext context = new CallContext(strategy);
        context.doCall(callInfo);
    }

    /**
     * Returns null when newInstance was given a null thread id. It requires arguments set through
     * newInstance.
     */
    @Nullable
    private String getThreadId() {
        Bundle arg = getArguments();
        return arg.getString(ARG_THREAD_ID, null);
    }

    /**
     * Picks the other party: if the current profile sent the thread, it is the recipient,
     * otherwise the sender. For example, with profile id 5 and a sender id of 5, the recipient is
     * used. Its contractor id feeds the bottom sheet, and its name becomes the title.
     */
    public void applyThreadUser(ThreadItemNew thread) {
        final UserItemNew contractor = (profileItem.getProfileId() == thread.getFromUser().getId())
            ? thread.getToUser() : thread.getFromUser();

        masterId = contractor.getDetails().getContractorId();

        setToolbarTitle(contractor.getName());
    }

    private boolean onShowBottomMenuClicked(MenuItem item) {
        final ThreadMessageBottomSheet bottomSheet = ThreadMessageBottomSheet.newInstance(masterId);
        bottomSheet.show(getFragmentManager(), bottomSheet.getTag());

        return true;
    }

    /**
     * Each fetch subscribes on the client's scheduler, and every store step is moved to the main
     * thread. doOnError sits after the offer stage, so a failed profile or offer request sets the
     * order-number title; that error still ends the chain in Timber::e. The disposable goes to
     * addViewSubscription. A confirmed new phone reruns the whole chain, profile included.
     */
    private void loadOfferInfo(final long orderId) {
        final Disposable disposable = torvovioClient.getProfileObs()
            .doOnNext(this::storeProfile)
            .flatMap(profile -> fetchOffer(orderId, profile))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(this::storeOffer)
            .doOnError(throwable -> showOrderNumberTitle(orderId, throwable))
            .flatMap(this::fetchReviewStep)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(this::storeReviewStep)
            .flatMap(reviewStep -> fetchOrderMixed(orderId, reviewStep))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(this::storeOrderMixed)
            .flatMap(this::fetchCustomerInfo)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::storeCustomerInfo, Timber::e);

        addViewSubscription(disposable);
    }

    /**
     * The offer argument only orders this call after the offer; the request uses the offerId
     * field.
     */
    private ObservableSource<Optionable<ReviewStepItem>> fetchReviewStep(OfferItem offerItem)
        throws Exception {
        // a failed review step request continues the chain with an empty value
        return torvovioClient.getReviewStepObs(offerId)
            .subscribeOn(torvovioClient.scheduler())
            .map(Optionable::of)
            .onErrorResumeNext(TabbedMessageForOrderFragment::emptyOptionableOnError);
    }

    private void storeReviewStep(Optionable<ReviewStepItem> item) throws Exception {
        // An empty value from a failed request clears the review step in the shared model to null.
        model.setReviewStepItem(item.getOrNull());
    }

    /**
     * The review-step argument only sequences this request after the review step.
     */
    private ObservableSource<OrderMixedItem> fetchOrderMixed(final long orderId,
        Optionable<ReviewStepItem> item) throws Exception {
        return torvovioClient.getOrderMixedObs(orderId)
            .subscribeOn(torvovioClient.scheduler());
    }

    /**
     * The profile argument is unused; it only makes the offer request wait for the profile.
     */
    private ObservableSource<OfferItem> fetchOffer(final long orderId, ProfileItem item)
        throws Exception {
        return torvovioClient.getOfferObs(orderId, offerId)
            .subscribeOn(torvovioClient.scheduler());
    }

    /**
     * Static so it can serve as a method reference in onErrorResumeNext: any error becomes one
     * empty value, and the chain goes on.
     */
    public static ObservableSource<Optionable<ReviewStepItem>> emptyOptionableOnError(
        Throwable error) throws Exception {
        return Observable.just(Optionable.empty());
    }

    public static TabbedMessageForOrderFragment newInstance(final String threadId,
        final long orderId, final long offerId, final Tab tab) {

        final Bundle args = new Bundle();
        args.putString(ARG_THREAD_ID, threadId);
        args.putLong(ARG_ORDER_ID, orderId);
        args.putLong(ARG_OFFER_ID, offerId);
        // The tab is stored by enum name and turned back into a Tab with valueOf in onCreateView.
        args.putString(ARG_TAB, tab.name());

        final TabbedMessageForOrderFragment fragment = new TabbedMessageForOrderFragment();

        fragment.setArguments(args);

        return fragment;
    }

    private boolean onCallContactClicked(MenuItem menuItem) {
        callToMasterOverVoxImplant();
        return true;
    }

    /**
     * Casts the host to MessagingActivity, so this fragment must be attached to one. Writing the
     * state var first keeps the title for onSaveInstanceState.
     */
    private void setToolbarTitle(@NonNull final String title) {
        this.title.value = title;
        ((MessagingActivity) getActivity()).setActionBarTitle(title);
    }

    /**
     * Delegates without checks, so it may only run after onCreateView has created
     * threadMessagesFragment.
     */
    public void closeActionModeIfNeeded() {
        threadMessagesFragment.closeActionMode();
    }

    /**
     * Color resource ids are resolved against the current context; the bar background is set from
     * the resource directly.
     */
    public void colorTabs(@ColorRes final int backgroundTabBarColorRes,
        @ColorRes final int tabTextColorRes, @ColorRes final int tabSelectedTextColorRes,
        @ColorRes final int tabIndicatorColorRes) {
        tabLayout.setBackgroundResource(backgroundTabBarColorRes);

        final int tabTextColor = ContextCompat.getColor(getContext(), tabTextColorRes);
        final int tabSelectedTextColor =
            ContextCompat.getColor(getContext(), tabSelectedTextColorRes);
        final int tabIndicatorColor = ContextCompat.getColor(getContext(), tabIndicatorColorRes);

        tabLayout.setTabTextColors(tabTextColor, tabSelectedTextColor);
        tabLayout.setSelectedTabIndicatorColor(tabIndicatorColor);
    }

    @Override
    public void onCloseActionMode() {
        // Restores the normal tab palette; onShowActionMode swaps in the action-mode palette.
        colorTabs(R.color.orange, R.color.tab_text_color, R.color.tab_selected_text_color,
            R.color.tab_indicator_color);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before loadOfferInfo uses torvovioClient.
        TorvovioApplication.component().inject(this);

        title.load(savedInstanceState);
        // Pushes the restored title to the activity; on first creation this is the state var's
        // initial value.
        setToolbarTitle(title.value);

        // Scoped to the activity, so other fragments of the same activity get this same model
        // instance.
        model = ViewModelProviders.of(getActivity()).get(ThreadViewModel.class);
        // Without this call, the options menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater) {
        inflater.inflate(R.menu.order_actionbar, menu);
        callContact = menu.findItem(R.id.call_contact);

        // Only inflation and tint happen here; visibility and click listeners are set in
        // onPrepareOptionsMenu.
        ViewUtils.tintMenuItem(getContext(), callContact, R.color.bg_white);

        dotsMenu = menu.findItem(R.id.show_bottom_menu);

        ViewUtils.tintMenuItem(getContext(), dotsMenu, R.color.bg_white);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) {
        final View rootView =
            inflater.inflate(R.layout.tabbed_message_for_order_fragment, container, false);

        final String threadId = getThreadId();

        final Bundle args = getArguments();
        this.orderId = args.getLong(ARG_ORDER_ID);
        this.offerId = args.getLong(ARG_OFFER_ID);
        final String enumName = args.getString(ARG_TAB);
        final Tab targetTab = Tab.valueOf(enumName);

        // Runs after orderId and offerId are read above, because the chain's offer request uses
        // the offerId field.
        loadOfferInfo(orderId);

        threadMessagesFragment = ThreadMessagesFragment.newInstance(threadId, orderId, false);
        final OrderFragment orderFragment = OrderFragment.newInstance(orderId, offerId, false);

        final TabFragmentAdapter adapter =
            new TabFragmentAdapter(getChildFragmentManager());

        final OfferFragment offerFragment = OfferFragment.newInstance(orderId, offerId, true);

        adapter.addTabs(threadMessagesFragment, offerFragment, orderFragment);

        adapter.addTitles(getString(R.string.message_tab_typing), getString(R.string.message_tab_offer),
            getString(R.string.message_tab_order));

        ViewPager viewPager = rootView.findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps all three pages alive, so switching tabs does not rebuild the
        // messages page.
        viewPager.setOffscreenPageLimit(2);

        tabLayout = rootView.findViewById(R.id.tab_layout);

        // 12 dp is converted to pixels for the current density and passed to the tab font-size
        // helper.
        final int padding = Utils.convertDpToPixels(12.0f, getContext());
        Utils.updateTabLayoutFontSize(tabLayout, padding);

        tabLayout.setupWithViewPager(viewPager);

        // Only on first creation: after recreation the pager restores its own selected page.
        if (savedInstanceState == null) {
            final TabLayout.Tab tab = tabLayout.getTabAt(targetTab.index);
            tab.select();
        }

        // Added after the initial select, so that select does not fire these callbacks.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // Selecting any tab ends an open message action mode.
                closeActionModeIfNeeded();
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
                final int index = tab.getPosition();
                // Leaving position 0, the messages page, hides its keyboard.
                if (index == 0) {
                    Timber.i("switched on not messaging tab - closing keyboard");
                    threadMessagesFragment.closeKeyboardFromInput();
                }
            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {

            }
        });

        return rootView;
    }

    @Override
    public void onDestroyOptionsMenu() {
        // Clears the action views and the click listeners, which are method references holding
        // this fragment.
        callContact.setActionView(null);
        dotsMenu.setActionView(null);

        callContact.setOnMenuItemClickListener(null);
        dotsMenu.setOnMenuItemClickListener(null);

        super.onDestroyOptionsMenu();
    }

    @Override
    public void onMessageDialogOk(String ftag) {
        // Only the not-enough-funds dialog leads to the payment screen; other tags are ignored.
        if (FTAG_NOT_ENOUGH_FUND_DIALOG.equals(ftag)) {
            PaymentActivity.start(getContext());
        }
    }

    @Override
    public void onMessageDialogNegative(String ftag) {
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull final Menu menu) {
        // Items are looked up again on every prepare. This runs again after invalidateOptionsMenu
        // in storeOrderMixed, so visibility reflects the loaded call availability and ownership.
        callContact = menu.findItem(R.id.call_contact);
        callContact.setVisible(isCallAvailable);
        callContact.setOnMenuItemClickListener(this::onCallContactClicked);

        dotsMenu = menu.findItem(R.id.show_bottom_menu);
        dotsMenu.setVisible(isMyOrder);
        dotsMenu.setOnMenuItemClickListener(this::onShowBottomMenuClicked);

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        // Only the title is saved; the loaded order data is fetched again after recreation.
        title.store(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onShowActionMode() {
        colorTabs(R.color.action_mode_background, R.color.tab_text_color_action_mode,
            R.color.tab_selected_text_color_action_mode, R.color.tab_indicator_color_action_mode);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs a screen-open event on every start, including returns from the background.
        Analytics.logOpenScreenEvent((BaseActivity) getActivity(),
            getString(R.string.event_screen_message));
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /* Disposable handlers: */

    private void storeOrderMixed(final OrderMixedItem orderMixed) throws Exception {
        // The order is mine when its customer id equals the profile id; both were loaded earlier
        // in the chain.
        isMyOrder = orderMixed.getCustomerId() == profileItem.getProfileId();
        // Observed with this fragment's view lifecycle; applyThreadUser needs profileItem, which is
        // set earlier in the chain.
        model.getThreadItem().observe(getViewLifecycleOwner(), this::applyThreadUser);

        if (getActivity() != null) {
            // This makes the menu run onPrepareOptionsMenu again with the new isMyOrder.
            getActivity().invalidateOptionsMenu();   // make isMyOrder variable actual
        }
    }

    private ObservableSource<CustomerInfoItem> fetchCustomerInfo(final OrderMixedItem orderMixedItem)
        throws Exception {
        // Requests the customer of the loaded order; the result ends the chain in
        // storeCustomerInfo.
        return torvovioClient.getCustomerInfoObs(orderMixedItem.getCustomerId())
            .subscribeOn(torvovioClient.scheduler());
    }

    private void storeCustomerInfo(final CustomerInfoItem customerInfoItem) throws Exception {
        // Used as the callee when the order is not mine.
        this.callCustomerInfo = customerInfoItem;
    }

    private void storeOffer(final OfferItem offerItem) throws Exception {
        this.offerItem = offerItem;

        // Without a lead, the call fields keep their earlier values, but the model still receives
        // the offer.
        if (offerItem.getLead() != null) {
            this.isCallAvailable = offerItem.getLead().isCallAvailable();
            this.leadId = offerItem.getLead().getId();
            this.callContractorInfo = offerItem.getContractor();
        }
        model.setOfferItem(offerItem);
    }

    private void storeProfile(final ProfileItem profileItem) throws Exception {
        this.profileItem = profileItem;
    }

    private void showOrderNumberTitle(final long orderId, final Throwable throwable)
        throws Exception {
        // Used as a fallback title on load failure; the title is formatted with orderId, and the
        // throwable is not used.
        setToolbarTitle(getString(R.string.thread_title_order_number_template, orderId));
    }
}
