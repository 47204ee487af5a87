/*
 * Indexes regions by id and groups them by parentId. The maps are filled by updateFrom, and the
 * listing and lookup methods read them. Names in specialRegions get their level forced to
 * LEVEL_OBLAST before storage, so every later query treats them as oblasts. Both maps use
 * insertion order, so listings follow the order in which the JSON arrays were fed in.
 */
package ru.torvovio.app.regions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import ru.torvovio.app.utils.CollectionUtils;

@Deprecated
public class RegionsDirectory {

    /**
     * Keyed by parent id. Items with no parent_id collect under Long.MIN_VALUE.
     */
    private Map<Long, List<RegionItem>> regionIdToChilds = new LinkedHashMap<>(500);

    private Map<Long, RegionItem> regions = new LinkedHashMap<>(500);

    public List<String> specialRegions = CollectionUtils.listOf(new String[]{"Москва", "Санкт-Петербург", "Севастополь"});

    static private int compareRegionsByName(RegionItem o1, RegionItem o2) {
        return o1.getName().compareTo(o2.getName());
    }

    static public int compareByName(RegionItem o1, RegionItem o2) {
        return compareRegionsByName(o1, o2);
    }

    public RegionsDirectory () {
    }

    /**
     * Levels below LEVEL_GOROD give null. Otherwise the method climbs parent links until the first
     * ancestor at level LEVEL_OBLAST or lower. For a level-3 item whose parent is level 2 and
     * whose grandparent is level 1, it returns the grandparent.
     */
    public RegionItem getOblastForRegion(RegionItem region) {
        if (region.getLevel() < RegionItem.LEVEL_GOROD) {
            return null;
        } else {
            while (true) {
                RegionItem parentRegion = regions.get(region.getParentId());
                if (parentRegion.getLevel() <= RegionItem.LEVEL_OBLAST) {
                    return parentRegion;
                }
                region = parentRegion;
            }
        }
    }

    public RegionItem getRegionById(long id) {
        return regions.get(id);
    }

    /**
     * Concatenates levels 1, 2 and 3 in that order. Level-0 items are left out.
     */
    public List<RegionItem> list() {
        List<RegionItem> regions = new ArrayList<>();
        regions.addAll(listLevel(1));
        regions.addAll(listLevel(2));
        regions.addAll(listLevel(3));
        return regions;
    }

    public List<RegionItem> listChildRegions(RegionItem region) {
        // Returns null when no item names this region as its parent.
        return regionIdToChilds.get(region.getId());
    }

    public List<RegionItem> listGorods() {
        List<RegionItem> regions = new ArrayList<>();
        for (RegionItem region : this.regions.values()) {
            if (region.getLevel() == RegionItem.LEVEL_GOROD) {
                regions.add(region);
            }
        }
        // Sorts by name only, without the special-first rule from RegionItem.compareTo.
        Collections.sort(regions, RegionsDirectory::compareRegionsByName);
        return regions;
    }

    public List<RegionItem> listLevel(int level) {
        List<RegionItem> regions = new ArrayList<>();
        for (RegionItem item : this.regions.values()) {
            if (item.getLevel() == level) {
                regions.add(item);
            }
        }
        return regions;
    }

    public List<RegionItem> listLevel1() {
        List<RegionItem> regions = new ArrayList<>();
        for (RegionItem item : this.regions.values()) {
            if (item.getLevel() == RegionItem.LEVEL_OBLAST) {
                regions.add(item);
            }
        }
        return regions;
    }

    public void updateFrom(JSONArray responseArray) throws JSONException {
        for (int i = 0; i < responseArray.length(); i++) {
            RegionItem regionItem = RegionItem.from(responseArray.getJSONObject(i));

            // The override comes before storage, so listLevel, listLevel1 and getOblastForRegion
            // all see the forced level.
            if (specialRegions.contains(regionItem.getName())) {
                regionItem.setLevel(RegionItem.LEVEL_OBLAST);
            }

            regions.put(regionItem.getId(), regionItem);

            // Children are grouped by the parent id from the JSON, and a child list is created on
            // first use.
            List<RegionItem> regionChilds = regionIdToChilds.get(regionItem.getParentId());
            if (regionChilds == null) {
                regionChilds = new ArrayList<>();
                regionIdToChilds.put(regionItem.getParentId(), regionChilds);
            }
            regionChilds.add(regionItem);
        }
    }

}
