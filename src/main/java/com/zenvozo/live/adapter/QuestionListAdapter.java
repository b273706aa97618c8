/*
 * Shows questions in a RecyclerView, one row per question with its text and time, plus two
 * buttons: one fetches and shows the answer, the other deletes the question after a confirmation.
 * The constructor reads both request URLs once from a ConfigModel cached in shared preferences. If
 * a URL is missing, its button does nothing while the network is up. Both request paths share one
 * ProgressDialog: viewAnswer or deleteQuestion shows it, and every branch of the matching Retrofit
 * callback dismisses it. A successful delete removes the row from the list passed to the
 * constructor, so the caller's list shrinks too.
 */
package com.zenvozo.live.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenvozo.live.R;
import com.zenvozo.live.model.common.StatusResponseModel;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.model.question.AnswerData;
import com.zenvozo.live.model.question.QuestionListData;
import com.zenvozo.live.model.question.ViewAnswerResponseModel;
import com.zenvozo.live.network.NetworkClient;
import com.zenvozo.live.network.NetworkInterface;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sdk.utils.wd.dialog.AlertDialogUtility;
import sdk.utils.wd.dialog.DialogButtonListener;
import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.toast.ToastUtility;
import sdk.utils.wd.utils.SharedPreferenceManager;
import sdk.utils.wd.utils.ValidationUtility;

