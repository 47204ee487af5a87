/*
 * Holds one int screen value under a Bundle key: store writes the current value, and load reads it
 * back or restores the default.
 */
package ru.torvovio.app.state;

import android.os.Bundle;

public class IntStateVar {
  /**
   * Integer.MIN_VALUE marks "no value" for fields not yet set by the constructor.
   */
  public static final int NONE = Integer.MIN_VALUE;

  public int value = NONE;
  public int valueDefault = NONE;

  public final String key;

  public IntStateVar(String key, int defValue) {
    this.key = key;
    value = defValue;
    valueDefault = defValue;
  }

  public void load(Bundle bundle) {
    if (bundle == null)
      value = valueDefault;
    else
      value = bundle.getInt(key, valueDefault);
  }

  public void store(Bundle bundle) {
    bundle.putInt(key, value);
  }
}
