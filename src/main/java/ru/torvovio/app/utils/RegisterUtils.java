/*
 * Registration constants and small mappings: legal-form codes, links to the agreement, privacy and
 * map terms, a translation of start steps, and conversions between role and legal form.
 */
package ru.torvovio.app.utils;

import androidx.annotation.NonNull;

public final class RegisterUtils {
    public static final int REGISTRATION_FINISHED = 50;

    @SuppressWarnings("WeakerAccess")
    public static final String LEGAL_FORM_COMPANY = "company_ru";
    @SuppressWarnings("WeakerAccess")
    public static final String LEGAL_FORM_IP = "ip_ru";
    @SuppressWarnings("WeakerAccess")
    public static final String LEGAL_FORM_PRIVATE = "person_ru";

    @SuppressWarnings("WeakerAccess")
    public static final String TERMS_AND_CONDITIONS_URL =
            "https://www.service.example/dogovor/";

    public static final String PRIVACY_POLICY_URL =
            "https://www.service.example/pages/privacy-policy";

    public static final String YANDEX_MAPS_TERMS_OF_USE_URL = "https://yandex.ru/legal/maps_termsofuse/";

    /**
     * Переводит стартовый шаг для регистрации просьбодателя в шаги первого мастера.
     * @param startStepCustomer - стартовый шаг для регистрации просьбодателя
     * @return валидный для регистрации шаг мастера первого мастера.
     */
    public static int getValidRegistrationStep(int startStepCustomer) {
        // Start step 10 maps to 1, 15 maps to 2, and any other value maps to 3.
        if (startStepCustomer == 10) {
            return 1;
        } else if (startStepCustomer == 15) {
            return 2;
        } else {
            return 3;
        }
    }

    public static int getRole(int legalForm) {
        // Adds one: legal form 0 gives role 1, and 2 gives 3.
        return legalForm + 1;
    }

    public static @NonNull String getLegalForm(int role) {
        // Role 0 gives company_ru and 1 gives ip_ru; every other value, negatives included, gives
        // person_ru, so the result is never null.
        switch (role) {
            case 0:
                return LEGAL_FORM_COMPANY;
            case 1:
                return LEGAL_FORM_IP;
            default:
                return LEGAL_FORM_PRIVATE;
        }
    }

    private RegisterUtils() {}
}
