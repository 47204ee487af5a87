/*
 * Maps a poll status, a call status and two flags onto a LeadCallViewModel that says which
 * call-screen views are shown and which string resources they use. The caller fixes all inputs in
 * the constructor. Each getViewState call builds a new model from scratch: it starts from the
 * model's all-GONE defaults and turns on only what the current state needs. Poll status INITIAL is
 * checked first and overrides any call status. Otherwise the call status picks the branch, and the
 * flags (and in one branch the poll status) choose between texts.
 */
package ru.torvovio.app.superleads;

import android.view.View;

import androidx.annotation.NonNull;

import ru.torvovio.app.R;
import ru.torvovio.app.utils.ui.viewstate.ViewStateManager;

/**
 * Only the constructor assigns the four private fields, so repeated getViewState calls on one
 * instance give equal models.
 */
public class LeadCallViewLogic extends ViewStateManager<LeadCallViewModel> {
    private @PollStatus
    int pollStatus;
    private @CallStatus
    int callStatus;
    private boolean isCallingBack;
    private boolean isFastCall;

    /**
     * Конструктор логики для расчёта вида, на основе текущего состояния статусов звонка и ответа сервера
     * @param pollStatus текущий статус ожидания звонка
     * @param callStatus текущий статус звонка
     * @param isCallingBack информация о том, обратный ли звонок
     * @param isFastCall выбранная опция быстрого звонка (двухстороннего)
     */
    public LeadCallViewLogic(@PollStatus int pollStatus, @CallStatus int callStatus, boolean isCallingBack, boolean isFastCall) {
        this.pollStatus = pollStatus;
        this.callStatus = callStatus;
        this.isCallingBack = isCallingBack;
        this.isFastCall = isFastCall;
    }

