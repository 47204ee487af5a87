/*
 * Defines the two sides of the registration flow. RegisterView, implemented by RegisterActivity,
 * receives results such as progress, errors, the next step, finish and cancel. RegisterPresenter
 * receives the actions that the activity forwards from its step fragments, each carrying the
 * current RegisterInfo or a token.
 */
package ru.torvovio.app.authentication.register;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public interface RegisterContract {
    interface RegisterView {
        void confirmRegistration(@NonNull RegisterInfo registerInfo);

        void showProgress(@StringRes int idRes);

        void hideProgress();

        void showLongError(@StringRes int idRes);

        void showError(@StringRes int idRes);

        /**
         * Overload for message text that is already built, which the activity shows as a toast as
         * it is.
         */
        void showError(@NonNull String errorMessage);

        void showNextStep(@NonNull RegisterInfo registerInfo);

        void submitEmail();

        void submitPhone();

        void resubmitCredentials(@NonNull RegisterInfo registerInfo);

        void finishRegistration();

        void cancelRegistration();

        void wrongEmailVerificationCode();

        void wrongPhoneVerificationCode();

        void showRegistrationNotFinishedDialog();
    }

    interface RegisterPresenter {

        /**
         * Called by the activity only on a fresh create, and only when the saved registration has
         * a token.
         */
        void checkRegistrationStep(@NonNull String token);

        void proceedStep1(@NonNull RegisterInfo registerInfo);

        void proceedInformation(@NonNull RegisterInfo registerInfo);

        void addPicture(@NonNull RegisterInfo registerInfo);

        /**
         * contactType takes the ConfirmContactOperation email or phone constants, as the activity
         * passes them.
         */
        void resendCode(@NonNull String contactType, @NonNull RegisterInfo registerInfo);

        void confirmContact(@NonNull RegisterInfo registerInfo);

        void resubmitCredentials(@NonNull RegisterInfo registerInfo);

        void confirmEmail(@NonNull String token, @NonNull String email, @NonNull String code);

        void confirmPhone(@NonNull String token, @NonNull String phone, @NonNull String code);

        void proceedFinalStep(@NonNull RegisterInfo registerInfo);

        void cancelRegistration(@NonNull RegisterInfo registerInfo);

        void removePicture(@NonNull String token);

        void loadWorkCategories();

        void resendCodes(@NonNull RegisterInfo registerInfo);
    }
}
