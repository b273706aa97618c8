/*
 * Tests sending a report with a photo, an attachment, both or neither, plus the screen's field and
 * file-type checks. open logs in M1001 and registers a provider for the picked authority that
 * gives each file a type from its name. pick registers the file's bytes for its URI and answers
 * the picker with that URI. For a non-empty heading, send fills both fields, clicks send, waits
 * for success and then fetches the newest report from the server. Tests can then compare stored
 * names and downloaded bytes with what was picked.
 */
package com.zenvozo.live.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenvozo.live.AppTestBase;
import com.zenvozo.live.R;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.model.login.User;
import com.zenvozo.live.model.report.ReportListData;
import com.zenvozo.live.network.NetworkClient;
import com.zenvozo.live.network.NetworkInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

public class SendReportActivityTest extends AppTestBase {

    /**
     * Served as the picked photo. Only equality with the downloaded copy is checked, so the
     * content needs no meaning.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
    /**
     * Served for every attachment pick whatever its extension, so acceptance depends only on the
     * type the provider reports.
     */
    private static final byte[] DOC = "minutes of the block meeting".getBytes();
    /**
     * Set in open and read in send, so send must be called only after open.
     */
    private ConfigModel config;

    /** Logs M1001 in, gives the picked files (content://picked/NAME) their type and opens the screen. */
    private SendReportActivity open() throws Exception {
        config = storeConfig();
        prefs.saveString("member_id", "M1001");
        prefs.putObject("user", new Gson().fromJson("{\"member_id\":\"M1001\"}", User.class));
        ShadowContentResolver.registerProviderInternal("picked", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            // The type comes only from the name's ending: .png, .pdf and .doc are mapped, and
            // anything else, such as notes.txt, gets text/plain.
            @Override public String getType(Uri uri) {
                String n = uri.getLastPathSegment();
                return n.endsWith(".png") ? "image/png" : n.endsWith(".pdf") ? "application/pdf"
                        : n.endsWith(".doc") ? "application/msword" : "text/plain";
            }
            // query returns no cursor, so the provider answers only type requests. The file bytes
            // come from the registered input streams.
            @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            @Override public Uri insert(Uri u, ContentValues v) { return null; }
            @Override public int delete(Uri u, String s, String[] a) { return 0; }
            @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        return Robolectric.buildActivity(SendReportActivity.class).setup().get();
    }

    /** Clicks the picker button and answers its intent with a file the test made. */
    private void pick(SendReportActivity activity, int button, String name, byte[] data) {
        Uri uri = Uri.parse("content://picked/" + name);
        // The supplier makes a new stream on each open, so the same file can be read more than
        // once.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(data));
        activity.findViewById(button).performClick();
        // Takes the intent the button started so that the result is delivered for that same
        // request.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Sends the report, waits for success and returns the newest report the stand-in lists. */
    private ReportListData send(SendReportActivity activity, String heading, String details) throws Exception {
        ((EditText) activity.findViewById(R.id.et_heading)).setText(heading);
        ((EditText) activity.findViewById(R.id.et_details)).setText(details);
        activity.findViewById(R.id.button_send_report).performClick();
        // An empty heading is expected to fail validation, so there is nothing to wait for or
        // fetch.
        if (heading.isEmpty()) return null;
        String done = activity.getString(R.string.report_submitted_successfully);
        waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        // Finishing is checked only after the success toast, once the send has completed.
        assertTrue(activity.isFinishing());
        JsonObject body = new JsonObject();
        body.addProperty("memberId", "M1001");
        return NetworkClient.getClient().create(NetworkInterface.class)
                .getReportListCall(config.getViewReportsList(), body).execute().body().getReportListDataList().get(0);
    }

    private static byte[] fetch(String url) throws Exception {
        // Downloads straight from the server URL. try-with-resources closes the stream even if
        // reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void reportWithPhotoAndAttachmentIsStored() throws Exception {
        SendReportActivity activity = open();
        pick(activity, R.id.buttonUploadPhoto, "road.png", PNG);
        pick(activity, R.id.buttonUploadAttachment, "minutes.pdf", DOC);
        assertEquals("road.png", ((TextView) activity.findViewById(R.id.filePhotoName)).getText().toString());
        assertEquals("minutes.pdf", ((TextView) activity.findViewById(R.id.fileAttachmentName)).getText().toString());
        ReportListData report = send(activity, "Road damaged", "The road is damaged near the school.");
        assertEquals("Road damaged", report.getHeading());
        assertEquals("The road is damaged near the school.", report.getDetails());
        assertArrayEquals(PNG, fetch(report.getPhoto()));
        assertArrayEquals(DOC, fetch(report.getAttachment()));
    }

    @Test
    public void emptyFieldsAreMarkedThenReportWithoutFilesIsStored() throws Exception {
        SendReportActivity activity = open();
        send(activity, "", "");
        String required = activity.getString(R.string.field_required);
        assertEquals(required, ((EditText) activity.findViewById(R.id.et_heading)).getError().toString());
        assertEquals(required, ((EditText) activity.findViewById(R.id.et_details)).getError().toString());
        // No log line for the send path shows that validation stopped the request.
        assertTrue(server.log().stream().noneMatch(l -> l.endsWith("/send_report")));

        ReportListData report = send(activity, "Meeting hall", "The hall is free on Sunday.");
        assertEquals("Meeting hall", report.getHeading());
        // Joining both values gives one check that both are empty strings. A null would instead
        // add the text null and fail.
        assertEquals("", report.getPhoto() + report.getAttachment());
    }

    @Test
    public void onlyPdfAndDocAttachmentsAreTakenAndSentAlone() throws Exception {
        SendReportActivity activity = open();
        // A .txt pick gets text/plain and must be refused, so its name label stays hidden.
        pick(activity, R.id.buttonUploadAttachment, "notes.txt", DOC);
        assertEquals("Please upload valid file, only pdf and doc files are allowed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.fileAttachmentName).getVisibility());

        pick(activity, R.id.buttonUploadAttachment, "minutes.doc", DOC);
        ReportListData report = send(activity, "Minutes", "Minutes of the block meeting.");
        // The attachment is sent on its own, so the stored report has no photo.
        assertEquals("", report.getPhoto());
        assertArrayEquals(DOC, fetch(report.getAttachment()));
    }

    @Test
    public void reportWithOnlyPhotoIsStored() throws Exception {
        SendReportActivity activity = open();
        pick(activity, R.id.buttonUploadPhoto, "flood.png", PNG);
        ReportListData report = send(activity, "Flood", "Water on the main road.");
        assertArrayEquals(PNG, fetch(report.getPhoto()));
        assertEquals("", report.getAttachment());
    }
}
