/*
 * Shows a full-screen, swipeable pager of photos that arrive through the launching Intent, opening
 * at a chosen index. onCreate reads the photo list and start index from the extras, builds the
 * pager with a PhotoZoomAdapter, then attaches a page listener. The arrow buttons step the pager
 * one page either way. Every page change re-runs changeButtonVisibility so the arrows and the "n
 * of m" counter match the page shown. Full-screen mode and the hidden navigation bar are applied
 * in onResume and undone in onDestroy.
 */
package com.zenvozo.live.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.zenvozo.live.R;
import com.zenvozo.live.adapter.PhotoZoomAdapter;
import com.zenvozo.live.basecontrols.BaseActivity;
import com.zenvozo.live.model.home.HomeNodeData;
import com.zenvozo.live.utils.Utils;

import java.util.List;

public class PhotoZoomViewPagerActivity extends BaseActivity {

    private static final String TAG = PhotoZoomViewPagerActivity.class.getSimpleName();
    private List<HomeNodeData> mPhotoMediaList;
    private ViewPager mViewPager;
    private ImageView mLeftArrow, mRightArrow;
    private Toolbar mToolbar;
    private TextView mPhotoCount;
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager_photozoom);
        // getData must run before initViews, because the adapter, the starting page and the first
        // arrow update all read mPhotoMediaList and mPosition.
        getData();
        initViews();
        listener();
    }

    private void listener() {
        // onPageSelected fires only on a change of page, so the opening page's controls are set
        // separately at the end of initViews.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                changeButtonVisibility(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    /**
     * Shows or hides the arrows and the counter for the given page. For example, with 3 photos at
     * position 2 the left arrow shows, the right arrow hides, and the counter reads "3 of 3". The
     * left arrow depends only on position, so it is updated even when the list is null or empty;
     * the right arrow and the counter are left as they were in that case.
     */
    private void changeButtonVisibility(int position){
        if (position == 0){
            mLeftArrow.setVisibility(View.GONE);
        }else {
            mLeftArrow.setVisibility(View.VISIBLE);
        }

        if (mPhotoMediaList != null && mPhotoMediaList.size() > 0){
            if (mPhotoMediaList.size() -1 == position){
                mRightArrow.setVisibility(View.GONE);
            }else {
                mRightArrow.setVisibility(View.VISIBLE);
            }


            // A single photo hides the counter, and both arrows end up hidden because position 0
            // is both the first and the last page.
            if (mPhotoMediaList.size() > 1){
                mPhotoCount.setVisibility(View.VISIBLE);
                mPhotoCount.setText((position+1) + " of " + mPhotoMediaList.size());
            }else {
                mPhotoCount.setVisibility(View.GONE);
            }

        }
    }

    private void getData() {
        // Both extras are read by key; the start index falls back to 0 when the "position" extra
        // is absent.
        mPhotoMediaList = (List<HomeNodeData>) getIntent().getSerializableExtra("key_image_url");
        mPosition       = getIntent().getIntExtra("position", 0);
    }

    public void initViews() {
        mViewPager  = findViewById(R.id.viewPager);
        mLeftArrow  = findViewById(R.id.arrow_left);
        mRightArrow = findViewById(R.id.arrow_right);
        mPhotoCount = findViewById(R.id.photo_count);
        PhotoZoomAdapter mAdapter = new PhotoZoomAdapter(this, mPhotoMediaList);
        mToolbar = findViewById(R.id.photozoom_toolbar);
        setUpToolbar();
        mViewPager.setAdapter(mAdapter);
        // The start page is selected after setAdapter so that the pages exist to select.
        mViewPager.setCurrentItem(mPosition);
        mLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow hides on the first page, and ViewPager clamps the index to the
                // adapter's range, so stepping below 0 does not select a page.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
            }
        });

        mRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            }
        });

        // Sets the arrows and the counter for the opening page, since no page-selected event fires
        // for it.
        changeButtonVisibility(mPosition);
    }

    private void setUpToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            // The title is cleared so the toolbar shows only the Up arrow over the photos.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen and returns to whatever launched it, rather than navigating to a
        // declared parent.
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied in onResume so full-screen mode returns each time the activity comes back to the
        // foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Utils.hideNavigationBar(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag and the navigation bar are restored on destroy so they do not stay hidden after
        // this screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Utils.showNavigationBar(this);
    }

    @Override
    public void onInternetAvailable() {

    }

    @Override
    public void onInternetDisabled() {

    }

    @Override
    public void onResponseListener(int requestCode, Object response) {

    }

    @Override
    public void onErrorListener(int requestCode, String errorMessage) {

    }


}
