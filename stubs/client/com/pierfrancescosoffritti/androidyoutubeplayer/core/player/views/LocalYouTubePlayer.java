// Plain stand-in for the player behind android-youtube-player's YouTubePlayerView (the real one
// plays YouTube's remote video in a WebView, which can't be reached here): it plays nothing and
// keeps the id of the last video it was asked to load.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

import java.util.ArrayList;
import java.util.List;

public class LocalYouTubePlayer implements YouTubePlayer {

    private final List<YouTubePlayerListener> listeners = new ArrayList<>();
    private String videoId;

    @Override
    public void loadVideo(String videoId, float startSeconds) {
        this.videoId = videoId;
    }

    @Override
    public boolean addListener(YouTubePlayerListener listener) {
        if (listeners.contains(listener)) {
            return false;
        }
        return listeners.add(listener);
    }

    /**
     * Id of the last video passed to loadVideo, null before any.
     */
    public String getVideoId() {
        return videoId;
    }
}