public class QuestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied: removeAt edits it in place and getItemCount reads its live
     * size.
     */
    private List<QuestionListData> mQuestionListDataList;

    private NetworkUtility networkUtility;
    private SharedPreferenceManager mSharedPreferenceManager;
    private NetworkInterface mNetworkInterface;
    /**
     * One dialog serves both requests. It is shown before each call is enqueued and dismissed in
     * every success, error, exception and failure branch.
     */
    private ProgressDialog progressDialog;

    /**
     * Both stay null when the cached config or the value is absent. viewAnswer and deleteQuestion
     * treat a null or empty URL as "send nothing".
     */
    private String viewAnswerUrl;
    private String deleteQuestionUrl;


    /**
     * Creates the Retrofit interface, preference access and progress dialog, then loads the URLs,
     * so click handlers can run as soon as the adapter exists.
     */
    public QuestionListAdapter(Context context, List<QuestionListData> questionListData) {
        this.mContext = context;
        this.mQuestionListDataList = questionListData;
        this.networkUtility = NetworkUtility.getInstance();
        this.mNetworkInterface = NetworkClient.getClient().create(NetworkInterface.class);
        this.mSharedPreferenceManager = SharedPreferenceManager.getInstance(context);
        this.progressDialog = new ProgressDialog(mContext);

        // Call to get the api url from preference
        getApiUrl();

    }// QuestionListAdapter

    /**
     * Copies the view-answer and delete URLs from the stored "config_response" object. Each field
     * is assigned only when its config value is non-empty, so an empty value leaves the field null
     * rather than "".
     */
    private void getApiUrl() {

        if (mSharedPreferenceManager.exists("config_response")) {
            ConfigModel configData = mSharedPreferenceManager.getObject("config_response", ConfigModel.class);
            if (configData != null) {
                if (!TextUtils.isEmpty(configData.getViewAnswer())) {
                    viewAnswerUrl = configData.getViewAnswer();
                }
                if (!TextUtils.isEmpty(configData.getDeleteQuestion())) {
                    deleteQuestionUrl = configData.getDeleteQuestion();
                }
            }// configData != null
        }

    }// getApiUrl

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_list_reyclerview_item, parent, false);
        return new QuestionItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever creates QuestionItemViewHolder.
        final QuestionItemViewHolder mQuestionItemViewHolder = (QuestionItemViewHolder) holder;
        final QuestionListData mQuestionListData = mQuestionListDataList.get(position);
        // A null entry gets no text and no click listeners bound.
        if (mQuestionListData != null) {
            if (ValidationUtility.isNotEmptyOrNull(mQuestionListData.getQuestion())) {
                mQuestionItemViewHolder.question.setText(mQuestionListData.getQuestion().trim());
            }

            if (ValidationUtility.isNotEmptyOrNull(mQuestionListData.getDateTime())) {
                String dateTime = mQuestionListData.getDateTime();
                mQuestionItemViewHolder.updatedTime.setText(dateTime.trim());
            }
            // On click view answer button
            mQuestionItemViewHolder.viewAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the item captured at bind time; its id is sent in the request body as
                    // "questionId".
                    viewAnswer(mQuestionListData.getId());
                }
            });  // view answer button click

            // On click delete question button
            mQuestionItemViewHolder.deleteQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bind-time position is carried through the confirmation and the request
                    // to removeAt, which deletes that index.
                    showDeleteConfirmationDialog(mQuestionListData.getId(), position);
                }
            });  // delete question button click
        }
    }// onBindViewHolder

    // Show a dialog so the user can view the answer; if no answer is available a text message says so.
    private void showAnswer(String answer, String dateTime) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

        // The back key and outside taps do not close the dialog, so the close TextView is its only
        // exit.
        alertDialogBuilder.setCancelable(false);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The view is inflated with no parent because the dialog supplies the window it lives in.
        View dialogView = inflater.inflate(R.layout.view_answer_dialog, null);
        alertDialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = alertDialogBuilder.create();
        // A transparent window background lets the custom layout's own background show.
        // requireNonNull throws if create() produced no window.
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Get the widgets reference from custom layout
        TextView closeDialogButton = dialogView.findViewById(R.id.cancel);
        TextView answerDescription = dialogView.findViewById(R.id.answer_description);
        TextView updatedTime = dialogView.findViewById(R.id.updated_time);

        // When there is no answer, callers pass "" here, which leaves the time label blank.
        updatedTime.setText(dateTime);
        answerDescription.setText(answer);

        closeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

        // The width comes from a dimension resource. setLayout runs after show(), so this size is
        // the one the shown window uses, with a height that wraps the content.
        int width = mContext.getResources().getDimensionPixelSize(R.dimen.example_dimen);

        alertDialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

    }// showAnswer

    /**
     * Routes the delete through a Yes/No dialog from AlertDialogUtility. Only the positive button
     * acts, and a null or empty id skips the request.
     */
    private void showDeleteConfirmationDialog(final String questionId, final int position) {
        DialogButtonListener listener = new DialogButtonListener() {
            @Override
            public void onPositiveButtonClick() {
                if (!TextUtils.isEmpty(questionId)) {
                    deleteQuestion(questionId, position);
                }// !TextUtils.isEmpty(questionId)
            }

            // No and neutral take no action of their own.
            @Override
            public void onNegativeButtonClick() {

            }

            @Override
            public void onNeutralButtonClick() {

            }
        };

        AlertDialogUtility.getInstance().showAlertDialog(mContext, "Delete", mContext.getString(R.string.delete_dialog_title),
                "Yes", "No", listener, true);
    }// showDeleteConfirmationDialog

    /**
     * Builds a body such as {"questionId":"42"} for id "42". Offline, it only shows a toast. With
     * no delete URL, it does nothing, not even the progress dialog.
     */
    private void deleteQuestion(String questionId, int position) {

        JsonObject finalObject = new JsonObject();
        finalObject.addProperty("questionId", questionId);

        if (networkUtility.isNetworkAvailable(mContext)) {
            if (!TextUtils.isEmpty(deleteQuestionUrl)) {
                // The dialog is non-cancelable, so the user waits until the callback dismisses it.
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setMessage(mContext.getString(R.string.please_wait));
                deleteQuestionResponse(deleteQuestionUrl, finalObject, position);
            }// !TextUtils.isEmpty(deleteQuestionUrl)
        } else {
            ToastUtility.showToast(mContext, mContext.getString(R.string.no_internet_connection));
        }

    }// deleteQuestion

    /**
     * Same pattern as deleteQuestion, but for the answer endpoint. The body again carries only
     * "questionId".
     */
    private void viewAnswer(String questionId) {

        JsonObject finalObject = new JsonObject();
        finalObject.addProperty("questionId", questionId);

        if (networkUtility.isNetworkAvailable(mContext)) {
            if (!TextUtils.isEmpty(viewAnswerUrl)) {
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.setMessage(mContext.getString(R.string.please_wait));
                viewAnswerResponse(viewAnswerUrl, finalObject);
            }// !TextUtils.isEmpty(viewAnswerUrl)
        } else {
            ToastUtility.showToast(mContext, mContext.getString(R.string.no_internet_connection));
        }

    }// viewAnswer

    /**
     * Runs the delete asynchronously. On Android, Retrofit delivers these callbacks on the main
     * thread, so removeAt and the toasts touch the UI from that thread.
     */
    private void deleteQuestionResponse(String url, JsonObject jsonObject, final int position) {
        Call<StatusResponseModel> call = mNetworkInterface.getDeleteQuestionCall(url, jsonObject);
        call.enqueue(new Callback<StatusResponseModel>() {
            @Override
            public void onResponse(Call<StatusResponseModel> call, Response<StatusResponseModel> response) {
                try {
                    // The row is removed only when the HTTP code is 2xx and the body's status is
                    // true. A null body makes getStatus throw, and the catch below handles that.
                    if (response.isSuccessful() && response.body().getStatus()) {
                        // Dismiss dialog
                        progressDialog.dismiss();
                        // Remove item from List
                        removeAt(position);
                        // Show message when record is deleted
                        ToastUtility.showToast(mContext, mContext.getString(R.string.question_deleted_msg));
                    } else {
                        // A non-2xx code or a false status leaves the row in place.
                        progressDialog.dismiss();
                        ToastUtility.showToast(mContext, mContext.getString(R.string.technical_error));
                    }// response.isSuccessful()
                } catch (Exception e) {
                    // Any exception ends here, including one from removeAt when the index is no
                    // longer in the list. The dialog is still dismissed.
                    progressDialog.dismiss();
                    ToastUtility.showToast(mContext, mContext.getString(R.string.technical_error));
                    e.printStackTrace();
                }
            }

            // A transport or conversion failure gets the same toast as a failed response.
            @Override
            public void onFailure(Call<StatusResponseModel> call, Throwable t) {
                // Dismiss progress dialog
                progressDialog.dismiss();
                ToastUtility.showToast(mContext, mContext.getString(R.string.technical_error));
            }
        });
    }// deleteQuestionResponse

    /**
     * Decides what showAnswer receives. A true status with a non-empty list yields the first
     * AnswerData's answer and time. A false status or an empty list yields the no-answer message
     * with an empty time.
     */
    private void viewAnswerResponse(String url, JsonObject jsonObject) {
        Call<ViewAnswerResponseModel> call = mNetworkInterface.getAnswerCall(url, jsonObject);
        call.enqueue(new Callback<ViewAnswerResponseModel>() {
            @Override
            public void onResponse(Call<ViewAnswerResponseModel> call, Response<ViewAnswerResponseModel> response) {
                try {
                    if (response.isSuccessful()) {
                        // A null body throws here and falls to the catch, which shows a toast
                        // rather than a dialog.
                        if (response.body().getStatus()) {
                            // Dismiss progress dialog
                            progressDialog.dismiss();
                            List<AnswerData> answerData = response.body().getAnswerDataList();
                            if (answerData != null && answerData.size() > 0) {
                                // Only the first entry is read. If its answer or time fails the
                                // check, no dialog opens, though the progress dialog is already
                                // gone.
                                String answer = answerData.get(0).getAnswer();
                                String dateTime = answerData.get(0).getDateTime();
                                if (ValidationUtility.isNotEmptyOrNull(answer) && ValidationUtility.isNotEmptyOrNull(dateTime)) {
                                    showAnswer(answer, dateTime);
                                }
                            } else {
                                showAnswer(mContext.getString(R.string.no_answer_available), "");
                            }
                        } else {
                            progressDialog.dismiss();
                            showAnswer(mContext.getString(R.string.no_answer_available), "");
                        }

                    } else {
                        // A non-2xx code gets a toast instead of the answer dialog.
                        progressDialog.dismiss();
                        ToastUtility.showToast(mContext, mContext.getString(R.string.technical_error));
                    }// response.isSuccessful()
                } catch (Exception e) {
                    progressDialog.dismiss();
                    ToastUtility.showToast(mContext, mContext.getString(R.string.technical_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ViewAnswerResponseModel> call, Throwable t) {
                // Dismiss progress dialog
                progressDialog.dismiss();
                ToastUtility.showToast(mContext, mContext.getString(R.string.technical_error));
            }
        });
    }// viewAnswerResponse

    /**
     * Deletes the row and notifies RecyclerView. notifyItemRangeChanged rebinds rows from the
     * removed index on, so their listeners capture their shifted positions. Example: removing
     * index 2 of 5 leaves 4 items and calls notifyItemRangeChanged(2, 4).
     */
    private void removeAt(int position) {
        QuestionListData data = mQuestionListDataList.get(position);
        // A null entry stays in the list and no notification is sent.
        if (data != null) {
            mQuestionListDataList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mQuestionListDataList.size());
        }
    }// removeAt

    @Override
    public int getItemCount() {
        return mQuestionListDataList.size();
    }

    /**
     * Looks up the four row views once per inflated row, so binding skips findViewById.
     * deleteQuestion and viewAnswer are TextViews acting as buttons.
     */
    public class QuestionItemViewHolder extends RecyclerView.ViewHolder {
        TextView question, updatedTime, deleteQuestion, viewAnswer;

        QuestionItemViewHolder(View itemView) {
            super(itemView);
            this.question = itemView.findViewById(R.id.tvQuestion);
            this.updatedTime = itemView.findViewById(R.id.tvUpdatedTime);
            this.deleteQuestion = itemView.findViewById(R.id.button_delete_question);
            this.viewAnswer = itemView.findViewById(R.id.button_view_answer);
        }
    }// QuestionItemViewHolder

}
