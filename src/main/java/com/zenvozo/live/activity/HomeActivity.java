/*
 * Runs the main screen: a home feed list, a navigation drawer menu, a horizontally auto-scrolling
 * ticker, and toolbar buttons for the drawer, login or profile, and posting news. The home and
 * side-menu URLs come from the stored config. Each list is first filled from its file cache, then
 * fetched again through the base activity when online, and onResponseListener rewrites the cache
 * and updates the same adapter. The order of calls in onCreate matters: the config URLs and the
 * views, including both FileCachers, must exist before the data loads run. NetworkUtility
 * callbacks toggle the no-internet overlay; onDestroy unregisters them and clears the ticker's
 * pending posts.
 */
package com.zenvozo.live.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.zenvozo.live.R;
import com.zenvozo.live.adapter.HomeAdapter;
import com.zenvozo.live.adapter.SideMenuItemAdapter;
import com.zenvozo.live.adapter.TickerAdapter;
import com.zenvozo.live.basecontrols.BaseActivity;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.model.home.HomeNodeList;
import com.zenvozo.live.model.home.HomeResponseModel;
import com.zenvozo.live.model.home.Menu;
import com.zenvozo.live.model.home.SideMenuResponseModel;
import com.zenvozo.live.utils.RequestCode;
import com.kosalgeek.android.caching.FileCacher;

import java.util.List;

