/*
 * Renders the profile menu as colored cards and routes each tap to a screen chosen by the item's
 * numeric id. onBindViewHolder sets the name, parses the background color from the item and
 * installs a click listener. The listener compares the id against AppConstants ids and calls one
 * of the private helpers, most of which do a plain startActivity on the adapter's context. Log-out
 * clears stored user data, unsubscribes from the push topic, returns to HomeActivity and finishes
 * the current screen. Ids that match none of the constants show a coming-soon toast.
 */
package com.zenvozo.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zenvozo.live.R;
import com.zenvozo.live.activity.AdminMessageActivity;
import com.zenvozo.live.activity.AskQuestionActivity;
import com.zenvozo.live.activity.ChangePasswordActivity;
import com.zenvozo.live.activity.HomeActivity;
import com.zenvozo.live.activity.QuestionAnswerListActivity;
import com.zenvozo.live.activity.ReportListActivity;
import com.zenvozo.live.activity.SearchKeyMembersActivity;
import com.zenvozo.live.activity.SendReportActivity;
import com.zenvozo.live.activity.ViewMemberActivity;
import com.zenvozo.live.activity.ViewProfileActivity;
import com.zenvozo.live.model.local.UserProfileItems;
import com.zenvozo.live.utils.AppConstants;

import java.util.List;

import sdk.utils.wd.toast.ToastUtility;
import sdk.utils.wd.utils.SharedPreferenceManager;

public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Fetched once in the constructor from the context and used only by logOutUser.
     */
    private SharedPreferenceManager mSharedPreferenceManager;
    private List<UserProfileItems> mUserProfileItemsList;

    public ProfileAdapter(Context context, List<UserProfileItems> userProfileItemsList) {
        this.mContext = context;
        this.mUserProfileItemsList = userProfileItemsList;
        this.mSharedPreferenceManager = SharedPreferenceManager.getInstance(mContext);
    }

    /**
     * Holds the name text and the card, which both carries the parsed color and receives taps.
     */
    public class UserProfileItemViewHolder extends RecyclerView.ViewHolder {
        TextView itemName;
        CardView cardview;

        UserProfileItemViewHolder(View view) {
            super(view);
            itemName = view.findViewById(R.id.profile_item_name);
            cardview = view.findViewById(R.id.cardview);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_profile_reyclerview_item, parent, false);
        return new UserProfileItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UserProfileItemViewHolder holder = (UserProfileItemViewHolder) viewHolder;
        final UserProfileItems userProfileItems = mUserProfileItemsList.get(position);
        holder.itemName.setText(userProfileItems.getItemName());
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so each
        // item must carry a value like #FF5722 or a named color such as red.
        holder.cardview.setCardBackgroundColor(Color.parseColor(userProfileItems.getItemBgColor()));
        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatch on the menu item id
                int id = userProfileItems.getId();
                if (id == AppConstants.ID_LOG_OUT) {
                    logOutUser();
                } else if (id == AppConstants.ID_CHANGE_PASSWORD) {
                    changePassword();
                } else if (id == AppConstants.ID_ASK_QUESTION) {
                    askQuestion();
                } else if (id == AppConstants.ID_QUESTION_ANSWERS_LIST) {
                    openQuestionList();
                } else if (id == AppConstants.ID_ADMIN_MESSAGE) {
                    openAdminMessageList();
                } else if (id == AppConstants.ID_VIEW_MEMBERS) {
                    openViewMembers();
                } else if (id == AppConstants.ID_VIEW_PROFILE) {
                    openViewProfile();
                } else if (id == AppConstants.ID_SEND_REPORT) {
                    openSendReport();
                } else if (id == AppConstants.ID_REPORT_LIST) {
                    openReportList();
                } else if (id == AppConstants.ID_COMMITTEE_LIST) {
                    openCommitteeList();
                }else {
                    // An id matched by none of the branches above opens no screen and shows this
                    // fixed toast.
                    ToastUtility.showToast(mContext, "Coming Soon");
                }
            }
        });
    }

    /**
     * Each open helper starts its activity with no extras, so the target screen gets no data from
     * the tapped item.
     */
    private void openCommitteeList() {
        Intent intent = new Intent(mContext, SearchKeyMembersActivity.class);
        mContext.startActivity(intent);
    }

    private void openReportList() {
        Intent intent = new Intent(mContext, ReportListActivity.class);
        mContext.startActivity(intent);
    }

    private void openSendReport() {
        Intent intent = new Intent(mContext, SendReportActivity.class);
        mContext.startActivity(intent);
    }

    private void openViewProfile() {
        Intent intent = new Intent(mContext, ViewProfileActivity.class);
        mContext.startActivity(intent);
    }

    private void openViewMembers() {
        Intent intent = new Intent(mContext, ViewMemberActivity.class);
        mContext.startActivity(intent);
    }

    private void openAdminMessageList() {
        Intent intent = new Intent(mContext, AdminMessageActivity.class);
        mContext.startActivity(intent);
    }

    private void openQuestionList() {
        Intent intent = new Intent(mContext, QuestionAnswerListActivity.class);
        mContext.startActivity(intent);
    }

    private void askQuestion() {
        Intent intent = new Intent(mContext, AskQuestionActivity.class);
        mContext.startActivity(intent);
    }

    private void changePassword() {
        Intent intent = new Intent(mContext, ChangePasswordActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * The stored user and member_id keys are cleared before HomeActivity starts, so they are
     * already gone when it opens. The final cast requires the adapter's context to be an Activity;
     * any other Context throws ClassCastException after the new activity has already started.
     */
    private void logOutUser() {
        mSharedPreferenceManager.clearDataWithKey("user");
        mSharedPreferenceManager.clearDataWithKey("member_id");
        // Unsubscribing returns a Firebase task that is not awaited, so log-out continues without
        // waiting for the topic change to finish.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(mContext.getString(R.string.user_registration_topic));
        ToastUtility.showToast(mContext, mContext.getString(R.string.logged_out_message));
        Intent intent = new Intent(mContext, HomeActivity.class);
        mContext.startActivity(intent);
        ((Activity) mContext).finish();
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size is the number of menu cards.
        return mUserProfileItemsList.size();
    }
}
