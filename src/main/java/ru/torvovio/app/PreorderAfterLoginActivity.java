/*
 * Lets a signed-in user attach up to MAX_ATTACHMENT_COUNT images to an existing order and upload
 * them. Each image source (camera, the system document picker, or the image picker library) first
 * checks runtime permissions, then starts an activity whose result comes back through
 * onActivityResult and ends in addPictureToLayout. That method appends a row to the content layout
 * and the same AttachItem to attachItems, and tags the row with the item; onDeleteAccepted removes
 * both, so the list and the rows stay in step. The upload button sends attachItems through
 * torvovioClient, optionally obtains a token, and then shows a success or failure dialog; the
 * success dialog's OK leads back to the orders list.
 */
package ru.torvovio.app;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ImagePickerConfig;
import com.esafirm.imagepicker.features.ImagePickerLauncherKt;
import com.esafirm.imagepicker.features.camera.CameraModule;
import com.esafirm.imagepicker.features.cameraonly.CameraOnlyConfig;
import com.esafirm.imagepicker.model.Image;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;

import ru.torvovio.app.analytics.Analytics;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.customer.CreateOrUpdatePreorderOperation;
import ru.torvovio.app.api.errors.DetailedError;
import ru.torvovio.app.bus.messaging.UnreadMessagesCountUpdated;
import ru.torvovio.app.database.AttachItem;
import ru.torvovio.app.database.FilterItem;
import ru.torvovio.app.dialogs.MessageDialogFragment;
import ru.torvovio.app.dialogs.ProgressDialogFragment;
import ru.torvovio.app.dialogs.imagepicker.ImagePickerOptionDialogFragment;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.utils.Optionable;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.SystemUtils;
import ru.torvovio.app.utils.glide.GlideApp;
import ru.torvovio.app.utils.glide.GlideRequest;
import ru.torvovio.app.utils.image.TorvovioCameraModule;
import ru.torvovio.app.view.ScrollViewWithMaxHeight;

import timber.log.Timber;

