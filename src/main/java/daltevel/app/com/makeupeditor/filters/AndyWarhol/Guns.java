/*
 * Produces a same-size image with a flat background, a thresholded silhouette of the source, and a
 * darker translucent copy of that silhouette offset diagonally like a cast shadow. The Shift
 * option controls how far the shadow moves. Invert is passed straight to the Threshold's first
 * flag.
 */
package daltevel.app.com.makeupeditor.filters.AndyWarhol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Color.Threshold;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ThresholdParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class Guns extends Filter {

    public Guns() {
        effectType = EffectType.Guns;

        intPar[0] = new ThresholdParameter();
        intPar[1] = new IntParameter("Shift", "", 50, 0, 100);

        boolPar[0] = new BoolParameter("Invert", false);

        colorPar[0] = new BackColorParameter(160, 32, 16);
        colorPar[1] = new ColorParameter("", 28, 22, 18);
        colorPar[2] = new ColorParameter("", 218, 218, 232);
    }

    public void RandomValues(boolean mainActivity) {
        colorPar[0].setValue(PMS.GetLightColor(rand));
        colorPar[1].setValue(PMS.GetDarkColor(rand));
        colorPar[2].setValue(PMS.RandomColor(rand));
    }

    public Bitmap Apply(Bitmap srcImg) {
        if (srcImg == null)
            return null;

        Bitmap dstImg = null;
        try {
            // The clone only supplies a bitmap to draw on; its pixels are immediately replaced by
            // the background color.
            dstImg = MyImage.Clone(srcImg);
            dstImg.eraseColor(colorPar[0].getValue());
            Canvas canvas = new Canvas(dstImg);
            Bitmap bm;

            int shift = Math.min(dstImg.getWidth(), dstImg.getHeight());
            // Integer divisions map Shift 0..100 to an offset from 0 up to most of the shorter
            // side. For a 600-pixel side and Shift 50, 600/51 - 600/101 = 11 - 5 = 6 pixels; Shift
            // 0 gives 0, and Shift 100 gives 600 - 5 = 595.
            shift = (shift / (101 - intPar[1].getValue())) - shift / 101;

            Threshold threshold = new Threshold();
            threshold.intPar[0].setValue(intPar[0].getValue());
            threshold.boolPar[0].value = boolPar[0].value;
            threshold.boolPar[1].value = true;

            threshold.colorPar[0].setValue(colorPar[2].getValue());
            bm = threshold.Apply(srcImg);
            canvas.drawBitmap(bm, 0, 0, null);
            bm.recycle();

            // shifted shadow copy
            threshold.colorPar[0].setValue(colorPar[1].getValue());
            bm = threshold.Apply(srcImg);
            Paint paint = new Paint();
            // About 90% opaque, so a little of the silhouette and background beneath shows through
            // the shadow.
            paint.setAlpha(229);
            canvas.drawBitmap(bm, shift, shift, paint);
            bm.recycle();
        } catch (Exception e) {
        }

        // If an exception occurs after cloning, the partly drawn image is still returned.
        return dstImg;
    }
}
