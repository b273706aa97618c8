/*
 * Shows home feed items as video cards in a RecyclerView and opens a video screen when a card is
 * tapped. onCreateViewHolder inflates each row into a NewsArticleViewHolder, and onBindViewHolder
 * fills it from the HomeNodeData at that position. A tap passes the item's text fields and YouTube
 * id as Intent extras to VideoConsumptionActivity. The list is held by reference, so the item
 * count follows whatever the caller puts in it.
 */
package com.zenvozo.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvozo.live.R;
import com.zenvozo.live.activity.VideoConsumptionActivity;
import com.zenvozo.live.model.home.HomeNodeData;
import com.zenvozo.live.utils.ImageLoaderUtils;
import com.zenvozo.live.viewholder.NewsArticleViewHolder;

import java.util.List;

import sdk.utils.wd.utils.ValidationUtility;

public class VideoGalleryListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context mContext;
  /**
   * Assigned directly from the constructor argument, so getItemCount and binding read the caller's
   * list as it is at that moment.
   */
  private List<HomeNodeData> mItemList;

  public VideoGalleryListingAdapter(Context context, List<HomeNodeData> list){
    mContext = context;
    mItemList = list;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.category_reyclerview_item, parent, false);
    return new NewsArticleViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    NewsArticleViewHolder viewHolder = (NewsArticleViewHolder) holder;
    final HomeNodeData homeNodeData = mItemList.get(position);

    // A null entry leaves the row as it was, because every step below needs a non-null item.
    if (homeNodeData != null) {
      // A card is shown only for items with a non-empty id, so id-less entries take up no visible
      // space.
      if (!ValidationUtility.isNotEmptyOrNull(homeNodeData.getId())) {
        viewHolder.top_news_cardView.setVisibility(View.GONE);
      } else {
        viewHolder.top_news_cardView.setVisibility(View.VISIBLE);
      }

      if (ValidationUtility.isNotEmptyOrNull(homeNodeData.getTitle())) {
        viewHolder.article_title.setText(homeNodeData.getDetail().trim());
      }

      if (ValidationUtility.isNotEmptyOrNull(homeNodeData.getUpdatedtime())) {
        viewHolder.article_time.setText(homeNodeData.getUpdatedtime().trim());
      }

      // The play icon is made visible for each non-null item.
      viewHolder.play_video.setVisibility(View.VISIBLE);
      if (ValidationUtility.isNotEmptyOrNull(homeNodeData.getPhoto())) {
        ImageLoaderUtils.getInstance().showImage(mContext, homeNodeData.getPhoto(), viewHolder.article_image);
      } else {
        // With no photo URL, null is still handed to the loader for this image view, so both
        // branches go through the same call.
        ImageLoaderUtils.getInstance().showImage(mContext, null, viewHolder.article_image);
      }

      // The listener captures this row's item and is replaced on each rebind, so a tap sends the
      // fields the row was last bound with.
      viewHolder.top_news_cardView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          launchVideoConsumptionActivity(homeNodeData.getTitle(), homeNodeData.getUpdatedtime(), homeNodeData.getDetail(), homeNodeData.getSocialSharingURL(), homeNodeData.getYoutubeVideoId());
        }
      });
    }
  }

  private void launchVideoConsumptionActivity(String articleTitle, String articleUpdatedTime, String articleDetail, String articleSharingUrl, String youtubeVideoId) {
    // The extra keys must match the ones VideoConsumptionActivity reads. None of the five values
    // is checked here, so any of them may arrive null or empty.
    Intent intent = new Intent(mContext, VideoConsumptionActivity.class);
    intent.putExtra("article_title", articleTitle);
    intent.putExtra("article_detail", articleDetail);
    intent.putExtra("article_updated_time", articleUpdatedTime);
    intent.putExtra("article_sharing_url", articleSharingUrl);
    intent.putExtra("youtube_video_id", youtubeVideoId);
    mContext.startActivity(intent);
  }

  @Override
  public int getItemCount() {
    return this.mItemList.size();
  }
}
