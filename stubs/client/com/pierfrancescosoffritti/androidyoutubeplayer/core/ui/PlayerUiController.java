// Plain stand-in for android-youtube-player's PlayerUiController (the real player plays YouTube's
// remote video, which can't be reached here). The stand-in player draws no controls, so these
// settings change nothing.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui;

public class PlayerUiController {

    public PlayerUiController showUi(boolean show) {
        return this;
    }

    public PlayerUiController showYouTubeButton(boolean show) {
        return this;
    }

    public PlayerUiController showFullscreenButton(boolean show) {
        return this;
    }
}
