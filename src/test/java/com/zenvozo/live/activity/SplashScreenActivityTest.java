/*
 * Robolectric tests drive the splash screen through its start-up paths against the backend server
 * the base class runs: a normal first launch, a launch with no active network that carries on
 * after a connectivity broadcast, and a launch whose config request fails and is retried once the
 * server is back. Each path ends in assertOpensHome, which checks that the next started screen is
 * the home screen and that the stored config holds URLs from this server.
 */
package com.zenvozo.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.zenvozo.live.AppTestBase;
import com.zenvozo.live.R;
import com.zenvozo.live.backend.BackendServer;
import com.zenvozo.live.model.config.ConfigModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.time.Duration;

public class SplashScreenActivityTest extends AppTestBase {

    @Test
    public void firstLaunchStoresConfigAndOpensHome() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertOpensHome(splash);
        assertTrue(splash.isFinishing());
        // A non-empty fcm_token shows the first launch also stored a messaging token next to the
        // config.
        assertTrue(prefs.getString("fcm_token", "").length() > 0);
    }

    @Test
    public void offlineShowsNoInternetThenGoesOnWhenOnline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is kept so the same one can be restored later; setting the active
        // network to null is what makes the screen see no connection.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.no_internet_layout).getVisibility());
        assertNull(nextStarted(splash));
        // While offline nothing is fetched, so no config is stored yet.
        assertNull(prefs.getObject("config_response", ConfigModel.class));

        shadowOf(cm).setActiveNetworkInfo(online);
        // The connectivity broadcast is what lets the waiting screen try again; restoring the
        // network info alone would go unnoticed.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertOpensHome(splash);
    }

    @Test
    public void failedConfigOnFirstLaunchIsAskedForAgain() throws Exception {
        server.stop();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        waitFor(() -> app.getString(R.string.technical_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(splash));

        // Restarting on the port parsed from the old base URL keeps baseUrl() unchanged, so the
        // home-page check in assertOpensHome still matches.
        server = BackendServer.start(URI.create(server.baseUrl()).getPort());
        // Advancing the main looper's clock by three seconds lets the screen's delayed retry run
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertOpensHome(splash);
    }

    private void assertOpensHome(SplashScreenActivity splash) {
        // A one-element array lets the lambda keep the intent it found, since a captured local
        // must be effectively final.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(splash)) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        // A home page of baseUrl() plus home_page shows the stored config came from this server's
        // reply.
        assertEquals(server.baseUrl() + "home_page", prefs.getObject("config_response", ConfigModel.class).getHomePage());
    }
}
