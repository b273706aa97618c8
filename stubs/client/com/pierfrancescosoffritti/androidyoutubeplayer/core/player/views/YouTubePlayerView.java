// Plain stand-in for android-youtube-player's YouTubePlayerView (the real view plays YouTube's
// remote video, which can't be reached here): an empty FrameLayout whose player reports ready to
// each listener added, on the main looper, and keeps the id of the video it is asked to load.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleObserver;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {

    private final LocalYouTubePlayer youTubePlayer = new LocalYouTubePlayer();
    private final PlayerUiController playerUiController = new PlayerUiController();
    private final List<YouTubePlayerFullScreenListener> fullScreenListeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean fullScreen;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerUiController getPlayerUiController() {
        return playerUiController;
    }

    /**
     * Adds the listener to the player and reports the player ready to it on the main looper.
     */
    public boolean addYouTubePlayerListener(final YouTubePlayerListener listener) {
        boolean added = youTubePlayer.addListener(listener);
        if (added) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReady(youTubePlayer);
                }
            });
        }
        return added;
    }

    public boolean addFullScreenListener(YouTubePlayerFullScreenListener listener) {
        if (fullScreenListeners.contains(listener)) {
            return false;
        }
        return fullScreenListeners.add(listener);
    }

    /**
     * What the player's full-screen button does: enters or leaves full screen and tells each
     * full-screen listener.
     */
    public void toggleFullScreen() {
        fullScreen = !fullScreen;
        for (YouTubePlayerFullScreenListener listener : fullScreenListeners) {
            if (fullScreen) {
                listener.onYouTubePlayerEnterFullScreen();
            } else {
                listener.onYouTubePlayerExitFullScreen();
            }
        }
    }
}
