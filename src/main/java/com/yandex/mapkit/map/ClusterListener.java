/*
 * Callback interface notified with each Cluster that is added.
 */
package com.yandex.mapkit.map;

import androidx.annotation.NonNull;

public interface ClusterListener {
    void onClusterAdded(@NonNull Cluster cluster);
}
