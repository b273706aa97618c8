/*
 * Lists member search results in a RecyclerView, one card per member, with each field shown as a
 * labelled line such as "Name : ..." plus a photo. The caller owns the list passed in, and
 * clearList empties that same list and tells the RecyclerView which range was removed, so a later
 * search can refill it. The inner view holder looks up the eleven views once per inflated row.
 * onBindViewHolder then writes each non-empty field into them.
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

public class ViewSearchMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context mContext;
  private List<ViewMemberData> mItemList;

  public ViewSearchMembersAdapter(Context context, List<ViewMemberData> list){
    mContext = context;
    mItemList = list;
  }

  /**
   * The size is read before clear() because afterwards it would be zero, and
   * notifyItemRangeRemoved(0, 0) would report nothing. For five members it reports positions 0
   * through 4 as removed.
   */
  public void clearList() {
    int size = this.mItemList.size();
    this.mItemList.clear();
    notifyItemRangeRemoved(0, size);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.view_member_reyclerview_item, parent, false);
    return new SearchMembersItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder builds only SearchMembersItemViewHolder.
    SearchMembersItemViewHolder viewHolder = (SearchMembersItemViewHolder) holder;
    ViewMemberData memberData = mItemList.get(position);

    if (memberData != null) {
      // Each field below is trimmed and written only when its value is non-empty. An empty or null
      // value leaves that TextView as it was.
      if (ValidationUtility.isNotEmptyOrNull(memberData.getDesignation())) {
        viewHolder.designation.setText("Designation : " + memberData.getDesignation().trim());
      }

      if (ValidationUtility.isNotEmptyOrNull(memberData.getName())) {
        // The name is trimmed first, so leading spaces never reach Utils.capitalize.
        String capitalizeName = Utils.capitalize(memberData.getName().trim());
        viewHolder.name.setText("Name : " + capitalizeName);
      }

      if (ValidationUtility.isNotEmptyOrNull(memberData.getFatherName())) {
        viewHolder.fatherName.setText("Father Name : " + memberData.getFatherName().trim());
      }

      if (ValidationUtility.isNotEmptyOrNull(memberData.getEmail())) {
        viewHolder.email.setText("Email : " + memberData.getEmail().trim());
      }

      if (ValidationUtility.isNotEmptyOrNull(memberData.getMobileNumber())) {
        viewHolder.number.setText("Number : " + memberData.getMobileNumber().trim());
      }

      if (ValidationUtility.isNotEmptyOrNull(memberData.getAddress())) {
        viewHolder.address.setText("Address : " + memberData.getAddress().trim());
      }

      if (ValidationUtility.isNotEmptyOrNull(memberData.getBlock())) {
        viewHolder.block.setText("Block : " + memberData.getBlock().trim());
      }

      if (ValidationUtility.isNotEmptyOrNull(memberData.getDistrict())) {
        viewHolder.district.setText("District : " + memberData.getDistrict().trim());
      }

      if (ValidationUtility.isNotEmptyOrNull(memberData.getState())) {
        viewHolder.state.setText("State : " + memberData.getState().trim());
      }

      if (ValidationUtility.isNotEmptyOrNull(memberData.getPincode())) {
        viewHolder.pin.setText("Pin : " + memberData.getPincode().trim());
      }

      // Both branches call the loader for the same view. A missing photo passes null instead of a
      // URL.
      if (ValidationUtility.isNotEmptyOrNull(memberData.getPhoto())) {
        ImageLoaderUtils.getInstance().showImage(mContext, memberData.getPhoto(), viewHolder.photo);
      } else {
        ImageLoaderUtils.getInstance().showImage(mContext, null, viewHolder.photo);
      }
    }
  }

  @Override
  public int getItemCount() {
    return this.mItemList.size();
  }


  /**
   * As a non-static inner class, each holder keeps a reference to the adapter instance that
   * created it.
   */
  public class SearchMembersItemViewHolder extends RecyclerView.ViewHolder {
    TextView designation;
    TextView name;
    TextView fatherName;
    TextView email;
    TextView number;
    TextView address;
    TextView block;
    TextView district;
    TextView state;
    TextView pin;
    ImageView photo;

    /**
     * The ids come from view_member_reyclerview_item. Looking them up once per holder keeps
     * findViewById out of every bind.
     */
    SearchMembersItemViewHolder(View itemView) {
      super(itemView);
      designation  = itemView.findViewById(R.id.member_designation);
      name  = itemView.findViewById(R.id.member_name);
      fatherName  = itemView.findViewById(R.id.member_father_name);
      email  = itemView.findViewById(R.id.member_email);
      number  = itemView.findViewById(R.id.member_number);
      address  = itemView.findViewById(R.id.member_address);
      block  = itemView.findViewById(R.id.member_block);
      district  = itemView.findViewById(R.id.member_district);
      state  = itemView.findViewById(R.id.member_state);
      pin  = itemView.findViewById(R.id.member_pin);
      photo  = itemView.findViewById(R.id.member_photo);
    }
  }
}
