/*
 * Shows a screen describing certificate requirements. The static start method launches it from any
 * Context, and the base activity takes its title and layout from the overrides. onCreate then
 * fills the bound text view with HTML-formatted text from a string resource.
 */
package ru.torvovio.app.profile.certificates;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import ru.torvovio.app.R;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.view.base.activity.BindActivity;

public class CertificatesRequirementsActivity extends BindActivity {

    @BindView(R.id.certificates_requirements_info_text)
    public TextView certificatesRequirementsInfoText;

    public static void start(@NonNull Context context) {
        final Intent intent = new Intent(context, CertificatesRequirementsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public CharSequence getActivityTitle() {
        return getString(R.string.certificates_requirements_title);
    }

    @Override
    public int getLayout() {
        return R.layout.certificates_requirements_activity;
    }

    @OnClick(R.id.close_btn)
    public void onCloseButtonClick() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The text view is read only after super.onCreate. The resource is parsed as HTML so its
        // markup renders as formatting rather than as raw tags.
        certificatesRequirementsInfoText.setText(HtmlCompat.fromHtml(getString(R.string.certificates_requirements_info)));
    }

}
