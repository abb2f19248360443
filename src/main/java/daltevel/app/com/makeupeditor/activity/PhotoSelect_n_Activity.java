/*
 * A start screen with three choices: gallery and camera finish with RESULT_OK and an "ACTION"
 * extra of 1 or 2, and the third opens MainActivity2. Back shows an exit dialog whose OK button
 * finishes with result 888. onCreate loads a banner ad and starts a DownloadJSON task. On API 23
 * and later it gates SeedTask on storage permission, and on all versions on the "topa" preference.
 * The full-screen relative overlay stays up while seeding runs. Each resume swaps the background
 * between two images.
 */
package daltevel.app.com.makeupeditor.activity;

import aani.appstore.apps.activity.MainActivity2;
import aani.appstore.apps.activity.ScrollableTabsActivity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import daltevel.app.com.makeupeditor.R;
import daltevel.app.com.makeupeditor.data.Overlaymodel;
import daltevel.app.com.makeupeditor.data.Overlaymodel_Table;

public class PhotoSelect_n_Activity extends AppCompatActivity {
    LinearLayout apps,gallary,camera;
    /**
     * Static, so the choice of background is shared by every instance of this activity.
     */
    static  int landing=1;
    ImageView main_bg;
    Dialog main_dialog;
    RelativeLayout relative;
    SharedPreferences preferences;
    /**
     * Both preference fields read the default preferences file, so "bool" and "topa" are kept in
     * the same store.
     */
    SharedPreferences wmbPreference;

