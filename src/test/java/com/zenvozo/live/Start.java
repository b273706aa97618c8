package com.zenvozo.live;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (README): the host's part only. Starts the manifest's launcher activity against the
 * backend stand-in, follows it to Home and saves a PNG of each screen reached under target/screens/.
 */
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("screen: " + saveScreen(splash, "1-splash"));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(splash)) != null);
        Activity home = Robolectric.buildActivity(
                Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
        RecyclerView feed = home.findViewById(R.id.home_recycler_view);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        System.out.println("screen: " + saveScreen(home, "2-" + home.getClass().getSimpleName()));
    }
}
