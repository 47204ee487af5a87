/*
 * Shows the notifications list and forwards user actions to an injected NotificationsPresenter,
 * which reports back through the NotificationsContract.View methods. onCreate injects the
 * presenter before onViewCreated builds the RecyclerView, the adapter and swipe-to-delete, then
 * makes the first loadData call. The presenter moves emptyView between progress, error, empty and
 * content states. showNotifications also invalidates the options menu so that the remove-all
 * item's enabled state follows emptyView. Removing everything goes through a confirmation dialog,
 * and its positive answer arrives in onMessageDialogOk.
 */
package ru.torvovio.app.notifications.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.util.Pair
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import javax.inject.Inject

import ru.torvovio.app.R
import ru.torvovio.app.TorvovioApplication
import ru.torvovio.app.databinding.NotificationsFragmentBinding
import ru.torvovio.app.di.DaggerNotificationsComponent
import ru.torvovio.app.di.module.NotificationsModule
import ru.torvovio.app.dialogs.MessageDialogFragment
import ru.torvovio.app.notifications.FcmBaseMessage
import ru.torvovio.app.profile.SettingsActivity
import ru.torvovio.app.utils.ui.adapter.SwipeToDeleteCallback
import ru.torvovio.app.view.base.fragment.BaseFragment

/**
 * The same tag is used to show the remove-all dialog and to recognise its answer in
 * onMessageDialogOk.
 */
private const val FTAG_NOTIFICATIONS_REMOVE_ALL_DIALOG = "FTAG_ORDER_DEACTIVATION_CONFIRM_DIALOG"

class NotificationsFragment : BaseFragment(), NotificationsContract.View, MessageDialogFragment.Listener {

    /**
     * Set by the Dagger injection in onCreate; any call before that throws because the property is
     * lateinit.
     */
    @Inject lateinit var presenter: NotificationsPresenter

    private lateinit var binding: NotificationsFragmentBinding

    /**
     * Null until onViewCreated creates it, so the calls that use it through ?. do nothing before
     * then.
     */
    private var adapter: NotificationsAdapter? = null

    companion object {
        const val TAG = "NotificationsFragment"

        @JvmStatic
        fun newInstance() = NotificationsFragment()
    }

    /**
     * Called on the first view setup and again whenever the empty view is tapped, for example to
     * retry after an error.
     */
    fun loadData() {
        presenter.loadNotifications()
    }

    /**
     * Only asks for confirmation; nothing is removed unless the dialog answers positively.
     */
    private fun removeAll() {
        MessageDialogFragment.newInstance(
            context!!,
            R.string.notifications_menu_remove_all,
            R.string.notifications_menu_remove_all_description,
            R.string.dialog_button_yes,
            R.string.dialog_button_no,
            false
        ).show(childFragmentManager, FTAG_NOTIFICATIONS_REMOVE_ALL_DIALOG)
    }

    /**
     * The position comes from a swiped row; the snackbar is shown even when the adapter is null
     * and nothing was removed.
     */
    internal fun removeNotification(position: Int) {
        adapter?.let {
            val item = it.getNotification(position)
            presenter.remove(item)
        }
        Snackbar.make(
            binding.root,
            getString(R.string.notifications_removed_message),
            Snackbar.LENGTH_SHORT
        ).run {
            setActionTextColor(resources.getColor(R.color.orange_dark))
            show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is not invoked and the remove-all item never
        // appears.
        setHasOptionsMenu(true)
        // NotificationsModule receives this fragment, which lets the presenter call back into the
        // View methods.
        DaggerNotificationsComponent.builder()
            .appComponent(TorvovioApplication.component())
            .notificationsModule(NotificationsModule(this))
            .build()
            .inject(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.notifications_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = NotificationsFragmentBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Declining the dialog leaves the list unchanged.
     */
    override fun onMessageDialogNegative(fTag: String) = Unit

    override fun onMessageDialogOk(fTag: String) {
        when (fTag) {
            FTAG_NOTIFICATIONS_REMOVE_ALL_DIALOG -> {
                presenter.removeAll()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_remove_all -> {
                removeAll()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.menu_remove_all)?.let {
            // The item is enabled only when emptyView.state() returns 1; invalidating the menu in
            // showNotifications makes this check run again.
            it.isEnabled = binding.emptyView.state() == 1
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val divider = DividerItemDecoration(requireContext(), RecyclerView.VERTICAL)
        binding.recyclerView.addItemDecoration(divider)
        adapter = NotificationsAdapter(
            NotificationClickListener { NotificationActionResolver.resolve(requireContext(), it) }
        )
        binding.recyclerView.adapter = adapter
        val swipeHandler = object : SwipeToDeleteCallback(requireContext()) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Any swipe that SwipeToDeleteCallback accepts removes the row at the holder's
                // current adapter position.
                removeNotification(viewHolder.adapterPosition)
            }
        }
        val touchHelper = ItemTouchHelper(swipeHandler)
        touchHelper.attachToRecyclerView(binding.recyclerView)
        binding.emptyView.setOnClickListener { loadData() }
        loadData()
    }

    override fun showEmpty() {
        binding.emptyView
            .empty()
            .setEmptyTitle(R.string.notifications_list_empty)
            .setEmptyText(R.string.notifications_check_settings)
            .setEmptyTextClickListener { SettingsActivity.openSection(requireContext(), "notifications") }
            .show()
    }

    override fun showError(t: Throwable) {
        // The throwable is not shown; only the generic error state of emptyView appears.
        binding.emptyView.showError()
    }

    override fun showLoading() {
        binding.emptyView.showProgress()
    }

    override fun showNotifications(items: List<Pair<Long, FcmBaseMessage?>>) {
        // The menu is rebuilt so that onPrepareOptionsMenu refreshes
        // remove-all. The activity check avoids requireActivity throwing once the fragment is
        // detached.
        if (activity != null) {
            requireActivity().invalidateOptionsMenu()
        }
        // Each pair is rebuilt as a new Pair holding the same id and message before the list is
        // handed to the adapter.
        adapter?.submitList(items.map { Pair<Long, FcmBaseMessage?>(it.first, it.second) })
        binding.emptyView.showContent()
    }
}
