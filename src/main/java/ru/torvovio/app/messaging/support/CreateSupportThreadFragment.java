/*
 * Shows a form where the user types a question for support and submits it to create a support
 * thread. The send button checks the text, swaps the field for a progress bar and passes the
 * question to the injected client's async call. The outcome arrives later as a success or failure
 * event on the event bus, which the fragment joins in onCreate and leaves in onDestroy. On failure
 * the form comes back and a toast chosen by the exception type is shown. On success both thread
 * lists are queued for refresh and the fragment pops itself off the back stack.
 */
package ru.torvovio.app.messaging.support;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.torvovio.app.R;
import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.CreateSupportThreadOperation;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.bus.messaging.support.CreateSupportThreadFailed;
import ru.torvovio.app.bus.messaging.support.CreateSupportThreadSuccess;
import ru.torvovio.app.messaging.RemessageClient;
import ru.torvovio.app.messaging.ThreadAction;
import ru.torvovio.app.utils.ValidationUtils;
import ru.torvovio.app.utils.compat.HtmlCompat;
import ru.torvovio.app.view.base.fragment.BaseFragment;

public class CreateSupportThreadFragment extends BaseFragment {

    @Inject public TorvovioClient torvovioClient;
    @Inject public RemessageClient remessageClient;
    @Inject public EventBus eventBus;

    private Button sendButton;
    private Button cancelButton;
    private EditText questionEditText;
    private ProgressBar progressBar;
    private Toolbar toolbar;
    /**
     * Created in onViewCreated and used only to post the keyboard request, so that request runs on
     * a later turn of the main looper rather than during view setup.
     */
    private Handler handler;
    private TextView supportDisclaimerText;

    /**
     * The window token comes from the focused view, so when nothing in the activity has focus the
     * method returns without doing anything.
     */
    public static void hideKeyboard(Activity ctx) {
        InputMethodManager inputManager = (InputMethodManager) ctx
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        View currentFocusedView = ctx.getCurrentFocus();
        if (currentFocusedView == null)
            return;

        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    /**
     * Shared exit path for the toolbar navigation, the cancel button and the success handler: pops
     * the top back-stack entry, then hides the keyboard through the activity.
     */
    private void popBackStack() {
        getFragmentManager().popBackStack();
        hideKeyboard(getActivity());
    }

    /**
     * Posting the work defers both the focus request and the soft-input call until onViewCreated
     * has returned. The keyboard is only asked for when requestFocus reports success.
     */
    private void showKeyboard(final EditText questionEditText) {
        handler.post(() -> {
            if (questionEditText.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(this.questionEditText, 0);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before register, because eventBus is one of the injected fields
        // and is null until this call.
        TorvovioApplication.component().inject(this);
        // The subscription lasts from creation to destruction, matched by the unregister in
        // onDestroy, so results are still received while the view is being rebuilt.
        eventBus.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.create_support_thread_fragment, container, false);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        sendButton = (Button) view.findViewById(R.id.send_question_btn);
        cancelButton = (Button) view.findViewById(R.id.cancel_btn);
        questionEditText = (EditText) view.findViewById(R.id.question_to_support);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        supportDisclaimerText = (TextView) view.findViewById(R.id.support_disclaimer_text);
        // The disclaimer string is parsed as HTML so that its markup shows as formatting.
        supportDisclaimerText.setText(HtmlCompat.fromHtml(getString(R.string.support_disclaimer)));

        toolbar.setNavigationOnClickListener(v -> popBackStack());

        sendButton.setOnClickListener(v -> {
            // An empty question never reaches the client: only a toast is shown and the form stays
            // as it is.
            if (ValidationUtils.isEmpty(questionEditText)) {
                toast(R.string.creating_support_thread_failed);
            } else {
                // The field is hidden rather than disabled while the request runs, and the failure
                // handler makes it visible again.
                progressBar.setVisibility(View.VISIBLE);
                questionEditText.setVisibility(View.GONE);
                String question = questionEditText.getText().toString();
                torvovioClient.createSupportThreadAsync(question);
            }
        });
        cancelButton.setOnClickListener(v -> popBackStack());
        return view;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so the bus stops calling this fragment's
        // handlers once it is destroyed.
        eventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the views can be changed directly. Restores the form, then
     * picks the message. RetryLaterException gives a fixed too-many-requests text, and
     * ThreadNotCreatedException shows the server's own message. Any other error gives a generic
     * try-later text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) @SuppressWarnings("unused")
    public void onSupportThreadCreateFail(CreateSupportThreadFailed event) {
        progressBar.setVisibility(View.INVISIBLE);
        questionEditText.setVisibility(View.VISIBLE);
        Exception error = event.getError();
        if (error instanceof CreateSupportThreadOperation.RetryLaterException) {
            CreateSupportThreadOperation.RetryLaterException e = (CreateSupportThreadOperation.RetryLaterException) error;
            toast(R.string.create_support_thread_too_many_requests);
        } else if (error instanceof CreateSupportThreadOperation.ThreadNotCreatedException) {
            CreateSupportThreadOperation.ThreadNotCreatedException e = (CreateSupportThreadOperation.ThreadNotCreatedException) error;
            toast(e.getSeverMessage());
        } else {
            toast(R.string.creating_support_thread_failed_try_later);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) @SuppressWarnings("unused")
    public void onSupportThreadCreateSuccess(CreateSupportThreadSuccess event) {
        toast(R.string.creating_support_thread_success);
        // Refresh the thread lists so the new thread shows up
        remessageClient.enqueueListThreads("list_active", ThreadAction.FIRST_PAGE, ThreadAction.PAGE_SIZE);
        remessageClient.enqueueListThreads("list_support", ThreadAction.FIRST_PAGE, ThreadAction.PAGE_SIZE);
        // The form is left only on success; after a failure it stays open so the user can send
        // again.
        popBackStack();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be created before showKeyboard runs, because showKeyboard posts through this field
        // and would throw a NullPointerException while it is still null.
        handler = new Handler();
        showKeyboard(questionEditText);
    }
}
