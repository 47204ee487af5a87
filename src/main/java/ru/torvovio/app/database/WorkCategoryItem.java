/*
 * Room entity for the "work_categories" table, with id, title and is_empty columns. The nested
 * categories list is @Ignore, so it is filled only by from and never stored.
 */
package ru.torvovio.app.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Entity(tableName = "work_categories")
public class WorkCategoryItem {
    @PrimaryKey
    private long id = 0;
    @NonNull
    private String title = "";
    @Ignore
    private List<WorkCategoryItem> categories = new ArrayList<>();
    @ColumnInfo(name = "is_empty")
    private boolean isEmpty = true;

    /**
     * Builds a category tree recursively, one call per nested object. "id" and "title" are
     * required at every level. A missing "categories" key leaves an empty list, and a
     * JSONException from any child aborts the whole tree.
     */
    public static WorkCategoryItem from(JSONObject jObject) throws JSONException {
        WorkCategoryItem result = new WorkCategoryItem();
        result.categories = new ArrayList<>();
        result.setEmpty(false);
        result.setId(jObject.getLong("id"));
        result.setTitle(jObject.getString("title"));
        if (jObject.has("categories")) {
            JSONArray jCategories = jObject.getJSONArray("categories");
            for (int i = 0; i < jCategories.length(); i++) {
                result.categories.add(from(jCategories.getJSONObject(i)));
            }
        }
        return result;
    }

    public List<WorkCategoryItem> getCategories() {
        return categories;
    }

    public long getId() {
        return id;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        this.isEmpty = empty;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }
}
