/*
 * Carries the single required long-array argument "categories" for the subscriptions summary
 * screen, held in a private map keyed by the argument name. fromBundle and fromSavedStateHandle
 * read it from navigation state and throw IllegalArgumentException on a missing or null value, so
 * an instance made that way always holds the key. toBundle and toSavedStateHandle write it back
 * under the same key. Builder starts from an existing instance or from an array and lets the value
 * be replaced, and build copies the Builder's entries into a new instance.
 */
package ru.torvovio.app.orders.subscriptions.summary;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public class SubscriptionsSummaryFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value; the key string "categories" must match in every reader
   * and writer here, because a writer using another key would make fromBundle report the argument
   * as missing.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Starts empty; only the static readers use it, and they either fill the map or throw before
   * returning.
   */
  private SubscriptionsSummaryFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SubscriptionsSummaryFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so a Builder changed after build does not change the instance it built,
    // though both refer to the same array object.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SubscriptionsSummaryFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SubscriptionsSummaryFragmentArgs __result = new SubscriptionsSummaryFragmentArgs();
    // Points the bundle at this class's loader before reading, so values it unparcels are resolved
    // with the app's classes.
    bundle.setClassLoader(SubscriptionsSummaryFragmentArgs.class.getClassLoader());
    // A missing key and a present but null value are two separate failures, both thrown as
    // IllegalArgumentException; an empty array is accepted.
    if (bundle.containsKey("categories")) {
      long[] categories;
      categories = bundle.getLongArray("categories");
      if (categories == null) {
        throw new IllegalArgumentException("Argument \"categories\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("categories", categories);
    } else {
      throw new IllegalArgumentException("Required argument \"categories\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SubscriptionsSummaryFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SubscriptionsSummaryFragmentArgs __result = new SubscriptionsSummaryFragmentArgs();
    if (savedStateHandle.contains("categories")) {
      long[] categories;
      // The value is cast without a type check, so a non-long[] under this key fails here with
      // ClassCastException rather than with the argument error below.
      categories = (long[]) savedStateHandle.get("categories");
      if (categories == null) {
        throw new IllegalArgumentException("Argument \"categories\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("categories", categories);
    } else {
      throw new IllegalArgumentException("Required argument \"categories\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public long[] getCategories() {
    // Returns the stored array itself, not a copy, so changing its elements changes what this
    // instance holds.
    return (long[]) arguments.get("categories");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    // This check passes for every instance made by the static readers or the Builder, since each
    // of those paths inserts the key.
    if (arguments.containsKey("categories")) {
      long[] categories = (long[]) arguments.get("categories");
      __outBundle.putLongArray("categories", categories);
    }
    return __outBundle;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("categories")) {
      long[] categories = (long[]) arguments.get("categories");
      __outSavedStateHandle.set("categories", categories);
    }
    return __outSavedStateHandle;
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
    SubscriptionsSummaryFragmentArgs that = (SubscriptionsSummaryFragmentArgs) object;
    if (arguments.containsKey("categories") != that.arguments.containsKey("categories")) {
      return false;
    }
    if (getCategories() != null ? !getCategories().equals(that.getCategories()) : that.getCategories() != null) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // Hashes the array by its contents, seeded with 1 and mixed with 31; an empty array has
    // Arrays.hashCode 1, giving 31 * 1 + 1 = 32.
    result = 31 * result + (Arrays.hashCode(getCategories()));
    return result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public String toString() {
    return "SubscriptionsSummaryFragmentArgs{"
        + "categories=" + getCategories()
        + "}";
  }

  /**
   * Mutable staging area for the arguments; both constructors leave the key present, so build
   * cannot yield an instance without it.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull SubscriptionsSummaryFragmentArgs original) {
      // Copies the original's entries, so later setCategories calls on this Builder leave the
      // original instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull long[] categories) {
      if (categories == null) {
        throw new IllegalArgumentException("Argument \"categories\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categories", categories);
    }

    @NonNull
    public SubscriptionsSummaryFragmentArgs build() {
      // Each call makes a new instance from the current entries, so one Builder can produce
      // several instances holding different arrays.
      SubscriptionsSummaryFragmentArgs result = new SubscriptionsSummaryFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setCategories(@NonNull long[] categories) {
      if (categories == null) {
        throw new IllegalArgumentException("Argument \"categories\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("categories", categories);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public long[] getCategories() {
      return (long[]) arguments.get("categories");
    }
  }
}
