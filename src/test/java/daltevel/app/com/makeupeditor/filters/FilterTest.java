/*
 * Robolectric tests of the Filter base class: the comma-separated parameter string that
 * getParameters writes and setParameters reads, RandomValues, and the pixel helpers ClampBilinear,
 * copyAlpha and the brush bitmaps. roundTrip stands for the parameters screen: it rebuilds a
 * filter of the same type from the string and requires the same string to come back. Any field
 * that is written but not read, or read in another order, therefore shows as a mismatch.
 */
package daltevel.app.com.makeupeditor.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import daltevel.app.com.makeupeditor.filters.Filter.EffectType;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.StringParameter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {

    /** What the parameters screen does: a new filter of the same type reads the string back. */
    private static Filter roundTrip(Filter filter) {
        String parameters = filter.getParameters();
        // The copy starts with extraInfo 0, so the 7 it ends up with can only come from the
        // string.
        Filter copy = Filter.GetFilter(null, filter.effectType, 0, null);
        copy.setParameters(parameters);
        assertEquals(parameters, copy.getParameters());
        return copy;
    }

    @Test
    public void theParameterStringCarriesIdPaletteColoursBoolsIntsAndLists() {
        Filter dots = Filter.GetFilter(EffectType.RandomSizedDots, 7, null);
        dots.colorPalette[2].setValue(0xFF654321);
        dots.colorPar[0].setValue(0xFF123456);
        dots.boolPar[1].value = true;
        // One field of each kind is moved off its default, so each kind's reading is checked.
        dots.intPar[0].setValue(77);
        // ParametersActivity reads the id from the second field.
        assertEquals("7", dots.getParameters().split(",")[1]);

        Filter copy = roundTrip(dots);
        assertEquals(7, copy.extraInfo);
        assertEquals(0xFF654321, copy.colorPalette[2].getValue());
        assertEquals(0xFF123456, copy.colorPar[0].getValue());
        assertTrue(copy.boolPar[1].value);
        assertEquals(77, copy.intPar[0].getValue());

        Filter fifties = Filter.GetFilter(EffectType.Fifties, 0, null);
        fifties.listPar[0].setValue(5);
        assertEquals(5, roundTrip(fifties).listPar[0].getValue());

        // A string with fewer fields leaves the rest at their defaults.
        copy.setParameters("RandomSizedDots,2,");
        assertEquals(2, copy.extraInfo);
        // The palette colour from the round trip above is still there, since this string ends
        // after the id and sets no palette field.
        assertEquals(0xFF654321, copy.colorPalette[2].getValue());
    }

    @Test
    public void aStringWithCommasSurvivesAndSubclassFieldsStartAtTheReturnedIndex() {
        Filter bubble = new Filter();
        bubble.stringPar[0] = new StringParameter("Text", "Hi, you");
        bubble.intPar[0] = new IntParameter("Size", "", 3, 1, 10);
        Filter copy = new Filter();
        copy.stringPar[0] = new StringParameter("Text", "");
        copy.intPar[0] = new IntParameter("Size", "", 3, 1, 10);

        String parameters = bubble.getParameters() + "42,";
        int k = copy.setParameters(parameters);
        assertEquals("Hi, you", copy.stringPar[0].getValue());
        // k is an index into the plain comma split, the way a subclass reads its own fields, so it
        // has to count whatever pieces the text holding a comma was written as.
        assertEquals("42", parameters.split(",")[k]);
    }

    @Test
    public void randomValuesKeepVisibleParametersInRangeAndLeaveHiddenOnesAlone() {
        for (EffectType type : EffectType.values()) {
            Filter filter = Filter.GetFilter(type, 0, null);
            for (int round = 0; round < 10; round++) {
                filter.RandomValues(round % 2 == 0);
                for (IntParameter par : filter.intPar)
                    if (par != null && !par.hide)
                        assertTrue(type + " " + par.getName(),
                                par.getValue() >= par.getMin() && par.getValue() <= par.getMax());
            }
        }

        Filter filter = new Filter();
        filter.intPar[0] = new IntParameter("Width", "px", 300, 1, 2000, true);
        filter.intPar[1] = new IntParameter("Count", "", 5, 1, 10);
        filter.boolPar[0] = new BoolParameter("Flip", false, true);
        filter.colorPar[0] = new ColorParameter("Color", Color.RED);
        filter.colorPar[0].hide = true;
        filter.listPar[0] = new ListParameter("Style", 0, "Style", 8);
        // Only Count may change in any of the twenty rounds; the others must keep the values they
        // were built with.
        for (int round = 0; round < 20; round++) {
            filter.RandomValues(false);
            assertEquals(300, filter.intPar[0].getValue());
            assertTrue(filter.intPar[1].getValue() >= 1 && filter.intPar[1].getValue() <= 10);
            assertEquals(false, filter.boolPar[0].value);
            assertEquals(Color.RED, filter.colorPar[0].getValue());
            assertEquals(0, filter.listPar[0].getValue());
        }
    }

    @Test
    public void clampBilinearInterpolatesInsideRepeatsTheLastPixelAndFallsBackOutside() {
        int[] pix = {0xFF000000, 0xFF0000FF, 0xFFFF0000, 0x00FFFFFF};
        Filter filter = new Filter();
        // pix is row-major, with black and blue on top and red and transparent white below.
        // Halfway between black and blue, blue is 255 / 2, rounded to 0x80.
        assertEquals(0xFF000080, filter.ClampBilinear(pix, 2, 2, 0.5f, 0, 7));
        // At the centre each channel is the mean of all four on its own, alpha not weighted: A 765
        // / 4 = 191 (0xBF), R 510 / 4 = 128, G 255 / 4 = 64, B 510 / 4 = 128.
        assertEquals(0xBF804080, filter.ClampBilinear(pix, 2, 2, 0.5f, 0.5f, 7));
        // The right and bottom edges up to the next pixel use the last column and row.
        assertEquals(0x00FFFFFF, filter.ClampBilinear(pix, 2, 2, 1.9f, 1.9f, 7));
        assertEquals(0xFF0000FF, filter.ClampBilinear(pix, 2, 2, 1.5f, 0, 7));
        // Left of 0, or at y = h with no row below, gives the fallback 7.
        assertEquals(7, filter.ClampBilinear(pix, 2, 2, -0.1f, 0, 7));
        assertEquals(7, filter.ClampBilinear(pix, 2, 2, 0, 2, 7));
    }

    @Test
    public void copyAlphaGivesTheDestinationTheSourceTransparencyAndKeepsItsColour() {
        Bitmap src = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        src.setPixel(0, 0, Color.RED);
        Bitmap dst = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        dst.eraseColor(Color.BLUE);
        new Filter().copyAlpha(src, dst);
        assertEquals(Color.BLUE, dst.getPixel(0, 0));
        // src's second pixel was never set, so createBitmap leaves it transparent, and dst takes
        // its alpha 0 there.
        assertEquals(0, Color.alpha(dst.getPixel(1, 0)));
    }

    @Test
    public void snapshotFocusCanDrawOnEveryBrushEffect() {
        Filter filter = new Filter();
        String[] names = filter.brushNames(true);
        assertEquals("GaussianBlur", names[filter.getEffectIndex(EffectType.GaussianBlur)]);
        Bitmap photo = EffectsTest.photo();
        for (int i = 0; i < names.length; i++) {
            Bitmap result = filter.getBrushBitmap(i, photo);
            // A Canvas can only be built on a mutable bitmap, so this fails for any brush effect
            // that returns an immutable one.
            new Canvas(result).drawColor(Color.WHITE);
            assertEquals(Color.WHITE, result.getPixel(0, 0));
        }
    }
}
