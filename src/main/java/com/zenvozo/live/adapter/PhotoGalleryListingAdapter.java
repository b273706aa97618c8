/*
 * Binds a list of photo entries to rows that use the category item layout and
 * NewsArticleViewHolder, filling text, time and image for each. Tapping any row opens
 * PhotoZoomViewPagerActivity with the whole list and the tapped index, so the zoom screen receives
 * every entry along with the one to start from.
 */
package com.zenvozo.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvozo.live.R;
import com.zenvozo.live.activity.PhotoZoomViewPagerActivity;
import com.zenvozo.live.model.home.HomeNodeData;
import com.zenvozo.live.utils.ImageLoaderUtils;
import com.zenvozo.live.viewholder.NewsArticleViewHolder;

import java.io.Serializable;
import java.util.List;

import sdk.utils.wd.utils.ValidationUtility;

public class PhotoGalleryListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Must be non-null and a Serializable list implementation: getItemCount calls size(), and the
     * tap handler casts the list to Serializable, which throws ClassCastException otherwise.
     */
    private List<HomeNodeData> mItemList;

    public PhotoGalleryListingAdapter(Context mContext, List<HomeNodeData> mItemList) {
        this.mContext = mContext;
        this.mItemList = mItemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_reyclerview_item, parent, false);
        return new NewsArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NewsArticleViewHolder viewHolder = (NewsArticleViewHolder) holder;
        HomeNodeData homeNodeData = mItemList.get(position);
        if (homeNodeData != null) {
            // An entry with an empty id hides its card, but the remaining fields are still bound.
            if (!ValidationUtility.isNotEmptyOrNull(homeNodeData.getId())) {
                viewHolder.top_news_cardView.setVisibility(View.GONE);
            } else {
                viewHolder.top_news_cardView.setVisibility(View.VISIBLE);
            }
            if (ValidationUtility.isNotEmptyOrNull(homeNodeData.getTitle())) {
                viewHolder.article_title.setText(homeNodeData.getDetail().trim());
            } else {
                viewHolder.article_title.setText("");
            }
            // Gallery rows never show the play overlay, whatever the holder showed before.
            viewHolder.play_video.setVisibility(View.GONE);
            if (ValidationUtility.isNotEmptyOrNull(homeNodeData.getUpdatedtime())) {
                viewHolder.article_time.setText(homeNodeData.getUpdatedtime().trim());
            } else {
                viewHolder.article_time.setText("");
            }
            // An empty photo still goes through the loader as null, so every bind passes the image
            // view to it.
            if (ValidationUtility.isNotEmptyOrNull(homeNodeData.getPhoto())) {
                ImageLoaderUtils.getInstance().showImage(mContext, homeNodeData.getPhoto(), viewHolder.article_image);
            } else {
                ImageLoaderUtils.getInstance().showImage(mContext, null, viewHolder.article_image);
            }
            // The listener captures position as it was at bind time and sends it as the start
            // index.
            viewHolder.top_news_cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PhotoZoomViewPagerActivity.class);
                    // The entire list goes in the intent under key_image_url, not a single URL,
                    // and position marks which entry was tapped.
                    intent.putExtra("key_image_url", (Serializable) mItemList);
                    intent.putExtra("position", position);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }
}
