package ru.torvovio.app.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a plain chat text into the markup the message views show through HtmlCompat: the text is
 * escaped, line breaks become <br>, the parts the server censored ([censure:…] markers) are
 * greyed out without their markers and phone numbers become tel: links. The inverse of Textifator.
 */
public final class Tagifator {

    private static final Pattern CENSURE_PATTERN = Pattern.compile("\\[censure:([^\\]]*)\\]");
    private static final Pattern PHONE_PATTERN = Pattern.compile("(\\+7|8)[\\s(-]*\\d{3}[\\s)-]*\\d{3}[\\s-]*\\d{2}[\\s-]*\\d{2}");

    private Tagifator() {
    }

    public static String tagifyWithCensure(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
        return CENSURE_PATTERN.matcher(escaped).replaceAll("<font color=\"#9E9E9E\">$1</font>");
    }

    public static String tagifyPhoneNumber(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Matcher matcher = PHONE_PATTERN.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String digits = matcher.group().replaceAll("[^+\\d]", "");
            matcher.appendReplacement(sb, Matcher.quoteReplacement("<a href=\"tel:" + digits + "\">" + matcher.group() + "</a>"));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
