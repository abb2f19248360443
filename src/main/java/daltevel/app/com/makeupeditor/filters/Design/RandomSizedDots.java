/*
 * Fills a new image with a grid of round or square dots, each drawn in a color picked at random
 * from a five-color palette and sized at random up to a set maximum. The constructor sets the
 * default count, size, flags and colors. RandomValues rerolls them, and Apply reads them back to
 * draw onto a background-colored copy of the source. Apply optionally restores the source alpha
 * afterwards and returns null if anything throws.
 */
package daltevel.app.com.makeupeditor.filters.Design;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.PreserveTransparencyParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class RandomSizedDots extends Filter {
    public RandomSizedDots() {
        effectType = EffectType.RandomSizedDots;

        intPar[0] = new IntParameter("Count", "", 50, 1, 200);
        intPar[1] = new IntParameter("Maximum size", "", 5, 1, 20);

        boolPar[0] = new TransparentParameter(false);
        boolPar[1] = new BoolParameter("Squares", false);
        boolPar[2] = new PreserveTransparencyParameter(false);

        colorPar[0] = new BackColorParameter(107, 48, 33);

        colorPalette = new ColorParameter[5];
        colorPalette[0] = new ColorParameter(0, 178, 160);
        colorPalette[1] = new ColorParameter(252, 7, 79);
        colorPalette[2] = new ColorParameter(249, 224, 140);
        colorPalette[3] = new ColorParameter(0, 128, 128);
        colorPalette[4] = new ColorParameter(0, 0, 0);
    }

    @Override
    public void RandomValues(boolean mainActivity) {
        setRandomInt(0, 10, 80);
        setRandomInt(1, 1, 10);

        boolPar[0].value = random(10);
        boolPar[1].value = random(25);

        colorPar[0].setValue(PMS.RandomColor(rand));

        // Each non-null palette slot takes the color at the same index, so the returned array
        // needs at least five entries or the loop throws.
        int[] pal = MyPaletteList.RandomPalette(rand, true);
        for (int i = 0; i < colorPalette.length; i++) {
            if (colorPalette[i] != null)
                colorPalette[i].setValue(pal[i]);
        }
    }

    @Override
    public Bitmap Apply(Bitmap srcImg) {

            try {
                    int w = srcImg.getWidth(), h = srcImg.getHeight();

                    int ccount = intPar[0].getValue();
                    boolean sq = boolPar[1].value;

                    float rr = 1f / 4;
                    // The column width is found with integer division before the quarter scale is
                    // applied: w=400 and Count=50 give 8, so ww=2. When w is smaller than Count,
                    // the max keeps the width at 1, so ww=0.25.
                    float ww = Math.max(1, w / ccount);
                    ww *= rr;
                    // The row count is Count*h/w with a floor of 1, scaled by a quarter so that
                    // the inner loop's hh / rr gives it back: w=400, h=300, Count=50 give 37 rows.
                    float hh = Math.max(1, ccount * h / w);
                    hh *= rr;

                    Bitmap dstImg = MyImage.NewImage(srcImg, colorPar[0].getValue(), boolPar[0].value);

                    Canvas cc = new Canvas(dstImg);

                    int color = colorPalette[0].getValue();
                    Paint paint = MyPaint.getPaint(color, true);
                    // One dot a cell, on a grid of count columns and hh / rr rows. Each dot is 1 to
                    // Maximum size times ww across, in a random palette color.
                    for (int i = 0; i < ccount; i++)
                        for (int j = 0; j < hh / rr; j++) {
                            color = colorPalette[rand.nextInt(colorPalette.length)].getValue();
                            paint.setColor(color);
                            // nextInt needs a bound of at least 1, which the Maximum size range
                            // starts at. With ww=2 and a maximum of 5, r is 1 to 5.
                            float r = ww * (1 + rand.nextInt(intPar[1].getValue())) / 2;
                            // Dots sit at cell centres: with w=400 and Count=50 the first column
                            // is at x=4, and with h=300 and 37 rows the first row is at y≈4.05.
                            float x = (i + 0.5f) * w / ccount, y = (j + 0.5f) * h * rr / hh;
                            if (sq)
                                cc.drawRect(x - r, y - r, x + r, y + r, paint);
                            else
                                cc.drawCircle(x, y, r, paint);
                        }

                    // The alpha copy runs after drawing, so dots outside the source's opaque area
                    // take its transparency too.
                    if (boolPar[2].value)
                        copyAlpha(srcImg, dstImg);
                return dstImg;
            } catch (Exception e) {
                // Any failure, including a null source or a null palette slot, gives a null result
                // instead of an exception.
                return null;
            }
    }
}
