/*
 * Holds a minimal, package-private region parsed from JSON for the builder tool. Unlike the app's
 * RegionItem, it requires mptt_level and keeps a single level/parent pair.
 */
package ru.torvovio.app.regions.builder;

import org.json.JSONException;
import org.json.JSONObject;

class RegionItem {

    public static final int LEVEL_OKRUG = 0;
    public static final int LEVEL_OBLAST = 1;
    public static final int LEVEL_GOROD = 2;

    static public RegionItem from(JSONObject region) throws JSONException {
        RegionItem item = new RegionItem();
        item.id = region.getLong("id");
        item.name = region.getString("name");
        // getInt throws JSONException when mptt_level is absent, so from fails for such objects.
        item.level = region.getInt("mptt_level");
        // A missing parent becomes Long.MIN_VALUE.
        item.parentId = region.optLong("parent_id", Long.MIN_VALUE);
        return item;
    }

    private long id;
    private String name;
    private int level;
    private long parentId;

    public RegionItem() {
    }

    public long getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public long getParentId() {
        return parentId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

}
