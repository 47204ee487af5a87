/*
 * Loads a contractor's team text and saves a new team code through TorvovioApi, reporting each
 * step as a LoadingEvent on one LiveData. loadData emits ShowLoading, then Block, Success or Fail.
 * onSaveButtonClick emits ShowProgressDialog and then calls saveData, which emits
 * HideProgressDialog on both its success and failure paths. All coroutines run on the main
 * dispatcher under one SupervisorJob, which onCleared cancels.
 */
package ru.torvovio.app.profile.team

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import ru.torvovio.app.R
import ru.torvovio.app.TorvovioApplication
import ru.torvovio.app.api.TorvovioApi
import ru.torvovio.app.core.settings.Settings
import ru.torvovio.app.database.ContractorItem
import ru.torvovio.app.utils.BlockingInfoUtils
import ru.torvovio.app.utils.event.Event
import ru.torvovio.app.utils.apiToken

import timber.log.Timber

/**
 * Maps the integer team code passed to setTeam to the text carried by Success; saveData looks the
 * saved code up here, so only codes 0 to 3 end in Success.
 */
val teams: Map<Int, String> = mapOf(
        0 to "работаю один",
        1 to "бригада 3\u20134 человека",
        2 to "бригада 5\u201320 человек",
        3 to "бригада более 20 человек"
)

class TeamEditViewModel(application: Application) : AndroidViewModel(application) {

    @Inject
    lateinit var torvovioApi: TorvovioApi

    @Inject
    lateinit var settings: Settings

    private val viewModelJob = SupervisorJob()
    // The main dispatcher keeps every _loadingEvent.value assignment on the main thread, which
    // MutableLiveData.setValue requires.
    private val viewModelScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    init {
        // Injection must run here, before any method touches the lateinit torvovioApi or settings,
        // or they throw UninitializedPropertyAccessException.
        TorvovioApplication.component().inject(this)
    }

    class Factory(val application: Application) : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(TeamEditViewModel::class.java))
                @Suppress("UNCHECKED_CAST")
                return TeamEditViewModel(application) as T

            throw IllegalArgumentException("Unable to construct viewmodel")
        }
    }

    sealed class LoadingEvent {
        object ShowLoading : LoadingEvent()
        object ShowProgressDialog : LoadingEvent()
        object HideProgressDialog : LoadingEvent()
        object Fail : LoadingEvent()
        object Block : LoadingEvent()
        class Success(val teamText: String) : LoadingEvent()
        class Toast(val resId: Int) : LoadingEvent()
    }

    private val _loadingEvent = MutableLiveData<Event<LoadingEvent>>()
    val loadingEvent: LiveData<Event<LoadingEvent>>
        get() = _loadingEvent

    fun loadData(contractorId: Long) {
        _loadingEvent.value = Event(LoadingEvent.ShowLoading)

        viewModelScope.launch {
            try {
                val contractor: ContractorItem = torvovioApi.getContractor(
                    settings.apiToken,
                    contractorId
                )
                // Block takes precedence: a contractor with a full or secondary data-change block
                // gets no Success, so no team text is emitted.
                if (BlockingInfoUtils.hasFullOrSecondaryDataChangeBlock(contractor.activeBlocks)) {
                    _loadingEvent.value = Event(LoadingEvent.Block)
                } else {
                    _loadingEvent.value = Event(LoadingEvent.Success(contractor.team))
                }
            } catch (e: Exception) {
                Timber.e(e)
                _loadingEvent.value = Event(LoadingEvent.Fail)
            }
        }
    }

    private fun saveData(contractorId: Long, team: Int) {
        viewModelScope.launch {
            try {
                torvovioApi.setTeam(
                    settings.apiToken,
                    contractorId,
                    team
                )
                _loadingEvent.value = Event(LoadingEvent.HideProgressDialog)
                // A code missing from teams makes error("") throw after setTeam has already
                // returned; the catch then emits a second HideProgressDialog and then Fail.
                _loadingEvent.value = Event(LoadingEvent.Success(teams[team] ?: error("")))
                _loadingEvent.value = Event(LoadingEvent.Toast(R.string.team_changed_successfully))
            } catch (e: Exception) {
                _loadingEvent.value = Event(LoadingEvent.HideProgressDialog)
                Timber.e(e)
                _loadingEvent.value = Event(LoadingEvent.Fail)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the shared job stops any running load or save, so no event is posted after
        // the ViewModel is cleared.
        viewModelJob.cancel()
    }

    fun onSaveButtonClick(contractorId: Long, teamHolder: TeamEditorFragment.TeamHolder) {
        // This is posted synchronously before saveData launches its coroutine, so the
        // HideProgressDialog that saveData emits always comes after it.
        _loadingEvent.value = Event(LoadingEvent.ShowProgressDialog)
        saveData(contractorId, teamHolder.newTeam)
    }

}
