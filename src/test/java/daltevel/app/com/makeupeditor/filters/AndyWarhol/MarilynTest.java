/*
 * Checks the AndyWarhol filter that EffectType.Marilyn gives, through the parameter string that
 * saves and restores its settings. Colours set by hand or drawn by RandomColors, and the include
 * flags, must come back when a fresh filter is given that string. The warhol helper builds every
 * filter the same way: GetFilter with no bitmap, then setParameters. A null string is used for a
 * new filter.
 */
package daltevel.app.com.makeupeditor.filters.AndyWarhol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import daltevel.app.com.makeupeditor.colorspace.ColorSpaceConverter;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Filter.EffectType;

@RunWith(RobolectricTestRunner.class)
public class MarilynTest {

    /** What WarholColorsActivity does with the filter it gets for a Warhol type. */
    private static AndyWarhol warhol(String parameters) {
        Filter filter = Filter.GetFilter(EffectType.Marilyn, 0, null);
        assertTrue(filter.isWarholFilter());
        filter.setParameters(parameters);
        return (AndyWarhol) filter;
    }

    @Test
    public void paletteColoursAndIncludeFlagsSurviveTheParameterString() {
        AndyWarhol edited = warhol(null);
        // Four bands, so the colours screen shows four colours a palette.
        assertEquals(4, edited.getColors(0).length);
        edited.setColor(4, 2, 0xFF123456);
        // Palette 7 is randomised, so the round trip covers generated colours as well as the one
        // set by hand.
        edited.RandomColors(7, false);
        edited.include[3] = false;
        String parameters = edited.getParameters();

        AndyWarhol copy = warhol(parameters);
        assertEquals(0xFF123456, copy.getColors(4)[2]);
        assertArrayEquals(edited.getColors(7), copy.getColors(7));
        assertFalse(copy.include[3]);
        // Writing out the restored settings must give the same string, so parsing and then writing
        // lose nothing.
        assertEquals(parameters, copy.getParameters());
    }

    @Test
    public void randomColorsRepaintOnePaletteFromDarkToLight() {
        AndyWarhol warhol = warhol(null);
        int[] before = warhol.getColors(1);
        // Both the coloured and the monochrome mode must give a palette whose lightness never
        // falls from one colour to the next.
        for (boolean monochrome : new boolean[]{false, true}) {
            warhol.RandomColors(2, monochrome);
            int[] colors = warhol.getColors(2);
            for (int i = 1; i < colors.length; i++)
                assertTrue(ColorSpaceConverter.RGB2HSL(colors[i - 1]).getL()
                        <= ColorSpaceConverter.RGB2HSL(colors[i]).getL());
        }
        // Palette 1 is the same after both calls, so RandomColors changes only the palette it is
        // given.
        assertArrayEquals(before, warhol.getColors(1));
    }
}
