/*
 * An activity that shows a notice that the server is running migrations and closes when its OK
 * button is pressed. A static throttle keeps showIfNeeded from launching it more than once a
 * minute. Both showIfNeeded and onDestroy stamp the shared lastTimeDialogVisible, so the minute is
 * counted from whichever of launch or close came last.
 */
package ru.torvovio.app.migrations.server;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import ru.torvovio.app.R;
import ru.torvovio.app.view.base.activity.BaseActivity;

import timber.log.Timber;

public class MigrationsOnServerDialogActivity extends BaseActivity {
    private static long MIN_TIME_BETWEEN_DIALOGS = 60 * 1000; //1 minute
    /**
     * -1 means the dialog has not been shown yet, so the first check always passes: now minus -1
     * is far above 60000.
     */
    private static long lastTimeDialogVisible = -1;
    public static final String SHOW_MIGRATIONS_ON_SERVER_DIALOG_ACTIVITY = "SHOW_MIGRATIONS_ON_SERVER_DIALOG_ACTIVITY";

    public static void showIfNeeded(Context context) {
        long now = System.currentTimeMillis();
        // Example: if the dialog closed at t=100000 ms, a call at t=150000 gives 50000, which is
        // not above 60000, so it is skipped, while a call at t=160001 shows the dialog.
        if (now - lastTimeDialogVisible > MIN_TIME_BETWEEN_DIALOGS) {
            lastTimeDialogVisible = now;
            Intent intent = new Intent(context, MigrationsOnServerDialogActivity.class);
            // SINGLE_TOP reuses the activity when it is already on top instead of stacking a
            // second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        } else {
            Timber.i("MigrationsOnServerDialogActivity already shown recently. Not showing again for some time.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.migrations_on_server_dialog_activity);

        Button okBtn = findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lastTimeDialogVisible = System.currentTimeMillis();
    }
}
