/*
 * Loads the user's profile, plus the document confirmation status for contractors, and shows a
 * list of section entries whose visibility and titles depend on that data. Tapping an entry, or a
 * deep link's "section" query parameter, puts the matching editor fragment into frame_layout. It
 * either stacks the fragment with a back-stack entry or, when the link sets "backstack" to false
 * and the section checks that flag, replaces what is there. Map and city picker results go to
 * picker singletons, and picked attachments go to the avatar fragment. Rx subscriptions live in
 * one CompositeDisposable that is disposed in onDestroy.
 */
package ru.torvovio.app.profile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Optional;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.profile.confirmation.DocumentConfirmationStatus;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.database.ModerationStatusCode;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.map.MapActivityExt;
import ru.torvovio.app.profile.catalogcalls.prices.CatalogServicesFragment;
import ru.torvovio.app.profile.certificates.CertificatesFragment;
import ru.torvovio.app.profile.confirmation.DocumentConfirmationFragment;
import ru.torvovio.app.profile.education.EducationFragment;
import ru.torvovio.app.profile.portfolio.PortfolioFragment;
import ru.torvovio.app.profile.regions.WorkRegionsEditorFragment;
import ru.torvovio.app.profile.team.TeamEditorFragment;
import ru.torvovio.app.regions.picker.flat.gorod.GorodChooserActivity;
import ru.torvovio.app.regions.picker.flat.gorod.RxGorodPicker;
import ru.torvovio.app.utils.geo.GeoPoint;
import ru.torvovio.app.utils.rx.location.picker.RxLocationPicker;
import ru.torvovio.app.utils.ui.Verifiable;
import ru.torvovio.app.view.base.activity.NewPickImagesActivity;
import ru.torvovio.app.view.custom.CustomEmptyView;

import timber.log.Timber;

public class ProfileActivity extends NewPickImagesActivity {

  public final static String ARG_CONTRACTOR_ID = "ARG_CONTRACTOR_ID";

  /**
   * Fragment tags, one per section; onAttachUniversal relies on FTAG_PHOTO_SECTION to find the
   * avatar editor by tag.
   */
  public final static String FTAG_PHOTO_SECTION = "FTAG_PHOTO_SECTION";
  public final static String FTAG_NAME_SECTION = "FTAG_NAME_SECTION";
  public final static String FTAG_ABOUT_SECTION = "FTAG_ABOUT_SECTION";
  public final static String FTAG_EDUCATION_SECTION = "FTAG_EDUCATION_SECTION";
  public final static String FTAG_STAFF_SECTION = "FTAG_STAFF_SECTION";
  public final static String FTAG_DOCUMENT_CONFIRMATION_SECTION = "FTAG_DOCUMENT_CONFIRMATION_SECTION";
  public final static String FTAG_EXTRA_CONTACTS_SECTION = "FTAG_EXTRA_CONTACTS_SECTION";
  public final static String FTAG_CATALOGCALLS_SECTION = "FTAG_CATALOGCALLS_SECTION";
  public final static String FTAG_WORK_REGIONS_SECTION = "FTAG_WORK_REGIONS_SECTION";
  public final static String FTAG_PORTFOLIO_SECTION = "FTAG_PORTFOLIO_SECTION";
  public final static String FTAG_EXTRA_CERTIFICATES_SECTION = "FTAG_EXTRA_CERTIFICATES_SECTION";
  public final static String FTAG_LOCATION_SECTION = "FTAG_LOCATION_SECTION";
  public final static String FTAG_MAIN_GOROD_SECTION = "FTAG_MAIN_GOROD_SECTION";


  @BindView(R.id.toolbar) public Toolbar toolbar;


  @BindView(R.id.profile_photo_section) public TextView profilePhotoSection;
  @BindView(R.id.profile_name_section) public TextView profileNameSection;
  @BindView(R.id.profile_about_section) public TextView profileAboutSection;
  @BindView(R.id.education_section) public TextView educationSection;
  @BindView(R.id.profile_document_confirmation) public TextView profileDocumentConfirmationSection;
  @BindView(R.id.profile_extra_contacts_section) public TextView profileExtraContactsSection;
  @BindView(R.id.team_section) public TextView teamSection;
  @BindView(R.id.profile_catalog_prices) public TextView catalogPricesSection;
  @BindView(R.id.profile_certificates_section) public TextView profileCertificatesSection;
  @BindView(R.id.work_regions_section) public TextView workRegionsSection;
  @BindView(R.id.portfolio_section) public TextView portfolioSection;
  @BindView(R.id.main_region_section) public TextView mainRegionSection;
  @BindView(R.id.location_section) public TextView locationSection;
  @BindView(R.id.frame_layout) public FrameLayout frameLayout;

