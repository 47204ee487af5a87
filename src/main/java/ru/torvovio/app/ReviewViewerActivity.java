/*
 * Shows a single review on its own screen. start packs a ReviewItem into the intent as a
 * serializable extra, and onCreate reads it back and binds the views. onCreate then fills the
 * title, the three text sections, the author, the moderation date, the first reply and a photo
 * grid. Each text section hides both its heading and its body when its text is empty. A photo tap
 * opens PhotoViewActivity with the URLs of all the review's photos.
 */
package ru.torvovio.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.torvovio.app.database.PicItem;
import ru.torvovio.app.database.ReviewItem;
import ru.torvovio.app.database.ReviewItemExt;
import ru.torvovio.app.master.MasterPhotosAdapter;
import ru.torvovio.app.master.MasterReviewsAdapter;
import ru.torvovio.app.photoviewer.PhotoViewActivity;
import ru.torvovio.app.recycler.autofit.AutofitRecyclerView;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.UrlHelper;
import ru.torvovio.app.utils.date.LocalizedDateFormatter;
import ru.torvovio.app.view.base.activity.BaseActivity;

public class ReviewViewerActivity extends BaseActivity {
  /**
   * Set from the intent extra in onCreate before any other step, because setTitle, setupLayout and
   * every later line read it.
   */
  private ReviewItem reviewItem;

  private static final String KEY_REVIEW_ITEM = "KEY_REVIEW_ITEM";

  @BindView(R.id.master_review_title)
  public TextView title;
  @BindView(R.id.master_card_what_like_title)
  public TextView whatLikeTitle;
  @BindView(R.id.master_card_what_like)
  public TextView whatLike;
  @BindView(R.id.master_card_what_not_like_title)
  public TextView whatNotLikeTitle;
  @BindView(R.id.master_card_what_not_like)
  public TextView whatNotLike;
  @BindView(R.id.master_card_conclusion_title)
  public TextView conclusionTitle;
  @BindView(R.id.master_card_conclusion)
  public TextView conclusion;
  @BindView(R.id.name)
  public TextView name;
  @BindView(R.id.date)
  public TextView date;
  @BindView(R.id.photos_grid_title)
  public TextView photosGridTitle;
  @BindView(R.id.photos_recycler_view)
  public RecyclerView recyclerView;
  @BindView(R.id.reply_name)
  public TextView replyName;
  @BindView(R.id.reply_text)
  public TextView replyText;
  @BindView(R.id.status_review_icon)
  public ImageView statusReviewIcon;
  @BindView(R.id.reviews_divider)
  public View divider;

  private static final String DATE_PATTERN = "d MMMM yyyy";

  /**
   * Removes the line limit and the ellipsis so the full text shows instead of being cut off by the
   * layout.
   */
  private void makeBig(TextView tv) {
    tv.setMaxLines(Integer.MAX_VALUE);
    tv.setEllipsize(null);
  }

  /**
   * Checks positive, then negative, then neutral, and uses the first match. If none matches, the
   * activity title is left as it was.
   */
  private void setTitle() {
    if (ReviewItemExt.isPositive(reviewItem)) {
      setTitle(R.string.positive_review_title);
    } else if (ReviewItemExt.isNegative(reviewItem)) {
      setTitle(R.string.negative_review_title);
    } else if (ReviewItemExt.isNeutral(reviewItem)) {
      setTitle(R.string.neutral_review_title);
    }
  }

  private void setupLayout() {
    divider.setVisibility(View.GONE);

    makeBig(whatLike);
    makeBig(whatNotLike);
    makeBig(conclusion);

    // Reuses the list adapter's icon logic so the status icon looks the same here as in the review
    // list.
    MasterReviewsAdapter.setReviewIcon(reviewItem, getContext(), statusReviewIcon);
  }

