/*
 * Tells the user the app is outdated, offering a button that opens Google Play and an optional
 * button that goes on to the orders screen. start passes the message and whether skipping is
 * allowed as extras. onCreate reads them, hides the skip button unless skipping is allowed and
 * falls back to a stock string when no message was given.
 */
package ru.torvovio.app.update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.orders.list.OrdersActivity;
import ru.torvovio.app.utils.PlayServicesUtils;
import ru.torvovio.app.view.base.activity.BaseBindActivity;

public class UpdateActivity extends BaseBindActivity {

    private static final String KEY_LAST_VERSION_INFO = "KEY_LAST_VERSION_INFO";
    private static final String KEY_CAN_SKIP = "KEY_CAN_SKIP";

    @BindView(R.id.last_version_info) public TextView lastVersionInfoTextView;
    @BindView(R.id.update_later_btn) public TextView skipButton;

    public static void start(Context context, @Nullable String lastVersionInfo, boolean canSkip) {
        Intent intent = new Intent(context, UpdateActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the activities already in the task, so Back
        // cannot lead past this screen into the outdated app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(KEY_LAST_VERSION_INFO, lastVersionInfo);
        intent.putExtra(KEY_CAN_SKIP, canSkip);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorvovioApplication.component().inject(this);
        String lastVersionInfo = getIntent().getStringExtra(KEY_LAST_VERSION_INFO);
        // A missing extra reads as false, which hides the skip button.
        boolean skipUpdate = getIntent().getBooleanExtra(KEY_CAN_SKIP, false);

        skipButton.setVisibility(skipUpdate ? View.VISIBLE : View.GONE);

        // isEmpty covers both a null message, which start allows, and an empty one.
        if (TextUtils.isEmpty(lastVersionInfo)) {
            lastVersionInfo = getString(R.string.app_version_outdated);
        }

        lastVersionInfoTextView.setText(lastVersionInfo);
    }

    @Override
    public int getLayout() {
        return R.layout.update_activity;
    }

    @OnClick(R.id.update_btn)
    public void onUpdateButtonClick() {
        PlayServicesUtils.gotoGooglePlay(getContext());
    }

    @OnClick(R.id.update_later_btn)
    public void onUpdateLaterButtonClick() {
        // start cleared the task, so finishing alone would leave no screen, and the orders screen
        // is opened in its place.
        finish();
        OrdersActivity.start(this);
    }
}
