/*
 * Holds one String screen value under a Bundle key: store saves the current value and load
 * restores it, using the default when no bundle is given.
 */
package ru.torvovio.app.state;

import android.os.Bundle;

public class StringStateVar {
  public String value = null;
  public String valueDefault = null;

  public final String key;

  public StringStateVar(String key, String defValue) {
    this.key = key;
    value = defValue;
    valueDefault = defValue;
  }

  public void load(Bundle bundle) {
    if (bundle == null)
      value = valueDefault;
    else {
      // getString yields null both for a missing key and for a stored null, so either case falls
      // back to valueDefault below.
      value = bundle.getString(key);
      if (value == null)
        value = valueDefault;
    }
  }

  public void store(Bundle bundle) {
    bundle.putString(key, value);
  }
}
