/*
 * Describes the one navigation action from the subscriptions summary screen to the payment screen,
 * along with the eight values that travel with it. The static factory passes all eight to the
 * action's private constructor, which rejects a null categories array and stores each value boxed
 * under its snake_case key. Setters replace single entries and return the same action for
 * chaining, and getters unbox them. getArguments copies the entries into a Bundle, each with the
 * put method of its type, and getActionId names the navigation action. equals, hashCode and
 * toString cover all eight values plus the action id.
 */
package ru.torvovio.app.orders.subscriptions.summary;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.Arrays;
import java.util.HashMap;

import ru.torvovio.app.R;

/**
 * Holds only static factories; the private constructor keeps it from being instantiated.
 */
public class SubscriptionsSummaryFragmentDirections {
  private SubscriptionsSummaryFragmentDirections() {
  }

  /**
   * Every value must be given here, since there is no overload with defaults; only categories is
   * checked for null, the others being primitives.
   */
  @NonNull
  public static ActionSubscriptionsSummaryFragmentToSubscriptionsPaymentFragment actionSubscriptionsSummaryFragmentToSubscriptionsPaymentFragment(
      @NonNull long[] categories, long option, int days, float baseTax, float baseSum,
      long profileSum, long discountedWithBalanceSum, long availableBalanceAmount) {
    return new ActionSubscriptionsSummaryFragmentToSubscriptionsPaymentFragment(categories, option, days, baseTax, baseSum, profileSum, discountedWithBalanceSum, availableBalanceAmount);
  }

