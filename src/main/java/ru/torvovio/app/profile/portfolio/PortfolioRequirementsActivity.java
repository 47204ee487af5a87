/*
 * Full-screen page that shows the portfolio requirements, parsed from an HTML string resource.
 * start opens it from any Context, and BindActivity takes its layout and title from getLayout and
 * getActivityTitle. The close button finishes it.
 */
package ru.torvovio.app.profile.portfolio;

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

public class PortfolioRequirementsActivity extends BindActivity {

    @BindView(R.id.certificates_requirements_info_text) public TextView certificatesRequirementsInfoText;

    public static void start(@NonNull Context context) {
        context.startActivity(new Intent(context, PortfolioRequirementsActivity.class));
    }

    @Override
    public int getLayout() {
        return R.layout.certificates_requirements_activity;
    }

    @Override
    public CharSequence getActivityTitle() {
        return getString(R.string.portfolio_requirements_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The resource holds HTML markup, which HtmlCompat turns into styled text before it is
        // shown.
        certificatesRequirementsInfoText.setText(HtmlCompat.fromHtml(getString(R.string.portfolio_requirements_info)));
    }

    @OnClick(R.id.close_btn)
    public void onCloseButtonClick() {
        finish();
    }
}
