/*
 * Plays a YouTube video above an HTML description and offers share buttons for a sharing URL, all
 * taken from intent extras. initViews looks up the views and attaches the player and the web view
 * clients, then getIntentData fills them; once the player reports ready, initializePlayer loads
 * the stored video id. Fullscreen works by changing the requested orientation: the player's
 * fullscreen button and a back press in landscape both go through onFullScreenToggleRequested, and
 * onConfigurationChanged then lays the screen out for landscape or portrait. The flags
 * mFullscreen, isButtonClick and isBackPressEnable are shared by these paths and decide when
 * rotation is locked or released.
 */
package com.zenvozo.live.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenvozo.live.R;
import com.zenvozo.live.basecontrols.BaseActivity;
import com.zenvozo.live.utils.CustomWebChromeClient;
import com.zenvozo.live.utils.CustomWebViewClient;
import com.zenvozo.live.utils.Utils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import sdk.utils.wd.media.MediaUtility;
import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.toast.ToastUtility;
import sdk.utils.wd.utils.ShareUtility;
import sdk.utils.wd.utils.ValidationUtility;

public class VideoConsumptionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mirrors the orientation: onConfigurationChanged sets it to true for landscape, and
     * onFullScreenToggleRequested flips it before requesting the other orientation.
     */
    private boolean mFullscreen;
    private YouTubePlayerView youTubePlayerView;
    private YouTubePlayer mYTplayer;
    private WebView mWebView;
    private WebSettings mWebSettings;
    private TextView disHeading, publish_details;
    private Toolbar toolbar;
    private Display display;
    /**
     * Sharing URL from the intent; every share button checks it and shows a try-later toast when
     * it is null or empty.
     */
    private String webUrl;
    private ImageView imgFb, imgTwitter, imgWhatsApp, imgDefaultShare;
    /**
     * Set by a back press in landscape; while it is true, a landscape configuration change skips
     * the landscape layout, and setPlayerToPortrait waits before releasing rotation.
     */
    private boolean isBackPressEnable = false;
    /**
     * True when the orientation change came from the fullscreen toggle and not from turning the
     * device; setPlayerToLandscape then keeps landscape locked, and setPlayerToPortrait resets it.
     */
    boolean isButtonClick = false;
    private boolean notificationFlag = false;
    /**
     * Stays null when the youtube_video_id extra is missing or empty; initializePlayer then loads
     * an empty id and shows a toast.
     */
    private String mVideoId;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_consumption);
        // Keeps the display on while this window is shown, so the screen timeout does not cut into
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initViews();
    }

    /**
     * Each extra is applied only when it is non-empty, so a missing extra leaves its view or field
     * unchanged; all values except the description HTML are trimmed.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            notificationFlag = getIntent().getBooleanExtra("push_notification", false);
            if (ValidationUtility.isNotEmptyOrNull(getIntent().getStringExtra("article_title"))) {
                disHeading.setText(getIntent().getStringExtra("article_title").trim());
            }
            if (ValidationUtility.isNotEmptyOrNull(getIntent().getStringExtra("article_detail"))) {
                initializeWebView(getIntent().getStringExtra("article_detail"));
            }
            if (ValidationUtility.isNotEmptyOrNull(getIntent().getStringExtra("article_updated_time"))) {
                publish_details.setText(getIntent().getStringExtra("article_updated_time").trim());
            }
            if (ValidationUtility.isNotEmptyOrNull(getIntent().getStringExtra("article_sharing_url"))) {
                webUrl = getIntent().getStringExtra("article_sharing_url").trim();
            }
            if (ValidationUtility.isNotEmptyOrNull(getIntent().getStringExtra("youtube_video_id"))) {
                mVideoId = getIntent().getStringExtra("youtube_video_id").trim();
            }
        }

    }

    private void setPlayerHeightDynamically() {
        if (youTubePlayerView != null) {
            // Width fills the parent, and height is a dp value from an integer resource converted
            // to pixels; RelativeLayout.LayoutParams expects the player to sit in a
            // RelativeLayout. setPlayerToPortrait calls this again to undo the full-display size
            // set in landscape.
            RelativeLayout.LayoutParams playerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(this, getResources().getInteger(R.integer.dynamic_player_height)));
            youTubePlayerView.setLayoutParams(playerLayoutParams);
        }
    }

    private void initViews() {
        TextView screenTitle = findViewById(R.id.screenTitle);
        screenTitle.setText(R.string.video_screen_title);
        disHeading = findViewById(R.id.dis_heading);
        publish_details = findViewById(R.id.video_time);
        imgFb = findViewById(R.id.img_fb);
        backButton = findViewById(R.id.img_back);
        imgTwitter = findViewById(R.id.img_twitter);
        imgWhatsApp = findViewById(R.id.img_whatsapp);
        imgDefaultShare = findViewById(R.id.img_default_share);
        imgWhatsApp.setOnClickListener(this);
        imgDefaultShare.setOnClickListener(this);
        imgTwitter.setOnClickListener(this);
        imgFb.setOnClickListener(this);
        backButton.setOnClickListener(this);
//        Toolbar
        toolbar = findViewById(R.id.toolbar);
        display = getWindowManager().getDefaultDisplay();
        youTubePlayerView = findViewById(R.id.youtube_player_view);
        // Registering the player view as an observer lets it receive this activity's lifecycle
        // events.
        getLifecycle().addObserver(youTubePlayerView);
        setPlayerHeightDynamically();
        youTubePlayerView.getPlayerUiController().showUi(true);
        youTubePlayerView.getPlayerUiController().showYouTubeButton(false);
        youTubePlayerView.getPlayerUiController().showFullscreenButton(true);
        // This listener only stores the player and calls initializePlayer once the player reports
        // ready.
        youTubePlayerView.addYouTubePlayerListener(abstractYouTubePlayerListener);
        mWebView = findViewById(R.id.consumptionWebView);
        mWebSettings = mWebView.getSettings();
        mWebSettings.setDefaultFontSize(18);
        mWebView.setWebChromeClient(new CustomWebChromeClient(this));
        CustomWebViewClient customWebViewClient = new CustomWebViewClient(mWebView, this);
        // progressBar comes from BaseActivity; the web view client receives it so it can show
        // page-load progress.
        customWebViewClient.setProgressBar(progressBar);
        mWebView.setWebViewClient(customWebViewClient);
        // Must run last: it writes into disHeading, publish_details and mWebView, which are looked
        // up above, and stores mVideoId for initializePlayer.
        getIntentData();
    }


    public void initializeWebView(final String videoDesc) {
        final String html = getFormattedHtmlForWebview(videoDesc);
        loadDataInWebView(html, mWebView);
    }

    /**
     * Wraps the fragment in a page whose stylesheet sets dark text (#161616) on white; with a null
     * base URL, WebView uses about:blank as the page's base.
     */
    private void loadDataInWebView(final String html, final WebView webView) {
        String grey = "#161616";
        String white = "#ffffff";

        String mimeType = "text/html; charset=UTF-8";
        String encoding = "utf-8";
        String header = "<html><head><style type=\"text/css\">" +
                "body{color: " + grey + "; background-color: " + white + ";}" +
                "</style></head><body>";
        String footer = "</body></html>";

        webView.loadDataWithBaseURL(null, header + html + footer, mimeType, encoding, null);
    }

    private String getFormattedHtmlForWebview(final String htmlStr) {
        // Turns on JavaScript for the shared WebSettings as a side effect before the formatted
        // HTML is loaded; the formatting itself is done by Utils.getFormattedHtmlForWebview.
        mWebSettings.setJavaScriptEnabled(true);
        return Utils.getFormattedHtmlForWebview(this, htmlStr);
    }

    AbstractYouTubePlayerListener abstractYouTubePlayerListener = new AbstractYouTubePlayerListener() {
        @Override
        public void onReady(YouTubePlayer youTubePlayer) {
            mYTplayer = youTubePlayer;
            initializePlayer();
        }
    };

    private void initializePlayer() {
        // Background music is stopped before the network check, so it stops even when no video can
        // load.
        MediaUtility.stopBackgroundMusic(this);
        if (NetworkUtility.getInstance().isNetworkAvailable(this)) {
            // mYTplayer is assigned only in onReady, so a video is loaded only after the player
            // has reported ready.
            if (youTubePlayerView != null && mYTplayer != null) {
                if (!TextUtils.isEmpty(mVideoId)) {
                    // Starts at second 0; the listener added next has empty callbacks and reacts
                    // to no player event.
                    mYTplayer.loadVideo(mVideoId, 0);
                    mYTplayer.addListener(new YouTubePlayerListener() {
                        @Override
                        public void onPlaybackQualityChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackQuality playbackQuality) {
                        }

                        @Override
                        public void onCurrentSecond(YouTubePlayer youTubePlayer, float v) {
                        }

                        @Override
                        public void onApiChange(YouTubePlayer youTubePlayer) {
                        }

                        @Override
                        public void onVideoId(YouTubePlayer youTubePlayer, String s) {
                        }

                        @Override
                        public void onVideoLoadedFraction(YouTubePlayer youTubePlayer, float v) {
                        }

                        @Override
                        public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError playerError) {
                        }

                        @Override
                        public void onReady(YouTubePlayer youTubePlayer) {
                        }

                        @Override
                        public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState playerState) {
                        }

                        @Override
                        public void onPlaybackRateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlaybackRate playbackRate) {
                        }

                        @Override
                        public void onVideoDuration(YouTubePlayer youTubePlayer, float v) {
                        }
                    });
                    // Enter and exit both call the toggle, which flips mFullscreen and requests
                    // the opposite orientation; onConfigurationChanged later resets mFullscreen
                    // from the actual orientation.
                    youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
                        @Override
                        public void onYouTubePlayerEnterFullScreen() {
                            onFullScreenToggleRequested();
                        }

                        @Override
                        public void onYouTubePlayerExitFullScreen() {
                            onFullScreenToggleRequested();
                        }
                    });
                } else {
                    // An empty id is still passed to loadVideo before the toast is shown.
                    mYTplayer.loadVideo("", 0);
                    showToast(this, "No Video Found");
                }
            }
        } else {
            // When offline, the player is left without a video and only a toast is shown;
            // onInternetAvailable is empty, so this class makes no later attempt.
            showToast(this, getString(R.string.no_internet_connection));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // the flag follows the screen, also when the device itself is turned
        setFullScreenInternal(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        // From a back press until the 3000 ms delay in setPlayerToPortrait ends, a landscape
        // change only updates mFullscreen and keeps the portrait layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isBackPressEnable) {
                setPlayerToLandscape();
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPlayerToPortrait();
        }

    }

    private void setPlayerToPortrait() {
        // The portrait lock, window flags, player size and toolbar are restored first; only then
        // is the choice made of when to release the lock.
        isButtonClick = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Utils.hasNavBar(this)) {
            Utils.showNavigationBar(this);
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setPlayerHeightDynamically();
//        Show toolbar
        toolbar.setVisibility(View.VISIBLE);
        if (!isBackPressEnable) {
            // UNSPECIFIED hands orientation back to the system, so turning the device can rotate
            // the screen again straight away.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }else{
            // after a back press from landscape, keep portrait for a while before unlocking rotation
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clearing the flag inside the delayed task means landscape changes skip the
                    // landscape layout until the 3000 ms have passed.
                    isBackPressEnable = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            },3000);
        }

    }

    private void setPlayerToLandscape() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Stays 0 on devices without a navigation bar, so the player then takes exactly the
        // display width.
        int height_system_ui = 0;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (Utils.hasNavBar(this)) {
            Utils.hideNavigationBar(this);
            height_system_ui = Utils.getNavigationBarHeight(this);
        }
        ViewGroup.LayoutParams layoutParams = youTubePlayerView.getLayoutParams();
        // The hidden navigation bar's size is added to the display width, e.g. a 1920 px wide
        // display with a 126 px bar gives a 2046 px wide player.
        layoutParams.width = display.getWidth() + height_system_ui;
        layoutParams.height = display.getHeight();
        youTubePlayerView.setLayoutParams(layoutParams);
