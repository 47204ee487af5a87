/*
 * Holds one region parsed from a JSON object, with two hierarchies side by side: level/parentId
 * and realLevel/realParentId. The level-based pair can be overwritten after parsing through
 * setLevel. compareTo orders special regions before the rest, then by name.
 */
package ru.torvovio.app.regions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class RegionItem implements Comparable<RegionItem> {

    public static final int LEVEL_ANY = 99;
    public static final int LEVEL_OKRUG = 0;
    public static final int LEVEL_OBLAST = 1;
    public static final int LEVEL_GOROD = 2;

    /**
     * getLong and getString throw JSONException when id or name is missing. Every other field is
     * optional.
     */
    static public RegionItem from(JSONObject region) throws JSONException {
        RegionItem item = new RegionItem();
        item.id = region.getLong("id");
        item.name = region.getString("name");
        if (region.has("gen")) {
            item.genitiveName = region.getString("gen");
        }
        // mptt_level wins when present, so {"mptt_level":2,"level":1} yields level 2. With neither
        // key, the level falls back to LEVEL_OKRUG.
        if (region.has("mptt_level")) {
            item.level = region.optInt("mptt_level", LEVEL_OKRUG);
        } else {
            item.level = region.optInt("level", LEVEL_OKRUG);
        }
        item.special = region.optBoolean("special", false);
        item.realLevel = region.optInt("real_level", LEVEL_OKRUG);
        // A missing parent becomes Long.MIN_VALUE, which callers then see as a key for top-level
        // items.
        item.parentId = region.optLong("parent_id", Long.MIN_VALUE);
        item.realParentId = region.optLong("real_parent_id", Long.MIN_VALUE);
        return item;
    }

    private long id;
    private String name;
    private String genitiveName = null;
    private int level;
    private long parentId;
    private boolean special;

    private long realParentId;
    private int realLevel;

    @Nullable
    public String getGenitiveName() {
        return genitiveName;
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

    /**
     * Returns the int field widened to long.
     */
    public long getRealLevel() {
        return realLevel;
    }

    public long getRealParentId() {
        return realParentId;
    }

    public boolean isSpecial() {
        return special;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return "RegionItem{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", genitiveName='" + genitiveName + '\'' +
                ", level=" + level +
                ", parentId=" + parentId +
                ", realParentId=" + realParentId +
                ", realLevel=" + realLevel +
                '}';
    }

    @Override
    public int compareTo(@NonNull RegionItem o) {
        // Arguments are swapped so that true sorts first: for a special o and a non-special this,
        // Boolean.compare(true, false) is 1, placing this after o.
        int specialCmp = Boolean.compare(o.isSpecial(), isSpecial());
        if (specialCmp != 0) {
            return specialCmp;
        }
        return name.compareTo(o.getName());
    }
}
