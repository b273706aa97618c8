// Plain stand-in for android-youtube-player's YouTubePlayerFullScreenListener (the real player
// plays YouTube's remote video, which can't be reached here).
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

public interface YouTubePlayerFullScreenListener {

    void onYouTubePlayerEnterFullScreen();

    void onYouTubePlayerExitFullScreen();
}
