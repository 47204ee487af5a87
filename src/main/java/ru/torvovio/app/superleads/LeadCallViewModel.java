/*
 * Holds the visibility models for ten call-screen views and four string-resource ids that
 * LeadCallViewLogic fills in. Construction hides every view, so a state only has to name what it
 * shows.
 */
package ru.torvovio.app.superleads;

import android.view.View;

import androidx.annotation.StringRes;

import ru.torvovio.app.utils.ui.viewstate.ViewState;
import ru.torvovio.app.utils.ui.viewstate.viewmodel.ButtonModel;
import ru.torvovio.app.utils.ui.viewstate.viewmodel.TextViewModel;

public class LeadCallViewModel implements ViewState {
    public final TextViewModel callTitle = new TextViewModel();
    public final TextViewModel pressCallAndWaitForIncomingCall = new TextViewModel();
    public final ButtonModel callToMasterBtn = new ButtonModel();
    public final TextViewModel masterWillNotReceiveYourPhone = new TextViewModel();
    public final TextViewModel connectionTimer = new TextViewModel();
    public final TextViewModel callToMasterError = new TextViewModel();
    public final TextViewModel callToMasterSuccess = new TextViewModel();
    public final ButtonModel tryCallAgainBtn = new ButtonModel();
    public final ButtonModel closeBtn = new ButtonModel();
    public final TextViewModel yourPhoneNumber = new TextViewModel();

    @StringRes
    public int callTitleText;
    @StringRes
    public int timerTemplate;
    @StringRes
    public int errorMessage;
    @StringRes
    public int successMessage;

    public LeadCallViewModel() {
        callTitle.visibility = View.GONE;
        pressCallAndWaitForIncomingCall.visibility = View.GONE;
        callToMasterBtn.visibility = View.GONE;
        connectionTimer.visibility = View.GONE;
        masterWillNotReceiveYourPhone.visibility = View.GONE;
        callToMasterError.visibility = View.GONE;
        callToMasterSuccess.visibility = View.GONE;
        tryCallAgainBtn.visibility = View.GONE;
        closeBtn.visibility = View.GONE;
        yourPhoneNumber.visibility = View.GONE;
    }
}
