/*
 * Robolectric tests for member search fill in name, block and district, click search, and count
 * the search_member requests in the backend server's log to tell whether a search was sent and
 * whether a new reply has arrived. open stores the config and a user with only a member id before
 * launching.
 */
package com.zenvozo.live.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenvozo.live.AppTestBase;
import com.zenvozo.live.R;
import com.zenvozo.live.model.login.User;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ViewMemberActivityTest extends AppTestBase {

    private ViewMemberActivity open() throws Exception {
        storeConfig();
        prefs.saveString("member_id", "M1001");
        // The user is parsed from JSON holding only member_id, so its other fields stay unset.
        prefs.putObject("user", new Gson().fromJson("{\"member_id\":\"M1001\"}", User.class));
        return Robolectric.buildActivity(ViewMemberActivity.class).setup().get();
    }

    private void search(ViewMemberActivity activity, String name, String block, String district) {
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_block)).setText(block);
        ((EditText) activity.findViewById(R.id.et_district)).setText(district);
        activity.findViewById(R.id.buttonSearchMember).performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private long searches() {
        // Each request line ending in /search_member counts as one search sent to the server.
        return server.log().stream().filter(l -> l.endsWith("/search_member")).count();
    }

    @Test
    public void searchNeedsANameListsMatchesAndEachNewSearchReplacesTheOld() throws Exception {
        ViewMemberActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TextView error = activity.findViewById(R.id.errorMessage);
        search(activity, "", "Hunsur", "Mysuru");
        EditText name = activity.findViewById(R.id.et_name);
        assertEquals(activity.getString(R.string.field_required), name.getError().toString());
        // An empty name stops the search before any request goes out.
        assertEquals(0, searches());

        search(activity, "a", "", "Mysuru");
        // Block may be left empty; name a with only a district matches two members.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);

        search(activity, "a", "Hunsur", "Mysuru");
        // Waiting for two requests first ensures the single row comes from the new reply and not
        // from the two rows of the old one.
        waitFor(() -> searches() == 2 && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // Each row prefixes its value with a label such as Name or Block.
        assertEquals("Name : Ravi Kumar", text(row, R.id.member_name));
        assertEquals("Designation : Block President", text(row, R.id.member_designation));
        assertEquals("Block : Hunsur", text(row, R.id.member_block));
        assertEquals("District : Mysuru", text(row, R.id.member_district));

        search(activity, "nobody", "", "");
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_data_available), error.getText().toString());
        // The empty adapter shows the empty reply replaced the old row instead of being added to
        // it.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
