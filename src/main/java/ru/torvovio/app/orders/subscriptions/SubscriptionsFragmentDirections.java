/*
 * Builds the navigation request from the subscriptions screen to its summary screen. The static
 * factory wraps a non-null long array in an action that stores it in a map under "categories", and
 * the navigation library reads the action id and the Bundle that getArguments builds from that
 * map. The map holds the caller's array object itself, not a copy.
 */
package ru.torvovio.app.orders.subscriptions;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;


import java.util.Arrays;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import ru.torvovio.app.R;

public class SubscriptionsFragmentDirections {
  private SubscriptionsFragmentDirections() {
  }

  @NonNull
  public static ActionSubscriptionsFragmentToSubscriptionsSummaryFragment actionSubscriptionsFragmentToSubscriptionsSummaryFragment(
      @NonNull long[] categories) {
    // The null marker only selects the public two-argument constructor, which ignores it and
    // delegates to the private null-checking one.
    return new ActionSubscriptionsFragmentToSubscriptionsSummaryFragment(categories, null);
  }

  public static class ActionSubscriptionsFragmentToSubscriptionsSummaryFragment implements NavDirections {
    /**
     * Holds the single argument under the key "categories". Both constructors and setCategories
     * put it, so every instance has it.
     */
    private final HashMap arguments = new HashMap();

    private ActionSubscriptionsFragmentToSubscriptionsSummaryFragment(@NonNull long[] categories) {
      if (categories == null) {
        throw new IllegalArgumentException("Argument \"categories\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categories", categories);
    }

    public ActionSubscriptionsFragmentToSubscriptionsSummaryFragment(long[] categories,
        DefaultConstructorMarker marker) {
      this(categories);
    }

    @NonNull
    public ActionSubscriptionsFragmentToSubscriptionsSummaryFragment setCategories(
        @NonNull long[] categories) {
      if (categories == null) {
        throw new IllegalArgumentException("Argument \"categories\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categories", categories);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Because the key is always present here, the Bundle always carries the array under the same
      // key the map uses.
      if (arguments.containsKey("categories")) {
        long[] categories = (long[]) arguments.get("categories");
        __result.putLongArray("categories", categories);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_subscriptionsFragment_to_subscriptionsSummaryFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionSubscriptionsFragmentToSubscriptionsSummaryFragment that = (ActionSubscriptionsFragmentToSubscriptionsSummaryFragment) object;
      if (arguments.containsKey("categories") != that.arguments.containsKey("categories")) {
        return false;
      }
      if (getCategories() != null ? !getCategories().equals(that.getCategories()) : that.getCategories() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Arrays.hashCode hashes the array contents, and 31 then folds in the action id. For an
      // empty array this gives 31 * (31 * 1 + 1) + actionId, which is 992 + actionId.
      result = 31 * result + (Arrays.hashCode(getCategories()));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return new StringBuilder("ActionSubscriptionsFragmentToSubscriptionsSummaryFragment(actionId=")
          .append(getActionId())
          .append("){")
          .append("categories=")
          .append(getCategories())
          .append("}")
          .toString();
    }

    @NonNull
    public long[] getCategories() {
      // The unchecked cast cannot fail for values stored by this class, since only long arrays are
      // ever put under this key.
      return (long[]) arguments.get("categories");
    }
  }
}
