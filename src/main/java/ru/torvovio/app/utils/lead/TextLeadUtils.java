package ru.torvovio.app.utils.lead;

import androidx.annotation.NonNull;

import java.util.regex.Pattern;

import ru.torvovio.app.utils.ValidationUtils;

public class TextLeadUtils {
    // Паттерн для поиска возможного URL
    private final static Pattern URL_PATTERN = Pattern.compile("(?::\\/\\/|\\S+\\.)\\S+\\.[a-z][a-z0-9-]|\\S+\\.(?:ru|com|net|рф)");

    // Паттерн для определения возможного присутствия адреса сайта
    private final static Pattern REM_PATTERN = Pattern.compile("((^|\\W)repairsite\\.example|^гр\\.рф)$");

    /**
     * @param text текст заявки
     * @return true, если в заявке встречаются номера телефонов, e-mail адреса или ссылки в любом формате
     */
    public static boolean hasContactsInfo(@NonNull String text) {
        // Checks stop at the first match; only the boolean is used, so their order affects cost
        // only, not the result.
        return ValidationUtils.EMAIL_PATTERN.matcher(text).find()  // проверяем текст на наличие email
                || ValidationUtils.PHONE_PATTERN.matcher(text).find() // проверяем текст на наличие телефона
                || URL_PATTERN.matcher(text).find() // проверяем URL
                || REM_PATTERN.matcher(text).find(); // проверяем на наличие адреса сайта
    }
}
