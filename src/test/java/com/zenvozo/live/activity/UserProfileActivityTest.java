/*
 * Robolectric tests for the member profile screen check that it shows the user kept in
 * preferences, refreshes that user from the backend once a config is stored, keeps the old user
 * when the refresh fails, opens one screen per grid item and logs the member out from the last
 * item. Grid cards are reached through item, which lays the list out tall enough for every
 * position to have a view. storeUser seeds the user and member id each test starts from.
 */
package com.zenvozo.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zenvozo.live.AppTestBase;
import com.zenvozo.live.R;
import com.zenvozo.live.model.login.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Set;

public class UserProfileActivityTest extends AppTestBase {

    @Test
    public void showsTheStoredUserThenRefreshesItFromTheServer() throws Exception {
        storeUser();
        UserProfileActivity noConfig = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // With no config stored the stored user is shown: the lower-case name appears title-cased,
        // and the about line is the member id with the designation in brackets.
        assertEquals("Old Name", text(noConfig, R.id.user_name));
        assertEquals("M1001 (Old Post)", text(noConfig, R.id.user_about));

        storeConfig();
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // Once a config is stored, the server's profile replaces the displayed name.
        waitFor(() -> "Ravi Kumar".equals(text(activity, R.id.user_name)));
        assertEquals("M1001 (Block President)", text(activity, R.id.user_about));
        User stored = prefs.getObject("user", User.class);
        // The user is saved with the server's lower-case name even though the screen shows it
        // title-cased.
        assertEquals("ravi kumar", stored.getName());
        assertEquals("Block President", stored.getDesignation());
        // The saved photo is a URL under the server's files path.
        assertEquals(server.baseUrl() + "files/member-m1001.png", stored.getPhoto());
        saveScreen(activity, "user_profile");
    }

    @Test
    public void failedRefreshSaysSoAndKeepsTheStoredUser() throws Exception {
        storeUser();
        storeConfig();
        server.stop();
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // The failed refresh shows the technical-error toast and leaves the stored name on screen.
        waitFor(() -> activity.getString(R.string.technical_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Old Name", text(activity, R.id.user_name));
    }

    @Test
    public void gridItemsOpenTheMemberScreens() throws Exception {
        storeUser();
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // Grid positions 0 to 8 open these screens in this order, so reordering the grid means
        // reordering this array.
        Class<?>[] screens = {ViewProfileActivity.class, ViewMemberActivity.class, SearchKeyMembersActivity.class,
                AdminMessageActivity.class, SendReportActivity.class, ReportListActivity.class, AskQuestionActivity.class,
                QuestionAnswerListActivity.class, ChangePasswordActivity.class};
        for (int i = 0; i < screens.length; i++) {
            item(activity, i).performClick();
            assertEquals(screens[i].getName(), nextStarted(activity).getComponent().getClassName());
        }
        // None of these items closes the profile screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void logOutFromTheGridClearsTheMemberAndOpensHome() throws Exception {
        storeUser();
        String topic = app.getString(R.string.user_registration_topic);
        // Subscribing first makes the unsubscribe done by log-out visible through topics().
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // Position 9, right after the nine screen items, is log out.
        item(activity, 9).performClick();
        assertFalse(prefs.exists("user"));
        assertFalse(prefs.exists("member_id"));
        assertFalse(topics().contains(topic));
        assertEquals(activity.getString(R.string.logged_out_message), ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private void storeUser() {
        User user = new User();
        user.setMemberId("M1001");
        user.setName("old name");
        user.setDesignation("Old Post");
        user.setPhoto("");
        prefs.putObject("user", user);
        prefs.saveString("member_id", "M1001");
    }

    private static String text(UserProfileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The card of the grid item at the position, laid out on a tall list so every item exists. */
    private static View item(UserProfileActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.profile_recycler_view);
        // An exact 720 by 10000 pixel size lays out every card; a position left off screen would
        // have no view holder and findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cardview);
    }

    /** The Firebase stand-in keeps its topics in a private set. */
    @SuppressWarnings("unchecked")
    private static Set<String> topics() throws Exception {
        // Reflection reads the field from getInstance(), the same instance the test subscribed
        // through.
        Field field = FirebaseMessaging.class.getDeclaredField("topics");
        field.setAccessible(true);
        return (Set<String>) field.get(FirebaseMessaging.getInstance());
    }
}
