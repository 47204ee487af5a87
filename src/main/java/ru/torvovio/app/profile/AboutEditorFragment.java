/*
 * Lets the user edit a contractor's profile description. When the view is created it asks the
 * server to switch into edit mode, loads the profile and contractor, fills the text field and
 * moderation labels, and locks editing when the profile carries certain blocks. A text watcher
 * enables the save button on any edit. Saving sends the text, shows a progress dialog, then a
 * success or failure dialog, and reloads on success. The text as loaded is kept in initialAbout so
 * onVerified can spot unsaved edits and offer to save, with the answer coming back through the
 * MessageDialogFragment listener callbacks.
 */
package ru.torvovio.app.profile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.api.errors.HumanReadableError;
import ru.torvovio.app.database.ContractorItem;
import ru.torvovio.app.database.ModerationStatus;
import ru.torvovio.app.database.ModerationStatusCode;
import ru.torvovio.app.database.ModerationStatusExt;
import ru.torvovio.app.database.ProfileContractorCustomer;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.database.UnmoderatedValues;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.utils.EditTextExt;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.utils.ui.BetterLinkMovementMethod;
import ru.torvovio.app.utils.ui.Verifiable;
import ru.torvovio.app.utils.ui.dialogs.DialogFTAGs;
import ru.torvovio.app.view.base.fragment.BaseBindFragment;
import ru.torvovio.app.view.stateview.StateView;

import timber.log.Timber;

public class AboutEditorFragment extends BaseBindFragment implements Verifiable, MessageDialogFragment.Listener {

    /**
     * Argument key for the legal form; newInstance writes it and getLegalForm reads it to pick the
     * toolbar title.
     */
    private static final String KEY_LEGAL_FORM = "KEY_LEGAL_FORM";

    /**
     * Tag of the "data not saved" dialog; the two listener callbacks act only on answers carrying
     * this tag.
     */
    private static final String FTAG_DATA_NOT_SAVED = "FTAG_DATA_NOT_SAVED";

    /**
     * Groups the progress, success and failure dialog tags used by one save round, so the save
     * callbacks can dismiss the progress dialog by its tag.
     */
    private static final DialogFTAGs FTAG_SAVE = new DialogFTAGs("FTAG_SAVE");

