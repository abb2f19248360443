package daltevel.app.com.makeupeditor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import daltevel.app.com.makeupeditor.R;
import daltevel.app.com.makeupeditor.data.Overlaymodel;
import daltevel.app.com.makeupeditor.filters.Filter;

/**
 * The program's main screen, which Splash_screen opens. Whenever it has no photo it asks
 * PhotoSelect_n_Activity for one, brings it from the gallery or the camera and shows it.
 */
public class MainActivity extends AppCompatActivity {
    public static Filter filter;
    static final int REQUEST_PHOTO_SELECT = 1;
    static final int REQUEST_GALLERY = 2;
    static final int REQUEST_CAMERA = 3;

    /** The Uri of the photo being edited, or null when there is none. */
    public static Uri orgUri;

    ImageView imageview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        imageview = (ImageView) findViewById(R.id.imageview);
        if (Globals.srcImg == null) {
            selectPhoto();
        } else {
            imageview.setImageBitmap(Globals.srcImg);
        }
    }

    void selectPhoto() {
        startActivityForResult(new Intent(this, PhotoSelect_n_Activity.class), REQUEST_PHOTO_SELECT);
    }

    /** The camera writes its photo to this one file in the cache, shared through the FileProvider. */
    Uri cameraUri() {
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(getCacheDir(), "camera.jpg"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 888) {
            // Exit confirmed in PhotoSelect_n_Activity: the splash beneath goes too.
            finishAffinity();
            return;
        }
        if (requestCode == REQUEST_PHOTO_SELECT && resultCode == RESULT_OK) {
            if (data.getIntExtra("ACTION", 0) == 1) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
            } else {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri()), REQUEST_CAMERA);
            }
            return;
        }
        if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK) {
            loadPhoto(data.getData());
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            loadPhoto(cameraUri());
        }
        // No photo after a picker or camera that brought none, or after SavedImageActivity's Home
        // (result 22), which clears it.
        if (Globals.srcImg == null) {
            selectPhoto();
        }
    }

    /**
     * Makes the image at uri the photo being edited, scaled down to Globals.MaxSize() on its longer
     * side, and shows it. An image that can't be read leaves no photo.
     */
    void loadPhoto(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap photo = BitmapFactory.decodeStream(in);
            float scale = (float) Globals.MaxSize() / Math.max(photo.getWidth(), photo.getHeight());
            if (scale < 1) {
                photo = Bitmap.createScaledBitmap(photo, Math.round(photo.getWidth() * scale),
                        Math.round(photo.getHeight() * scale), true);
            }
            Globals.srcImg = photo;
            orgUri = uri;
            imageview.setImageBitmap(photo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeds the overlay catalogue (Overlaymodel) from assets/overlays.csv, whose lines read
     * "catid,catName,first imageId,last imageId". Rows already there stay as they are, so running it
     * again changes nothing. PhotoSelect_n_Activity's Rock runs it off the main thread.
     */
    public static void hehehehehehe(Context context) {
        ModelAdapter<Overlaymodel> adapter = FlowManager.getModelAdapter(Overlaymodel.class);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("overlays.csv")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] category = line.split(",");
                for (int id = Integer.parseInt(category[2]); id <= Integer.parseInt(category[3]); id++) {
                    Overlaymodel overlaymodel = new Overlaymodel();
                    overlaymodel.setCatid(Integer.parseInt(category[0]));
                    overlaymodel.setCatName(category[1]);
                    overlaymodel.setImageId(id);
                    if (!adapter.exists(overlaymodel)) {
                        adapter.insert(overlaymodel);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
