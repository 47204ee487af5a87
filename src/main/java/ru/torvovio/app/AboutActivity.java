/*
 * Shows the about screen. onCreate injects dependencies, sets the layout and the toolbar with an
 * up arrow, and gives five views an AboutActivityClickListener each, built with this activity and
 * a distinct kind number. The static open methods each pass one fixed page address and a white
 * color resource to IntentUtils.showWebPage. refreshContainer reads the process-wide
 * ContainerHolderSingleton. The static handlers take the activity and the tapped View as
 * parameters, so a listener can call them with nothing but those two values.
 */
package ru.torvovio.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tagmanager.ContainerHolder;

import javax.inject.Inject;

import ru.torvovio.app.analytics.ContainerHolderSingleton;
import ru.torvovio.app.core.settings.Settings;
import ru.torvovio.app.utils.IntentUtils;
import ru.torvovio.app.utils.SystemUtils;
import ru.torvovio.app.view.base.activity.BaseActivity;

/**
 * "About the app" screen from the navigation drawer: the version, the site, the user agreement,
 * the privacy policy and the map terms. A tap on the version refreshes the analytics container.
 */
public class AboutActivity extends BaseActivity {

    private static final String SITE_URL = "https://www.service.example/";
    private static final String LICENSE_URL = "https://www.service.example/dogovor/";
    private static final String PRIVACY_POLICY_URL = "https://www.service.example/pages/privacy-policy";
    private static final String YANDEX_TERMS_URL = "https://yandex.ru/legal/maps_termsofuse/";

    @Inject
    public Settings settings;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate and before any view work, so settings is filled for
        // the rest of onCreate.
        TorvovioApplication.component().inject(this);
        setContentView(R.layout.about_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setDisplayHomeAsUp();

        TextView version = findViewById(R.id.about_version);
        // The version name fills the placeholder of the about_version string resource, so the
        // resource text decides where it appears.
        version.setText(getString(R.string.about_version, SystemUtils.getVersionName()));
        // Each view gets its own kind number from 0 to 4, and the listener uses it to choose what
        // a tap does.
        version.setOnClickListener(new AboutActivityClickListener(this, 1));
        findViewById(R.id.about_site).setOnClickListener(new AboutActivityClickListener(this, 0));
        findViewById(R.id.about_privacy_policy).setOnClickListener(new AboutActivityClickListener(this, 2));
        findViewById(R.id.about_yandex_terms).setOnClickListener(new AboutActivityClickListener(this, 3));
        findViewById(R.id.about_license).setOnClickListener(new AboutActivityClickListener(this, 4));
    }

    public static void openSite(AboutActivity activity, View view) {
        // Only the site passes true as the last argument of showWebPage; the license, privacy and
        // map terms pages pass false.
        IntentUtils.showWebPage(activity, R.color.white, SITE_URL, true);
    }

    public static void openLicense(AboutActivity activity, View view) {
        IntentUtils.showWebPage(activity, R.color.white, LICENSE_URL, false);
    }

    public static void openPrivacyPolicy(AboutActivity activity, View view) {
        IntentUtils.showWebPage(activity, R.color.white, PRIVACY_POLICY_URL, false);
    }

    public static void openYandexTerms(AboutActivity activity, View view) {
        IntentUtils.showWebPage(activity, R.color.white, YANDEX_TERMS_URL, false);
    }

    /**
     * Nothing happens while no container has been loaded.
     */
    public static void refreshContainer(AboutActivity activity, View view) {
        ContainerHolder containerHolder = ContainerHolderSingleton.getContainerHolder();
        // The toast is shown as soon as refresh() returns, so it confirms that a refresh was asked
        // for, not that the new container has arrived.
        if (containerHolder != null) {
            containerHolder.refresh();
            activity.toast(R.string.about_container_refreshed);
        }
    }
}
