/*
 * Realm object for a user, keyed by id. It is built from JSON by from, with plain getters and
 * setters around it.
 */
package ru.torvovio.app.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONException;
import org.json.JSONObject;

public class UserItem extends RealmObject {
    /**
     * Realm uses this id to match stored users, so two items with the same id refer to one record.
     */
    @PrimaryKey
    private long id;
    private long type;
    private String pictureUrl;
    private String name;

    private long contractorId;

    /**
     * id, type, name, the "details" object and its "picture_url" are all required and throw
     * JSONException if missing. "contractor_id" is optional and becomes 0 when absent.
     */
    public static UserItem from(JSONObject jObject) throws JSONException {
        UserItem out = new UserItem();
        out.setId(jObject.getLong("id"));
        out.setType(jObject.getLong("type"));
        out.setName(jObject.getString("name"));

        JSONObject jDetails = jObject.getJSONObject("details");
        out.setPictureUrl(jDetails.getString("picture_url"));

        // Written to the field directly rather than through setContractorId. The value is the
        // same.
        out.contractorId = jDetails.optLong("contractor_id");

        return out;
    }

    public long getContractorId() {
        return contractorId;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public long getType() {
        return type;
    }

    public void setContractorId(long contractorId) {
        this.contractorId = contractorId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setType(long type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // contractorId is not included in this text.
        return "UserItem{"
                + "id=" + id
                + ", type=" + type
                + ", pictureUrl='" + pictureUrl + '\''
                + ", name='" + name + '\''
                + '}';
    }
}
