/*
 * Shows a list of message threads in a RecyclerView, in one of two layouts chosen once from the
 * thread type. Support threads show a request number; all others show the other participant's
 * name, the order number and an avatar. Every row also shows the last message snippet (with
 * censored parts rendered as HTML), a date, an unread badge, and colors driven by the read and
 * closed flags. A set of selected thread ids swaps the avatar for a check image and changes the
 * row background. Row and avatar clicks go to the listener passed to setOnThreadClickListener.
 */
package ru.torvovio.app.messaging.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.torvovio.app.R;
import ru.torvovio.app.database.TorvovioDatabase;
import ru.torvovio.app.room.messaging.threads.ThreadItemNew;
import ru.torvovio.app.room.messaging.threads.UserItemNew;
import ru.torvovio.app.utils.StringUtils;
import ru.torvovio.app.utils.Tagifator;
import ru.torvovio.app.utils.Textifator;
import ru.torvovio.app.utils.UrlHelper;
import ru.torvovio.app.utils.Utils;
import ru.torvovio.app.utils.ViewUtils;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.utils.date.LocalizedDateFormatter;
import ru.torvovio.app.utils.glide.GlideApp;

public class ThreadsAdapter
		extends RecyclerView.Adapter<ThreadsAdapter.ViewHolder> {

	@NonNull
	private final Context context;
	/**
	 * Id of the current user. When a thread's fromUser has this id, the other participant is
	 * toUser.
	 */
	private long profileId;
	private List<ThreadItemNew> threads;

	private OnThreadClickListener onThreadClickListener;

	private final boolean supportMode;
	private final boolean messageMode;
	private final LocalizedDateFormatter headerTimeFormatter;

	/**
	 * Read and closed share light grey, and unread and opened share dark grey, so a closed thread
	 * looks like a read one.
	 */
	private final int readColor;
	private final int unreadColor;
	private final int closedColor;
	private final int openedColor;

	/**
	 * Ids of the rows shown as selected. onBindViewHolder reads it for the avatar and background,
	 * and getSelectedThreadIds exposes it read-only as a live view.
	 */
	private final HashSet<String> selectedThreadIds = new HashSet<>();

	public void clearSelection() {
		selectedThreadIds.clear();
		// notifyDataSetChanged rebinds every row, which resets the selected backgrounds and check
		// images.
		notifyDataSetChanged();
	}

	@NonNull
	private String formatLastMessageSnippet(ThreadItemNew threadItem, Context context) {
		String lastMessageSnippet = threadItem.getLastMessageSnippet();
		// A null snippet is replaced by the no-messages text before line breaks are stripped.
		return Textifator.textifyAndRemoveBreaks(lastMessageSnippet != null ? lastMessageSnippet : context.getString(R.string.no_messages_in_thread));
	}

	private String formatUnreadMessagesCount(int unreadMessagesCount) {
		// Clamps the count to 0..99, so 150 unread shows as 99 and a negative count as 0. The
		// badge is hidden separately when the count is 0 or less.
		return String.valueOf(Utils.clamp(unreadMessagesCount, 0, 99));
	}

	@ColorInt
	private int getLastMessageColor(ThreadItemNew threadItem) {
		// Closed is checked first, so a closed unread thread is still drawn in the closed color.
		// Otherwise a read thread gets readColor and an unread one gets unreadColor.
		return threadItem.isFlagClosed() ? closedColor : (threadItem.isRead() ? readColor : unreadColor);
	}

	private int getLastMessageTypeface(ThreadItemNew threadItem) {
		// Only an open, unread thread gets bold text.
		return threadItem.isFlagClosed() ? Typeface.NORMAL : (threadItem.isRead() ? Typeface.NORMAL : Typeface.BOLD);
	}

	@ColorInt
	private int getRequestNumberColor(ThreadItemNew threadItem) {
		return threadItem.isFlagClosed() ? closedColor : openedColor;
	}

	public interface OnThreadClickListener {
		void onClick(ThreadItemNew tin);
		void onFav(ThreadItemNew tin);
		void onItemChecked(int position);

		void onAvatarClick(@NonNull UserItemNew user);
	}

	public Set<String> getSelectedThreadIds() {
		return Collections.unmodifiableSet(selectedThreadIds);
	}

	@Override
	public int getItemCount() {
		return threads == null ? 0 : threads.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.person_name)
		@Nullable
		public TextView personName;

		@BindView(R.id.order_info)
		@Nullable
		public TextView orderInfo;

		@BindView(R.id.last_message)
		public TextView lastMessage;

		@BindView(R.id.last_message_time)
		public TextView lastMessageTime;

		@BindView(R.id.request_number)
		@Nullable
		public TextView requestNumber;

		@BindView(R.id.unread_count_badge)
		public TextView unreadCountBadge;

		@BindView(R.id.user_avatar)
		@Nullable
		public ImageView userAvatar;

		@BindView(R.id.user_avatar_frame)
		@Nullable
		public View userAvatarFrame;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public static ViewHolder from(ViewGroup parent, boolean supportMode) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			@LayoutRes int layoutId = supportMode ? R.layout.thread_item_support : R.layout.thread_item;
			View view = inflater.inflate(layoutId, parent, false);
			return new ViewHolder(view);
		}

		private static void rowClick(OnThreadClickListener listener, ThreadItemNew tin, View v) {
			listener.onClick(tin);
		}

		private static void avatarFrameClick(OnThreadClickListener listener, ThreadItemNew tin, View v) {
			// A click on the avatar frame opens the whole thread, like a row click, rather than
			// the participant.
			listener.onClick(tin);
		}


		public void bind(long sessionId, @NonNull ThreadItemNew threadItem, @NonNull OnThreadClickListener onThreadClickListener) {

			// Listeners are set on every bind because holders are reused for other threads. The
			// lambdas capture the thread being bound now.
			itemView.setOnClickListener(v -> rowClick(onThreadClickListener, threadItem, v));

			if (userAvatar != null) {
				// The avatar opens the other participant of the thread
				userAvatar.setOnClickListener(v -> {
					onThreadClickListener.onAvatarClick(sessionId == threadItem.getFromUser().getId() ? threadItem.getToUser() : threadItem.getFromUser());
				});

				// The frame gets a listener only when the avatar exists, so a layout with a frame
				// but no avatar leaves the frame without one.
				if (userAvatarFrame != null) {
					userAvatarFrame.setOnClickListener(v -> avatarFrameClick(onThreadClickListener, threadItem, v));
				}
			}

		}
	}

	public ThreadsAdapter(@NonNull Context context, long profileId, List<ThreadItemNew> threads, TorvovioDatabase.ThreadType threadType) {
		this.context = context;
		this.profileId = profileId;
		this.threads = threads;
		// Only SUPPORT selects support mode. Any other type, including null, selects message mode,
		// so exactly one of the two flags is true.
		this.supportMode = TorvovioDatabase.ThreadType.SUPPORT.equals(threadType);

		this.messageMode = !supportMode;

		// Dates are shown as day, month and four-digit year, without the time of day.
		this.headerTimeFormatter = new LocalizedDateFormatter(context, LAST_MESSAGE_TIME_PATTERN);

		this.readColor = ContextCompat.getColor(context, R.color.font_light_grey);
		this.unreadColor = ContextCompat.getColor(context, R.color.font_dark_grey);
		this.closedColor = ContextCompat.getColor(context, R.color.font_light_grey);
		this.openedColor = ContextCompat.getColor(context, R.color.font_dark_grey);

	}

	public void setOnThreadClickListener(OnThreadClickListener onThreadClickListener) {
		this.onThreadClickListener = onThreadClickListener;
	}

	public void setThreads(List<ThreadItemNew> threads) {
		this.threads = threads;
		notifyDataSetChanged();
	}

	private static final String LAST_MESSAGE_TIME_PATTERN = "dd.MM.yyyy";

	@Override
	public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int pos) {
		final ThreadItemNew threadItem = this.threads.get(pos);

		viewHolder.bind(profileId, threadItem, this.onThreadClickListener);

		if (messageMode) {

			// The other participant is toUser when the current profile is fromUser, and fromUser
			// otherwise. ViewHolder.bind uses the same rule to choose the avatar click target.
			UserItemNew otherUser = profileId == threadItem.getFromUser().getId() ? threadItem.getToUser() : threadItem.getFromUser();
			String personName = otherUser.getName();
			// personName and orderInfo are used here without null checks, so the regular layout
			// must contain them.
			viewHolder.personName.setText(personName);


			String orderNumber = context.getString(R.string.thread_title_order_number_template, threadItem.getOrderId());
			viewHolder.orderInfo.setText(orderNumber);

			if (viewHolder.userAvatar != null) {
				// A selected row shows a check image cross-faded in place of the avatar. Otherwise
				// the other user's picture is loaded, with a placeholder shown while it loads.
				if (selectedThreadIds.contains(threadItem.getId())) {
					GlideApp.with(this.context)
							.load(R.drawable.user_checker)
							.transition(DrawableTransitionOptions.withCrossFade())
							.into(viewHolder.userAvatar);
				} else {
					GlideApp.with(this.context)
							.load(UrlHelper.getNormalizedServerUrl(otherUser.getDetails().getPictureUrl()))
							.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
							.placeholder(R.drawable.customer_avatar)
							.into(viewHolder.userAvatar);
				}
			}
		}

		if (supportMode) {

			String requestId = threadItem.getRequestId();

			if (!StringUtils.isEmptyOrNull(requestId)) {
				// An empty or null request id shows the no-number text instead of the template.
				viewHolder.requestNumber.setText(context.getString(R.string.request_number_template, requestId));
			} else {
				viewHolder.requestNumber.setText(R.string.request_without_number);
			}

			viewHolder.requestNumber.setTextColor(getRequestNumberColor(threadItem));
		}

		String snippet = formatLastMessageSnippet(threadItem, context);

		// Censored fragments are rendered through HTML markup
		if (snippet.contains("[censure:")) {
			String tag = Tagifator.tagifyWithCensure(snippet);
			viewHolder.lastMessage.setText(HtmlCompat.fromHtml(tag), TextView.BufferType.SPANNABLE);
		} else {
			viewHolder.lastMessage.setText(snippet);
		}


		Date date = threadItem.getLastMessageTimestamp();
		// A thread with no timestamp shows a fixed no-date string.
		String time = date != null ? headerTimeFormatter.format(date) : context.getString(R.string.thread_without_date);
		viewHolder.lastMessageTime.setText(time);

		viewHolder.lastMessage.setTextColor(getLastMessageColor(threadItem));

		ViewUtils.setTypeface(viewHolder.lastMessage, getLastMessageTypeface(threadItem));

		viewHolder.unreadCountBadge.setText(formatUnreadMessagesCount(threadItem.getUnreadMessagesCount()));
		// The badge text is set even when the badge is hidden, so a count of 0 or less only
		// affects visibility.
		viewHolder.unreadCountBadge.setVisibility(threadItem.getUnreadMessagesCount() <= 0 ? View.GONE : View.VISIBLE);

		// The background is set on every bind, so a reused row loses the selected color when its
		// new thread is not selected.
		viewHolder.itemView.setBackgroundResource(selectedThreadIds.contains(threadItem.getId()) ? R.color.thread_item_selected_color : R.color.thread_item_color);

	}

	@NonNull
	@Override
	public ThreadsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// viewType is ignored; every row uses the layout picked by supportMode.
		return ViewHolder.from(parent, supportMode);
	}




}
