package ru.torvovio.app;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spanned;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.errors.NotFoundException;
import ru.torvovio.app.authentication.login.LoginActivity;
import ru.torvovio.app.billing.mvp.PaymentActivity;
import ru.torvovio.app.bus.messaging.UnreadMessagesCountUpdated;
import ru.torvovio.app.config.Config;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.database.ProfileItemExt;
import ru.torvovio.app.database.UserTypeExt;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.messaging.RemessageClient;
import ru.torvovio.app.messaging.support.SupportMessageActivity;
import ru.torvovio.app.messaging.ui.MessagingActivity;
import ru.torvovio.app.notifications.list.NotificationsActivity;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.profile.ProfileActivity;
import ru.torvovio.app.profile.SettingsActivity;
import ru.torvovio.app.transactions.TransactionsTabActivity;
import ru.torvovio.app.utils.Currency;
import ru.torvovio.app.utils.OrderActivitySelector;
import ru.torvovio.app.utils.PlayServicesUtils;
import ru.torvovio.app.utils.UrlHelper;
import ru.torvovio.app.utils.Utils;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.utils.glide.GlideApp;
import ru.torvovio.app.view.base.LayoutOwner;
import ru.torvovio.app.view.base.activity.BaseBindActivity;

import timber.log.Timber;

public abstract class NavDrawerActivity extends BaseBindActivity implements FragmentManager.OnBackStackChangedListener, LayoutOwner {

    public static final String FTAG_LOGOUT_PROGRESS_DIALOG = "FTAG_LOGOUT_PROGRESS_DIALOG";
    public static final String FTAG_LOGOUT_FAILED_DIALOG = "FTAG_LOGOUT_FAILED_DIALOG";

    private class NavigationDrawer {
        public DrawerLayout drawerLayout;
        public TextView unreadCountBadge;
        public TextView unreadCountSupportBadge;
        public ImageView catalogCallsIcon;
        public View myOrdersGroupTop;
        public View myOrdersGroupBottom;
        public View allOrdersLink;
        public View paymentLink;
        public View transactionsLink;
        public View universalAppLink;
    }

    @Inject
    public Settings settings;
    @Inject
    public TorvovioClient torvovioClient;
    @Inject
    public RemessageClient remessageClient;

    public Toolbar toolbar;
    public NavigationDrawer navDrawer = new NavigationDrawer();
    public ActionBarDrawerToggle drawerToggle;
    public ImageView navdrawerAvatar;
    public TextView navdrawerUsername;
    public TextView navdrawerBalance;
    public TextView navdrawerMaxBudget;
    public Button navdrawerBalanceButton;
    public ProgressBar navdrawerProgressBar;

    public OrderActivitySelector orderActivitySelector;

    public abstract int getContentViewId();

    @Override
    public int getLayout() {
        return getContentViewId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TorvovioApplication.component().inject(this);

        setContentView(getLayout());
        orderActivitySelector = new OrderActivitySelector(this);
        toolbar = findViewById(R.id.toolbar);

        boolean isCustomerFlavour = Config.CONFIG.CUSTOMER_FLAVOUR();
        boolean isContractor = UserTypeExt.isContractor(settings.getUserType());
        boolean displayMyOrdersGroups = (isCustomerFlavour || !isContractor);

        ViewStub navdrawerViewStub = findViewById(R.id.nav_drawer_view_stub);
        navdrawerViewStub.setLayoutResource(R.layout.nav_drawer);
        navdrawerViewStub.inflate();
        navDrawer.drawerLayout = findViewById(R.id.drawer_layout);

        drawerToggle = new ActionBarDrawerToggle(this, navDrawer.drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Refresh the budget and user info every time the drawer is opened
                addDisposable(torvovioClient.getMaxBudgetObs()
                        .doOnTerminate(() -> {
                            Timber.v("updateNavdrawerUserinfo in thread %s", Thread.currentThread());
                            updateNavdrawerUserinfo();
                        })
                        .subscribe(maxBudget -> {
                            Timber.v("maxBudget: %s", maxBudget);
                        }, throwable -> {
                            Timber.e(throwable, "failed to get profile information");
                        })
                );
                remessageClient.enqueueUnreadCountRequest();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                Timber.v("onDrawerStateChanged %s", newState);
                updateNavdrawerUserinfo();
            }
        };
        navDrawer.drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        remessageClient.enqueueUnreadCountRequest();

