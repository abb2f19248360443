/*
 * Robolectric test of the Frame effect on a 200x100 red image. Each of its four shapes must give a
 * 240x140 image with the photo centred, and the frame's corner and a point near the photo's
 * lower-left corner must show that shape. It then checks a frame drawn by another filter, and that
 * Frame still works when that filter returns an immutable bitmap.
 */
package daltevel.app.com.makeupeditor.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import daltevel.app.com.makeupeditor.util.MyImage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameTest {

    @Test
    public void frameReturnsAFramedImageForEachOfItsShapes() {
        Bitmap red = MyImage.NewImage(200, 100, Color.RED, false);
        Frame frame = (Frame) Filter.GetFilter(Filter.EffectType.Frame, 0, red);
        frame.intPar[0].setValue(10);
        // Square, Oval, Rounded, Heart: the frame's top-left corner, and a point just inside the
        // photo's lower left corner
        int[] listIndex = { 3, 0, 1, 2 };
        // With the 200x100 photo centred in 240x140, it spans x 20..219 and y 20..119. So (22,
        // 117) lies just inside its lower-left corner and (1, 1) lies in the frame's corner; 0 is
        // a transparent pixel.
        int[][] expected = { { Color.WHITE, Color.RED }, { Color.WHITE, Color.WHITE }, { 0, Color.RED }, { 0, 0 } };
        for (int i = 0; i < 4; i++) {
            frame.listPar[0].setValue(listIndex[i]);
            Bitmap r = frame.Apply(red, null);
            String name = frame.listPar[0].values[listIndex[i]];
            assertEquals(name, 240, r.getWidth());
            assertEquals(name, 140, r.getHeight());
            assertEquals(name, Color.RED, r.getPixel(120, 70));
            assertEquals(name, expected[i][0], r.getPixel(1, 1));
            assertEquals(name, expected[i][1], r.getPixel(22, 117));
        }
        // A square frame drawn by a filter, with separate borders and the photo half opaque
        frame.listPar[0].setValue(3);
        frame.boolPar[0].value = false;
        frame.intPar[1].setValue(30);
        frame.intPar[2].setValue(50);
        Filter cutout = Filter.GetFilter(Filter.EffectType.ShapeCutout, 0, red);
        cutout.boolPar[0].value = false;
        cutout.colorPar[0].setValue(Color.BLUE);
        Bitmap r = frame.Apply(red, cutout);
        assertEquals(160, r.getHeight());
        assertEquals(Color.BLUE, r.getPixel(1, 1));
        // The centre is now (120, 80) in the 160 px height; half-opaque red keeps a full red
        // channel yet is no longer opaque red.
        assertNotEquals(Color.RED, r.getPixel(120, 80));
        assertEquals(255, Color.red(r.getPixel(120, 80)));
        // Emboss returns an immutable bitmap, which still gets the photo drawn on it.
        assertNotNull(frame.Apply(red, Filter.GetFilter(Filter.EffectType.Emboss, 0, red)));
    }
}
