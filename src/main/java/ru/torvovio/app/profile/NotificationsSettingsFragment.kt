/*
 * Loads the user's profile and notification settings, shows them in a recycler through
 * NotificationsAdapter, and saves the user's edits. Both loading and saving replace the adapter
 * with a fresh NotificationsAdapter, built from the received settings and the customer flag. The
 * empty view shows progress, content or error while loading, and tapping it reloads. Saving sends
 * the settings the adapter currently holds, shows a progress dialog, then a success or failure
 * dialog. Subscriptions are registered through addViewSubscription.
 */
package ru.torvovio.app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject
import ru.torvovio.app.R
import ru.torvovio.app.TorvovioApplication
import ru.torvovio.app.api.TorvovioClient
import ru.torvovio.app.api.errors.HumanReadableError
import ru.torvovio.app.database.ProfileItem
import ru.torvovio.app.database.UserType
import ru.torvovio.app.databinding.NotificationsSettingsFragmentBinding
import ru.torvovio.app.dialogs.MessageDialogFragment
import ru.torvovio.app.dialogs.ProgressDialogFragment
import ru.torvovio.app.utils.ui.dialogs.DialogFTAGs
import ru.torvovio.app.view.base.fragment.BaseFragment
import timber.log.Timber

class NotificationsSettingsFragment : BaseFragment() {
    lateinit var binding: NotificationsSettingsFragmentBinding
    @Inject lateinit var torvovioClient: TorvovioClient
    val FTAG_SAVE: DialogFTAGs = DialogFTAGs("FTAG_SAVE")
    var adapter: NotificationsAdapter? = null
    private var isCustomer = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before onCreateView, because loadData reads torvovioClient there and
        // an unset lateinit would throw.
        TorvovioApplication.component().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = NotificationsSettingsFragmentBinding.inflate(inflater)
        configureBackArrow(binding.toolbar)
        // After an error the empty view stays visible, so tapping it is the retry path.
        binding.emptyView.setOnClickListener{ loadData() }
        loadData()
        setSaveClickListener()

        return binding.root
    }

    private fun loadData() {
        binding.emptyView.showProgress()

        // combineLatest waits until both sources have emitted once, then emits a new pair whenever
        // either one emits again, so the adapter is rebuilt on every later profile or settings
        // update.
        val updateObs = Observable.combineLatest<ProfileItem, JSONObject, Pair<ProfileItem, JSONObject>>(
            torvovioClient.profileObs,
            torvovioClient.notificationSettings,
            { first, second -> Pair(first, second) }
        )

        // Results are moved to the main thread because both callbacks touch views in the binding.
        addViewSubscription(updateObs.observeOn(AndroidSchedulers.mainThread()).subscribe(
            { (profile, notificationSettings) ->
                if (profile != null && notificationSettings != null) {
                    // The flag is kept in a field so the save callback can rebuild the adapter
                    // with the same customer setting.
                    isCustomer = profile.type == UserType.CUSTOMER

                    try {
                        // The settings object sits under the "settings" key of the response; a
                        // missing key raises JSONException.
                        val notifJson = notificationSettings.getJSONObject("settings")
                        val notifObject = NotificationSettings(notifJson)
                        adapter = NotificationsAdapter(notifObject, isCustomer)
                        binding.notificationsRecycler.adapter = adapter
                    } catch (e: JSONException) {
                        throw RuntimeException(e)
                    }

                    binding.emptyView.showContent()
                }
            },
            {
                Timber.e(it)
                binding.emptyView.showError()
            }
        ))
    }

    private fun setSaveClickListener() {
        binding.saveButton.setOnClickListener {
            val fm = fragmentManager

            val progressDialog: DialogFragment = ProgressDialogFragment.newInstance(
                getString(R.string.notification_saving_progress_dialog_title)
            )
            // The progress dialog is found again by this tag and dismissed in both the success and
            // the failure branch.
            progressDialog.show(fm!!, FTAG_SAVE.PROGRESS_DIALOG)

            // The adapter holds the user's edits, so it is the source of the saved values. It is
            // only set once loadData has delivered. debounce holds each emission for 500 ms and
            // drops it if another arrives within that time.
            addViewSubscription(torvovioClient.setNotificationSettings(adapter!!.notificationSettings)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The server's returned settings replace the adapter, so the list shows
                        // what was actually stored.
                        adapter = NotificationsAdapter(it, isCustomer)
                        binding.notificationsRecycler.adapter = adapter
                        dismissDialog(FTAG_SAVE.PROGRESS_DIALOG)
                        val successDialog: DialogFragment = MessageDialogFragment.newInstance(
                            getString(R.string.notification_settings_save_success_dialog_title),
                            getString(R.string.notification_settings_save_success_dialog_message),
                            getString(R.string.dialog_button_ok), null, true)
                        successDialog.show(fm, FTAG_SAVE.SUCCESS_DIALOG)
                    },
                    {
                        Timber.e(it)
                        dismissDialog(FTAG_SAVE.PROGRESS_DIALOG)
                        // The error is turned into a message for the user, and that message
                        // becomes the failure dialog's text.
                        val failReason = HumanReadableError.humanReadableError(context, it)
                        val failDialog: DialogFragment = MessageDialogFragment.newInstance(
                            getString(R.string.notification_settings_save_fail_dialog_title),
                            failReason)
                        failDialog.show(fm, FTAG_SAVE.FAIL_DIALOG)
                    }
                )
            )
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): NotificationsSettingsFragment {
            return NotificationsSettingsFragment()
        }
    }
}
