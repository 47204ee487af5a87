/*
 * Static string helpers: case conversion, Base64 and URL encoding, duration formatting, phone
 * cleanup, number parsing that yields null or a default instead of throwing, and trimming and
 * blank checks. Several methods share the private isSpaceLike test, which counts only space,
 * newline, carriage return and tab, so a non-breaking space is neither trimmed nor treated as
 * blank. The class holds no mutable state; each method works only on its arguments and the
 * constants.
 */
package ru.torvovio.app.utils;

import android.util.Base64;
import android.widget.EditText;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Locale;

public class StringUtils {

    /**
     * Replacement char used by makeSpacesNonBreaking; text layout does not break a line at it.
     */
    public static final char NON_BREAKING_SPACE = '\u00A0';

    /**
     * Millisecond units for the duration formatters, so MILLIS_PER_HOUR is 3600000 and
     * MILLIS_PER_DAY 86400000.
     */
    private static final long MILLIS_PER_SECOND = 1000L;
    private static final long MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
    private static final long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
    private static final long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;

    /**
     * Lowercases the whole builder, uppercases its first char and writes the result back in place,
     * so "jOHN" becomes "John"; an empty builder stays empty. Unlike the String overload, the rest
     * of the text is lowercased too.
     */
    public static void capitalizeFirstLetter(StringBuilder str) {
        // переводим первую букву в заглавную
        final StringBuilder builder = new StringBuilder(str.toString()
                .toLowerCase());
        if (builder.length() >= 1) builder.setCharAt(0, Character
                .toUpperCase(builder.charAt(0)));
        str.replace(0, str.length(), builder.toString());
    }

    /**
     * Title-cases each word: a char is uppercased when it is first or follows a space-like char
     * and lowercased otherwise, so "ivan PETROV" gives "Ivan Petrov". A hyphen does not start a
     * word: "anna-maria" gives "Anna-maria".
     */
    public static String capitalizeNames(final CharSequence fullName) {
        final int size = fullName.length();
        final char[] result = new char[size];
        for (int i = 0; i < size; i++) {
            // Reading the output array here gives the same answer as reading the input, because
            // case conversion leaves space-like chars unchanged.
            final char prev = i == 0 ? ' ' : result[i - 1];
            final boolean previousCharIsSpace = isSpaceLike(prev);
            if (previousCharIsSpace) {
                result[i] = Character.toUpperCase(fullName.charAt(i));
            } else {
                result[i] = Character.toLowerCase(fullName.charAt(i));
            }
        }
        return new String(result);
    }

    /**
     * values задаются парами ключ-значение; возвращает значение первой пары, ключ которой равен o
     * <p/>
     * если ни один ключ не совпал - вернет последний элемент values
     */
    @SuppressWarnings("unchecked")
    public static <T> T decode(Object o, Object... values) {
        // Walks only complete pairs; with an odd count the extra last element acts as the default,
        // e.g. decode(3, 1, "a", 2, "b", "z") gives "z". With an even count the fallback is the
        // last pair's value. o must be non-null because equals is called on it.
        for (int i = 0; i < values.length / 2; i++) {
            Object value = values[i * 2];
            Object decoded = values[i * 2 + 1];
            if (o.equals(value)) return (T) decoded;
        }
        return (T) values[values.length - 1];
    }

    /**
     * The Base64 text is taken as UTF-8 bytes, and the decoded bytes are read back as UTF-8.
     */
    public static String decodeBase64(String str) {
        Charset utf8 = Charset.forName("UTF-8");
        byte[] output = Base64.decode(str.getBytes(utf8), Base64.DEFAULT);
        return new String(output, utf8);
    }

    /**
     * возвращает первый из аргументов, который не null
     */
    public static <T> T firstNotNull(T... values) {
        for (T value : values)
            if (value != null) return value;
        // An empty argument list also ends here and yields null.
        return null;
    }