    @Inject
    public TorvovioClient torvovioClient;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.about)
    public EditText about;

    @BindView(R.id.save_btn)
    public Button saveBtn;

    @BindView(R.id.state_view)
    public StateView stateView;

    @BindView(R.id.blocked_informer)
    public TextView blockedInformer;

    @BindView(R.id.moderation_status)
    public TextView moderationStatus;

    @BindView(R.id.moderation_status_description)
    public TextView moderationStatusDescription;

    /**
     * Description text as it stood after the last load, compared with the field in onVerified;
     * stays empty until the first load completes.
     */
    private String initialAbout = "";

    private TextWatcher aboutTextWatch;

    /**
     * Set only by onProfileContractorLoaded; sendAbout reads its id, so a save needs a completed
     * load.
     */
    private ContractorItem contractor;

    private int getLegalForm() {
        // Falls back to LEGAL_FORM_PERSON both when there are no arguments and when the key is
        // absent.
        return getArguments() != null ? getArguments().getInt(KEY_LEGAL_FORM, ContractorItem.LEGAL_FORM_PERSON) : ContractorItem.LEGAL_FORM_PERSON;
    }

    @Override
    public int getLayout() {
        return R.layout.about_editor;
    }

    // A permission_denied error from switching to edit mode does not stop loading
    static ObservableSource<Object> isPermissionDeniedFallback(Throwable t) throws Exception {
        boolean isPermissionDenied =
                t instanceof DetailedError && "permission_denied".equals(((DetailedError) t).getCode());
        if (isPermissionDenied) {
            return Observable.just(new Object());
        } else {
            return Observable.error(t);
        }
    }

    /**
     * Ignores the value from switchEditMode and turns it into the profile request, so the profile
     * is fetched only after the mode switch succeeds or is recovered.
     */
    private ObservableSource<ProfileContractorCustomer> fetchContractorCustomer(Object t) throws Exception {
        return torvovioClient.getProfileContractorCustomer();
    }

    void onProfileContractorLoaded(ProfileContractorCustomer profile) throws Exception {
        contractor = profile.contractorItem;

        ProfileItem profileItem = profile.profileItem;
        // The informer is shown exactly when the profile has the "is_full" block, despite the
        // variable's name.
        boolean canChangeData = profileItem.hasBlock("is_full");
        blockedInformer.setVisibility(canChangeData ? View.VISIBLE : View.GONE);
        blockedInformer.setText(HtmlCompat.fromHtml(getString(R.string.data_editing_blocked_informer)));
        blockedInformer.setMovementMethod(BetterLinkMovementMethod.getInstance());

        ModerationStatus descriptionStatusObj = contractor.getDescriptionStatus();
        // The reason is shown only for a non-accepted status with a non-blank reason; e.g. a
        // rejected status with reason "too short" shows it, while an accepted status with a
        // reason, or any status with a blank reason, hides the line.
        boolean hasReason = (descriptionStatusObj != null && descriptionStatusObj.getStatus() != ModerationStatusCode.STATUS_ACCEPTED) &&
                !StringUtils.isBlank(descriptionStatusObj.getReason());
        moderationStatusDescription.setText(hasReason ? descriptionStatusObj.getReason() : "");
        moderationStatusDescription.setVisibility(hasReason ? View.VISIBLE : View.GONE);
        // codeToStringRes is called only with a present status; the visibility on the next line
        // hides the label when the status is absent or accepted.
        if (descriptionStatusObj != null) {
            moderationStatus.setText(ModerationStatusExt.codeToStringRes(descriptionStatusObj.getStatus()));
        }
        moderationStatus.setVisibility(descriptionStatusObj == null || descriptionStatusObj.getStatus() == ModerationStatusCode.STATUS_ACCEPTED ? View.GONE : View.VISIBLE);

        String aboutOld = contractor.getDescription();
        UnmoderatedValues unmValues = contractor.getUnmoderatedValues();
        String aboutNew = unmValues != null ? unmValues.getDescriptionNew() : null;
        // The watcher is detached while the loaded text is set, because onTextChanged would
        // otherwise enable the save button for a change the user never made; it is attached again
        // right after.
        about.removeTextChangedListener(aboutTextWatch);
        // Puts the unmoderated new description ahead of the current one, so a pending edit is
        // shown in preference to the accepted text.
        about.setText(StringUtils.firstNotNull(new String[]{aboutNew, aboutOld}));
        EditTextExt.moveCursorToEnd(about);
        about.addTextChangedListener(aboutTextWatch);

        // Either block makes the field read-only and hides the save button.
        boolean disableEditors =
                profileItem.hasBlock("is_full") ||
                        profileItem.hasBlock("data_change");
        EditTextExt.setEditable(about, !disableEditors);
        // Snapshot is taken after setText, so it matches the field exactly; e.g. loaded "abc" then
        // typed "abcd" makes onVerified report a change.
        initialAbout = about.getText().toString();
        saveBtn.setVisibility(disableEditors ? View.GONE : View.VISIBLE);

        stateView.showContent();
    }

    void onLoadDataError(Throwable t) throws Exception {
        Timber.e(t);
        // Same state view as loadData, switched to its error form; a click on it retries through
        // onRetryClicked.
        stateView
                .error()
                .exclude(R.id.toolbar)
                .show();
    }

    void onRetryClicked(View view) {
        loadData();
    }

    private void onAboutSaved(FragmentManager fm, Object response) throws Exception {
        // Dismisses the progress dialog using the same FragmentManager that showed it in
        // sendAbout.
        dismissDialog(FTAG_SAVE.PROGRESS_DIALOG);
        MessageDialogFragment.newInstance(
                getString(R.string.about_saved_dialog_title),
                getString(R.string.about_saved_dialog_message),
                getString(R.string.dialog_button_ok),
                null,
                true).show(fm, FTAG_SAVE.SUCCESS_DIALOG);
        // The reload disables the save button again and refreshes initialAbout, so the saved text
        // no longer counts as unsaved.
        loadData();
    }

    private void onAboutSaveFailed(FragmentManager fm, Throwable t) throws Exception {
        Timber.e(t);
        dismissDialog(FTAG_SAVE.PROGRESS_DIALOG);
        // The error is turned into user-facing text; the field keeps what the user typed, so they
        // can retry.
        String errMsg = HumanReadableError.humanReadableError(getContext(), t);
        MessageDialogFragment.newInstance(
                getString(R.string.save_about_fail_dialog_title),
                errMsg)
                .show(fm, FTAG_SAVE.FAIL_DIALOG);
    }

    private void loadData() {
        stateView
                .loading()
                .exclude(R.id.toolbar)
                .show();
        // Stays disabled until the watcher sees an edit after the load.
        saveBtn.setEnabled(false);

        // A permission_denied error from switchEditMode is recovered and loading continues; any
        // other error from either request ends in onLoadDataError. observeOn moves the callbacks
        // to the main thread because they touch views.
        addViewSubscription(torvovioClient
                .switchEditMode(true)
                .onErrorResumeNext(AboutEditorFragment::isPermissionDeniedFallback)
                .flatMap(this::fetchContractorCustomer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProfileContractorLoaded, this::onLoadDataError));
    }

    public static AboutEditorFragment newInstance(int customerLegalForm) {
        Bundle args = new Bundle();
        args.putInt(KEY_LEGAL_FORM, customerLegalForm);
        AboutEditorFragment fragment = new AboutEditorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.save_btn)
    public void onSaveClicked() {
        sendAbout();
    }

    private void sendAbout() {
        // The text is read here and passed to the request, so later edits while saving are not
        // sent.
        String aboutStr = about.getText().toString();
        // Captured once and handed to both callbacks, so the progress dialog is dismissed through
        // the same manager that showed it.
        FragmentManager fm = getFragmentManager();
        ProgressDialogFragment.newInstance(
                getString(R.string.save_about_progress_dialog_title)
        ).show(fm, FTAG_SAVE.PROGRESS_DIALOG);

        addViewSubscription(torvovioClient
                .changeAbout(contractor.getId(), aboutStr)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> onAboutSaved(fm, r), t -> onAboutSaveFailed(fm, t)));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens in onCreate, before onViewCreated calls loadData, which needs
        // torvovioClient.
        TorvovioApplication.component().inject(this);
    }

    @Override
    public void onMessageDialogNegative(String ftag) {
        if (FTAG_DATA_NOT_SAVED.equals(ftag)) {
            // "No" in the unsaved-data dialog leaves the screen without saving by popping the back
            // stack.
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onMessageDialogOk(String ftag) {
        if (FTAG_DATA_NOT_SAVED.equals(ftag)) {
            // "Yes" saves the current text through the same path as the save button.
            sendAbout();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        configureBackArrow(toolbar);
        // The title follows the legal form argument: company gets the company title, any other
        // value the personal one.
        toolbar.setTitle(getLegalForm() == ContractorItem.LEGAL_FORM_COMPANY ? R.string.profile_section_about_company : R.string.profile_section_about_personal);

        // Clicking the state view reloads; this is the retry path after a load error.
        stateView.setOnClickListener(this::onRetryClicked);

        aboutTextWatch = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change, even one that restores the original text, enables saving.
                saveBtn.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Attached before the first load so that onProfileContractorLoaded has a watcher to detach
        // and re-add.
        about.addTextChangedListener(aboutTextWatch);

        loadData();
    }

    @Override
    public boolean onVerified() {
        // Returns true to let navigation proceed when the text equals the loaded snapshot;
        // otherwise shows the save prompt and returns false, e.g. "abc" loaded and "abcd" typed
        // gives false.
        boolean infoChanged = !about.getText().toString().equals(initialAbout);
        if (infoChanged) {
            showSaveConfirmation();
        }
        return !infoChanged;
    }

    public void showSaveConfirmation() {
        // Shown in the child fragment manager under FTAG_DATA_NOT_SAVED; the yes and no answers
        // arrive in onMessageDialogOk and onMessageDialogNegative.
        MessageDialogFragment.newInstance(
                getString(R.string.generic_data_not_saved_dialog_title),
                getString(R.string.generic_data_not_saved_dialog_message),
                getString(R.string.generic_yes),
                getString(R.string.generic_no),
                true).show(getChildFragmentManager(), FTAG_DATA_NOT_SAVED);
    }

}
