/*
 * Poster filter with two fixed layouts chosen by the effect type. The image is first covered with
 * a background color and three flat polygons whose corners are fixed fractions of the width and
 * height. Then every source pixel darker than the threshold is replaced by the foreground color,
 * mixed with the polygon color beneath it by the opacity setting. Lighter pixels keep the polygon
 * color, so the photo survives only as a dark silhouette over color fields.
 */
package daltevel.app.com.makeupeditor.filters.AndyWarhol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;

import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Color.Grayscale;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.OpacityParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ThresholdParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.Polygon;

public class Sachiko extends Filter {

    public Sachiko(EffectType type) {
        effectType = type;

        intPar[0] = new ThresholdParameter();
        intPar[1] = new OpacityParameter(80);

        colorPar[0] = new ColorParameter("Foreground", Color.BLACK);

        colorPalette = new ColorParameter[4];
        // Any type other than Sachiko1 gets the second color set and, in DrawPolygons, the second
        // layout.
        if (type == EffectType.Sachiko1) {
            colorPalette[0] = new ColorParameter(255, 128, 176);
            colorPalette[1] = new ColorParameter(255, 160, 144);
            colorPalette[2] = new ColorParameter(255, 128, 0);
            colorPalette[3] = new ColorParameter(10, 140, 160);
        } else {
            colorPalette[0] = new ColorParameter(150, 128, 192);
            colorPalette[1] = new ColorParameter(255, 0, 96);
            colorPalette[2] = new ColorParameter(255, 228, 64);
            colorPalette[3] = new ColorParameter(192, 64, 64);
        }
    }

    public void RandomValues(boolean mainActivity) {
        // Opacity is reset to 80 on each randomization.
        intPar[1].setValue(80);

        int[] palette = MyPaletteList.RandomPalette(rand, true);

        if (random(75))
            colorPar[0].setValue(palette[0]);
        else
            colorPar[0].setValue(PMS.GetDarkGrayColor(rand));

        // Entry i takes palette color i + 1, leaving palette entry 0 for the foreground branch
        // above, so the palette needs at least five colors.
        for (int i = 0; i < colorPalette.length; i++) {
            if (colorPalette[i] != null)
                colorPalette[i].setValue(palette[i + 1]);
        }
    }

    public Bitmap Apply(Bitmap srcImg) {
        if (srcImg == null)
            return null;

        try {
            // The clone only provides a same-size bitmap; DrawPolygons overwrites every pixel
            // before the threshold pass reads it as the blend base.
            Bitmap dstImg = MyImage.Clone(srcImg);
            DrawPolygons(dstImg);
            int width = srcImg.getWidth();
            int height = srcImg.getHeight();
            int[] srcPix = new int[width * height];
            srcImg.getPixels(srcPix, 0, width, 0, 0, width, height);
            int[] dstPix = new int[width * height];
            dstImg.getPixels(dstPix, 0, width, 0, 0, width, height);

            int i, p, gray;
            int t = intPar[0].getValue();
            int s1 = intPar[1].getValue();
            int s2 = 100 - s1;
            int cr = colorPar[0].getR();
            int cg = colorPar[0].getG();
            int cb = colorPar[0].getB();
            float[] rg = Grayscale.redValues();
            float[] gg = Grayscale.greenValues();
            float[] bg = Grayscale.blueValues();
            int r, g, b;

            // pixels darker than the threshold take the foreground color, blended by opacity
            for (i = 0; i < srcPix.length; i++) {
                p = srcPix[i];
                // Grayscale's per-channel tables are indexed by each 8-bit channel, and their sum,
                // truncated to an integer, is the gray level compared with the threshold.
                gray = (int) (rg[(p >> 16) & 0xff] + gg[(p >> 8) & 0xff] + bg[p & 0xff]);
                if (gray < t) {
                    r = cr;
                    g = cg;
                    b = cb;
                    // At 100 the foreground replaces the pixel outright; below that each channel
                    // is a weighted average. For example, foreground red 0 over polygon red 200 at
                    // opacity 80 gives (0*80 + 200*20)/100 = 40.
                    if (s1 < 100) {
                        r = (r * s1 + ((dstPix[i] >> 16) & 0xff) * s2) / 100;
                        g = (g * s1 + ((dstPix[i] >> 8) & 0xff) * s2) / 100;
                        b = (b * s1 + (dstPix[i] & 0xff) * s2) / 100;
                    }
                    // Alpha is copied from the source pixel, not from the polygon layer.
                    dstPix[i] = (p & 0xff000000) | ((r << 16) & 0xff0000) | ((g << 8) & 0xff00) | (b & 0xff);
                }
            }
            dstImg.setPixels(dstPix, 0, width, 0, 0, width, height);

            return dstImg;
        } catch (Exception e) {
        }

        return null;
    }

    private void DrawPolygons(Bitmap dstImg) {
        int width = dstImg.getWidth();
        int height = dstImg.getHeight();
        dstImg.eraseColor(colorPalette[3].getValue());
        Canvas canvas = new Canvas(dstImg);

        if (effectType == EffectType.Sachiko1) {
            // Coordinates are fractions with denominators 680 and 906, multiplied before dividing,
            // so a 340-pixel width puts this corner at 340*358/680 = 179. Points at -1 push the
            // shapes just past the top and left edges.
            Polygon.FillPolygon(canvas, new PointF[]{new PointF(-1, -1), new PointF(width * 358 / 680, -1), new PointF(width * 406 / 680, height), new PointF(-1, height)}, colorPalette[2].getValue());
            // Painted after the left strip, so this top-left block covers the strip's upper part.
            Polygon.FillPolygon(canvas, new PointF[]{new PointF(-1, -1), new PointF(width * 408 / 680, -1), new PointF(width * 446 / 680, height * 494 / 906), new PointF(-1, height * 526 / 906)}, colorPalette[0].getValue());
            Polygon.FillPolygon(canvas, new PointF[]{new PointF(width * 406 / 680, -1), new PointF(width, -1), new PointF(width, height * 456 / 906), new PointF(width * 392 / 680, height * 444 / 906)}, colorPalette[1].getValue());
        } else {
            // The second layout uses denominators 692 and 922; its top-left rectangle is painted
            // last and so lies over the left strip and the top-right block where they overlap.
            Polygon.FillPolygon(canvas, new PointF[]{new PointF(-1, -1), new PointF(width * 242 / 692, -1), new PointF(width * 336 / 692, height), new PointF(-1, height)}, colorPalette[2].getValue());
            Polygon.FillPolygon(canvas, new PointF[]{new PointF(width * 321 / 692, -1), new PointF(width, -1), new PointF(width, height * 565 / 922), new PointF(width * 321 / 692, height * 535 / 922)}, colorPalette[1].getValue());
            Polygon.FillPolygon(canvas, new PointF[]{new PointF(-1, -1), new PointF(width * 322 / 692, -1), new PointF(width * 322 / 692, height * 560 / 922), new PointF(-1, height * 560 / 922)}, colorPalette[0].getValue());
        }
    }
}
