/*
 * Tests the member search screen. A search needs at least a state, runs at the deepest level
 * picked, and changing the state clears district and block. pick drives the dropdown popups,
 * retrying until the wanted name is listed, and searchOne counts search requests in the server log
 * to know a new result has arrived. A second test points the state list URL at an endpoint that
 * returns no states and checks that the fields are hidden.
 */
package com.zenvozo.live.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenvozo.live.AppTestBase;
import com.zenvozo.live.R;
import com.zenvozo.live.adapter.CommitteeSearchMembersAdapter;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.model.login.User;
import com.zenvozo.live.model.viewmember.ViewMemberData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class SearchKeyMembersActivityTest extends AppTestBase {

    private ConfigModel login() throws Exception {
        ConfigModel config = storeConfig();
        prefs.saveString("member_id", "M1001");
        prefs.putObject("user", new Gson().fromJson("{\"member_id\":\"M1001\"}", User.class));
        return config;
    }

    /** Opens the field's popup (once its list has loaded) and clicks the row showing {@code name}. */
    private void pick(SearchKeyMembersActivity activity, int field, String name) {
        // Each try clicks the field again because the popup may open before its list has loaded. A
        // popup without the name is dismissed so the next try reopens it with fresh rows.
        waitFor(() -> {
            activity.findViewById(field).performClick();
            ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
            if (popup == null || !popup.isShowing()) return false;
            ListAdapter rows = popup.getListView().getAdapter();
            for (int i = 0; i < rows.getCount(); i++) {
                if (name.equals(((TextView) rows.getView(i, null, popup.getListView())).getText().toString())) {
                    // Returns performItemClick's result, so the wait ends only once the click was
                    // handled.
                    return popup.performItemClick(i);
                }
            }
            popup.dismiss();
            return false;
        });
    }

    /** Searches and returns the name in the only result row. */
    private String searchOne(SearchKeyMembersActivity activity, RecyclerView list) {
        // Counting searches before the click lets the wait below tell a new result from the
        // previous one, which also had one row.
        long before = searches();
        activity.findViewById(R.id.buttonSearch).performClick();
        waitFor(() -> searches() == before + 1 && list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && list.getChildCount() == 1);
        return ((TextView) list.getChildAt(0).findViewById(R.id.member_name)).getText().toString();
    }

    private long searches() {
        // Counts log lines ending in the search path, one per search request the server received.
        return server.log().stream().filter(l -> l.endsWith("/search_organization_members")).count();
    }

    private String text(SearchKeyMembersActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void searchNeedsAPickAndSearchesAtTheDeepestLevelPicked() throws Exception {
        login();
        SearchKeyMembersActivity activity = Robolectric.buildActivity(SearchKeyMembersActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        activity.findViewById(R.id.buttonSearch).performClick();
        assertEquals("Please enter any data", ShadowToast.getTextOfLatestToast());
        // A search with nothing picked must stop at the toast without reaching the server.
        assertEquals(0, searches());

        pick(activity, R.id.txt_select_state, "Karnataka");
        pick(activity, R.id.txt_select_district, "Mysuru");
        // With state and district picked, the search finds one member. Adding the block narrows it
        // to a different single member.
        assertEquals("Name : Anita Sharma", searchOne(activity, list));

        pick(activity, R.id.txt_select_block, "Hunsur");
        assertEquals("Name : Ravi Kumar", searchOne(activity, list));
        saveScreen(activity, "committee_search_results");

        pick(activity, R.id.txt_select_state, "Kerala");
        assertEquals("", text(activity, R.id.txt_select_district));
        assertEquals("", text(activity, R.id.txt_select_block));
        // Picking Kerala cleared district and block, so this search runs by state alone.
        assertEquals("Name : Joseph Mathew", searchOne(activity, list));
        assertEquals("Kerala", text(activity, R.id.txt_select_state));

        // a row bound again to a member with no name or state shows NA, not the earlier member's
        View row = list.getChildAt(0);
        ViewMemberData unnamed = new Gson().fromJson("{\"district\":\"Thrissur\"}", ViewMemberData.class);
        // The new adapter binds into the existing holder, so NA must replace the earlier member's
        // name and state instead of leaving them.
        new CommitteeSearchMembersAdapter(activity, Collections.singletonList(unnamed)).onBindViewHolder(list.getChildViewHolder(row), 0);
        assertEquals("Name : NA", ((TextView) row.findViewById(R.id.member_name)).getText().toString());
        assertEquals("State : NA", ((TextView) row.findViewById(R.id.member_state)).getText().toString());
    }

    @Test
    public void noStatesHidesTheSearchFields() throws Exception {
        ConfigModel config = login();
        // district_list without a state id answers with no states at all
        config.setStateList(server.baseUrl() + "district_list");
        prefs.putObject("config_response", config);
        SearchKeyMembersActivity activity = Robolectric.buildActivity(SearchKeyMembersActivity.class).setup().get();
        View progress = activity.findViewById(R.id.progressBar);
        // The progress bar hides once the state request is done, so the visibility check after it
        // sees the final layout.
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.search_fields).getVisibility());
    }
}
