/*
 * Result of sending data: success, or one of three failure kinds.
 */
package com.yandex.runtime.rpc;

public enum SendDataResult {
    SUCCESS,
    NO_CONNECTION,
    TOO_LARGE_DATA,
    REMOTE_ERROR;

    private SendDataResult() {}
}
