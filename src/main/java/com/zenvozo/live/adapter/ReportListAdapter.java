/*
 * Binds report entries to rows showing a heading, details, a time and a photo, plus a button that
 * opens the report's attachment URL with an ACTION_VIEW intent. Each text field is set to "" when
 * its value is missing, so a recycled row does not keep another report's text. The attachment
 * button is hidden when a report has none. The list is kept by reference and read directly for
 * binding and item count.
 */
package com.zenvozo.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvozo.live.R;
import com.zenvozo.live.model.report.ReportListData;
import com.zenvozo.live.utils.ImageLoaderUtils;

import java.util.List;

import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.toast.ToastUtility;
import sdk.utils.wd.utils.ValidationUtility;

public class ReportListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ReportListData> mDataList;

    public ReportListAdapter(Context mContext, List<ReportListData> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;

    }// ReportListAdapter

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_list_reyclerview_item, parent, false);
        return new ReportItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only creates ReportItemViewHolder.
        final ReportItemViewHolder mItemViewHolder = (ReportItemViewHolder) holder;
        final ReportListData mReportListData = mDataList.get(position);
        // A null entry skips all binding, including the click listener.
        if (mReportListData != null) {
            if (ValidationUtility.isNotEmptyOrNull(mReportListData.getHeading())) {
                mItemViewHolder.heading.setText(mReportListData.getHeading());
            } else {
                mItemViewHolder.heading.setText("");
            }

            if (ValidationUtility.isNotEmptyOrNull(mReportListData.getDetails())) {
                mItemViewHolder.details.setText(mReportListData.getDetails());
            } else {
                mItemViewHolder.details.setText("");
            }

            if (ValidationUtility.isNotEmptyOrNull(mReportListData.getDateTime())) {
                // Only the time is trimmed; heading and details are shown as received.
                mItemViewHolder.dateTime.setText(mReportListData.getDateTime().trim());
            } else {
                mItemViewHolder.dateTime.setText("");
            }

            // The image loader is called on every bind. When there is no photo it gets null, so
            // this row's image is always handed to the loader rather than left as bound before.
            if (ValidationUtility.isNotEmptyOrNull(mReportListData.getPhoto())) {
                ImageLoaderUtils.getInstance().showAdminImage(mContext, mReportListData.getPhoto(), mItemViewHolder.photo);
            } else { // Show default image in case the image is not available from server
                ImageLoaderUtils.getInstance().showAdminImage(mContext, null, mItemViewHolder.photo);
            }

            if (ValidationUtility.isNotEmptyOrNull(mReportListData.getAttachment())) {
                // GONE rather than INVISIBLE, so a row without an attachment reserves no space for
                // the button.
                mItemViewHolder.viewAttachment.setVisibility(View.VISIBLE);
            } else {
                mItemViewHolder.viewAttachment.setVisibility(View.GONE);
            }

            // Open the link in browser if the url is available
            mItemViewHolder.viewAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The attachment is checked again at click time. The network check comes
                    // before startActivity, which passes the URL to whichever app handles
                    // ACTION_VIEW.
                    if (ValidationUtility.isNotEmptyOrNull(mReportListData.getAttachment())) {
                        if (NetworkUtility.getInstance().isNetworkAvailable(mContext)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mReportListData.getAttachment()));
                            mContext.startActivity(intent);
                        } else {
                            ToastUtility.showToast(mContext, mContext.getString(R.string.no_internet_connection));
                        }// NetworkUtility.getInstance().isNetworkAvailable(mContext)
                    }// ValidationUtility.isNotEmptyOrNull(mReportListData.getAttachment())
                }
            });  // view attachment click
        }// mReportListData != null
    }// onBindViewHolder

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Caches the row's views on creation. viewAttachment is a TextView used as a button.
     */
    public class ReportItemViewHolder extends RecyclerView.ViewHolder {
        TextView heading, details, dateTime;
        ImageView photo;
        TextView viewAttachment;

        ReportItemViewHolder(View itemView) {
            super(itemView);
            this.heading = itemView.findViewById(R.id.tvHeading);
            this.details = itemView.findViewById(R.id.tvDetails);
            this.dateTime = itemView.findViewById(R.id.tvDateTime);
            this.photo = itemView.findViewById(R.id.image);
            this.viewAttachment = itemView.findViewById(R.id.button_view_attachment);
        }
    }// ReportItemViewHolder

}
