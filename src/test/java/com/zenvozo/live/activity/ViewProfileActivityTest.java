/*
 * Robolectric tests of the profile screen, each run after storeConfig and a member_id saved in
 * prefs. One checks every displayed field, the profile kept in prefs under "user_profile_data",
 * and that both edit controls start UpdateProfileActivity. One checks that the address line leaves
 * out empty parts, and one checks the offline message and that the edit icon then only shows a
 * toast.
 */
package com.zenvozo.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.zenvozo.live.AppTestBase;
import com.zenvozo.live.R;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.model.profile.ViewProfileData;
import com.zenvozo.live.network.NetworkClient;
import com.zenvozo.live.network.NetworkInterface;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ViewProfileActivityTest extends AppTestBase {

    @Test
    public void showsEveryFieldStoresTheProfileAndOpensTheEditScreen() throws Exception {
        storeConfig();
        prefs.saveString("member_id", "M1001");
        ViewProfileActivity activity = open();
        // The shown name is capitalized ("Ravi Kumar") while the profile stored in prefs, checked
        // below, holds "ravi kumar", so these assertions pin both forms.
        assertEquals("Ravi Kumar", text(activity, R.id.FieldName));
        assertEquals("M1001", text(activity, R.id.FieldMemberId));
        assertEquals("Block President", text(activity, R.id.FieldDesignation));
        assertEquals("9876543210", text(activity, R.id.FieldMobile));
        assertEquals("ravi.kumar@example.com", text(activity, R.id.FieldEmail));
        assertEquals("12-05-1984", text(activity, R.id.FieldDob));
        assertEquals("B+", text(activity, R.id.FieldBloodGroup));
        assertEquals("suresh kumar", text(activity, R.id.FieldFatherName));
        assertEquals("4321 8765 1234", text(activity, R.id.FieldAadharNumber));
        // The address pieces are joined by commas with no spaces between them.
        assertEquals("12 Temple Road,Hunsur,Mysuru,Karnataka,571105", text(activity, R.id.FieldAddress));
        assertEquals("ravi kumar", prefs.getObject("user_profile_data", ViewProfileData.class).getName());
        saveScreen(activity, "view_profile");

        // Each control is checked on its own; if a click starts nothing, nextStarted gives nothing
        // to read a component from, and the assertion fails.
        activity.findViewById(R.id.ivEditProfile).performClick();
        assertEquals(UpdateProfileActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.labelEditDetails).performClick();
        assertEquals(UpdateProfileActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void addressLineSkipsTheMissingParts() throws Exception {
        ConfigModel config = storeConfig();
        prefs.saveString("member_id", "M1002");
        // execute() blocks until the response arrives, so the changed address is already in place
        // when the screen opens below; two of the text parts are empty strings.
        NetworkClient.getClient().create(NetworkInterface.class).updateProfileWithoutPhoto(config.getUpdateProfile(),
                part("M1002"), part("anita.sharma@example.com"), part("4 Lake View Street"), part(""), part("Mysuru"),
                part("571301"), part(""), part("O+")).execute();
        // The empty parts leave no gap, so "4 Lake View Street", "Mysuru" and "571301" are joined
        // as "4 Lake View Street,Mysuru,571301" with no ",," in it.
        assertEquals("4 Lake View Street,Mysuru,571301", text(open(), R.id.FieldAddress));
    }

    @Test
    public void offlineShowsTheMessageAndTheEditIconOnlyToasts() throws Exception {
        storeConfig();
        prefs.saveString("member_id", "M1001");
        // A null active network makes the device look offline to code that asks
        // ConnectivityManager.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // open() is not used because it waits for userDetailsBlock to turn visible, which this
        // offline case does not rely on.
        ViewProfileActivity activity = Robolectric.buildActivity(ViewProfileActivity.class).setup().get();
        assertEquals(activity.getString(R.string.no_internet_connection), text(activity, R.id.errorMessage));
        activity.findViewById(R.id.ivEditProfile).performClick();
        assertEquals(activity.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        // Offline, the edit icon must start no activity.
        assertNull(nextStarted(activity));
    }

    /**
     * Returns only once the details block is visible, so callers read the fields after the profile
     * is shown.
     */
    private ViewProfileActivity open() {
        ViewProfileActivity activity = Robolectric.buildActivity(ViewProfileActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.userDetailsBlock).getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * Each form field is sent as its own text/plain request body.
     */
    private static RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * The view with this id must be a TextView, or the cast throws ClassCastException.
     */
    private static String text(ViewProfileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
