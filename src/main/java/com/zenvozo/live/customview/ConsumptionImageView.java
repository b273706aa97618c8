package com.zenvozo.live.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Full-width image at the top of the article screen.
 */
public class ConsumptionImageView extends AppCompatImageView {

    public ConsumptionImageView(Context context) {
        super(context);
    }

    public ConsumptionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
