/*
 * Robolectric tests for the profile edit screen check that it is prefilled from the stored
 * profile, that its state and blood-group pickers write the chosen entry into the field, that
 * failed field checks keep the request from being sent, and that a submitted form reaches the
 * backend server with a photo from a content Uri, from a file Uri or with none. Each test reads
 * the result back through profileAtServer, the same view-profile request the app sends, so it
 * checks what the server stored rather than what the screen showed. storeConfig must run first,
 * because the request URLs come from the stored config.
 */
package com.zenvozo.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenvozo.live.AppTestBase;
import com.zenvozo.live.R;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.model.profile.ViewProfileData;
import com.zenvozo.live.network.NetworkClient;
import com.zenvozo.live.network.NetworkInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

public class UpdateProfileActivityTest extends AppTestBase {

    @Test
    public void editedProfileWithAPhotoIsStoredAtTheServerAndTheProfileOpens() throws Exception {
        ConfigModel config = storeConfig();
        prefs.saveString("member_id", "M1001");
        // Opening through the view screen stores user_profile_data and yields the exact intent the
        // edit button starts, so the edit screen is built with the extras it gets in the app.
        ViewProfileActivity view = Robolectric.buildActivity(ViewProfileActivity.class).setup().get();
        waitFor(() -> prefs.exists("user_profile_data"));
        view.findViewById(R.id.ivEditProfile).performClick();
        UpdateProfileActivity activity = Robolectric.buildActivity(UpdateProfileActivity.class, nextStarted(view)).setup().get();
        // These fields are filled from the profile the view screen stored, before the user touches
        // anything.
        assertEquals("Ravi Kumar", text(activity, R.id.et_name));
        assertEquals("ravi.kumar@example.com", text(activity, R.id.et_email));
        assertEquals("Karnataka", text(activity, R.id.txt_select_state));
        assertEquals("B+", text(activity, R.id.txt_select_blood_group));

        ListPopupWindow states = popup(activity, R.id.txt_select_state);
        // The state list holds three entries; item 1, the second, becomes the field's text.
        assertEquals(3, states.getListView().getAdapter().getCount());
        states.performItemClick(1);
        assertEquals("Kerala", text(activity, R.id.txt_select_state));
        ListPopupWindow groups = popup(activity, R.id.txt_select_blood_group);
        ListAdapter adapter = groups.getListView().getAdapter();
        // Eight blood groups are listed with AB- last at index 7, and index 5 is O-.
        assertEquals(8, adapter.getCount());
        assertEquals("AB-", adapter.getItem(7).toString());
        groups.performItemClick(5);
        assertEquals("O-", text(activity, R.id.txt_select_blood_group));
        ((TextView) activity.findViewById(R.id.et_email)).setText("ravi.new@example.com");
        ((TextView) activity.findViewById(R.id.et_pincode)).setText("683102");

        activity.findViewById(R.id.buttonUploadPhoto).performClick();
        // The upload button must start a document picker for a result; its intent is reused so
        // receiveResult answers that same request.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        Uri photo = servePhoto(activity, new byte[]{1, 2, 3, 4});
        // The picker's reply carries the served content Uri, and the screen shows its last path
        // segment as the file name.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals("dp.jpg", text(activity, R.id.fileName));

        activity.findViewById(R.id.buttonUpdate).performClick();
        // The screen finishes only after the update request has been answered, so waiting on it
        // also waits for the server.
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.your_profile_has_been_updated_successfully), ShadowToast.getTextOfLatestToast());
        Intent next = nextStarted(activity);
        assertEquals(UserProfileActivity.class.getName(), next.getComponent().getClassName());
        // The intent back to the profile screen carries push_notification set to true.
        assertTrue(next.getBooleanExtra("push_notification", false));
        // The profile is read back from the server, so these values prove the update carried the
        // edited email, pin code, state and blood group.
        ViewProfileData stored = profileAtServer(config, "M1001");
        assertEquals("ravi.new@example.com", stored.getEmail());
        assertEquals("683102", stored.getPincode());
        assertEquals("Kerala", stored.getState());
        assertEquals("O-", stored.getBloodGroup());
        // The stored photo is a URL under the server's files path ending in the picked name, so
        // the bytes were uploaded as a file.
        assertTrue(stored.getPhoto().startsWith(server.baseUrl() + "files/") && stored.getPhoto().endsWith("dp.jpg"));
    }

    @Test
    public void fieldChecksMarkErrorsAndSendNothingThenAValidFormGoesWithoutPhoto() throws Exception {
        ConfigModel config = storeConfig();
        UpdateProfileActivity activity = openAsM1002(config);
        TextView email = activity.findViewById(R.id.et_email), pincode = activity.findViewById(R.id.et_pincode);
        String required = activity.getString(R.string.field_required);

        // All five required fields are emptied at once, so one click must flag every one of them.
        for (int id : new int[]{R.id.et_email, R.id.et_address, R.id.et_block, R.id.et_district, R.id.et_pincode}) {
            ((TextView) activity.findViewById(id)).setText("");
        }
        activity.findViewById(R.id.buttonUpdate).performClick();
        for (int id : new int[]{R.id.et_email, R.id.et_address, R.id.et_block, R.id.et_district, R.id.et_pincode}) {
            assertEquals(required, ((TextView) activity.findViewById(id)).getError().toString());
        }
        ((TextView) activity.findViewById(R.id.et_address)).setText("9 New Street");
        ((TextView) activity.findViewById(R.id.et_block)).setText("Hunsur");
        ((TextView) activity.findViewById(R.id.et_district)).setText("Mysuru");
        email.setText("anita.new@example.com");
        // A four-digit pin code fails its check while every other field is valid, so the pin error
        // is the one to look for.
        pincode.setText("5713");
        activity.findViewById(R.id.buttonUpdate).performClick();
        assertEquals("Please enter valid pin code", pincode.getError().toString());
        pincode.setText("571302");
        // With the pin code fixed, the malformed email is the only error left.
        email.setText("not-an-email");
        activity.findViewById(R.id.buttonUpdate).performClick();
        assertEquals("Please enter valid email", email.getError().toString());
        // No update_profile line in the server log and no toast show the failed checks stopped the
        // request before it was sent.
        assertFalse(server.log().stream().anyMatch(line -> line.contains("update_profile")));
        assertNull(ShadowToast.getTextOfLatestToast());

        email.setText("anita.new@example.com");
        activity.findViewById(R.id.buttonUpdate).performClick();
        waitFor(activity::isFinishing);
        ViewProfileData stored = profileAtServer(config, "M1002");
        assertEquals("anita.new@example.com", stored.getEmail());
        assertEquals("9 New Street", stored.getAddress());
        assertEquals("571302", stored.getPincode());
        // With no photo picked, the server stores an empty photo value.
        assertEquals("", stored.getPhoto());
    }

    @Test
    public void photoPickedAsAFileGoesWithTheUpdate() throws Exception {
        ConfigModel config = storeConfig();
        UpdateProfileActivity activity = openAsM1002(config);
        // A file Uri goes through a different path than the content Uri of the first test, and the
        // shown name comes from the file's own name.
        File file = new File(app.getCacheDir(), "pick.png");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        activity.findViewById(R.id.buttonUploadPhoto).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals("pick.png", text(activity, R.id.fileName));

        activity.findViewById(R.id.buttonUpdate).performClick();
        waitFor(activity::isFinishing);
        assertTrue(profileAtServer(config, "M1002").getPhoto().endsWith("pick.png"));
    }

    /** Clicks a picker field and returns the popup it shows (the state list arrives from the server first). */
    private ListPopupWindow popup(UpdateProfileActivity activity, int id) {
        // The click is repeated on each check because no popup shows until its list has loaded;
        // matching the anchor keeps an earlier popup, such as the state list, from being returned
        // for the blood-group field.
        waitFor(() -> {
            activity.findViewById(id).performClick();
            ListPopupWindow shown = ShadowListPopupWindow.getLatestListPopupWindow();
            return shown != null && shown.isShowing() && shown.getAnchorView() == activity.findViewById(id);
        });
        return ShadowListPopupWindow.getLatestListPopupWindow();
    }

    /** Stands in for the system picker's document provider: a content Uri of an image the test made. */
    private static Uri servePhoto(Activity activity, byte[] data) {
        Uri uri = Uri.parse("content://com.zenvozo.test.photos/dp.jpg");
        // The authority needs a registered provider before the resolver accepts the Uri; getType
        // reports a JPEG, and the other methods return empty results.
        ShadowContentResolver.registerProviderInternal(uri.getAuthority(), new ContentProvider() {
            public boolean onCreate() { return true; }
            public String getType(Uri u) { return "image/jpeg"; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // registerInputStream makes opening this Uri yield the test bytes, which the screen
        // uploads as the photo.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(data));
        return uri;
    }

    /** Opens the screen as member M1002, with the profile the server holds stored as the screen expects. */
    private UpdateProfileActivity openAsM1002(ConfigModel config) throws Exception {
        prefs.saveString("member_id", "M1002");
        // The edit screen reads its prefilled values from user_profile_data, so the server's copy
        // is stored there before launch.
        prefs.putObject("user_profile_data", profileAtServer(config, "M1002"));
        return Robolectric.buildActivity(UpdateProfileActivity.class).setup().get();
    }

    private static ViewProfileData profileAtServer(ConfigModel config, String memberId) throws Exception {
        JsonObject body = new JsonObject();
        // The body carries only the member id; the URL comes from the view-profile entry of the
        // stored config.
        body.addProperty("memberId", memberId);
        return NetworkClient.getClient().create(NetworkInterface.class).getViewProfileCall(config.getViewProfile(), body)
                .execute().body().getViewProfileData();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
