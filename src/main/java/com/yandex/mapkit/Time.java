/*
 * Holds a time value with its timezone offset and display text, and serializes all three through
 * the runtime Archive binding.
 */
package com.yandex.mapkit;

import androidx.annotation.NonNull;

import com.yandex.runtime.bindings.Archive;
import com.yandex.runtime.bindings.Serializable;

/**
 * Класс для хранения информации о времени.
 */
public class Time
    implements Serializable
{
    public Time(long value, int tzOffset, @NonNull String text) {
        // Only text is checked; value and tzOffset are primitives, so any number is accepted.
        if (text == null) {
            throw new IllegalArgumentException("Required field \"text\" cannot be null");
        }
        this.value = value;
        this.tzOffset = tzOffset;
        this.text = text;
    }

    /**
     * Отображаемый текст времени.
     */
    @NonNull 
    public String getText() {
        return text;
    }

    /**
     * Смещение часового пояса, в котором отображается время.
     */
    public int getTzOffset() {
        return tzOffset;
    }

    /**
     * Значение времени.
     */
    public long getValue() {
        return value;
    }

    @Override
    public void serialize(Archive archive) {
        // Each field takes back what the archive returns, in the fixed order value, tzOffset,
        // text, which sets the stored layout.
        value = archive.add(value);
        tzOffset = archive.add(tzOffset);
        text = archive.add(text, false);
    }

    public Time() {
    }

    public long value;
    public int tzOffset;
    public String text;
}
