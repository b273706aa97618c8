package com.zenvozo.live.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Black container for a WebView's full-screen (custom) view; it takes every touch so that the
 * views below it receive none.
 */
class FullscreenHolder extends FrameLayout {

    public FullscreenHolder(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
