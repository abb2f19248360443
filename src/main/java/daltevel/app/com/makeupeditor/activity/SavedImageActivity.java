/*
 * Shows the image the editor just saved, read from MainActivity.saveUri, and offers ways to share
 * it, go home, or rate the app. onCreate loads a banner and an interstitial, decodes the saved
 * image into the preview, and wires each button. Four of the six share buttons first check through
 * appInstalledOrNot that the target package exists, then send an ACTION_SEND with the image
 * stream. One sends straight to a package, and one opens an unrestricted chooser. Home clears the
 * static image state held in Globals and MainActivity and finishes with result 22. Back does not
 * close the screen directly: it opens a rate prompt after one second, and the prompt's Cancel
 * falls through to the Home action.
 */
package daltevel.app.com.makeupeditor.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

import daltevel.app.com.makeupeditor.R;

public class SavedImageActivity extends AppCompatActivity {
    private static String LOG_TAG = "EXAMPLE";
    LinearLayout tvhome;
    ImageView share_whatsapp,share_facebook,share_instagram,share_skype,share_twitter,share_pinterest;
    ImageView ivmainimage;
    SharedPreferences preferences;
    /**
     * Rate prompt built by the delayed Back handler; it is kept here so a later run can see it is
     * already showing, and so the prompt's own buttons can dismiss it.
     */
    Dialog main_dialog;
    /**
     * Interstitial created fresh by each loadads call; the listener reads this field back to check
     * isLoaded before showing.
     */
    InterstitialAd interstitialAds;

    /**
     * Requests a child-directed interstitial and shows it as soon as it loads, with no user action
     * needed. The listener is attached after loadAd and acts only through its callbacks.
     */
    public void loadads() {
        interstitialAds = new InterstitialAd(getApplicationContext());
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

            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load only reaches the default handler, so the screen stays usable
                // without an ad.
                super.onAdFailedToLoad(i);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // The layout's banner loads on its own, independent of the interstitial requested on the
        // next line.
        AdView mAdView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        loadads();


        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        tvhome = (LinearLayout) findViewById(R.id.tvhome);
        ivmainimage = (ImageView) findViewById(R.id.ivshareimage);
        share_whatsapp = (ImageView) findViewById(R.id.sharewhatsapp);
        share_facebook = (ImageView) findViewById(R.id.share_facebook);
        share_instagram = (ImageView) findViewById(R.id.share_instagram);
        share_skype = (ImageView) findViewById(R.id.share_skype);
        share_twitter = (ImageView) findViewById(R.id.share_twitter);
        share_pinterest = (ImageView) findViewById(R.id.share_pinterest);

        try {
            // Decodes the full image from the shared URI the editor set when saving; on
            // IOException the trace is printed and the preview keeps its layout default.
            Bitmap yourSelectedImage = MediaStore.Images.Media.getBitmap(this.getContentResolver(), MainActivity.saveUri);
            if (yourSelectedImage!= null) {
                ivmainimage.setImageBitmap(yourSelectedImage);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        tvhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing these statics lets the next editing session start without the previous
                // source or result; setResult(22) reports this to a caller that started the screen
                // for a result.
                Globals.srcImg = null;
                MainActivity.orgUri=null;
                MainActivity.dstImg = null;
                MainActivity.dstUri=null;
                setResult(22);
                SavedImageActivity.this.finish();
            }
        });

