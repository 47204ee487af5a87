/*
 * Entry activity that turns an incoming link into a screen and then finishes itself. onCreate
 * reads the intent's URI path: a board link opens an order by parsed id, or else goes through
 * routeIntent, which uses login state and user type from the injected Settings. A support-message
 * link opens SupportMessageActivity with an id cut from the path. Customer-message and
 * master-catalog paths open nothing, and neither does a missing URI.
 */
package ru.torvovio.app.routing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import javax.inject.Inject;

import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.authentication.login.LoginActivity;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.database.FilterItem;
import ru.torvovio.app.messaging.support.SupportMessageActivity;
import ru.torvovio.app.order.OrderActivity;
import ru.torvovio.app.order.edit.OrderEditActivity;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.utils.OrderUtils;
import ru.torvovio.app.utils.ShadowIntent;

import timber.log.Timber;

public class RoutingActivity extends Activity {
  private static final String HOST = "www.service-portal.example";
  private static final String SCHEME = "https";

  @Inject
  public Settings settings;

  public RoutingActivity() {
    super();
  }

  /**
   * Only loggedIn decides the target: true gives the orders list, false the login screen.
   */
  public static ShadowIntent getDefaultActivityIntent(boolean loggedIn, String userTypeLetter) {
    // no path came: open default activity depending on authentication status
    if (loggedIn) {
      return new ShadowIntent(Intent.ACTION_VIEW, OrdersActivity.class);
    } else {
      return new ShadowIntent(Intent.ACTION_VIEW, LoginActivity.class);
    }
  }

  public static ShadowIntent routeIntent(boolean loggedIn, String userTypeLetter, Uri uri) {
    // A user counts as master only when logged in and the type letter is exactly "M"; the order of
    // equals call tolerates a null letter.
    boolean isMaster = loggedIn && "M".equals(userTypeLetter);

    // The add path is matched before the login check, so "/boards/add/" opens the order editor
    // even for a user who is not logged in.
    if ("/boards/add/".equals(uri.getPath())) {
      return new ShadowIntent(Intent.ACTION_VIEW, OrderEditActivity.class);

    } else if ("/boards/".equals(uri.getPath()) && isMaster) {
      ShadowIntent activityIntent;

      activityIntent = new ShadowIntent(Intent.ACTION_VIEW, OrdersActivity.class);
      // Master users reaching the plain "/boards/" path get the orders list preset to the
      // all-orders filter via EXTRA_FILTER_ID.
      activityIntent.putLongExtra("EXTRA_FILTER_ID", FilterItem.ALL_ORDERS_FILTER.getId());

      return activityIntent;

    } else {
      // no specific route matched: fall back to the default screen
      return getDefaultActivityIntent(loggedIn, userTypeLetter);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    // Injection must come before any use of settings below, which is null until then.
    TorvovioApplication.component().inject(this);

    final Intent intent = getIntent();
    final Uri data = intent.getData();

    if (data != null) {
      if (data.getPath().contains("/boards/")) {
        Long orderId;

        // The add path is tested first so that "/boards/add/" is never parsed as an order id; it
        // always goes through routeIntent.
        if (data.getPath().contains("/boards/add/"))
          orderId = null;
        else
          orderId = OrderUtils.parseOrderId(data);

        // Example: for "/boards/123/" a parsed id of 123 opens that order directly; a null from
        // parseOrderId falls through to routeIntent.
        if (orderId != null) {
          OrderActivity.start(orderId, this);
        } else {
          final ShadowIntent activityIntent = routeIntent(settings.isLoggedIn(),
              settings.getUserTypeLetter(), data);
          if (activityIntent == null)
            Timber.e("failed to rote %s", data);
          else
            startActivity(activityIntent.toIntent(this));
        }
      } else if (data.getPath().contains("/messages/")) {
        // messages
        if (data.getPath().contains("/customers")) {
          // customer conversations are not routed
        } else if (data.getPath().contains("/support/")) {
            // Example: "/messages/support/42/" gives idIndex just past "/support/", substring
            // "42/", and removing slashes leaves "42".
            int idIndex = data.getPath().indexOf("/support/") + "/support/".length();
            String messageId = data.getPath().substring(idIndex);
            if (messageId.contains("/"))
              messageId = messageId.replaceAll("/", "");
            SupportMessageActivity.start(this, messageId);
        }
      } else if (data.getPath().contains("/catalog/master/")) {
        // master profile links are not routed
      }
    }

    // finish runs on every path, whether or not a screen was started, so this activity never stays
    // on the back stack.
    finish();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
  }
}
