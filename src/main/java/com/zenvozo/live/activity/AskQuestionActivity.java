/*
 * Lets a member type a question and send it to an endpoint read from the saved config. A tap on
 * the send button runs validateInputData, which passes non-empty text to callSendQuestionApi. That
 * method posts a JSON body with the stored member id and shows a blocking progress dialog, which
 * onResponseListener or onErrorListener later dismisses. A true status clears the input field.
 */
package com.zenvozo.live.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenvozo.live.R;
import com.zenvozo.live.basecontrols.BaseActivity;
import com.zenvozo.live.model.common.StatusResponseModel;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.utils.Utils;
import com.zenvozo.live.utils.RequestCode;

import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.utils.ValidationUtility;

public class AskQuestionActivity extends BaseActivity implements View.OnClickListener {

  private EditText mAskQuestion;
  private ProgressDialog progressDialog;
  /**
   * Null when the config has no send-question entry; a tap on send then does nothing and shows no
   * message.
   */
  private String sendQuestionApiUrl;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ask_question);
    getApiUrl();
    initViews();
  }

  private void getApiUrl() {
    String configResponse = "config_response";
    if (mSharedPreferenceManager.exists(configResponse)) {
      ConfigModel configModel =
          mSharedPreferenceManager.getObject(configResponse, ConfigModel.class);
      if (configModel != null && !TextUtils.isEmpty(configModel.getSendQuestion())) {
        sendQuestionApiUrl = configModel.getSendQuestion();
      }
    }
  }

  private void initViews() {
    progressDialog = new ProgressDialog(this);
    // Not cancelable, so the user cannot close it while waiting; only the response and error
    // callbacks dismiss it.
    progressDialog.setCancelable(false);
    progressDialog.setMessage(getString(R.string.please_wait));

    TextView mScreenTitle = findViewById(R.id.screenTitle);
    mScreenTitle.setText(R.string.ask_question_screen_title);
    ImageView backButton = findViewById(R.id.img_back);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    mAskQuestion = findViewById(R.id.etAskQuestion);
    TextView mBtnSendQuestion = findViewById(R.id.button_send_question);
    mBtnSendQuestion.setOnClickListener(this);
  }

  @Override
  public void onResponseListener(int requestCode, Object response) {
    if (requestCode == RequestCode.USER_SEND_QUESTION && response != null) {
      try {
        progressDialog.dismiss();
        StatusResponseModel mResponseModel = (StatusResponseModel) response;
        // A true status clears the input. A false status keeps the text so the user can send it
        // again.
        if (mResponseModel.getStatus()) {
          showToast(this, getString(R.string.question_submitted_message));
          mAskQuestion.setText("");
        } else {
          showToast(this, getString(R.string.technical_error));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onInternetAvailable() {

  }

  @Override
  public void onInternetDisabled() {

  }

  @Override
  public void onErrorListener(int requestCode, String message) {
    progressDialog.dismiss();
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.button_send_question) {
      validateInputData();
    }
  }

  private void validateInputData() {
    String mMessage = null;
    // TextUtils.isEmpty checks only the length, so whitespace such as "  " (length 2) passes and
    // is sent as a question.
    if (TextUtils.isEmpty(mAskQuestion.getText().toString())) {
      mAskQuestion.setError(getString(R.string.field_required));
    } else {
      mMessage = mAskQuestion.getText().toString();
    }

    if (!TextUtils.isEmpty(mMessage)) {
      callSendQuestionApi(mMessage);
    }
  }

  private void callSendQuestionApi(String mMessage) {
    // The keyboard is hidden before the network check, so it also closes when the no-internet
    // toast is shown.
    Utils.hideKeyboard(this);
    if (NetworkUtility.getInstance().isNetworkAvailable(this)) {
      if (ValidationUtility.isNotEmptyOrNull(sendQuestionApiUrl)) {
        progressDialog.show();
        String key_member_id = "member_id";

        JsonObject jsonBodyObj = new JsonObject();
        // A missing member_id preference sends an empty string, giving a body like {"memberId":
        // "", "question": "..."} rather than failing.
        jsonBodyObj.addProperty("memberId", mSharedPreferenceManager.getString(key_member_id, ""));
        jsonBodyObj.addProperty("question", mMessage);
        getSendQuestionResponse(sendQuestionApiUrl, RequestCode.USER_SEND_QUESTION, jsonBodyObj);
      }
    } else {
      showToast(this, getString(R.string.no_internet_connection));
    }
  }
}
