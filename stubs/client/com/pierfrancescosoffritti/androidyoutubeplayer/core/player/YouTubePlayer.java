// Plain stand-in for android-youtube-player's YouTubePlayer (the real player plays YouTube's
// remote video, which can't be reached here): the members the video screen calls.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;

public interface YouTubePlayer {

    void loadVideo(String videoId, float startSeconds);

    boolean addListener(YouTubePlayerListener listener);
}