  /**
   * The item goes into the intent under KEY_REVIEW_ITEM as a Serializable, which is the form
   * onCreate casts it back from.
   */
  public static void start(ReviewItem reviewItem, Context context) {
    final Intent intent = new Intent(context, ReviewViewerActivity.class);
    intent.putExtra(KEY_REVIEW_ITEM, reviewItem);

    context.startActivity(intent);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    reviewItem = (ReviewItem) getIntent().getSerializableExtra(KEY_REVIEW_ITEM);
    setContentView(R.layout.master_review_activity);
    // Must come after setContentView, because binding looks the annotated views up in the inflated
    // layout.
    ButterKnife.bind(this);

    LocalizedDateFormatter formatter = new LocalizedDateFormatter(getContext(), DATE_PATTERN);

    setTitle();
    setupLayout();

    title.setText(reviewItem.getOrder());

    // TextUtils.isEmpty counts both null and "" as empty, so a missing or blank section hides its
    // heading as well as its body. The two following sections use the same rule.
    if (TextUtils.isEmpty(reviewItem.getWhatsGood())) {
      whatLikeTitle.setVisibility(View.GONE);
      whatLike.setVisibility(View.GONE);

    } else {
      whatLikeTitle.setVisibility(View.VISIBLE);
      whatLike.setVisibility(View.VISIBLE);
      whatLike.setText(reviewItem.getWhatsGood());
    }

    if (TextUtils.isEmpty(reviewItem.getWhatsBad())) {
      whatNotLikeTitle.setVisibility(View.GONE);
      whatNotLike.setVisibility(View.GONE);
    } else {
      whatNotLikeTitle.setVisibility(View.VISIBLE);
      whatNotLike.setVisibility(View.VISIBLE);
      whatNotLike.setText(reviewItem.getWhatsBad());
    }

    if (TextUtils.isEmpty(reviewItem.getDetails())) {
      conclusionTitle.setVisibility(View.GONE);
      conclusion.setVisibility(View.GONE);
    } else {
      conclusionTitle.setVisibility(View.VISIBLE);
      conclusion.setVisibility(View.VISIBLE);
      // The details text goes through StringUtils.removeBrTags before display; the other two
      // sections are shown as they are.
      conclusion.setText(StringUtils.removeBrTags(reviewItem.getDetails()));
    }

    photosGridTitle.setVisibility(View.GONE);
    name.setText(reviewItem.getFullName());
    // The formatter was built with DATE_PATTERN: day without padding, full month name, four-digit
    // year, localized through the activity context.
    date.setText(formatter.format(reviewItem.getModeratedTimestamp()));
    // Only the first reply is shown, even when there are several.
    if (!reviewItem.getReviewReplies().isEmpty()) {
      replyName.setVisibility(View.VISIBLE);
      replyText.setVisibility(View.VISIBLE);
      replyText.setText(reviewItem.getReviewReplies().get(0).getReply());
      // If the reviewer's full name equals the contractor's full name, the label uses the "my
      // reply" string; otherwise it shows the contractor's name.
      if (reviewItem.getFullName().equals(reviewItem.getContractorData().getFullName())) {
        replyName.setText(R.string.work_review_my_reply);
      } else {
        replyName.setText(reviewItem.getContractorData().getFullName());
      }
    } else {
      replyName.setVisibility(View.GONE);
      replyText.setVisibility(View.GONE);
    }

    // setup recyclerView for adapter
    MasterPhotosAdapter masterPhotosAdapter = new MasterPhotosAdapter();
    masterPhotosAdapter.setPicItems(reviewItem.getPics());

    // The URL list is rebuilt from the review's pictures on every tap, each URL normalized. The
    // tapped picture's normalized URL is passed separately, next to the full list.
    masterPhotosAdapter.setOnClickListener((clickedPicItem) -> {
      List<PicItem> pics = reviewItem.getPics();
      ArrayList<String> photos = new ArrayList<>(pics.size());
      for (PicItem pic : pics) {
        photos.add(UrlHelper.getNormalizedServerUrl(pic.getPicture()));
      }
      PhotoViewActivity
              .start(getContext(), UrlHelper.getNormalizedServerUrl(clickedPicItem.getPicture()), photos);
    });
    // The grid is looked up by R.id.photo_grid_recycler inside maybeSetUpPhotoGridRecycler, not
    // through the bound recyclerView field.
    maybeSetUpPhotoGridRecycler(masterPhotosAdapter);
  }

  /**
   * Protected, so a subclass can override it. setHasFixedSize tells RecyclerView that adapter
   * changes do not change the view's own size.
   */
  protected void maybeSetUpPhotoGridRecycler(MasterPhotosAdapter adapter) {
    AutofitRecyclerView recyclerView = findViewById(R.id.photo_grid_recycler);

    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(adapter);
  }
}
