/*
 * Tests the question and answer list for member M1001: row contents, the answer dialog, deletion
 * after confirmation, and the error toast when a delete or answer request fails. openList stores
 * the config and then calls showList, which saves the member ID and user in preferences before
 * building the activity. The failure test edits and saves the stored config first, pointing the
 * answer URL at a missing path, and then calls showList itself.
 */
package com.zenvozo.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class QuestionAnswerListActivityTest extends AppTestBase {

    /**
     * Set by openList or directly by a test, so that later direct API calls use the same endpoint
     * URLs as the screen.
     */
    private ConfigModel config;

    /** Logs M1001 in (two seeded questions: the newer one unanswered) and waits for the list. */
    private RecyclerView openList() throws Exception {
        config = storeConfig();
        return showList();
    }

    private RecyclerView showList() {
        prefs.saveString("member_id", "M1001");
        prefs.putObject("user", new Gson().fromJson("{\"member_id\":\"M1001\"}", User.class));
        QuestionAnswerListActivity activity = Robolectric.buildActivity(QuestionAnswerListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter is set only after the list arrives, so both checks are needed. A count of
        // two children matches the two seeded questions.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Clicks "view answer" on the row and returns the answer dialog once it shows. */
    private AlertDialog answerDialog(View row) {
        // Keeps the previous dialog so that the wait below ignores one already on record, such as
        // the dialog from an earlier click.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        row.findViewById(R.id.button_view_answer).performClick();
        // Requiring answer_description skips any other dialog shown first, so the wait ends only
        // on the answer dialog itself.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.answer_description) != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void listsQuestionsAndShowsAnswers() throws Exception {
        RecyclerView list = openList();
        View unanswered = list.getChildAt(0), answered = list.getChildAt(1);
        assertEquals("How do I get a new ID card?", text(unanswered, R.id.tvQuestion));
        assertEquals("10 Mar 2024, 11:00 AM", text(answered, R.id.tvUpdatedTime));

        AlertDialog dialog = answerDialog(answered);
        assertEquals("The next district meeting is on 25 March at the Mysuru office.", text(dialog, R.id.answer_description));
        assertEquals("11 Mar 2024, 03:00 PM", text(dialog, R.id.updated_time));
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());

        dialog = answerDialog(unanswered);
        assertEquals(list.getContext().getString(R.string.no_answer_available), text(dialog, R.id.answer_description));
    }

    @Test
    public void refusedDeleteAndFailedAnswerCloseTheProgressAndSaySo() throws Exception {
        config = storeConfig();
        // The changed config is saved back before the list opens, so the screen reads the answer
        // URL that leads to the missing path.
        config.setViewAnswer(server.baseUrl() + "missing");
        prefs.putObject("config_response", config);
        RecyclerView list = showList();
        NetworkInterface api = NetworkClient.getClient().create(NetworkInterface.class);
        JsonObject body = new JsonObject();
        body.addProperty("memberId", "M1001");
        // Takes the first question's id through the same API the screen uses, so the direct delete
        // removes the question shown in row 0.
        body.addProperty("questionId", api.getQuestionListCall(config.getQuestionList(), body).execute().body()
                .getQuestionListDataList().get(0).getId());
        // deleted elsewhere first, so the server refuses the delete from the list
        api.getDeleteQuestionCall(config.getDeleteQuestion(), body).execute();
        list.getChildAt(0).findViewById(R.id.button_delete_question).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertProgressClosedWithTechnicalError(list);

        list.getChildAt(1).findViewById(R.id.button_view_answer).performClick();
        assertProgressClosedWithTechnicalError(list);
    }

    private void assertProgressClosedWithTechnicalError(RecyclerView list) {
        String error = list.getContext().getString(R.string.technical_error);
        waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog here is the progress dialog, and it must be dismissed even though the
        // request failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Clearing the toast lets the next call's wait see a fresh error instead of the one
        // already shown.
        ShadowToast.reset();
    }

    @Test
    public void deleteAfterConfirmationRemovesTheQuestion() throws Exception {
        RecyclerView list = openList();
        list.getChildAt(0).findViewById(R.id.button_delete_question).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String deleted = list.getContext().getString(R.string.question_deleted_msg);
        // Waits for both the toast and an item count of one, so the row check below runs on the
        // updated list.
        waitFor(() -> deleted.equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 1);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("When is the next district meeting?", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvQuestion));

        JsonObject body = new JsonObject();
        body.addProperty("memberId", "M1001");
        // Asking the server directly shows that the delete was stored and not only removed from
        // the adapter.
        assertEquals(1, NetworkClient.getClient().create(NetworkInterface.class)
                .getQuestionListCall(config.getQuestionList(), body).execute().body().getQuestionListDataList().size());
    }
}
