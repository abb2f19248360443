/*
 * Robolectric tests, run with native graphics, that apply every Filter.EffectType to a small
 * generated photo and check the bitmaps that come back. photo() builds the 60x40 gradient that all
 * tests share, and pixels() reads a bitmap into a row-major int array so whole images can be
 * compared. The main test builds each effect through Filter.GetFilter and adjusts the few
 * parameters that a default can't meet on so small a photo. It then checks that the result is a
 * new bitmap of the expected size, differs from the photo, and leaves the photo untouched. The
 * other tests pin down single effects at the ends of their ranges.
 */
package daltevel.app.com.makeupeditor.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import daltevel.app.com.makeupeditor.filters.Filter.EffectType;
import daltevel.app.com.makeupeditor.filters.Shape.ClipArt2;
import daltevel.app.com.makeupeditor.util.MyImage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {

    /** A 60x40 opaque photo with colour that varies across and down. */
    static Bitmap photo() {
        Bitmap bm = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 40; y++)
            for (int x = 0; x < 60; x++)
                bm.setPixel(x, y, Color.rgb(x * 4, y * 6, 255 - (x + y) * 2));
        return bm;
    }

    static int[] pixels(Bitmap bm) {
        int[] pix = new int[bm.getWidth() * bm.getHeight()];
        // Offset 0 and a stride of the width give a row-major array, with pixel (x, y) at y *
        // width + x, so two images of one size compare with Arrays.equals.
        bm.getPixels(pix, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        return pix;
    }

    @Test(timeout = 120000)
    public void everyBuiltEffectReturnsANewChangedBitmapOfItsSize() {
        // Sizes other than the photo's, with the filters' default parameters: whole cells, or a
        // square, sphere, cone or cube from the shorter side, three by three tiles; FileNew makes a
        // new blank image; frames, reflections, shadows and tiles around or beside the photo; the
        // turns swap the sides.
        String[] other = {"Checkerboard 56x35", "Cone 39x53", "MapCone1 39x53", "Cube 53x53",
                "MapCube1 26x26", "Sphere 25x25", "MapSphere 25x25", "OpArt 20x20", "InsideOut 40x40",
                "SlidingPuzzle 43x43", "Minecraft 53x53", "FileNew 1600x1200", "Marilyn 180x120",
                "BigPicture 83x65", "BrooklynBridge1 60x70", "BrooklynBridge2 60x70",
                "BrooklynBridge3 60x70", "ColorizeMe 240x160", "DropShadow 80x60", "Frame 72x52",
                "Martini 56x56", "Multiply 180x120", "NeonGlow2 83x83", "PolaroidPhoto 44x50",
                "PolaroidStack 71x71", "Rotate270 40x60", "Rotate90 40x60", "SpeedSkater1 64x46",
                "WaterReflection 60x71", "WetFloorReflection 60x80", "YesWeCan 62x42"};
        Map<EffectType, String> sizes = new HashMap<>();
        // EffectType.valueOf throws on a name the enum lacks, so a renamed effect fails here
        // rather than quietly falling back to 60x40.
        for (String s : other)
            sizes.put(EffectType.valueOf(s.split(" ")[0]), s.split(" ")[1]);

        Bitmap photo = photo();
        // Taken once; the last check of each round compares against it, so an effect that writes
        // into its input fails under its own name.
        int[] before = pixels(photo);
        for (EffectType type : EffectType.values()) {
            Filter filter = Filter.GetFilter(null, type, 3, photo);
            assertNotNull(type.name(), filter);
            assertEquals(type, filter.effectType);
            assertEquals(3, filter.extraInfo);
            if (type == EffectType.Minecraft)
                filter.intPar[0].setValue(20); // its 100 blocks need a side of 100 px
            if (type == EffectType.ClipArt2)
                filter.intPar[0].setValue(4); // whole tiles: 4 to the shorter side are 10 px
            if (type == EffectType.ToolsMagicPen) { // a pen without a stroke leaves the photo
                ((ClipArt2) filter).addPencil();
                ((ClipArt2) filter).setPencilPoint(new PointF(30, 20));
            }
            if (type == EffectType.Stars)
                filter.boolPar[0].value = false; // too small a photo for a star: the sky shows
            // Frame draws its frame with the effect before it; here none, a plain one
            Bitmap result = type == EffectType.Frame ? ((Frame) filter).Apply(photo, null) : filter.Apply(photo);
            assertNotNull(type.name(), result);
            assertNotSame(type.name(), photo, result);
            String size = sizes.containsKey(type) ? sizes.get(type) : "60x40";
            assertEquals(type.name(), size, result.getWidth() + "x" + result.getHeight());
            // sameAs is already false on a size difference, so for the effects listed above this
            // only proves the new size; the same-size ones must change at least one pixel.
            assertFalse(type.name(), result.sameAs(photo));
            assertTrue(type.name(), Arrays.equals(before, pixels(photo)));
        }
    }

    @Test
    public void curlsCoverTheWholeWidthWhenItIsNoMultipleOfTheCount() {
        Filter curls = Filter.GetFilter(EffectType.Curls, 0, null);
        // 60 px in 9 columns of 6 leaves 6 px that the first columns share.
        curls.intPar[0].setValue(9);
        Bitmap result = curls.Apply(photo());
        // x = 59 is the rightmost column; an alpha of 255 in all 40 rows shows that some column
        // reaches it.
        for (int y = 0; y < 40; y++)
            assertEquals(255, Color.alpha(result.getPixel(59, y)));
    }

    @Test(timeout = 60000)
    public void theEndsOfTheParameterRangesStillGiveAnImage() {
        // A block as high as the photo leaves StainedGlass one block row.
        Filter stainedGlass = Filter.GetFilter(null, EffectType.StainedGlass, 0, photo());
        stainedGlass.intPar[0].setValue(40);
        for (int i = 0; i < 8; i++)
            assertNotNull(stainedGlass.Apply(photo()));
        Filter sand = Filter.GetFilter(EffectType.Sand, 0, null);
        sand.colorPar[0].setValue(Color.BLACK);
        assertNotNull(sand.Apply(photo()));
        Filter dots = Filter.GetFilter(EffectType.RandomSizedDots, 0, null);
        dots.boolPar[1].value = true;
        assertNotNull(dots.Apply(photo()));
    }

    @Test(timeout = 60000)
    public void aStackHoldsCountPhotosWithOrWithoutItsShadow() {
        Filter stack = Filter.GetFilter(EffectType.PolaroidStack, 0, null);
        for (boolean shadow : new boolean[]{true, false}) {
            stack.boolPar[0].value = shadow;
            stack.intPar[0].setValue(1);
            Bitmap one = stack.Apply(photo());
            stack.intPar[0].setValue(3);
            // With count 3 the image must differ from count 1, by pixels or by size, under both
            // shadow settings.
            assertFalse(one.sameAs(stack.Apply(photo())));
        }
    }

    @Test
    public void rippleRingsPullTowardsTheCentre() {
        // Red grows to the right; 20 px either side of the centre a ring samples nearer to it.
        Bitmap result = Filter.GetFilter(EffectType.Ripple, 0, null).Apply(photo());
        // Unwarped, red is 10 * 4 = 40 at x = 10 and 50 * 4 = 200 at x = 50, so a higher and a
        // lower value show that both sides were sampled nearer the centre column, 30.
        assertTrue(Color.red(result.getPixel(10, 20)) > 40);
        assertTrue(Color.red(result.getPixel(50, 20)) < 200);
    }

    @Test
    public void reliefMapGivesAFlatAreaItsBandColour() {
        Bitmap white = MyImage.NewImage(30, 20, Color.WHITE, false);
        for (int angle : new int[]{0, 45, 200}) {
            Filter reliefMap = Filter.GetFilter(EffectType.ReliefMap, 0, null);
            reliefMap.intPar[2].setValue(angle);
            // Read from a new filter before Apply, so it is the default of colorPar[4]; every
            // pixel of the flat image must take it at each angle.
            int snow = reliefMap.colorPar[4].getValue();
            for (int c : pixels(reliefMap.Apply(white)))
                assertEquals(snow, c);
        }
    }

    @Test
    public void starsKeepTheirColourWhenItLacksRedAndGreen() {
        Filter stars = Filter.GetFilter(EffectType.Stars, 0, null);
        stars.boolPar[0].value = false;
        stars.colorPar[0].setValue(Color.BLACK);
        stars.colorPar[1].setValue(Color.BLUE);
        int starred = 0;
        for (int c : pixels(stars.Apply(MyImage.NewImage(300, 300)))) {
            assertEquals(0, Color.red(c));
            assertEquals(0, Color.green(c));
            if (Color.blue(c) > 0) starred++;
        }
        assertTrue(starred > 0);
    }

    @Test
    public void extrudeUsesTheSizeItIsGivenForItsSolidFaces() {
        Filter used = Filter.GetFilter(null, EffectType.Extrude, 0, photo());
        used.intPar[0].setValue(20);
        used.Apply(photo());
        used.intPar[0].setValue(7);
        Filter fresh = Filter.GetFilter(null, EffectType.Extrude, 0, photo());
        fresh.intPar[0].setValue(7);
        // The used filter last ran at 20 and the fresh one never ran; equal output at 7 shows that
        // nothing of the earlier size carries into the next Apply.
        assertTrue(used.Apply(photo()).sameAs(fresh.Apply(photo())));
    }
}
