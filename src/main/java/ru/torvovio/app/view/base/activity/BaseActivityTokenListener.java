/*
 * One object acts as both the success and the failure listener of a Play services task that yields
 * a Firebase InstanceIdResult, and forwards each outcome to the matching static BaseActivity
 * handler.
 */
package ru.torvovio.app.view.base.activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

public final class BaseActivityTokenListener implements OnSuccessListener, OnFailureListener {
    public final BaseActivity activity;

    public BaseActivityTokenListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        BaseActivity.onInstanceIdFailure(activity, e);
    }

    @Override
    public void onSuccess(Object fcmTokenObject) {
        // The cast assumes the task result is an InstanceIdResult.
        BaseActivity.onInstanceIdSuccess(activity, (InstanceIdResult) fcmTokenObject);
    }
}
