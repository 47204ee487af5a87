/*
 * A serializable tree of work regions. Each node carries an id, an mptt level, a name and its
 * children, and can be built directly or recursively from JSON.
 */
package ru.torvovio.app.database;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkRegionItem implements Serializable {
    private long id;
    private int mpttLevel;
    private String name;
    /**
     * Null, not empty, when the JSON has no "children" array. An empty array gives an empty list.
     */
    private List<WorkRegionItem> children;

    public WorkRegionItem(long id, int mpttLevel, String name, List<WorkRegionItem> children) {
        this.id = id;
        this.mpttLevel = mpttLevel;
        this.name = name;
        this.children = children;
    }

    private WorkRegionItem() {
    }

    /**
     * Missing "id" and "mptt_level" become 0, and a missing "name" becomes "". Nodes are built
     * depth-first through from.
     */
    public static WorkRegionItem from(JSONObject jObject) throws JSONException {
        WorkRegionItem result = new WorkRegionItem();
        result.id = jObject.optLong("id");
        result.mpttLevel = jObject.optInt("mptt_level");
        result.name = jObject.optString("name");
        // optJSONArray gives null both for a missing key and for a value that is not an array, so
        // both cases leave children null.
        JSONArray jChildren = jObject.optJSONArray("children");
        if (jChildren != null) {
            result.children = new ArrayList<>(jChildren.length());
            for (int i = 0; i < jChildren.length(); i++) {
                result.children.add(from(jChildren.getJSONObject(i)));
            }
        }
        return result;
    }

    public List<WorkRegionItem> getChildren() {
        return children;
    }

    public long getId() {
        return id;
    }

    public int getMpttLevel() {
        return mpttLevel;
    }

    public String getName() {
        return name;
    }
}
