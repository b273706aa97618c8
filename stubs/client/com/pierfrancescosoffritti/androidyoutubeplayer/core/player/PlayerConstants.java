// Plain stand-in for android-youtube-player's PlayerConstants (the real player plays YouTube's
// remote video, which can't be reached here). Only the enum types the video screen's listener
// names; the stand-in player reports no state, so no enum value is needed.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

public final class PlayerConstants {

    private PlayerConstants() {
    }

    public enum PlayerState {
    }

    public enum PlaybackQuality {
    }

    public enum PlayerError {
    }

    public enum PlaybackRate {
    }
}
