/*
 * Implements PasswordRequiredError over a NativeObject: getData is native, and the constructor
 * only hands the NativeObject to ErrorBinding.
 */
package com.yandex.runtime.auth.internal;

import androidx.annotation.NonNull;

import com.yandex.runtime.NativeObject;
import com.yandex.runtime.auth.PasswordRequiredError;
import com.yandex.runtime.internal.ErrorBinding;

public class PasswordRequiredErrorBinding extends ErrorBinding implements PasswordRequiredError {

    @Override @NonNull
    public native Object getData();

    public PasswordRequiredErrorBinding(NativeObject nativeObject) {
        super(nativeObject);
    }
}
