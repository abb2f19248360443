/*
 * Runs the editing loop around one shared photo in Globals.srcImg. Choosing an effect builds a
 * Filter, applyEffect renders it from the untouched photo into dstImg, and showResult puts dstImg
 * or the photo on PhotoView. ParametersActivity and WarholColorsActivity edit the filter's
 * parameters and send them back through onActivityResult, which also routes the photo chooser,
 * gallery, camera and pipette requests. Shapes and magic-pen strokes are drawn by PhotoView over
 * the photo while onPhotoTouch moves them, and each finger lift reapplies the effect so dstImg
 * stays current for saving.
 */
package daltevel.app.com.makeupeditor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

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
import daltevel.app.com.makeupeditor.filters.Filter.EffectType;
import daltevel.app.com.makeupeditor.filters.Frame;
import daltevel.app.com.makeupeditor.filters.Shape.ClipArt2;
import daltevel.app.com.makeupeditor.filters.Shape.PathBase;
import daltevel.app.com.makeupeditor.util.MyImage;

/**
 * The program's main screen, which Splash_screen opens. Whenever it has no photo it asks
 * PhotoSelect_n_Activity for one, brings it from the gallery or the camera and shows it. It applies
 * the effect chosen from the list to the photo, places shapes and magic-pen strokes by touch, and
 * saves the result for SavedImageActivity.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request codes for startActivityForResult. onActivityResult tells the returning screens apart
     * by these codes.
     */
    static final int REQUEST_PHOTO_SELECT = 1;
    static final int REQUEST_GALLERY = 2;
    static final int REQUEST_CAMERA = 3;
    static final int REQUEST_SAVED_IMAGE = 4;
    static final int REQUEST_PARAMETERS = 5;
    static final int REQUEST_WARHOL_COLORS = 6;

    /** The Uri of the photo being edited, or null when there is none. */
    public static Uri orgUri;
    /** The result of the current effect, or null when there is none. */
    public static Bitmap dstImg;
    public static Uri dstUri;
    /** The saved result, which SavedImageActivity shows and shares. */
    public static Uri saveUri;
    /** The current effect, or null when none is chosen. */
    public static Filter filter;
    /** The random button; hidden until ParametersActivity confirms an effect's parameters. */
    public static View buttonRandom;
    /** The effect a Frame draws its frame with: the one chosen before it. */
    Filter frameFilter;
    /** The colour that the next touch on the photo picks (pipette), or -1 for none. */
    int pipetteIndex = -1;
    /** Whether pipetteIndex is a palette entry rather than a colour parameter. */
    boolean pipettePalette;

    PhotoView imageview;

    /** The photo being edited. */
    public static Bitmap srcImg() {
        return Globals.srcImg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        imageview = (PhotoView) findViewById(R.id.imageview);
        // PhotoView reads isDrawnOver and the filter through main. Until main is set, its onDraw
        // draws only the image.
        imageview.main = this;
        imageview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false from onPhotoTouch lets the ImageView handle the touch itself.
                return onPhotoTouch(event);
            }
        });
        buttonRandom = findViewById(R.id.buttonrandom);
        buttonRandom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current filter's values are changed by RandomValues(true), then the result
                // is rebuilt from the photo.
                filter.RandomValues(true);
                applyEffect();
            }
        });
        findViewById(R.id.buttoneffects).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffects();
            }
        });
        findViewById(R.id.buttonsave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // A photo still held in Globals, for example after the activity was recreated, is shown at
        // once. With none, the chooser opens.
        if (Globals.srcImg == null) {
            selectPhoto();
        } else {
            showResult();
        }
    }

    /** Every effect, in a plain list; choosing one applies it to the photo. */
    void showEffects() {
        // Dialog rows are the enum names in declaration order, so the clicked index picks
        // types[which] directly.
        final EffectType[] types = EffectType.values();
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++)
            names[i] = types[i].name();
        new AlertDialog.Builder(this).setTitle("Effects").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chooseEffect(types[which]);
            }
        }).show();
    }

    void chooseEffect(EffectType type) {
        // Only a non-Frame effect is remembered. After Blur then Frame then Frame again,
        // frameFilter is still Blur.
        if (filter != null && filter.effectType != EffectType.Frame)
            frameFilter = filter;
        // Each choice builds a new filter for the current photo.
        filter = Filter.GetFilter(this, type, 0, Globals.srcImg);
        applyEffect();
        // The effect is applied with its starting values before ParametersActivity opens, so the
        // result is already on screen when the user returns.
        openParameters();
    }

    /** Opens ParametersActivity on the current effect. */
    void openParameters() {
        editFilter(ParametersActivity.class, REQUEST_PARAMETERS);
    }

    /** Opens screen, ParametersActivity or WarholColorsActivity, on the current effect. */
    void editFilter(Class<?> screen, int requestCode) {
        // Sends the effect type and its current parameters. The answer comes back in
        // onActivityResult under requestCode.
        startActivityForResult(new Intent(this, screen)
                .putExtra("EFFECT_TYPE", filter.effectType)
                .putExtra("PARAMETERS", filter.getParameters()), requestCode);
    }

    /** dstImg becomes the current effect applied to the photo, and the screen shows it. */
    void applyEffect() {
        // Always renders from srcImg, so effects never stack on earlier results. A Frame also
        // receives frameFilter, which is null when no other effect was chosen before it.
        dstImg = filter instanceof Frame ? ((Frame) filter).Apply(Globals.srcImg, frameFilter)
                : filter.Apply(Globals.srcImg);
        showResult();
    }

    /**
     * Shows the result. Shapes and magic-pen strokes are drawn over the photo by the view, where a
     * touch places them; every other effect shows dstImg.
     */
    void showResult() {
        // For shapes and pen strokes the plain photo is shown and PhotoView.onDraw paints them on
        // top. dstImg still holds the last applied result, and save writes that.
        imageview.setImageBitmap(dstImg == null || isDrawnOver() ? Globals.srcImg : dstImg);
    }

    boolean isDrawnOver() {
        return filter instanceof PathBase || isMagicPen();
    }

    boolean isMagicPen() {
        return filter != null && filter.effectType == EffectType.ToolsMagicPen;
    }

    /**
     * A touch moves a shape's centre to the touched point, or draws a magic-pen stroke through the
     * touched points; the effect is applied again when the finger lifts.
     */
    boolean onPhotoTouch(MotionEvent event) {
        // The touch is converted from view pixels to photo pixels first, so the pipette and the
        // shapes both work in photo coordinates.
        PointF p = imageview.toImage(event.getX(), event.getY());
        // A pending pipette takes every touch. DOWN and MOVE are swallowed, and only the lift
        // picks a colour.
        if (pipetteIndex >= 0) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) pickColor(p);
            return true;
        }
        // Effects that render only into dstImg ignore touches, and returning false leaves them to
        // the view.
        if (!isDrawnOver()) return false;
        int action = event.getActionMasked();
        if (filter instanceof PathBase) {
            ((PathBase) filter).position = p;
        } else {
            // Each finger down starts a new stroke. DOWN, MOVE and UP all add their point to that
            // latest stroke.
            if (action == MotionEvent.ACTION_DOWN) ((ClipArt2) filter).addPencil();
            ((ClipArt2) filter).setPencilPoint(p);
        }
        // Moves only redraw the overlay through invalidate. The full effect is rendered again
        // once, on the lift.
        if (action == MotionEvent.ACTION_UP) applyEffect();
        imageview.invalidate();
        return true;
    }

    /**
     * The pipette: the photo's colour at p goes into the colour parameter or palette entry that
     * ParametersActivity asked for, and the parameters open again.
     */
    void pickColor(PointF p) {
        // The point is clamped into the photo. A touch left of the image reads column 0, and x
        // 2500 on a 2000-wide photo reads column 1999.
        int color = Globals.srcImg.getPixel(Math.max(0, Math.min(Globals.srcImg.getWidth() - 1, (int) p.x)),
                Math.max(0, Math.min(Globals.srcImg.getHeight() - 1, (int) p.y)));
        if (pipettePalette) {
            // The palette is read whole, changed at one index and written back through
            // setColorPalette.
            int[] colors = filter.getColorPalette(-1);
            colors[pipetteIndex] = color;
            filter.setColorPalette(colors);
        } else {
            filter.colorPar[pipetteIndex].setValue(color);
        }
        // Cleared before the parameters reopen, so the next touch edits shapes or strokes again
        // rather than picking another colour.
        pipetteIndex = -1;
        applyEffect();
        // ParametersActivity opens again with the parameters as they are after the picked colour
        // was stored.
        openParameters();
    }

    /**
     * Writes the result, or the photo when no effect is applied, as a JPEG into the gallery, and
     * shows it in SavedImageActivity.
     */
    void save() {
        Bitmap result = dstImg != null ? dstImg : Globals.srcImg;
        // insertImage returns the new gallery entry's URI as a string, or null when it fails. The
        // title is the app name followed by the current time in milliseconds.
        String url = MediaStore.Images.Media.insertImage(getContentResolver(), result,
                getString(R.string.app_name) + " " + System.currentTimeMillis(), null);
        if (url == null) {
            Toast.makeText(this, "The image could not be saved", Toast.LENGTH_LONG).show();
            return;
        }
        saveUri = Uri.parse(url);
        startActivityForResult(new Intent(this, SavedImageActivity.class), REQUEST_SAVED_IMAGE);
    }

    /**
     * Shows the photo fitted to the view and draws the current shape or magic-pen strokes over it,
     * at the screen's scale.
     */
    public static class PhotoView extends ImageView {
        MainActivity main;

        public PhotoView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /** The image's left and top on the view, and its screen pixels per image pixel. */
        float[] placement() {
            // The matrix gives the image's offset within the padded content area, so the padding
            // is added. The x scale is used for both axes.
            float[] m = new float[9];
            getImageMatrix().getValues(m);
            return new float[]{m[Matrix.MTRANS_X] + getPaddingLeft(), m[Matrix.MTRANS_Y] + getPaddingTop(), m[Matrix.MSCALE_X]};
        }

        PointF toImage(float x, float y) {
            float[] at = placement();
            // Inverts placement. With the image's left at 40, top at 100 and scale 0.5, a touch at
            // (140, 300) becomes photo point (200, 400).
            return new PointF((x - at[0]) / at[2], (y - at[1]) / at[2]);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Nothing extra is drawn before main is set, for effects that render only into dstImg,
            // or while there is no photo.
            if (main == null || !main.isDrawnOver() || Globals.srcImg == null) return;
            float[] at = placement();
            if (filter instanceof PathBase) {
                PointF p = ((PathBase) filter).position;
                // A shape not yet placed sits at the photo's centre: (1000, 750) on a 2000 × 1500
                // photo.
                if (p == null) p = new PointF(Globals.srcImg.getWidth() / 2f, Globals.srcImg.getHeight() / 2f);
                ((PathBase) filter).draw(canvas, at[0] + p.x * at[2], at[1] + p.y * at[2], at[2]);
            } else {
                ((ClipArt2) filter).updateScreenPoints(at[0], at[1], at[2]);
                ((ClipArt2) filter).draw(canvas, false, at[2]);
            }
        }
    }

    void selectPhoto() {
        startActivityForResult(new Intent(this, PhotoSelect_n_Activity.class), REQUEST_PHOTO_SELECT);
    }

    /** The camera writes its photo to this one file in the cache, shared through the FileProvider. */
    Uri cameraUri() {
        // Every camera request reuses camera.jpg, so a new capture replaces the last one. The
        // REQUEST_CAMERA result is read back from this same URI.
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
            // ACTION 1 asks for the gallery, and any other value opens the camera.
            if (data.getIntExtra("ACTION", 0) == 1) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
            } else {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri()), REQUEST_CAMERA);
            }
            return;
        }
        if (requestCode == REQUEST_PARAMETERS && resultCode == RESULT_OK) {
            String parameters = data.getStringExtra("PARAMETERS");
            // PARAMETERS holds either one of two markers, PIPETTE or WARHOL_COLORS, or the
            // effect's new parameters to apply.
            if (parameters.equals("PIPETTE")) {
                // From now on, the next lift on the photo goes to pickColor instead of the effect.
                pipetteIndex = data.getIntExtra("COLOR_INDEX", -1);
                pipettePalette = data.getBooleanExtra("IS_PALETTE", false);
                Toast.makeText(this, "Touch the photo to pick the colour", Toast.LENGTH_LONG).show();
            } else if (parameters.equals("WARHOL_COLORS")) {
                // WarholColorsActivity edits the same filter, and its answer arrives under
                // REQUEST_WARHOL_COLORS.
                editFilter(WarholColorsActivity.class, REQUEST_WARHOL_COLORS);
            } else {
                filter.setParameters(parameters);
                applyEffect();
            }
            return;
        }
        if (requestCode == REQUEST_WARHOL_COLORS && resultCode == RESULT_OK) {
            filter.setParameters(data.getStringExtra("PARAMETERS"));
            applyEffect();
            return;
        }
        if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK) {
            loadPhoto(data.getData());
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // The camera's result Intent is not read. The photo comes from the file passed as
            // EXTRA_OUTPUT.
            loadPhoto(cameraUri());
        }
        // No photo after a picker or camera that brought none, or after SavedImageActivity's Home
        // (result 22), which clears it and the result.
        if (Globals.srcImg == null) {
            // Clearing the filter stops PhotoView drawing an old shape or stroke over an empty
            // view while the chooser opens again.
            filter = null;
            showResult();
            selectPhoto();
        }
    }

    /**
     * Makes the image at uri the photo being edited, scaled down to Globals.MaxSize() on its longer
     * side, and shows it. An image that can't be read leaves no photo.
     */
    void loadPhoto(Uri uri) {
        // try-with-resources closes the stream after decoding, also when decoding throws.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // Unreadable data yields a null bitmap, so photo.getWidth throws. The catch then
            // leaves Globals.srcImg and every other field as they were.
            Bitmap photo = BitmapFactory.decodeStream(in);
            Point size = MyImage.GetMaxSize(photo.getWidth(), photo.getHeight());
            // The photo is rescaled only when GetMaxSize returns a different size, so a photo
            // already within the limit is kept as decoded.
            if (size.x != photo.getWidth() || size.y != photo.getHeight()) {
                photo = Bitmap.createScaledBitmap(photo, size.x, size.y, true);
            }
            Globals.srcImg = photo;
            orgUri = uri;
            // The result and both effects belonged to the previous photo, so they are dropped.
            dstImg = null;
            filter = null;
            frameFilter = null;
            // No effect's parameters are confirmed for the new photo yet.
            buttonRandom.setVisibility(View.GONE);
            showResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeds the overlay catalogue (Overlaymodel) from assets/overlays.csv, whose lines read
     * "catid,catName,first imageId,last imageId". Rows already there stay as they are, so running it
     * again changes nothing. PhotoSelect_n_Activity's SeedTask runs it off the main thread.
     */
    public static void seedOverlayCatalogue(Context context) {
        // The adapter is fetched once and used for every row's exists and insert.
        ModelAdapter<Overlaymodel> adapter = FlowManager.getModelAdapter(Overlaymodel.class);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("overlays.csv")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Fields are split on commas, so a category name can't contain one. The line
                // "3,Eyes,10,12" makes rows with imageId 10, 11 and 12 in category 3. Only
                // IOException is caught, so a short line or a non-number throws out of the method.
                String[] category = line.split(",");
                // The range is inclusive. When the first id is above the last, the line adds no
                // rows.
                for (int id = Integer.parseInt(category[2]); id <= Integer.parseInt(category[3]); id++) {
                    Overlaymodel overlaymodel = new Overlaymodel();
                    overlaymodel.setCatid(Integer.parseInt(category[0]));
                    overlaymodel.setCatName(category[1]);
                    overlaymodel.setImageId(id);
                    // exists is asked before every insert, so a row already present is never
                    // inserted a second time.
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
