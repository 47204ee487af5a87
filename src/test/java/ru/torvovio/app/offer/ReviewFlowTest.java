/*
 * Runs each review screen on its own, started the way OfferFragment starts it, with a ReviewInfo
 * for an offer whose meeting date is set. Several tests first submit without the required input
 * and check that the server's review_step stays at 1. Each test then fills in the screen, submits,
 * and reads the new step and stored fields back from the server. The steps checked are 5 after
 * communication, 8 after coming, 4 for a cancelled meeting, 3 for a postponed meeting, 6 for
 * postponed work, 7 for cancelled works, 9 for works in progress and 11 after the work review.
 */
package ru.torvovio.app.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.Ui;
import ru.torvovio.app.order.OrderActivity;
import ru.torvovio.app.review.ComingReviewActivity;
import ru.torvovio.app.review.CommunicationReviewActivity;
import ru.torvovio.app.review.MeetingCanceledActivity;
import ru.torvovio.app.review.MeetingPostponedActivity;
import ru.torvovio.app.review.ReviewInfo;
import ru.torvovio.app.review.WorkPostponedActivity;
import ru.torvovio.app.review.WorkReviewActivity;
import ru.torvovio.app.review.WorkStepActivity;
import ru.torvovio.app.review.WorksCanceledActivity;
import ru.torvovio.app.review.WorksInProcessActivity;
import ru.torvovio.app.view.base.activity.PickImagesActivity;

/** The customer's review of a contractor, step by step, as OfferFragment starts it after a deal. */
@RunWith(RobolectricTestRunner.class)
public class ReviewFlowTest {

    /**
     * Set by dealt, which every test calls first; step and the server checks take the order and
     * offer ids from it.
     */
    private Deals deals;

    /** An offer with a deal, and the ReviewInfo that OfferFragment builds for it. */
    private ReviewInfo dealt(int legalForm) throws Exception {
        // Marks the tutorial seen, logs the customer in and sets a meeting date on the offer, so
        // the review has a deal to start from.
        Ui.tutorialSeen();
        deals = Deals.order(true);
        TestServer.login(deals.customer);
        Deals.call(deals.customer, "PUT", "/api/v2/orders/offer/" + deals.offerId + "/meeting/",
                RequestBody.create(MediaType.get("application/json"), new JSONObject().put("meeting_date", "2030-01-15").toString()));
        // Grades start at 0 and the step at 1. The tests pass a legal form of 2, or 3 for the work
        // review, whose was_personally_part view is then checked to be visible.
        ReviewInfo info = new ReviewInfo();
        info.setOfferId(deals.offerId);
        info.setContractorLegalForm(legalForm);
        info.setContractorFullName("Пётр Мастеров");
        info.setGradePoliteness(0);
        info.setGradeAvailability(0);
        info.setGradePunctuality(0);
        info.setGradeConfirmity(0);
        info.setReviewStep(1);
        return info;
    }

    /**
     * Fetches the offer over the API as the customer with a GET and no body, so each check sees
     * the step the server saved.
     */
    private int step() throws Exception {
        return Deals.call(deals.customer, "GET", "/api/v1/orders/" + deals.orderId + "/offers/" + deals.offerId, null)
                .getInt("review_step");
    }

