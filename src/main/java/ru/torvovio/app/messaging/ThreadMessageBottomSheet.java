/*
 * Bottom sheet for a message thread that offers two actions: sending a review of the offer and
 * opening the master's card. In onCreate it observes the activity-scoped ThreadViewModel and keeps
 * the latest offer and review step; each offer update also shows or hides the send-review button.
 * Sending a review packs both cached values into a ReviewInfo and opens one of three review
 * screens chosen by the offer's review step, then the sheet dismisses. The master id travels in
 * the fragment arguments written by newInstance.
 */
package ru.torvovio.app.messaging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ru.torvovio.app.R;
import ru.torvovio.app.database.OfferItem;
import ru.torvovio.app.database.ReviewStepItem;
import ru.torvovio.app.master.MasterCardTabbedActivity;
import ru.torvovio.app.review.ComingReviewActivity;
import ru.torvovio.app.review.CommunicationReviewActivity;
import ru.torvovio.app.review.ReviewInfo;
import ru.torvovio.app.review.WorkStepActivity;

public class ThreadMessageBottomSheet extends BottomSheetDialogFragment {

    /**
     * Bundle key shared by newInstance and getMasterId.
     */
    private final static String ARG_MASTER_ID = "ARG_MASTER_ID";

    @BindView(R.id.item_send_review)
    public View sendReviewButton;

    private Unbinder unbinder;

    /**
     * Both stay null until the view model first delivers a value; sendReview dereferences them
     * without a check, so it relies on both having arrived.
     */
    private OfferItem offerItem;
    private ReviewStepItem reviewStepItem;

    private long getMasterId() {
        return getArguments().getLong(ARG_MASTER_ID);
    }

    /**
     * Hides the button for REVIEW_STEP_4_MEETING_CANCELED and
     * REVIEW_STEP_10_WORK_FINISH_DAY_OCCURRED and shows it for every other step.
     */
    private void handleSendReviewButtonVisibility() {
        final int reviewStep = offerItem.getReviewStep();
        boolean sendReviewButtonVisible =
                reviewStep != OfferItem.REVIEW_STEP_4_MEETING_CANCELED && reviewStep != OfferItem.REVIEW_STEP_10_WORK_FINISH_DAY_OCCURRED;
        sendReviewButton.setVisibility(sendReviewButtonVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Touches sendReviewButton, which is bound in onCreateView; LiveData observed with the
     * fragment as owner delivers only once it is started, which comes after the view exists.
     */
    private void onOfferItemChanged(OfferItem offerItem) {
        this.offerItem = offerItem;
        handleSendReviewButtonVisibility();
    }

    private void onReviewStepItemChanged(ReviewStepItem reviewStepItem) {
        this.reviewStepItem = reviewStepItem;
    }

    /**
     * Stores the id in arguments so it survives the fragment being recreated by the system.
     */
    public static ThreadMessageBottomSheet newInstance(long masterId) {
        ThreadMessageBottomSheet fragment = new ThreadMessageBottomSheet();

        Bundle args = new Bundle();
        args.putLong(ARG_MASTER_ID, masterId);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * At REVIEW_STEP_11_MODERATION only a toast is shown. Otherwise the step picks the screen: 0
     * to 3 open CommunicationReviewActivity, 5 and 6 open ComingReviewActivity, 8 to 10 open
     * WorkStepActivity; for example step 6 opens ComingReviewActivity, and a step outside these
     * lists, such as REVIEW_STEP_4_MEETING_CANCELED, opens nothing.
     */
    private void sendReview() {
        final int reviewStep = this.offerItem.getReviewStep();

        if (reviewStep == OfferItem.REVIEW_STEP_11_MODERATION) {
            Toast.makeText(getContext(), R.string.work_review_published_or_on_moderation, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        ReviewInfo reviewInfo = new ReviewInfo();

        reviewInfo.setContractorLegalForm(this.offerItem.getContractor().getLegalForm());
        reviewInfo.setOfferId(this.offerItem.getId());
        reviewInfo.setGradeAvailability(this.reviewStepItem.getGradeAvailability());
        reviewInfo.setGradePoliteness(this.reviewStepItem.getGradePoliteness());
        reviewInfo.setGradePunctuality(this.reviewStepItem.getGradePunctuality());
        reviewInfo.setGradeConfirmity(this.reviewStepItem.getGradeConformity());
        reviewInfo.setContractorFullName(this.offerItem.getContractor().getFullName());
        reviewInfo.setReviewStep(reviewStep);

        if (reviewStep == OfferItem.REVIEW_STEP_0_BEFORE_REVIEW
                || reviewStep == OfferItem.REVIEW_STEP_1_DEALED
                || reviewStep == OfferItem.REVIEW_STEP_2_COMMUNICATION
                || reviewStep == OfferItem.REVIEW_STEP_3_MEETING_POSTPONED) {
            CommunicationReviewActivity.start(getContext(), reviewInfo);
        }

        if (reviewStep == OfferItem.REVIEW_STEP_5_COMMUNICATION_COMPLETE
                || reviewStep == OfferItem.REVIEW_STEP_6_WORKS_POSTPONED) {
            ComingReviewActivity.start(getContext(), reviewInfo);
        }

        if (reviewStep == OfferItem.REVIEW_STEP_8_COMING_COMPLETE
                || reviewStep == OfferItem.REVIEW_STEP_9_WORK_IN_PROGRESS
                || reviewStep == OfferItem.REVIEW_STEP_10_WORK_FINISH_DAY_OCCURRED) {
            WorkStepActivity.start(getContext(), reviewInfo);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping to getActivity shares the same ThreadViewModel instance, and so the same offer
        // and review data, with the host activity.
        ThreadViewModel viewModel = ViewModelProviders.of(getActivity())
                .get(ThreadViewModel.class);

        viewModel.getOfferItem()
                .observe(this, this::onOfferItemChanged);

        viewModel.getReviewStepItem()
                .observe(this, this::onReviewStepItemChanged);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.thread_message_bottom_sheet_dialog, container, false);
        // The returned Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears sendReviewButton and both click listeners so the destroyed view is not
        // kept referenced.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * The sheet dismisses after sendReview even when only the moderation toast was shown.
     */
    @OnClick(R.id.item_send_review)
    public void onSendReviewClick() {
        sendReview();
        dismiss();
    }

    @OnClick(R.id.item_about_master)
    public void onAboutMasterClick() {
        MasterCardTabbedActivity.viewCard(getContext(), getMasterId());
        dismiss();
    }

}
