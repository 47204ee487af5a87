/*
 * Holds the id of the customer to show and asks the injected CustomerUseCase for that customer's
 * info as LiveData; setCustomerId has to run first, because until then the id is 0.
 */
package ru.torvovio.app.customer;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import javax.inject.Inject;

import ru.torvovio.app.TorvovioApplication;

public class CustomerViewModel extends AndroidViewModel {

    private long customerId;

    @Inject
    public CustomerUseCase customerUseCase;

    public CustomerViewModel(@NonNull Application application) {
        super(application);
        // Injection runs inside the constructor, so customerUseCase is set before any caller can
        // reach getCustomerInfoItem.
        TorvovioApplication.component().inject(this);
    }

    public LiveData<CustomerInfoResult> getCustomerInfoItem() {
        // The use case is executed anew on each call with whatever id is current at that moment.
        return customerUseCase.execute(customerId);
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }
}
