/*
 * Looks up, once per inflated card, each view that the adapters bind and keeps it in a public
 * field, so binding a recycled row needs no further lookups. The constructor does all the work;
 * the adapters then read the fields directly.
 */
package com.zenvozo.live.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvozo.live.R;

/**
 * Holds one news/video card of the home and listing screens. Inflated from
 * home_reyclerview_item and category_reyclerview_item; article_description exists only in the
 * home layout.
 */
public class NewsArticleViewHolder extends RecyclerView.ViewHolder {

    public TextView sectionName;
    public TextView readMore;
    public TextView article_title;
    public TextView article_time;
    public ImageView article_image;
    public ImageView play_video;
    public RelativeLayout headlineLayout;
    public CardView top_news_cardView;
    public TextView article_description;

    public NewsArticleViewHolder(View itemView) {
        super(itemView);
        sectionName = itemView.findViewById(R.id.tvSectionName);
        readMore = itemView.findViewById(R.id.readmore);
        article_title = itemView.findViewById(R.id.article_title);
        article_time = itemView.findViewById(R.id.article_time);
        article_image = itemView.findViewById(R.id.article_image);
        play_video = itemView.findViewById(R.id.play_video);
        headlineLayout = itemView.findViewById(R.id.headline_layout);
        top_news_cardView = itemView.findViewById(R.id.top_news_cardView);
        // In the category layout this lookup finds nothing and the field stays null, so binding
        // code must check it before use; any other id missing from a layout behaves the same way.
        article_description = itemView.findViewById(R.id.article_description);
    }
}
