/*
 * Builds a read-only region directory once, in the constructor, from a gzipped JSON array shipped
 * as an app asset. The staging or production asset is chosen by whether the configured server URL
 * matches the staging host. buildMaps fills an id index, okrug and oblast lists, and a children
 * bag, all keyed by realLevel and realParentId. listGorods instead filters on level. The lists
 * keep the asset's order.
 */
package ru.torvovio.app.regions;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;

import ru.torvovio.app.config.Config;

import timber.log.Timber;

public class RegionsDirectoryV2 {


    private HashMap<Long, RegionItem> idToRegion = new HashMap<>();
    private ArrayList<RegionItem> okrugs = new ArrayList<>();
    private ArrayList<RegionItem> oblast = new ArrayList<>();
    private Bag<Long, RegionItem> idToRealChilds = new Bag<>();

    private AssetManager assetManager;

    /**
     * Any read or parse failure surfaces as a RuntimeException, so construction either completes
     * with all maps built or throws.
     */
    public RegionsDirectoryV2(AssetManager assets)  {
        this.assetManager = assets;
        try {
            long was = System.currentTimeMillis();
            String regionsAsset = "regions/prod_all_regions.json.gzip";
            if (Config.CONFIG.SERVER_URL().contains("staging.app.example")) {
                regionsAsset = "regions/staging_all_regions.json.gzip";
            }
            JSONArray regions = new JSONArray(readGZippedAsset(regionsAsset));
            buildMaps(regions);
            long now = System.currentTimeMillis();
            // Logs the item count and elapsed milliseconds of the read plus the build.
            Timber.i("regions loaded: %d in %dms", regions.length(), (now - was));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    private String readGZippedAsset(String fileName) {

        String output = null;

        // Try-with-resources closes the Okio source, then the GZIP stream, then the asset stream.
        // The whole decompressed file is read into memory as one UTF-8 string.
        try (InputStream in = assetManager.open(fileName);
             GZIPInputStream gis = new GZIPInputStream(in);
             BufferedSource source = Okio.buffer(Okio.source(gis))) {

            output = source.readUtf8();

        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return output;
    }

    private void buildMaps(JSONArray regions) throws JSONException {
        for (int i = 0; i < regions.length(); i++) {
            RegionItem item = RegionItem.from(regions.getJSONObject(i));

            idToRegion.put(item.getId(), item);

            long realLevel = item.getRealLevel();
            if (realLevel == RegionItem.LEVEL_OKRUG) {
                okrugs.add(item);
            }
            if (realLevel == RegionItem.LEVEL_OBLAST) {
                oblast.add(item);
            }

            long parentId = item.getRealParentId();
            // Items without real_parent_id are grouped under Long.MIN_VALUE.
            idToRealChilds.put(parentId, item);
        }
    }

    public RegionItem getOblast(RegionItem region) {
        if (region.getRealLevel() == RegionItem.LEVEL_OBLAST) {
            return region;
        }

        // Follows realParentId links up until an item at realLevel LEVEL_OBLAST is reached.
        while (region.getRealLevel() != RegionItem.LEVEL_OBLAST) {
            long parentId = region.getRealParentId();
            region = idToRegion.get(parentId);
        }

        return region;
    }

    public ArrayList<RegionItem> getOkrugsInWebOrder() {
        // Returns the stored list itself, so a caller's changes show up in later calls.
        return okrugs;
    }

    public RegionItem getRegionById(long id) {
        return idToRegion.get(id);
    }

    /**
     * The result has the same length and order as ids, with null for any id not in the directory.
     */
    public ArrayList<RegionItem> getRegionsByIds(long[] ids) {
        ArrayList<RegionItem> regionItems = new ArrayList<>(ids.length);
        for (long id : ids) {
            regionItems.add(getRegionById(id));
        }

        return regionItems;
    }

    public ArrayList<RegionItem> getRegionsByIds(List<Long> ids) {
        ArrayList<RegionItem> regionItems = new ArrayList<>(ids.size());
        for (Long id : ids) {
            regionItems.add(getRegionById(id));
        }

        return regionItems;
    }

    public ArrayList<RegionItem> listChildRegions(RegionItem region) {
        // Returns null when the region has no real children.
        return idToRealChilds.get(region.getId());
    }

    public List<RegionItem> listGorods() {
        ArrayList<RegionItem> regions = new ArrayList<>();
        for (RegionItem region : idToRegion.values()) {
            if (region.getLevel() == RegionItem.LEVEL_GOROD) {
                regions.add(region);
            }
        }
        // Sorts by name only, without the special-first rule from RegionItem.compareTo.
        Collections.sort(regions, (o1, o2) -> o1.getName().compareTo(o2.getName()));
        return regions;
    }

    public List<RegionItem> listOblast() {
        // Returns the stored list itself, in asset order.
        return oblast;
    }

}