import sdk.utils.wd.dialog.AlertDialogUtility;
import sdk.utils.wd.dialog.DialogButtonListener;
import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.utils.ValidationUtility;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private SideMenuItemAdapter navItemAdapter;
    private HomeAdapter homeAdapter;
    /**
     * Both URLs start empty, and the fetch paths check isNotEmptyOrNull, so a URL missing from the
     * config means that list is never requested and is only read from cache.
     */
    private String mSideMenuURL = "", mHomePageURL = "";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mHomeRecyclerView, mNavRecyclerView;
    private DrawerLayout mDrawerLayout;
    private RelativeLayout noInternetLayout;
    /**
     * These file caches hold the last non-empty lists from the server, so the next launch can show
     * them at once, even offline.
     */
    private FileCacher<List<Menu>> mSideMenuCacher;
    private FileCacher<List<HomeNodeList>> mHomeCacher;
    /**
     * Request code sent with the notification permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_POST_NOTIFICATIONS = 1;
    private TickerAdapter mTickerAdapter;
    private LinearLayout mTickerLayout;
    private Toolbar mToolbar;
    private NavigationView mNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mNetworkUtility = NetworkUtility.getInstance();
        mNetworkUtility.registerCallback(this);
        // Config must be read before getHomeData and getSideMenuData, and initViews must run
        // before them too, since it creates the caches and RecyclerViews those calls use;
        // setTicker needs mTickerLayout from initViews.
        getConfigData();
        initViews();
        setTicker();
        getHomeData();
        getSideMenuData();
        mNavigationView.setActivated(false);

        // The network callback only reports changes, so the offline overlay is shown here for a
        // device that starts without a connection.
        if (!mNetworkUtility.isNetworkAvailable(HomeActivity.this)) {
            noInternetLayout.setVisibility(View.VISIBLE);
        }
        askForNotificationPermission();
    }

    public void askForNotificationPermission() {
        // Check if the device is running Android 13 (API level 33) or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Delay by 1 second
            Handler handler = new Handler(Looper.getMainLooper());
            // The request runs on the main looper after onCreate has finished, and its result
            // arrives in onRequestPermissionsResult with REQUEST_POST_NOTIFICATIONS.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityCompat.requestPermissions(
                            HomeActivity.this,
                            new String[]{
                                    android.Manifest.permission.POST_NOTIFICATIONS
                            },
                            REQUEST_POST_NOTIFICATIONS
                    );
                }
            }, 1000); // 1-second delay
        }
    }


    private void getConfigData() {
        // Reads the ConfigModel stored under config_response. Each URL is replaced only when the
        // stored value is non-empty, so a missing key or an empty field leaves it as an empty
        // string.
        if (mSharedPreferenceManager.exists("config_response")) {
            ConfigModel configModel = mSharedPreferenceManager.getObject("config_response", ConfigModel.class);
            if (configModel != null) {
                if (!TextUtils.isEmpty(configModel.getHomePage())) {
                    mHomePageURL = configModel.getHomePage();
                }
                if (!TextUtils.isEmpty(configModel.getSideMenu())) {
                    mSideMenuURL = configModel.getSideMenu();
                }
            }
        }
    }

    private void getSideMenuData() {
        // Cache first: a cached menu is shown at once and then refreshed without a spinner, and
        // the progress bar is shown only when no cache exists. If reading the cache throws, the
        // error is printed and the fetch still goes ahead when online.
        if (mSideMenuCacher.hasCache()) {
            try {
                List<Menu> menuList = mSideMenuCacher.readCache();
                setNavRecyclerView(menuList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mNetworkUtility.isNetworkAvailable(HomeActivity.this)) {
                if (ValidationUtility.isNotEmptyOrNull(mSideMenuURL)) {
                    getSideMenu(RequestCode.GET_SIDE_MENU, mSideMenuURL);
                }
            }
        } else if (mNetworkUtility.isNetworkAvailable(HomeActivity.this)) {
            if (ValidationUtility.isNotEmptyOrNull(mSideMenuURL)) {
                showProgress();
                getSideMenu(RequestCode.GET_SIDE_MENU, mSideMenuURL);
            }
        }
    }

    private void getHomeData() {
        // Same cache-then-network pattern as getSideMenuData, for the home feed; the fetched
        // result replaces the cached list through onResponseListener.
        if (mHomeCacher.hasCache()) {
            try {
                List<HomeNodeList> homeList = mHomeCacher.readCache();
                setHomeRecyclerView(homeList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mNetworkUtility.isNetworkAvailable(HomeActivity.this)) {
                if (ValidationUtility.isNotEmptyOrNull(mHomePageURL)) {
                    getHome(RequestCode.GET_HOME, mHomePageURL);
                }
            }
        } else if (mNetworkUtility.isNetworkAvailable(HomeActivity.this)) {
            if (ValidationUtility.isNotEmptyOrNull(mHomePageURL)) {
                showProgress();
                getHome(RequestCode.GET_HOME, mHomePageURL);
            }
        }
    }

    private void initViews() {
        mTickerLayout = findViewById(R.id.ticker_layout);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // The same primary color is passed three times, so the refresh spinner keeps a single
        // color.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
        setRefreshListener();
        mErrorMessage = findViewById(R.id.errorMessage);
        progressBar = findViewById(R.id.progressBar);
        noInternetLayout = findViewById(R.id.no_internet_layout);
        // Each cache file is tied to one list type, and the response handler clears and rewrites
        // it on every non-empty result.
        mSideMenuCacher = new FileCacher<>(this, "SideMenuCache.txt");
        mHomeCacher = new FileCacher<>(this, "HomeDataCache.txt");
        findViewById(R.id.iv_navigation).setOnClickListener(this);
        findViewById(R.id.ivLogin).setOnClickListener(this);
        findViewById(R.id.ivPostNews).setOnClickListener(this);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mToolbar = findViewById(R.id.toolbar);
        mNavigationView = findViewById(R.id.navigation_view);
        setUpToolbar();

        mNavRecyclerView = findViewById(R.id.nav_drawer_recycler_view);
        LinearLayoutManager navLayoutManager = new LinearLayoutManager(this);
        mNavRecyclerView.setLayoutManager(navLayoutManager);

        mHomeRecyclerView = findViewById(R.id.home_recycler_view);
        LinearLayoutManager homeLayoutManager = new LinearLayoutManager(this);
        mHomeRecyclerView.setLayoutManager(homeLayoutManager);
    }

    public void setTicker() {
        View tickerView = LayoutInflater.from(HomeActivity.this).inflate(R.layout.ticker_recyclerview, null, false);
        RecyclerView tickerRecyclerView = tickerView.findViewById(R.id.recycler_view);

        // This layout manager overrides smoothScrollToPosition so each ticker step uses a slower
        // custom scroller instead of the default one.
        LinearLayoutManager tickerLayoutManager = new LinearLayoutManager(this) {

            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {

                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(HomeActivity.this) {

                    private static final float SPEED = 4000f;

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // LinearSmoothScroller treats this value as milliseconds per pixel. On a
                        // 320 dpi screen it is 4000 / 320 = 12.5 ms, so a 100-pixel step takes
                        // about 1.25 seconds, far slower than the default 25 / densityDpi.
                        return SPEED / displayMetrics.densityDpi;
                    }
                };

                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }

        };

        tickerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tickerRecyclerView.setLayoutManager(tickerLayoutManager);
        tickerRecyclerView.setDrawingCacheEnabled(true);
        tickerRecyclerView.setHasFixedSize(true);

        // The adapter is created and attached only once per activity, and onCreate calls setTicker
        // a single time.
        if (mTickerAdapter == null) {
            mTickerAdapter = new TickerAdapter(HomeActivity.this);
            tickerRecyclerView.setAdapter(mTickerAdapter);
        }
        startTickerScrolling(tickerRecyclerView);
        mTickerLayout.addView(tickerView);

        tickerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Once at least one step has run and the list cannot move further right, the
                // ticker jumps back to the first item and resets scrollCount, so the timed steps
                // start again from position 0.
                if(scrollCount>0){
                    if (!recyclerView.canScrollHorizontally(1)) {
                        tickerRecyclerView.scrollToPosition(0);
                        scrollCount = 0;
                    }
                }

            }

        });
    }

    /**
     * Next position the ticker runnable scrolls to. The timed runnable increments it and the
     * scroll listener resets it at the end of the list.
     */
    int scrollCount = 0;
    /**
     * This Handler is created on the main thread; onDestroy removes everything queued on it, which
     * stops the repeating ticker runnable.
     */
    private final Handler handler = new Handler();
    public void startTickerScrolling(RecyclerView tickerRecyclerView) {
        scrollCount = 0;

        // The runnable reposts itself every 1200 ms, so the ticker targets positions 0, 1, 2 at
        // 1.2 s, 2.4 s and 3.6 s after start, and keeps going until onDestroy clears the handler.
        final Runnable runnable = new Runnable() {
            public void run() {
                tickerRecyclerView.smoothScrollToPosition(scrollCount++);
                handler.postDelayed(this, 1200);
            }
        };

        handler.postDelayed(runnable, 1200);
    }


    private void setRefreshListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads only the home feed, not the side menu. When offline or
                // without a URL, the spinner is stopped at once because no response will arrive to
                // stop it.
                if (NetworkUtility.getInstance().isNetworkAvailable(HomeActivity.this)
                        && ValidationUtility.isNotEmptyOrNull(mHomePageURL)) {
                    getHome(RequestCode.GET_HOME, mHomePageURL);
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void setUpToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Clears the action bar title so no text is shown in the toolbar.
            actionBar.setTitle("");
        }
    }

    /**
     * Public, so callers outside this class can close the drawer; it does nothing before initViews
     * has set mDrawerLayout.
     */
    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onResponseListener(int requestCode, Object responseObject) {
        try {
            // Every response stops the pull-to-refresh spinner first, whichever request it belongs
            // to.
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if (requestCode == RequestCode.GET_HOME) {
                // A null response leaves the progress bar and the lists untouched.
                if (responseObject != null) {
                    hideProgress();
                    HomeResponseModel homeResponseModel = (HomeResponseModel) responseObject;
                    List<HomeNodeList> newsList = homeResponseModel.getHomeNodeLists();

                    // Only a non-empty feed overwrites the cache and the list. An empty feed shows
                    // the no-data message and keeps whatever was shown before, including cached
                    // items.
                    if (newsList != null && newsList.size() > 0) {
                        mErrorMessage.setVisibility(View.GONE);

                        // The existing cache is cleared before writing. A failure in either step
                        // is printed, and the list is still updated below.
                        if (mHomeCacher.hasCache()) {
                            try {
                                mHomeCacher.clearCache();
                                mHomeCacher.writeCache(newsList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                mHomeCacher.writeCache(newsList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        setHomeRecyclerView(newsList);
                    } else {
                        mErrorMessage.setText(getString(R.string.no_data_available));
                        mErrorMessage.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (requestCode == RequestCode.GET_SIDE_MENU) {
                if (responseObject != null) {
                    hideProgress();

                    SideMenuResponseModel sideMenuResponseModel = (SideMenuResponseModel) responseObject;
                    List<Menu> menuList = sideMenuResponseModel.getMenu();

                    // An empty or missing menu is ignored, which leaves the cached or previous
                    // menu in the drawer without any message.
                    if (menuList != null && menuList.size() > 0) {
                        if (mSideMenuCacher.hasCache()) {
                            try {
                                mSideMenuCacher.clearCache();
                                mSideMenuCacher.writeCache(menuList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                mSideMenuCacher.writeCache(menuList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        setNavRecyclerView(menuList);
                    }
                }
            }
        } catch (Exception e) {
            // A bad cast or any other failure while handling the response still stops the refresh
            // spinner; the progress bar is not hidden here.
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            e.printStackTrace();
        }

    }

    private void setNavRecyclerView(List<Menu> menuList) {
        // The first call creates the adapter. Later calls, such as a fresh menu arriving after the
        // cached one, reuse it and swap in the new list.
        if (navItemAdapter == null) {
            navItemAdapter = new SideMenuItemAdapter(HomeActivity.this, menuList);
            mNavRecyclerView.setAdapter(navItemAdapter);
        } else {
            navItemAdapter.setMenuList(menuList);
            navItemAdapter.notifyDataSetChanged();
        }
    }

    private void setHomeRecyclerView(List<HomeNodeList> newsList) {
        // As with the menu, the cached feed and the later fresh feed share one adapter, which is
        // updated in place.
        if (homeAdapter == null) {
            homeAdapter = new HomeAdapter(HomeActivity.this, newsList);
            mHomeRecyclerView.setAdapter(homeAdapter);
        } else {
            homeAdapter.setHomeList(newsList);
            homeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErrorListener(int requestCode, String errorMessage) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // A home failure hides the progress bar and shows a toast. A side-menu failure only hides
        // the progress bar, so the drawer keeps any cached menu.
        if (requestCode == RequestCode.GET_HOME) {
            hideProgress();
            showToast(this, getString(R.string.technical_error));
        }
        if (requestCode == RequestCode.GET_SIDE_MENU) {
            hideProgress();
        }
    }

    @Override
    public void onInternetAvailable() {
        // Called through the NetworkUtility callback registered in onCreate; it only hides the
        // overlay and does not fetch data again.
        noInternetLayout.setVisibility(View.GONE);
    }

    @Override
    public void onInternetDisabled() {
        noInternetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending ticker runnable so it stops reposting once the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (mNetworkUtility != null) {
            mNetworkUtility.unregisterCallback(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation:
                if (mDrawerLayout != null) {
                    // Opens the drawer only if it is closed.
                    if (!mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                        mDrawerLayout.openDrawer(GravityCompat.START);
                    }
                }
                break;
            case R.id.ivLogin:
                checkRedirection();
                break;
            case R.id.ivPostNews:
                launchActivity(HomeActivity.this, PostNewsActivity.class);
                break;
        }
    }

    private void checkRedirection() {
        // A stored member_id, which LoginActivity saves after a successful login, means a
        // logged-in user, who goes to the profile; otherwise the login screen opens.
        if (ValidationUtility.isNotEmptyOrNull(mSharedPreferenceManager.getString("member_id", ""))) {
            launchActivity(HomeActivity.this, UserProfileActivity.class);
        } else {
            launchActivity(HomeActivity.this, LoginActivity.class);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a press with the drawer already closed asks
        // whether to exit.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            showExitDialog();
        }
    }

    private void showExitDialog() {

        DialogButtonListener listener = new DialogButtonListener() {
            @Override
            public void onPositiveButtonClick() {
                // finishAffinity closes this activity and every activity below it in the task with
                // the same affinity, which leaves the app.
                HomeActivity.this.finishAffinity();
            }

            @Override
            public void onNegativeButtonClick() {
            }

            @Override
            public void onNeutralButtonClick() {

            }
        };

        AlertDialogUtility.getInstance().showAlertDialog(HomeActivity.this, getString(R.string.app_name), getString(R.string.exit_alert_message),
                getString(R.string.exit_alert_positive_text), getString(R.string.exit_alert_negative_text), listener, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_POST_NOTIFICATIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        }
    }
}
