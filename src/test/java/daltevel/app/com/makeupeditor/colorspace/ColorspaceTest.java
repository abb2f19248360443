/*
 * Checks ColorSpaceConverter's RGB to HSL conversion and back, the wrapping and clamping in HSL's
 * constructor and setters, and the random colour sources PMS and MyPaletteList. Colours are packed
 * ARGB ints. The lightness helper reads every colour through the same RGB2HSL, so the PMS and
 * palette ordering checks depend on that conversion.
 */
package daltevel.app.com.makeupeditor.colorspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorspaceTest {

    /**
     * Lightness in 0..1 taken from RGB2HSL, used to compare colours from dark to light.
     */
    private static float lightness(int color) {
        return ColorSpaceConverter.RGB2HSL(color).getL();
    }

    @Test
    public void rgbToHslAndBackGivesTheColourBack() {
        // Sand's default colour: hue in degrees, saturation and lightness in 0..1.
        HSL sand = ColorSpaceConverter.RGB2HSL(0x80ccb48c);
        assertEquals(37.5f, sand.getH(), 0.5f);
        assertEquals(0.38f, sand.getS(), 0.01f);
        assertEquals(0.67f, sand.getL(), 0.01f);
        // Steps of 15 give 18 values per channel, from 0 to 255, so 18 × 18 × 18 = 5832 colours,
        // black and white included.
        for (int r = 0; r < 256; r += 15)
            for (int g = 0; g < 256; g += 15)
                for (int b = 0; b < 256; b += 15) {
                    int c = 0xff000000 | (r << 16) | (g << 8) | b;
                    // The input's alpha top bit is cleared, yet the one-argument HSL2RGB must
                    // return c with alpha 0xff, so alpha does not travel through HSL.
                    HSL hsl = ColorSpaceConverter.RGB2HSL(c & 0x7fffffff);
                    assertEquals(c, ColorSpaceConverter.HSL2RGB(hsl));
                    // c's alpha is 0xff, so masking it with 0x40ffffff keeps the RGB and gives
                    // alpha 0x40; for example 0xff0f1e2d becomes 0x400f1e2d.
                    assertEquals(c & 0x40ffffff, ColorSpaceConverter.HSL2RGB(hsl, 0x40));
                }
    }

    @Test
    public void hslWrapsTheHueAndClampsSaturationAndLightness() {
        // The constructor normalises just as the setters do: -5 wraps to 355 and 1.06 clamps to 1.
        HSL hsl = new HSL(-5, 1.06f, 0.5f);
        assertEquals(355f, hsl.getH(), 0.001f);
        assertEquals(1f, hsl.getS(), 0f);
        hsl.setH(365);
        assertEquals(5f, hsl.getH(), 0.001f);
        hsl.setS(-0.04f);
        assertEquals(0f, hsl.getS(), 0f);
        hsl.setL(1.3f);
        // Lightness 1.3 clamps to 1, which is white whatever the hue and saturation.
        assertEquals(0xffffffff, ColorSpaceConverter.HSL2RGB(hsl));
    }

    @Test
    public void pmsGivesOpaqueColoursOfTheAskedLightness() {
        Random rand = new Random(1);
        // lightest tracks the lightest dark colour and darkest the darkest light colour; the final
        // asserts need the two ranges not to overlap.
        float darkest = 1, lightest = 0, darkestNonDark = 1;
        for (int i = 0; i < 200; i++) {
            int dark = PMS.GetDarkColor(rand), light = PMS.GetLightColor(rand);
            int nonDark = PMS.GetNonDarkColor(rand), gray = PMS.GetDarkGrayColor(rand);
            for (int c : new int[]{dark, light, nonDark, gray, PMS.RandomColor(rand)})
                assertEquals(0xff, c >>> 24);
            lightest = Math.max(lightest, lightness(dark));
            darkest = Math.min(darkest, lightness(light));
            darkestNonDark = Math.min(darkestNonDark, lightness(nonDark));
            // Equal red, green and blue bytes mean the gray has no tint.
            assertTrue(((gray >> 16) & 0xff) == (gray & 0xff) && ((gray >> 8) & 0xff) == (gray & 0xff));
            assertTrue(lightness(gray) < 0.5f);
        }
        assertTrue(lightest < darkest);
        assertTrue(lightest < darkestNonDark);
    }

    @Test
    public void palettesHaveFiveOpaqueColoursSortedDarkestFirstWhenAsked() {
        Random rand = new Random(1);
        boolean unsortedSeen = false;
        for (int i = 0; i < 100; i++) {
            int[] palette = MyPaletteList.RandomPalette(rand, true);
            assertTrue(palette.length >= 5);
            for (int j = 0; j < palette.length; j++) {
                assertEquals(0xff, palette[j] >>> 24);
                // Each colour must be at least as light as the one before it; equal lightness is
                // allowed.
                if (j > 0) assertTrue(lightness(palette[j - 1]) <= lightness(palette[j]));
            }
            // Sorting works on a copy, so the stored order is still given unsorted.
            palette = MyPaletteList.RandomPalette(rand, false);
            assertTrue(palette.length >= 5);
            // With seed 1 the run is repeatable, and one palette whose first colour is lighter
            // than its second proves the unsorted call does not sort.
            unsortedSeen |= lightness(palette[0]) > lightness(palette[1]);
        }
        assertTrue(unsortedSeen);
    }
}
