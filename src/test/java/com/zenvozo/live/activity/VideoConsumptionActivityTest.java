/*
 * Robolectric tests for the video article screen open it with an intent carrying the title, time,
 * HTML detail, sharing link and video id, then check the player, the text views, the web view,
 * full-screen orientation changes, the share buttons, back after a landscape turn, and the toast
 * for an empty video id. player registers a listener and idles the main looper so that onReady
 * hands over the player the screen set up.
 */
package com.zenvozo.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.LocalYouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.zenvozo.live.AppTestBase;
import com.zenvozo.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class VideoConsumptionActivityTest extends AppTestBase {

    /**
     * Every share button must pass on this exact link.
     */
    private static final String LINK = "https://app-server.example/news/102";

    private VideoConsumptionActivity open(String videoId) {
        Intent intent = new Intent(app, VideoConsumptionActivity.class)
                .putExtra("article_title", "Highlights of the annual convention ")
                .putExtra("article_updated_time", "12 Mar 2024, 06:15 PM")
                .putExtra("article_detail", "<p>Watch the key speeches.</p>")
                .putExtra("article_sharing_url", LINK)
                .putExtra("youtube_video_id", videoId);
        return Robolectric.buildActivity(VideoConsumptionActivity.class, intent).setup().get();
    }

    /** The player the screen was handed, reached through the view's own listener API. */
    private LocalYouTubePlayer player(YouTubePlayerView view) {
        // A one-element array lets the listener hand the player out of the callback.
        YouTubePlayer[] player = new YouTubePlayer[1];
        view.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer ready) {
                player[0] = ready;
            }
        });
        // Idling the main looper lets the queued onReady call run before the array is read;
        // without it the array would still hold null.
        shadowOf(Looper.getMainLooper()).idle();
        return (LocalYouTubePlayer) player[0];
    }

    @Test
    public void playsVideoTogglesFullScreenAndSharesLink() {
        VideoConsumptionActivity activity = open("M7lc1UVf-VE");
        YouTubePlayerView view = activity.findViewById(R.id.youtube_player_view);
        assertEquals("M7lc1UVf-VE", player(view).getVideoId());
        // The heading is the title without its trailing space.
        assertEquals("Highlights of the annual convention", ((TextView) activity.findViewById(R.id.dis_heading)).getText().toString());
        assertEquals("12 Mar 2024, 06:15 PM", ((TextView) activity.findViewById(R.id.video_time)).getText().toString());
        String html = shadowOf((WebView) activity.findViewById(R.id.consumptionWebView)).getLastLoadDataWithBaseURL().data;
        // The detail HTML goes into the web view wrapped in a justified body.
        assertTrue(html, html.contains("<body style='text-align:justify;'><p>Watch the key speeches.</p></body>"));

        // The first toggle enters full screen and requests landscape; the second leaves it and
        // requests portrait.
        view.toggleFullScreen();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        view.toggleFullScreen();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        activity.findViewById(R.id.img_fb).performClick();
        // The first button puts the link in query parameter u, the second in query parameter url.
        assertEquals(LINK, nextStarted(activity).getData().getQueryParameter("u"));
        activity.findViewById(R.id.img_twitter).performClick();
        assertEquals(LINK, nextStarted(activity).getData().getQueryParameter("url"));
        for (int id : new int[] {R.id.img_whatsapp, R.id.img_default_share}) {
            activity.findViewById(id).performClick();
            // These buttons start a wrapping intent whose EXTRA_INTENT holds the send intent, with
            // the link as its EXTRA_TEXT.
            Intent send = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(LINK, send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void backAfterTurningTheDeviceToLandscapeTurnsTheScreenBack() {
        Intent intent = new Intent(app, VideoConsumptionActivity.class).putExtra("youtube_video_id", "M7lc1UVf-VE");
        ActivityController<VideoConsumptionActivity> controller = Robolectric.buildActivity(VideoConsumptionActivity.class, intent).setup();
        // setQualifiers switches the configuration to landscape and configurationChange delivers
        // it to the running activity, as turning the device would.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(app.getResources().getConfiguration());
        controller.get().onBackPressed();
        // Back while in landscape must request portrait again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());
    }

    @Test
    public void emptyVideoIdToastsNoVideoFound() {
        VideoConsumptionActivity activity = open("");
        // An empty id still reaches the player, and the screen shows a toast instead of a video.
        assertEquals("", player(activity.findViewById(R.id.youtube_player_view)).getVideoId());
        assertEquals("No Video Found", ShadowToast.getTextOfLatestToast());
    }
}
