/*
 * Base for Robolectric tests of the app. Each test gets a fresh BackendServer whose base URL is
 * set in the zenvozo.base_url system property before the test body runs and cleared after it,
 * along with the application and its preference manager. Helpers store the server's config, run
 * the paused main looper until an asynchronous condition holds, read the next started activity and
 * render a window to a PNG.
 */
package com.zenvozo.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import com.zenvozo.live.backend.BackendServer;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.network.NetworkClient;
import com.zenvozo.live.network.NetworkInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import sdk.utils.wd.utils.SharedPreferenceManager;

/** Starts the backend stand-in for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    protected BackendServer server;
    protected Application app;
    protected SharedPreferenceManager prefs;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start();
        System.setProperty("zenvozo.base_url", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // getInstance makes a new manager whenever the application context differs from the cached
        // one, so each test's fresh Robolectric application does not share a manager holding the
        // previous test's context.
        prefs = SharedPreferenceManager.getInstance(app);
    }

    @After
    public void stopBackend() {
        server.stop();
        // Clearing the property keeps one test's server URL from leaking into the next test in the
        // same JVM.
        System.clearProperty("zenvozo.base_url");
    }

    /** Stores the config as the splash screen does. */
    protected ConfigModel storeConfig() throws Exception {
        // Blocking call on the test thread, so the config is stored before any activity is built;
        // putObject serialises it to JSON.
        ConfigModel config = NetworkClient.getClient().create(NetworkInterface.class).configModelCall().execute().body();
        prefs.putObject("config_response", config);
        return config;
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp threads). */
    protected void waitFor(BooleanSupplier condition) {
        // A 15 second deadline. Each round runs queued main-looper tasks, checks the condition,
        // then sleeps 20 ms so network threads can post their replies, which gives at most about
        // 750 rounds.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // In PAUSED looper mode, posted tasks only run when the looper is idled here, so
            // callbacks posted from other threads would otherwise never reach the UI.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    protected Intent nextStarted(Activity activity) {
        // Takes the intent off the shadow's queue, so each started activity is returned once and
        // null means none has been started yet.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    protected File saveScreen(Activity activity, String name) throws Exception {
        // Idling first runs pending layout so the decor view has its size; a width or height of
        // zero would make createBitmap throw.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