        // Sends the saved image directly to the named package, with no chooser and no
        // installed-package check.
        share_whatsapp.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Uri imageToShare = MainActivity.saveUri;
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageToShare);
                shareIntent.setType("image/jpeg");
                shareIntent.setPackage("com.whatsapp");
                startActivity(shareIntent);

            }
        });

        share_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareIntentFacebook();
            }
        });
        share_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareIntentinstagram();
            }
        });
        share_skype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareIntentskype();
            }
        });
        share_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareIntenttwitter();
            }
        });
        // This button uses the generic chooser in initShareIntentgoogle rather than an intent
        // bound to one package.
        share_pinterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShareIntentgoogle();
            }
        });

    }
    /**
     * Shares only when appInstalledOrNot finds the package; otherwise a long toast is shown. The
     * instagram, twitter and skype methods below follow the same steps, each with its own package
     * name.
     */
    private void initShareIntentFacebook() {
        boolean facebookAppFound = false;
        facebookAppFound = appInstalledOrNot("com.facebook.katana");

        if (facebookAppFound) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,"www.google.com");
            shareIntent.putExtra(android.content.Intent.EXTRA_TITLE,"www.google.com");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"www.google.com");
            shareIntent.putExtra(Intent.EXTRA_STREAM, MainActivity.saveUri);
            // This second setType replaces the earlier "text" type, so the intent goes out as
            // image/jpeg carrying both the text extras and the stream.
            shareIntent.setType("image/jpeg");
            // Lets the receiving app read the content URI without holding its own permission on
            // it.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setPackage("com.facebook.katana");
            startActivity(Intent.createChooser(shareIntent, "send"));
        } else {
            Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Returns true when getPackageInfo finds the given package name and false when it throws
     * NameNotFoundException; callers pass a package name here.
     */
    private boolean appInstalledOrNot(String url) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(url, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    private void initShareIntentgoogle() {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        Uri screenshotUri = MainActivity.saveUri;

        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        startActivity(Intent.createChooser(sharingIntent, "Share image using"));
    }

    /**
     * Same flow as initShareIntentFacebook, bound to its own package name.
     */
    private void initShareIntentinstagram() {
        boolean facebookAppFound = false;
        facebookAppFound = appInstalledOrNot("com.instagram.android");

        if (facebookAppFound) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,"www.google.com");
            shareIntent.putExtra(android.content.Intent.EXTRA_TITLE,"www.google.com");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"www.google.com");
            shareIntent.putExtra(Intent.EXTRA_STREAM, MainActivity.saveUri);
            shareIntent.setType("image/jpeg");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setPackage("com.instagram.android");
            startActivity(Intent.createChooser(shareIntent, "send"));
        } else {
            Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as initShareIntentFacebook, bound to its own package name.
     */
    private void initShareIntenttwitter() {
        boolean facebookAppFound = false;
        facebookAppFound = appInstalledOrNot("com.twitter.android");

        if (facebookAppFound) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,"www.google.com");
            shareIntent.putExtra(android.content.Intent.EXTRA_TITLE,"www.google.com");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"www.google.com");
            shareIntent.putExtra(Intent.EXTRA_STREAM, MainActivity.saveUri);
            shareIntent.setType("image/jpeg");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setPackage("com.twitter.android");
            startActivity(Intent.createChooser(shareIntent, "send"));

        } else {
            Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as initShareIntentFacebook, bound to its own package name.
     */
    private void initShareIntentskype() {
        boolean facebookAppFound = false;
        facebookAppFound = appInstalledOrNot("com.skype.raider");

        if (facebookAppFound) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,"www.google.com");
            shareIntent.putExtra(android.content.Intent.EXTRA_TITLE,"www.google.com");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"www.google.com");
            shareIntent.putExtra(Intent.EXTRA_STREAM, MainActivity.saveUri);
            shareIntent.setType("image/jpeg");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setPackage("com.skype.raider");
            startActivity(Intent.createChooser(shareIntent, "send"));
        } else {
            Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Back never calls super.onBackPressed, so it does not close the screen; instead a rate prompt
     * is posted to the current thread's looper and appears 1000 ms later.
     */
    @Override
    public void onBackPressed() {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Not after Home has closed the screen, nor a second time over a shown prompt.
                if (isFinishing() || (main_dialog != null && main_dialog.isShowing()))
                    return;

                LayoutInflater myLayout = LayoutInflater.from(SavedImageActivity.this);
                final View DialogView = myLayout.inflate(R.layout.dilog_rateus, null);
                // Each run builds a new dialog and stores it in main_dialog, which the guard above
                // checks on the next run.
                main_dialog = new Dialog(SavedImageActivity.this, R.style.CustomAlertDialog);
                main_dialog.setContentView(DialogView);

                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(main_dialog.getWindow().getAttributes());
                main_dialog.getWindow().setAttributes(lp);

                TextView cancle = (TextView) main_dialog.findViewById(R.id.d_cancle);
                TextView ok = (TextView) main_dialog.findViewById(R.id.d_ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // The market scheme opens the store app; if no activity handles it,
                            // ActivityNotFoundException sends the same package id to the web store
                            // page instead.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        // Dismissing only the prompt leaves this screen in place beneath the
                        // store.
                        main_dialog.dismiss();

                    }
                });
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel reuses the Home button's click handler, so it clears the shared
                        // image state, sets result 22 and finishes.
                        main_dialog.dismiss();
                        tvhome.performClick();
                    }
                });
                // The prompt layout carries its own banner, loaded again each time the prompt is
                // built.
                AdView mAdView = (AdView) main_dialog.findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);

                main_dialog.show();

            }
        }, 1000L);


    }

}
