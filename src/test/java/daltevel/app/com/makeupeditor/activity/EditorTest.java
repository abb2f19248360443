/*
 * End-to-end Robolectric tests of the editor. Each test puts a generated photo in Globals.srcImg,
 * starts MainActivity, and drives it through its buttons, effect list and touch events. Results
 * are read from the static MainActivity.filter and dstImg, and from the image shown in the view.
 * Touches are given in image coordinates and mapped to view coordinates through the view's
 * placement. The save tests then follow the result into SavedImageActivity to check the saved
 * JPEG, the share intent and the rate dialog.
 */
package daltevel.app.com.makeupeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.time.Duration;

import daltevel.app.com.makeupeditor.R;
import daltevel.app.com.makeupeditor.filters.Filter.EffectType;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    private MainActivity main;
    private Bitmap photo;

    /** A 120x80 photo whose colour changes across and down. */
    static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        // For example, pixel (10, 20) is rgb(20, 60, 128). The largest values are 119 * 2 = 238
        // and 79 * 3 = 237, so no channel goes past 255 and every pixel in a row or column differs
        // from its neighbours.
        for (int y = 0; y < 80; y++)
            for (int x = 0; x < 120; x++)
                photo.setPixel(x, y, Color.rgb(x * 2, y * 3, 128));
        return photo;
    }

    @Before
    public void startWithAPhoto() {
        photo = photo();
        Globals.srcImg = photo;
        // filter and dstImg are static, so they are cleared here. Otherwise the effect or result
        // from an earlier test would still be there when MainActivity starts.
        MainActivity.filter = null;
        MainActivity.dstImg = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) main.findViewById(R.id.imageview)).getDrawable()).getBitmap();
    }

    /** Picks the effect from the list that the Effects button opens. */
    private void choose(EffectType type) {
        main.findViewById(R.id.buttoneffects).performClick();
        // Clicking by EffectType.ordinal() assumes that the list in the dialog follows the enum
        // order.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(type.ordinal());
    }

    /** Touches the photo view at the point of the image given. */
    private void touch(int action, float x, float y) {
        MainActivity.PhotoView view = main.imageview;
        float[] at = view.placement();
        // A view point is placement[0] + x * placement[2] across and placement[1] + y *
        // placement[2] down. So the first two values act as the image's offset in the view and the
        // third as its scale.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + x * at[2], at[1] + y * at[2], 0));
    }

    private boolean changedAt(int x, int y) {
        // A pixel counts as changed only when the result differs from the untouched photo at the
        // same image point.
        return MainActivity.dstImg.getPixel(x, y) != photo.getPixel(x, y);
    }

    @Test
    public void choosingAnEffectShowsItsResult() {
        choose(EffectType.Solarize);
        assertEquals(EffectType.Solarize, MainActivity.filter.effectType);
        assertSame(MainActivity.dstImg, shown());
        assertFalse(MainActivity.dstImg.sameAs(photo));
    }

    @Test
    public void randomChangesTheParametersAndTheResult() {
        choose(EffectType.Stripes);
        String parameters = MainActivity.filter.getParameters();
        Bitmap result = MainActivity.dstImg;
        main.findViewById(R.id.buttonrandom).performClick();
        assertNotEquals(parameters, MainActivity.filter.getParameters());
        assertFalse(MainActivity.dstImg.sameAs(result));
    }

    @Test
    public void aShapeMovedByATouchIsDrawnWhereItWasPut() {
        choose(EffectType.Shape1);
        // Before any touch, the new shape covers the centre of the 120x80 photo.
        assertTrue(changedAt(60, 40));
        touch(MotionEvent.ACTION_DOWN, 60, 40);
        // Going down at (60, 40) and lifting at (25, 20) drags the shape up and left. Then it must
        // show at the lift point but not at the far corner (100, 70).
        touch(MotionEvent.ACTION_MOVE, 40, 30);
        touch(MotionEvent.ACTION_UP, 25, 20);
        assertTrue(changedAt(25, 20));
        assertFalse(changedAt(100, 70));
        // The screen shows the photo, with the shape drawn over it.
        assertSame(photo, shown());
    }

    @Test
    public void aMagicPenStrokeDrawsAlongTheTouch() {
        choose(EffectType.ToolsMagicPen);
        touch(MotionEvent.ACTION_DOWN, 20, 40);
        // The stroke runs along row 40, through x 20, 60 and 100. Row 5 lies well off it and must
        // stay unchanged.
        touch(MotionEvent.ACTION_MOVE, 60, 40);
        touch(MotionEvent.ACTION_UP, 100, 40);
        assertTrue(changedAt(20, 40));
        assertTrue(changedAt(60, 40));
        assertTrue(changedAt(100, 40));
        assertFalse(changedAt(60, 5));
    }

    /** Saves the result; returns the SavedImageActivity started with it. */
    private SavedImageActivity save(Intent[] request) {
        main.findViewById(R.id.buttonsave).performClick();
        // The intent that Save starts is kept in request[0], so the caller can later hand
        // SavedImageActivity's result back to main with the matching request.
        request[0] = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SavedImageActivity.class, request[0]).setup().get();
    }

    @Test
    public void saveWritesAJpegThatIsShownAndHomeAsksForAPhotoAgain() throws Exception {
        choose(EffectType.Solarize);
        Intent[] request = new Intent[1];
        SavedImageActivity saved = save(request);
        try (InputStream in = main.getContentResolver().openInputStream(MainActivity.saveUri)) {
            byte[] head = new byte[2];
            // The first two bytes must be the JPEG start-of-image marker, which shows that the
            // file is a JPEG and not some other format.
            assertEquals(2, in.read(head));
            assertEquals((byte) 0xFF, head[0]);
            assertEquals((byte) 0xD8, head[1]);
        }
        Bitmap jpeg = BitmapFactory.decodeStream(main.getContentResolver().openInputStream(MainActivity.saveUri));
        // A width of 120 matches the photo, so the result is saved without being scaled.
        assertEquals(120, jpeg.getWidth());
        assertNotNull(((ImageView) saved.findViewById(R.id.ivshareimage)).getDrawable());

        saved.findViewById(R.id.tvhome).performClick();
        assertEquals(22, shadowOf(saved).getResultCode());
        // Handing result code 22 back to main should drop the current photo and start
        // PhotoSelect_n_Activity again.
        shadowOf(main).receiveResult(request[0], 22, null);
        assertNull(Globals.srcImg);
        assertEquals(PhotoSelect_n_Activity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShareButtonSendsTheSavedImage() {
        SavedImageActivity saved = save(new Intent[1]);
        saved.findViewById(R.id.share_pinterest).performClick();
        Intent chooser = shadowOf(saved).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent under EXTRA_INTENT, so the stream Uri is
        // checked on that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(MainActivity.saveUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backOpensTheRateDialogWhoseOkOpensTheStorePage() {
        SavedImageActivity saved = save(new Intent[1]);
        saved.onBackPressed();
        // The rate dialog is posted with a delay after Back. Idling the main looper for a second
        // runs it, and without that no dialog would exist yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.d_ok).performClick();
        Intent store = shadowOf(saved).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // OK must open a VIEW intent whose data is the store page Uri for this package.
        assertEquals(Uri.parse("market://details?id=daltevel.app.com.makeupeditor"), store.getData());
    }

    @Test
    public void homeRightAfterBackShowsNoRateDialog() {
        SavedImageActivity saved = save(new Intent[1]);
        saved.onBackPressed();
        // Home is pressed before the delayed dialog can run, and the dialog must then never
        // appear, even after the same one-second idle.
        saved.findViewById(R.id.tvhome).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
