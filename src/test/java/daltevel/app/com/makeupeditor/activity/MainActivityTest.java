/*
 * Robolectric tests of how MainActivity gets its photo. The setup clears Globals.srcImg and
 * MainActivity.orgUri, so MainActivity starts with no photo and at once starts
 * PhotoSelect_n_Activity. Each test builds that screen from the captured request, taps a button,
 * and feeds the result back. It then plays the gallery or camera app, or the exit dialog, and
 * checks the size, Uri and display of the loaded image.
 */
package daltevel.app.com.makeupeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import daltevel.app.com.makeupeditor.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void startWithNoPhoto() {
        Globals.srcImg = null;
        MainActivity.orgUri = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The PhotoSelect_n_Activity that MainActivity asked for, built from its request. */
    private PhotoSelect_n_Activity photoSelect(Intent request) {
        // Checking the component before building makes a wrong next activity fail here with a
        // clear message, rather than as a strange error later.
        assertEquals(PhotoSelect_n_Activity.class.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(PhotoSelect_n_Activity.class, request).setup().get();
    }

    /** Hands the result of the activity started by request back to MainActivity. */
    private void returnResult(Intent request, Activity finished) {
        shadowOf(main).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Taps a button of PhotoSelect; returns what MainActivity starts on its answer. */
    private Intent choose(int button) {
        // Each call takes the next intent that main started. So a test must ask for choices in the
        // order main makes its requests.
        Intent request = shadowOf(main).getNextStartedActivity();
        PhotoSelect_n_Activity select = photoSelect(request);
        select.findViewById(button).performClick();
        returnResult(request, select);
        return shadowOf(main).getNextStartedActivity();
    }

    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The content of the PNG does not matter, since only its width and height are checked
        // later.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private void assertShown(Uri uri, int width, int height) {
        assertEquals(width, Globals.srcImg.getWidth());
        assertEquals(height, Globals.srcImg.getHeight());
        assertEquals(uri, MainActivity.orgUri);
        ImageView imageview = (ImageView) main.findViewById(R.id.imageview);
        // assertSame checks that the view shows the very bitmap held in Globals.srcImg, not a copy
        // of it.
        assertSame(Globals.srcImg, ((BitmapDrawable) imageview.getDrawable()).getBitmap());
    }

    @Test
    public void galleryBringsThePickedImageNoLargerThanMaxSize() {
        Intent picker = choose(R.id.gallary);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registering the stream makes the content resolver serve these PNG bytes when main opens
        // the picked Uri.
        shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(4000, 10)));
        // Clearing the queue makes the check below mean that loading a picked image starts nothing
        // new.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        // 4000x10 is scaled down, keeping its aspect, to 2000x5, as MyImage.GetMaxSize does when
        // the limit is 2000.
        assertShown(picked, 2000, 5);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void cameraBringsTheCapturedImageAndACancelledOneAsksAgain() throws Exception {
        Intent camera = choose(R.id.camera);
        // A cancelled camera makes main ask for a photo again, and the next choose call takes that
        // new PhotoSelect request.
        shadowOf(main).receiveResult(camera, Activity.RESULT_CANCELED, null);
        camera = choose(R.id.camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // The camera app writes its photo through the Uri that it was given.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = main.getContentResolver().openOutputStream(output)) {
            out.write(png(30, 20));
        }
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        assertShown(output, 30, 20);
    }

    @Test
    public void exitDialogOkEndsTheProgramAndCancelKeepsTheScreen() {
        Intent request = shadowOf(main).getNextStartedActivity();
        PhotoSelect_n_Activity select = photoSelect(request);

        select.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel must close the dialog and leave PhotoSelect open. Back is pressed again below to
        // test OK.
        dialog.findViewById(R.id.d_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(select.isFinishing());

        select.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.d_ok).performClick();
        assertTrue(select.isFinishing());
        // When main receives the exit result from PhotoSelect, main must finish too, so the whole
        // program ends.
        returnResult(request, select);
        assertTrue(main.isFinishing());
    }
}
