/*
 * Carries the eight inputs of the subscription payment screen in one string-keyed map: a long
 * array of categories, option, a day count, two float amounts and three long amounts. Instances
 * come from fromBundle or fromSavedStateHandle, which require every key and reject a null category
 * array, or from Builder, which copies its values in. The outer class itself has no setters. Typed
 * getters unbox map entries, and equals and hashCode cover all eight values. toBundle and
 * toSavedStateHandle write the same key strings back, so each reader accepts what its matching
 * writer produced.
 */
package ru.torvovio.app.orders.subscriptions.payment;

import helpers.StringBuilderHelper;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public class SubscriptionsPaymentFragmentArgs implements NavArgs {
  /**
   * Raw map from the fixed key strings to boxed values: Long for option and the three long sums,
   * Integer for days, Float for the two base values, and the long[] itself. The getters cast
   * Object straight to a primitive, which Java performs as a cast to the wrapper and then an
   * unbox. A value of another box type under a key, for example an Integer 5 stored under
   * "option", therefore throws ClassCastException when read.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Leaves the map empty; only the two static readers use it, and they either fill every key
   * before returning or throw.
   */
  private SubscriptionsPaymentFragmentArgs() {
  }

  /**
   * Used by Builder.build. putAll copies the entries, so later setter calls on the builder do not
   * change this instance, although the long[] array object is shared by both.
   */
  private SubscriptionsPaymentFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Reads the keys in a fixed order and throws IllegalArgumentException at the first missing one,
   * so a bundle lacking both "days" and "base_sum" reports only "days". The primitive Bundle
   * getters return 0 when a key holds a value of another type, so such a value comes through as
   * zero rather than failing.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static SubscriptionsPaymentFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SubscriptionsPaymentFragmentArgs __result = new SubscriptionsPaymentFragmentArgs();
    // Set before any read so that values inside the bundle unparcel with this class's loader.
    bundle.setClassLoader(SubscriptionsPaymentFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("categories")) {
      long[] categories;
      categories = bundle.getLongArray("categories");
      // getLongArray also returns null when the key maps to a value that is not a long array, so
      // that case ends up here too.
      if (categories == null) {
        throw new IllegalArgumentException("Argument \"categories\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("categories", categories);
    } else {
      throw new IllegalArgumentException("Required argument \"categories\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("option")) {
      long option;
      option = bundle.getLong("option");
      __result.arguments.put("option", option);
    } else {
      throw new IllegalArgumentException("Required argument \"option\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("days")) {
      int days;
      days = bundle.getInt("days");
      __result.arguments.put("days", days);
    } else {
      throw new IllegalArgumentException("Required argument \"days\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("base_tax")) {
      float baseTax;
      baseTax = bundle.getFloat("base_tax");
      __result.arguments.put("base_tax", baseTax);
    } else {
      throw new IllegalArgumentException("Required argument \"base_tax\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("base_sum")) {
      float baseSum;
      baseSum = bundle.getFloat("base_sum");
      __result.arguments.put("base_sum", baseSum);
    } else {
      throw new IllegalArgumentException("Required argument \"base_sum\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("profile_sum")) {
      long profileSum;
      profileSum = bundle.getLong("profile_sum");
      __result.arguments.put("profile_sum", profileSum);
    } else {
      throw new IllegalArgumentException("Required argument \"profile_sum\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("discounted_with_balance_sum")) {
      long discountedWithBalanceSum;
      discountedWithBalanceSum = bundle.getLong("discounted_with_balance_sum");
      __result.arguments.put("discounted_with_balance_sum", discountedWithBalanceSum);
    } else {
      throw new IllegalArgumentException("Required argument \"discounted_with_balance_sum\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("available_balance_amount")) {
      long availableBalanceAmount;
      availableBalanceAmount = bundle.getLong("available_balance_amount");
      __result.arguments.put("available_balance_amount", availableBalanceAmount);
    } else {
      throw new IllegalArgumentException("Required argument \"available_balance_amount\" is missing and does not have an android:defaultValue");
    }
    // Reached only when all eight keys were found, so the result always holds a full set.
    return __result;
  }

  /**
   * Uses the same order and the same checks as fromBundle but reads the handle's untyped values.
   * Each primitive cast unboxes through its wrapper, so a stored null raises NullPointerException
   * and a value of another box type raises ClassCastException.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static SubscriptionsPaymentFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SubscriptionsPaymentFragmentArgs __result = new SubscriptionsPaymentFragmentArgs();
    if (savedStateHandle.contains("categories")) {
      long[] categories;
      categories = savedStateHandle.get("categories");
      // Only the array entry gets an explicit null check, because get returns it as a reference
      // without unboxing.
      if (categories == null) {
        throw new IllegalArgumentException("Argument \"categories\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("categories", categories);
    } else {
      throw new IllegalArgumentException("Required argument \"categories\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("option")) {
      long option;
      option = (long) savedStateHandle.get("option");
      __result.arguments.put("option", option);
    } else {
      throw new IllegalArgumentException("Required argument \"option\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("days")) {
      int days;
      days = (int) savedStateHandle.get("days");
      __result.arguments.put("days", days);
    } else {
      throw new IllegalArgumentException("Required argument \"days\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("base_tax")) {
      float baseTax;
      baseTax = (float) savedStateHandle.get("base_tax");
      __result.arguments.put("base_tax", baseTax);
    } else {
      throw new IllegalArgumentException("Required argument \"base_tax\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("base_sum")) {
      float baseSum;
      baseSum = (float) savedStateHandle.get("base_sum");
      __result.arguments.put("base_sum", baseSum);
    } else {
      throw new IllegalArgumentException("Required argument \"base_sum\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("profile_sum")) {
      long profileSum;
      profileSum = (long) savedStateHandle.get("profile_sum");
      __result.arguments.put("profile_sum", profileSum);
    } else {
      throw new IllegalArgumentException("Required argument \"profile_sum\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("discounted_with_balance_sum")) {
      long discountedWithBalanceSum;
      discountedWithBalanceSum = (long) savedStateHandle.get("discounted_with_balance_sum");
      __result.arguments.put("discounted_with_balance_sum", discountedWithBalanceSum);
    } else {
      throw new IllegalArgumentException("Required argument \"discounted_with_balance_sum\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("available_balance_amount")) {
      long availableBalanceAmount;
      availableBalanceAmount = (long) savedStateHandle.get("available_balance_amount");
      __result.arguments.put("available_balance_amount", availableBalanceAmount);
    } else {
      throw new IllegalArgumentException("Required argument \"available_balance_amount\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Getters read the map directly. Every public way of making an instance stores all eight keys,
   * so the unboxing casts below always find a value.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public long[] getCategories() {
    return (long[]) arguments.get("categories");
  }

  @SuppressWarnings("unchecked")
  public long getOption() {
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

  /**
   * Matches only the exact same class. For each key it first checks presence on both sides and
   * then compares the values, returning false at the first difference.
   */
  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SubscriptionsPaymentFragmentArgs that = (SubscriptionsPaymentFragmentArgs) object;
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
    // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, which matches
    // the floatToIntBits values that hashCode uses.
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
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    // Folds the eight values in the same order as equals, starting from 1 and multiplying by 31
    // before each term.
    int result = 1;
    result = 31 * result + (Arrays.hashCode(getCategories()));
    // A long is reduced to an int by XORing its high and low 32-bit halves: option 5 gives 5, and
    // option 4294967296 (1L << 32) gives 0 ^ 1 = 1.
    result = 31 * result + (int)(getOption() ^ (getOption() >>> 32));
    result = 31 * result + getDays();
    result = 31 * result + (Float.floatToIntBits(getBaseTax()));
    result = 31 * result + (Float.floatToIntBits(getBaseSum()));
    result = 31 * result + (int)(getProfileSum() ^ (getProfileSum() >>> 32));
    result = 31 * result + (int)(getDiscountedWithBalanceSum() ^ (getDiscountedWithBalanceSum() >>> 32));
    result = 31 * result + (int)(getAvailableBalanceAmount() ^ (getAvailableBalanceAmount() >>> 32));
    return result;
  }

  /**
   * Produces text of the form SubscriptionsPaymentFragmentArgs{categories=..., option=..., ...},
   * with the fields in the same order as the getters.
   */
  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public String toString() {
    return StringBuilderHelper.newBuilder("SubscriptionsPaymentFragmentArgs{categories=")
        .append(getCategories())
        .append(", option=").append(getOption())
        .append(", days=").append(getDays())
        .append(", baseTax=").append(getBaseTax())
        .append(", baseSum=").append(getBaseSum())
        .append(", profileSum=").append(getProfileSum())
        .append(", discountedWithBalanceSum=").append(getDiscountedWithBalanceSum())
        .append(", availableBalanceAmount=").append(getAvailableBalanceAmount())
        .append("}").toString();
  }

  /**
   * Writes each present key with the typed putter that matches what fromBundle reads, so
   * fromBundle(args.toBundle()) reads back the same values. A key string renamed here but not in
   * the readers would make that round trip throw.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Each block runs only when its key is present, which holds for every instance made through
    // this class, so all eight keys reach the bundle.
    if (arguments.containsKey("categories")) {
      long[] categories = (long[]) arguments.get("categories");
      __result.putLongArray("categories", categories);
    }
    if (arguments.containsKey("option")) {
      long option = (long) arguments.get("option");
      __result.putLong("option", option);
    }
    if (arguments.containsKey("days")) {
      int days = (int) arguments.get("days");
      __result.putInt("days", days);
    }
    if (arguments.containsKey("base_tax")) {
      float baseTax = (float) arguments.get("base_tax");
      __result.putFloat("base_tax", baseTax);
    }
    if (arguments.containsKey("base_sum")) {
      float baseSum = (float) arguments.get("base_sum");
      __result.putFloat("base_sum", baseSum);
    }
    if (arguments.containsKey("profile_sum")) {
      long profileSum = (long) arguments.get("profile_sum");
      __result.putLong("profile_sum", profileSum);
    }
    if (arguments.containsKey("discounted_with_balance_sum")) {
      long discountedWithBalanceSum = (long) arguments.get("discounted_with_balance_sum");
      __result.putLong("discounted_with_balance_sum", discountedWithBalanceSum);
    }
    if (arguments.containsKey("available_balance_amount")) {
      long availableBalanceAmount = (long) arguments.get("available_balance_amount");
      __result.putLong("available_balance_amount", availableBalanceAmount);
    }
    return __result;
  }

  /**
   * Performs the same writes as toBundle into a fresh SavedStateHandle. Values are stored boxed,
   * so the casts in fromSavedStateHandle unbox them back to the same types.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("categories")) {
      long[] categories = (long[]) arguments.get("categories");
      __result.set("categories", categories);
    }
    if (arguments.containsKey("option")) {
      long option = (long) arguments.get("option");
      __result.set("option", option);
    }
    if (arguments.containsKey("days")) {
      int days = (int) arguments.get("days");
      __result.set("days", days);
    }
    if (arguments.containsKey("base_tax")) {
      float baseTax = (float) arguments.get("base_tax");
      __result.set("base_tax", baseTax);
    }
    if (arguments.containsKey("base_sum")) {
      float baseSum = (float) arguments.get("base_sum");
      __result.set("base_sum", baseSum);
    }
    if (arguments.containsKey("profile_sum")) {
      long profileSum = (long) arguments.get("profile_sum");
      __result.set("profile_sum", profileSum);
    }
    if (arguments.containsKey("discounted_with_balance_sum")) {
      long discountedWithBalanceSum = (long) arguments.get("discounted_with_balance_sum");
      __result.set("discounted_with_balance_sum", discountedWithBalanceSum);
    }
    if (arguments.containsKey("available_balance_amount")) {
      long availableBalanceAmount = (long) arguments.get("available_balance_amount");
      __result.set("available_balance_amount", availableBalanceAmount);
    }
    return __result;
  }

  /**
   * Mutable counterpart for assembling or editing arguments. One of the two constructors fills its
   * own map, and each build call copies that map into a new instance, so one builder can produce
   * several independent instances.
   */
  @SuppressWarnings("unchecked")
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from an existing instance's entries. The map copy is shallow, so the categories array
     * object is the same one the original holds.
     */
    public Builder(@NonNull SubscriptionsPaymentFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Takes every value at once, so a builder made here already has all eight keys and build needs
     * no further setter calls.
     */
    public Builder(@NonNull long[] categories, long option, int days, float baseTax, float baseSum,
        long profileSum, long discountedWithBalanceSum, long availableBalanceAmount) {
      // Only categories can be null among these parameters; the rest are primitives and are boxed
      // when put.
      if (categories == null) {
        throw new IllegalArgumentException("Argument \"categories\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categories", categories);
      this.arguments.put("option", option);
      this.arguments.put("days", days);
      this.arguments.put("base_tax", baseTax);
      this.arguments.put("base_sum", baseSum);
      this.arguments.put("profile_sum", profileSum);
      this.arguments.put("discounted_with_balance_sum", discountedWithBalanceSum);
      this.arguments.put("available_balance_amount", availableBalanceAmount);
    }

    @NonNull
    public SubscriptionsPaymentFragmentArgs build() {
      // Hands the builder's map to the copying constructor, so the builder stays usable and
      // unchanged after build.
      SubscriptionsPaymentFragmentArgs result = new SubscriptionsPaymentFragmentArgs(arguments);
      return result;
    }

    /**
     * Each setter overwrites one entry and returns this for chaining: new
     * Builder(args).setDays(30).build() changes only days.
     */
    @NonNull
    public Builder setCategories(@NonNull long[] categories) {
      if (categories == null) {
        throw new IllegalArgumentException("Argument \"categories\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categories", categories);
      return this;
    }

    @NonNull
    public Builder setOption(long option) {
      this.arguments.put("option", option);
      return this;
    }

    @NonNull
    public Builder setDays(int days) {
      this.arguments.put("days", days);
      return this;
    }

    @NonNull
    public Builder setBaseTax(float baseTax) {
      this.arguments.put("base_tax", baseTax);
      return this;
    }

    @NonNull
    public Builder setBaseSum(float baseSum) {
      this.arguments.put("base_sum", baseSum);
      return this;
    }

    @NonNull
    public Builder setProfileSum(long profileSum) {
      this.arguments.put("profile_sum", profileSum);
      return this;
    }

    @NonNull
    public Builder setDiscountedWithBalanceSum(long discountedWithBalanceSum) {
      this.arguments.put("discounted_with_balance_sum", discountedWithBalanceSum);
      return this;
    }

    @NonNull
    public Builder setAvailableBalanceAmount(long availableBalanceAmount) {
      this.arguments.put("available_balance_amount", availableBalanceAmount);
      return this;
    }

    /**
     * These read the builder's current map, so they reflect any setter calls made since
     * construction.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public long[] getCategories() {
      return (long[]) arguments.get("categories");
    }

    @SuppressWarnings("unchecked")
    public long getOption() {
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
  }
}
