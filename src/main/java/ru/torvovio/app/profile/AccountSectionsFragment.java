/*
 * Shows the account settings list: phone, e-mail, password and, for contractors only, order
 * access. It loads the profile when the view is created, shows loading, error or content in an
 * empty view, and a click on the empty view retries. Each of the first three sections adds its
 * editor fragment into the frame layout on top of the list and pushes it on the back stack. Order
 * access opens the payment screen instead.
 */
package ru.torvovio.app.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.billing.mvp.PaymentActivity;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.database.UserTypeExt;
import ru.torvovio.app.view.base.fragment.BaseFragment;
import ru.torvovio.app.view.custom.CustomEmptyView;

import timber.log.Timber;

public class AccountSectionsFragment extends BaseFragment {

    /**
     * Fragment tags for the three editor screens, so the added fragments can be found by tag in
     * the fragment manager.
     */
    public static final String FTAG_PHONE_SECTION = "FTAG_PHONE_SECTION";

    public static final String FTAG_EMAIL_SECTION = "FTAG_EMAIL_SECTION";

    public static final String FTAG_PASSWORD_SECTION = "FTAG_PASSWORD_SECTION";

    @BindView(R.id.empty_view)
    public CustomEmptyView emptyView;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.profile_phone_section)
    public TextView profilePhoneSection;

    @BindView(R.id.profile_email_section)
    public TextView profileEmailSection;

    @BindView(R.id.profile_password_section)
    public TextView profilePasswordSection;

    @BindView(R.id.frame_layout)
    public FrameLayout frameLayout;

    @BindView(R.id.orders_access_section)
    public TextView ordersAccessSection;

    @Inject
    public TorvovioClient torvovioClient;

    /**
     * Holds the last successfully loaded profile.
     */
    private ProfileItem profileItem;

    private Unbinder unbinder;

    /**
     * Created in onCreateView before loadData, which adds its subscription here; it is cleared in
     * onDestroyView.
     */
    private CompositeDisposable subs;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_sections, container, false);
        // Binding must come before any use of the bound fields below; the returned unbinder is
        // used in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        configureBackArrow(toolbar);
        subs = new CompositeDisposable();
        // A click on the empty view reloads, which is the retry path after an error.
        emptyView.setOnClickListener(this::onRetryClicked);

        loadData();

        return view;
    }

    /**
     * Shows the content first, then sets section visibility from the profile type.
     */
    void onProfileLoaded(ProfileItem profileItem) throws Exception {
        this.profileItem = profileItem;
        emptyView.showContent();
        refresh(profileItem);
    }

    void onProfileLoadFailed(Throwable t) throws Exception {
        Timber.e(t);
        // Logs the error and switches the empty view to its error state; loadData runs again when
        // that view is clicked.
        emptyView.showError();
    }

    void onRetryClicked(View view) {
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Stops the pending load, then sets the bound view fields back to null.
        subs.clear();
        unbinder.unbind();
        super.onDestroyView();
    }

    private void loadData() {
        // Shown before subscribing, so it is visible until one of the two callbacks replaces it.
        emptyView.showLoading();
        subs.add(torvovioClient
                .getProfileObs()
                .subscribe(this::onProfileLoaded, this::onProfileLoadFailed));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so torvovioClient is set by the time loadData uses it.
        TorvovioApplication.component().inject(this);
    }

    public static AccountSectionsFragment newInstance() {
        return new AccountSectionsFragment();
    }

    public static void start(Context context) {
        // Does not create the fragment directly; it opens SettingsActivity with the account
        // section tag.
        SettingsActivity.start(context, SettingsActivity.FTAG_ACCOUNT_SECTION);
    }

    private void refresh(ProfileItem profileItem) {
        boolean isContractor = UserTypeExt.isContractor(profileItem.getType());
        // Only contractor profiles see the order access section; every other type has it hidden.
        ordersAccessSection.setVisibility(isContractor ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.profile_phone_section)
    public void onProfilePhoneSectionClicked() {
        PhoneEditorFragment phoneEditorFragment = PhoneEditorFragment.newInstance();
        // Uses add, not replace, so the list stays underneath; addToBackStack lets Back remove the
        // editor and show the list again.
        getFragmentManager()
                .beginTransaction()
                .add(R.id.frame_layout, phoneEditorFragment, FTAG_PHONE_SECTION)
                .addToBackStack(null)
                .commit();
    }

    @OnClick(R.id.profile_email_section)
    public void onProfileEmailSectionClicked() {
        EmailEditorFragment emailEditorFragment = EmailEditorFragment.newInstance();
        getFragmentManager()
                .beginTransaction()
                .add(R.id.frame_layout, emailEditorFragment, FTAG_EMAIL_SECTION)
                .addToBackStack(null)
                .commit();
    }

    @OnClick(R.id.profile_password_section)
    public void onProfilePasswordSectionClicked() {
        ChangePasswordFragment changePasswordFragment = ChangePasswordFragment.newInstance();
        getFragmentManager()
                .beginTransaction()
                .add(R.id.frame_layout, changePasswordFragment, FTAG_PASSWORD_SECTION)
                .addToBackStack(null)
                .commit();
    }

    @OnClick(R.id.orders_access_section)
    public void onOrderAccessClicked() {
        // Opens the payment screen as a separate activity rather than a fragment in this
        // container.
        PaymentActivity.start(getContext());
    }

}
