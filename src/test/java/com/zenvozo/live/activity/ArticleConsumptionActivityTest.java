/*
 * Drives ArticleConsumptionActivity under Robolectric with an intent that carries title, time,
 * HTML detail and image extras, then checks what the screen shows and what its share buttons
 * start. One test supplies a sharing URL and expects each share button to start an intent carrying
 * it. The other leaves the URL out and sets push_notification; there each share only toasts, and
 * the back button opens HomeActivity.
 */
package com.zenvozo.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenvozo.live.AppTestBase;
import com.zenvozo.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ArticleConsumptionActivityTest extends AppTestBase {

    /**
     * Sharing URL given as an extra in the first test; the category and deep-link tests expect the
     * same value from the server for article 101.
     */
    private static final String LINK = "https://app-server.example/news/101";

    /**
     * Base intent with every article extra except article_sharing_url, so each test adds either
     * the link or the push flag; the image URL points at the test server.
     */
    private Intent article() {
        return new Intent(app, ArticleConsumptionActivity.class)
                .putExtra("article_title", "State committee announces membership drive")
                .putExtra("article_updated_time", "14 Mar 2024, 10:30 AM")
                .putExtra("article_detail", "<p>Open <b>new counters</b> &amp;amp; more&nbsp;soon.</p>")
                .putExtra("article_image", server.baseUrl() + "files/news-top.png");
    }

    /** Clicks the four share buttons; each started intent must carry the link. */
    private static void assertSharesCarry(Activity activity, String link) {
        activity.findViewById(R.id.img_fb).performClick();
        // getNextStartedActivity takes the oldest queued intent, so each click's intent is read
        // right after it; img_fb must put the link in the 'u' query parameter.
        assertEquals(link, shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("u"));
        activity.findViewById(R.id.img_twitter).performClick();
        Uri tweet = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("twitter.com", tweet.getHost());
        assertEquals(link, tweet.getQueryParameter("url"));
        // Both buttons wrap the send intent in a chooser, so the link is read from the chooser's
        // EXTRA_INTENT.
        for (int id : new int[] {R.id.img_whatsapp, R.id.img_default_share}) {
            activity.findViewById(id).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void showsArticleAndSharesItsLink() throws Exception {
        ArticleConsumptionActivity activity = Robolectric.buildActivity(ArticleConsumptionActivity.class,
                article().putExtra("article_sharing_url", LINK)).setup().get();
        assertEquals("State committee announces membership drive",
                ((TextView) activity.findViewById(R.id.dis_heading)).getText().toString());
        assertEquals("14 Mar 2024, 10:30 AM", ((TextView) activity.findViewById(R.id.publish_details)).getText().toString());
        WebView web = activity.findViewById(R.id.consumptionWebView);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<body style='text-align:justify;'><p>Open <b>new counters</b> & more soon.</p></body>"));
        saveScreen(activity, "article");
        assertSharesCarry(activity, LINK);
    }

    @Test
    public void withoutLinkSharesToastAndBackFromPushGoesHome() {
        ArticleConsumptionActivity activity = Robolectric.buildActivity(ArticleConsumptionActivity.class,
                article().putExtra("push_notification", true)).setup().get();
        for (int id : new int[] {R.id.img_fb, R.id.img_twitter, R.id.img_whatsapp, R.id.img_default_share}) {
            // Reset before each click so the latest toast is the one this click raised, not one
            // left from the previous button.
            ShadowToast.reset();
            activity.findViewById(id).performClick();
            assertEquals(activity.getString(R.string.please_try_later), ShadowToast.getTextOfLatestToast());
        }
        // None of the four share clicks started an activity.
        assertEquals(null, nextStarted(activity));
        activity.findViewById(R.id.backButton).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
