/*
 * Shows a dialog with the state of four conditions for catalog calls: balance, number of services,
 * moderation status and profile photo. On every resume it zips the catalog leads status with the
 * profile on the client's scheduler, then paints the result on the main thread, turning a failing
 * condition red and revealing its link. The contractor id travels in the arguments and is used
 * only to open the categories dialog from the add-services link.
 */
package ru.torvovio.app.profile.catalogcalls;

import static ru.torvovio.app.profile.catalogcalls.ErrorLoggingConsumer.DEFAULT_LOGGER;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.profile.catalogcalls.CatalogLeadsStatus;
import ru.torvovio.app.database.ModerationStatusCode;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.profile.catalogcalls.categories.CategoriesTreeDialogFragment;
import ru.torvovio.app.utils.CollectionUtils;
import ru.torvovio.app.utils.Currency;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.utils.ui.BetterLinkMovementMethod;
import ru.torvovio.app.view.base.dialog.BaseDialogFragment;

public class CatalogAccessDialogFragment extends BaseDialogFragment {
    public static final String FTAG_CATALOG_ACCESS_DIALOG = "FTAG_CATALOG_ACCESS_DIALOG";

    /**
     * Key for the contractor id in the arguments Bundle written by newInstance.
     */
    private static final String ARG_CONTRACTOR_ID = "ARG_CONTRACTOR_ID";

    /**
     * Assigned by CatalogAccessDialogFragment_ViewBinding in onCreateView and set back to null by
     * unbind, so they may be touched only while the view exists.
     */
    @BindView(R.id.profile_status_text) public TextView profileStatusText;
    @BindView(R.id.profile_balance_text) public TextView profileBalanceText;
    @BindView(R.id.profile_services_text) public TextView profileServicesText;
    @BindView(R.id.profile_photo_text) public TextView profilePhotoText;
    @BindView(R.id.profile_fill_balance) public TextView profileFillBalanceLink;
    @BindView(R.id.profile_services_add) public TextView profileServicesAdd;
    @BindView(R.id.profile_techsupport_link) public TextView profileTechsupportLink;
    @BindView(R.id.profile_photo_upload) public TextView profilePhotoUploadLink;

    /**
     * Null until inject(this) runs in onCreate.
     */
    @Inject public TorvovioClient torvovioClient;

    private Unbinder unbinder;

    /**
     * Text colors read from the layout before any load changes them; the passing branches of
     * showLoadedData restore these after an earlier load has turned a view red.
     */
    private ColorStateList defaultBalanceTextColors;
    private ColorStateList defaultStatusTextColors;
    private ColorStateList defaultServicesTextColors;
    private ColorStateList defaultPhotoTextColors;

    /**
     * Reads the id stored by newInstance, so the fragment must be created through it or carry
     * equivalent arguments; a Bundle lacking the key yields 0.
     */
    private long getContractorId() {
        return getArguments().getLong(ARG_CONTRACTOR_ID);
    }

    /**
     * Puts the id into the arguments, which the platform restores when it re-creates the fragment,
     * unlike constructor parameters.
     */
    public static CatalogAccessDialogFragment newInstance(long contractorId) {
        CatalogAccessDialogFragment dialogFragment = new CatalogAccessDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putLong(ARG_CONTRACTOR_ID, contractorId);
        dialogFragment.setArguments(arguments);

        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which calling it in onCreate ensures.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TorvovioDialogMinWidthTheme);

        // Injection must happen here, before onResume calls loadData, which uses torvovioClient.
        TorvovioApplication.component().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup UI:
        final View rootView = inflater.inflate(R.layout.catalog_access_dialog, container, false);

        // Binding must come before the color capture below, since the view fields are null until
        // then.
        unbinder = ButterKnife.bind(this, rootView);
        defaultBalanceTextColors = profileBalanceText.getTextColors();
        defaultStatusTextColors = profileStatusText.getTextColors();
        defaultServicesTextColors = profileServicesText.getTextColors();
        defaultPhotoTextColors = profilePhotoText.getTextColors();

        // ORs in the underline flag so the other paint flags on the text stay as they were.
        profileServicesAdd.setPaintFlags(profileServicesAdd.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The link texts are HTML string resources; each needs a movement method, because a
        // TextView without one does not react to taps on link spans.
        profileTechsupportLink.setText(HtmlCompat.fromHtml(getString(R.string.catalogcalls_contact_with_techsupport_link)));
        profileTechsupportLink.setMovementMethod(BetterLinkMovementMethod.getInstance());

        profileFillBalanceLink.setText(HtmlCompat.fromHtml(getString(R.string.catalog_access_dialog_profile_fill_balance_text)));
        profileFillBalanceLink.setMovementMethod(BetterLinkMovementMethod.getInstance());

        profilePhotoUploadLink.setText(HtmlCompat.fromHtml(getString(R.string.catalog_access_dialog_profile_photo_upload)));
        profilePhotoUploadLink.setMovementMethod(BetterLinkMovementMethod.getInstance());

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super clears the view fields and click listeners; a second unbind
        // throws, so this must run once per onCreateView.
        unbinder.unbind();

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so coming back to the dialog refreshes all four conditions.
        loadData();
    }

