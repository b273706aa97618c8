/*
 * Shows committee members found by a search as labelled text rows with a photo in a RecyclerView.
 * Each bind writes every ViewMemberData field as "Label : value", trimming the value and using
 * "NA" when it is null or empty, so a recycled row never keeps another member's text. clearList
 * empties the shared list in place and tells the RecyclerView which range was removed, so results
 * can be emptied without replacing the adapter.
 */
package com.zenvozo.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvozo.live.R;
import com.zenvozo.live.model.viewmember.ViewMemberData;
import com.zenvozo.live.utils.ImageLoaderUtils;
import com.zenvozo.live.utils.Utils;

import java.util.List;

import sdk.utils.wd.utils.ValidationUtility;

public class CommitteeSearchMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's list itself, not a copy. clearList changes it, so the caller sees it
     * emptied as well.
     */
    private List<ViewMemberData> mItemList;
    private Context mContext;

    public CommitteeSearchMembersAdapter(Context mContext,
                                         List<ViewMemberData> mItemList) {
        this.mContext = mContext;
        this.mItemList = mItemList;

    }
    public void clearList() {
        // The size is read before clear because it is zero afterwards. With 5 members the call
        // reports positions 0 to 4 as removed; with an empty list it reports a range of 0.
        int size = mItemList.size();
        mItemList.clear();
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.committee_member_reyclerview_item, parent, false);
        return new CommitteeMembersItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommitteeMembersItemViewHolder viewHolder =
                (CommitteeMembersItemViewHolder) holder;
        final ViewMemberData memberData = mItemList.get(position);
        if (memberData != null) {

            if (ValidationUtility.isNotEmptyOrNull(memberData.getState())) {
                // For example, a state of " North " is shown as "State : North", and a null state
                // is shown as "State : NA".
                viewHolder.state.setText("State : " + memberData.getState().trim());
            } else {
                viewHolder.state.setText("State : " + "NA");
            }
            if (ValidationUtility.isNotEmptyOrNull(memberData.getDistrict())) {
                viewHolder.district.setText("District : " + memberData.getDistrict().trim());
            } else {
                viewHolder.district.setText("District : " + "NA");
            }
            if (ValidationUtility.isNotEmptyOrNull(memberData.getBlock())) {
                viewHolder.block.setText("Block : " + memberData.getBlock().trim());
            } else {
                viewHolder.block.setText("Block : " + "NA");
            }
            if (ValidationUtility.isNotEmptyOrNull(memberData.getDesignation())) {
                viewHolder.designation.setText("Designation : " + memberData.getDesignation().trim());
            } else {
                viewHolder.designation.setText("Designation : " + "NA");
            }
            // Only the name goes through Utils.capitalize after trimming; the other fields are
            // shown trimmed.
            if (ValidationUtility.isNotEmptyOrNull(memberData.getName())) {
                String name=Utils.capitalize(memberData.getName().trim());
                viewHolder.name.setText("Name : " + name);
            } else {
                viewHolder.name.setText("Name : " + "NA");
            }
            if (ValidationUtility.isNotEmptyOrNull(memberData.getEmail())) {
                viewHolder.email.setText("Email : " + memberData.getEmail().trim());
            } else {
                viewHolder.email.setText("Email : " + "NA");
            }
            if (ValidationUtility.isNotEmptyOrNull(memberData.getMobileNumber())) {
                viewHolder.number.setText("Number : " + memberData.getMobileNumber().trim());
            } else {
                viewHolder.number.setText("Number : " + "NA");
            }

            // Without a photo, the loader still receives the image view, with null as the address.
            if (ValidationUtility.isNotEmptyOrNull(memberData.getPhoto())) {
                ImageLoaderUtils.getInstance().showImage(mContext, memberData.getPhoto(),
                        viewHolder.photo);
            } else {
                ImageLoaderUtils.getInstance().showImage(mContext, null,
                        viewHolder.photo);
            }
        }
    }

    /**
     * The count is read straight from the list, so it is 0 after clearList.
     */
    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * Views are looked up once per created holder. The cast in onBindViewHolder relies on
     * onCreateViewHolder only ever returning this type.
     */
    public class CommitteeMembersItemViewHolder extends RecyclerView.ViewHolder {
        TextView committee, state, district, block, designation, name, email, number;
        ImageView photo;

        CommitteeMembersItemViewHolder(View itemView) {
            super(itemView);
            committee = itemView.findViewById(R.id.member_committee);
            state = itemView.findViewById(R.id.member_state);
            district = itemView.findViewById(R.id.member_district);
            block = itemView.findViewById(R.id.member_block);
            designation = itemView.findViewById(R.id.member_designation);
            name = itemView.findViewById(R.id.member_name);
            email = itemView.findViewById(R.id.member_email);
            number = itemView.findViewById(R.id.member_number);
            photo = itemView.findViewById(R.id.member_photo);
        }
    }
}
