/*
 * Holds one notification type's id, description text and three nullable channel flags (email, sms
 * and push). A null flag means the channel is not offered for that type, and true or false is the
 * user's choice; the has* methods test whether a flag is present, and the is* methods treat an
 * absent flag as off.
 */
package ru.torvovio.app.profile;

import timber.log.Timber;

public class NotificationSetting {
  private String name;
  private Boolean email;
  private Boolean sms;
  private Boolean push;
  private String description;

  public NotificationSetting(String name, String description) {
    this.name = name;
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  public Boolean getEmail() {
    return email;
  }

  public String getName() {
    return name;
  }

  public Boolean getPush() {
    return push;
  }

  public Boolean getSms() {
    return sms;
  }

  public boolean hasEmail() {
    return email != null;
  }

  public boolean hasPush() {
    return push != null;
  }

  public boolean hasSms() {
    return sms != null;
  }

  public boolean isEmail() {
    return hasEmail() && email;
  }

  public boolean isPush() {
    return hasPush() && push;
  }

  public boolean isSms() {
    return hasSms() && sms;
  }

  /**
   * Matches the channel name exactly, so any name other than email, sms or push changes no flag.
   * Every call logs at error level and prints the current stack trace.
   */
  public void set(String channelName, Boolean checked) {
    Timber.e("setting ch:%s to %s", channelName, checked);
    Thread.dumpStack();
    //TODO: do not hardcode nitofication channel names here
    if (channelName.equals("email")) email = checked;
    else if (channelName.equals("sms")) sms = checked;
    else if (channelName.equals("push")) push = checked;
    else Timber.e("unknown notification channel");
  }

  public void setDescription(String description) {
    this.description = description;
  }
}
