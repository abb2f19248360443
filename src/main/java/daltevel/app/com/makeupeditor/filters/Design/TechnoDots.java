/*
 * Draws a checkerboard of dots on a solid background color. Each dot's size depends on its cell's
 * distance from the image centre: dots shrink outward, or grow outward when Invert is set. Square
 * cells of a fixed width are laid over the image. Apply optionally restores the source alpha
 * afterwards and returns null on any failure.
 */
package daltevel.app.com.makeupeditor.filters.Design;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ForeColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.PreserveTransparencyParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class TechnoDots extends Filter {
    public TechnoDots() {
        effectType = EffectType.TechnoDots;

        intPar[0] = new IntParameter("Count", "", 21, 5, 100);
        intPar[1] = new IntParameter("Size", "", 20, 1, 100);

        boolPar[0] = new BoolParameter("Squares", false);
        boolPar[1] = new BoolParameter("Invert", false);
        boolPar[2] = new PreserveTransparencyParameter(false);

        colorPar[0] = new ForeColorParameter(255, 255, 255);
        colorPar[1] = new BackColorParameter(0, 113, 179);
    }

    @Override
    public void RandomValues(boolean mainActivity) {
        // The preserve flag is saved around super.RandomValues and restored afterwards.
        boolean preserve = boolPar[2] == null ? false : boolPar[2].value;
        super.RandomValues(mainActivity);
        setRandomInt(0, 10, 40);
        setRandomInt(1, 1, 60);
        boolPar[2].value = preserve;
    }

    @Override
    public Bitmap Apply(Bitmap srcImg) {

        Bitmap dstImg;

        try {
            int w = srcImg.getWidth(), h = srcImg.getHeight();

            int ccount = 2 * intPar[0].getValue();

            // With w=100, h=150 and Count=21: ccount=42, cell width ww=2, nw=63 columns and nh=94
            // rows. That covers 126×188 pixels, so the whole image is reached despite the
            // rounding.
            float ww = Math.max(1, w / ccount);
            int nw = 3 * ccount / 2;
            int nh = Math.max(1, nw * h / w);

            boolean sq = boolPar[0].value;
            boolean invert = boolPar[1].value;

            dstImg = MyImage.NewImage(w, h, colorPar[1].getValue(), false);

            Canvas canvas = new Canvas(dstImg);

            Paint pp = MyPaint.getPaint(colorPar[0].getValue(), true);

            float dw = w / 2, dh = h / 2;

            // s1 is the distance from the centre to a corner and serves as the largest distance
            // used for scaling.
            float s1 = (float) Math.sqrt(dw * dw + dh * dh);


            for (int i = 0; i < nw; i++)
                for (int j = 0; j < nh; j++) {
                    // Only cells whose i+j is odd get a dot, which gives the checkerboard.
                    if ((i + j) % 2 != 1) continue;

                    // The distance is measured from the cell's top-left corner, not its centre.
                    float s2 = (float) Math.sqrt((i * ww - dw) * (i * ww - dw) + (j * ww - dh) * (j * ww - dh));

                    // The base size is (100 + 1.5 × Size)% of the cell: Size=20 with ww=2 gives
                    // 2.6, before the distance scaling.
                    float k = (100 + 1.5f * intPar[1].getValue()) * ww / 100;

                    if (invert)
                        k *= s2 / s1;
                    else
                        k *= 1 - s2 / s1;

                    // Without Invert, cells farther than s1 get a negative size and are skipped.
                    if (k <= 0) continue;

                    // The dot is inset by d on each side to centre it in its cell. A dot larger
                    // than the cell gives a negative d and spills into the empty neighbouring
                    // cells.
                    float d = (ww - k) / 2;

                    if (sq) {
                        canvas.drawRect(new RectF(i * ww + d, j * ww + d, i * ww + ww - d, j * ww + ww - d), pp);
                    } else {
                        canvas.drawOval(new RectF(i * ww + d, j * ww + d, i * ww + ww - d, j * ww + ww - d), pp);
                    }

                }


            if (boolPar[2].value)
                copyAlpha(srcImg, dstImg);

        } catch (Exception e) {
            dstImg = null;
        }
        return dstImg;
    }
}
