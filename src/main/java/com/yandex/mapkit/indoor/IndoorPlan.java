/*
 * Interface for an indoor plan: its list of levels and the id of the active level, which can be
 * changed.
 */
package com.yandex.mapkit.indoor;

import androidx.annotation.NonNull;

import java.util.List;

public interface IndoorPlan {
    
    @NonNull 
    String getActiveLevelId();
    @NonNull 
    List<IndoorLevel> getLevels();
    void setActiveLevelId(@NonNull String p0);
}
