/*
 * Checks the city chooser and the flat and hierarchical region pickers against the bundled regions
 * directory. Each test starts a picker from a host activity, builds it from the intent the host
 * recorded, clicks rows found by name prefix, and reads the result. The flat picker returns ids in
 * its result intent. The city chooser's subscriber gets its value only after receiveResult passes
 * the chooser's result back to the profile. The hierarchical picker's subscriber gets its list
 * without that step.
 */
package ru.torvovio.app.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.torvovio.app.R;
import ru.torvovio.app.TestServer;
import ru.torvovio.app.Ui;
import ru.torvovio.app.profile.ProfileActivity;
import ru.torvovio.app.regions.picker.flat.RegionChooserActivity;
import ru.torvovio.app.regions.picker.flat.gorod.GorodChooserActivity;
import ru.torvovio.app.regions.picker.flat.gorod.RxGorodPicker;
import ru.torvovio.app.regions.picker.hierarchical.HierarchicalRegionsActivity;
import ru.torvovio.app.utils.rx.region.picker.RxRegionPicker;

/** The city chooser and the flat and hierarchical region pickers, over the bundled regions directory. */
@RunWith(RobolectricTestRunner.class)
public class RegionPickersTest {

    /**
     * A plain Activity built through setup is all the pickers need to be started from.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The row of the list whose name starts with the given one. */
    private static View row(RecyclerView list, String name) throws Exception {
        // Rows appear only after the directory is loaded and bound, so the lookup is polled. Only
        // children currently laid out are searched, so a row scrolled off screen is never found.
        Ui.waitUntil(() -> find(list, name) != null);
        return find(list, name);
    }

    /**
     * Matches by prefix and returns the first laid-out child that matches, so a shorter name also
     * matches longer names that begin with it. Children without a region_name view are skipped.
     */
    private static View find(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.region_name);
            if (text != null && text.getText().toString().startsWith(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void cityChooser_picksACity_forTheProfile() throws Exception {
        TestServer.login(TestServer.newUser(2, "Кирилл", "kirill@ordersb.test", "+79994000011", "secret1"));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        List<Long> picked = new ArrayList<>();
        // Subscribing makes the picker start GorodChooserActivity for a result from the profile.
        // Each value the picker emits is collected in picked.
        RxGorodPicker.getInstance().requestGorod(profile).subscribe(picked::add);
        Intent intent = shadowOf(profile).getNextStartedActivityForResult().intent;
        GorodChooserActivity chooser = Robolectric.buildActivity(GorodChooserActivity.class, intent).setup().get();
        RecyclerView list = chooser.findViewById(R.id.recycler_view);

        row(list, "Санкт-Петербург").performClick();

        assertTrue(chooser.isFinishing());
        shadowOf(profile).receiveResult(intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // Exactly one emission, 3L, must reach the subscriber after the result is passed back.
        assertEquals(Collections.singletonList(3L), picked);
    }

    @Test
    public void flatPicker_returnsTheCheckedRegions() throws Exception {
        Activity host = host();
        // Region 2 is pre-checked, and checking the row adds 3. The returned array is sorted
        // before comparing, because its order is not part of the check: sorted, it must be {2, 3}.
        RegionChooserActivity.pickRegion(host, new long[]{2L});
        RegionChooserActivity chooser = Robolectric.buildActivity(RegionChooserActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = chooser.findViewById(R.id.region_chooser_recycler_view);

        row(list, "Санкт-Петербург").findViewById(R.id.checkbox).performClick();
        chooser.findViewById(R.id.region_chooser_ok_btn).performClick();

        assertTrue(chooser.isFinishing());
        long[] ids = shadowOf(chooser).getResultIntent().getLongArrayExtra(RegionChooserActivity.RESULT_REGION_IDS);
        java.util.Arrays.sort(ids);
        assertArrayEquals(new long[]{2L, 3L}, ids);
    }

    @Test
    public void flatPicker_survivesRecreation() throws Exception {
        Activity host = host();
        RegionChooserActivity.pickRegion(host, new long[]{2L});
        // recreate destroys the activity and rebuilds it with its saved state, so the list must be
        // found again on the new instance.
        org.robolectric.android.controller.ActivityController<RegionChooserActivity> controller =
                Robolectric.buildActivity(RegionChooserActivity.class, shadowOf(host).getNextStartedActivity()).setup();

        controller.recreate();

        RecyclerView list = controller.get().findViewById(R.id.region_chooser_recycler_view);
        row(list, "Санкт-Петербург");
    }

    @Test
    public void hierarchicalPicker_handsTheChosenRegionsToItsSubscriber() throws Exception {
        Activity host = host();
        List<List<Long>> picked = new ArrayList<>();
        // The arguments null, true and true are passed as they stand. The chooser is then built
        // from the intent that was started on host.
        RxRegionPicker.getInstance().requestRegions(host, null, true, true).subscribe(picked::add);
        HierarchicalRegionsActivity chooser = Robolectric.buildActivity(HierarchicalRegionsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = chooser.findViewById(R.id.regions_recycler);

        // Clicking the name, not the checkbox, lets the Москва row appear. Checking it and
        // confirming must emit exactly one list, [2].
        row(list, "Россия").findViewById(R.id.region_name).performClick();
        row(list, "Москва").findViewById(R.id.checkbox).performClick();
        chooser.findViewById(R.id.region_chooser_ok_btn).performClick();

        assertTrue(chooser.isFinishing());
        assertEquals(Collections.singletonList(Collections.singletonList(2L)), picked);
    }
}
