/*
 * Exercises HomeActivity against the test server: the feed and side menu, loaded from the server
 * or from file caches, swipe refresh, card and menu navigation, toolbar icons, back with drawer
 * and exit dialog, cleanup of scheduled work, and the no-internet banners. Robolectric runs the
 * main looper only on request, so settle, settleDrawer and broadcastConnectivityChange advance it
 * by hand, and item scrolls a row into view before it is read. In every feed, position 0 is the
 * About Us card, 1 is Top News and 3 is Health with a video.
 */
package com.zenvozo.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kosalgeek.android.caching.FileCacher;
import com.zenvozo.live.AppTestBase;
import com.zenvozo.live.R;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.model.home.HomeNodeList;
import com.zenvozo.live.network.NetworkClient;
import com.zenvozo.live.network.NetworkInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void feedIsShownFromTheServerThenFromTheCache() throws Exception {
        storeConfig();
        // The first run fetches from the server; the controller is kept so the screen can be torn
        // down before the offline run.
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView feed = first.get().findViewById(R.id.home_recycler_view);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 4);
        assertFeed(first.get());
        // The slogan lives in the first child of the separate recycler_view list, not in the feed.
        TextView slogan = ((RecyclerView) first.get().findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.slogan);
        assertEquals("ZenvoZo Live", slogan.getText().toString());
        first.pause().stop().destroy();

        // Offline now, so the second screen can only get the four sections from the cache the
        // first run left; the count is read right after setup with no wait.
        connectivity().setActiveNetworkInfo(null);
        HomeActivity second = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(4, ((RecyclerView) second.findViewById(R.id.home_recycler_view)).getAdapter().getItemCount());
        assertFeed(second);
        assertEquals(View.VISIBLE, second.findViewById(R.id.no_internet_layout).getVisibility());
    }

    @Test
    public void swipeToRefreshReloadsTheFeed() throws Exception {
        storeConfig();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView feed = home.findViewById(R.id.home_recycler_view);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 4);
        // Counts the home_page requests so far, so the refresh can be shown to make exactly one
        // more.
        long before = server.log().stream().filter(line -> line.endsWith("/backend/home_page")).count();
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeRefreshLayout);
        // Puts the layout into its refreshing state so the wait below ends only when the screen
        // turns it off after reloading.
        swipe.setRefreshing(true);
        // Robolectric draws no frames for the pull animation: call the listener the screen registered, as the pull does.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(before + 1, server.log().stream().filter(line -> line.endsWith("/backend/home_page")).count());
        assertFeed(home);
    }

    @Test
    public void unreadableCachesAreLoadedAgainFromTheServer() throws Exception {
        storeConfig();
        // Garbage in both cache files must not break the screen: it falls back to the server and
        // rebuilds four feed sections and nine menu entries.
        for (String cache : new String[]{"SideMenuCache.txt", "HomeDataCache.txt"}) {
            Files.write(new File(app.getFilesDir(), cache).toPath(), "not a cache".getBytes());
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView feed = home.findViewById(R.id.home_recycler_view), menu = home.findViewById(R.id.nav_drawer_recycler_view);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 4
                && menu.getAdapter() != null && menu.getAdapter().getItemCount() == 9);
        assertFeed(home);
    }

    @Test
    public void untypedSectionsAndReboundCardsShowAsNewsCards() throws Exception {
        ConfigModel config = storeConfig();
        // Fetches the real sections, clears the second one's view type and writes them to the feed
        // cache; going offline then makes the screen read that cache.
        List<HomeNodeList> sections = NetworkClient.getClient().create(NetworkInterface.class)
                .getHomeData(config.getHomePage()).execute().body().getHomeNodeLists();
        sections.get(1).setViewType(null);
        new FileCacher<List<HomeNodeList>>(app, "HomeDataCache.txt").writeCache(sections);
        connectivity().setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView feed = home.findViewById(R.id.home_recycler_view);
        // The untyped section still renders as a news card showing the article title.
        assertEquals("State committee announces membership drive", text(item(feed, 1), R.id.article_title));

        // the organization card's holder, bound again to a news section, shows the news card's views
        RecyclerView.ViewHolder org = feed.findViewHolderForAdapterPosition(0);
        feed.getAdapter().onBindViewHolder(org, 1);
        // The About Us card hides its image, as assertFeed checks, so rebinding that holder to a
        // news section must make the time and image visible again.
        assertEquals(View.VISIBLE, org.itemView.findViewById(R.id.article_time).getVisibility());
        assertEquals(View.VISIBLE, org.itemView.findViewById(R.id.article_image).getVisibility());
    }

    @Test
    public void tickerStopsWithTheScreen() throws Exception {
        storeConfig();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        RecyclerView feed = controller.get().findViewById(R.id.home_recycler_view);
        RecyclerView menu = controller.get().findViewById(R.id.nav_drawer_recycler_view);
        waitFor(() -> feed.getAdapter() != null && menu.getAdapter() != null);
        controller.pause().stop().destroy();
        // After destroy, five seconds of looper time run any delayed task; a next scheduled time
        // of zero means nothing is left queued, so no repeating task outlived the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void cardsAndMoreLinksOpenTheirScreens() throws Exception {
        storeConfig();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView feed = home.findViewById(R.id.home_recycler_view);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == 4);

        // The About Us card's read-more opens its page in an ACTION_VIEW intent rather than an
        // in-app screen.
        item(feed, 0).findViewById(R.id.readmore).performClick();
        Intent browser = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://app-server.example/about", browser.getDataString());

        item(feed, 1).findViewById(R.id.top_news_cardView).performClick();
        Intent article = nextStarted(home);
        assertEquals(ArticleConsumptionActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("State committee announces membership drive", article.getStringExtra("article_title"));
        assertEquals("14 Mar 2024, 10:30 AM", article.getStringExtra("article_updated_time"));
        assertTrue(article.getStringExtra("article_detail").contains("new membership counters"));
        assertEquals("https://app-server.example/news/101", article.getStringExtra("article_sharing_url"));
        assertEquals(server.baseUrl() + "files/news-top.png", article.getStringExtra("article_image"));

        // The news card's read-more opens the category listing with the section's API URL and
        // name.
        item(feed, 1).findViewById(R.id.readmore).performClick();
        Intent category = nextStarted(home);
        assertEquals(CategoryListingActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(server.baseUrl() + "category/1", category.getStringExtra("category_api_url"));
        assertEquals("Top News", category.getStringExtra("screen_title"));

        View video = item(feed, 3);
        // Row 3 holds a video, so the play overlay shows and the card opens the player instead of
        // the article screen.
        assertEquals(View.VISIBLE, video.findViewById(R.id.play_video).getVisibility());
        video.findViewById(R.id.top_news_cardView).performClick();
        Intent player = nextStarted(home);
        assertEquals(VideoConsumptionActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("dQw4w9WgXcQ", player.getStringExtra("youtube_video_id"));
        assertEquals("Doctor's advice on summer heat", player.getStringExtra("article_title"));
    }

    @Test
    public void emptyFeedShowsNoData() throws Exception {
        ConfigModel config = storeConfig();
        // Points the home page at a URL with no sections and stores the config again under
        // config_response so the screen reads the changed URL.
        config.setHomePage(server.baseUrl() + "category/none");
        prefs.putObject("config_response", config);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView message = home.findViewById(R.id.errorMessage);
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.no_data_available), message.getText().toString());
        // With no sections the feed never gets an adapter.
        assertNull(((RecyclerView) home.findViewById(R.id.home_recycler_view)).getAdapter());
    }

    @Test
    public void toolbarIconsOpenLoginProfileOrPostNews() throws Exception {
        storeConfig();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ivLogin).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // Once a member_id is stored, the same icon opens the profile instead of login.
        prefs.saveString("member_id", "ZL1001");
        home.findViewById(R.id.ivLogin).performClick();
        assertEquals(UserProfileActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        home.findViewById(R.id.ivPostNews).performClick();
        assertEquals(PostNewsActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void backClosesTheDrawerOrAsksBeforeExit() throws Exception {
        storeConfig();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.iv_navigation).performClick();
        settleDrawer(home);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back only closes it and shows no exit dialog.
        home.onBackPressed();
        settleDrawer(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With the drawer closed, back asks before leaving: the negative button keeps the screen,
        // and Yes finishes it.
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("ZenvoZo Live", shadowOf(dialog).getTitle().toString());
        assertEquals(home.getString(R.string.exit_alert_message), shadowOf(dialog).getMessage().toString());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void eachSideMenuSlugOpensItsTarget() throws Exception {
        storeConfig();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.nav_drawer_recycler_view);
        // Waits for all nine menu entries; positions 1 and 2 are not in the table below.
        waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 9);
        home.findViewById(R.id.iv_navigation).performClick();
        settleDrawer(home);
        saveScreen(home, "home-drawer");
        String base = server.baseUrl();
        // {position, label, target activity or action, url (data, url extra or shared text)}
        String[][] expected = {
                {"0", "Top News", CategoryListingActivity.class.getName(), base + "category/1"},
                {"3", "Photo Gallery", PhotoGalleryListingActivity.class.getName(), base + "photo_gallery"},
                {"4", "Video Gallery", VideoGalleryListingActivity.class.getName(), base + "video_gallery"},
                {"5", "About Us", WebViewActivity.class.getName(), "https://app-server.example/about"},
                {"6", "Our Website", Intent.ACTION_VIEW, "https://app-server.example/"},
                {"7", "Bylaws (PDF)", Intent.ACTION_VIEW, "https://app-server.example/files/bylaws.pdf"},
                {"8", "Share App", Intent.ACTION_CHOOSER, "https://app-server.example/app"}};
        // For each entry: click, let the drawer close, then check the intent by kind. An in-app
        // screen gets its URL in url_to_load or category_api_url and the label as screen_title;
        // Share App wraps an ACTION_SEND in a chooser; the rest are ACTION_VIEW with the URL as
        // data.
        for (String[] e : expected) {
            TextView entry = (TextView) item(menu, Integer.parseInt(e[0]));
            assertEquals(e[1], entry.getText().toString());
            entry.performClick();
            settleDrawer(home);
            Intent next = nextStarted(home);
            if (next.getComponent() != null) {
                assertEquals(e[2], next.getComponent().getClassName());
                String url = next.hasExtra("url_to_load") ? next.getStringExtra("url_to_load") : next.getStringExtra("category_api_url");
                assertEquals(e[3], url);
                assertEquals(e[1], next.getStringExtra("screen_title"));
            } else if (e[2].equals(Intent.ACTION_CHOOSER)) {
                assertEquals(Intent.ACTION_CHOOSER, next.getAction());
                Intent send = next.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, send.getAction());
                assertEquals(e[3], send.getStringExtra(Intent.EXTRA_TEXT));
            } else {
                assertEquals(e[2], next.getAction());
                assertEquals(e[3], next.getDataString());
            }
            // Each choice also closes the drawer.
            assertFalse(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void noInternetBannersFollowConnectivityChanges() throws Exception {
        storeConfig();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View homeBanner = home.findViewById(R.id.no_internet_layout);
        assertEquals(View.GONE, homeBanner.getVisibility());

        // Keeps the online network info so it can be restored after the offline step.
        NetworkInfo online = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        connectivity().setActiveNetworkInfo(null);
        broadcastConnectivityChange();
        assertEquals(View.VISIBLE, homeBanner.getVisibility());
        // A splash screen created while offline shows its banner at once; it is never destroyed,
        // so it also receives the later broadcast.
        View splashBanner = Robolectric.buildActivity(SplashScreenActivity.class).setup().get().findViewById(R.id.no_internet_layout);
        assertEquals(View.VISIBLE, splashBanner.getVisibility());

        connectivity().setActiveNetworkInfo(online);
        broadcastConnectivityChange();
        assertEquals(View.GONE, homeBanner.getVisibility());
        assertEquals(View.GONE, splashBanner.getVisibility());
    }

    /**
     * Checks the rows every feed test relies on: the About Us card without an image, the Top News
     * card with image and no play overlay, and the Health section name.
     */
    private void assertFeed(HomeActivity home) {
        RecyclerView feed = home.findViewById(R.id.home_recycler_view);
        View org = item(feed, 0);
        assertEquals("About Us", text(org, R.id.tvSectionName));
        assertEquals("Read more", text(org, R.id.readmore));
        assertTrue(text(org, R.id.article_title).startsWith("Zenvozo Live is the voice of our members"));
        assertEquals(View.GONE, org.findViewById(R.id.article_image).getVisibility());
        View news = item(feed, 1);
        assertEquals("Top News", text(news, R.id.tvSectionName));
        assertEquals("More news", text(news, R.id.readmore));
        assertEquals("State committee announces membership drive", text(news, R.id.article_title));
        assertEquals("14 Mar 2024, 10:30 AM", text(news, R.id.article_time));
        assertEquals(View.VISIBLE, news.findViewById(R.id.article_image).getVisibility());
        assertEquals(View.GONE, news.findViewById(R.id.play_video).getVisibility());
        assertEquals("Health", text(item(feed, 3), R.id.tvSectionName));
    }

    /** The laid-out view of the item at the position, scrolled into view. */
    private View item(RecyclerView list, int position) {
        // RecyclerView lays out only rows in view, so the row is scrolled to and the looper run
        // first; otherwise findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void settle() {
        // Advances the main looper by 500 ms, running work posted or delayed within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Robolectric draws no frames, so the frame's computeScroll is called here to finish the drawer's slide. */
    private void settleDrawer(HomeActivity home) {
        settle();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).computeScroll();
        // Runs whatever the finished slide posted, so the drawer's open state is final before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowConnectivityManager connectivity() {
        return shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    private void broadcastConnectivityChange() {
        // The broadcast is delivered on the main looper, so the looper is idled before any banner
        // is checked.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
