package com.zenvozo.live.utils;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

public class CustomWebChromeClient extends WebChromeClient {

    private Activity activity;
    private CustomViewCallback mCustomViewCallback;
    private int mOriginalOrientation;
    private FullscreenHolder mFullscreenContainer;
    private View mCustomView;

    public CustomWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // 1. Stash the current state
        mCustomView = view;
        mOriginalOrientation = activity.getRequestedOrientation();

        // 2. Stash the custom view callback
        mCustomViewCallback = callback;

        // 3. Add the custom view to the view hierarchy
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        mFullscreenContainer = new FullscreenHolder(activity);
        mFullscreenContainer.addView(mCustomView, -1);
        decor.addView(mFullscreenContainer, -1);

        // 4. Apply the stashed orientation
        activity.setRequestedOrientation(mOriginalOrientation);
    }

    @Override
    public void onHideCustomView() {
        if (mCustomView == null) {
            return;
        }

        // 1. Remove the custom view
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        decor.removeView(mFullscreenContainer);
        mFullscreenContainer = null;
        mCustomView = null;

        // 2. Stop the custom view callback
        mCustomViewCallback.onCustomViewHidden();

        // 3. Revert the requested orientation
        activity.setRequestedOrientation(mOriginalOrientation);
    }
}