    private static DialogFragment dialog(AppCompatActivity activity, String tag) throws Exception {
        // Unlike the offer screen, these screens add their dialogs to the activity's own fragment
        // manager.
        Ui.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void pickToday(AppCompatActivity activity, int dateView, String chooserTag) throws Exception {
        activity.findViewById(dateView).performClick();
        // Accepts the chooser without changing it, keeping its initial date, which the assertions
        // expect to be today.
        dialog(activity, chooserTag).getDialog().findViewById(R.id.dates_chooser_ok_btn).performClick();
    }

    /** Lets the screens' debounced buttons (500 ms) take the next click. */
    private static void settle() {
        // Idling moves the main looper's clock forward and runs the delayed tasks that fall due
        // within that time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    private static String today() {
        // The ISO yyyy-MM-dd form, the same form as the stored dates compared against it.
        return org.threeten.bp.LocalDate.now().toString();
    }

    @Test
    public void communicationThenMeetingReview_needGrades_andLeadToTheWorkStage() throws Exception {
        ReviewInfo info = dealt(2);
        Activity caller = Deals.caller();
        CommunicationReviewActivity.start(caller, info);
        CommunicationReviewActivity communication = Deals.started(caller, CommunicationReviewActivity.class).get();

        // A click before any grade is set must not advance the review, so the step stays 1.
        communication.findViewById(R.id.next_btn).performClick();
        settle();
        assertEquals(1, step());
        ((RatingBar) communication.findViewById(R.id.mark_politeness)).setRating(5);
        ((RatingBar) communication.findViewById(R.id.mark_connection_availability)).setRating(4);
        ((RadioButton) communication.findViewById(R.id.meeting_successful)).setChecked(true);
        communication.findViewById(R.id.next_btn).performClick();
        // The screen finishes after the send, and only then is the step read.
        Ui.waitUntil(communication::isFinishing);
        assertEquals(5, step());
        assertEquals(5, deals.serverOffer().getJSONObject("review").getInt("grade_politeness"));

        // A successful meeting leads on to the coming review, which is launched from the finished
        // communication screen.
        ComingReviewActivity coming = Deals.started(communication, ComingReviewActivity.class).get();
        ((RatingBar) coming.findViewById(R.id.mark_punctuality)).setRating(4);
        ((RatingBar) coming.findViewById(R.id.mark_confirmity)).setRating(5);
        ((RadioButton) coming.findViewById(R.id.works_started_option)).setChecked(true);
        coming.findViewById(R.id.next_btn).performClick();
        Ui.waitUntil(coming::isFinishing);
        assertEquals(8, step());

        WorkStepActivity workStep = Deals.started(coming, WorkStepActivity.class).get();
        ((RadioButton) workStep.findViewById(R.id.work_step_work_finished_or_stopped)).setChecked(true);
        workStep.findViewById(R.id.next_btn).performClick();
        // started throws unless WorkReviewActivity was launched, so this line is the check that
        // finished or stopped work leads to the work review.
        Deals.started(workStep, WorkReviewActivity.class);
    }

    @Test
    public void meetingCancelled_needsAComment_thenGoesBackToTheOrder() throws Exception {
        ReviewInfo info = dealt(2);
        Activity caller = Deals.caller();
        CommunicationReviewActivity.start(caller, info);
        CommunicationReviewActivity communication = Deals.started(caller, CommunicationReviewActivity.class).get();
        ((RatingBar) communication.findViewById(R.id.mark_politeness)).setRating(2);
        ((RatingBar) communication.findViewById(R.id.mark_connection_availability)).setRating(2);
        ((RadioButton) communication.findViewById(R.id.cancel_meeting)).setChecked(true);
        communication.findViewById(R.id.next_btn).performClick();
        // Choosing to cancel the meeting opens the cancellation screen instead.
        MeetingCanceledActivity cancelled = Deals.started(communication, MeetingCanceledActivity.class).get();

        // Saving with an empty comment is refused, and the step stays 1.
        cancelled.findViewById(R.id.save_btn).performClick();
        settle();
        assertEquals(1, step());
        ((EditText) cancelled.findViewById(R.id.meeting_canceled_comment)).setText("Не отвечает на звонки");
        cancelled.findViewById(R.id.save_btn).performClick();
        // The dialog's go-to-order button opens OrderActivity, and the comment is stored as the
        // review's details.
        dialog(cancelled, "FTAG_MEETING_CANCELED_DIALOG").getDialog().findViewById(R.id.go_to_order).performClick();
        assertEquals(4, step());
        assertEquals("Не отвечает на звонки", deals.serverOffer().getJSONObject("review").getString("details"));
        assertEquals(OrderActivity.class.getName(), shadowOf(cancelled).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meetingPostponed_sendsTheNewDate() throws Exception {
        ReviewInfo info = dealt(2);
        Activity caller = Deals.caller();
        MeetingPostponedActivity.start(caller, info);
        MeetingPostponedActivity postponed = Deals.started(caller, MeetingPostponedActivity.class).get();

        postponed.findViewById(R.id.save_btn).performClick();
        settle();
        assertEquals(1, step());
        // Saving goes through only after a date has been picked.
        pickToday(postponed, R.id.meeting_postponed_choose_date, "FTAG_MEETING_POSTPONED_DATE_CHOOSER");
        postponed.findViewById(R.id.save_btn).performClick();
        // The dialog appearing shows the save went through before the step is read.
        dialog(postponed, "FTAG_MEETING_POSTPONED_DATE");
        assertEquals(3, step());
        assertEquals(today(), deals.serverOffer().getString("real_meeting_date"));
    }

    @Test
    public void workPostponed_sendsTheNewDate() throws Exception {
        ReviewInfo info = dealt(2);
        Activity caller = Deals.caller();
        WorkPostponedActivity.start(caller, info);
        WorkPostponedActivity postponed = Deals.started(caller, WorkPostponedActivity.class).get();

        pickToday(postponed, R.id.work_postponed_choose_date, "FTAG_WORK_POSTPONED_DATE_CHOOSER");
        postponed.findViewById(R.id.save_btn).performClick();
        dialog(postponed, "FTAG_WORK_POSTPONED_DATE");
        // Postponing the work moves the step to 6 and stores the chosen date as
        // work_postpone_date.
        assertEquals(6, step());
        assertEquals(today(), deals.serverOffer().getJSONObject("review").getString("work_postpone_date"));
    }

    @Test
    public void worksCancelled_needsAComment() throws Exception {
        ReviewInfo info = dealt(2);
        Activity caller = Deals.caller();
        WorksCanceledActivity.start(caller, info);
        WorksCanceledActivity cancelled = Deals.started(caller, WorksCanceledActivity.class).get();

        cancelled.findViewById(R.id.save_btn).performClick();
        settle();
        // An empty comment is refused here too, and the step stays 1.
        assertEquals(1, step());
        ((EditText) cancelled.findViewById(R.id.works_canceled_comment)).setText("Передумали делать ремонт");
        cancelled.findViewById(R.id.save_btn).performClick();
        dialog(cancelled, "FTAG_WORKS_CANCELED_DIALOG");
        assertEquals(7, step());
    }

    @Test
    public void worksInProgress_sendsTheDaysLeft() throws Exception {
        ReviewInfo info = dealt(2);
        Activity caller = Deals.caller();
        WorksInProcessActivity.start(caller, info);
        WorksInProcessActivity inProgress = Deals.started(caller, WorksInProcessActivity.class).get();

        ((EditText) inProgress.findViewById(R.id.works_in_progress)).setText("5");
        // Five days left is sent as days_left, stored as the string 5, and moves the step to 9.
        inProgress.findViewById(R.id.save_btn).performClick();
        dialog(inProgress, "FTAG_WORKS_IN_PROCESS_DIALOG");
        assertEquals(9, step());
        assertEquals("5", deals.serverOffer().getJSONObject("review").getString("days_left"));
    }

    @Test
    public void workReview_needsGradesAndDetails_thenSendsThemWithTheRoleAndAPhoto() throws Exception {
        ReviewInfo info = dealt(3);
        Activity caller = Deals.caller();
        WorkReviewActivity.start(caller, info);
        WorkReviewActivity review = Deals.started(caller, WorkReviewActivity.class).get();
        // With legal form 3, the question about taking part personally is visible.
        assertEquals(View.VISIBLE, review.findViewById(R.id.was_personally_part).getVisibility());

        review.findViewById(R.id.send_work_review).performClick();
        settle();
        // Sending without grades shows the overall-grade validator and leaves the step at 1.
        assertEquals(View.VISIBLE, review.findViewById(R.id.grade_overall_validator).getVisibility());
        assertEquals(1, step());

        ((RatingBar) review.findViewById(R.id.mark_deadlines)).setRating(5);
        ((RatingBar) review.findViewById(R.id.mark_ratio_price_quality)).setRating(4);
        review.findViewById(R.id.choose_grade_overall).performClick();
        ((RadioButton) dialog(review, WorkReviewActivity.FTAG_CHOOSE_IMPRESSION).getDialog()
                .findViewById(R.id.grade_overall_positive)).setChecked(true);
        review.findViewById(R.id.choose_was_personally).performClick();
        ((RadioButton) dialog(review, WorkReviewActivity.FTAG_CHOOSE_WAS_PERSONALLY).getDialog()
                .findViewById(R.id.was_personally_dialog_yes)).setChecked(true);
        // The role chooser becomes visible only after the customer answers yes to having taken
        // part personally.
        Ui.waitUntil(() -> review.findViewById(R.id.choose_review_role).getVisibility() == View.VISIBLE);
        review.findViewById(R.id.choose_review_role).performClick();
        ((RadioButton) dialog(review, WorkReviewActivity.FTAG_CHOOSE_ROLE).getDialog()
                .findViewById(R.id.role_in_work_all)).setChecked(true);
        ((EditText) review.findViewById(R.id.create_review_whats_good)).setText("Аккуратно");
        ((EditText) review.findViewById(R.id.create_review_details)).setText("Плитка лежит ровно");
        // A tiny temporary file with a .jpg name is enough for the screen to attach it.
        File photo = File.createTempFile("tile", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Calling onActivityResult directly acts as the gallery returning one picture through the
        // intent's data.
        review.onActivityResult(PickImagesActivity.PICK_ATTACH_FROM_GALLERY_REQUEST, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        review.findViewById(R.id.send_work_review).performClick();
        dialog(review, WorkReviewActivity.FTAG_REVIEW_SENT_SUCCESSFULLY);

        JSONObject sent = deals.serverOffer().getJSONObject("review");
        assertEquals(11, step());
        // The positive overall impression is stored as 1, and the role covering all the work is
        // stored as 7.
        assertEquals(1, sent.getInt("grade_overall"));
        assertEquals("7", sent.getString("participation_options"));
        assertEquals("Аккуратно", sent.getString("whats_good"));
        // The single attached photo arrives as one stored picture.
        assertEquals(1, sent.getJSONArray("pics").length());
    }

    @Test
    public void workReview_picturesChosenTogetherInTheGalleryJoinTheOneAttachedBefore() throws Exception {
        ReviewInfo info = dealt(3);
        Activity caller = Deals.caller();
        WorkReviewActivity.start(caller, info);
        WorkReviewActivity review = Deals.started(caller, WorkReviewActivity.class).get();
        // One picture is attached through the intent data, and then two more are chosen together
        // through ClipData. The second result must add to the first one, not replace it.
        review.onActivityResult(PickImagesActivity.PICK_ATTACH_FROM_GALLERY_REQUEST, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(File.createTempFile("tile", ".jpg"))));
        ClipData two = ClipData.newRawUri("", Uri.fromFile(File.createTempFile("wall", ".jpg")));
        two.addItem(new ClipData.Item(Uri.fromFile(File.createTempFile("floor", ".jpg"))));
        Intent chosen = new Intent();
        chosen.setClipData(two);
        review.onActivityResult(PickImagesActivity.PICK_ATTACH_FROM_GALLERY_REQUEST, Activity.RESULT_OK, chosen);
        assertEquals(4, review.gridViewPhoto.getAdapter().getCount()); // three pictures and the add cell
    }
}
