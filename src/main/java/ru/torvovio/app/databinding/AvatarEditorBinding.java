/*
 * Declares the view fields of the avatar_editor layout and the static factories that produce a
 * binding for it. Each inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.avatar_editor, and each bind overload ends in the base bind call with the same layout
 * id. The overloads without a component pass DataBindingUtil's default component. The result is
 * the layout's concrete binding cast to this type, and the constructor only stores the views a
 * subclass hands it.
 */
package ru.torvovio.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

import ru.torvovio.app.R;
import ru.torvovio.app.view.stateview.StateView;

public abstract class AvatarEditorBinding extends ViewDataBinding {
  @NonNull
  public final TextView avatarRequirementsText;

  @NonNull
  public final TextView blockedInformerText;

  @NonNull
  public final StateView emptyView;

  @NonNull
  public final TextView moderationStatusDescriptionText;

  @NonNull
  public final TextView moderationStatusText;

  @NonNull
  public final FrameLayout pencilAvatar;

  @NonNull
  public final CircleImageView photoExampleImage;

  @NonNull
  public final TextView photoExampleInfoText;

  @NonNull
  public final TextView photoRulesText;

  @NonNull
  public final MaterialButton savePhotoButton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A subclass passes the views already located in the layout, in this parameter order, together
   * with the number of observable slots it uses. The fields are final and are assigned once here.
   */
  public AvatarEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView avatarRequirementsText, TextView blockedInformerText, StateView emptyView,
      TextView moderationStatusDescriptionText, TextView moderationStatusText,
      FrameLayout pencilAvatar, CircleImageView photoExampleImage, TextView photoExampleInfoText,
      TextView photoRulesText, MaterialButton savePhotoButton, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarRequirementsText = avatarRequirementsText;
    this.blockedInformerText = blockedInformerText;
    this.emptyView = emptyView;
    this.moderationStatusDescriptionText = moderationStatusDescriptionText;
    this.moderationStatusText = moderationStatusText;
    this.pencilAvatar = pencilAvatar;
    this.photoExampleImage = photoExampleImage;
    this.photoExampleInfoText = photoExampleInfoText;
    this.photoRulesText = photoRulesText;
    this.savePhotoButton = savePhotoButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public static AvatarEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component with no parent, so the layout is inflated unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AvatarEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false uses the parent's layout params without adding the
    // view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AvatarEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AvatarEditorBinding>inflateInternal(inflater, R.layout.avatar_editor, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AvatarEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null root and attachToRoot false, so the returned binding's root has no
    // parent.
    return ViewDataBinding.<AvatarEditorBinding>inflateInternal(inflater, R.layout.avatar_editor, null, false, component);
  }

  public static AvatarEditorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AvatarEditorBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view for R.layout.avatar_editor, then casts the result to this
    // type.
    return (AvatarEditorBinding)bind(component, view, R.layout.avatar_editor);
  }
}
