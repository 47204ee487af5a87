/*
 * Serializable description of an indoor level: an id, a display name and an underground flag. The
 * full constructor rejects a null id or name with IllegalArgumentException. serialize reads or
 * writes the three fields in a fixed order.
 */
package com.yandex.mapkit.indoor;

import androidx.annotation.NonNull;

import com.yandex.runtime.bindings.Archive;
import com.yandex.runtime.bindings.Serializable;

public class IndoorLevel implements Serializable {
    
            public String id;
            public boolean isUnderground;
            public String name;
            
    
    public IndoorLevel(@NonNull String id, @NonNull String name, boolean isUnderground) {
        if (id == null) {
            throw new IllegalArgumentException("Required field \"id\" cannot be null");
        } else if (name == null) {
            throw new IllegalArgumentException("Required field \"name\" cannot be null");
        } else {
            this.id = id;
            this.name = name;
            this.isUnderground = isUnderground;
        }
    }

    @NonNull
    public String getId() {
        return id;
    }
    public boolean getIsUnderground() {
        return isUnderground;
    }
    
    @NonNull 
    public String getName() { 
        return name; 
    }

    @Override
    public void serialize(Archive archive) {
        // Order is id, name, then the flag, which differs from the declaration order; reading and
        // writing must both keep it.
        id = archive.add(id, false);
        name = archive.add(name, false);
        isUnderground = archive.add(isUnderground);
    }

    /**
     * Leaves id and name null until serialize fills them from an archive.
     */
    public IndoorLevel() {
    }
}