    /**
     * Splits millis into whole hours, minutes and seconds, dropping leftover millis; hours do not
     * wrap at 24, so 3725000 ms gives "1:02:05" and 90000000 ms gives "25:00:00".
     */
    public static String formatDurationHHmmSS(long millis) {
        long hours = millis / MILLIS_PER_HOUR;
        long minutesOffset = millis - hours * MILLIS_PER_HOUR;
        long minutes = minutesOffset / MILLIS_PER_MINUTE;
        long secondsOffset = minutesOffset - minutes * MILLIS_PER_MINUTE;
        long seconds = secondsOffset / MILLIS_PER_SECOND;
        return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
    }

    public static String formatDuration_mmSS(long millis) {
        // 125000 ms gives "2:05", and 3700000 ms gives "61:40", since minutes are not capped at
        // 60.
        long minutes = millis / MILLIS_PER_MINUTE;
        long secondsOffset = millis - minutes * MILLIS_PER_MINUTE;
        long seconds = secondsOffset / MILLIS_PER_SECOND;
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * убирает все символы из номера телефона, кроме цифр
     */
    public static String formatPhoneForApi(String phone) {
        // Each non-digit found removes all its occurrences from the copy, so "+7 (912) 345" gives
        // "7912345"; only ASCII 0 to 9 are kept.
        String apiFormat = phone;
        for (int i = 0; i < phone.length(); i++) {
            char phoneChar = phone.charAt(i);
            boolean numberIsDigit = phoneChar >= '0' && phoneChar <= '9';
            if (!numberIsDigit) apiFormat = apiFormat.replace(String.valueOf(phoneChar), "");
        }
        return apiFormat;
    }

    public static String getTextFromView(EditText editText) {
        // String.trim drops leading and trailing chars up to U+0020, a wider set than isSpaceLike.
        return editText.getText().toString().trim();
    }

    /**
     * An empty sequence is blank; only the four space-like chars count as blank.
     */
    public static boolean isBlank(final CharSequence cs) {
        for (int i = 0; i < cs.length(); i++) {
            if (!isSpaceLike(cs.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isEmailValid(String emailAddress) {
        //email должен содержать точку и собаку и быть не короче 6 символов
        return emailAddress.length() >= 6 && emailAddress.contains("@") && emailAddress.contains(".");
    }

    public static boolean isEmptyOrNull(CharSequence text) {
        // The literal text "null" counts as empty, matched exactly: "NULL" or " null" do not, and
        // whitespace alone is not empty.
        return text == null || text.length() == 0 || "null".contentEquals(text);
    }

    public static boolean isEmptyString(@Nullable String text) {
        // Unlike isEmptyOrNull, trims first, so "  " and " null " both count as empty.
        return text == null
                || text.trim().equals("null")
                || text.trim().length() <= 0;
    }

    @Nullable
    public static String makeMessageSnippetAsOnServer(@Nullable String text){
        if (text==null){
            return null;
        }
        // Texts of up to 69 chars come back unchanged; longer ones are cut to their first 70 chars
        // plus "...", so a 70-char text becomes 73 chars.
        if (text.length()<70){
            return text;
        } else
            return text.substring(0,70)+"...";
    }

    public static String makeSpacesNonBreaking(String str) {
        // Only the ASCII space is replaced; tabs and newlines stay.
        return str.replace(' ', NON_BREAKING_SPACE);
    }

    /**
     * парсит Double из строки, аналогично {@link #parseIntegerOrNull(String)}
     */
    public static Double parseDoubleOrNull(String string) {
        Double doubleValue = null;
        // Checked up front because Double.valueOf throws NullPointerException, not
        // NumberFormatException, on null.
        if (string == null) return null;
        try {
            // Accepts forms such as "1e3" and "NaN" and ignores surrounding whitespace.
            doubleValue = Double.valueOf(string);
        } catch (NumberFormatException e) {
            // не число - остается null
        }
        return doubleValue;
    }

    /**
     * пытается получить из строки целочисленное значение. если не выходит - возвращает значение по умолчанию
     */
    public static Integer parseIntegerOrDefault(String string, Integer defaultValue) {
        Integer intValue = defaultValue;
        try {
            // Integer.valueOf rejects null, surrounding spaces and decimals such as "5.0" with
            // NumberFormatException, so each of these yields the default.
            intValue = Integer.valueOf(string);
        } catch (NumberFormatException e) {
            // не число - остается значение по умолчанию
        }
        return intValue;
    }

    /**
     * пытается получить из строки целочисленное значение. если не выходит - возвращает null
     */
    public static Integer parseIntegerOrNull(String string) {
        return parseIntegerOrDefault(string, null);
    }

    /**
     * парсит Long из строки, аналогично {@link #parseIntegerOrNull(String)}
     */
    public static Long parseLongOrNull(String string) {
        Long longValue = null;
        // Long.valueOf also throws NumberFormatException on null, so no separate null check is
        // needed here.
        try {
            longValue = Long.valueOf(string);
        } catch (NumberFormatException e) {
            // не число - остается null
        }
        return longValue;
    }

    public static final boolean passwordsEqual(CharSequence pass1, CharSequence pass2) {
        // Both arguments must be non-null since toString is called on them; equal contents give
        // true.
        return Utils.equal(pass1.toString(), pass2.toString());
    }

    public static String removeBrTags(String string) {
        // Only these two spellings become newlines; a bare "<br>" is left in place.
        return string.replace("<br/>", "\n")
                .replace("<br />", "\n");
    }

    public static String substringBetween(String string, String start, String end) {
        // start is the first occurrence in the whole string, and end the first one after start.
        // If either is missing, a RuntimeException is thrown.
        int startIndex = string.indexOf(start);
        // The search for end begins after the whole start match, so the two cannot overlap;
        // ("a[b]c", "[", "]") gives "b".
        int endIndex = string.indexOf(end, startIndex + start.length());
        if (startIndex != -1 && endIndex != -1) return string.substring(startIndex + start.length(), endIndex);
        throw new RuntimeException("substringBetween not found");
    }

    public static String trimSpaceLike(final CharSequence cs) {
        final String str = cs.toString();

        // While state is 0, start moves past leading space-like chars; at the first other char
        // state becomes 1 and end moves back over trailing ones.
        int start = 0, end = str.length() - 1;
        int state = 0;
        while (start <= end) {
            final char ch = state == 0 ? str.charAt(start) : str.charAt(end);
            final boolean trimmed = isSpaceLike(ch);
            if (state == 0) {
                if (trimmed) start++;
                else state++;
            } else {
                if (trimmed) end--;
                else break;
            }
        }
        // If every char is space-like, start ends at length and end at length - 1, so the result
        // is empty; "\t ab \n" gives "ab".
        return str.substring(start, end + 1);
    }

    public static String urlEncode(String string) {
        try {
            // Form encoding, so a space becomes "+" rather than "%20"; UTF-8 is a charset every
            // Java platform must support.
            return URLEncoder.encode(string, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("error while urlEncoding", e);
        }
    }

    /**
     * Title-cases only the first code point and keeps the rest unchanged, so "ivan IVANOV" becomes
     * "Ivan IVANOV". Null, empty or already title-cased input comes back as the same instance.
     */
    public static String capitalizeFirstLetter(final String original) {
        if (original == null || original.length() == 0) {
            return original;
        }
        final int length = original.length();
        final int firstCodePoint = original.codePointAt(0);
        final int newCodePoint = Character.toTitleCase(firstCodePoint);
        if (firstCodePoint == newCodePoint) {
            return original;
        }

        // Sized in chars, which is never fewer than the code points, so the copy cannot overflow;
        // outOffset holds the real count.
        final int newCodePoints[] = new int[length];
        int outOffset = 0;
        newCodePoints[outOffset++] = newCodePoint;
        // Steps by code point so a surrogate pair is copied as one unit.
        for (int inOffset = Character.charCount(firstCodePoint); inOffset < length; ) {
            final int codepoint = original.codePointAt(inOffset);
            newCodePoints[outOffset++] = codepoint;
            inOffset += Character.charCount(codepoint);
        }
        return new String(newCodePoints, 0, outOffset);
    }

    private static boolean isSpaceLike(final char ch) {
        return ch == ' ' || ch == '\n' || ch == '\r' || ch == '\t';
    }
}
