/*
 * Stand-in for com.google.firebase.iid.InstanceIdResult (see FirebaseInstanceId): the instance id and its
 * default push token.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
