/*
 * Runs the education screen for one contractor. When the view is a LifecycleOwner, the presenter
 * watches its lifecycle: it loads on ON_START and calls stop() on ON_STOP. Loading fetches the
 * contractor record from the repository and shows the view a warning or the education list.
 * Deleting calls the repository and then tells the view which entry was removed. Both requests are
 * passed to addSubscription, and results arrive on the main thread.
 */
package ru.torvovio.app.profile.education

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import ru.torvovio.app.di.scope.EducationScope
import ru.torvovio.app.mvp.BasePresenter
import ru.torvovio.app.utils.BlockingInfoUtils
import timber.log.Timber

@EducationScope
class EducationPresenter @Inject constructor(view: EducationContract.View,
                                             private val contractorId: Long,
                                             private val educationRepository: EducationRepository) : BasePresenter<EducationContract.View>(view), EducationContract.Presenter, LifecycleObserver {

    /**
     * A view that is not a LifecycleOwner never triggers onAttach or onDetach, so nothing loads
     * automatically.
     */
    init {
        if (view is LifecycleOwner) {
            view.lifecycle.addObserver(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAttach() {
        loadEducations()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onDetach() {
        stop()
    }

    /**
     * Progress is hidden on both success and failure. notifyEducationRemoved runs only after the
     * server call completes, so a failed delete leaves the list unchanged and only logs the error.
     */
    override fun deleteEducation(educationId: Long) {
        view.showProgress()
        addSubscription(
                educationRepository.deleteEducation(contractorId, educationId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            view.hideProgress()
                            view.notifyEducationRemoved(educationId)
                        }, {
                            Timber.e(it)
                            view.hideProgress()
                        })
        )
    }

    override fun loadEducations() {
        addSubscription(
                educationRepository.getEducations(contractorId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // The checks run in order and only one branch runs. Unconfirmed
                            // documents take precedence over blocks; for example, unconfirmed
                            // documents plus an active block show only the documents warning. The
                            // list is shown only when neither check applies.
                            if (!it.isDocumentsConfirmed) {
                                view.showDocumentsConfirmationWarning()
                            } else if (BlockingInfoUtils.hasFullOrSecondaryDataChangeBlock(it.activeBlocks)) {
                                view.showHasActiveBlockingWarning()
                            } else {
                                view.updateEducations(it.education)
                            }
                        }, { Timber.e(it, "loading contractor failed") })
        )
    }
}
