/*
 * Recolors a raw ARGB pixel array in place. Each pixel is reduced to pure black or white by
 * comparing a lookup-table gray value with the threshold, then blended between two palette colors
 * chosen by which of six vertical bands its column falls in. Alpha is kept per pixel. Exceptions
 * are swallowed, so the same array is always returned, and after a failure it may be only partly
 * processed.
 */
package daltevel.app.com.makeupeditor.filters.PopArt;

import android.graphics.Color;

import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.filters.Color.Grayscale;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ThresholdParameter;

public class PopArtGirls extends Filter {

    public PopArtGirls()
    {
        effectType = EffectType.PopArtGirls;
        intPar[0] = new ThresholdParameter();
        boolPar[0] = new BoolParameter("Invert", false);
        colorPalette = new ColorParameter[5];
        colorPalette[0] = new ColorParameter(88, 54, 26);
        colorPalette[1] = new ColorParameter(206, 139, 84);
        colorPalette[2] = new ColorParameter(108, 65, 31);
        colorPalette[3] = new ColorParameter(242, 226, 211);
        colorPalette[4] = new ColorParameter(59, 36, 18);
    }

    @Override
    public void RandomValues(boolean mainActivity)
    {
        // One branch uses the five colors of a random palette in order and randomizes Invert; the
        // other takes a palette from the other family, shuffles five of its entries and clears
        // Invert.
        if(random(25))
        {
            boolPar[0].value = rand.nextBoolean();
            int[] list = MyPaletteList.RandomPalette(rand, false);
            for(int i = 0; i < colorPalette.length; i++)
                colorPalette[i].setValue(list[i]);
        }
        else
        {
            boolPar[0].value = false;
            int[] list = MyPaletteList.RandomPalette(rand, true);
            colorPalette[0].setValue(list[1]);
            colorPalette[1].setValue(list[3]);
            colorPalette[2].setValue(list[2]);
            colorPalette[3].setValue(list[4]);
            colorPalette[4].setValue(list[0]);
        }
    }

    @Override
    public int[] Apply(int[] pix, int w, int h)
    {
        try
        {
            int threshold = intPar[0].getValue();
            boolean invert = boolPar[0].value;

            // vertical band boundaries
            int x1 = w * 60 / 444;
            // The fractions are over 444 with integer division: for w = 888 the boundaries are
            // 120, 228, 372, 660 and 780.
            int x2 = w * 114 / 444;
            int x3 = w * 186 / 444;
            int x4 = w * 330 / 444;
            int x5 = w * 390 / 444;

            // Each palette color is split into its red, green and blue bytes once, outside the
            // pixel loop.
            int r0 = (colorPalette[0].getValue() >> 16) & 0xff;
            int g0 = (colorPalette[0].getValue() >> 8) & 0xff;
            int b0 = colorPalette[0].getValue() & 0xff;

            int r1 = (colorPalette[1].getValue() >> 16) & 0xff;
            int g1 = (colorPalette[1].getValue() >> 8) & 0xff;
            int b1 = colorPalette[1].getValue() & 0xff;

            int r2 = (colorPalette[2].getValue() >> 16) & 0xff;
            int g2 = (colorPalette[2].getValue() >> 8) & 0xff;
            int b2 = colorPalette[2].getValue() & 0xff;

            int r3 = (colorPalette[3].getValue() >> 16) & 0xff;
            int g3 = (colorPalette[3].getValue() >> 8) & 0xff;
            int b3 = colorPalette[3].getValue() & 0xff;

            int r4 = (colorPalette[4].getValue() >> 16) & 0xff;
            int g4 = (colorPalette[4].getValue() >> 8) & 0xff;
            int b4 = colorPalette[4].getValue() & 0xff;

            // The three tables are indexed by a channel value from 0 to 255, and their sum gives
            // the pixel's gray level.
            float[] rf = Grayscale.redValues();
            float[] gf = Grayscale.greenValues();
            float[] bf = Grayscale.blueValues();

            for(int y = 0; y < h; y++)
            {
                for (int x = 0; x < w; x++)
                {
                    int i = y * w + x;
                    int a = (pix[i] >> 24) & 0xff;
                    int r = (pix[i] >> 16) & 0xff;
                    int g = (pix[i] >> 8) & 0xff;
                    int b = pix[i] & 0xff;

                    int gray = (int) (rf[r] + gf[g] + bf[b]);
                    // Without Invert, pixels darker than the threshold become 255 and so take the
                    // first color of their band pair; lighter ones become 0 and take the second.
                    if(gray < threshold)
                        gray = invert ? 0 : 255;
                    else
                        gray = invert ? 255 : 0;

                    int color;

                    // Columns on a boundary belong to the band on its left; the first and third
                    // bands share the pair of color 0 and color 1, and the fifth band swaps that
                    // pair.
                    if(x <= x1)
                        color = getColor(a, gray, r0, g0, b0, r1, g1, b1);
                    else if(x <= x2)
                        color = getColor(a, gray, r4, g4, b4, r2, g2, b2);
                    else if(x <= x3)
                        color = getColor(a, gray, r0, g0, b0, r1, g1, b1);
                    else if(x <= x4)
                        color = getColor(a, gray, r4, g4, b4, r3, g3, b3);
                    else if(x <= x5)
                        color = getColor(a, gray, r1, g1, b1, r0, g0, b0);
                    else
                        color = getColor(a, gray, r2, g2, b2, r1, g1, b1);

                    pix[i] = color;
                }
            }
        }
        catch (Exception e) { }

        return pix;
    }

    /**
     * Linear blend weighted by g: 255 gives exactly the first color and 0 exactly the second. For
     * example, with g = 255 and r1 = 88, red is 255 * 88 / 255 = 88.
     */
    private int getColor(int a, int g, int r1, int g1, int b1, int r2, int g2, int b2)
    {
        return Color.argb(a, (g * r1 + (255 - g) * r2) / 255,
                (g * g1 + (255 - g) * g2) / 255,
                (g * b1 + (255 - g) * b2) / 255);
    }
}
