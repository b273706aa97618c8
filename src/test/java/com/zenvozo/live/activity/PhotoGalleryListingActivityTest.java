/*
 * Checks that tapping the second of three photos in the gallery list opens the zoom pager on that
 * photo. It also checks that the arrow buttons step through the pages and hide at either end. The
 * gallery loads its list from the URL passed as an intent extra, and the pager activity is built
 * from the intent the gallery started.
 */
package com.zenvozo.live.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenvozo.live.AppTestBase;
import com.zenvozo.live.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PhotoGalleryListingActivityTest extends AppTestBase {

    @Test
    public void tapOpensPagerAtPhotoAndArrowsStepPages() throws Exception {
        Intent intent = new Intent(app, PhotoGalleryListingActivity.class)
                .putExtra("category_api_url", server.baseUrl() + "photo_gallery").putExtra("screen_title", "Photo Gallery");
        PhotoGalleryListingActivity gallery = Robolectric.buildActivity(PhotoGalleryListingActivity.class, intent).setup().get();
        RecyclerView list = gallery.findViewById(R.id.photo_gallery_listing_recycler_view);
        // All three rows must be laid out before the tap, because findViewHolderForAdapterPosition
        // returns null for a row that has not been bound.
        waitFor(() -> list.getChildCount() == 3);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.top_news_cardView).performClick();

        // Building the pager from nextStarted(gallery) passes it exactly the extras the tap
        // produced, so the position it opens at comes from the gallery.
        PhotoZoomViewPagerActivity pager = Robolectric.buildActivity(PhotoZoomViewPagerActivity.class, nextStarted(gallery)).setup().get();
        ViewPager viewPager = pager.findViewById(R.id.viewPager);
        View left = pager.findViewById(R.id.arrow_left), right = pager.findViewById(R.id.arrow_right);
        TextView count = pager.findViewById(R.id.photo_count);
        assertEquals(1, viewPager.getCurrentItem());
        assertEquals("2 of 3", count.getText().toString());
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
        saveScreen(pager, "photo_pager");

        right.performClick();
        assertEquals("3 of 3", count.getText().toString());
        assertEquals(View.GONE, right.getVisibility());
        // Two left clicks from the last page, index 2, land on index 0, where the left arrow must
        // hide and the right one show again.
        left.performClick();
        left.performClick();
        assertEquals(0, viewPager.getCurrentItem());
        assertEquals("1 of 3", count.getText().toString());
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
    }
}
