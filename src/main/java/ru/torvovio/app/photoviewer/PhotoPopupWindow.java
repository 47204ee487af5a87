/*
 * Popup that shows one image centered over the window, sized to its content, with a placeholder
 * until Glide finishes loading. The constructor inflates and binds the layout and starts the load.
 * Tapping the image dismisses the popup, and the dismiss callback releases the ButterKnife
 * bindings.
 */
package ru.torvovio.app.photoviewer;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ru.torvovio.app.R;
import ru.torvovio.app.utils.glide.GlideApp;

public class PhotoPopupWindow
    extends PopupWindow
    implements PopupWindow.OnDismissListener
{

  private Unbinder unbinder;

  @BindView(R.id.avatar)
  public ImageView avatar;

  public static PhotoPopupWindow newInstance(@NonNull Context context, @NonNull String url) {
    return new PhotoPopupWindow(context, url);
  }

  public PhotoPopupWindow(@NonNull Context context, String url) {
    View view = LayoutInflater.from(context).inflate(R.layout.photo_popup_window, null);
    setContentView(view);
    setOnDismissListener(this);
    // Binding has to come before the Glide call below, which loads into avatar.
    unbinder = ButterKnife.bind(this, view);

    setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

    // Focusable together with outside-touchable lets a touch outside the popup close it.
    setFocusable(true);
    setOutsideTouchable(true);

    setAnimationStyle(R.style.photo_popup_window_anim_style);

    setElevation(5.0f);

    GlideApp.with(context).load(url)
        .placeholder(R.drawable.master_avatar)
        .into(avatar);
  }

  public void show(View anchor) {
    this.showAtLocation(anchor, Gravity.CENTER, 0, 0);
  }

  @OnClick(R.id.avatar)
  public void onAvatarClick() {
    dismiss();
  }

  @Override
  public void onDismiss() {
    if (unbinder != null) {
      // After unbind the avatar field no longer refers to the view.
      unbinder.unbind();
    }
  }
}
