/*
 * Supplies the services screen with a stream that pairs a contractor's catalog services with the
 * current profile. The client and repository fields are filled from the application component
 * while the view model is being constructed.
 */
package ru.torvovio.app.profile.catalogcalls.prices;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import javax.inject.Inject;

import ru.torvovio.app.TorvovioApplication;
import ru.torvovio.app.api.TorvovioClient;
import ru.torvovio.app.api.profile.catalogcalls.CatalogService;
import ru.torvovio.app.database.ProfileItem;
import ru.torvovio.app.profile.catalogcalls.CatalogRepository;
import ru.torvovio.app.profile.response.ProfileResponse;

public class CatalogServicesViewModel extends AndroidViewModel {
    @Inject public TorvovioClient torvovioClient;
    @Inject public CatalogRepository catalogRepository;

    public CatalogServicesViewModel(@NonNull Application application) {
        super(application);

        TorvovioApplication.component().inject(this);
    }

    public static ProfileResponse<List<CatalogService>> combineServices(List<CatalogService> services, ProfileItem item) {
        // The block flag comes from the profile's "is_full" block, and the services list is passed
        // through unchanged as the payload.
        return new ProfileResponse<>(item.hasBlock("is_full"), services);
    }

    public Observable<ProfileResponse<List<CatalogService>>> getServices(long contractorId) {
        // combineLatest emits only after both sources have emitted at least once. After that it
        // emits whenever either source emits, always pairing the latest values, and an error from
        // either source ends the stream.
        return Observable
                .combineLatest(
                        catalogRepository.getServices(contractorId),
                        torvovioClient.getProfileObs(),
                        CatalogServicesFunction.combineWithProfile)

                .observeOn(AndroidSchedulers.mainThread());
    }
}
