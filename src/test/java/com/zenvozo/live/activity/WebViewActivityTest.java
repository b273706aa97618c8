/*
 * Robolectric test of the web view screen: it starts the activity with the "url_to_load" and
 * "screen_title" extras, then checks the title and the URL the WebView loaded. It then fills the
 * shadow WebView's history with two pages and presses back twice. The first press is expected to
 * go back inside the WebView, and the second to finish the activity.
 */
package com.zenvozo.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenvozo.live.AppTestBase;
import com.zenvozo.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class WebViewActivityTest extends AppTestBase {

    @Test
    public void loadsUrlAndBackWalksHistoryFirst() {
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra("url_to_load", "https://app-server.example/about").putExtra("screen_title", "About Us");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("About Us", ((TextView) activity.findViewById(R.id.screenTitle)).getText().toString());
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
        assertEquals("https://app-server.example/about", web.getLastLoadedUrl());

        // the shadow keeps no history of its own: record the loaded page and a link followed from it
        web.pushEntryToHistory("https://app-server.example/about");
        web.pushEntryToHistory("https://app-server.example/about/team");
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // The count is still 1, so this press finished the screen instead of calling goBack again.
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }
}
