/*
 * Stand-in for the YouTube Android Player API (a jar downloaded from Google, not on Maven). The player needs
 * the YouTube app's service, which is not on this host: initialising a player view reports SERVICE_MISSING.
 * The player a successful initialisation would hand over.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    void loadVideo(String videoId, int timeMillis);

    void play();
}
