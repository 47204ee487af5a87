/*
 * Edits one contractor's team through a spinner and asks for confirmation before leaving with an
 * unsaved choice. onStart asks the view model to load data, and its loading events drive the empty
 * view, a progress dialog, toasts and, on success, the spinner's selected row. Spinner callbacks
 * record the chosen position in teamHolder, and onVerified compares it with the loaded position.
 * When they differ, a confirmation dialog appears. Its positive button sets skipVerification and
 * repeats the back press, and onVerified returns true while that flag stays set.
 */
package ru.torvovio.app.profile.team

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import java.util.Locale
import ru.torvovio.app.R
import ru.torvovio.app.databinding.TeamEditorFragmentBinding
import ru.torvovio.app.dialogs.MessageDialogFragment
import ru.torvovio.app.dialogs.ProgressDialogFragment
import ru.torvovio.app.utils.event.EventObserver
import ru.torvovio.app.utils.ui.Verifiable
import ru.torvovio.app.view.base.fragment.BaseFragment

class TeamEditorFragment : BaseFragment(), MessageDialogFragment.Listener,
    AdapterView.OnItemSelectedListener, Verifiable {

    private lateinit var binding: TeamEditorFragmentBinding

    /**
     * Created on first access, which needs an attached activity; the factory receives that
     * activity's application.
     */
    private val viewModel: TeamEditViewModel by lazy {
        val activity = requireNotNull(this.activity) {
            "You can only access the viewModel after onActivityCreated()"
        }
        ViewModelProvider(this, TeamEditViewModel.Factory(activity.application)).get(TeamEditViewModel::class.java)
    }
    private val teamHolder: TeamHolder = TeamHolder()
    private var skipVerification: Boolean = false
    /**
     * Falls back to 0 when the fragment has no arguments or the argument is absent.
     */
    private val contractorId: Long
        get() = arguments?.getLong(ARG_CONTRACTOR_ID) ?: 0L

    /**
     * Both values are spinner positions. When the loaded team text matches no entry, currentTeam
     * is the row the spinner keeps. hasChanges compares only positions, not the team values.
     */
    class TeamHolder(
        var currentTeam: Int = 0,
        var newTeam: Int = 0
    ) {
        /**
         * Example: the loaded text matches position 2 and the user picks 3, so currentTeam 2 and
         * newTeam 3 differ; picking 2 again reports no changes.
         */
        fun hasChanges() : Boolean =
            currentTeam != newTeam
    }

    companion object {
        private const val ARG_CONTRACTOR_ID = "ARG_CONTRACTOR_ID"
        private const val FTAG_SAVING_TEAM_CANCEL_DIALOG = "FTAG_SAVING_TEAM_CANCEL_DIALOG"
        private const val FTAG_PROGRESS_DIALOG = "FTAG_PROGRESS_DIALOG"

        @JvmStatic
        fun newInstance(contractorId: Long): TeamEditorFragment {
            return TeamEditorFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_CONTRACTOR_ID, contractorId)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = TeamEditorFragmentBinding.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.contractorId = contractorId
        binding.teamHolder = teamHolder

        configureBackArrow(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {onBackArrowClicked(it)}

        // Registered here so each selection that reaches the spinner's listener updates newTeam,
        // including one made by setSelection in showContent.
        binding.teamSpinner.onItemSelectedListener = this

        val adapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(
            requireContext(),
            R.array.team_variants,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.teamSpinner.adapter = adapter

        // Each loading event is handled once through EventObserver; Success carries the team text
        // passed to showContent.
        viewModel.loadingEvent.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                TeamEditViewModel.LoadingEvent.ShowLoading -> binding.emptyView.showLoading()
                TeamEditViewModel.LoadingEvent.ShowProgressDialog -> showProgress()
                TeamEditViewModel.LoadingEvent.HideProgressDialog -> hideProgress()
                TeamEditViewModel.LoadingEvent.Block -> showHasActiveBlockingWarning()
                TeamEditViewModel.LoadingEvent.Fail -> binding.emptyView.showError()
                is TeamEditViewModel.LoadingEvent.Toast -> Toast.makeText(requireContext(), it.resId, Toast.LENGTH_SHORT).show()
                is TeamEditViewModel.LoadingEvent.Success -> showContent(it.teamText)
            }
        })

        return binding.root
    }

    // Looks up the spinner position whose team value matches the given text, or -1.
    private fun getIndexForTeam(team: String) : Int {
        // Returns the key of the first entry whose value equals team exactly, so showContent
        // lowercases the text before calling.
        teams.forEach { if (it.value == team) return it.key }
        return -1
    }

    fun onBackArrowClicked(view: View) {
        requireActivity().onBackPressed()
    }

    private fun showCancelChangeDialog() {
        val dialog = MessageDialogFragment.newInstance(
            getString(R.string.dialog_remove_order),
            getString(R.string.dialog_remove_order_details),
            getString(R.string.dialog_button_yes),
            getString(R.string.dialog_button_no),
            false
        )
        dialog.show(childFragmentManager, FTAG_SAVING_TEAM_CANCEL_DIALOG)
    }

    private fun showContent(teamText: String) {
        // Lowercased with the device locale before matching, so letter case is ignored only as far
        // as that locale's rules go.
        val teamIndex = getIndexForTeam(teamText.lowercase(Locale.getDefault()))
        // With no matching entry the spinner keeps its row, which then counts as unchanged.
        teamHolder.currentTeam = if (teamIndex >= 0) teamIndex else teamHolder.newTeam

        binding.teamSpinner.setSelection(teamIndex)
        binding.emptyView.showContent()
    }

    private fun showHasActiveBlockingWarning() {
        binding.emptyView.showEmptyWithLink(getString(R.string.certificates_edit_deny_disclaimer), false)
    }

    fun showProgress() {
        val dialog = ProgressDialogFragment.newInstance(getString(R.string.progress_dialog_text))
        // showAllowingStateLoss lets the dialog appear even when the event arrives after the
        // fragment's state has been saved.
        dialog.showAllowingStateLoss(childFragmentManager, FTAG_PROGRESS_DIALOG)
    }

    fun hideProgress() {
        // Dismisses by the same tag that showProgress used to show the dialog.
        dismissDialog(FTAG_PROGRESS_DIALOG)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}

    override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
        // A new selection clears an earlier confirmation, so a later change is checked again.
        skipVerification = false
        teamHolder.newTeam = pos
    }

    override fun onMessageDialogOk(ftag: String) {
        // Only the discard dialog's tag is handled; callbacks for other tags do nothing here.
        if (FTAG_SAVING_TEAM_CANCEL_DIALOG == ftag) {
            skipVerification = true
            requireActivity().onBackPressed()
        }
    }

    override fun onMessageDialogNegative(ftag: String) {}

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen reloads the data and a new Success sets
        // currentTeam again.
        viewModel.loadData(contractorId)
    }

    override fun onVerified(): Boolean {
        // Returns false while a different position is chosen and no confirmation is pending, and
        // shows the discard dialog instead; otherwise it allows leaving.
        if (teamHolder.hasChanges() && !skipVerification) {
            showCancelChangeDialog()
            return false
        }
        return true
    }
}
