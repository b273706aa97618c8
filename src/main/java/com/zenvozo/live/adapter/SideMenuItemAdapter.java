/*
 * Fills the navigation drawer with menu entries and maps a tap to an action chosen by the entry's
 * slug: share the app, open an in-app web view, open category, photo or video listing screens, or
 * hand a URL to another app. A tap first closes the drawer through HomeActivity. The action then
 * runs on a Handler after AppConstants.SIDE_MENU_HANDLER_DELAY, so the drawer is closing before
 * anything new appears. setMenuList and clearMenuList change the data without notifying
 * RecyclerView, so callers must trigger a refresh.
 */
package com.zenvozo.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvozo.live.R;
import com.zenvozo.live.activity.CategoryListingActivity;
import com.zenvozo.live.activity.HomeActivity;
import com.zenvozo.live.activity.PhotoGalleryListingActivity;
import com.zenvozo.live.activity.VideoGalleryListingActivity;
import com.zenvozo.live.activity.WebViewActivity;
import com.zenvozo.live.model.home.Menu;
import com.zenvozo.live.utils.Utils;
import com.zenvozo.live.utils.AppConstants;

import java.util.List;

import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.toast.ToastUtility;
import sdk.utils.wd.utils.ValidationUtility;

public class SideMenuItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Menu> mSideMenuItemList;

    public SideMenuItemAdapter(Context context, List<Menu> menuList) {
        this.mContext = context;
        this.mSideMenuItemList = menuList;
    }// SideMenuItemAdapter

    /**
     * Swaps only the reference; RecyclerView is not notified here.
     */
    public void setMenuList(List<Menu> menuList) {
        this.mSideMenuItemList = menuList;
    }// setMenuList

    /**
     * Empties the current list in place, which also empties the caller's list when it is the same
     * object. Throws if the list is null.
     */
    public void clearMenuList() {
        this.mSideMenuItemList.clear();
    }// clearMenuList

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_recyclerview_item, parent, false);
        return new NavItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NavItemViewHolder itemHolder = (NavItemViewHolder) holder;
        // Declared final so the delayed Runnable acts on the entry bound at this position.
        final Menu mMenu = mSideMenuItemList.get(position);
        itemHolder.listItem.setText(mMenu.getCategoryName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // The context must be a HomeActivity, or the cast inside this click throws.
            @Override
            public void onClick(View view) {
                // Close drawer navigation menu.
                ((HomeActivity) mContext).closeDrawer();
                // Handle item click
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Check whether mContext is available
                        if (mContext != null) {
                            // equalsIgnoreCase is called on the slug, so a null slug throws.
                            // Matching ignores case, so "WebView" takes the webview branch. A slug
                            // that matches no branch does nothing.
                            String slug = mMenu.getSlug();
                            // Sharing is the only action without a network check. An empty URL
                            // gets a try-later toast instead.
                            if (slug.equalsIgnoreCase("share_app")) {
                                // Option to share app
                                if (ValidationUtility.isNotEmptyOrNull(mMenu.getUrl())) {
                                    // Share application call
                                    Utils.shareAppLink(mContext, mMenu.getUrl());
                                } else {
                                    ToastUtility.showToast(mContext, mContext.getString(R.string.try_later));
                                }
                            } else if (slug.equalsIgnoreCase("webview")) {
                                // Check network available
                                if (NetworkUtility.getInstance().isNetworkAvailable(mContext)) {
                                    // Both URL and name are required because the name becomes the
                                    // screen title. If either is missing nothing happens, whereas
                                    // being offline shows a toast.
                                    if (ValidationUtility.isNotEmptyOrNull(mMenu.getUrl()) && ValidationUtility.isNotEmptyOrNull(mMenu.getCategoryName())) {
                                        // Open activity to load the link
                                        Intent intent = new Intent(mContext, WebViewActivity.class);
                                        intent.putExtra("url_to_load", mMenu.getUrl());
                                        intent.putExtra("screen_title", mMenu.getCategoryName());
                                        mContext.startActivity(intent);
                                    }// ValidationUtility.isNotEmptyOrNull(mMenu.getUrl())
                                } else {
                                    ToastUtility.showToast(mContext, mContext.getString(R.string.no_internet_connection));
                                }// NetworkUtility.getInstance().isNetworkAvailable(mContext)
                            } else if (slug.equalsIgnoreCase("category")) {
                                    if (ValidationUtility.isNotEmptyOrNull(mMenu.getUrl()) && ValidationUtility.isNotEmptyOrNull(mMenu.getCategoryName())) {
                                        // Open activity to load the category
                                            Intent intent = new Intent(mContext, CategoryListingActivity.class);
                                            intent.putExtra("category_api_url", mMenu.getUrl());
                                            intent.putExtra("screen_title", mMenu.getCategoryName());
                                            mContext.startActivity(intent);
                                    }// ValidationUtility.isNotEmptyOrNull(mMenu.getUrl())
                            } else if (slug.equalsIgnoreCase("photo_gallery")) {
                                // Open activity to load the photo gallery
                                if (ValidationUtility.isNotEmptyOrNull(mMenu.getUrl()) && ValidationUtility.isNotEmptyOrNull(mMenu.getCategoryName())) {
                                    Intent intent = new Intent(mContext, PhotoGalleryListingActivity.class);
                                    intent.putExtra("category_api_url", mMenu.getUrl());
                                    intent.putExtra("screen_title", mMenu.getCategoryName());
                                    mContext.startActivity(intent);
                                }// ValidationUtility.isNotEmptyOrNull(mMenu.getUrl())

                            } else if (slug.equalsIgnoreCase("video_gallery")) {
                                // Open activity to load the video gallery
                                if (ValidationUtility.isNotEmptyOrNull(mMenu.getUrl()) && ValidationUtility.isNotEmptyOrNull(mMenu.getCategoryName())) {
                                    Intent intent = new Intent(mContext, VideoGalleryListingActivity.class);
                                    intent.putExtra("category_api_url", mMenu.getUrl());
                                    intent.putExtra("screen_title", mMenu.getCategoryName());
                                    mContext.startActivity(intent);
                                }// ValidationUtility.isNotEmptyOrNull(mMenu.getUrl())

                            } else if (slug.equalsIgnoreCase("external_browser")) {
                                // Open link in browser
                                if (ValidationUtility.isNotEmptyOrNull(mMenu.getUrl()) && ValidationUtility.isNotEmptyOrNull(mMenu.getCategoryName())) {
                                    // Check network available
                                    if (NetworkUtility.getInstance().isNetworkAvailable(mContext)) {
                                        String finalUrl = mMenu.getUrl().replaceFirst("^http://", "https://");
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
                                        mContext.startActivity(intent);
                                    } else {
                                        ToastUtility.showToast(mContext, mContext.getString(R.string.no_internet_connection));
                                    }// NetworkUtility.getInstance().isNetworkAvailable(mContext)

                                }// ValidationUtility.isNotEmptyOrNull(mMenu.getUrl())
                            } else if (slug.equalsIgnoreCase("pdf")) {
                                // Open pdf in external program
                                if (ValidationUtility.isNotEmptyOrNull(mMenu.getUrl()) && ValidationUtility.isNotEmptyOrNull(mMenu.getCategoryName())) {
                                    // Check network available
                                    if (NetworkUtility.getInstance().isNetworkAvailable(mContext)) {
                                        // The PDF URL is passed unchanged, without the https
                                        // rewrite. Opening it is left to whichever app handles
                                        // ACTION_VIEW for it.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mMenu.getUrl()));
                                        mContext.startActivity(intent);
                                    } else {
                                        ToastUtility.showToast(mContext, mContext.getString(R.string.no_internet_connection));
                                    }// NetworkUtility.getInstance().isNetworkAvailable(mContext)
                                }// ValidationUtility.isNotEmptyOrNull(mMenu.getUrl())
                            }// slug.equalsIgnoreCase("pdf")
                        }// mContext != null
                    }// run()
                }, AppConstants.SIDE_MENU_HANDLER_DELAY);

            }// onClick()
        }); // menu item click

    }// onBindViewHolder

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so setMenuList(null) gives an empty drawer here
        // instead of a crash.
        return mSideMenuItemList == null ? 0 : mSideMenuItemList.size();
    }// getItemCount

    /**
     * Holds the one TextView that shows the entry's category name.
     */
    public class NavItemViewHolder extends RecyclerView.ViewHolder {

        TextView listItem;

        NavItemViewHolder(View itemView) {
            super(itemView);
            this.listItem = itemView.findViewById(R.id.tvList_item);
        }// NavItemViewHolder

    }// NavItemViewHolder
}
