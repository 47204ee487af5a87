/*
 * Stand-in for com.google.android.gms.tagmanager.ContainerHolder (play-services-tagmanager is not served):
 * the type that the app's ContainerHolderSingleton keeps.
 */
package com.google.android.gms.tagmanager;

public interface ContainerHolder {
}
