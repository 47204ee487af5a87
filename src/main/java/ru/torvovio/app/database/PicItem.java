/*
 * Holds one picture record with an id and three picture strings. from reads all four keys with get
 * calls, so any missing key throws JSONException. The id is parsed but has no getter.
 */
package ru.torvovio.app.database;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PicItem implements Serializable {
    private long id;
    private String picture;
    private String pictureLarge;
    private String pictureSmall;

    public static PicItem from(JSONObject jsonPic) throws JSONException {
        PicItem data = new PicItem();

        data.id = jsonPic.getLong("id");
        data.picture = jsonPic.getString("picture");
        data.pictureLarge = jsonPic.getString("picture_large");
        data.pictureSmall = jsonPic.getString("picture_small");

        return data;
    }

    public String getPicture() {
        return picture;
    }

    public String getPictureLarge() {
        return pictureLarge;
    }

    public String getPictureSmall() {
        return pictureSmall;
    }
}
