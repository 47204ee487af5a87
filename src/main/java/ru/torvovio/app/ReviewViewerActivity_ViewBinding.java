/*
 * Copies views from the activity's layout into the activity's fields, looking each one up by
 * resource id, and clears them again on unbind. The one-argument constructor searches the window's
 * decor view; the two-argument constructor accepts any root view. Each lookup checks that the view
 * exists and has the expected type. Once bound, the object keeps the activity until unbind(),
 * which drops all the view references. A second unbind() call throws.
 */
package ru.torvovio.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ReviewViewerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bindings are active; unbind() sets it to null, and a later unbind() uses
   * that to detect a repeated call.
   */
  private ReviewViewerActivity target;

  @UiThread
  public ReviewViewerActivity_ViewBinding(ReviewViewerActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewViewerActivity_ViewBinding(ReviewViewerActivity target, View source) {
    this.target = target;

    // A view missing from the layout, or of another type, makes the lookup fail with an error; the
    // quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.master_review_title, "field 'title'", TextView.class);
    target.whatLikeTitle = Utils.findRequiredViewAsType(source, R.id.master_card_what_like_title, "field 'whatLikeTitle'", TextView.class);
    target.whatLike = Utils.findRequiredViewAsType(source, R.id.master_card_what_like, "field 'whatLike'", TextView.class);
    target.whatNotLikeTitle = Utils.findRequiredViewAsType(source, R.id.master_card_what_not_like_title, "field 'whatNotLikeTitle'", TextView.class);
    target.whatNotLike = Utils.findRequiredViewAsType(source, R.id.master_card_what_not_like, "field 'whatNotLike'", TextView.class);
    target.conclusionTitle = Utils.findRequiredViewAsType(source, R.id.master_card_conclusion_title, "field 'conclusionTitle'", TextView.class);
    target.conclusion = Utils.findRequiredViewAsType(source, R.id.master_card_conclusion, "field 'conclusion'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.photos_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.photosGridTitle = Utils.findRequiredViewAsType(source, R.id.photos_grid_title, "field 'photosGridTitle'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.statusReviewIcon = Utils.findRequiredViewAsType(source, R.id.status_review_icon, "field 'statusReviewIcon'", ImageView.class);
    target.replyName = Utils.findRequiredViewAsType(source, R.id.reply_name, "field 'replyName'", TextView.class);
    target.replyText = Utils.findRequiredViewAsType(source, R.id.reply_text, "field 'replyText'", TextView.class);
    // The divider is bound as a plain View, so any view type with this id is accepted.
    target.divider = Utils.findRequiredView(source, R.id.reviews_divider, "field 'divider'");
  }

  @CallSuper
  @Override
  public void unbind() {
    ReviewViewerActivity target = this.target;
    // Rejects a second unbind so that a double release shows up as an error instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets the activity first, so a repeated call hits the check above even while
    // the fields are still being cleared.
    this.target = null;

    // Clearing every field means the activity no longer holds views from a layout it has released.
    target.title = null;
    target.whatLikeTitle = null;
    target.whatLike = null;
    target.whatNotLikeTitle = null;
    target.whatNotLike = null;
    target.conclusionTitle = null;
    target.conclusion = null;
    target.recyclerView = null;
    target.photosGridTitle = null;
    target.name = null;
    target.date = null;
    target.statusReviewIcon = null;
    target.replyName = null;
    target.replyText = null;
    target.divider = null;
  }
}
