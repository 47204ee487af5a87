/*
 * Screen listing a contractor's education records. It builds its presenter through Dagger using
 * the contractor id from its arguments, and the presenter then drives loading, errors, progress
 * and warnings through the View contract. Deletion takes two steps. A row's delete click stores
 * the id and opens a confirmation dialog, and only the dialog's OK callback hands that id to the
 * presenter, whose notifyEducationRemoved removes the row from the adapter. A single empty view
 * serves as the loading, error, empty and warning display.
 */
package ru.torvovio.app.profile.education

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration

import javax.inject.Inject

import kotlin.jvm.JvmStatic

import ru.torvovio.app.R
import ru.torvovio.app.TorvovioApplication
import ru.torvovio.app.database.Education
import ru.torvovio.app.database.ModerationStatusCode
import ru.torvovio.app.databinding.EducationFragmentBinding
import ru.torvovio.app.di.DaggerEducationComponent
import ru.torvovio.app.di.module.EducationModule
import ru.torvovio.app.dialogs.MessageDialogFragment
import ru.torvovio.app.dialogs.ProgressDialogFragment
import ru.torvovio.app.profile.education.add.AddEducationActivity
import ru.torvovio.app.view.base.fragment.BaseFragment

/**
 * Фрагмент для списка образовательных учреждений
 */
