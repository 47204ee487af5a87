/*
 * Package-private interface through which registration steps report user actions to their host.
 * The actions are moving on, cancelling, requesting a PIN again, confirming phone or email codes,
 * and adding or removing a picture.
 */
package ru.torvovio.app.authentication.register;

import androidx.annotation.NonNull;

interface RegistrationCallback {

    void onProceedRegistrationClick(@NonNull RegisterInfo info);
    void onCancelRegistrationClick(@NonNull RegisterInfo info);

    void onRequestPinAgainClick(@NonNull RegisterInfo info);
    void onProceedInformationClick(@NonNull RegisterInfo info);

    void onRequestPhonePinAgainClick(@NonNull RegisterInfo info);
    void onRequestEmailPinAgainClick(@NonNull RegisterInfo info);
    /**
     * Unlike the other methods, the two confirm calls pass raw strings: a source, the typed code,
     * and the phone or email being confirmed.
     */
    void onConfirmPhoneClick(@NonNull String source, @NonNull String code, @NonNull String phone);
    void onConfirmEmailClick(@NonNull String source, @NonNull String code, @NonNull String email);

    void onResubmitCredentialsClick(@NonNull RegisterInfo info);
    void onConfirmContactClick(@NonNull RegisterInfo info);

    void onAddPictureClick(@NonNull RegisterInfo info);
    void onRemovePictureClick(@NonNull String path);
    void onProceedFinalRegistrationClick(@NonNull RegisterInfo info);
}
