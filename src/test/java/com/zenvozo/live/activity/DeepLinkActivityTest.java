/*
 * Feeds ACTION_VIEW links to DeepLinkActivity and checks which screen it starts. A news id the
 * server knows opens the article or video screen, an unknown id or a failed call opens
 * WebViewActivity with the link, and no link at all gives a technical_error toast and a finish.
 */
package com.zenvozo.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.zenvozo.live.AppTestBase;
import com.zenvozo.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DeepLinkActivityTest extends AppTestBase {

    /**
     * Launches the screen with the link and waits for the first activity it starts; the
     * one-element array lets the lambda store the intent, because a lambda may only capture
     * effectively final locals.
     */
    private Intent follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    @Test
    public void knownNewsIdOpensArticleOrVideo() throws Exception {
        storeConfig();
        Intent article = follow("https://app-server.example/news/101");
        assertEquals(ArticleConsumptionActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("State committee announces membership drive", article.getStringExtra("article_title"));
        assertEquals("https://app-server.example/news/101", article.getStringExtra("article_sharing_url"));
        // A linked article is opened with push_notification set, the flag that sends the article
        // screen's back button to HomeActivity.
        assertTrue(article.getBooleanExtra("push_notification", false));

        Intent video = follow("https://app-server.example/news/301");
        assertEquals(VideoConsumptionActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("dQw4w9WgXcQ", video.getStringExtra("youtube_video_id"));
    }

    @Test
    public void unknownIdOrFailedCallOpensLinkInWebView() throws Exception {
        storeConfig();
        Intent web = follow("https://app-server.example/news/999");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app-server.example/news/999", web.getStringExtra("url_to_load"));

        // With the server stopped the lookup fails, and the link still opens in WebViewActivity.
        server.stop();
        web = follow("https://app-server.example/news/101");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app-server.example/news/101", web.getStringExtra("url_to_load"));
    }

    @Test
    public void noLinkToastsTechnicalErrorAndFinishes() {
        // The intent has no data URI, so there is no link to resolve.
        DeepLinkActivity activity = Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
        assertEquals(activity.getString(R.string.technical_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
