/*
 * Drives the login screen through Robolectric against the server that AppTestBase supplies,
 * covering blank fields, a correct member ID and password, and a wrong password. Each test calls
 * storeConfig before it builds the activity. Each then checks field errors, stored preferences,
 * the latest toast and which activity, if any, was started next.
 */
package com.zenvozo.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zenvozo.live.AppTestBase;
import com.zenvozo.live.R;
import com.zenvozo.live.model.login.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Set;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void emptyFieldsAreMarkedAndNothingIsSent() throws Exception {
        storeConfig();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.button_login).performClick();
        String required = activity.getString(R.string.field_required);
        assertEquals(required, ((EditText) activity.findViewById(R.id.etMemberId)).getError().toString());
        assertEquals(required, ((EditText) activity.findViewById(R.id.etPassword)).getError().toString());
        assertNull(nextStarted(activity));
    }

    @Test
    public void rightCredentialsStoreTheMemberSubscribeAndOpenTheProfile() throws Exception {
        storeConfig();
        String topic = app.getString(R.string.user_registration_topic);
        // Unsubscribing first means the later contains check can pass only if this login
        // subscribed to the topic again.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        LoginActivity activity = login("M1001", "pass123");
        // Finishing marks the end of the login call, so the preference, topic and next-activity
        // checks after it see the final state.
        waitFor(activity::isFinishing);
        assertEquals("M1001", prefs.getString("member_id", ""));
        User user = prefs.getObject("user", User.class);
        assertEquals("ravi kumar", user.getName());
        assertEquals("Block President", user.getDesignation());
        assertTrue(topics().contains(topic));
        assertEquals(UserProfileActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void wrongCredentialsToastAndStoreNothing() throws Exception {
        storeConfig();
        LoginActivity activity = login("M1001", "wrong");
        // The toast appears only after the server's refusal arrives, so the test waits for it
        // instead of checking at once.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.incorrect_username_password), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.exists("user"));
        assertFalse(prefs.exists("member_id"));
        assertFalse(activity.isFinishing());
        assertNull(nextStarted(activity));
    }

    /**
     * Builds a fresh activity on every call, fills both fields and clicks login. The request may
     * still be running when this returns, so callers do their own waiting.
     */
    private LoginActivity login(String memberId, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etMemberId)).setText(memberId);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.button_login).performClick();
        return activity;
    }

    /** The Firebase stand-in keeps its topics in a private set. */
    @SuppressWarnings("unchecked")
    private static Set<String> topics() throws Exception {
        // Reads the private topics field by reflection. getDeclaredField throws if no field has
        // that name, which fails the test.
        Field field = FirebaseMessaging.class.getDeclaredField("topics");
        field.setAccessible(true);
        return (Set<String>) field.get(FirebaseMessaging.getInstance());
    }
}
