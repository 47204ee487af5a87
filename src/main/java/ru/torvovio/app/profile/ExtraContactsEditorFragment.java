/*
 * Shows the user's extra phone and email contacts in two lists, and lets the user add, edit,
 * delete or request confirmation of them unless the profile carries a blocking flag. loadData
 * fetches the profile through the client, and loadProfile splits its contacts into the two
 * adapters and shows or hides the editing views by the blocked flag. Deletion is two-step: the
 * chosen contact is stored in contactToDelete and survives recreation through the saved state,
 * then deleteContact reads it when onMessageDialogOk receives the confirm tag; a successful delete
 * reloads the profile. Edit, add and confirmation each replace this screen in frame_layout and
 * push a back-stack entry. Results from the Rx streams reach the private methods through static
 * helpers that take the fragment as a target.
 */
package ru.torvovio.app.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.annimon.stream.Stream;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.errors.HumanReadableError;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.ContactItem;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.utils.ui.BetterLinkMovementMethod;
import ru.torvovio.app.utils.ui.dialogs.DialogFTAGs;
import ru.torvovio.app.view.base.fragment.BaseFragment;
import ru.torvovio.app.view.custom.CustomEmptyView;

import timber.log.Timber;

/**
 * Message dialogs report OK and negative presses to this fragment as tag strings, and the tag
 * alone decides which action runs.
 */
public class ExtraContactsEditorFragment extends BaseFragment implements MessageDialogFragment.Listener {

    /**
     * Tag group for the confirmation-code request: PROGRESS_DIALOG is shown while the resend is
     * pending and FAIL_DIALOG names the error dialog.
     */
    private static DialogFTAGs FTAG_REQUEST_CODE = new DialogFTAGs("FTAG_REQUEST_CODE");
    /**
     * Tag group for deletion: CONFIRM_DIALOG is the only tag onMessageDialogOk acts on, both
     * delete outcomes dismiss PROGRESS_DIALOG, and SUCCESS_DIALOG and FAIL_DIALOG name the result
     * dialogs.
     */
    private static DialogFTAGs FTAG_DELETE_CONTACT = new DialogFTAGs("FTAG_DELETE_CONTACT");
    /**
     * The add and edit screens both use this tag, so either one is found under the same name.
     */
    public static final String FTAG_ADD_NEW_CONTACT_FRAGMENT = "FTAG_ADD_NEW_CONTACT_FRAGMENT";
    public static final String FTAG_CONTACT_CONFIRM_FRAGMENT = "FTAG_CONTACT_CONFIRM_FRAGMENT";

