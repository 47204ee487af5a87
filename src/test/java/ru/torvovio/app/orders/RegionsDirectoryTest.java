/*
 * Robolectric tests that load RegionsDirectoryV2 from the app's assets under a plain Application.
 * They check the bundled region tree and the city search of GorodChooserAdapter. The asserted
 * counts and ids pin the asset's contents: one top-level item with id 1, two child regions, and
 * Moscow at id 2. A change to the asset must update these numbers.
 */
package ru.torvovio.app.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.torvovio.app.regions.RegionItem;
import ru.torvovio.app.regions.RegionsDirectoryV2;
import ru.torvovio.app.regions.picker.flat.gorod.GorodChooserAdapter;

/**
 * The bundled regions asset that the region pickers and the filter editor read: the region tree
 * and the ids the replacement server knows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegionsDirectoryTest {

    @Test
    public void bundledRegionsFormOneTreeWithTheServersIds() {
        RegionsDirectoryV2 directory = new RegionsDirectoryV2(ApplicationProvider.getApplicationContext().getAssets());

        assertEquals(1, directory.getOkrugsInWebOrder().size());
        RegionItem russia = directory.getOkrugsInWebOrder().get(0);
        assertEquals(1L, russia.getId());
        // The single top-level item has id 1 and exactly two child regions.
        assertEquals(2, directory.listChildRegions(russia).size());

        RegionItem moscow = directory.getRegionById(2L);
        assertEquals("Москва", moscow.getName());
        assertEquals("Москвы", moscow.getGenitiveName());
        // getOblast returns Moscow for Moscow, so this city is its own oblast-level item.
        assertEquals(moscow, directory.getOblast(moscow));
        // cities come sorted by name
        assertEquals("Москва", directory.listGorods().get(0).getName());
        assertEquals("Санкт-Петербург", directory.listGorods().get(1).getName());
        // unknown ids keep their place as nulls
        assertNull(directory.getRegionsByIds(new long[]{3L, 99L}).get(1));
    }

    @Test
    public void citySearchMatchesAnyPartOfTheNameIgnoringCase() {
        RegionsDirectoryV2 directory = new RegionsDirectoryV2(ApplicationProvider.getApplicationContext().getAssets());
        GorodChooserAdapter adapter = new GorodChooserAdapter(directory.listGorods(), directory, true);

        // "ПЕТЕР" matches one city only because the search is case-insensitive and matches inside
        // the name. An empty filter brings back both cities.
        adapter.filter("ПЕТЕР");
        assertEquals(1, adapter.getItemCount());
        adapter.filter("");
        assertEquals(2, adapter.getItemCount());
    }
}
