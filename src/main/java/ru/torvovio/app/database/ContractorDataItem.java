/*
 * Holds a contractor's id, name, picture and document confirmation flag, filled either by from out
 * of a JSONObject or by Gson through the annotated fields. from requires id and full_name and
 * throws JSONException without them, but lets picture default to an empty string and the flag to
 * false.
 */
package ru.torvovio.app.database;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractorDataItem implements Serializable {
    @SerializedName("id")
    private long id;

    @SerializedName("full_name")
    private String fullName;

    private String picture;

    private boolean isDocumentsConfirmed;

    public static ContractorDataItem from(JSONObject obj) throws JSONException {
        ContractorDataItem cd = new ContractorDataItem();
        cd.id = obj.getLong("id");
        // optString gives an empty string rather than null when picture is missing.
        cd.picture = obj.optString("picture");
        cd.fullName = obj.getString("full_name");
        cd.isDocumentsConfirmed = obj.optBoolean("is_documents_confirmed");
        return cd;
    }

    public String getFullName() {
        return fullName;
    }

    public long getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }

    public boolean isDocumentsConfirmed() {
        return isDocumentsConfirmed;
    }
}
