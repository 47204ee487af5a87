/*
 * Shows each notification type as a RecyclerView row with its description and one switch per
 * offered channel. Switch changes are written straight into the shared NotificationSettings. The
 * row list is built once from asList and holds the same NotificationSetting objects as the
 * settings map. A toggle routed by name through setNotification therefore also changes the object
 * the row later rebinds from. Callers read the edited state back through getNotificationSettings.
 */
package ru.torvovio.app.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.Arrays;
import java.util.List;

import ru.torvovio.app.R;
import ru.torvovio.app.UiRequestHelper;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {

  /**
   * Ids left out of the row list for a customer. They still remain in the settings object and in
   * its toJson output.
   */
  private static final List<String> NOTIFICATIONS_DISABLED_FOR_CUSTOMERS = Arrays.asList("balance", "profile_data");

  private NotificationSettings notificationSettings;
  private final List<NotificationSetting> notificationsList;

  public NotificationsAdapter(@NonNull NotificationSettings notificationSettings, boolean asCustomer) {
    this.notificationSettings = notificationSettings;

    // With asCustomer false nothing is dropped; with it true, an entry named balance is dropped
    // while one named news stays.
    this.notificationsList = Stream.of(notificationSettings.asList())
        .filterNot(ns -> asCustomer && NOTIFICATIONS_DISABLED_FOR_CUSTOMERS.contains(ns.getName()))
        .collect(Collectors.toList());
  }

  /**
   * Each of the three handlers stores the switch state as the new flag for its own channel of the
   * bound setting.
   */
  private void onEmailCheckedChanged(NotificationSetting notificationSetting, CompoundButton buttonView, boolean isChecked) {
    notificationSettings.setNotification(notificationSetting.getName(), "email", isChecked);
  }

  private void onSmsCheckedChanged(NotificationSetting notificationSetting, CompoundButton buttonView, boolean isChecked) {
    notificationSettings.setNotification(notificationSetting.getName(), "sms", isChecked);
  }

  private void onPushCheckedChanged(NotificationSetting notificationSetting, CompoundButton buttonView, boolean isChecked) {
    notificationSettings.setNotification(notificationSetting.getName(), "push", isChecked);
  }

  @Override
  public int getItemCount() {
    return notificationsList.size();
  }

  public NotificationSettings getNotificationSettings() {
    return notificationSettings;
  }

  @Override
  public void onBindViewHolder(@NonNull NotificationsAdapter.ViewHolder holder, final int position) {
    NotificationSetting ns = notificationsList.get(position);

    // Only the first row has its divider hidden, so there is no line above the top row.
    holder.topDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    holder.title.setText(ns.getDescription());

    // A recycled holder still carries the listeners of the row it showed before. Without clearing
    // them, setChecked below would write this row's values into that earlier setting.
    holder.byEmail.setOnCheckedChangeListener(null);
    holder.bySms.setOnCheckedChangeListener(null);
    holder.byPush.setOnCheckedChangeListener(null);

    // A null flag hides the whole channel line; its switch is still set below, to off.
    holder.byEmailLine.setVisibility(ns.hasEmail() ? View.VISIBLE : View.GONE);
    holder.bySmsLine.setVisibility(ns.hasSms() ? View.VISIBLE : View.GONE);
    holder.byPushLine.setVisibility(ns.hasPush() ? View.VISIBLE : View.GONE);

    // order is important here, otherwise listeners will be called on check change
    holder.byEmail.setChecked(ns.isEmail());
    holder.bySms.setChecked(ns.isSms());
    holder.byPush.setChecked(ns.isPush());

    // Listeners are attached last and capture this row's setting, so only user toggles reach the
    // handlers.
    holder.byEmail.setOnCheckedChangeListener((buttonView, isChecked) -> onEmailCheckedChanged(ns, buttonView, isChecked));
    holder.bySms.setOnCheckedChangeListener((buttonView, isChecked) -> onSmsCheckedChanged(ns, buttonView, isChecked));
    holder.byPush.setOnCheckedChangeListener((buttonView, isChecked) -> onPushCheckedChanged(ns, buttonView, isChecked));

  }

  @NonNull
  @Override
  public NotificationsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = UiRequestHelper.inflateView(parent, R.layout.notification_item, parent, false);
    return new ViewHolder(view);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.top_divider) public View topDivider;
    @BindView(R.id.notification_title) public TextView title;

    @BindView(R.id.by_email_line) public View byEmailLine;
    @BindView(R.id.by_email) public SwitchCompat byEmail;

    @BindView(R.id.by_sms_line) public View bySmsLine;
    @BindView(R.id.by_sms) public SwitchCompat bySms;

    @BindView(R.id.by_push_line) public View byPushLine;
    @BindView(R.id.by_push) public SwitchCompat byPush;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
