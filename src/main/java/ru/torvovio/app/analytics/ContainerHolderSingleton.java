/*
 * Keeps one Tag Manager ContainerHolder in a static field, so code anywhere in the process can
 * store it and read it later.
 */
package ru.torvovio.app.analytics;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Class to hold a loaded container.
 */
public class ContainerHolderSingleton {
    private static ContainerHolder containerHolder;

    /**
     * Returns null until setContainerHolder has been called.
     */
    public static ContainerHolder getContainerHolder() {
        return ContainerHolderSingleton.containerHolder;
    }

    public static void setContainerHolder(ContainerHolder c) {
        ContainerHolderSingleton.containerHolder = c;
    }
}