class EducationFragment : BaseFragment(), EducationContract.View, EducationAdapterListener,
    MessageDialogFragment.Listener {

    private lateinit var binding: EducationFragmentBinding

    @Inject
    lateinit var presenter: EducationPresenter

    /**
     * Set by showError and cleared by updateEducations. It decides whether a tap on the empty view
     * retries loading or opens the add screen.
     */
    var hasLoadingError = false

    private var adapter: EducationAdapter? = null

    /**
     * Long.MIN_VALUE means no deletion is pending. The value is set on a delete click, reset on
     * cancel, and sent to the presenter on OK.
     */
    private var educationId = Long.MIN_VALUE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = EducationFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection happens only when the fragment has arguments, because getContractorId is null
        // otherwise.
        getContractorId()?.let { contractorId ->
            DaggerEducationComponent.builder()
                .appComponent(TorvovioApplication.component())
                .educationModule(EducationModule(this, contractorId))
                .build()
                .inject(this)
        }
        configureBackArrow(view.findViewById<Toolbar>(R.id.toolbar))
        // При ошибке загрузки нажатие повторяет загрузку, иначе открывает добавление
        binding.emptyView.setOnClickListener {
            if (hasLoadingError) presenter.loadEducations()
            else addNewEducation()
        }
        binding.addButton.setOnClickListener { addNewEducation() }
        // Also switches the empty view to its loading state before any data arrives.
        configureRecyclerView()
    }

    override fun updateEducations(educations: MutableList<Education>) {
        hasLoadingError = false
        // An empty result only shows the empty message; the list is not passed to the adapter in
        // that case.
        if (educations.isEmpty()) binding.emptyView.showEmpty(R.string.education_empty_list)
        else {
            adapter?.setItems(educations)
            binding.emptyView.showContent()
        }
    }

    override fun showError() {
        hasLoadingError = true
        binding.emptyView.showError()
    }

    override fun notifyEducationRemoved(id: Long) {
        // The adapter removes the row by id and reports the remaining count back through
        // onEducationRemoved.
        adapter?.notifyItemRemoved(id)
    }

    override fun showProgress() {
        // The tag ties this dialog to hideProgress, which dismisses it by the same tag; the
        // allowing-state-loss variant lets it show even after state is saved.
        ProgressDialogFragment.newInstance(getString(R.string.progress_dialog_text))
            .showAllowingStateLoss(childFragmentManager, FTAG_PROGRESS_DIALOG)
    }

    override fun hideProgress() {
        dismissDialog(FTAG_PROGRESS_DIALOG)
    }

    override fun showHasActiveBlockingWarning() {
        binding.emptyView.showEmptyWithLink(
            getString(R.string.certificates_edit_deny_disclaimer),
            false
        )
        // Both warnings disable the add button, and nothing in this fragment enables it again.
        binding.addButton.isEnabled = false
    }

    override fun showDocumentsConfirmationWarning() {
        binding.emptyView.showEmptyWithLink(
            getString(R.string.education_disclaimer),
            false
        )
        binding.addButton.isEnabled = false
    }

    override fun onDeleteButtonClick(id: Long) {
        educationId = id

        val dialog = MessageDialogFragment.newInstance(
            context!!,
            R.string.education_remove_dialog_title,
            R.string.education_remove_text,
            R.string.dialog_button_yes,
            R.string.dialog_button_cancel,
            true
        )

        dialog.show(childFragmentManager, FTAG_REMOVE_EDUCATION_DIALOG)
    }

    override fun onEducationRemoved(elementCount: Int) {
        // Only a count of zero changes the view; otherwise the remaining rows stay visible.
        if (elementCount == 0) binding.emptyView.showEmpty(R.string.education_empty_list)
    }

    override fun onModerationStatusClick(education: Education) {
        // Only rejected records open a dialog, and a blank moderation reason is replaced by a
        // fallback message.
        if (education.moderationStatus == ModerationStatusCode.STATUS_REJECTED) {
            MessageDialogFragment.newInstance(
                getString(R.string.education_deny_reason),
                if (TextUtils.isEmpty(education.moderationReason))
                    getString(R.string.education_deny_reason_empty)
                else
                    education.moderationReason,
                null,
                getString(R.string.dialog_button_ok),
                true
            )
                .show(childFragmentManager, FTAG_DENY_REASON_EDUCATION_DIALOG)
        }
    }

    override fun onMessageDialogOk(ftag: String) {
        // The tag check makes other dialogs, such as the deny-reason dialog, leave the pending id
        // untouched.
        if (FTAG_REMOVE_EDUCATION_DIALOG == ftag) presenter.deleteEducation(educationId)
    }

    override fun onMessageDialogNegative(ftag: String) {
        if (FTAG_REMOVE_EDUCATION_DIALOG == ftag) educationId = Long.MIN_VALUE
    }

    /**
     * Метод для настройки списка
     */
    private fun configureRecyclerView() {
        // If context is null, the adapter stays null and every later adapter call is skipped
        // through the safe calls.
        binding.emptyView.showLoading()
        context?.let {
            val dividerItemDecoration = DividerItemDecoration(it, DividerItemDecoration.VERTICAL)
            binding.recyclerView.addItemDecoration(dividerItemDecoration)
            adapter = EducationAdapter(this)
            binding.recyclerView.adapter = adapter
        }
    }

    /**
     * Метод для запуска экрана добавления образовательного учреждения
     */
    fun addNewEducation() {
        val context = context
        val contractorId = getContractorId()
        // Does nothing when there is no context or contractor id.
        if (context != null && contractorId != null) AddEducationActivity.start(
            context,
            contractorId
        )
    }

    private fun getContractorId(): Long? {
        // getLong returns 0 for a missing key, so this is null only when the fragment has no
        // arguments at all.
        return arguments?.getLong("ARG_CONTRACTOR_ID")
    }

    companion object {

        private const val FTAG_PROGRESS_DIALOG = "FTAG_PROGRESS_DIALOG"
        private const val FTAG_REMOVE_EDUCATION_DIALOG = "FTAG_REMOVE_EDUCATION_DIALOG"
        private const val FTAG_DENY_REASON_EDUCATION_DIALOG = "FTAG_DENY_REASON_EDUCATION_DIALOG"

        /**
         * Метод для создания фрагмента с передачей в него аргументов
         */
        @JvmStatic
        fun newInstance(contractorId: Long) = EducationFragment().apply {
            val args = Bundle()
            // This key must match the one read in getContractorId.
            args.putLong("ARG_CONTRACTOR_ID", contractorId)
            arguments = args
        }
    }
}
