/*
 * Opens CategoryListingActivity with a category URL and screen title, then checks the list, the
 * screens its rows open, and the messages for an empty category and for no network. Rows come from
 * the test server asynchronously, so the tests wait for the adapter before touching them.
 */
package com.zenvozo.live.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvozo.live.AppTestBase;
import com.zenvozo.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryListingActivityTest extends AppTestBase {

    /**
     * Starts the screen with the two extras it reads; setup runs it through create, start and
     * resume.
     */
    private CategoryListingActivity open(String url) {
        Intent intent = new Intent(app, CategoryListingActivity.class)
                .putExtra("category_api_url", url).putExtra("screen_title", "Top News");
        return Robolectric.buildActivity(CategoryListingActivity.class, intent).setup().get();
    }

    @Test
    public void listsCategoryAndOpensArticleAndVideo() throws Exception {
        CategoryListingActivity activity = open(server.baseUrl() + "category/1");
        RecyclerView list = activity.findViewById(R.id.category_recycler_view);
        // Waits until the load has bound three rows, since findViewHolderForAdapterPosition below
        // needs them laid out.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
        assertEquals("Top News", ((TextView) activity.findViewById(R.id.screenTitle)).getText().toString());
        saveScreen(activity, "category_list");

        // Row 0 is an article: its card opens ArticleConsumptionActivity and passes on the
        // article's title, sharing link and image.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.top_news_cardView).performClick();
        Intent article = nextStarted(activity);
        assertEquals(ArticleConsumptionActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("State committee announces membership drive", article.getStringExtra("article_title"));
        assertEquals("https://app-server.example/news/101", article.getStringExtra("article_sharing_url"));
        assertEquals(server.baseUrl() + "files/news-top.png", article.getStringExtra("article_image"));

        // Row 1 is a video, so the same card opens VideoConsumptionActivity with the video id and
        // time instead.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.top_news_cardView).performClick();
        Intent video = nextStarted(activity);
        assertEquals(VideoConsumptionActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("M7lc1UVf-VE", video.getStringExtra("youtube_video_id"));
        assertEquals("12 Mar 2024, 06:15 PM", video.getStringExtra("article_updated_time"));
    }

    @Test
    public void emptyCategoryAndOfflineShowTheirMessages() {
        // Category 999 returns no rows, which puts no_data_available in the error view.
        CategoryListingActivity empty = open(server.baseUrl() + "category/999");
        TextView message = empty.findViewById(R.id.errorMessage);
        waitFor(() -> message.getText().toString().equals(empty.getString(R.string.no_data_available)));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Dropping the active network makes the screen show no_internet_connection; the check
        // below has no wait, so the message is already set when setup returns.
        shadowOf(cm).setActiveNetworkInfo(null);
        CategoryListingActivity offline = open(server.baseUrl() + "category/1");
        assertEquals(offline.getString(R.string.no_internet_connection),
                ((TextView) offline.findViewById(R.id.errorMessage)).getText().toString());
    }
}
