/*
 * Room type converters that store a UserItemNew as a Gson JSON string and parse it back; a null
 * object becomes a null string, and a null or empty string becomes null.
 */
package ru.torvovio.app.room.converters;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import ru.torvovio.app.room.messaging.threads.UserItemNew;

public final class UserItemConverter
{
    @TypeConverter
    public static UserItemNew fromUserItem(final String value)
    {
        Gson gson = new Gson();
        // TextUtils.isEmpty treats null and "" alike, so neither reaches Gson.
        return TextUtils.isEmpty(value)? null: gson.fromJson(value, UserItemNew.class);
    }

    @TypeConverter
    public static String userItemToString(final UserItemNew value)
    {
        Gson gson = new Gson();
        return value == null? null: gson.toJson(value);
    }
}