    @NonNull
    @Override
    public LeadCallViewModel getViewState() {
        // A fresh model is built on every call. Its constructor hides every view, and its string
        // ids stay 0 until a branch assigns them, so any view not named below stays hidden.
        LeadCallViewModel viewState = new LeadCallViewModel();
        // INITIAL returns before callStatus is read, so the pre-call screen (prompt, call button,
        // notices) appears whatever callStatus holds.
        if (pollStatus == PollStatus.INITIAL) {
            viewState.pressCallAndWaitForIncomingCall.visibility = View.VISIBLE;
            viewState.callToMasterBtn.visibility = View.VISIBLE;
            viewState.masterWillNotReceiveYourPhone.visibility = View.VISIBLE;
            viewState.yourPhoneNumber.visibility = View.VISIBLE;
            return viewState;
        }
        // WAIT and CONNECTING produce identical models. Only CONNECTED switches the title and the
        // timer template to the talk variants.
        if(callStatus == CallStatus.WAIT) {
            viewState.callTitle.visibility = View.VISIBLE;
            viewState.callTitleText = R.string.take_a_call_from_commutator;
            viewState.masterWillNotReceiveYourPhone.visibility = View.VISIBLE;
            viewState.connectionTimer.visibility = View.VISIBLE;
            viewState.timerTemplate = R.string.call_connecting_timer_template;
            viewState.yourPhoneNumber.visibility = View.VISIBLE;
        } else if(callStatus == CallStatus.CONNECTING) {
            viewState.callTitle.visibility = View.VISIBLE;
            viewState.callTitleText = R.string.take_a_call_from_commutator;
            viewState.masterWillNotReceiveYourPhone.visibility = View.VISIBLE;
            viewState.connectionTimer.visibility = View.VISIBLE;
            viewState.timerTemplate = R.string.call_connecting_timer_template;
            viewState.yourPhoneNumber.visibility = View.VISIBLE;
        } else if(callStatus == CallStatus.CONNECTED) {
            viewState.callTitle.visibility = View.VISIBLE;
            viewState.callTitleText = R.string.we_have_connected_to_your_phone_from_communicator;
            viewState.masterWillNotReceiveYourPhone.visibility = View.VISIBLE;
            viewState.connectionTimer.visibility = View.VISIBLE;
            viewState.timerTemplate = R.string.call_talk_timer_template;
            viewState.yourPhoneNumber.visibility = View.VISIBLE;
        } else if(callStatus == CallStatus.REJECTED_BY_CUSTOMER){
            viewState.callTitle.visibility = View.VISIBLE;
            if (isFastCall) {
                viewState.callTitleText = R.string.we_have_connected_to_your_phone_from_communicator;
            } else {
                viewState.callTitleText = R.string.we_failed_to_connect_to_your_phone_from_communicator;
            }
            viewState.masterWillNotReceiveYourPhone.visibility = View.VISIBLE;
            viewState.callToMasterError.visibility = View.VISIBLE;
            if(isCallingBack) {
                viewState.errorMessage = R.string.callback_error_customer_phone_not_available_try_again_later;
            } else {
                viewState.errorMessage = R.string.call_error_rejected_on_your_device;
            }
            viewState.tryCallAgainBtn.visibility = View.VISIBLE;
            viewState.closeBtn.visibility = View.VISIBLE;
            viewState.yourPhoneNumber.visibility = View.VISIBLE;
        } else if(callStatus == CallStatus.REJECTED_BY_MASTER) {
            viewState.callTitle.visibility = View.VISIBLE;
            if (isFastCall) {
                viewState.callTitleText = R.string.we_failed_to_connect_to_your_phone_from_communicator;
            } else {
                viewState.callTitleText = R.string.we_have_connected_to_your_phone_from_communicator;
            }
            viewState.masterWillNotReceiveYourPhone.visibility = View.VISIBLE;
            viewState.callToMasterError.visibility = View.VISIBLE;
            if(isCallingBack) {
                viewState.errorMessage = R.string.callback_error_failed_to_connect_to_your_phone_number__check_availability;
            } else {
                viewState.errorMessage = R.string.call_error_master_phone_not_available_try_again_later;
            }
            viewState.tryCallAgainBtn.visibility = View.VISIBLE;
            viewState.closeBtn.visibility = View.VISIBLE;
            viewState.yourPhoneNumber.visibility = View.VISIBLE;
        } else if(callStatus == CallStatus.FAILED_TO_CONNECT_TO_CUSTOMER){
            viewState.callTitle.visibility = View.VISIBLE;
            if (isFastCall) {
                viewState.callTitleText = R.string.we_have_connected_to_your_phone_from_communicator;
            } else {
                viewState.callTitleText = R.string.we_failed_to_connect_to_your_phone_from_communicator;
            }
            viewState.masterWillNotReceiveYourPhone.visibility = View.VISIBLE;
            viewState.callToMasterError.visibility = View.VISIBLE;
            if(isCallingBack) {
                viewState.errorMessage = R.string.callback_error_customer_phone_not_available_try_again_later;
            } else {
                viewState.errorMessage = R.string.call_error_failed_to_connect_to_your_phone_number__check_availability;
            }
            viewState.tryCallAgainBtn.visibility = View.VISIBLE;
            viewState.closeBtn.visibility = View.VISIBLE;
            viewState.yourPhoneNumber.visibility = View.VISIBLE;
        } else if(callStatus == CallStatus.FAILED_TO_CONNECT_TO_MASTER) {
            viewState.callTitle.visibility = View.VISIBLE;
            // Here isCallingBack also selects the failed title, unlike REJECTED_BY_MASTER, where
            // only isFastCall does. For example, isFastCall=false with isCallingBack=true gives
            // the failed title here but the connected title there; the error texts of the two
            // branches match.
            if (isFastCall || isCallingBack) {
                viewState.callTitleText = R.string.we_failed_to_connect_to_your_phone_from_communicator;
            } else {
                viewState.callTitleText = R.string.we_have_connected_to_your_phone_from_communicator;
            }
            viewState.masterWillNotReceiveYourPhone.visibility = View.VISIBLE;
            viewState.callToMasterError.visibility = View.VISIBLE;
            if(isCallingBack) {
                viewState.errorMessage = R.string.callback_error_failed_to_connect_to_your_phone_number__check_availability;
            } else {
                viewState.errorMessage = R.string.call_error_master_phone_not_available_try_again_later;
            }
            viewState.tryCallAgainBtn.visibility = View.VISIBLE;
            viewState.closeBtn.visibility = View.VISIBLE;
            viewState.yourPhoneNumber.visibility = View.VISIBLE;
        } else if(callStatus == CallStatus.FAILED_SERVER_TELEPHONY) {
            viewState.pressCallAndWaitForIncomingCall.visibility = View.VISIBLE;
            viewState.callToMasterError.visibility = View.VISIBLE;
            if(pollStatus == PollStatus.GETTING_FAILED) {
                viewState.errorMessage = R.string.call_error_failed_to_update_call_status;
            } else {
                viewState.errorMessage = R.string.call_error_failed_to_call;
            }
            viewState.tryCallAgainBtn.visibility = View.VISIBLE;
            viewState.closeBtn.visibility = View.VISIBLE;
            viewState.yourPhoneNumber.visibility = View.VISIBLE;
        } else if(callStatus == CallStatus.NOT_ENOUGH_MONEY) {
            viewState.callToMasterError.visibility = View.VISIBLE;
            viewState.closeBtn.visibility = View.VISIBLE;
            viewState.yourPhoneNumber.visibility = View.VISIBLE;
        } else if(callStatus == CallStatus.COMPLETED) {
            viewState.callTitle.visibility = View.VISIBLE;
            viewState.callTitleText = R.string.we_have_connected_to_your_phone_from_communicator;
            viewState.masterWillNotReceiveYourPhone.visibility = View.VISIBLE;
            viewState.callToMasterSuccess.visibility = View.VISIBLE;
            viewState.successMessage = R.string.thank_you_for_call;
            viewState.closeBtn.visibility = View.VISIBLE;
        }
        // Any callStatus not matched above falls through and returns the model with every view
        // hidden.
        return viewState;
    }
}
