/*
 * Reads pending profile values from a JSON object whose keys all end in "_new". Each value goes
 * through JSONObjectExt.optString into its own field, and getters read them back.
 */
package ru.torvovio.app.database;

import org.json.JSONObject;

import ru.torvovio.app.utils.JSONObjectExt;

public class UnmoderatedValues {
    private String descriptionNew;
    private String firstNameNew;
    private String lastNameNew;
    private String patronymicNew;
    private String fullNameNew;
    private String legalNameNew;
    private String pictureNew;

    public static UnmoderatedValues from(JSONObject jObj) {
        // A null input gives null, not an empty object, so callers must check the result before
        // using its getters.
        if(jObj == null) return null;

        UnmoderatedValues out = new UnmoderatedValues();

        // All seven keys use the same helper, so a missing key is handled the same way for each
        // field.
        out.descriptionNew = JSONObjectExt.optString(jObj, "description_new");
        out.firstNameNew = JSONObjectExt.optString(jObj, "first_name_new");
        out.lastNameNew = JSONObjectExt.optString(jObj, "last_name_new");
        out.patronymicNew = JSONObjectExt.optString(jObj, "patronymic_new");
        out.fullNameNew = JSONObjectExt.optString(jObj, "full_name_new");
        out.legalNameNew = JSONObjectExt.optString(jObj, "legal_name_new");
        out.pictureNew = JSONObjectExt.optString(jObj, "picture_new");

        return out;
    }

    public String getDescriptionNew() {
        return descriptionNew;
    }

    public String getFirstNameNew() {
        return firstNameNew;
    }

    public String getFullNameNew() {
        return fullNameNew;
    }

    public String getLastNameNew() {
        return lastNameNew;
    }

    public String getLegalNameNew() {
        return legalNameNew;
    }

    public String getPatronymicNew() {
        return patronymicNew;
    }
}
