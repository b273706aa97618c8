/*
 * Checks AskQuestionActivity for a logged-in member: an empty question marks the field and sends
 * nothing, while a filled one is posted, toasted and cleared, then read back from the server's
 * question list.
 */
package com.zenvozo.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenvozo.live.AppTestBase;
import com.zenvozo.live.R;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.model.login.User;
import com.zenvozo.live.network.NetworkClient;
import com.zenvozo.live.network.NetworkInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AskQuestionActivityTest extends AppTestBase {

    @Test
    public void emptyQuestionIsMarkedThenQuestionIsSentForTheMember() throws Exception {
        ConfigModel config = storeConfig();
        // The member_id string and the stored user object both carry M1002, the member the
        // question is later looked up for.
        prefs.saveString("member_id", "M1002");
        prefs.putObject("user", new Gson().fromJson("{\"member_id\":\"M1002\"}", User.class));
        AskQuestionActivity activity = Robolectric.buildActivity(AskQuestionActivity.class).setup().get();
        EditText question = activity.findViewById(R.id.etAskQuestion);

        activity.findViewById(R.id.button_send_question).performClick();
        assertEquals(activity.getString(R.string.field_required), question.getError().toString());
        // Proves the empty send never reached the server's send_question endpoint.
        assertTrue(server.log().stream().noneMatch(l -> l.endsWith("/send_question")));

        question.setText("Can the district office stay open on Saturdays?");
        activity.findViewById(R.id.button_send_question).performClick();
        String sent = activity.getString(R.string.question_submitted_message);
        // The post is asynchronous, so the test waits for the success toast before checking that
        // the field was cleared.
        waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", question.getText().toString());

        // Reads the list back through the network client with the same member id; the new question
        // is expected as the first entry.
        JsonObject body = new JsonObject();
        body.addProperty("memberId", "M1002");
        assertEquals("Can the district office stay open on Saturdays?", NetworkClient.getClient().create(NetworkInterface.class)
                .getQuestionListCall(config.getQuestionList(), body).execute().body().getQuestionListDataList().get(0).getQuestion());
    }
}
