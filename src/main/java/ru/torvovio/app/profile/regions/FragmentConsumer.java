/*
 * Routes values from reactive streams to one of seven callbacks on a WorkRegionsEditorFragment,
 * picked by the index fixed at construction. Each index expects a matching value type, and the
 * cast in accept throws ClassCastException if the stream delivers anything else.
 */
package ru.torvovio.app.profile.regions;

import androidx.core.util.Pair;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import ru.torvovio.app.database.ProfileContractorCustomer;

// Forwards each value to the fragment callback selected by index.
public final class FragmentConsumer implements Consumer {
    public final int index;
    public final WorkRegionsEditorFragment fragment;

    public FragmentConsumer(WorkRegionsEditorFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object object) throws Exception {
        // Indexes 0 to 5 map one-to-one onto callbacks; every other index, negative or above 5,
        // falls to onLoadFailed, so its value must be a Throwable.
        switch (index) {
            case 0:
                fragment.onRegionsPicked((ArrayList) object);
                break;
            case 1:
                fragment.updateSaveVisibility((List) object);
                break;
            case 2:
                fragment.onRegionsChanged((Pair) object);
                break;
            case 3:
                fragment.onSaveDone(object);
                break;
            case 4:
                fragment.onSaveFailed((Throwable) object);
                break;
            case 5:
                fragment.onCustomerLoaded((ProfileContractorCustomer) object);
                break;
            default:
                fragment.onLoadFailed((Throwable) object);
                break;
        }
    }
}