public class PreorderAfterLoginActivity extends NavDrawerActivity
    implements ImagePickerOptionDialogFragment.Listener, MessageDialogFragment.Listener,
      AttachFileDeleteDialogFragment.Listener {

  /**
   * Static entry point. The id travels as the EXTRA_ORDER_ID extra and onCreate reads it back; an
   * intent without the extra gives order id 0.
   */
  public static void editOrder(Context context, long orderId) {
    Intent intent = new Intent(context, PreorderAfterLoginActivity.class);
    intent.putExtra(EXTRA_ORDER_ID, orderId);
    context.startActivity(intent);
  }

  /**
   * Checked in handleUploadClick, in the multi-item gallery loop and in addImagesFromPicker, and
   * passed to the image picker as its selection limit.
   */
  private final static int MAX_ATTACHMENT_COUNT = 10;

  private static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";

  /**
   * Each code is used for both startActivityForResult and requestPermissions, so onActivityResult
   * and onRequestPermissionsResult dispatch on the same three values.
   */
  private final static int PICK_ATTACH_FROM_CAMERA_REQUEST = 1;
  private final static int PICK_ATTACH_FROM_GALLERY_REQUEST = 2;
  private final static int PICK_ATTACH_FROM_IMAGE_PICKER_REQUEST = 3;

  /**
   * Fragment tags let dismissDialog find the progress dialog later and let onMessageDialogOk tell
   * the success dialog apart from the failure dialog.
   */
  private final static String FTAG_SAVING_ORDER_PROGRESS_DIALOG =
      "FTAG_SAVING_ORDER_PROGRESS_DIALOG";

  private final static String FTAG_SAVING_ORDER_FAILED_DIALOG =
      "FTAG_SAVING_ORDER_FAILED_DIALOG";

  private final static String FTAG_SAVING_ORDER_SUCCESS_DIALOG =
      "FTAG_SAVING_ORDER_SUCCESS_DIALOG";

  private final static String FTAG_ATTACH_IMAGE_PICKER_OPTION_DIALOG =
      "FTAG_ATTACH_IMAGE_PICKER_OPTION_DIALOG";

  private final static String FTAG_DELETE_ATTACH_FILE =
      "FTAG_DELETE_ATTACH_FILE";

  /**
   * Builds the camera capture intent in pickFromCamera and later turns the capture result into
   * Image objects in onSelectFromCamera.
   */
  private final CameraModule cameraModule = new TorvovioCameraModule();

  @Inject public TorvovioClient torvovioClient;

  /**
   * Shown in the toolbar title, sent with the upload params and passed to analytics after a
   * successful save.
   */
  private long orderId;

  private LinearLayout content;
  private View attachPhoto;
  private View uploadPhotosButton;

  /**
   * Attachments in display order. Each entry matches one row in content whose tag is the same
   * object; contains() and remove() rely on AttachItem equality.
   */
  private List<AttachItem> attachItems;

  @Override
  public int getContentViewId() {
    return R.layout.preorder_after_login_activity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection has to run before sendOrder reads torvovioClient.
    TorvovioApplication.component().inject(this);

    orderId = getIntent().getLongExtra(EXTRA_ORDER_ID, 0L);

    final TextView toolbarTitle =
        (TextView) toolbar.findViewById(R.id.toolbar_title);
    toolbarTitle.setText(
        getString(R.string.order_activity_title_template, orderId));

    attachItems = new ArrayList<>();

    final ScrollViewWithMaxHeight scrollView =
        (ScrollViewWithMaxHeight) findViewById(R.id.scrollView);

    content = findViewById(R.id.content);

    attachPhoto = findViewById(R.id.attach_photo);

    uploadPhotosButton = findViewById(R.id.upload_attach_file);

    // cap the scroll view at the height it was first measured with
    scrollView.post(() -> setMaxHeightToMeasured(scrollView));

    // Opens the source-choice dialog unless the attachment limit has already been reached.
    attachPhoto.setOnClickListener((view) -> {
      handleUploadClick(view);
    });

    // throttleFirst passes the first click in each 500 ms window and drops the rest. For clicks at
    // 0, 200 and 600 ms, only 0 and 600 get through, so a quick double tap cannot start two
    // uploads.
    final Disposable uploadPhotosDisposable =
        RxView.clicks(uploadPhotosButton)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(this::handleUploadClicked,
                PreorderAfterLoginActivity::logUploadClickError);
    addDisposable(uploadPhotosDisposable);
  }

  private static void logUploadClickError(Throwable throwable) {
    Timber.e(throwable, "Error while recieving clicks from uploadPhotosButton");
  }

  /**
   * Runs through post so it reads the height after the first layout pass; measured height is still
   * 0 during onCreate.
   */
  private static void setMaxHeightToMeasured(
      ScrollViewWithMaxHeight scrollView) {
    scrollView.setMaxHeight(scrollView.getMeasuredHeight());
  }

  /**
   * Only RESULT_OK is handled, so cancelled picks are ignored. The ClipData check comes before the
   * single-URI check because the multi-select document picker can return several items in
   * ClipData; when both are set, ClipData wins. A camera result is accepted even when data is
   * null.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {

      final boolean isGallery = (requestCode == PICK_ATTACH_FROM_GALLERY_REQUEST
          && data != null && data.getData() != null);

      final boolean isMultipleItemsGallery = (requestCode
          == PICK_ATTACH_FROM_GALLERY_REQUEST && data != null
          && data.getClipData() != null);

      final boolean isImagePicker = (requestCode
          == PICK_ATTACH_FROM_IMAGE_PICKER_REQUEST && data != null);

      final boolean isCamera = requestCode == PICK_ATTACH_FROM_CAMERA_REQUEST;

      if (isMultipleItemsGallery) {
        onMultipleSelectFromGallery(data);
      } else if (isGallery) {
        onSingleSelectFromGallery(data);
      } else if (isImagePicker) {
        onSelectFromImagePicker(data);
      } else if (isCamera) {
        onSelectFromCamera(data);
      }
    }

  }

  /**
   * The camera module delivers its images through a callback, and onAttachImages moves the work
   * onto the UI thread before any views are touched.
   */
  private void onSelectFromCamera(Intent data) {
    cameraModule.getImage(getContext(),
        data,
        images -> onAttachImages((List<Image>) images));
  }

  /**
   * Keeps long-term access to the picked document with takePersistableUriPermission. If that
   * throws SecurityException, the error is only logged and the item is still added. A duplicate is
   * not added and the user gets a toast.
   */
  private void onSingleSelectFromGallery(Intent data) {
    Timber.i(SystemUtils.bundleToString(data.getExtras()));
    AttachItem item = new AttachItem();
    item.setUri(data.getData());
    try {
      getContentResolver().takePersistableUriPermission(item.getUri(),
          Intent.FLAG_GRANT_READ_URI_PERMISSION
              | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    } catch (SecurityException e) {
      Timber.w(e);
    }

    if (!attachItems.contains(item)) {
      addPictureToLayout(item);
    } else {
      toast(R.string.error_pic_is_already_added);
    }
  }

  /**
   * Runs for the permission requests made by the tryPick methods. Each branch starts from DENIED
   * and overwrites it only when the relevant permission appears in the result arrays, so empty
   * arrays (for example a cancelled request) count as denied.
   */
  @Override public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions, @NonNull int[] grantResults) {
    if (requestCode == PICK_ATTACH_FROM_CAMERA_REQUEST) {
      int cameraResult = PackageManager.PERMISSION_DENIED;
      int storageResult = PackageManager.PERMISSION_DENIED;

      for (int index = 0; index < permissions.length; index++) {
        final int grantResult = grantResults[index];
        final String permission = permissions[index];

        if (permission.equals(Manifest.permission.CAMERA)) {
          cameraResult = grantResult;
        }

        if (permission.equals(WRITE_EXTERNAL_STORAGE)) {
          storageResult = grantResult;
        }
      }

      // Builds a message only from the denied parts: if both are denied it reads as the camera
      // text, the joiner, then the storage text, with its first letter capitalized.
      final StringBuilder messageBuilder = new StringBuilder();

      if (cameraResult != PackageManager.PERMISSION_GRANTED) {
        messageBuilder.append(getString(R.string.allow_cam_access));
      }

      if (storageResult != PackageManager.PERMISSION_GRANTED) {
        if (messageBuilder.length() != 0) {
          messageBuilder.append(getString(R.string.allow_permissions_joiner));
        }
        messageBuilder.append(getString(R.string.allow_storage_access));
      }

      StringUtils.capitalizeFirstLetter(messageBuilder);

      // The camera needs both grants; if either one is missing, the user sees the message and no
      // capture starts.
      if (cameraResult == PackageManager.PERMISSION_GRANTED
          && storageResult == PackageManager.PERMISSION_GRANTED) {
        pickFromCamera();
      } else {
        toast(messageBuilder.toString());
      }
    } else if (requestCode == PICK_ATTACH_FROM_IMAGE_PICKER_REQUEST) {

      int permissionResult = PackageManager.PERMISSION_DENIED;

      for (int index = 0; index < permissions.length; index++) {
        final String permission = permissions[index];
        final int grantResult = grantResults[index];

        if (permission.equals(WRITE_EXTERNAL_STORAGE)) {
          permissionResult = grantResult;
        }
      }

      if (permissionResult == PackageManager.PERMISSION_GRANTED) {
        pickAttachFromImagePicker();
      } else {
        toast(R.string.allow_storage_access);
      }

    } else if (requestCode == PICK_ATTACH_FROM_GALLERY_REQUEST) {
      int permissionResult = PackageManager.PERMISSION_DENIED;

      for (int index = 0; index < permissions.length; index++) {
        final String permission = permissions[index];
        final int grantResult = grantResults[index];

        if (permission.equals(WRITE_EXTERNAL_STORAGE)) {
          permissionResult = grantResult;
        }
      }

      if (permissionResult == PackageManager.PERMISSION_GRANTED) {
        pickAttachFromGallery();
      } else {
        toast(R.string.allow_storage_access);
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  /**
   * Stops at the limit with one toast. For example, with 8 attached and 5 new distinct images
   * picked, the first two are added (reaching 10) and the third triggers the toast and the break.
   * Duplicates are skipped silently, unlike the single-pick path.
   */
  @TargetApi(16)
  private void onMultipleSelectFromGallery(Intent data) {
    final ClipData clipData = data.getClipData();

    if (clipData != null) {
      for (int i = 0; i < clipData.getItemCount(); i++) {
        if (attachItems.size() >= MAX_ATTACHMENT_COUNT) {
          toast(R.string.maximum_attachments_count_for_order_toast);
          break;
        }
        final ClipData.Item clipDataItem = clipData.getItemAt(i);
        final AttachItem item = new AttachItem();
        item.setUri(clipDataItem.getUri());

        try {
          getContentResolver().takePersistableUriPermission(
              clipDataItem.getUri(),
              Intent.FLAG_GRANT_READ_URI_PERMISSION
                  | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (SecurityException e) {
          Timber.w(e);
        }

        if (!attachItems.contains(item)) {
          addPictureToLayout(item);
        }
      }
    }
  }

  /**
   * Asks for confirmation. On accept, the dialog hands the same AttachItem back to
   * onDeleteAccepted.
   */
  void openDeleteAttachDialog(AttachItem attachItem, View view) {
    final AttachFileDeleteDialogFragment dialogFragment =
        AttachFileDeleteDialogFragment.newInstance(attachItem);
    dialogFragment.show(getSupportFragmentManager(),
        FTAG_DELETE_ATTACH_FILE);
  }

  /**
   * Builds one horizontal row: a square thumbnail, the file name and a delete button. The row's
   * tag is the item itself, which is how onDeleteAccepted finds the row again.
   */
  private void addPictureToLayout(final AttachItem attachItem) {
    final Resources resources = getResources();
    final int textSize = resources.getDimensionPixelSize(
        R.dimen.order_default_text_size);
    final int defaultPadding = resources
        .getDimensionPixelSize(R.dimen.order_default_padding);
    final int imageSize = resources.getDimensionPixelSize(
        R.dimen.order_image_size);

    final LinearLayout row = new LinearLayout(this);
    final ImageView image = new ImageView(this);
    final ImageView deleteButton = new ImageView(this);
    final TextView fileName = new TextView(this);

    final LinearLayout.LayoutParams rowParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    final LinearLayout.LayoutParams deleteButtonLayoutParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    final LinearLayout.LayoutParams fileNameLayoutParams =
        new LinearLayout.LayoutParams(0,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    final LinearLayout.LayoutParams imageLayoutParams =
        new LinearLayout.LayoutParams(imageSize, imageSize);

    // Glide loads the URI center-cropped and resized to imageSize on both sides, matching the
    // ImageView's fixed layout size.
    final GlideRequest<Drawable> imageRequestBuilder =
        GlideApp.with(this).load(attachItem.getUri()).centerCrop()
            .override(imageSize, imageSize);

    imageRequestBuilder.into(image);

    image.setLayoutParams(imageLayoutParams);

    row.addView(image);

    fileName.setMaxLines(1);
    fileName.setSingleLine(true);
    fileName.setEllipsize(TextUtils.TruncateAt.END);
    fileName.setText(attachItem.getUri().getLastPathSegment());
    // textSize already comes from getDimensionPixelSize, so the unit must be pixels; the default
    // sp unit would scale it a second time.
    fileName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    fileName.setTextColor(Color.BLACK);
    // Width 0 with weight 1 makes the name take up whatever space is left between the thumbnail
    // and the delete button, and the ellipsis truncates long names.
    fileNameLayoutParams.weight = 1;
    fileNameLayoutParams.setMargins(defaultPadding, 0, defaultPadding,
        0);
    fileName.setLayoutParams(fileNameLayoutParams);
    row.addView(fileName);

    deleteButton.setAlpha(0.62f);
    deleteButton.setImageResource(R.drawable.ic_close_circle_24dp);
    deleteButton.setOnClickListener(view -> openDeleteAttachDialog(attachItem, view));
    deleteButton.setLayoutParams(deleteButtonLayoutParams);
    row.addView(deleteButton);

    rowParams.gravity = Gravity.CENTER_VERTICAL;
    rowParams.setMargins(0, defaultPadding, 0, 0);

    row.setOrientation(LinearLayout.HORIZONTAL);
    row.setLayoutParams(rowParams);
    // Adding the view and the list entry together keeps the invariant that every item in
    // attachItems has exactly one tagged row.
    row.setTag(attachItem);
    content.addView(row);
    attachItems.add(attachItem);
  }

  /**
   * Reached only once both CAMERA and WRITE_EXTERNAL_STORAGE are granted, either directly from
   * tryPickAttachFromCamera or from the permission callback. setSaveImage asks the module to keep
   * the captured file.
   */
  private void pickFromCamera() {

    final Activity activity = getContext();

    final CameraOnlyConfig cameraOnlyConfig = new CameraOnlyConfig();
    cameraOnlyConfig.setSaveImage(true);

    final Intent cameraIntent = cameraModule.getCameraIntent(activity,
        cameraOnlyConfig);

    Timber.i("Camera image directory: %s",
        getString(R.string.ef_image_directory));

    startActivityForResult(cameraIntent, PICK_ATTACH_FROM_CAMERA_REQUEST);
  }

  /**
   * Guard before showing the source choices, so the user cannot start a pick that could exceed the
   * limit.
   */
  void handleUploadClick(View v) {
    if (attachItems.size() >= MAX_ATTACHMENT_COUNT) {
      toast(R.string.maximum_attachments_count_for_order_toast);
      return;
    }
    showImagePickerOptionsDialog();
  }

  /**
   * With nothing attached, the upload button acts like back and returns to the orders list;
   * otherwise it starts the upload.
   */
  private void handleUploadClicked(Unit ignored) throws Exception {

    if (attachItems.isEmpty()) {
      onBackPressed();
    } else {
      sendOrder();
    }
  }

  /**
   * Removes the item from the list, then removes the first row whose tag equals it. The break
   * stops the loop because indices shift after removeViewAt.
   */
  @Override public void onDeleteAccepted(String ftag, AttachItem attachItem) {
    attachItems.remove(attachItem);
    for (int index = 0; index < content.getChildCount(); index++) {
      final Object candidate = content.getChildAt(index).getTag();
      if (attachItem.equals(candidate)) {
        content.removeViewAt(index);
        break;
      }
    }
  }

  /**
   * ACTION_OPEN_DOCUMENT with EXTRA_ALLOW_MULTIPLE returns either ClipData or a single URI, and
   * onActivityResult handles both. The persistable flag is what lets the later
   * takePersistableUriPermission calls succeed.
   */
  private void pickAttachFromGallery() {
    final Intent intent = new Intent();
    intent.setType("image/*");
    intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), PICK_ATTACH_FROM_GALLERY_REQUEST);
  }

  /**
   * Passes the current attachments to the picker as preselected images, using the list index as
   * id. Local items use their URI path and remote items use their thumbnail; isPreselectedPath
   * compares against the same values, so images that come back preselected are not attached twice.
   */
  private void pickAttachFromImagePicker() {
    final ArrayList<Image> images = new ArrayList<>();

    for (int itemIndex = 0; itemIndex < attachItems.size(); itemIndex++) {
      final AttachItem attachItem = attachItems.get(itemIndex);
      if (attachItem.isLocal()) {
        final Uri uri = attachItem.getUri();
        images.add(new Image(itemIndex, uri.getLastPathSegment(), uri.getPath()));
      } else {
        images.add(new Image(itemIndex,
            attachItem.getThumbnail(),
            attachItem.getThumbnail()));
      }
    }

    final ImagePickerConfig pickerConfig = new ImagePickerConfig();
    pickerConfig.setShowCamera(false);
    pickerConfig.setSelectedImages(images);
    pickerConfig.setFolderMode(true);
    pickerConfig.setTheme(R.style.TorvovioAppTheme_NoActionBar);
    pickerConfig.setLimit(MAX_ATTACHMENT_COUNT);
    final Intent intent = ImagePickerLauncherKt.createImagePickerIntent(this, pickerConfig);
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
    startActivityForResult(intent, PICK_ATTACH_FROM_IMAGE_PICKER_REQUEST);
  }

  /**
   * Returns Unit so it can serve as the camera module's Kotlin callback. runOnUiThread runs the
   * work immediately on the UI thread (as when called from onSelectFromImagePicker) and posts it
   * otherwise.
   */
  private Unit onAttachImages(List<Image> images) {
    runOnUiThread(() -> addImagesFromPicker(images));
    return Unit.INSTANCE;
  }

  private void onSelectFromImagePicker(Intent data) {
    final List<Image> images = ImagePicker.INSTANCE.getImages(data);
    onAttachImages(images);
  }

  /**
   * Uses the same key per item that pickAttachFromImagePicker sent as the preselected path.
   * TextUtils.equals treats two nulls as equal and one null as unequal.
   */
  private boolean isPreselectedPath(String path) {
    for (AttachItem attachItem : attachItems) {
      final String preselectedPath = attachItem.isLocal()
          ? attachItem.getUri().getPath() : attachItem.getThumbnail();
      if (TextUtils.equals(path, preselectedPath)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Preselected images are skipped before the limit check, so they do not count twice. For
   * example, with 9 attached, a result of those 9 plus 2 new images skips the 9, adds the first
   * new one (reaching 10) and breaks on the second.
   */
  private void addImagesFromPicker(List<Image> images) {
    for (Image image : images) {
      // Images preselected from the current attachments are already attached.
      if (isPreselectedPath(image.getPath())) {
        continue;
      }
      if (attachItems.size() >= MAX_ATTACHMENT_COUNT) {
        Timber.i("max attachment count is attached already");
        break;
      }

      final AttachItem item = new AttachItem();

      // Picker and camera images arrive as file paths, so each is wrapped as a file URI before the
      // same persist-permission, duplicate check and row creation as the gallery paths.
      item.setUri(Uri.fromFile(new File(image.getPath())));

      try {
        getContentResolver().takePersistableUriPermission(item.getUri(),
            Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
      } catch (SecurityException e) {
        Timber.w(e);
      }

      if (!attachItems.contains(item)) {
        addPictureToLayout(item);
      }
    }
  }

  /**
   * Shows the progress dialog before subscribing, then sends attachItems and orderId.
   * delaySubscription holds the request for 2 seconds. The create result feeds into the token
   * step, the work runs on the client's scheduler, and both outcomes are delivered on the main
   * thread.
   */
  private void sendOrder() {
    final String saveOrderProgressTitle =
        getString(R.string.saving_order_progress_dialog_title);

    final CreateOrUpdatePreorderOperation.Params params =
        new CreateOrUpdatePreorderOperation.Params();

    final PreorderOnLoginActivity.CreateOrUpdatePreorderData createOrUpdatePreorderData =
        new PreorderOnLoginActivity.CreateOrUpdatePreorderData();

    final ProgressDialogFragment progressDialog =
        ProgressDialogFragment.newInstance(saveOrderProgressTitle);

    progressDialog.show(getSupportFragmentManager(), FTAG_SAVING_ORDER_PROGRESS_DIALOG);

    params.setPictures(attachItems);
    params.setOrderId(orderId);

    // The stream is cold, so nothing is sent until the subscribe below, and the 2-second delay
    // starts counting at that point.
    final Observable<TorvovioClient.CreateOrUpdatePreorderResult> createOrUpdatePreorderObs = torvovioClient.createOrUpdatePreorderObs(params)
        .delaySubscription(2, TimeUnit.SECONDS);

    final Disposable createPreorderOrOrder =
        createOrUpdatePreorderObs.flatMap(result -> obtainTokenForPreorderInternal(createOrUpdatePreorderData, result))
            .subscribeOn(torvovioClient.scheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onOrderSaved, this::sendOrderFailureInternal);

    addDisposable(createPreorderOrOrder);
  }

  /**
   * The value emitted by the token step is ignored; reaching this method means the save succeeded.
   * The success dialog's OK button is handled in onMessageDialogOk, which navigates back.
   */
  private void onOrderSaved(Object ignored) throws Exception {
    dismissDialog(FTAG_SAVING_ORDER_PROGRESS_DIALOG);

    final String okMessage = getString(R.string.goto_orders_btn_text);
    final String title =
        getString(R.string.saving_order_success_dialog_title);
    final String message =
        getString(R.string.saving_order_success_dialog_message);

    Analytics.logOrderCreated(this, "USER_REG_TYPE_LOGGEDIN", orderId,
        "OPERATION_EDIT", null);

    final MessageDialogFragment messageDialogFragment =
        MessageDialogFragment.newInstance(title, message, okMessage, null, false);
    messageDialogFragment.show(getSupportFragmentManager(),
        FTAG_SAVING_ORDER_SUCCESS_DIALOG);
  }

  /**
   * After the default back handling, opens the orders list filtered to the user's own orders. The
   * upload button and the success dialog both route through here.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    OrdersActivity.backToOrders(getContext(), true, FilterItem.MY_ORDERS_FILTER.getId());
  }

  /**
   * Replaces the generic message with the server's text for DetailedError, or with a
   * file-not-found message when an attached file could not be opened. Other errors keep the
   * default message.
   */
  private void sendOrderFailureInternal(Throwable throwable)
      throws Exception {
    Timber.e(throwable, "sending order failed");
    dismissDialog(FTAG_SAVING_ORDER_PROGRESS_DIALOG);
    Analytics.logOrderSendFail(this);

    String message = getString(R.string.error_order_not_saved);
    final String title =
        getString(R.string.saving_order_fail_dialog_title);

    if (throwable instanceof DetailedError) {
      message = throwable.getMessage();
    } else if (throwable instanceof FileNotFoundException){
      message = getString(R.string.error_file_not_found);
    }

    final MessageDialogFragment dialogFragment =
        MessageDialogFragment.newInstance(title, message);
    dialogFragment.show(getSupportFragmentManager(),
        FTAG_SAVING_ORDER_FAILED_DIALOG);
  }

  private void showImagePickerOptionsDialog() {
    final ImagePickerOptionDialogFragment dialogFragment =
        ImagePickerOptionDialogFragment.newInstance();
    dialogFragment.show(getSupportFragmentManager(),
        FTAG_ATTACH_IMAGE_PICKER_OPTION_DIALOG);
  }

  /**
   * If either permission is missing, both are requested together, and the answer returns to
   * onRequestPermissionsResult under the camera request code.
   */
  private void tryPickAttachFromCamera() {
    final String[] permissions = new String[] { Manifest.permission.CAMERA,
        WRITE_EXTERNAL_STORAGE };

    final int cameraRequestPermission = ContextCompat
        .checkSelfPermission(getContext(),
            Manifest.permission.CAMERA);
    final int writeStorageRequestPermission = ContextCompat
        .checkSelfPermission(getContext(), WRITE_EXTERNAL_STORAGE);
    if (cameraRequestPermission == PackageManager.PERMISSION_GRANTED && writeStorageRequestPermission == PackageManager.PERMISSION_GRANTED) {
      pickFromCamera();
    } else {
      ActivityCompat.requestPermissions(this, permissions,
          PICK_ATTACH_FROM_CAMERA_REQUEST);
    }
  }

  /**
   * The gallery path needs only storage permission; a denied request ends in a toast in
   * onRequestPermissionsResult.
   */
  private void tryPickAttachFromGallery() {
    final String[] permissions = new String[] { WRITE_EXTERNAL_STORAGE };
    final int writeStorageRequestPermission = ContextCompat
        .checkSelfPermission(getContext(), WRITE_EXTERNAL_STORAGE);
    if (writeStorageRequestPermission == PackageManager.PERMISSION_GRANTED) {
      pickAttachFromGallery();
    } else {
      ActivityCompat.requestPermissions(this, permissions,
          PICK_ATTACH_FROM_GALLERY_REQUEST);
    }
  }

  /**
   * Same storage check as the gallery path, under the image picker request code.
   */
  private void tryPickAttachFromImagePicker() {
    final String[] permissions = new String[] { WRITE_EXTERNAL_STORAGE };
    final int writeStorageRequestPermission = ContextCompat
        .checkSelfPermission(getContext(), WRITE_EXTERNAL_STORAGE);
    if (writeStorageRequestPermission == PackageManager.PERMISSION_GRANTED) {
      pickAttachFromImagePicker();
    } else {
      ActivityCompat.requestPermissions(this, permissions,
          PICK_ATTACH_FROM_IMAGE_PICKER_REQUEST);
    }
  }

  /**
   * Only the success dialog navigates away; OK on the failure dialog just closes it, leaving the
   * attachments in place for another try.
   */
  @Override
  public void onMessageDialogOk(String ftag) {
    if (ftag.equals(FTAG_SAVING_ORDER_SUCCESS_DIALOG)) {
      onBackPressed();
    }
  }

  @Override public void onMessageDialogNegative(String ftag) {

  }

  /**
   * Saves the create result into the holder. When the response carries a CSRF token, it fetches a
   * session token; otherwise it emits an empty Optionable so the chain still completes and reaches
   * onOrderSaved. The wildcard return type covers both branches.
   */
  private ObservableSource<?> obtainTokenForPreorderInternal(
      PreorderOnLoginActivity.CreateOrUpdatePreorderData data,
      TorvovioClient.CreateOrUpdatePreorderResult result)
      throws Exception {

    data.createOrUpdatePreorderResult = result;

    if (result.sessionTokens.getCsrfToken() != null) {

      return torvovioClient.obtainToken(result.sessionTokens);
    } else {
      return Observable.just(Optionable.empty());
    }
  }

  @Override public void onUnreadCountUpdated(
      UnreadMessagesCountUpdated unreadMessagesCountUpdated
  ) {

  }

  /**
   * Chooses the source by the string resource id of the option the user picked; each branch checks
   * permissions before launching its picker.
   */
  @Override public void onImagePickerOptionSelected(String ftag, int optionStringId) {
    if (optionStringId == R.string.imagepick_from_imagepicker) {
      tryPickAttachFromImagePicker();
    } else if (optionStringId == R.string.imagepick_from_gallery) {
      tryPickAttachFromGallery();
    } else if (optionStringId == R.string.imagepick_from_camera) {
      tryPickAttachFromCamera();
    } else {
      Timber.e("unknown optionStringId: " + optionStringId);
    }
  }

  @Override public void onNothingSelected() {

  }

}