  @Inject public TorvovioClient torvovioClient;
  @BindView(R.id.empty_view) public CustomEmptyView emptyView;

  /**
   * Created in onCreate before the first load; disposing it in onDestroy also drops any profile
   * request still in flight.
   */
  private CompositeDisposable subs;
  /**
   * Defaults to true, so sections open on top of the list with a back-stack entry; only a deep
   * link with backstack set to false changes how the section methods that check this flag open
   * their fragment.
   */
  private boolean hasBackstack = true;
  /**
   * Value of the deep link's "section" query parameter, or null when the screen is opened without
   * a URI.
   */
  private String sectionToOpen;

  /**
   * Set by applyProfileData and null until the first load succeeds; the section handlers read
   * data.profileItem from it.
   */
  private Data data;

  private void configureToolbar() {
    toolbar.setNavigationIcon(R.drawable.ef_ic_arrow_back);
    toolbar.setNavigationOnClickListener(this::closeScreen);
    toolbar.setTitle(R.string.profile_activity_label);
  }

  /**
   * The checks are independent, but sectionToOpen holds a single string, so at most one section
   * opens; both "catalogcalls" and "catalog" open the catalog prices fragment. Only refresh calls
   * this, after data is set, because the handlers read data.profileItem.
   */
  private void handleSectionToOpen() {
    if ("confirmation".equals(sectionToOpen)) {
      onProfileSubmitUserInfoSectionClicked();
    }
    if ("avatar".equals(sectionToOpen)) {
      onProfilePhotoSectionClicked();
    }
    if ("catalogcalls".equals(sectionToOpen)) {
      onCatalogPricesClicked();
    }
    if ("location".equals(sectionToOpen)) {
      onLocationSectionClicked();
    }
    if ("certificates".equals(sectionToOpen)) {
      onProfileCertificateSectionClicked();
    }
    if ("education".equals(sectionToOpen)) {
      onProfileEducationSectionClicked();
    }
    if ("portfolio".equals(sectionToOpen)) {
      onPortfolioClicked();
    }
    if ("catalog".equals(sectionToOpen)) {
      onCatalogPricesClicked();
    }
  }

  /**
   * Must list the same keys that handleSectionToOpen handles; an unlisted value such as "team"
   * makes refresh show the normal section list instead.
   */
  private boolean isKnownSection() {
    return Arrays.asList("confirmation", "avatar", "catalogcalls", "location", "certificates",
        "education", "portfolio", "catalog").contains(sectionToOpen);
  }

  /**
   * Takes a View so it fits the toolbar's navigation click listener as a method reference.
   */
  private void closeScreen(View view) {
    finish();
  }

  @Override public void onDestroy() {
    subs.dispose();
    super.onDestroy();
  }

  public static void start(Context context) {
    context.startActivity(new Intent(context, ProfileActivity.class));
  }

  /**
   * A Verifiable fragment in frame_layout can veto back navigation: when onVerified returns false
   * nothing happens, so the fragment stays and the activity stays open. With no fragment or a
   * non-Verifiable one, default handling pops the back stack or finishes the activity.
   */
  @Override public void onBackPressed() {
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    if (fragment instanceof Verifiable) {
      if (((Verifiable) fragment).onVerified()) {
        super.onBackPressed();
      }
    } else {
      super.onBackPressed();
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.profile_sections);
    ButterKnife.bind(this);
    // Injection must happen before loadData, which uses torvovioClient.
    TorvovioApplication.component().inject(this);

    // Reads an optional deep link. For example, section=portfolio&backstack=false opens the
    // portfolio fragment by replacement, while a missing or empty backstack keeps the default
    // true. Boolean.valueOf gives true only for "true" in any letter case, so other text such as
    // "no" yields false.
    if (getIntent() != null && getIntent().getData() != null) {
      Uri uri = getIntent().getData();
      if (uri != null) {
        sectionToOpen = uri.getQueryParameter("section");
        String bstack = uri.getQueryParameter("backstack");
        if (!TextUtils.isEmpty(bstack)) {
          hasBackstack = Boolean.valueOf(bstack);
        }
      }
    }
    // subs must exist before loadData, which adds the load subscription to it.
    subs = new CompositeDisposable();
    // Tapping the empty view reruns the whole load after showLoadError has put it in its error
    // state.
    emptyView.setOnClickListener(this::retryLoad);
    loadData();
  }

