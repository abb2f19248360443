/*
 * Runs a library splash animation set up in initSplash. Once animationsFinished fires, it requests
 * a child-directed interstitial that shows itself on load. MainActivity is started, and the splash
 * finished, only from that ad's closed or failed-to-load callbacks, so the screen waits until one
 * of them fires.
 */
package daltevel.app.com.makeupeditor.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.daimajia.androidanimations.library.Techniques;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.viksaa.sssplash.lib.activity.AwesomeSplash;
import com.viksaa.sssplash.lib.model.ConfigSplash;

import daltevel.app.com.makeupeditor.R;

public class Splash_screen extends AwesomeSplash {
    SharedPreferences preferences;

    com.google.android.gms.ads.InterstitialAd interstitialAds;
    InterstitialAd interstitialAd;
    // loading facebook interstitial ads
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_intersial_id));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }
    /**
     * Builds a new interstitial on each call; the listener attached after loadAd both shows the ad
     * and leaves the splash.
     */
    public void loadads() {
        interstitialAds = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build();
        interstitialAds.loadAd(adRequest);
        interstitialAds.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            // Moving on waits for the ad to close, so the ad is never shown on top of
            // MainActivity. The splash then finishes, so Back does not return to it.
            @Override
            public void onAdClosed() {

                Intent MoveToNext = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(MoveToNext);
                finish();

                super.onAdClosed();
            }

            // A failed load takes the same exit as a closed ad, so the user still reaches
            // MainActivity when no ad arrives.
            @Override
            public void onAdFailedToLoad(int i) {

                Intent MoveToNext = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(MoveToNext);
                finish();

                super.onAdFailedToLoad(i);
            }
        });

    }

    /**
     * The splash library calls this to configure itself before animating: a 2000 ms reveal, a 1000
     * ms logo bounce and a 3000 ms title flip; colors are passed as resource ids.
     */
    @Override
    public void initSplash(ConfigSplash configSplash) {

        //Customize Circular Reveal
        configSplash.setBackgroundColor(R.color.accent_material_light); //any color you want form colors.xml
        configSplash.setAnimCircularRevealDuration(2000); //int ms
        configSplash.setRevealFlagX(4);
        configSplash.setRevealFlagY(2);

        //Customize Logo
        configSplash.setLogoSplash(R.mipmap.icon); //or any other drawable
        configSplash.setAnimLogoSplashDuration(1000); //int ms
        configSplash.setAnimLogoSplashTechnique(Techniques.Bounce); //choose one form Techniques


        //Customize Title
        configSplash.setTitleSplash(getResources().getString(R.string.app_name));
        configSplash.setTitleTextColor(R.color.spleshtext);
        configSplash.setTitleTextSize(30f); //float value
        configSplash.setAnimTitleDuration(3000);
        configSplash.setAnimTitleTechnique(Techniques.FlipInX);
        configSplash.setTitleFont("Edo.ttf");
    }

    /**
     * Ads are requested only after the splash animations end, so the interstitial does not appear
     * over them.
     */
    @Override
    public void animationsFinished() {

        loadads();
    }
}
