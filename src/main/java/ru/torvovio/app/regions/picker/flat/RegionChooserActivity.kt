/*
 * Hosts a region chooser fragment and returns the user's pick to the calling activity as a result.
 * pickRegion starts this activity for a result and passes in the prechosen region ids. onCreate
 * hands those ids to a new fragment and adds it only when none exists under its tag. The fragment
 * calls back with either one region or several ids. Each callback puts its value under its own
 * extra key, sets RESULT_OK and finishes.
 */
package ru.torvovio.app.regions.picker.flat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ru.torvovio.app.R
import ru.torvovio.app.regions.RegionItem
import ru.torvovio.app.view.base.activity.BaseActivity

/**
 * Активити для выбора региона.
 *
 * Содержит [RegionChooserFragment].
 */
class RegionChooserActivity : BaseActivity(), RegionChooserFragment.Listener {

    companion object {

        /**
         * Callers compare this code in onActivityResult to recognize the region pick.
         */
        const val REQUEST_CODE_PICK_REGION = 7395
        const val RESULT_REGION_ID = "RESULT_REGION_ID"
        const val RESULT_REGION_IDS = "RESULT_REGION_IDS"
        const val EXTRA_PRECHOSEN_REGION_IDS = "EXTRA_PRECHOSEN_REGION_IDS"

        const val FTAG_REGION_CHOOSER = "FTAG_REGION_CHOOSER"

        @JvmStatic
        fun pickRegion(context: Activity, prechosenRegionIds: LongArray) {
            val intent = Intent(context, RegionChooserActivity::class.java)
            intent.putExtra(EXTRA_PRECHOSEN_REGION_IDS, prechosenRegionIds)
            context.startActivityForResult(intent, REQUEST_CODE_PICK_REGION)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.region_chooser_activity)

        // Null when the intent carries no such extra; the value is passed to the fragment as is.
        val prechosenRegionIds = intent.getLongArrayExtra(EXTRA_PRECHOSEN_REGION_IDS)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // The lookup by tag stops a second fragment from being added when the activity is
        // recreated with the fragment already restored.
        var chooserFragment = supportFragmentManager
            .findFragmentByTag(FTAG_REGION_CHOOSER) as RegionChooserFragment?

        if (chooserFragment == null) {
            chooserFragment = RegionChooserFragment.newInstance(
                Long.MIN_VALUE,
                prechosenRegionIds
            )
            supportFragmentManager.beginTransaction()
                .add(R.id.top_frame_layout, chooserFragment, FTAG_REGION_CHOOSER)
                .commit()
        }
    }

    /**
     * Multiple choices come back as an array under RESULT_REGION_IDS, so callers must check which
     * extra is present.
     */
    override fun onMultipleRegionsChosen(regionIds: LongArray) {
        val data = Intent()
        data.putExtra(RESULT_REGION_IDS, regionIds)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * A single choice returns only the region's id, under RESULT_REGION_ID.
     */
    override fun onRegionChosen(regionItem: RegionItem) {
        val data = Intent()
        data.putExtra(RESULT_REGION_ID, regionItem.id)
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
