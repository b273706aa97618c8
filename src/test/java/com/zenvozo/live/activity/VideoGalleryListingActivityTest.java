/*
 * A Robolectric test points the video gallery list at the backend server's video_gallery path,
 * waits for both listed videos to appear, taps the second card and checks the intent that opens
 * the video screen.
 */
package com.zenvozo.live.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvozo.live.AppTestBase;
import com.zenvozo.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoGalleryListingActivityTest extends AppTestBase {

    @Test
    public void listsVideosAndTapOpensVideoScreen() {
        Intent intent = new Intent(app, VideoGalleryListingActivity.class)
                .putExtra("category_api_url", server.baseUrl() + "video_gallery").putExtra("screen_title", "Video Gallery");
        VideoGalleryListingActivity activity = Robolectric.buildActivity(VideoGalleryListingActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.video_gallery_listing_recycler_view);
        // Two children show the server's reply has been bound; the list holds two videos.
        waitFor(() -> list.getChildCount() == 2);
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Simple steps to stay safe during the hot months", ((TextView) card.findViewById(R.id.article_title)).getText().toString());
        card.findViewById(R.id.top_news_cardView).performClick();
        Intent video = nextStarted(activity);
        assertEquals(VideoConsumptionActivity.class.getName(), video.getComponent().getClassName());
        // The extras carry the video's article title, id and sharing URL; the expected title
        // differs from the heading shown on the card.
        assertEquals("Doctor's advice on summer heat", video.getStringExtra("article_title"));
        assertEquals("dQw4w9WgXcQ", video.getStringExtra("youtube_video_id"));
        assertEquals("https://app-server.example/videos/802", video.getStringExtra("article_sharing_url"));
    }
}
