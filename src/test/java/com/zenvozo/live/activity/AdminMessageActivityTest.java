/*
 * Robolectric tests of AdminMessageActivity against BackendServer's fixed replies. One test signs
 * in, builds the screen and checks each of the two message rows: heading, time and the HTML its
 * WebView loads. The other points the config's admin message URL at an endpoint that returns no
 * messages, then checks the empty state and where Back leads when the screen was opened from a
 * push notification.
 */
package com.zenvozo.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenvozo.live.AppTestBase;
import com.zenvozo.live.R;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.model.login.User;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdminMessageActivityTest extends AppTestBase {

    /**
     * Stores the config and member id M1001, both as a plain string and inside a User parsed from
     * JSON, so the screen sees a signed-in member; returns the config so a test can change it.
     */
    private ConfigModel login() throws Exception {
        ConfigModel config = storeConfig();
        prefs.saveString("member_id", "M1001");
        prefs.putObject("user", new Gson().fromJson("{\"member_id\":\"M1001\"}", User.class));
        return config;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsMessagesWithHeadingTimeAndHtml() throws Exception {
        login();
        AdminMessageActivity activity = Robolectric.buildActivity(AdminMessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits for exactly two laid-out rows, because the reply arrives asynchronously and both
        // rows are checked below.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals("General body meeting", text(row, R.id.article_title));
        assertEquals("14 Mar 2024, 09:00 AM", text(row, R.id.article_time));
        WebView body = row.findViewById(R.id.webViewAdminMessage);
        assertEquals(View.VISIBLE, body.getVisibility());
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<b>30 March</b> at the state office"));
        assertEquals("Renew your membership", text(list.getChildAt(1), R.id.article_title));
        String video = shadowOf((WebView) list.getChildAt(1).findViewById(R.id.webViewAdminMessage)).getLastLoadDataWithBaseURL().data;
        // The width is 100% while the height stays 315, which matches getFormattedHtmlForWebview,
        // whose regex rewrites only width attributes.
        assertTrue(video, video.contains("<iframe width=\"100%\" height=\"315\" src=\"https://www.youtube.com/embed/dQw4w9WgXcQ\">"));
    }

    @Test
    public void noMessagesShowsNoDataAndBackFromNotificationOpensProfile() throws Exception {
        ConfigModel config = login();
        // question_list without a member id answers with no admin messages at all
        config.setAdminMessage(server.baseUrl() + "question_list");
        // The stored config is JSON, so changing the local object alone does not change what is
        // stored; it must be put again before the activity is built.
        prefs.putObject("config_response", config);
        // With push_notification set, Back is expected to start UserProfileActivity, pass the flag
        // on and finish this screen.
        Intent intent = new Intent(app, AdminMessageActivity.class).putExtra("push_notification", true);
        AdminMessageActivity activity = Robolectric.buildActivity(AdminMessageActivity.class, intent).setup().get();
        TextView error = activity.findViewById(R.id.errorMessage);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_data_available), error.getText().toString());

        activity.findViewById(R.id.img_back).performClick();
        // Read without idling the looper, so the click handler must start the activity directly
        // rather than through a posted task.
        Intent next = nextStarted(activity);
        assertEquals(UserProfileActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("push_notification", false));
        assertTrue(activity.isFinishing());
    }
}