  private void showLoadError(Throwable throwable) {
    Timber.e(throwable);
    emptyView.showError();
  }

  private void retryLoad(View view) {
    loadData();
  }

  /**
   * cache() lets zip's first source and the flatMap inside docObs share one profile request rather
   * than calling the server twice. zip pairs the profile with its status into a Data object, and
   * an error from either source goes to showLoadError. Each retry adds another subscription to
   * subs.
   */
  private void loadData() {
    emptyView.showLoading();
    Observable<ProfileItem> profileObs = torvovioClient.getProfileObs().cache();
    Observable<Optional<DocumentConfirmationStatus>> docObs =
        profileObs.flatMap(this::fetchDocumentStatusIfContractor);
    subs.add(Observable.zip(profileObs, docObs, Data::new)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::applyProfileData, this::showLoadError));
  }

  /**
   * Only contractors get a confirmation status request; its result is wrapped in Optional. Other
   * profiles get an empty Optional at once, so zip still has a second value to pair.
   */
  private ObservableSource fetchDocumentStatusIfContractor(ProfileItem profileItem) {
    boolean isContractor = profileItem.getContractor() != null;
    if (isContractor) {
      return torvovioClient.getDocumentConfirmationStatus()
          .map(Optional::of).toObservable();
    } else {
      return Observable.just(Optional.empty());
    }
  }

  /**
   * data is stored before refresh because refresh reads this.data.docStatus, and the section
   * handlers it may call read this.data.profileItem.
   */
  private void applyProfileData(Data data) {
    this.data = data;
    refresh(data.profileItem);
  }

  /**
   * The two picker results are checked independently, and every result is still passed to super,
   * so the base class also receives it.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == MapActivityExt.REQUEST_CODE_PICK_GEO_POSITION && resultCode == RESULT_OK) {
      onGeoPosSelected(data);
    }

    if (requestCode == GorodChooserActivity.REQUEST_CODE_PICK_GOROD && resultCode == RESULT_OK) {
      onGorodPicked(data);
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Hands the picked name and point to the RxLocationPicker singleton as a Pair; a missing extra
   * arrives there as null.
   */
  private void onGeoPosSelected(Intent data) {
    String pointName = data.getStringExtra("EXTRA_POINT_NAME");
    GeoPoint geoPoint = data.getParcelableExtra("EXTRA_GEOPOINT");

    RxLocationPicker.getInstance().onHandleResult(new Pair<>(pointName, geoPoint));
  }

  private void onGorodPicked(Intent data) {
    // Long.MIN_VALUE marks a result that has no RESULT_REGION_ID extra; it is passed on to
    // RxGorodPicker as is.
    long cityId = data.getLongExtra("RESULT_REGION_ID", Long.MIN_VALUE);
    RxGorodPicker.getInstance().onHandleResult(cityId);
  }

  /**
   * Only the first item is used, so items must hold at least one. A persistable read/write grant
   * keeps the URI usable after this call. A provider that does not offer persistable grants throws
   * SecurityException, which is only logged. The avatar fragment is found by its tag, so it must
   * already have been added by onProfilePhotoSectionClicked.
   */
  @Override public void onAttachUniversal(String provider, List<AttachItem> items) {
    AttachItem attach = items.get(0);
    try {
      getContentResolver().takePersistableUriPermission(attach.getUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    } catch (SecurityException ignore) {
      Timber.w(ignore);
    }

    AvatarEditorFragment fragment = (AvatarEditorFragment) getSupportFragmentManager().findFragmentByTag(FTAG_PHOTO_SECTION);
    fragment.onAvatarPicked(attach.getUri());
  }

  @Override public void onAttachNoResult() {

  }

  /**
   * documentConfirmed is true when the fetched status is STATUS_ACCEPTED or when the contractor's
   * own isDocumentsConfirmed flag is set. For example, a contractor whose status is still under
   * moderation but whose flag is true counts as confirmed, so the confirmation entry is hidden.
   */
  private void refresh(ProfileItem data) {
    boolean isContractor = data.getContractor() != null;

    DocumentConfirmationStatus docStatus = this.data.docStatus;
    boolean documentConfirmed = (docStatus != null && docStatus.getModerationStatus() == ModerationStatusCode.STATUS_ACCEPTED) ||
        (this.data.profileItem.getContractor() != null) && this.data.profileItem.getContractor().isDocumentsConfirmed();

    // With a recognized deep-linked section, section visibility, titles, toolbar and showContent()
    // are all skipped; the opened fragment covers the screen.
    if (!TextUtils.isEmpty(sectionToOpen) && isKnownSection()) {
      // Opens the section only when frame_layout is empty, so a reload or a restored fragment does
      // not get a second copy of the deep-linked section stacked on top.
      if (getSupportFragmentManager().findFragmentById(R.id.frame_layout) == null) {
        handleSectionToOpen();
      }
    } else {
      // Non-contractors see only the photo and name entries; every other section, including
      // document confirmation and location below, is hidden for them.
      profileAboutSection.setVisibility(isContractor ? View.VISIBLE : View.GONE);
      profileCertificatesSection.setVisibility(isContractor ? View.VISIBLE : View.GONE);
      mainRegionSection.setVisibility(isContractor ? View.VISIBLE : View.GONE);
      profileExtraContactsSection.setVisibility(isContractor ? View.VISIBLE : View.GONE);
      teamSection.setVisibility(isContractor ? View.VISIBLE : View.GONE);
      workRegionsSection.setVisibility(isContractor ? View.VISIBLE : View.GONE);
      portfolioSection.setVisibility(isContractor ? View.VISIBLE : View.GONE);
      catalogPricesSection.setVisibility(isContractor ? View.VISIBLE : View.GONE);
      educationSection.setVisibility(isContractor ? View.VISIBLE : View.GONE);

      profilePhotoSection.setText(ProfileEditorFeature.getPhotoSectionTitle(data));
      profileNameSection.setText(ProfileEditorFeature.getNameSectionTitle(data));
      if (isContractor) {
        // The about title is computed only for contractors; for everyone else the entry is already
        // hidden.
        profileAboutSection.setText(ProfileEditorFeature.getAboutSectionTitle(data));
      }
      profileDocumentConfirmationSection.setVisibility(isContractor && !documentConfirmed ? View.VISIBLE : View.GONE);
      locationSection.setVisibility(isContractor ? View.VISIBLE : View.GONE);

      // The toolbar is set up only on this path, so a deep-linked section opens without the
      // toolbar's title and back icon being configured.
      configureToolbar();
      // Swaps the loading or error state for the section list.
      emptyView.showContent();
    }
  }

  @OnClick(R.id.profile_photo_section)
  public void onProfilePhotoSectionClicked() {
    AvatarEditorFragment fragment = AvatarEditorFragment.newInstance(data.profileItem.getType());
    FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();

    // Without a back stack, replace drops whatever is in frame_layout, and back then closes the
    // activity instead of returning to the list.
    if (!hasBackstack) {
      beginTransaction.replace(R.id.frame_layout, fragment, FTAG_PHOTO_SECTION);
    } else {
      beginTransaction
          .add(R.id.frame_layout, fragment, FTAG_PHOTO_SECTION)
          .addToBackStack(null);

    }
    beginTransaction
        .commit();
  }

  @OnClick(R.id.profile_name_section)
  public void onProfileNameSectionClicked() {
    // Always stacks with a back-stack entry and ignores hasBackstack. The about, team, extra
    // contacts, work regions and main region sections do the same.
    NameEditorFragment fragment = NameEditorFragment.newInstance(data.profileItem.getType());
    getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.frame_layout, fragment, FTAG_NAME_SECTION)
        .addToBackStack(null)
        .commit();
  }

  @OnClick(R.id.profile_about_section)
  public void onProfileAboutSectionClicked() {
    // getContractor is dereferenced here, so this entry works only for contractors, which is the
    // only case in which refresh makes it visible.
    AboutEditorFragment fragment = AboutEditorFragment.newInstance(data.profileItem.getContractor().getLegalForm());
    getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.frame_layout, fragment, FTAG_ABOUT_SECTION)
        .addToBackStack(null)
        .commit();
  }

  @OnClick(R.id.team_section)
  public void onTeamSectionClicked() {
    TeamEditorFragment fragment = TeamEditorFragment.newInstance(data.profileItem.getContractorId());
    getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.frame_layout, fragment, FTAG_STAFF_SECTION)
        .addToBackStack(null)
        .commit();
  }

  @OnClick(R.id.profile_document_confirmation)
  public void onProfileSubmitUserInfoSectionClicked() {
    DocumentConfirmationFragment fragment = DocumentConfirmationFragment.newInstance();
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    if (!hasBackstack) {
      fragmentTransaction
          .replace(R.id.frame_layout, fragment, FTAG_DOCUMENT_CONFIRMATION_SECTION);
    } else {
      fragmentTransaction
          .add(R.id.frame_layout, fragment, FTAG_DOCUMENT_CONFIRMATION_SECTION)
          .addToBackStack(null);
    }
    fragmentTransaction.commit();
  }

  @OnClick(R.id.profile_extra_contacts_section)
  public void onProfileExtraContactsSectionClicked() {
    ExtraContactsEditorFragment fragment = ExtraContactsEditorFragment.newInstance();
    getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.frame_layout, fragment, FTAG_EXTRA_CONTACTS_SECTION)
        .addToBackStack(null)
        .commit();
  }

  @OnClick(R.id.profile_catalog_prices)
  public void onCatalogPricesClicked() {
    CatalogServicesFragment fragment = CatalogServicesFragment.newInstance(data.profileItem.getContractorId());
    FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();

    if (!hasBackstack) {
      beginTransaction.replace(R.id.frame_layout, fragment, FTAG_CATALOGCALLS_SECTION);
    } else {
      beginTransaction
          .add(R.id.frame_layout, fragment, FTAG_CATALOGCALLS_SECTION)
          .addToBackStack(null);
    }
    beginTransaction
        .commit();
  }

  @OnClick(R.id.work_regions_section)
  public void onWorkRegionsClicked() {
    WorkRegionsEditorFragment fragment = WorkRegionsEditorFragment.newInstance();
    getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.frame_layout, fragment, FTAG_WORK_REGIONS_SECTION)
        .addToBackStack(null)
        .commit();
  }

  @OnClick(R.id.portfolio_section)
  public void onPortfolioClicked() {
    PortfolioFragment fragment = PortfolioFragment.newInstance();
    FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();

    if (!hasBackstack) {
      beginTransaction.replace(R.id.frame_layout, fragment, FTAG_PORTFOLIO_SECTION);
    } else {
      beginTransaction
          .add(R.id.frame_layout, fragment, FTAG_PORTFOLIO_SECTION)
          .addToBackStack(null);
    }
    beginTransaction
        .commit();
  }

  @OnClick(R.id.profile_certificates_section)
  public void onProfileCertificateSectionClicked() {
    CertificatesFragment fragment = CertificatesFragment.newInstance(data.profileItem.getContractorId());
    FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();

    if (!hasBackstack) {
      beginTransaction.replace(R.id.frame_layout, fragment, FTAG_EXTRA_CERTIFICATES_SECTION);
    } else {
      beginTransaction
          .add(R.id.frame_layout, fragment, FTAG_EXTRA_CERTIFICATES_SECTION)
          .addToBackStack(null);
    }
    beginTransaction
        .commit();
  }

  @OnClick(R.id.main_region_section)
  public void onMainGorodClicked() {
    MainGorodEditorFragment fragment = MainGorodEditorFragment.newInstance();
    getSupportFragmentManager()
        .beginTransaction()
        .add(R.id.frame_layout, fragment, FTAG_MAIN_GOROD_SECTION)
        .addToBackStack(null)
        .commit();
  }

  @OnClick(R.id.location_section)
  public void onLocationSectionClicked() {
    LocationEditorFragment fragment = LocationEditorFragment.newInstance();
    FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();

    if (!hasBackstack) {
      beginTransaction.replace(R.id.frame_layout, fragment, FTAG_LOCATION_SECTION);
    } else {
      beginTransaction
          .add(R.id.frame_layout, fragment, FTAG_LOCATION_SECTION)
          .addToBackStack(null);
    }
    beginTransaction
        .commit();
  }

  @OnClick(R.id.education_section)
  public void onProfileEducationSectionClicked() {
    EducationFragment fragment =
        EducationFragment.newInstance(data.profileItem.getContractorId());
    FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();

    if (!hasBackstack) {
      beginTransaction.replace(R.id.frame_layout, fragment, FTAG_EDUCATION_SECTION);
    } else {
      beginTransaction
          .add(R.id.frame_layout, fragment, FTAG_EDUCATION_SECTION)
          .addToBackStack(null);
    }
    beginTransaction
        .commit();
  }

  /**
   * Holds the result of one load. The Optional is unwrapped so that docStatus is null for
   * non-contractors, and refresh tests it for null.
   */
  public static class Data {
    public final ProfileItem profileItem;
    public final DocumentConfirmationStatus docStatus;

    public Data(ProfileItem profileItem, Optional<DocumentConfirmationStatus> docStatus) {
      this.profileItem = profileItem;
      this.docStatus = docStatus.isPresent() ? docStatus.get() : null;
    }
  }
}
