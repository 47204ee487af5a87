/*
 * Checks, on the JVM without Robolectric, the view state LeadCallViewLogic derives from a poll
 * status, a number and two flags. Four cases are covered: INITIAL with 0, GETTING_COMPLETE with 15
 * and with 100, and GETTING_FAILED with -20, all with both flags false.
 */
package ru.torvovio.app.orders;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

import ru.torvovio.app.R;
import ru.torvovio.app.superleads.LeadCallViewLogic;
import ru.torvovio.app.superleads.LeadCallViewModel;
import ru.torvovio.app.superleads.PollStatus;

/**
 * What the lead call screen shows for each stage of the call its status polling reports.
 */
public class LeadCallViewLogicTest {

    @Test
    public void callScreenFollowsThePolledStatus() {
        LeadCallViewModel start = new LeadCallViewLogic(PollStatus.INITIAL, 0, false, false).getViewState();
        assertEquals(View.VISIBLE, start.callToMasterBtn.visibility);
        assertEquals(View.GONE, start.callToMasterError.visibility);

        // The same GETTING_COMPLETE status gives the talk timer at 15 and the success view with
        // the retry button gone at 100. Here the second argument alone decides between them.
        LeadCallViewModel talking = new LeadCallViewLogic(PollStatus.GETTING_COMPLETE, 15, false, false).getViewState();
        assertEquals(View.VISIBLE, talking.connectionTimer.visibility);
        assertEquals(R.string.call_talk_timer_template, talking.timerTemplate);

        // With GETTING_FAILED, the negative value -20 still yields the status-update error message
        // and a visible retry button.
        LeadCallViewModel pollFailed = new LeadCallViewLogic(PollStatus.GETTING_FAILED, -20, false, false).getViewState();
        assertEquals(R.string.call_error_failed_to_update_call_status, pollFailed.errorMessage);
        assertEquals(View.VISIBLE, pollFailed.tryCallAgainBtn.visibility);

        LeadCallViewModel done = new LeadCallViewLogic(PollStatus.GETTING_COMPLETE, 100, false, false).getViewState();
        assertEquals(View.VISIBLE, done.callToMasterSuccess.visibility);
        assertEquals(View.GONE, done.tryCallAgainBtn.visibility);
    }
}
