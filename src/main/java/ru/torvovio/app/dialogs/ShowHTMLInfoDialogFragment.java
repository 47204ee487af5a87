/*
 * Dialog that shows a web page from a URL passed through the arguments bundle, with a close icon.
 * onCreate reads the URL and applies the dialog theme, and onCreateView loads it into the WebView
 * and disables long presses.
 */
package ru.torvovio.app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ru.torvovio.app.R;

public class ShowHTMLInfoDialogFragment extends DialogFragment
{
    private static final String KEY_URL = "url";

    private String url;

    private void onCloseClick(View view)
    {
        dismiss();
    }

    public static ShowHTMLInfoDialogFragment newInstance(String url)
    {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);

        ShowHTMLInfoDialogFragment fragment = new ShowHTMLInfoDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TorvovioDialogTheme);

        // Stored in a field because onCreateView, which runs after onCreate, loads it.
        url = getArguments().getString(KEY_URL);
    }

    @Nullable
    @Override public View onCreateView(@NonNull LayoutInflater inflater,
                                       ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.how_to_fill_additional_info_dialog, container, false);

        WebView webView = view.findViewById(R.id.webview);
        webView.loadUrl(url);
        // Returning true consumes long presses, so the WebView's own long-press handling does not
        // start.
        webView.setOnLongClickListener(v -> true);
        webView.setLongClickable(false);

        ImageView closeButton = view.findViewById(R.id.close_button);
        // Index 2 falls to DialogClickListener's default branch, which calls performCloseClick on
        // this fragment.
        closeButton.setOnClickListener(new DialogClickListener(this, 2));

        return view;
    }

    // Entry point for the shared click listener.
    public static void performCloseClick(ShowHTMLInfoDialogFragment fragment, View view)
    {
        fragment.onCloseClick(view);
    }
}
