/*
 * Parses a string resource as HTML in legacy mode and puts it into a TextView with a link movement
 * method, so that anchors respond to taps; getString needs the fragment to be attached.
 */
package common.ui.text.links;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

/**
 * Shows a string resource's HTML with its links clickable.
 */
public final class TextLinksHelper {

    private TextLinksHelper() {
    }

    public static void setTextWithLinks(Fragment fragment, @StringRes int text, TextView textView) {
        textView.setText(HtmlCompat.fromHtml(fragment.getString(text), HtmlCompat.FROM_HTML_MODE_LEGACY));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
