/*
 * Callback for taps on a Cluster, returning a boolean result to the caller.
 */
package com.yandex.mapkit.map;

import androidx.annotation.NonNull;

public interface ClusterTapListener {
    boolean onClusterTap(@NonNull Cluster cluster);
}