    boolean doubleBackToExitPressedOnce=false;
    private static String LOG_TAG = "EXAMPLE";
    InterstitialAd interstitialAds;
    /**
     * Builds an interstitial flagged for child-directed treatment and shows it as soon as it
     * loads; a failed load only calls the base listener.
     */
    public void loadads()
    {
        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id)
        );
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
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
                super.onAdFailedToLoad(i);
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select_n_);
        preferences = PreferenceManager.getDefaultSharedPreferences(PhotoSelect_n_Activity.this);

        // Runs on every create, alongside SeedTask and not waiting for it.
        ScrollableTabsActivity.DownloadJSON obj=new ScrollableTabsActivity.DownloadJSON(PhotoSelect_n_Activity.this);
        obj.execute();


        try {

            SimpleDateFormat format3 = new SimpleDateFormat("dd/MM/yyyy");
            Calendar cal =Calendar.getInstance();
            SimpleDateFormat format32 = new SimpleDateFormat(format3.toPattern());
            String datereal = format32.format(cal.getTime());
            Date curs_date = format3.parse(datereal);
            if (curs_date.compareTo(curs_date) <= 0) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("bool", true);
                editor.apply();

            } else {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("bool", false);
                editor.apply();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (preferences.getBoolean("bool", false)) {
        }

        // A fresh banner request is sent each time the activity is created.
        AdView mAdView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        wmbPreference = PreferenceManager.getDefaultSharedPreferences(this);
        relative= (RelativeLayout) findViewById(R.id.relative);
        // An empty listener still makes the overlay clickable, so while SeedTask shows it, taps do not
        // reach the views beneath.
        relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        apps= (LinearLayout) findViewById(R.id.apps);

        main_bg= (ImageView) findViewById(R.id.main_bg);
        gallary= (LinearLayout) findViewById(R.id.gallary);
        camera= (LinearLayout) findViewById(R.id.camera);
        apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(PhotoSelect_n_Activity.this, MainActivity2.class);
                startActivity(i);
            }
        });
        gallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the ACTION extra tells the caller which button was pressed, 1 for gallery
                // or 2 for camera.
                Intent intent = new Intent();
                intent.putExtra("ACTION", 1);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.putExtra("ACTION", 2);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // From API 23, storage access must be granted at runtime. SeedTask starts here only if storage
        // is already granted; otherwise it starts from onRequestPermissionsResult once the grant
        // arrives.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Storage and camera are asked for in one dialog; code 102 is what
                // onRequestPermissionsResult matches.
                requestPermissions(new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        },
                        102);
            } else {
                // "topa" defaults to true and is cleared only in SeedTask's onPostExecute, so SeedTask
                // runs on every launch until that happens.
                boolean needsSeeding = wmbPreference.getBoolean("topa", true);
                if (needsSeeding) {
                    SeedTask r = new SeedTask();
                    r.execute("");

                }
            }
        } else {
            boolean needsSeeding = wmbPreference.getBoolean("topa", true);
            if (needsSeeding) {
                SeedTask r = new SeedTask();
                r.execute("");

            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly, and each press builds a
        // new dialog with its own banner ad.
        View DialogView = LayoutInflater.from(this).inflate(R.layout.dilog_exit, null);

        main_dialog = new Dialog(this, R.style.CustomAlertDialog);
        main_dialog.setContentView(DialogView);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(main_dialog.getWindow().getAttributes());
        // The dialog takes 90% of the screen width, e.g. 1080 px gives 972.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);

        main_dialog.getWindow().setAttributes(lp);
        TextView cancle, ok;
        cancle = (TextView) main_dialog.findViewById(R.id.d_cancle);
        ok = (TextView) main_dialog.findViewById(R.id.d_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result 888 tells the caller the user chose to exit; the dialog is dismissed
                // after finish is requested.
                setResult(888);
                finish();
                main_dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                main_dialog.dismiss();
            }
        });
        AdView mAdView = (AdView) main_dialog.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        main_dialog.show();
    }

    @Override
    protected void onResume() {

        super.onResume();

        setimage();

    }
    /**
     * landing is static, so the background alternates on every resume and the alternation carries
     * over to new instances of this activity.
     */
    void setimage(){
        // Alternates the image: landing 1 shows landing2 and sets 2, and the next resume shows
        // landing1 and sets 1.
        if (landing==1){
            landing=2;
            main_bg.setImageResource(R.drawable.landing2);
        }
        else {
            main_bg.setImageResource(R.drawable.landing1);
            landing=1;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 102: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    boolean needsSeeding = wmbPreference.getBoolean("topa", true);
                    if (needsSeeding) {
                        SeedTask r = new SeedTask();
                        r.execute("");

                    }
                    // An empty .nomedia file tells the Android media scanner to skip this folder;
                    // it is created only on this grant path, and createNewFile leaves an existing
                    // file as it is.
                    File folder = new File(getExternalFilesDir(null), ".nomedia");
                    try {
                        folder.createNewFile();
                        Log.e("ye", "ye");
                    } catch (IOException e) {
                        Log.e("no", "no");

                        e.printStackTrace();
                    }
                }
            }
            return;
        }
    }
    /**
     * Shows the overlay on the UI thread, runs MainActivity.seedOverlayCatalogue in the background, then
     * decides on the UI thread whether to hide the overlay.
     */
    private class SeedTask extends AsyncTask<String ,Void,String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the overlay is up before seeding
            // starts.
            relative.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

           // Sorting imageId in descending order and taking one row yields the highest imageId
           // stored.
           Overlaymodel orders = SQLite.select(Overlaymodel_Table.imageId)
                    .from(Overlaymodel.class).orderBy(Overlaymodel_Table.imageId,false)
                    .querySingle();
            Log.e("overlaymodel", orders.getImageId()+":");
            // Only when the top imageId equals 550 is "topa" cleared and the overlay hidden;
            // otherwise the overlay stays up and seeding runs again on the next launch.
            if(orders.getImageId()==550){
                SharedPreferences.Editor editor = wmbPreference.edit();
                editor.putBoolean("topa", false);
                // commit writes at once, so "topa" is stored before the overlay goes away.
                editor.commit();
                relative.setVisibility(View.GONE);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // Returns null, so the s passed to onPostExecute is always null and the database query
            // decides the outcome.
            MainActivity.seedOverlayCatalogue(PhotoSelect_n_Activity.this);
            return null;
        }
    }
    /**
     * Copies an asset into the cache directory in 1 KB chunks and returns the new file's path, or
     * null if any step throws.
     */
    private String copyFile(String filename,String outfile) {
        AssetManager assetManager = this.getAssets();

        InputStream in = null;
        OutputStream out = null;
        String newFileName = null;
        try {

            in = assetManager.open(filename);
            // outfile is taken relative to the app cache directory, and any file already there is
            // overwritten.
            File outFile = new File(this.getCacheDir().getAbsolutePath() + "/" + outfile);
            out = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();
            newFileName = outFile.getPath();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
        return newFileName;

    }
}
