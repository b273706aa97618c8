/*
 * Seeds three reports through the report API, two for M1001 and one for M1002. It then opens the
 * report list as M1001 and checks that only those two appear, with heading, details, date, photo
 * and attachment button. It also rebinds a row through a new adapter to check that blank fields
 * come out empty. Finally it checks that the attachment button opens the stored file with a view
 * intent.
 */
package com.zenvozo.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenvozo.live.AppTestBase;
import com.zenvozo.live.R;
import com.zenvozo.live.adapter.ReportListAdapter;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.model.login.User;
import com.zenvozo.live.model.report.ReportListData;
import com.zenvozo.live.network.NetworkClient;
import com.zenvozo.live.network.NetworkInterface;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReportListActivityTest extends AppTestBase {

    /**
     * Plain-text multipart parts, used for the member ID, heading and details fields of each
     * upload.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private static MultipartBody.Part file(String part, String name, String type, byte[] data) {
        return MultipartBody.Part.createFormData(part, name, RequestBody.create(MediaType.parse(type), data));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsReportsAndOpensTheAttachment() throws Exception {
        ConfigModel config = storeConfig();
        prefs.saveString("member_id", "M1001");
        prefs.putObject("user", new Gson().fromJson("{\"member_id\":\"M1001\"}", User.class));
        // Builds a real PNG from a solid-colour bitmap so the list has a decodable photo to load.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        NetworkInterface api = NetworkClient.getClient().create(NetworkInterface.class);
        api.uploadReportWithOnlyAttachmentFile(config.getSendReport(), file("attachment", "minutes.pdf", "application/pdf", new byte[]{'%', 'P', 'D', 'F'}),
                text("M1001"), text("Minutes"), text("Minutes of the block meeting.")).execute();
        api.uploadReportWithOnlyPhotoFile(config.getSendReport(), file("photo", "flood.png", "image/png", png.toByteArray()),
                text("M1001"), text("Flood"), text("Water on the main road.")).execute();
        api.uploadReportWithoutMedia(config.getSendReport(), text("M1002"), text("Other member"), text("Not listed for M1001.")).execute();

        ReportListActivity activity = Robolectric.buildActivity(ReportListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Two items are expected because the M1002 report is left out. Waiting for two children
        // also makes sure both rows are laid out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);

        // Row 0 holds the flood report, which was sent after the minutes.
        View flood = list.getChildAt(0);
        assertEquals("Flood", text(flood, R.id.tvHeading));
        assertEquals("Water on the main road.", text(flood, R.id.tvDetails));
        // Expects a two-digit day, a three-letter month and a four-digit year, then a comma and
        // any time, since the time depends on when the server stored the report.
        assertTrue(text(flood, R.id.tvDateTime).matches("\\d\\d \\w{3} \\d{4}, .+"));
        assertEquals(View.GONE, flood.findViewById(R.id.button_view_attachment).getVisibility());
        ImageView photo = flood.findViewById(R.id.image);
        waitFor(() -> photo.getDrawable() != null && photo.getVisibility() == View.VISIBLE);
        saveScreen(activity, "report_list"); // the first draw starts Glide's cross-fade
        // Advancing the main looper one second lets the image fade finish before the second
        // screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        saveScreen(activity, "report_list");

        // a row bound again to a report with no details or time shows none, not the earlier report's
        ReportListData bare = new Gson().fromJson("{\"heading\":\"Leak\"}", ReportListData.class);
        // Binding through a new adapter reuses the existing view holder, so the old flood text
        // would remain if binding skipped absent fields.
        new ReportListAdapter(activity, Collections.singletonList(bare)).onBindViewHolder(list.getChildViewHolder(flood), 0);
        assertEquals("Leak", text(flood, R.id.tvHeading));
        assertEquals("", text(flood, R.id.tvDetails));
        assertEquals("", text(flood, R.id.tvDateTime));

        View minutes = list.getChildAt(1);
        assertEquals("Minutes", text(minutes, R.id.tvHeading));
        minutes.findViewById(R.id.button_view_attachment).performClick();
        Intent view = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The stored file name is the upload name behind a numeric prefix and a dash.
        assertTrue(view.getDataString().matches(server.baseUrl() + "files/\\d+-minutes\\.pdf"));
    }
}
