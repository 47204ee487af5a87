/*
 * Room type converters that store a Date as its epoch-millisecond Long and rebuild the Date from
 * it, passing null through in both directions.
 */
package ru.torvovio.app.room.converters;

import androidx.room.TypeConverter;

import java.util.Date;

public final class DateConverter
{
    @TypeConverter
    public static Long dateToTimestamp(final Date value)
    {
        return value == null? null: value.getTime();
    }

    @TypeConverter
    public static Date fromTimestamp(final Long value)
    {
        return value == null? null: new Date(value);
    }
}
