/*
 * Every public check delegates to one of two private rules. Person names must be Cyrillic with
 * spaces or dashes and at most 50 characters. Company names need only non-blank text of up to 255
 * characters. The patronymic is the only field that may be left blank.
 */
package ru.torvovio.app.utils;

import android.text.TextUtils;

/**
 * Rules for the names users type: people's names in Cyrillic (spaces and dashes allowed), company
 * names in Cyrillic or Latin letters with digits and punctuation.
 */
public final class NameValidationUtils {

    private static final int MAX_NAME_LENGTH = 50;
    private static final int MAX_COMPANY_NAME_LENGTH = 255;

    private NameValidationUtils() {
    }

    private static boolean isPersonName(CharSequence name, boolean required) {
        // A null, empty or whitespace-only name counts as absent and is valid only when not
        // required.
        if (TextUtils.isEmpty(name) || TextUtils.getTrimmedLength(name) == 0) {
            return !required;
        }
        // The length limit counts the untrimmed text while the character check runs on the trimmed
        // text, so surrounding spaces count toward the 50.
        return name.length() <= MAX_NAME_LENGTH && ValidationUtils.isCyrillicSpaceOrDash(name.toString().trim());
    }

    private static boolean isCompanyName(CharSequence name) {
        return !TextUtils.isEmpty(name) && TextUtils.getTrimmedLength(name) > 0
                && name.length() <= MAX_COMPANY_NAME_LENGTH;
    }

    public static boolean isExtraContactNameValid(CharSequence name) {
        return isPersonName(name, true);
    }

    public static boolean isCustomerNameValid(CharSequence name) {
        return isPersonName(name, true);
    }

    public static boolean isMasterFirstNameValid(CharSequence name) {
        return isPersonName(name, true);
    }

    public static boolean isMasterLastNameValid(CharSequence name) {
        return isPersonName(name, true);
    }

    public static boolean isMasterPatronymicValid(CharSequence name) {
        return isPersonName(name, false);
    }

    public static boolean isCompanyLegalNameValid(CharSequence name) {
        return isCompanyName(name);
    }

    public static boolean isCompanyFullNameValid(CharSequence name) {
        return isCompanyName(name);
    }
}