//        Hide toolbar
        toolbar.setVisibility(View.GONE);
        // When system auto-rotate is on and the rotation came from turning the device, the lock is
        // released so turning it back returns to portrait; after the fullscreen button, landscape
        // stays locked until the next toggle.
        if (getRotationScreenFromSettingsIsEnabled(this) && !isButtonClick) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

    }

    /**
     * Reads the system auto-rotate setting, where 1 means on; a missing setting leaves mIsSet at 0
     * and returns false.
     */
    public static boolean getRotationScreenFromSettingsIsEnabled(Context context) {
        boolean screenRot = false;
        int mIsSet = 0;

        try {
            mIsSet = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (mIsSet == 1) {
            screenRot = true;
        }
        return screenRot;
    }

    private void setFullScreenInternal(boolean fullscreen) {
        mFullscreen = fullscreen;
    }

    /**
     * Both branches mark the change as button-driven, so setPlayerToLandscape keeps the landscape
     * lock; the layout itself happens in onConfigurationChanged once the orientation changes.
     */
    private void onFullScreenToggleRequested() {
        setFullScreenInternal(!mFullscreen);
        if (mFullscreen) {
            isButtonClick = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            isButtonClick = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onResponseListener(int requestCode, Object responseModel) {
        // NA
    }

    @Override
    public void onErrorListener(int requestCode, String message) {
        // NA
    }

    @Override
    public void onBackPressed() {
        // In landscape, back leaves fullscreen instead of leaving the screen: mFullscreen is true
        // there, so the toggle requests portrait, and isBackPressEnable makes setPlayerToPortrait
        // hold portrait for 3000 ms.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isBackPressEnable = true;
            onFullScreenToggleRequested();
        } else {
            // When opened from a notification, back starts HomeActivity through
            // launchActivityWithFinish instead of the default back behaviour.
            if (notificationFlag) {
                launchActivityWithFinish(VideoConsumptionActivity.this, HomeActivity.class);
            } else {
                super.onBackPressed();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar back icon goes through onBackPressed, so in landscape it also leaves
            // fullscreen first.
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_fb:
                // Each share target needs a non-empty webUrl; otherwise a try-later toast is shown
                // and nothing is shared.
                if (ValidationUtility.isNotEmptyOrNull(webUrl))
                    ShareUtility.getInstance().shareFacebook(this, webUrl);
                else {
                    ToastUtility.showToast(this, getString(R.string.please_try_later));
                }
                break;
            case R.id.img_twitter:
                if (ValidationUtility.isNotEmptyOrNull(webUrl))
                    ShareUtility.getInstance().shareOnTwitter(this, webUrl);
                else {
                    ToastUtility.showToast(this, getString(R.string.please_try_later));
                }

                break;
            case R.id.img_whatsapp:
                if (ValidationUtility.isNotEmptyOrNull(webUrl))
                    ShareUtility.getInstance().shareOnWhatsapp(this, webUrl);
                else {
                    ToastUtility.showToast(this, getString(R.string.please_try_later));
                }

                break;
            case R.id.img_default_share:
                if (ValidationUtility.isNotEmptyOrNull(webUrl))
                    ShareUtility.getInstance().shareData(this, webUrl);
                else {
                    ToastUtility.showToast(this, getString(R.string.please_try_later));
                }

                break;
        }
    }

    @Override
    public void onInternetAvailable() {
        //NA
    }

    @Override
    public void onInternetDisabled() {
        //NA
    }
}
