/*
 * Binds a list of home-screen sections to RecyclerView rows, and every row uses one layout and one
 * NewsArticleViewHolder. For each row, onBindViewHolder reads the section's viewType. From it, the
 * method picks the label and tap action of the read-more button and which card configurer fills
 * the holder. organization_description gets a text-only card and a browser link, while category or
 * an empty type gets a news card and a category listing. Both configurers set the visibility of
 * the shared card views, because a recycled holder may last have shown the other kind of card.
 */
package com.zenvozo.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvozo.live.R;
import com.zenvozo.live.activity.ArticleConsumptionActivity;
import com.zenvozo.live.activity.CategoryListingActivity;
import com.zenvozo.live.activity.VideoConsumptionActivity;
import com.zenvozo.live.model.home.HomeNodeData;
import com.zenvozo.live.model.home.HomeNodeList;
import com.zenvozo.live.utils.ImageLoaderUtils;
import com.zenvozo.live.viewholder.NewsArticleViewHolder;

import java.util.List;

import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.toast.ToastUtility;
import sdk.utils.wd.utils.ValidationUtility;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for strings, network checks, toasts and every startActivity call made from a row tap.
     */
    private Context mContext;
    /**
     * Must be non-null, because getItemCount calls size() on it; a null entry binds nothing and
     * leaves the recycled holder as it was.
     */
    private List<HomeNodeList> mDataList;

    public HomeAdapter(Context context, List<HomeNodeList> homeNodeList) {
        this.mContext = context;
        this.mDataList = homeNodeList;
    }

    /**
     * Swaps the backing list without any notify call, so rows change only once the caller triggers
     * a refresh of the RecyclerView.
     */
    public void setHomeList(List<HomeNodeList> homeNodeList) {
        this.mDataList = homeNodeList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so viewType is ignored and every row inflates the same item
        // layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_reyclerview_item, parent, false);
        return new NewsArticleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a NewsArticleViewHolder.
        final NewsArticleViewHolder holder = (NewsArticleViewHolder) viewHolder;
        final HomeNodeList homeNodeList = mDataList.get(position);
        if (homeNodeList != null) {
            // Held in a final local so the click listener below reads the type this row had at
            // bind time.
            final String viewType = homeNodeList.getViewType();
            if (ValidationUtility.isNotEmptyOrNull(homeNodeList.getSectionName())) {
                holder.sectionName.setText(homeNodeList.getSectionName());
            }
            // The label follows the same type test as the click action: organization_description
            // reads as read more, and anything else, including an empty type, reads as more news.
            if (ValidationUtility.isNotEmptyOrNull(viewType) && viewType.equalsIgnoreCase("organization_description")) {
                holder.readMore.setText(mContext.getResources().getString(R.string.readmore));
            } else {
                holder.readMore.setText(mContext.getResources().getString(R.string.more_news));

            }

            holder.readMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty viewType falls to the else branch and behaves like category; a
                    // non-empty type that is neither value makes the tap do nothing.
                    if (ValidationUtility.isNotEmptyOrNull(viewType)) {
                        if (viewType.equalsIgnoreCase("organization_description")) {
                            if (ValidationUtility.isNotEmptyOrNull(homeNodeList.getReadMore())) {
                                // The network is checked before opening the browser; when offline,
                                // a toast is shown instead.
                                if (NetworkUtility.getInstance().isNetworkAvailable(mContext)) {
                                    String url = homeNodeList.getReadMore().replaceFirst("^http://", "https://");
                                    Intent i = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(url));
                                    mContext.startActivity(i);
                                } else {
                                    ToastUtility.showToast(mContext, mContext.getString(R.string.no_internet_connection));
                                }
                            }
                        } else {
                            if (viewType.equalsIgnoreCase("category")) {
                                if (ValidationUtility.isNotEmptyOrNull(homeNodeList.getReadMore())) {
                                    // The section's readMore value becomes the category API URL
                                    // and its name becomes the screen title.
                                    launchCategoryListingActivity(homeNodeList.getSectionName(), homeNodeList.getReadMore());
                                }
                            }
                        }
                    } else {
                        if (ValidationUtility.isNotEmptyOrNull(homeNodeList.getReadMore())) {
                            launchCategoryListingActivity(homeNodeList.getSectionName(), homeNodeList.getReadMore());
                        }
                    }
                }
            });
            HomeNodeData homeNodeData = homeNodeList.getData();
            if (homeNodeData != null) {
                // Card filling mirrors the button dispatch, with empty or category types giving a
                // news card; a non-empty type other than the two known ones leaves the card views
                // as the recycled holder had them.
                if (ValidationUtility.isNotEmptyOrNull(viewType)) {
                    if (viewType.equalsIgnoreCase("organization_description")) {
                        configureOrganizationCard(holder, homeNodeData);
                    } else {
                        if (viewType.equalsIgnoreCase("category")) {
                            configureNewsCard(holder, homeNodeData);
                        }
                    }
                } else {
                    configureNewsCard(holder, homeNodeData);
                }
            }
        }
    }

    /**
     * Shows the detail text alone in the title slot and hides time, image, play icon and
     * description; an empty detail hides the whole card and headline instead.
     */
    private void configureOrganizationCard(NewsArticleViewHolder holder, HomeNodeData homeNodeData) {
        if (ValidationUtility.isNotEmptyOrNull(homeNodeData.getDetail())) {
            holder.article_title.setText(homeNodeData.getDetail().trim());
            holder.article_title.setVisibility(View.VISIBLE);
            holder.headlineLayout.setVisibility(View.VISIBLE);
            holder.top_news_cardView.setVisibility(View.VISIBLE);
            holder.article_time.setVisibility(View.GONE);
            holder.article_image.setVisibility(View.GONE);
            holder.play_video.setVisibility(View.GONE);
            holder.article_description.setVisibility(View.GONE);
            // Setting this listener replaces any news-card listener a recycled holder still
            // carries, so tapping an organization card does nothing.
            holder.top_news_cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            holder.headlineLayout.setVisibility(View.GONE);
            holder.top_news_cardView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the card from title, time, photo and type; an empty article id hides the card and
     * headline, but the fields are still written.
     */
    private void configureNewsCard(NewsArticleViewHolder holder, final HomeNodeData homeNodeData) {
        if (!ValidationUtility.isNotEmptyOrNull(homeNodeData.getArticleId())) {
            holder.headlineLayout.setVisibility(View.GONE);
            holder.top_news_cardView.setVisibility(View.GONE);
        } else {
            holder.headlineLayout.setVisibility(View.VISIBLE);
            holder.top_news_cardView.setVisibility(View.VISIBLE);
        }
        // a holder that showed the organization card gets the news card's views back
        holder.article_time.setVisibility(View.VISIBLE);
        holder.article_image.setVisibility(View.VISIBLE);
        holder.article_description.setVisibility(View.VISIBLE);
        final String type = homeNodeData.getType();
        if (ValidationUtility.isNotEmptyOrNull(homeNodeData.getTitle())) {
            holder.article_title.setText(homeNodeData.getTitle().trim());
        } else {
            // Empty strings are written instead of skipping the call, so text from a recycled row
            // does not stay visible.
            holder.article_title.setText("");
        }
        if (ValidationUtility.isNotEmptyOrNull(homeNodeData.getUpdatedtime())) {
            holder.article_time.setText(homeNodeData.getUpdatedtime().trim());
        } else {
            holder.article_time.setText("");
        }
        if (ValidationUtility.isNotEmptyOrNull(homeNodeData.getPhoto())) {
            ImageLoaderUtils.getInstance().showImage(mContext, homeNodeData.getPhoto(), holder.article_image);
        } else {
            // An empty photo still calls the loader, with null, so the image view is handed to it
            // on every bind.
            ImageLoaderUtils.getInstance().showImage(mContext, null, holder.article_image);
        }
        // Only the video type shows the play overlay, and every other type hides it, so a recycled
        // video row does not leave it showing.
        if (ValidationUtility.isNotEmptyOrNull(type) && type.equalsIgnoreCase("video")) {
            holder.play_video.setVisibility(View.VISIBLE);
        } else {
            holder.play_video.setVisibility(View.GONE);
        }
        holder.top_news_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two checks are independent, but a type cannot equal both news and video, so
                // at most one activity starts; any other type does nothing on tap.
                if (ValidationUtility.isNotEmptyOrNull(type)) {
                    if (type.equalsIgnoreCase("news")) {
                        launchArticleConsumptionActivity(homeNodeData.getTitle(), homeNodeData.getUpdatedtime(), homeNodeData.getDetail(), homeNodeData.getSocialSharingURL(), homeNodeData.getPhoto());
                    }
                }
                if (ValidationUtility.isNotEmptyOrNull(type)) {
                    if (type.equalsIgnoreCase("video")) {
                        launchVideoConsumptionActivity(homeNodeData.getTitle(), homeNodeData.getUpdatedtime(), homeNodeData.getDetail(), homeNodeData.getSocialSharingURL(), homeNodeData.getYoutubeVideoId());
                    }
                }
            }
        });
    }

    /**
     * Sends the same first four extras as the article launcher, with youtube_video_id in place of
     * article_image.
     */
    private void launchVideoConsumptionActivity(String title, String updatedtime, String detail, String socialSharingURL, String youtubeVideoId) {
        Intent intent = new Intent(mContext, VideoConsumptionActivity.class);
        intent.putExtra("article_title", title);
        intent.putExtra("article_detail", detail);
        intent.putExtra("article_updated_time", updatedtime);
        intent.putExtra("article_sharing_url", socialSharingURL);
        intent.putExtra("youtube_video_id", youtubeVideoId);
        mContext.startActivity(intent);
    }

    private void launchArticleConsumptionActivity(String title, String updatedtime, String detail, String socialSharingURL, String photo) {
        Intent intent = new Intent(mContext, ArticleConsumptionActivity.class);
        intent.putExtra("article_title", title);
        intent.putExtra("article_detail", detail);
        intent.putExtra("article_updated_time", updatedtime);
        intent.putExtra("article_sharing_url", socialSharingURL);
        intent.putExtra("article_image", photo);
        mContext.startActivity(intent);
    }

    /**
     * Passes the section's readMore URL as category_api_url and its name as screen_title.
     */
    private void launchCategoryListingActivity(String sectionName, String readMore) {
        Intent intent = new Intent(mContext, CategoryListingActivity.class);
        intent.putExtra("category_api_url", readMore);
        intent.putExtra("screen_title", sectionName);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Throws if the list is null; see mDataList.
        return mDataList.size();
    }
}