    private void loadData() {
        // zip waits for one item from each source and pairs them into Data; if either source
        // fails, DEFAULT_LOGGER receives the error and the views keep what they showed before.
        // observeOn(mainThread) is required because showLoadedData writes to views, and since
        // cache() is applied anew on each call, cached values are not carried from one resume to
        // the next.
        addDisposable(Observable.zip(
                torvovioClient.getCatalogLeadsPossibilityStatus().toObservable().cache(),
                torvovioClient.getProfileObs().cache(),
                Data::new
        ).subscribeOn(torvovioClient.scheduler())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showLoadedData, DEFAULT_LOGGER));
    }

    /**
     * Static bridge for SubjectForwardingConsumer; a failure is rethrown unchecked as the original
     * throwable.
     */
    public static void runLoadedData(CatalogAccessDialogFragment fragment, Data data) {
        // showLoadedData declares Exception while this static bridge declares none, hence the
        // catch and rethrow.
        try {
            fragment.showLoadedData(data);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at run time, so the original throwable is thrown as is; the
     * RuntimeException return type only lets callers write throw in front of the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each of the four sections sets both the text color and the link visibility in every branch,
     * since an earlier load may have left them in the other state; hidden links use INVISIBLE,
     * which keeps their layout space.
     */
    private void showLoadedData(Data data) throws Exception {
        String balanceText = getString(R.string.catalog_access_dialog_profile_balance_text,
                Currency.formatCurrencyNoDecimals(data.catalogLeadsStatus.getBalanceCondition().getTotalAmount()));
        profileBalanceText.setText(balanceText);

        // A balance that is not positive turns the amount red and shows the fill-balance link.
        if (!data.catalogLeadsStatus.getBalanceCondition().hasPositiveBalance()) {
            profileBalanceText.setTextColor(getResources().getColor(R.color.catalogcalls_red));
            profileFillBalanceLink.setVisibility(View.VISIBLE);
        } else {
            profileBalanceText.setTextColor(defaultBalanceTextColors);
            profileFillBalanceLink.setVisibility(View.INVISIBLE);
        }

        String servicesCountText = String.valueOf(data.catalogLeadsStatus.getServicesCondition().getServicesCount());
        profileServicesText.setText(servicesCountText);

        // With no services the count turns red and the underlined add link appears, which leads to
        // onAddServiceClick.
        if (!data.catalogLeadsStatus.getServicesCondition().hasServices()) {
            profileServicesText.setTextColor(getResources().getColor(R.color.catalogcalls_red));
            profileServicesAdd.setVisibility(View.VISIBLE);
        } else {
            profileServicesText.setTextColor(defaultServicesTextColors);
            profileServicesAdd.setVisibility(View.INVISIBLE);
        }

        // Blocking is checked first, so a contractor who is both blocked and never approved sees
        // the blocked status; both failing states show the tech support link.
        if (data.catalogLeadsStatus.isBlocked()) {
            profileStatusText.setText(R.string.catalog_access_dialog_profile_status_blocked);
            profileStatusText.setTextColor(getResources().getColor(R.color.catalogcalls_red));
            profileTechsupportLink.setVisibility(View.VISIBLE);
        } else if (!data.catalogLeadsStatus.isProfileApprovedOnceCondition()) {
            profileStatusText.setText(R.string.catalog_access_dialog_profile_status_moderation);
            profileStatusText.setTextColor(getResources().getColor(R.color.catalogcalls_red));
            profileTechsupportLink.setVisibility(View.VISIBLE);
        } else {
            profileStatusText.setText(R.string.catalog_access_dialog_profile_status_approved);
            profileStatusText.setTextColor(defaultStatusTextColors);
            profileTechsupportLink.setVisibility(View.INVISIBLE);
        }

        // When the photo is missing, the profile's picture status chooses between the moderation
        // text and the missing-photo text; either one is shown red next to the upload link.
        if (data.catalogLeadsStatus.isProfilePhotoMissed()) {

            String photoStatusStringId;
            // picture status 0: photo is still on moderation
            if (data.profileItem.getPictureStatus() == ModerationStatusCode.STATUS_ON_MODERATION) {
                photoStatusStringId = getString(R.string.catalog_access_dialog_profile_status_moderation);
            } else {
                photoStatusStringId = getString(R.string.catalog_access_dialog_profile_photo_missed);
            }
            profilePhotoText.setText(photoStatusStringId);
            profilePhotoText.setTextColor(getResources().getColor(R.color.catalogcalls_red));
            profilePhotoUploadLink.setVisibility(View.VISIBLE);
        } else {
            profilePhotoText.setText(R.string.catalog_access_dialog_profile_photo_exist);
            profilePhotoText.setTextColor(defaultPhotoTextColors);
            profilePhotoUploadLink.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.dialog_close_btn)
    public void onCloseButtonClick() {
        dismiss();
    }

    @OnClick(R.id.profile_services_add)
    public void onAddServiceClick() {
        // Opens the categories tree for this contractor with a one-element array holding
        // Long.MIN_VALUE; show uses getFragmentManager() before dismiss runs.
        CategoriesTreeDialogFragment.newInstance(getContractorId(),
                CollectionUtils.toArray(Collections.singletonList(Long.MIN_VALUE)))
                .show(getFragmentManager(), "FTAG_CATALOG_CATEGORIES_DIALOG");
        dismiss();
    }

    /**
     * Pairs the two zipped results; the outer class reads its private fields directly.
     */
    public static class Data {
        private CatalogLeadsStatus catalogLeadsStatus;
        private ProfileItem profileItem;

        public Data(CatalogLeadsStatus catalogLeadsStatus,
                    ProfileItem profileItem) {
            this.catalogLeadsStatus = catalogLeadsStatus;
            this.profileItem = profileItem;
        }
    }
}
