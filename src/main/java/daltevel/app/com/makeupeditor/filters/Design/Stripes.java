/*
 * Replaces the image with evenly sized vertical or horizontal stripes that cycle through the first
 * Colors entries of a ten-color palette. The output keeps the source size only along the stripes'
 * length. Across them it is trimmed or grown to a whole number of stripes. Apply returns null on
 * any failure.
 */
package daltevel.app.com.makeupeditor.filters.Design;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class Stripes extends Filter {
    public Stripes() {
        effectType = EffectType.Stripes;

        intPar[0] = new IntParameter("Count", "", 12, 1, 100);
        intPar[1] = new IntParameter("Colors", "", 6, 1, 10);

        boolPar[0] = new BoolParameter("Horizontal", false);

        colorPalette = new ColorParameter[10];
        colorPalette[0] = new ColorParameter(255, 0, 0);
        colorPalette[1] = new ColorParameter(255, 128, 0);
        colorPalette[2] = new ColorParameter(128, 64, 0);
        colorPalette[3] = new ColorParameter(255, 255, 0);
        colorPalette[4] = new ColorParameter(0, 164, 0);
        colorPalette[5] = new ColorParameter(128, 255, 0);
        // The last four palette colors are picked at random each time the filter is constructed.
        colorPalette[6] = new ColorParameter(PMS.RandomColor(rand));
        colorPalette[7] = new ColorParameter(PMS.RandomColor(rand));
        colorPalette[8] = new ColorParameter(PMS.RandomColor(rand));
        colorPalette[9] = new ColorParameter(PMS.RandomColor(rand));
    }

    @Override
    public void RandomValues(boolean mainActivity) {
        super.RandomValues(mainActivity);
        setRandomInt(0, 12, 60);
        setRandomInt(1, 2, 6);
    }

    @Override
    public Bitmap Apply(Bitmap srcImg) {

        Bitmap dstImg;

        try {
            int w = srcImg.getWidth(), h = srcImg.getHeight();

            int ccount = intPar[0].getValue();
            int colors = intPar[1].getValue();
            boolean hor = boolPar[0].value;

            // Stripe thickness comes from integer division with a floor of 1: w=1000 and Count=12
            // give 83, so the new image is 996 wide. With w=5 it grows to 12.
            int cw = Math.max(1, hor ? h / ccount : w / ccount);

            if (hor)
                dstImg = MyImage.NewImage(w, cw * ccount, Color.WHITE, false);
            else
                dstImg = MyImage.NewImage(cw * ccount, h, Color.WHITE, false);

            // The later drawing must use the trimmed size, not the source size.
            w = dstImg.getWidth();
            h = dstImg.getHeight();

            Canvas canvas = new Canvas(dstImg);

            Paint pp = new Paint();
            // With anti-aliasing off, neighbouring stripes meet on hard pixel edges.
            pp.setAntiAlias(false);

            int i = 0, ccol = 0;
            do {
                pp.setColor(colorPalette[ccol].getValue());
                // The palette index wraps after Colors entries: with Colors=3 the stripes run
                // 0,1,2,0,1,2. The 1..10 range of Colors matches the ten palette slots.
                if (++ccol == colors) ccol = 0;

                if (hor)
                    canvas.drawRect(0, i * cw, w, i * cw + cw, pp);
                else
                    canvas.drawRect(i * cw, 0, i * cw + cw, h, pp);

                i++;
            } while (i < ccount);

        } catch (Exception e) {
            dstImg = null;
        }
        return dstImg;
    }
}
