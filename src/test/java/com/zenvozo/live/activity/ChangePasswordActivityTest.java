/*
 * Checks ChangePasswordActivity against the test server for member M1001. The first test toggles
 * password visibility, changes pass123 to fresh789 and confirms through the login endpoint that
 * only the new password works. The second walks the local checks, which must toast or mark fields
 * without sending anything, then a wrong old password that the server refuses. The helper change
 * fills all three fields and presses the button, and logsIn verifies the result.
 */
package com.zenvozo.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenvozo.live.AppTestBase;
import com.zenvozo.live.R;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.network.NetworkClient;
import com.zenvozo.live.network.NetworkInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordActivityTest extends AppTestBase {

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        ConfigModel config = storeConfig();
        prefs.saveString("member_id", "M1001");
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        CheckBox show = activity.findViewById(R.id.showPasswords);
        // One click checks the box and shows the passwords in plain text; a second click hides
        // them again.
        show.performClick();
        assertTrue(field(activity, R.id.etNewPassword).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        show.performClick();
        assertTrue(field(activity, R.id.etConfirmPassword).getTransformationMethod() instanceof PasswordTransformationMethod);

        change(activity, "pass123", "fresh789", "fresh789");
        // The change is asynchronous; the screen finishes only after the server accepts it, and
        // only then is the toast checked.
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.password_changed), ShadowToast.getTextOfLatestToast());
        assertTrue(logsIn(config, "fresh789"));
        assertFalse(logsIn(config, "pass123"));
    }

    @Test
    public void brokenRulesToastOrMarkAndAWrongOldPasswordIsRefused() throws Exception {
        ConfigModel config = storeConfig();
        prefs.saveString("member_id", "M1001");
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // With all three fields empty, each one gets the field_required error.
        change(activity, "", "", "");
        String required = activity.getString(R.string.field_required);
        assertEquals(required, field(activity, R.id.etOldPassword).getError().toString());
        assertEquals(required, field(activity, R.id.etNewPassword).getError().toString());
        assertEquals(required, field(activity, R.id.etConfirmPassword).getError().toString());
        // Each following call trips one rule: a confirmation that differs, a new password equal to
        // the old one when case is ignored, and one shorter than six characters.
        change(activity, "pass123", "fresh789", "fresh788");
        assertEquals("Password doesn't match", ShadowToast.getTextOfLatestToast());
        change(activity, "pass123", "PASS123", "PASS123");
        assertEquals("New Password cannot be same as old password", ShadowToast.getTextOfLatestToast());
        change(activity, "pass123", "abc", "abc");
        assertEquals("Minimum length of password should be 6 digits", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts sent a change_password request, so these rules are all
        // checked on the device.
        assertFalse(server.log().stream().anyMatch(line -> line.contains("change_password")));

        // This passes every local rule and reaches the server, which refuses the wrong old
        // password; the screen stays open and pass123 still logs in.
        change(activity, "notmine1", "fresh789", "fresh789");
        waitFor(() -> activity.getString(R.string.wrong_old_password).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(logsIn(config, "pass123"));
    }

    private static void change(ChangePasswordActivity activity, String old, String password, String confirm) {
        field(activity, R.id.etOldPassword).setText(old);
        field(activity, R.id.etNewPassword).setText(password);
        field(activity, R.id.etConfirmPassword).setText(confirm);
        activity.findViewById(R.id.button_change).performClick();
    }

    private static EditText field(ChangePasswordActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Calls the login endpoint directly and returns the response's status flag, which shows which
     * password the server now accepts.
     */
    private static boolean logsIn(ConfigModel config, String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("username", "M1001");
        body.addProperty("password", password);
        return NetworkClient.getClient().create(NetworkInterface.class).getLogin(config.getLoginUrl(), body).execute().body().getStatus();
    }
}
