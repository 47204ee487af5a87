/*
 * Shows the cities from the injected regions directory in a list, lets the user narrow it with an
 * action-bar search field, and hands the tapped city to the hosting activity through Listener. The
 * arguments bundle written by newInstance carries the parent id, the selection-mode flag and the
 * pre-checked ids. onCreateView reads that bundle and builds the adapter. The search listener and
 * the choice callback both go through that adapter. The empty view starts in progress, then
 * switches to empty or content depending on what the directory returned.
 */
package ru.torvovio.app.regions.picker.flat.gorod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import javax.inject.Inject
import ru.torvovio.app.R
import ru.torvovio.app.TorvovioApplication
import ru.torvovio.app.databinding.GorodChooserFragmentBinding
import ru.torvovio.app.regions.RegionItem
import ru.torvovio.app.regions.RegionsDirectoryV2
import ru.torvovio.app.view.base.fragment.BaseFragment

class GorodChooserFragment: BaseFragment() {

    private lateinit var binding: GorodChooserFragmentBinding
    private var adapter: GorodChooserAdapter? = null
    private var multipleSelectionMode: Boolean = false

    @Inject
    lateinit var regionsDirectory: RegionsDirectoryV2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run here, before onCreateView reads regionsDirectory; the lateinit
        // property would throw if it were read first.
        TorvovioApplication.component().inject(this)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        // The search item is only inflated in single-selection mode; until onCreateView has read
        // the arguments, the flag holds its default of false.
        if (!multipleSelectionMode) {

            inflater.inflate(R.menu.region_chooser_actionbar, menu)
            val itemRegionSearch = menu.findItem(R.id.search_region)
            baseActivity.tintIcon(itemRegionSearch, R.color.bg_white)
            val searchView = itemRegionSearch.actionView as SearchView

            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
                override fun onQueryTextChange(newText: String): Boolean {
                    // Every keystroke refilters the adapter; when the city list was empty no
                    // adapter exists, so typing does nothing.
                    adapter?.filter(newText)
                    return true
                }
                override fun onQueryTextSubmit(query: String): Boolean {
                    // Returning false leaves submit handling to the SearchView's default
                    // behaviour.
                    return false
                }
            })
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        this.binding =  GorodChooserFragmentBinding.inflate(inflater)
        this.binding.lifecycleOwner = viewLifecycleOwner
        this.binding.emptyView.showProgress()

        val parentRegion = object : RegionItem() {
            override fun getId(): Long = arguments!!.getLong(ARG_PARENT_REGION_ID)
        }

        // A missing flag and a missing arguments bundle both give false.
        multipleSelectionMode = arguments?.getBoolean(ARG_MULTIPLE_SELECTION, false) ?: false
        val cities = regionsDirectory.listGorods()

        // A null or empty list shows the empty state and leaves adapter null and unattached.
        if (cities == null || cities.isEmpty()) {
            this.binding.emptyView.showEmpty()
        } else {
            this.adapter = GorodChooserAdapter(cities, regionsDirectory, multipleSelectionMode)
            // Runs the same filter call the search field uses, with an empty query, before the
            // list is attached.
            this.adapter!!.filter("")
            // getLongArray returns null when the key is absent, and that null is passed on to the
            // adapter.
            this.adapter!!.setCheckedRegionIds(arguments!!.getLongArray(ARG_PRECHOSEN_REGION_IDS))
            // A tap reported by the adapter is forwarded to the host activity.
            this.adapter!!.setOnChoseListener { this@GorodChooserFragment.notifyRegionChosen(it) }
            this.binding.recyclerView.adapter = adapter
            this.binding.emptyView.showContent()
        }

        dtoast("size: ${adapter?.itemCount}")

        return binding.root
    }

    /**
     * The cast throws when the host activity does not implement Listener.
     */
    private fun notifyRegionChosen(region: RegionItem) = (activity as Listener)?.onRegionChosen(region)

    /**
     * Contract the host activity implements to receive either one chosen region or an array of
     * chosen ids.
     */
    interface Listener {
        fun onRegionChosen(region: RegionItem)
        fun onMultipleRegionsChosen(regionIds: LongArray)
    }

    companion object {

        /**
         * These keys are shared by newInstance, which writes the bundle, and onCreateView, which
         * reads it.
         */
        const val ARG_PARENT_REGION_ID = "ARG_PARENT_REGION_ID"
        const val ARG_MULTIPLE_SELECTION = "ARG_MULTIPLE_SELECTION"
        const val ARG_PRECHOSEN_REGION_IDS = "ARG_PRECHOSEN_REGION_IDS"

        @JvmStatic
        fun newInstance(parentRegionId: Long, prechosenRegionIds: LongArray): GorodChooserFragment = GorodChooserFragment().also {
            it.arguments = Bundle().apply {
                putLong(ARG_PARENT_REGION_ID, parentRegionId)
                putBoolean(ARG_MULTIPLE_SELECTION, false)
                putLongArray(ARG_PRECHOSEN_REGION_IDS, prechosenRegionIds)
            }
        }
    }
}
