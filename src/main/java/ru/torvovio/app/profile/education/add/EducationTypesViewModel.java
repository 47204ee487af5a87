/*
 * Supplies the list of education types to AddEducationActivity as LiveData that lives as long as
 * this ViewModel. The repository is injected in the constructor. The first getEducationTypes call
 * turns the repository's stream into a Flowable with LATEST backpressure and wraps it in LiveData,
 * and later calls return that same object.
 */
package ru.torvovio.app.profile.education.add;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;

import io.reactivex.BackpressureStrategy;

import java.util.List;

import javax.inject.Inject;

import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.profile.education.EducationType;
import ru.torvovio.app.profile.education.EducationRepository;

public class EducationTypesViewModel extends AndroidViewModel {

    @SuppressWarnings({"WeakerAccess", "unused"})
    @Inject
    public EducationRepository repository;
    private LiveData<List<EducationType>> types;


    public EducationTypesViewModel(@NonNull Application application) {
        super(application);
        TorvovioApplication.component().inject(this);
    }

    public LiveData<List<EducationType>> getEducationTypes() {
        // Lazy creation means the repository stream is wrapped once per ViewModel, not once per
        // call.
        if (types == null) {
            types = LiveDataReactiveStreams.fromPublisher(repository.getEducationTypes().toFlowable(BackpressureStrategy.LATEST));
        }
        return types;
    }
}
