/*
 * Shows a list of AdminMessageData entries in a RecyclerView, one card per message with a heading,
 * a time, an image and an HTML description. onCreateViewHolder inflates the shared category row
 * layout and builds an AdminMessageViewHolder, whose constructor sets up the row's WebView once.
 * onBindViewHolder then fills the fields on every bind. It sends a non-empty description to
 * initializeWebView, which formats it with Utils and passes it to loadDataInWebView to be wrapped
 * in a styled page. Each holder casts the constructor's context to Activity, so that context must
 * be an Activity.
 */
package com.zenvozo.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvozo.live.R;
import com.zenvozo.live.model.admin.AdminMessageData;
import com.zenvozo.live.utils.CustomWebChromeClient;
import com.zenvozo.live.utils.CustomWebViewClient;
import com.zenvozo.live.utils.ImageLoaderUtils;
import com.zenvozo.live.utils.Utils;

import java.util.List;

import sdk.utils.wd.utils.ValidationUtility;

public class AdminMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, and getItemCount and onBindViewHolder read it
     * directly, so any change to it needs a notify call on this adapter before it shows.
     */
    private List<AdminMessageData> mAdminMessageDataList;
    private Context mContext;
    private String dummyHtml = "<p>hello there,</p><p>&nbsp;&nbsp;&nbsp;&nbsp;<a href=\"http://news-portal.example/\">http://news-portal.example/</a>&nbsp;.<strong>visit here</strong></p>";

    public AdminMessageAdapter(Context mContext, List<AdminMessageData> mAdminMessageDataList) {
        this.mContext = mContext;
        this.mAdminMessageDataList = mAdminMessageDataList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_reyclerview_item, parent, false);
        return new AdminMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates AdminMessageViewHolder instances.
        // An empty heading or time is set to an empty string rather than skipped, because a
        // recycled holder may still show another message's text. A null entry skips binding
        // entirely.
        AdminMessageViewHolder viewHolder = (AdminMessageViewHolder) holder;
        final AdminMessageData adminMessage = mAdminMessageDataList.get(position);
        if (adminMessage != null) {
            if (ValidationUtility.isNotEmptyOrNull(adminMessage.getHeading())) {
                viewHolder.article_title.setText(adminMessage.getHeading());
            } else {
                viewHolder.article_title.setText("");
            }
            if (ValidationUtility.isNotEmptyOrNull(adminMessage.getDateTime())) {
                viewHolder.article_time.setText(adminMessage.getDateTime().trim());
            } else {
                viewHolder.article_time.setText("");
            }
            // With no description the WebView is hidden. A description goes through
            // loadDataInWebView, which sets the view visible again, so a recycled row that was
            // hidden earlier shows its content.
            if (ValidationUtility.isNotEmptyOrNull(adminMessage.getDescription())) {
                initializeWebView(viewHolder.webViewAdminMessage, adminMessage.getDescription().trim());
            } else {
                viewHolder.webViewAdminMessage.setVisibility(View.GONE);
            }

            // The loader is called even when there is no photo, with null as the address, so the
            // image view is handed to it on every bind.
            if (ValidationUtility.isNotEmptyOrNull(adminMessage.getPhoto())) {
                ImageLoaderUtils.getInstance().showAdminImage(mContext, adminMessage.getPhoto(), viewHolder.article_image);
            } else {
                ImageLoaderUtils.getInstance().showAdminImage(mContext, null, viewHolder.article_image);
            }
        }
    }

    public void initializeWebView(WebView mWebView, String htmlBody) {
        htmlBody = Utils.getFormattedHtmlForWebview(mContext, htmlBody);
        loadDataInWebView(htmlBody, mWebView);
    }

    private void loadDataInWebView(String htmlBody, WebView mWebView) {
        // The formatted fragment is wrapped in a full HTML page whose CSS sets grey text on a
        // white body. Passing null as the base URL loads the page as about:blank, and the MIME
        // string repeats the UTF-8 encoding that the encoding argument also gives.
        final String openingTags = "<html><head><style type=\"text/css\">" + "body{color: #8d8d8d; background-color: #ffffff;}" + "</style></head><body>";
        final String closingTags = "</body></html>";
        htmlBody = openingTags + htmlBody + closingTags;
        mWebView.setVisibility(View.VISIBLE);
        mWebView.loadDataWithBaseURL(null, htmlBody, "text/html; charset=UTF-8", "utf-8", null);
    }

    @Override
    public int getItemCount() {
        return mAdminMessageDataList.size();
    }


    /**
     * Holds the row's views. It is an inner class, not a static one, because its constructor reads
     * the adapter's mContext. The WebView is configured once per created holder rather than on
     * every bind: a custom chrome client and page client, DOM storage, JavaScript, a default font
     * size of 16 and a user agent taken from the app's string resources.
     */
    public class AdminMessageViewHolder extends RecyclerView.ViewHolder {

        public CardView top_news_cardView;
        public TextView article_title;
        public ImageView article_image;
        public TextView article_time;
        public ImageView play_video;
        public TextView sectionName;
        public TextView readMore;
        public RelativeLayout headlineLayout;
        public WebView webViewAdminMessage;


        public AdminMessageViewHolder(View itemView) {
            super(itemView);

            headlineLayout = itemView.findViewById(R.id.headline_layout);
            readMore = itemView.findViewById(R.id.readmore);
            sectionName = itemView.findViewById(R.id.tvSectionName);
            top_news_cardView = itemView.findViewById(R.id.top_news_cardView);
            article_title = itemView.findViewById(R.id.article_title);
            article_time = itemView.findViewById(R.id.article_time);
            article_image = itemView.findViewById(R.id.article_image);
            play_video = itemView.findViewById(R.id.play_video);

            webViewAdminMessage = itemView.findViewById(R.id.webViewAdminMessage);
            WebSettings mWebSettings = webViewAdminMessage.getSettings();
            webViewAdminMessage.setWebChromeClient(new CustomWebChromeClient((Activity) mContext));
            webViewAdminMessage.setWebViewClient(new CustomWebViewClient(webViewAdminMessage, mContext));
            mWebSettings.setDomStorageEnabled(true);
            String userAgentString = mContext.getString(R.string.useragentstring);
            mWebSettings.setUserAgentString(userAgentString);
            mWebSettings.setDefaultFontSize(16);
            mWebSettings.setJavaScriptEnabled(true);
        }
    }

}