    /**
     * The bound views are set by ButterKnife.bind in onCreateView and set back to null by unbind
     * in onDestroyView, so they can only be used between those two calls.
     */
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.phones_recycler_title)
    public TextView phonesRecyclerTitle;
    @BindView(R.id.phones_recycler)
    public RecyclerView phonesRecycler;
    @BindView(R.id.emails_recycler_title)
    public TextView emailsRecyclerTitle;
    @BindView(R.id.emails_recycler)
    public RecyclerView emailsRecycler;
    @BindView(R.id.empty_view)
    public CustomEmptyView emptyView;
    @BindView(R.id.scrollview)
    public NestedScrollView scrollview;
    @BindView(R.id.add_email_btn)
    public Button addEmailBtn;
    @BindView(R.id.add_phone_btn)
    public Button addPhoneBtn;
    @BindView(R.id.blocked_informer)
    public TextView blockedInformer;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView; a second unbind on the same
     * instance throws IllegalStateException.
     */
    public Unbinder unbinder;

    /**
     * Both injected fields are set in onCreate, before onCreateView and loadData use them.
     */
    @Inject
    public TorvovioClient torvovioClient;
    @Inject
    public Settings settings;

    /**
     * Replaced with the newest profile on each loadProfile call.
     */
    private ProfileItem profileItem;
    /**
     * Each list has its own adapter, and both adapters share one listener.
     */
    private ExtraContactsAdapter emailsAdapter;
    private ExtraContactsAdapter phonesAdapter;

    /**
     * Holds the contact picked for deletion from the moment the confirm dialog opens until OK is
     * pressed; deleteContact reads it from here. It is kept in the saved state, so OK on the
     * confirm dialog restored after a recreation still finds it.
     */
    private ContactItem contactToDelete;

    private static final String KEY_CONTACT_TO_DELETE = "KEY_CONTACT_TO_DELETE";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.extra_contacts_editor, container, false);
        unbinder = ButterKnife.bind(this, v);

        configureBackArrow(toolbar);

        // A LayoutManager can serve only one RecyclerView, so each list gets its own.
        LinearLayoutManager phonesLayoutManager = new LinearLayoutManager(getContext());
        LinearLayoutManager emailsLayoutManager = new LinearLayoutManager(getContext());

        // One listener serves both lists: each handler gets the contact itself, so it never needs
        // to know which list the click came from.
        ExtraContactsAdapter.Listener adaptersListener = new ExtraContactsAdapter.Listener() {
            @Override
            public void onDeleteContactClicked(ContactItem contact) {
                // The contact is stored before the dialog opens, because OK only reports a tag and
                // deleteContact takes its target from this field.
                ExtraContactsEditorFragment.setContactToDelete(ExtraContactsEditorFragment.this, contact);
                // The confirm dialog goes on the child fragment manager under CONFIRM_DIALOG,
                // which is the tag onMessageDialogOk checks before deleting.
                MessageDialogFragment.newInstance("Удалить?",
                        "Вы действительно хотите удалить контакт?",
                        "Да",
                        "Нет",
                        true)
                        .show(getChildFragmentManager(), ExtraContactsEditorFragment.getDeleteContactTag().CONFIRM_DIALOG);
            }

            @Override
            public void onEditContactClicked(ContactItem contact) {
                // Opens the add/edit screen filled in with the contact's type, value and name;
                // onAddContactClicked passes true where this passes false, and gives no value or
                // name.
                AddNewContactFragment addNewContact = AddNewContactFragment.newInstance("before_add_new_contact",
                        contact.getType(),
                        contact.getValue(),
                        false,
                        contact.getName());
                // The string passed to newInstance is also the name of the back-stack entry.
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_layout, addNewContact, ExtraContactsEditorFragment.FTAG_ADD_NEW_CONTACT_FRAGMENT)
                        .addToBackStack("before_add_new_contact")
                        .commit();
            }

            @Override
            public void onConfirmContactClicked(final ContactItem contact) {
                // The manager is captured before the request, so both callbacks dismiss and show
                // dialogs on the same manager that shows the progress dialog.
                final FragmentManager fm = getFragmentManager();
                ProgressDialogFragment.newInstance(getString(R.string.confirmation_code_progress_dialog_title)).show(fm, ExtraContactsEditorFragment.getRequestCodeTag().PROGRESS_DIALOG);
                // The saved session token is sent together with the contact's type and value.
                String token = settings.getToken();
                addViewSubscription(
                        torvovioClient.requestConfirmContactCodeResend(token, contact.getType(), contact.getValue())
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(code -> onConfirmContactSucceeded(contact, code),
                                throwable -> onConfirmContactFailed(fm, throwable)));
            }

            // The progress dialog is dismissed first, and then the confirmation screen replaces
            // this one.
            private void onConfirmContactSucceeded(ContactItem contact, String confirmationCode) throws Exception {
                dismissDialog(ExtraContactsEditorFragment.getRequestCodeTag().PROGRESS_DIALOG);
                ExtraContactsEditorFragment.startPhoneConfirmation(ExtraContactsEditorFragment.this, contact);
            }

            // Logs the error, dismisses the progress dialog and shows a fail dialog whose text
            // HumanReadableError builds from the throwable.
            private void onConfirmContactFailed(FragmentManager fm, Throwable throwable) throws Exception {
                Timber.e(throwable);
                dismissDialog(ExtraContactsEditorFragment.getRequestCodeTag().PROGRESS_DIALOG);
                MessageDialogFragment.newInstance(
                        getString(R.string.confirmation_code_fail_dialog_title),
                        HumanReadableError.humanReadableError(getContext(), throwable))
                        .show(fm, ExtraContactsEditorFragment.getRequestCodeTag().FAIL_DIALOG);
            }
        };

        emailsAdapter = new ExtraContactsAdapter();
        phonesAdapter = new ExtraContactsAdapter();

        emailsAdapter.setListener(adaptersListener);
        phonesAdapter.setListener(adaptersListener);

        // With nested scrolling off, both lists scroll as part of the enclosing NestedScrollView
        // rather than each on its own.
        emailsRecycler.setNestedScrollingEnabled(false);
        phonesRecycler.setNestedScrollingEnabled(false);

        emailsRecycler.setLayoutManager(emailsLayoutManager);
        phonesRecycler.setLayoutManager(phonesLayoutManager);

        emailsRecycler.setAdapter(emailsAdapter);
        phonesRecycler.setAdapter(phonesAdapter);

        // Clicking the empty view, for example in its error state, starts the load again.
        emptyView.setOnClickListener(view -> onEmptyViewClicked(this, view));

        // Loading starts in onCreateView, so whenever the view is recreated, for instance on
        // returning from the add or confirmation screen, the profile is fetched again.
        loadData();
        return v;
    }

    private void onEmptyViewClickedInternal(View v) {
        loadData();
    }

    @Override
    public void onDestroyView() {
        // After unbind the bound view fields are null.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * The loading state is shown first, and results are observed on the main thread because
     * loadProfile and showProfileLoadError change views.
     */
    private void loadData() {
        emptyView.showLoading();
        addViewSubscription(
                torvovioClient.getProfileObs()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(profile -> onProfileLoaded(this, profile),
                                error -> onProfileLoadFailed(this, error)));
    }

    private void loadProfile(ProfileItem profile) throws Exception {
        this.profileItem = profile;
        // The profile counts as blocked if it has either block; for example, a profile with only
        // "data_change" still hides the lists and the add buttons.
        boolean blocked = profile.hasBlock("is_full") || profile.hasBlock("data_change");
        // The informer text and link handling are set on every load, but the informer is only
        // visible when the profile is blocked.
        blockedInformer.setText(HtmlCompat.fromHtml(getString(R.string.data_editing_blocked_informer)));
        blockedInformer.setMovementMethod(BetterLinkMovementMethod.getInstance());
        blockedInformer.setVisibility(blocked ? View.VISIBLE : View.GONE);
        // The two filters run independently over the same contact list, so a contact that passes
        // neither filter appears in no list.
        List<ContactItem> emails = Stream.of(profile.getContacts()).filter(ContactItem::isEmail).toList();
        List<ContactItem> phones = Stream.of(profile.getContacts()).filter(ContactItem::isPhoneOrWired).toList();
        emailsAdapter.setContacts(emails);
        phonesAdapter.setContacts(phones);
        // A list title shows only when the profile is not blocked and the list has items; for
        // example, an unblocked profile with 0 emails hides the email title but keeps the
        // add-email button.
        emailsRecyclerTitle.setVisibility(!blocked && emails.size() > 0 ? View.VISIBLE : View.GONE);
        phonesRecyclerTitle.setVisibility(!blocked && phones.size() > 0 ? View.VISIBLE : View.GONE);
        addPhoneBtn.setVisibility(blocked ? View.GONE : View.VISIBLE);
        addEmailBtn.setVisibility(blocked ? View.GONE : View.VISIBLE);
        // The adapters are marked non-editable when blocked, even though the blocked case also
        // hides both lists.
        emailsAdapter.setEditable(!blocked);
        phonesAdapter.setEditable(!blocked);
        emailsRecycler.setVisibility(blocked ? View.GONE : View.VISIBLE);
        phonesRecycler.setVisibility(blocked ? View.GONE : View.VISIBLE);
        // The content is revealed only after every view has been set for this profile.
        emptyView.showContent();
    }

    private void showProfileLoadError(Throwable error) throws Exception {
        Timber.e(error);
        emptyView.showError();
    }

    /**
     * The profile is reloaded so the deleted contact leaves the list, then a success dialog is
     * shown; the server's result value is not read.
     */
    private void showDeleteContactSuccess(FragmentManager fm, Object unused) throws Exception {
        dismissDialog(ExtraContactsEditorFragment.getDeleteContactTag().PROGRESS_DIALOG);
        loadData();
        MessageDialogFragment.newInstance(
                "Удаление",
                "Контакт удалён",
                getString(R.string.dialog_button_ok),
                null,
                true)
                .show(fm, ExtraContactsEditorFragment.getDeleteContactTag().SUCCESS_DIALOG);
    }

    /**
     * On failure the list is not reloaded; only the progress dialog is dismissed and an error
     * dialog is shown.
     */
    private void showDeleteContactFailure(FragmentManager fm, Throwable error) throws Exception {
        Timber.e(error);
        dismissDialog(ExtraContactsEditorFragment.getDeleteContactTag().PROGRESS_DIALOG);
        MessageDialogFragment.newInstance(
                "Удаление",
                HumanReadableError.humanReadableError(getContext(), error),
                getString(R.string.dialog_button_ok),
                null,
                true)
                .show(fm, ExtraContactsEditorFragment.getDeleteContactTag().FAIL_DIALOG);
    }

    @Override
    public void onMessageDialogOk(String tag) {
        if (ExtraContactsEditorFragment.getDeleteContactTag().CONFIRM_DIALOG.equals(tag)) {
            deleteContact();
        }
    }

    /**
     * Requires contactToDelete to be set, either by onDeleteContactClicked or from the saved state
     * in onCreate.
     */
    private void deleteContact() {
        // The progress and result dialogs go on this fragment's own manager, while the confirm
        // dialog was shown on the child manager.
        final FragmentManager fm = getFragmentManager();
        ProgressDialogFragment.newInstance("Удаление...").show(fm, ExtraContactsEditorFragment.getDeleteContactTag().PROGRESS_DIALOG);
        // The contact is deleted by its type and value, and the result is handled on the main
        // thread.
        addViewSubscription(
                torvovioClient.deleteContact(contactToDelete.getType(), contactToDelete.getValue())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> onDeleteContactSucceeded(this, fm, result),
                                throwable -> onDeleteContactFailed(this, fm, throwable)));
    }

    private void gotoPhoneConfirmation(ContactItem contact) {
        // The confirmation screen gets the contact plus two string arguments, and the second
        // string also names the back-stack entry.
        LoggedinUserContactConfirmFragment fragment = LoggedinUserContactConfirmFragment.newInstance(contact, "dont_replace", "before_confirmation");
        getFragmentManager().beginTransaction()
                .replace(R.id.frame_layout, fragment, FTAG_CONTACT_CONFIRM_FRAGMENT)
                .addToBackStack("before_confirmation")
                .commit();
    }

    @OnClick({R.id.add_email_btn, R.id.add_phone_btn})
    public void onAddContactClicked(View view) {
        // Both add buttons share this handler, and the clicked view's id picks "email" or "phone"
        // as the new contact's type.
        boolean email = view.getId() == R.id.add_email_btn;
        AddNewContactFragment addNewContact = AddNewContactFragment.newInstance("before_add_new_contact", email ? "email" : "phone", null, true, null);
        getFragmentManager().beginTransaction()
                .replace(R.id.frame_layout, addNewContact, ExtraContactsEditorFragment.FTAG_ADD_NEW_CONTACT_FRAGMENT)
                .addToBackStack("before_add_new_contact")
                .commit();
    }

    @Override
    public void onMessageDialogNegative(String tag) {

    }

    /**
     * No arguments bundle is set; the fragment loads everything it needs itself.
     */
    public static ExtraContactsEditorFragment newInstance() {
        ExtraContactsEditorFragment fragment = new ExtraContactsEditorFragment();
        return fragment;
    }

    /**
     * Each static helper below takes the fragment as an explicit target and forwards to its
     * private counterpart.
     */
    public static void onEmptyViewClicked(ExtraContactsEditorFragment target, View view) {
        target.onEmptyViewClickedInternal(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before onCreateView uses torvovioClient and settings.
        TorvovioApplication.component().inject(this);
        // contactToDelete is restored only when the fragment is being recreated; on a fresh start
        // it stays null.
        if (savedInstanceState != null) {
            contactToDelete = (ContactItem) savedInstanceState.getSerializable(KEY_CONTACT_TO_DELETE);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable accepts ContactItem, so it must be Serializable; null is stored as well
        // when no delete is pending.
        outState.putSerializable(KEY_CONTACT_TO_DELETE, contactToDelete);
    }

    /**
     * Both getters return the same shared static instance each time, so every tag comparison uses
     * the same strings.
     */
    public static DialogFTAGs getRequestCodeTag() {
        return FTAG_REQUEST_CODE;
    }

    public static DialogFTAGs getDeleteContactTag() {
        return FTAG_DELETE_CONTACT;
    }

    /**
     * The private methods declare throws Exception, so each wrapper catches any Throwable and
     * rethrows it unchanged through rethrow, which lets the wrapper itself need no throws clause.
     */
    public static void onProfileLoaded(ExtraContactsEditorFragment target, ProfileItem profileItem) {
        try {
            target.loadProfile(profileItem);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static void onProfileLoadFailed(ExtraContactsEditorFragment target, Throwable throwable) {
        try {
            target.showProfileLoadError(throwable);
        } catch (Throwable throwable2) {
            throw rethrow(throwable2);
        }
    }

    public static void onDeleteContactFailed(ExtraContactsEditorFragment target, FragmentManager fm, Throwable throwable) {
        try {
            target.showDeleteContactFailure(fm, throwable);
        } catch (Throwable throwable2) {
            throw rethrow(throwable2);
        }
    }

    public static void onDeleteContactSucceeded(ExtraContactsEditorFragment target, FragmentManager fm, Object object) {
        try {
            target.showDeleteContactSuccess(fm, object);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Called by the shared adapter listener when a delete icon is clicked.
     */
    public static void setContactToDelete(ExtraContactsEditorFragment target, ContactItem contactToDelete) {
        target.contactToDelete = contactToDelete;
    }

    /**
     * Runs after the server accepts the request for a new confirmation code.
     */
    public static void startPhoneConfirmation(ExtraContactsEditorFragment target, ContactItem contact) {
        target.gotoPhoneConfirmation(contact);
    }

    // Rethrows the given throwable unchanged, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic types are erased at run time, so this cast checks nothing and the original
        // throwable propagates as is; the RuntimeException return type lets callers write "throw
        // rethrow(t)" to satisfy the compiler.
        throw (T) thrown;
    }
}