  public static class ActionSubscriptionsSummaryFragmentToSubscriptionsPaymentFragment implements NavDirections {
    /**
     * Map from argument key to boxed value: Long for option and the three sums, Integer for days,
     * Float for base_tax and base_sum, long[] for categories. The getters and getArguments cast
     * back to exactly these types.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSubscriptionsSummaryFragmentToSubscriptionsPaymentFragment(
        @NonNull long[] categories, long option, int days, float baseTax, float baseSum,
        long profileSum, long discountedWithBalanceSum, long availableBalanceAmount) {
      if (categories == null) {
        throw new IllegalArgumentException("Argument \"categories\" is marked as non-null but was passed a null value.");
      }
      // Each primitive is boxed as it is put, so all eight keys exist from construction on; this
      // is what lets the unboxing getters below run without a null check.
      this.arguments.put("categories", categories);
      this.arguments.put("option", option);
      this.arguments.put("days", days);
      this.arguments.put("base_tax", baseTax);
      this.arguments.put("base_sum", baseSum);
      this.arguments.put("profile_sum", profileSum);
      this.arguments.put("discounted_with_balance_sum", discountedWithBalanceSum);
      this.arguments.put("available_balance_amount", availableBalanceAmount);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSubscriptionsSummaryFragmentToSubscriptionsPaymentFragment setCategories(
        @NonNull long[] categories) {
      // Same null rule as the constructor, so the categories entry cannot become null through any
      // public method.
      if (categories == null) {
        throw new IllegalArgumentException("Argument \"categories\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categories", categories);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSubscriptionsSummaryFragmentToSubscriptionsPaymentFragment setOption(long option) {
      // Overwrites the entry in place and returns this same object, so a chain of setters changes
      // one action rather than making copies; the other setters work the same way.
      this.arguments.put("option", option);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSubscriptionsSummaryFragmentToSubscriptionsPaymentFragment setDays(int days) {
      this.arguments.put("days", days);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSubscriptionsSummaryFragmentToSubscriptionsPaymentFragment setBaseTax(
        float baseTax) {
      this.arguments.put("base_tax", baseTax);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSubscriptionsSummaryFragmentToSubscriptionsPaymentFragment setBaseSum(
        float baseSum) {
      this.arguments.put("base_sum", baseSum);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSubscriptionsSummaryFragmentToSubscriptionsPaymentFragment setProfileSum(
        long profileSum) {
      this.arguments.put("profile_sum", profileSum);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSubscriptionsSummaryFragmentToSubscriptionsPaymentFragment setDiscountedWithBalanceSum(
        long discountedWithBalanceSum) {
      this.arguments.put("discounted_with_balance_sum", discountedWithBalanceSum);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSubscriptionsSummaryFragmentToSubscriptionsPaymentFragment setAvailableBalanceAmount(
        long availableBalanceAmount) {
      this.arguments.put("available_balance_amount", availableBalanceAmount);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle on each call, so the result reflects the entries at that moment and a
      // later setter does not change a Bundle already returned.
      Bundle __outBundle = new Bundle();
      // Each key is written with the put method of its stored type, e.g. putLong for option and
      // putInt for days, so the receiving side has to read each key with the getter of that same
      // type.
      if (arguments.containsKey("categories")) {
        long[] categories = (long[]) arguments.get("categories");
        __outBundle.putLongArray("categories", categories);
      }
      if (arguments.containsKey("option")) {
        long option = (long) arguments.get("option");
        __outBundle.putLong("option", option);
      }
      if (arguments.containsKey("days")) {
        int days = (int) arguments.get("days");
        __outBundle.putInt("days", days);
      }
      if (arguments.containsKey("base_tax")) {
        float baseTax = (float) arguments.get("base_tax");
        __outBundle.putFloat("base_tax", baseTax);
      }
      if (arguments.containsKey("base_sum")) {
        float baseSum = (float) arguments.get("base_sum");
        __outBundle.putFloat("base_sum", baseSum);
      }
      if (arguments.containsKey("profile_sum")) {
        long profileSum = (long) arguments.get("profile_sum");
        __outBundle.putLong("profile_sum", profileSum);
      }
      if (arguments.containsKey("discounted_with_balance_sum")) {
        long discountedWithBalanceSum = (long) arguments.get("discounted_with_balance_sum");
        __outBundle.putLong("discounted_with_balance_sum", discountedWithBalanceSum);
      }
      if (arguments.containsKey("available_balance_amount")) {
        long availableBalanceAmount = (long) arguments.get("available_balance_amount");
        __outBundle.putLong("available_balance_amount", availableBalanceAmount);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action from the summary screen to the payment screen; it is
      // the same for every instance.
      return R.id.action_subscriptionsSummaryFragment_to_subscriptionsPaymentFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public long[] getCategories() {
      return (long[]) arguments.get("categories");
    }

    @SuppressWarnings("unchecked")
    public long getOption() {
      // Unboxes by casting to long; an absent entry would throw NullPointerException here, which
      // the constructor rules out by always storing the key.
      return (long) arguments.get("option");
    }

    @SuppressWarnings("unchecked")
    public int getDays() {
      return (int) arguments.get("days");
    }

    @SuppressWarnings("unchecked")
    public float getBaseTax() {
      return (float) arguments.get("base_tax");
    }

    @SuppressWarnings("unchecked")
    public float getBaseSum() {
      return (float) arguments.get("base_sum");
    }

    @SuppressWarnings("unchecked")
    public long getProfileSum() {
      return (long) arguments.get("profile_sum");
    }

    @SuppressWarnings("unchecked")
    public long getDiscountedWithBalanceSum() {
      return (long) arguments.get("discounted_with_balance_sum");
    }

    @SuppressWarnings("unchecked")
    public long getAvailableBalanceAmount() {
      return (long) arguments.get("available_balance_amount");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSubscriptionsSummaryFragmentToSubscriptionsPaymentFragment that = (ActionSubscriptionsSummaryFragmentToSubscriptionsPaymentFragment) object;
      // Presence of each key is compared before its value; because every instance holds all eight
      // keys, these presence checks always agree.
      if (arguments.containsKey("categories") != that.arguments.containsKey("categories")) {
        return false;
      }
      if (getCategories() != null ? !getCategories().equals(that.getCategories()) : that.getCategories() != null) {
        return false;
      }
      if (arguments.containsKey("option") != that.arguments.containsKey("option")) {
        return false;
      }
      if (getOption() != that.getOption()) {
        return false;
      }
      if (arguments.containsKey("days") != that.arguments.containsKey("days")) {
        return false;
      }
      if (getDays() != that.getDays()) {
        return false;
      }
      if (arguments.containsKey("base_tax") != that.arguments.containsKey("base_tax")) {
        return false;
      }
      // Float.compare treats two NaN values as equal and 0.0f and -0.0f as different, unlike the
      // == operator.
      if (Float.compare(that.getBaseTax(), getBaseTax()) != 0) {
        return false;
      }
      if (arguments.containsKey("base_sum") != that.arguments.containsKey("base_sum")) {
        return false;
      }
      if (Float.compare(that.getBaseSum(), getBaseSum()) != 0) {
        return false;
      }
      if (arguments.containsKey("profile_sum") != that.arguments.containsKey("profile_sum")) {
        return false;
      }
      if (getProfileSum() != that.getProfileSum()) {
        return false;
      }
      if (arguments.containsKey("discounted_with_balance_sum") != that.arguments.containsKey("discounted_with_balance_sum")) {
        return false;
      }
      if (getDiscountedWithBalanceSum() != that.getDiscountedWithBalanceSum()) {
        return false;
      }
      if (arguments.containsKey("available_balance_amount") != that.arguments.containsKey("available_balance_amount")) {
        return false;
      }
      if (getAvailableBalanceAmount() != that.getAvailableBalanceAmount()) {
        return false;
      }
      // The action id is compared last; being a fixed resource value, it matches for any two
      // instances of this class.
      return getActionId() == that.getActionId();
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int result = 1;
      result = 31 * result + (Arrays.hashCode(getCategories()));
      // Folds a 64-bit long into 32 bits by XOR of its upper and lower halves, e.g. option 5 gives
      // 5 and option 1L << 32 gives 0x100000001, which truncates to 1.
      result = 31 * result + (int)(getOption() ^ (getOption() >>> 32));
      result = 31 * result + getDays();
      // Floats are hashed by their raw bits, which agrees with the Float.compare test in equals
      // for NaN and signed zero.
      result = 31 * result + (Float.floatToIntBits(getBaseTax()));
      result = 31 * result + (Float.floatToIntBits(getBaseSum()));
      result = 31 * result + (int)(getProfileSum() ^ (getProfileSum() >>> 32));
      result = 31 * result + (int)(getDiscountedWithBalanceSum() ^ (getDiscountedWithBalanceSum() >>> 32));
      result = 31 * result + (int)(getAvailableBalanceAmount() ^ (getAvailableBalanceAmount() >>> 32));
      // Mixes the action id into the hash as well, matching its place in equals.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public String toString() {
      return "ActionSubscriptionsSummaryFragmentToSubscriptionsPaymentFragment(actionId=" + getActionId() + "){"
          + "categories=" + getCategories()
          + ", option=" + getOption()
          + ", days=" + getDays()
          + ", baseTax=" + getBaseTax()
          + ", baseSum=" + getBaseSum()
          + ", profileSum=" + getProfileSum()
          + ", discountedWithBalanceSum=" + getDiscountedWithBalanceSum()
          + ", availableBalanceAmount=" + getAvailableBalanceAmount()
          + "}";
    }
  }
}
