/*
 * Screen for viewing and replacing a profile picture, which is a personal photo or a company logo
 * depending on the user type passed as an argument. Opening the view loads the profile and binds
 * the current picture, the editing blocks and the moderation state. When editing is allowed,
 * tapping the picture runs a cropping picker, and its first result goes into pickedPictureUri.
 * That subject controls whether the save button is visible. Saving uploads the held Uri behind a
 * progress dialog, then clears the subject and reloads the profile on success, or shows a readable
 * error on failure.
 */
package ru.torvovio.app.profile;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.annimon.stream.Optional;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.ObservableSource;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.errors.HumanReadableError;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.database.UserType;
import ru.torvovio.app.databinding.AvatarEditorBinding;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.dialogs.ShowHTMLInfoDialogFragment;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.UrlHelper;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.utils.glide.GlideApp;
import ru.torvovio.app.utils.rx.image.picker.RxImagePicker;
import ru.torvovio.app.utils.ui.BetterLinkMovementMethod;
import ru.torvovio.app.utils.ui.dialogs.DialogFTAGs;
import ru.torvovio.app.view.base.fragment.BaseFragment;

public class AvatarEditorFragment extends BaseFragment {

  /**
   * Holds the tags for the progress, success and fail dialogs of one upload, so the progress tag
   * shown in sendAvatar can be dismissed by either result handler.
   */
  private final static DialogFTAGs FTAG_PICTURE_UPLOAD       = new DialogFTAGs("FTAG_PICTURE_UPLOAD");

  private static final String KEY_USER_TYPE                  = "KEY_USER_TYPE";
  private static final String FTAG_AVATAR_REQUIREMENTS_INFO  = "FTAG_AVATAR_REQUIREMENTS_INFO";

  private final String LOGO_REQUIREMENTS_URL                 = "file:///android_asset/company_logo_requirements.html";
  private final String PHOTO_REQUIREMENTS_URL                = "file:///android_asset/user_avatar_requirements.html";

  private AvatarEditorBinding   binding;
  /**
   * Holds the picture that was picked but not yet uploaded. Because it starts as an empty
   * Optional, the save button is hidden as soon as updateSaveButton subscribes, and a successful
   * upload sets it back to empty.
   */
  private BehaviorSubject<Optional<Uri>> pickedPictureUri  = BehaviorSubject.createDefault(
                                                                Optional.empty() );

  @Inject public Settings       settings;
  @Inject public TorvovioClient torvovioClient;

  /**
   * Read from the arguments in onCreate and used for the toolbar title and the requirements page
   * before any profile is loaded; bindProfile uses the loaded profile's own type instead.
   */
  private int          userType;
  /**
   * Null until the first bindProfile call; canEdit reads it, so it must be set before a picture
   * tap reaches the click filter.
   */
  private ProfileItem  profileItem;


  /**
   * Emitting into the subject makes updateSaveButton show the save button; the preview is loaded
   * straight from the local Uri, not from the server.
   */
  public void onAvatarPicked(Uri pictureUri) {
    pickedPictureUri.onNext(Optional.of(pictureUri));

    GlideApp.with(getContext())
        .load(pictureUri)
        .into(binding.photoExampleImage);
  }



  //  ----------------------------------------------------------------------------------------
  //
  //    Отправка аватара/логотипа на сервер
  //
  //  ----------------------------------------------------------------------------------------

  private void savePhoto(View savePhotoView) {
    if (pickedPictureUri == null) {
      toast( R.string.avatar_photo_not_selected_for_uploading );
      return;
    }

    sendAvatar();
  }

