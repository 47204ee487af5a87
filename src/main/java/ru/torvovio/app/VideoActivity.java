/*
 * Full-screen activity that plays a video in a YouTubePlayerView. It initialises the player with a
 * key from string resources and waits for the callback. On a fresh start it parses the id and time
 * parameters from the URL in KEY_VIDEO_URL, then loads and starts the video at that offset.
 */
package ru.torvovio.app;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Активити для отображения ролика
 *
 * @exclude
 */
public class VideoActivity extends YouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener {

    public static final String KEY_VIDEO_URL = "key_video_url";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_video);
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.video);
        // Initialisation is asynchronous; the result arrives in the listener methods below.
        youTubeView.initialize(getString(R.string.google_api_key), this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player,
                                        boolean wasRestored) {
        // A restored player keeps its previous video and position, so it is loaded only on a fresh
        // initialisation.
        if (!wasRestored) {
            String url = getIntent().getStringExtra(KEY_VIDEO_URL);
            // Takes the text after the last '?'; a URL without '?' is parsed whole. For example,
            // "x?id=abc&time=30" yields id "abc" and time 30.
            String paramStr = url.substring(url.lastIndexOf('?') + 1);
            String[] params = paramStr.split("&");
            String videoId = "";
            int videoTime = 0;
            for (String param : params) {
                // Parameters are matched by name prefix, and the value is the text after the first
                // '='.
                if (param.startsWith("id")) {
                    videoId = param.split("=")[1];
                } else if (param.startsWith("time")) {
                    // parseInt throws NumberFormatException on a non-numeric time, and the time
                    // stays 0 when the parameter is absent.
                    videoTime = Integer.parseInt(param.split("=")[1]);
                }
            }

            // Per the player API, the second argument is the start offset in milliseconds.
            player.loadVideo(videoId, videoTime);
            player.play();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {}
}
