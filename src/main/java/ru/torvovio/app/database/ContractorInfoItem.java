/*
 * Holds a pair of coordinates kept as strings from a JSON object; both longitude and latitude are
 * required, so a missing key makes from throw JSONException.
 */
package ru.torvovio.app.database;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ContractorInfoItem
{
    private String longitude;
    private String latitude;

    public static ContractorInfoItem from(JSONObject obj) throws JSONException
    {
        ContractorInfoItem c = new ContractorInfoItem();
        c.longitude = obj.getString("longitude");
        c.latitude = obj.getString("latitude");
        return c;
    }

    public String getLatitude()
    {
        return latitude;
    }

    public String getLongitude()
    {
        return longitude;
    }
}