  /**
   * Does nothing when no picture is held. Otherwise it shows the progress dialog on the child
   * fragment manager before the request starts, and passes the same manager to both handlers for
   * their result dialogs.
   */
  private void sendAvatar() {
    Optional<Uri> optionalPictureUri = pickedPictureUri.getValue();
    if (!optionalPictureUri.isPresent()) return;

    FragmentManager fm = getChildFragmentManager();

    ProgressDialogFragment.newInstance(
        getString( R.string.uploading_avatar_progress_dialog_title ) )
        .show(fm, FTAG_PICTURE_UPLOAD.PROGRESS_DIALOG);

    Uri pictureUri = optionalPictureUri.get();

    addViewSubscription( torvovioClient.changeUserPictureObs(getContext(), pictureUri)
        .subscribe( v -> handleAvatarUploaded(fm, v),
                    e -> handleAvatarUploadError(fm, e)
        ) );
  }

  private void showRequirementsDialog(View v) {
    showAvatarRequirementsDialog();
  }


  /**
   * Chooses the local asset page by userType: COMPANY gets the logo requirements, and every other
   * type gets the personal photo requirements.
   */
  private void showAvatarRequirementsDialog() {
    final boolean isCompanyLogo = userType == UserType.COMPANY;
    final String requirementsLink = isCompanyLogo ? LOGO_REQUIREMENTS_URL
                                                  : PHOTO_REQUIREMENTS_URL;

    ShowHTMLInfoDialogFragment.newInstance(
        requirementsLink )
        .show(getFragmentManager(), FTAG_AVATAR_REQUIREMENTS_INFO);
  }

  /**
   * Clearing the subject first hides the save button, and a later sendAvatar call returns early,
   * so the same picture is not sent twice. loadData then refreshes the profile so the new picture
   * and its moderation status appear.
   */
  private void handleAvatarUploaded(FragmentManager fm, Object result) throws Exception {
    pickedPictureUri.onNext( Optional.empty() );
    dismissDialog(FTAG_PICTURE_UPLOAD.PROGRESS_DIALOG);

    MessageDialogFragment.newInstance(
        getString( R.string.avatar_uploaded_dialog_title ),
        getString( R.string.avatar_uploaded_dialog_message ),
        getString( R.string.dialog_button_ok ),
        null,
        true )
        .show(fm, FTAG_PICTURE_UPLOAD.SUCCESS_DIALOG);

    loadData();
  }

  /**
   * Leaves pickedPictureUri untouched, so the save button stays visible and the same picture can
   * be sent again; the message text comes from HumanReadableError.
   */
  private void handleAvatarUploadError(FragmentManager fm, Throwable error) throws Exception {
    dismissDialog( FTAG_PICTURE_UPLOAD.PROGRESS_DIALOG );

    MessageDialogFragment.newInstance(
        getString(R.string.uploading_avatar_fail_dialog_title),
        HumanReadableError.humanReadableError( getContext(), error ),
        getString(R.string.dialog_button_ok),
        null,
        true )
        .show(fm, FTAG_PICTURE_UPLOAD.FAIL_DIALOG);
  }



  //  ----------------------------------------------------------------------------------------
  //
  //    Загрузка аватара или логотипа компании
  //
  //  ----------------------------------------------------------------------------------------

  public static AvatarEditorFragment newInstance(int userType) {
    Bundle bundle = new Bundle();
    bundle.putInt(KEY_USER_TYPE, userType);

    AvatarEditorFragment instance = new AvatarEditorFragment();
    instance.setArguments(bundle);

    return instance;
  }

  /**
   * Takes a raw Optional because it receives the subject's values; the button is shown only for a
   * present Uri and is hidden for an empty Optional or null.
   */
  private void updateSaveButton(Optional pictureUri) {
    binding.savePhotoButton.setVisibility(pictureUri != null && pictureUri.isPresent() ? View.VISIBLE
                                                                                       : View.GONE);
  }

  /**
   * Uses only the first picked item; the list must hold at least one.
   */
  private void selectPicture(@NonNull List<AttachItem> attaches)  throws Exception
  {
    onAvatarPicked( attaches.get(0).getUri() );
  }

