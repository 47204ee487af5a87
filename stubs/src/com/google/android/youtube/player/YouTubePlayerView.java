/*
 * Stand-in for the YouTube Android Player API (a jar downloaded from Google, not on Maven). The player needs
 * the YouTube app's service, which is not on this host: initialising a player view reports SERVICE_MISSING.
 * An empty view; initialize tells the listener, on the main thread, that the service is missing.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING));
    }
}
