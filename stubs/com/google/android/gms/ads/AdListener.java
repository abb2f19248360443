/*
 * Stand-in for Google Mobile Ads' AdListener. The ad service is not rebuilt and there is no ad
 * server here: the stand-in ads in this package only ever call onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
