/*
 * Startup screen that subscribes to push messages, fetches the app config and routes to
 * HomeActivity. The stored "first_launch" flag decides the route. On a first launch the screen
 * waits for a successful config response, which caches the config, clears the flag and opens home;
 * errors retry after a pause. Later launches still request the config to refresh the cache, but
 * open home after a fixed delay whatever the result. Network callbacks registered in initViews
 * toggle the offline layout and, on a first launch, retry the fetch; they are unregistered in
 * onDestroy.
 */
package com.zenvozo.live.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenvozo.live.R;
import com.zenvozo.live.basecontrols.BaseActivity;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.utils.RequestCode;
import com.zenvozo.live.utils.AppConstants;

import sdk.utils.wd.log.CustomLogUtility;
import sdk.utils.wd.network.NetworkUtility;

public class SplashScreenActivity extends BaseActivity {

    /**
     * Loaded from preferences in initViews and defaults to true when no value is stored.
     */
    private Boolean mFirstLaunch = true;
    private RelativeLayout noInternetLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        fcmSetup();
        // initViews has to run before initiateLaunch, because getConfigData uses noInternetLayout
        // and the loaded flag.
        initViews();
        initiateLaunch();
    }

    private void fcmSetup() {
        // The topic subscription is made even when offline, but the token is only requested when a
        // network is available.
        FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.user_subscription_topic));
        if (NetworkUtility.getInstance().isNetworkAvailable(this)) {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    try {
                        // A failed task makes getResult throw; the exception is caught and no
                        // token is saved under "fcm_token".
                        String token = task.getResult().toString();
                        CustomLogUtility.logD("fcm_token", "token received");
                        mSharedPreferenceManager.saveString("fcm_token", token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void initViews() {
        mNetworkUtility = NetworkUtility.getInstance();
        mNetworkUtility.registerCallback(this);
        mFirstLaunch = mSharedPreferenceManager.getBoolean("first_launch", true);
        progressBar = findViewById(R.id.progressBar);
        noInternetLayout = findViewById(R.id.no_internet_layout);
    }

    private void initiateLaunch() {
        // Both branches fetch the config, but only later launches schedule navigation without
        // waiting for it.
        if (mFirstLaunch) {
            getConfigData();
        } else {
            getConfigData();
            setAppFlow();
        }
    }

    private void setAppFlow() {
        launchActivityWithDelay(HomeActivity.class);
    }

    private void launchActivityWithDelay(final Class targetClass) {
        // Navigation runs after AppConstants.SPLASH_SCREEN_HANDLER_DELAY on the current thread's
        // looper.
        new Handler().postDelayed(new Runnable() {
            // Using handler with postDelayed called runnable run method
            @Override
            public void run() {
                launchActivityWithFinish(SplashScreenActivity.this, targetClass);
            }
        }, AppConstants.SPLASH_SCREEN_HANDLER_DELAY);
    }

    /**
     * this method is used to fetch config data
     */
    private void getConfigData() {
        if (NetworkUtility.getInstance().isNetworkAvailable(this)) {
            showProgress();
            getConfig(RequestCode.GET_CONFIG);
        } else if (mSharedPreferenceManager.getBoolean("first_launch", true)) {
            hideProgress();
            noInternetLayout.setVisibility(View.VISIBLE);
        } else {
            hideProgress();
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponseListener(int taskId, Object response) {
        switch (taskId) {
            case RequestCode.GET_CONFIG:
                if (response != null) {
                    try {
                        ConfigModel configModel = (ConfigModel) response;
                        mSharedPreferenceManager.putObject("config_response", configModel);
                        // Only a first launch navigates from here. Later launches have already
                        // scheduled navigation, so for them this only refreshes the cached config.
                        if (mSharedPreferenceManager.getBoolean("first_launch", true)) {
                            mSharedPreferenceManager.saveBoolean("first_launch", false);
                            launchActivityWithFinish(SplashScreenActivity.this, HomeActivity.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onErrorListener(int taskId, String errorMessage) {
        hideProgress();
        showToast(this, getString(R.string.technical_error));
        // the first launch has no config to go on with: ask for it again after a pause
        if (mSharedPreferenceManager.getBoolean("first_launch", true)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the retry if the screen is already closing.
                    if (!isFinishing()) {
                        getConfigData();
                    }
                }
            }, 3000);
        }
    }

    @Override
    public void onInternetAvailable() {
        noInternetLayout.setVisibility(View.GONE);
        // Refetches only while the first-launch flag is still set; later launches already head to
        // home.
        if (mSharedPreferenceManager.getBoolean("first_launch", true)) {
            getConfigData();
        }
    }

    @Override
    public void onInternetDisabled() {
        noInternetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initViews.
        if (mNetworkUtility != null)
            mNetworkUtility.unregisterCallback(this);
    }
}