  /**
   * The click's Unit is ignored; each tap that passes canEdit starts a new picker request.
   */
  private ObservableSource<List<AttachItem>> pickPictureWithCropper(Unit v)
  throws Exception
  {
    return RxImagePicker.getInstance().requestImageWithCropper(
        getContext(),
        0 );
  }

  /**
   * Checks the same two blocks that bindProfile treats as locking editing; when either is present,
   * the tap is filtered out and no picker opens.
   */
  private boolean canEdit(Unit v) throws Exception {
    return !profileItem.hasBlock( "is_full" )
        && !profileItem.hasBlock( "data_change" );
  }


  //  ----------------------------------------------------------------------------------------
  //
  //    Загрузка существующей аватарки, просмотр текущей модерации аватарки
  //
  //  ----------------------------------------------------------------------------------------

  private void loadData() {
    // Shows progress before subscribing; bindProfile or showProfileLoadError later switches the
    // empty view to content or to the error state.
    binding.emptyView.showProgress();

    torvovioClient.getProfileContractorCustomer();

    addViewSubscription(
        torvovioClient.getProfileObs().subscribe(
            this::bindProfile,
            this::showProfileLoadError
        )
    );
  }

  /**
   * Wired to taps on the empty view, so tapping the error state starts a new load.
   */
  private void retryLoad(View retryLoadView) {
    loadData();
  }

  private void showProfileLoadError(Throwable e) throws Exception {
    binding.emptyView.showError();
  }

  private void bindProfile(ProfileItem profileItem) throws Exception {
    binding.emptyView.showContent();

    this.profileItem = profileItem;

    // The profile blocks "is_full" and "data_change" each lock editing. This flag shows the
    // informer and hides the pencil, the rules, the requirements and the moderation widgets.
    final boolean isEditingBlocked  = profileItem.hasBlock("is_full")
                                   || profileItem.hasBlock("data_change");

    binding.blockedInformerText.setVisibility(isEditingBlocked ? View.VISIBLE : View.GONE);
    binding.blockedInformerText.setText( HtmlCompat.fromHtml(
        getString(R.string.data_editing_blocked_informer) ) );
    binding.blockedInformerText.setMovementMethod( BetterLinkMovementMethod.getInstance() );

    final boolean isCompanyLogo      = profileItem.getType() == UserType.COMPANY;
    final boolean isUserWithoutPhoto = profileItem.getType() == UserType.CUSTOMER;


    String pictureModeratedPhotoURL = profileItem.getPictureNewFileMedium();
    String pictureSavedPhotoURL     = profileItem.getPictureFileMedium();

    // The URL of the picture under moderation is passed ahead of the saved picture's URL.
    String pictureURL = StringUtils.firstNotNull( pictureModeratedPhotoURL, pictureSavedPhotoURL );
    // The placeholder is chosen from the profile type, using type and drawable pairs with the gray
    // sample as the last argument; the result is cast to Integer for Glide.
    int pictureResId = (Integer) StringUtils.decode( profileItem.getType(), 1, R.drawable.customer_avatar,
                                                                            3, R.drawable.logo_company,
                                                                            R.drawable.avatar_sample_gray );

    GlideApp.with( getContext() )
        .load( UrlHelper.getNormalizedServerUrl(pictureURL) )
        .placeholder( pictureResId )
        .into( binding.photoExampleImage );

    binding.pencilAvatar.setVisibility(isEditingBlocked ? View.GONE : View.VISIBLE);



    binding.photoRulesText.setText(R.string.profile_personal_photo_rules);
    // Photo rules appear only for an unblocked personal photo: blocked, CUSTOMER and COMPANY
    // profiles all hide them.
    binding.photoRulesText.setVisibility(isEditingBlocked || isUserWithoutPhoto || isCompanyLogo
                                    ? View.GONE
                                    : View.VISIBLE);

    // Example: an unblocked COMPANY profile shows the logo link and the logo advice, an unblocked
    // CUSTOMER profile shows neither, and a blocked profile of any type shows neither.
    final boolean requirementsVisible = !isEditingBlocked && !isUserWithoutPhoto;

    binding.avatarRequirementsText.setVisibility(requirementsVisible ? View.VISIBLE : View.GONE);
    binding.avatarRequirementsText.setText( getString(
        isCompanyLogo ? R.string.company_logo_requirements_link
                      : R.string.personal_photo_requirements_link) );

    binding.photoExampleInfoText.setVisibility(requirementsVisible ? View.VISIBLE : View.GONE);
    binding.photoExampleInfoText.setText(
        isCompanyLogo ? R.string.profile_company_logo_advise
                      : R.string.profile_personal_photo_advise);


    //
    //  Виджет статуса модерации аватарки/логотипа
    //

    String pictureModerationStatus = profileItem.getPictureStatus(getContext());
    String pictureModerationReason = profileItem.getPictureReason();

    final boolean isPictureModerated = pictureModerationStatus != null;
    final boolean isPictureReasonSet = !StringUtils.isEmptyOrNull(pictureModerationReason);

    binding.moderationStatusText.setVisibility(!isEditingBlocked && isPictureModerated ? View.VISIBLE
                                                                                       : View.GONE);
    // The text is set only when a status exists, so a hidden view can keep the text from an
    // earlier bind.
    if (isPictureModerated)
    {
      binding.moderationStatusText.setText(pictureModerationStatus);
    }

    binding.moderationStatusDescriptionText.setVisibility(!isEditingBlocked && isPictureReasonSet ? View.VISIBLE
                                                                                       : View.GONE);
    if (isPictureReasonSet)
    {
      binding.moderationStatusDescriptionText.setText(pictureModerationReason);
    }
  }

