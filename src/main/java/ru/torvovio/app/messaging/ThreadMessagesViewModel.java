/*
 * Adds no state or behaviour to AndroidViewModel; it only hands the Application to its superclass.
 */
package ru.torvovio.app.messaging;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class ThreadMessagesViewModel extends AndroidViewModel {

    public ThreadMessagesViewModel(@NonNull Application application) {
        super(application);
    }

}
