/*
 * Lists HomeNodeData items as news or video cards in a RecyclerView and opens a detail screen when
 * a card is tapped. onCreateViewHolder builds a NewsArticleViewHolder from the category row
 * layout. onBindViewHolder fills the title, time, image and play icon, then sets a click listener
 * that chooses the screen from the item's type. Type "news" opens ArticleConsumptionActivity and
 * type "video" opens VideoConsumptionActivity, each through an Intent filled with string extras
 * and started from the stored context.
 */
package com.zenvozo.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvozo.live.R;
import com.zenvozo.live.activity.ArticleConsumptionActivity;
import com.zenvozo.live.activity.VideoConsumptionActivity;
import com.zenvozo.live.model.home.HomeNodeData;
import com.zenvozo.live.utils.ImageLoaderUtils;
import com.zenvozo.live.viewholder.NewsArticleViewHolder;

import java.util.List;

import sdk.utils.wd.utils.ValidationUtility;

public class CategoryListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so binding and counting read the caller's list directly.
     */
    private List<HomeNodeData> mItemList;
    private Context mContext;

    public CategoryListingAdapter(Context mContext, List<HomeNodeData> mHeadlineNewsList) {
        this.mContext = mContext;
        this.mItemList = mHeadlineNewsList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_reyclerview_item, parent, false);
        return new NewsArticleViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsArticleViewHolder viewHolder = (NewsArticleViewHolder) holder;
        final HomeNodeData mArticleListing = mItemList.get(position);
        if (mArticleListing != null) {
            // A card whose article id is null or empty is hidden, but its position still counts in
            // getItemCount. The else branch shows cards again when they are recycled from hidden
            // rows.
            if (!ValidationUtility.isNotEmptyOrNull(mArticleListing.getArticleId())) {
                viewHolder.top_news_cardView.setVisibility(View.GONE);
            } else {
                viewHolder.top_news_cardView.setVisibility(View.VISIBLE);
            }
            final String type = mArticleListing.getType();
            if (ValidationUtility.isNotEmptyOrNull(mArticleListing.getTitle())) {
                viewHolder.article_title.setText(mArticleListing.getTitle().trim());
            } else {
                viewHolder.article_title.setText("");
            }
            if (ValidationUtility.isNotEmptyOrNull(mArticleListing.getUpdatedtime())) {
                viewHolder.article_time.setText(mArticleListing.getUpdatedtime().trim());
            } else {
                viewHolder.article_time.setText("");
            }
            if (ValidationUtility.isNotEmptyOrNull(mArticleListing.getPhoto())) {
                ImageLoaderUtils.getInstance().showImage(mContext, mArticleListing.getPhoto(), viewHolder.article_image);
            } else {
                ImageLoaderUtils.getInstance().showImage(mContext, null, viewHolder.article_image);
            }

            // The type is compared ignoring case, so "Video" or "VIDEO" also shows the play icon.
            // Any other type, or an empty one, hides it.
            if (ValidationUtility.isNotEmptyOrNull(type) && type.equalsIgnoreCase("video")) {
                viewHolder.play_video.setVisibility(View.VISIBLE);
            } else {
                viewHolder.play_video.setVisibility(View.GONE);
            }

            // Each bind replaces the previous listener with one that captures this bind's item and
            // type, so a recycled card opens the right entry. Types other than news or video do
            // nothing when tapped.
            viewHolder.top_news_cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ValidationUtility.isNotEmptyOrNull(type) && type.equalsIgnoreCase("news")) {
                        launchArticleConsumptionActivity(mArticleListing.getTitle(), mArticleListing.getUpdatedtime(),
                                mArticleListing.getDetail(), mArticleListing.getSocialSharingURL(), mArticleListing.getPhoto());
                    }
                    if (ValidationUtility.isNotEmptyOrNull(type) && type.equalsIgnoreCase("video")) {
                        launchVideoConsumptionActivity(mArticleListing.getTitle(), mArticleListing.getUpdatedtime(),
                                mArticleListing.getDetail(), mArticleListing.getSocialSharingURL(), mArticleListing.getYoutubeVideoId());
                    }
                }
            });
        }
    }

    /**
     * These extra keys form the contract with the video screen. The YouTube id goes under
     * "youtube_video_id", in the slot where the article launcher sends an image URL.
     */
    private void launchVideoConsumptionActivity(String article_title, String article_updated_time, String article_detail, String article_sharing_url, String youtube_video_id) {
        Intent i = new Intent(mContext, VideoConsumptionActivity.class);
        i.putExtra("article_title", article_title);
        i.putExtra("article_detail", article_detail);
        i.putExtra("article_updated_time", article_updated_time);
        i.putExtra("article_sharing_url", article_sharing_url);
        i.putExtra("youtube_video_id", youtube_video_id);
        mContext.startActivity(i);
    }

    /**
     * Uses the same keys as the video launcher except the last one, which carries the photo URL as
     * "article_image".
     */
    private void launchArticleConsumptionActivity(String article_title, String article_updated_time, String article_detail, String article_sharing_url, String article_image) {
        Intent i = new Intent(mContext, ArticleConsumptionActivity.class);
        i.putExtra("article_title", article_title);
        i.putExtra("article_detail", article_detail);
        i.putExtra("article_updated_time", article_updated_time);
        i.putExtra("article_sharing_url", article_sharing_url);
        i.putExtra("article_image", article_image);
        mContext.startActivity(i);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }
}
