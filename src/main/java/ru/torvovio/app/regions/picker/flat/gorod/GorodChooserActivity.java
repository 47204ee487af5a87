/*
 * Hosts the flat city chooser fragment in a screen started for a result, and turns the fragment's
 * choice callbacks into that result. pickRegion launches it with the prechosen ids, and onCreate
 * hands those ids to the fragment. The fragment is added only on first creation, because the
 * tagged instance is reused after recreation. Either callback writes the chosen ids into a result
 * Intent with RESULT_OK and closes the screen.
 */
package ru.torvovio.app.regions.picker.flat.gorod;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import ru.torvovio.app.R;
import ru.torvovio.app.regions.RegionItem;
import ru.torvovio.app.view.base.activity.BaseActivity;

public class GorodChooserActivity extends BaseActivity implements GorodChooserFragment.Listener {

    public static final String FTAG_REGION_CHOOSER = "FTAG_REGION_CHOOSER";
    public static final String EXTRA_PRECHOSEN_REGION_IDS = "EXTRA_PRECHOSEN_REGION_IDS";
    public static final String RESULT_REGION_IDS = "RESULT_REGION_IDS";
    public static final String RESULT_REGION_ID = "RESULT_REGION_ID";


    /**
     * Callers match this code in onActivityResult to recognise results from this screen.
     */
    public static final int REQUEST_CODE_PICK_GOROD = 6935;

    public static void pickRegion(Activity activity, long[] prechosenRegionIds) {
        Intent intent = new Intent(activity, GorodChooserActivity.class);
        intent.putExtra(GorodChooserActivity.EXTRA_PRECHOSEN_REGION_IDS, prechosenRegionIds);
        activity.startActivityForResult(intent, REQUEST_CODE_PICK_GOROD);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.region_chooser_activity);
        // Null when the intent carries no such extra; the value is passed to the fragment
        // unchanged.
        long[] prechosenRegionIds = getIntent().getLongArrayExtra(EXTRA_PRECHOSEN_REGION_IDS);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Looking the fragment up by tag first means a fragment restored after a configuration
        // change is kept instead of a second one being stacked on top.
        GorodChooserFragment fragment = (GorodChooserFragment) getSupportFragmentManager().findFragmentByTag(FTAG_REGION_CHOOSER);

        if (fragment == null) {
            fragment = GorodChooserFragment.newInstance(Long.MIN_VALUE, prechosenRegionIds);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.top_frame_layout, fragment, FTAG_REGION_CHOOSER)
                    .commit();
        }
    }

    /*
       GorodChooserFragment.Listener callback
         */
    @Override
    public void onMultipleRegionsChosen(@NonNull long[] regionIds) {
        Intent intent = new Intent();
        // Multiple selection returns a long array under RESULT_REGION_IDS, while single selection
        // returns one long under RESULT_REGION_ID, so the caller must read the key matching the
        // mode it asked for.
        intent.putExtra(RESULT_REGION_IDS, regionIds);
        setResult(RESULT_OK, intent);
        finish();
    }

    /*
    GorodChooserFragment.Listener callback
      */
    @Override
    public void onRegionChosen(@NonNull RegionItem regionItem) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_REGION_ID, regionItem.getId());
        setResult(RESULT_OK, intent);
        finish();
    }

}