  //  ----------------------------------------------------------------------------------------
  //
  //    Lifecycle
  //
  //  ----------------------------------------------------------------------------------------

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    TorvovioApplication.component().inject(this);
    // Injection runs before the arguments are read, so torvovioClient is ready when onCreateView
    // calls loadData; userType must come from newInstance's bundle.
    userType = getArguments().getInt(KEY_USER_TYPE);
  }

  @Nullable
  @Override
  public View onCreateView( @NonNull LayoutInflater inflater,
                            @Nullable ViewGroup viewGroup,
                            @Nullable Bundle savedInstanceState ) {

    // attachToRoot is false because the fragment manager attaches the returned root view itself.
    binding = DataBindingUtil.inflate(
        inflater,
        R.layout.avatar_editor,
        viewGroup,
        false );


    configureBackArrow(binding.toolbar);

    final boolean isCompanyLogo = (userType == UserType.COMPANY);
    binding.toolbar.setTitle( getString( isCompanyLogo ? R.string.profile_logo
                                                       : R.string.profile_personal_photo) );



    binding.emptyView.setOnClickListener( this::retryLoad );
    binding.avatarRequirementsText.setOnClickListener( this::showRequirementsDialog );
    //
    //  Отображение уже загруженного аватара и его текущего статуса
    //  модерации
    //

    loadData();






    //
    //  Обработка загрузки аватара
    //

    addViewSubscription(
        RxView.clicks( binding.photoExampleImage )
            .filter( v -> canEdit(v)  )
            .flatMap( this::pickPictureWithCropper )
            .retry()
            .subscribe( this::selectPicture,
                        cancelError -> {}
            ) );



    // Save taps go through savePhoto to sendAvatar, which uploads whatever the picker chain above
    // has placed in pickedPictureUri; retry() in that chain resubscribes to clicks after any
    // picker error, so later taps still open the picker.
    binding.savePhotoButton.setOnClickListener( this::savePhoto );

    // The subject replays its current value on subscribe, so the button starts hidden and then
    // follows every pick and every successful upload.
    addViewSubscription(
        pickedPictureUri
            .subscribe( this::updateSaveButton,
                        e -> {} ) );

    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
