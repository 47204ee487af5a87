/*
 * Stand-in for com.google.android.gms.tagmanager.ContainerHolder (play-services-tagmanager is not served):
 * the type that the app's ContainerHolderSingleton keeps.
 */
package com.google.android.gms.tagmanager;

public interface ContainerHolder {

    /** Asks for a fresh copy of the container (AboutActivity's refresh). */
    void refresh();
}
