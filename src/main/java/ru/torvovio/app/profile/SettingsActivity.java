package ru.torvovio.app.profile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.utils.ui.Verifiable;
import ru.torvovio.app.view.base.activity.BaseActivity;
import ru.torvovio.app.view.custom.CustomEmptyView;

import timber.log.Timber;

/**
 * Show accounts and notification sections
 */
public class SettingsActivity extends BaseActivity {

    /**
     * Its value is compared with the FTAG constants below, which also serve as fragment tags, so
     * refresh can find an already open section by this value.
     */
    public final static String EXTRA_SECTION = "EXTRA_SECTION";
    public static final String URI_QUERY_PARAMETER_PHONE = "phone";
    public static final String URI_QUERY_PARAMETER_NOTIFICATIONS = "notifications";
    /**
     * Only the authority is checked on the built URI; onCreate reads just the section query
     * parameter, not the scheme or authority.
     */
    private static final String URI_SETTINGS_AUTHORITY = "settings";
    public final static String FTAG_ACCOUNT_SECTION = "FTAG_ACCOUNT_SECTION";
    public final static String FTAG_NOTIFICATIONS_SECTION = "FTAG_NOTIFICATIONS_SECTION";
    @BindView(R.id.profile_notifications_section)
    public TextView profileNotificationsSection;
    @Inject
    public TorvovioClient torvovioClient;
    @BindView(R.id.frame_layout)
    public FrameLayout frameLayout;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * Created in onCreate and disposed in onDestroy, so loadData must not run before onCreate has
     * created it.
     */
    private CompositeDisposable subs;
    private String extraSection;
    /**
     * Filled from the URI only when the intent has no EXTRA_SECTION, so the two selectors never
     * both hold a value.
     */
    private String sectionToOpen;
    @BindView(R.id.empty_view)
    public CustomEmptyView emptyView;

    public static void start(@NonNull Context context, String section) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra(EXTRA_SECTION, section);
        context.startActivity(intent);
    }

    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    public static void openSection(@NonNull Context context, @NonNull String sectionToOpen) {
        Intent intent = new Intent(context, SettingsActivity.class);
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("torvovio")
                .encodedAuthority(URI_SETTINGS_AUTHORITY)
                .appendQueryParameter("section", sectionToOpen);
        intent.setData(uriBuilder.build());
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind must follow setContentView because it looks views up in the inflated layout.
        // Injection must come before loadData, which uses torvovioClient.
        setContentView(R.layout.settings_sections);
        ButterKnife.bind(this);
        TorvovioApplication.component().inject(this);
        final Intent callingIntent = getIntent();
        if (callingIntent != null) {
            // The extra wins over the URI; an intent carrying both ignores its data.
            if (callingIntent.hasExtra(EXTRA_SECTION)) {
                extraSection = callingIntent.getStringExtra(EXTRA_SECTION);
            } else {
                final Uri intentUri = callingIntent.getData();
                if (intentUri != null) {
                    sectionToOpen = intentUri.getQueryParameter("section");
                }
            }
        }

        toolbar.setNavigationIcon(R.drawable.ef_ic_arrow_back);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);

        // Any extra other than the account tag, including unknown values, gets the notifications
        // title, while refresh opens nothing for an unknown value.
        if (extraSection != null)
            toolbar.setTitle(getString(extraSection.equals(FTAG_ACCOUNT_SECTION) ? R.string.accounts_section : R.string.notifications_activity_label));
        subs = new CompositeDisposable();
        emptyView.setOnClickListener(this::onEmptyViewRetryClicked);
        loadData();
    }

    @OnClick(R.id.accounts_section)
    public void onAccountSectionClicked() {
        // add, not replace, keeps the section list under the fragment, and addToBackStack lets
        // Back pop the fragment to reveal the list again.
        Fragment fragment = AccountSectionsFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frame_layout, fragment, FTAG_ACCOUNT_SECTION)
                .addToBackStack(null)
                .commit();

    }

    @OnClick(R.id.profile_notifications_section)
    public void onProfileNotificationsSectionClicked() {
        final Fragment fragment = NotificationsSettingsFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frame_layout, fragment, FTAG_NOTIFICATIONS_SECTION)
                .addToBackStack(null)
                .commit();
    }


    private void loadData() {
        // The empty view covers the screen until one of the two callbacks below swaps it for
        // content or an error with retry.
        emptyView.showLoading();
        subs.add(torvovioClient.getProfileObs().subscribe(this::onProfileLoaded, this::onProfileLoadError));
    }

    @Override
    public void onBackPressed() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // A Verifiable fragment can block leaving: Back proceeds only when onVerified returns
        // true, and otherwise stays put.
        if (fragment instanceof Verifiable) {
            Verifiable verifiable = (Verifiable) fragment;
            if (verifiable.onVerified()) super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    void onNavigationClicked(View v) {
        // The toolbar arrow finishes the activity outright, skipping both the fragment back stack
        // and the Verifiable check in onBackPressed.
        finish();
    }

    void onEmptyViewRetryClicked(View v) {
        loadData();
    }

    @Override
    protected void onDestroy() {
        subs.dispose();
        super.onDestroy();
    }

    /**
     * The loaded profile itself is unused; a successful load only gates opening the preselected
     * section.
     */
    void onProfileLoaded(ProfileItem profileItem) throws Exception {
        refresh();
        emptyView.showContent();
    }

    private void refresh() {
        if (!TextUtils.isEmpty(extraSection)) {
            // The lookup by tag stops a retry or a second emission from stacking another copy of
            // the same section on the frame.
            if (getSupportFragmentManager().findFragmentByTag(extraSection) == null) {
                handleExtraSection();
            }
        } else {
            if (!TextUtils.isEmpty(sectionToOpen)
                    && getSupportFragmentManager().findFragmentById(R.id.frame_layout) == null) {
                handleSectionToOpen();
            }
        }
    }
    /**
     * Only "phone" and "notifications" are acted on; any other section value leaves the plain
     * settings list showing.
     */
    private void handleSectionToOpen() {
        if (URI_QUERY_PARAMETER_PHONE.equals(sectionToOpen)) {
            PhoneEditorFragment phoneEditorFragment = PhoneEditorFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, phoneEditorFragment, "FTAG_PHONE_SECTION")
                    .addToBackStack(null)
                    .commit();

        } else if (URI_QUERY_PARAMETER_NOTIFICATIONS.equals(sectionToOpen)) {
            onProfileNotificationsSectionClicked();
        }
    }

    private void handleExtraSection() {
        if (FTAG_ACCOUNT_SECTION.equals(extraSection)) {
            onAccountSectionClicked();
        } else if (FTAG_NOTIFICATIONS_SECTION.equals(extraSection)) {
            onProfileNotificationsSectionClicked();
        }
    }

    void onProfileLoadError(Throwable e) throws Exception {
        Timber.e(e);
        emptyView.showError();
    }
}
