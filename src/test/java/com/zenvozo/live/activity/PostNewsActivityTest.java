/*
 * Tests the news posting form: its field and photo checks, the OTP dialog, and the upload that
 * follows a correct OTP. takePhoto fakes the camera with a media store provider whose query points
 * at a file written in the cache directory. fill writes values into the six fields in FIELDS
 * order. The full-flow test reads both the OTP and the stored file name from the server log, then
 * downloads the stored file and compares its bytes with the photo.
 */
package com.zenvozo.live.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvozo.live.AppTestBase;
import com.zenvozo.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PostNewsActivityTest extends AppTestBase {

    /**
     * The order matters because fill maps its arguments to these ids by position, and the
     * required-field loop walks them in this order.
     */
    private static final int[] FIELDS = {R.id.et_name, R.id.et_mobile, R.id.et_email, R.id.et_address, R.id.et_title, R.id.et_news};

    @Test
    public void postIsSentAfterTheRightOtpAndTheServerKeepsIt() throws Exception {
        storeConfig();
        PostNewsActivity screen = Robolectric.buildActivity(PostNewsActivity.class).setup().get();
        File photo = takePhoto(screen);
        fill(screen, "Asha Menon", "9876543210", "asha@example.com", "12 Beach Road, Aluva", "Road repaired", "The road to the market is open again.");
        saveScreen(screen, "post-news-form");
        screen.findViewById(R.id.button_send).performClick();
        waitFor(() -> screen.getString(R.string.otp_sent_successfully).equals(ShadowToast.getTextOfLatestToast()));
        AlertDialog otpDialog = ShadowAlertDialog.getLatestAlertDialog();
        // The prefix "OTP for 9876543210: " is 20 characters long, so substring(20) leaves only
        // the code. get() fails the test if no such line was logged.
        String otp = server.log().stream().filter(l -> l.startsWith("OTP for 9876543210: ")).findFirst().get().substring(20);

        EditText otpField = otpDialog.findViewById(R.id.et_enter_otp);
        otpDialog.findViewById(R.id.verify_button).performClick();
        assertEquals(screen.getString(R.string.please_enter_otp), ShadowToast.getTextOfLatestToast());
        // Picks a code that is sure to differ from the real one, so the wrong-OTP path is taken
        // whatever code the server made.
        otpField.setText(otp.equals("0000") ? "1111" : "0000");
        otpDialog.findViewById(R.id.verify_button).performClick();
        waitFor(() -> screen.getString(R.string.incorrect_otp).equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong code the dialog must stay open so that the same dialog can take the right
        // code next.
        assertTrue(otpDialog.isShowing());

        otpField.setText(otp);
        otpDialog.findViewById(R.id.verify_button).performClick();
        waitFor(screen::isFinishing);
        assertFalse(otpDialog.isShowing());
        assertEquals(screen.getString(R.string.post_uploaded_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(server.log().contains("News post stored: Road repaired"));
        // The prefix "Stored upload media as " is 23 characters long, so substring(23) yields the
        // server's stored name, which must end with the local file name.
        String stored = server.log().stream().filter(l -> l.startsWith("Stored upload media as ")).findFirst().get().substring(23);
        assertTrue(stored.endsWith("news-photo.jpg"));
        try (Response reply = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "files/" + stored).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), reply.body().bytes());
        }
    }

    @Test
    public void fieldsPhotoAndFormatsAreCheckedBeforeAnyOtp() throws Exception {
        storeConfig();
        PostNewsActivity screen = Robolectric.buildActivity(PostNewsActivity.class).setup().get();
        screen.findViewById(R.id.button_send).performClick();
        for (int id : FIELDS) {
            assertEquals(screen.getString(R.string.field_required), ((EditText) screen.findViewById(id)).getError().toString());
        }

        // The mobile number has only five digits and the email has no at sign, so both should fail
        // their format checks. Before that, the missing photo is reported first.
        fill(screen, "Asha Menon", "98765", "asha-at-example", "12 Beach Road, Aluva", "Road repaired", "Open again.");
        screen.findViewById(R.id.button_send).performClick();
        assertEquals("Please upload any photo", ShadowToast.getTextOfLatestToast());

        takePhoto(screen);
        screen.findViewById(R.id.button_send).performClick();
        assertEquals("Please enter valid email", ((EditText) screen.findViewById(R.id.et_email)).getError().toString());
        assertEquals("Please enter valid number", ((EditText) screen.findViewById(R.id.et_mobile)).getError().toString());
        // sendOtp shows its progress dialog before sending; none was shown, and the server heard nothing
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(server.log().stream().noneMatch(l -> l.contains("send_otp")));
    }

    /** Clicks the photo button and answers the camera: the media store entry it made holds a file made here. */
    private File takePhoto(PostNewsActivity screen) throws Exception {
        // Written fresh on each call so that the later byte comparison uses exactly the bytes the
        // provider points to.
        File photo = new File(app.getCacheDir(), "news-photo.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        // The provider answers for the media store authority. insert returns the URI with 1
        // appended, which is the output URI asserted below. query answers any request with one
        // DATA row holding this file's path.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
            @Override public String getType(Uri uri) { return "image/jpeg"; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
                cursor.addRow(new Object[]{photo.getAbsolutePath()});
                return cursor;
            }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        });
        screen.findViewById(R.id.buttonUploadPhoto).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://media/external/images/media/1", output.toString());
        // Answers with RESULT_OK and no data, since an ACTION_IMAGE_CAPTURE request with
        // EXTRA_OUTPUT writes to that URI instead of returning one.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("news-photo.jpg", ((TextView) screen.findViewById(R.id.fileName)).getText().toString());
        return photo;
    }

    /**
     * values must hold at least FIELDS.length entries. With fewer, this throws
     * ArrayIndexOutOfBoundsException.
     */
    private static void fill(PostNewsActivity screen, String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) screen.findViewById(FIELDS[i])).setText(values[i]);
        }
    }
}