        navdrawerAvatar = findViewById(R.id.navdrawer_avatar);
        navdrawerUsername = findViewById(R.id.navdrawer_username);
        navdrawerProgressBar = findViewById(R.id.navdrawer_progress_bar);
        navdrawerBalance = findViewById(R.id.navdrawer_balance);
        navdrawerBalanceButton = findViewById(R.id.navdrawer_balance_button);
        navdrawerMaxBudget = findViewById(R.id.navdrawer_max_budget);
        navdrawerUsername.setOnClickListener(this::startProfileActivity);
        navdrawerAvatar.setOnClickListener(this::startProfileActivity);
        navdrawerBalanceButton.setOnClickListener(this::startPaymentActivity);
        navdrawerBalance.setOnClickListener(this::startPaymentActivity);
        navdrawerMaxBudget.setOnClickListener(this::startPaymentActivity);
        navDrawer.catalogCallsIcon = findViewById(R.id.catalog_calls_icon);
        navDrawer.allOrdersLink = findViewById(R.id.all_orders_link);
        navDrawer.paymentLink = findViewById(R.id.balance_refill_link);
        navDrawer.transactionsLink = findViewById(R.id.transactions_link);
        navDrawer.unreadCountBadge = findViewById(R.id.unread_count_badge);
        navDrawer.unreadCountSupportBadge = findViewById(R.id.unread_count_support_badge);
        navDrawer.myOrdersGroupTop = findViewById(R.id.my_orders_group_top);
        navDrawer.myOrdersGroupBottom = findViewById(R.id.my_orders_group_bottom);
        navDrawer.universalAppLink = findViewById(R.id.play_store_link);

        for (View view : new View[] {
                navdrawerProgressBar,
                navdrawerBalance,
                navdrawerMaxBudget,
                navDrawer.allOrdersLink,
                navDrawer.paymentLink,
                navDrawer.transactionsLink,
                navDrawer.myOrdersGroupBottom
        }) {
            if (view != null) view.setVisibility(isContractor ? View.VISIBLE : View.GONE);
        }
        for (View view : new View[] { navDrawer.myOrdersGroupTop }) {
            if (view != null) view.setVisibility(displayMyOrdersGroups ? View.VISIBLE : View.GONE);
        }
        navDrawer.universalAppLink.setVisibility(isCustomerFlavour ? View.VISIBLE : View.GONE);

        updateNavdrawerUserinfo();
        updateUnreadCount();

