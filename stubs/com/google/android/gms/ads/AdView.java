/*
 * Stand-in for Google Mobile Ads' banner AdView: an empty view that layouts can hold. There is no
 * ad server here, so loadAd never fills it and it shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
