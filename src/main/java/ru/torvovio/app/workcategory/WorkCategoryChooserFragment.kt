/*
 * Shows a dialog where the user ticks work categories, searches them by name and returns the
 * ticked set. Ticked ids come in through the arguments or the saved state in onCreate and are
 * handed to the adapter once its view is built. Categories are loaded from the repository off the
 * main thread, and search text changes are forwarded to the adapter's filter. Saving state writes
 * the adapter's current choice back under the same key. The save button passes the chosen items to
 * the host activity and the set callback, then dismisses.
 */
package ru.torvovio.app.workcategory

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import com.jakewharton.rxbinding3.appcompat.queryTextChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.torvovio.app.R
import ru.torvovio.app.TorvovioApplication
import ru.torvovio.app.database.WorkCategoryItem
import ru.torvovio.app.databinding.WorkCategoryChooserDialogBinding
import ru.torvovio.app.room.workcategories.WorkCategoriesRepository
import ru.torvovio.app.view.base.dialog.BaseDialogFragment
import timber.log.Timber

class WorkCategoryChooserFragment : BaseDialogFragment() {

    private var callback: Listener? = null

    @Inject
    lateinit var repository: WorkCategoriesRepository
    private lateinit var binding: WorkCategoryChooserDialogBinding
    private lateinit var adapter: WorkCategoryAdapter

    private var prechosenWorkCategoryIds: LongArray = longArrayOf()

    interface Listener {
        fun onWorkCategoriesChosen(chosen: List<@JvmSuppressWildcards WorkCategoryItem>)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before anything reads repository, which listWorkCategories does from
        // onCreateView.
        TorvovioApplication.component().inject(this)
        setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.TorvovioDialogMinWidthTheme
        )
        // Saved state wins over arguments, so ticks made before a recreation are restored instead
        // of the original pre-chosen ids, and a missing array becomes empty.
        prechosenWorkCategoryIds = if (savedInstanceState == null) {
            arguments?.getLongArray(EXTRA_PRECHOSEN_WORK_CATEGORY_IDS) ?: longArrayOf()
        } else {
            savedInstanceState.getLongArray(EXTRA_PRECHOSEN_WORK_CATEGORY_IDS) ?: longArrayOf()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // onCreateView reads this binding, so it must already be set by the time that method runs.
        binding = WorkCategoryChooserDialogBinding.inflate(LayoutInflater.from(context))
        return Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Keeps the keyboard hidden when the dialog opens, even though it contains a search
            // field.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        adapter = WorkCategoryAdapter(WorkCategoryAdapter.WorkCategoryListener {})

        binding.recyclerView.adapter = adapter
        // Ticks are applied before any categories exist; they are kept as ids and shown once rows
        // are bound.
        adapter.setSelectedWorkCategoryIds(prechosenWorkCategoryIds)

        val searchView: SearchView = binding.searchView
        // skipInitialValue drops the current text emitted on subscription, so only edits trigger
        // filtering, and each edit filters the list again.
        searchView.queryTextChanges()
            .skipInitialValue()
            .subscribe(
                {
                    adapter.filter.filter(it)
                },
                {
                    Timber.e(it)
                }
            )
            .apply(::addDisposable)

        binding.saveButton.setOnClickListener { onCategoryViewClicked(this, it) }
        listWorkCategories()
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only ticked items present in the loaded list are saved, and onCreate reads them back
        // under the same key.
        val chosenItems = adapter.chosenItems
        outState.putLongArray(
            EXTRA_PRECHOSEN_WORK_CATEGORY_IDS, LongArray(chosenItems.size) { i ->
                chosenItems[i].id
            }
        )
    }

    override fun onStart() {
        super.onStart()
        // Without a dialog window there is nothing to resize; otherwise the dialog is stretched to
        // fill the screen.
        val window = dialog?.window ?: return
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun listWorkCategories() {
        // The query runs on the io scheduler and results arrive on the main thread, where the
        // adapter and its notify calls run. The subscription is handed to addDisposable.
        repository.getWorkCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    adapter.setWorkCategories(it.toMutableList())
                },
                {
                    Timber.e(it)
                }
            )
            .apply(::addDisposable)

        // This runs right after subscribing, not after the load finishes; repeated ids are
        // harmless because the adapter stores them in a set.
        adapter.setSelectedWorkCategoryIds(prechosenWorkCategoryIds)
    }

    fun setCallback(callback: Listener) {
        this.callback = callback
    }

    companion object {
        private const val TAG = "WorkCategoryChooserFrag"

        @JvmStatic
        fun onCategoryViewClicked(fragment: WorkCategoryChooserFragment, view: View) {
            // The activity, if it implements Listener, and the callback from setCallback both
            // receive the same list, so an object that is both is told twice.
            val chosenItems = fragment.adapter.chosenItems
            (fragment.activity as? Listener)?.onWorkCategoriesChosen(chosenItems)
            fragment.callback?.onWorkCategoriesChosen(chosenItems)
            fragment.dismiss()
        }

        private const val EXTRA_PRECHOSEN_WORK_CATEGORY_IDS =
            "EXTRA_PRECHOSEN_WORK_CATEGORY_IDS"

        @JvmStatic
        fun newInstance(prechosenWorkCategoryIds: LongArray): WorkCategoryChooserFragment {
            return WorkCategoryChooserFragment().apply {
                arguments = Bundle().apply {
                    putLongArray(EXTRA_PRECHOSEN_WORK_CATEGORY_IDS, prechosenWorkCategoryIds)
                }
            }
        }
    }
}