        getSupportFragmentManager().addOnBackStackChangedListener(this);
        setSupportActionBar(toolbar);
        setDisplayHomeAsUp();
        setSupportActionBar(toolbar);
    }

    public void addDrawerListener(DrawerLayout.DrawerListener listener) {
        navDrawer.drawerLayout.addDrawerListener(listener);
    }

    @Override
    public void onDestroy() {
        if (orderActivitySelector != null) {
            orderActivitySelector.onDestroy();
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadCountUpdated(UnreadMessagesCountUpdated event) {
    }

    public void updateUnreadCount() {
        final int unreadCount = settings.getUnreadMessagesCountActive();
        final int unreadSupportCount = settings.getUnreadMessagesCountSupport();
        final int unreadUsualCount = unreadCount - unreadSupportCount;
        navDrawer.unreadCountBadge.setVisibility(unreadUsualCount > 0 ? View.VISIBLE : View.GONE);
        navDrawer.unreadCountBadge.setText(formatMessageCountForBadge(unreadUsualCount));
        navDrawer.unreadCountSupportBadge.setVisibility(unreadSupportCount > 0 ? View.VISIBLE : View.GONE);
        navDrawer.unreadCountSupportBadge.setText(formatMessageCountForBadge(unreadSupportCount));
    }

    public String formatMessageCountForBadge(int unreadCount) {
        return String.valueOf(Utils.clamp(unreadCount, 0, 99));
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    public void startAddOrderActivity(View view) {
        Analytics.logUniversalAddNewOrderDrawer(getContext());
        Analytics.logOnTapAddNewOrderDrawerItem(getContext());
        orderActivitySelector.createOrder();
        navDrawer.drawerLayout.closeDrawers();
    }

    public void startAllOrdersActivity(View view) {
        startOrdersActivity("SECTION_ALL_ORDERS");
    }

    public void startMyOrdersActivity(View view) {
        startOrdersActivity("SECTION_MY_ORDERS");
    }

    private void startOrdersActivity(String section) {
        boolean needFinish = false;
        if (this instanceof OrdersActivity) {
            // we are at OrdersActivity
            needFinish = true;
        } else {
            OrdersActivity.start(getContext());
            finishPoped();
        }
        settings.setCurrentOrdersSection(section);
        if (needFinish) {
            OrdersActivity ordersActivity = (OrdersActivity) this;
            ordersActivity.onFilterChosen(settings.getCurrentOrdersSectionAndFilter().filter);
        }
        navDrawer.drawerLayout.closeDrawers();
    }

    public void startMessagesActivity(View view) {
        if (this instanceof MessagingActivity) {
            // we are at MessagingActivity
        } else {
            MessagingActivity.start(getContext());
            finishPoped();
        }
        navDrawer.drawerLayout.closeDrawers();
    }

    public void startSettingsActivity(View view) {
        SettingsActivity.start(getContext());
        navDrawer.drawerLayout.closeDrawers();
    }

    public void startPaymentActivity(View view) {
        PaymentActivity.start(getContext());
        navDrawer.drawerLayout.closeDrawers();
    }

    public void startTransactionsActivity(View view) {
        TransactionsTabActivity.start(getContext());
        navDrawer.drawerLayout.closeDrawers();
    }

    public void startProfileActivity(View view) {
        ProfileActivity.start(getContext());
        navDrawer.drawerLayout.closeDrawers();
    }

    public void startNotificationsActivity(View view) {
        NotificationsActivity.Companion.start(getContext());
        navDrawer.drawerLayout.closeDrawers();
    }

    public void startAboutActivity(View view) {
        AboutActivity.start(getContext());
        navDrawer.drawerLayout.closeDrawers();
    }

    public void startSupportActivity(View view) {
        if (this instanceof SupportMessageActivity) {
            // we are at SupportMessageActivity
        } else {
            SupportMessageActivity.start(getContext());
            finishPoped();
        }
        navDrawer.drawerLayout.closeDrawers();
    }

    private void finishPoped() {
        finish();
        overridePendingTransition(R.anim.abc_popup_enter, R.anim.abc_popup_exit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (drawerToggle.onOptionsItemSelected(item)) {
             return true;
        }
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        orderActivitySelector.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onBackStackChanged() {
        shouldDisplayHomeUp();
    }

    public void goToUniversalApp(View view) {
        PlayServicesUtils.gotoGooglePlayUniversalVersion(getContext());
        navDrawer.drawerLayout.closeDrawers();
    }

    public void tryToLogout(View view) {
        Analytics.logLogout(this);
        navDrawer.drawerLayout.closeDrawer(Gravity.START);

        ProgressDialogFragment dialogFragment = ProgressDialogFragment.newInstance(getString(R.string.logout_progress_dialog_title));
        dialogFragment.show(getSupportFragmentManager(), FTAG_LOGOUT_PROGRESS_DIALOG);

        // Fetching the FCM token is a blocking call, so it runs off the main thread
        new Thread() {
            @Override
            public void run() {
                String senderId = Config.CONFIG.FCM_SENDER_ID();
                String token;
                try {
                    token = FirebaseInstanceId.getInstance().getToken(senderId, Config.CONFIG.PUSH_SCOPE());
                    if (token == null) {
                        Timber.e("Google Services not available - ignoring push unsubscription");
                        throw new NullPointerException("Google Services not available - ignoring push unsubscription");
                    }
                    addDisposable(torvovioClient.unregisterFromFcmPushes(token)
                            .delay(500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(() -> {
                                Timber.v("Successfully unregistered from FCM pushes from torvovio");
                                cleanDataAndCloseActivity();
                            }, throwable -> {
                                Timber.e(throwable, "failed to unregister from FCM");
                                if (throwable instanceof NotFoundException) {
                                    cleanDataAndCloseActivity();
                                } else {
                                    dismissDialog(FTAG_LOGOUT_PROGRESS_DIALOG);
                                    MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(
                                            getString(R.string.logout_failed_dialog_title),
                                            getString(R.string.logout_failed_dialog_message),
                                            getString(R.string.dialog_button_ok),
                                            null,
                                            true);
                                    dialogFragment.show(getSupportFragmentManager(), FTAG_LOGOUT_FAILED_DIALOG);
                                }
                            })
                    );
                } catch (Exception e) {
                    Timber.e(e, "failed to unregister from FCM - ignoring");
                    cleanDataAndCloseActivity();
                }
            }
        }.start();
    }

    private void cleanDataAndCloseActivity() {
        runOnUiThread(() -> {
            dismissDialog(FTAG_LOGOUT_PROGRESS_DIALOG);
            // Clean Application instance
            getApp().logout();
            finish();
            LoginActivity.start(this);
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        getSupportFragmentManager().popBackStack();
        return true;
    }

    public void shouldDisplayHomeUp(){
        //Enable Up button only  if there are entries in the back stack
        boolean canBack = getSupportFragmentManager().getBackStackEntryCount() > 0;
        drawerToggle.setDrawerIndicatorEnabled(!canBack);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material);

        getSupportActionBar().setDisplayHomeAsUpEnabled(canBack);
        drawerToggle.syncState();
    }

    @Override
    public void onBackPressed() {
        if (navDrawer.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            navDrawer.drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            super.onBackPressed();
        }
    }

    public void updateNavdrawerUserinfo() {
        final ProfileItem profileItem = settings.getProfileItem();
        if (profileItem != null) {
            String shortName = profileItem.getShortName();
            String pictureUrl = profileItem.getPictureFileMedium();
            pictureUrl = UrlHelper.getNormalizedServerUrl(pictureUrl);
            navdrawerUsername.setText(shortName);
            Timber.d("loading avatar picture from %s", pictureUrl);
            GlideApp.with(getApplicationContext())
                    .load(pictureUrl)
                    .placeholder(ProfileItemExt.getPicturePlaceholder(profileItem))
                    .into(navdrawerAvatar);
            String balance = profileItem.getBalanceSumTotal();
            if (balance != null) {
                double maxBudget = settings.getMaxBudget();
                if (maxBudget == 0.0) {
                    navdrawerBalance.setVisibility(View.GONE);
                    navdrawerMaxBudget.setVisibility(View.GONE);
                    navdrawerBalanceButton.setVisibility(View.GONE);
                    navdrawerProgressBar.setVisibility(View.VISIBLE);
                } else {
                    navdrawerProgressBar.setVisibility(View.GONE);
                    if (maxBudget == -1.0) {
                        navdrawerBalance.setVisibility(View.GONE);
                        navdrawerMaxBudget.setVisibility(View.GONE);
                        navdrawerBalanceButton.setVisibility(View.VISIBLE);
                    } else {
                        final boolean needRefill = profileItem.getBalanceSumAmount() < 0;
                        int balanceColor = getResources().getColor(needRefill ? R.color.orange_reddish : R.color.font_dark_grey);
                        final String maxBudgetStr = getString(R.string.navdrawer_access_level_template, Currency.formatCurrencyNoDecimals(maxBudget));
                        final String balanceStr = getString(R.string.navdrawer_balance_template, Currency.formatCurrencyNoDecimals(balance), balanceColor);
                        final Spanned balanceSpanned = HtmlCompat.fromHtml(balanceStr);

                        navdrawerBalance.setVisibility(View.VISIBLE);
                        navdrawerBalance.setText(balanceSpanned);

                        navdrawerMaxBudget.setVisibility(needRefill ? View.GONE : View.VISIBLE);
                        navdrawerMaxBudget.setText(maxBudgetStr);

                        navdrawerBalanceButton.setVisibility(needRefill ? View.VISIBLE : View.GONE);
                    }
                }
            }

            if (profileItem.getContractor() != null) {
                int resId = profileItem.getContractor().isCatalogLeadsEnabled() ? R.drawable.ic_catalogcalls_on : R.drawable.ic_catalogcalls_off;
                navDrawer.catalogCallsIcon.setImageResource(resId);
            }
        }
    }

}
