/*
 * Turns HTML-like markup into plain text through a fixed sequence of literal and regex
 * replacements.
 */
package ru.torvovio.app.utils;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

/**
 * удаляет разметочные теги с текста
 * например "<strong>текст</strong>" преобразует в "текст"
 */
public class Textifator {

    private final static String EMPTY = "";

    private static final Pattern TRIMMED_TAGS_PATTERN = Pattern.compile("<[^>]+(>|$)", Pattern.CASE_INSENSITIVE);
    private final static Pattern A_HREF_PATTERN = Pattern.compile("<a href=.*?>(.*?)</a>", Pattern.CASE_INSENSITIVE);

    public static String textify(@Nullable String text){
        if (StringUtils.isEmptyOrNull(text)){
            return text;
        }
        // Order matters: "<br>" becomes a newline before tag stripping would delete it, links keep
        // their inner text, then any other tag goes, including one left unclosed at the end.
        // Entities are decoded last so a decoded "<" is not stripped as a tag.
        String returnString = text.replace("<br>","\n");
        returnString = A_HREF_PATTERN.matcher(returnString).replaceAll("$1");
        returnString = TRIMMED_TAGS_PATTERN.matcher(returnString).replaceAll(EMPTY).trim();
        return returnString.replace("&gt;",">")
                           .replace("&lt;","<");
    }

    /**
     * то же, что textify, но дополнительно убирает переводы строк
     */
    public static String textifyAndRemoveBreaks(String text){
        String returnString = textify(text);
        return returnString == null ? null : returnString.replace("\n","");
    }
}
