/*
 * Gson-mapped wrapper that holds the list read from the JSON "response" field, typed by the
 * caller's element type.
 */
package ru.torvovio.app.api.register.vk;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VkRequestResult<T> implements Serializable {

    @SerializedName("response")
    private List<T> response;

    public List<T> getResponse() {
        return response;
    }
}
