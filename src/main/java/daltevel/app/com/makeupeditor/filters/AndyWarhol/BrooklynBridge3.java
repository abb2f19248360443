/*
 * Renders a two-panel poster on a canvas twice the crop's height. The top panel is split into two
 * color blocks and the bottom panel has a narrow left stripe. Four thresholded silhouettes of the
 * optionally halved, cropped source are then overlaid: two in the top half and two mirrored in the
 * bottom half. Each pair is offset in opposite horizontal directions so the two copies appear
 * shifted against each other. One Threshold instance is recolored before each pass, so each pass
 * must set its color before applying.
 */
package daltevel.app.com.makeupeditor.filters.AndyWarhol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Color.Threshold;
import daltevel.app.com.makeupeditor.filters.Image.RotateFlip;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ThresholdParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class BrooklynBridge3 extends BrooklynBridge {
    Threshold threshold = new Threshold();

    public BrooklynBridge3() {
        effectType = EffectType.BrooklynBridge3;

        intPar[0] = new ThresholdParameter();

        colorPalette = new ColorParameter[6];
        colorPalette[0] = new ColorParameter(32, 96, 160);
        colorPalette[1] = new ColorParameter(192, 32, 32);
        colorPalette[2] = new ColorParameter(160, 180, 64);
        colorPalette[3] = new ColorParameter(64, 140, 210);
        colorPalette[4] = new ColorParameter(16, 32, 128);
        colorPalette[5] = new ColorParameter(32, 32, 32);

        // Apply never touches these two flags again, so every silhouette pass shares them.
        threshold.boolPar[0].value = false;
        threshold.boolPar[1].value = true;
    }

    public void RandomValues(boolean mainActivity) {
        if (random(50)) {
            colorPalette[0].setValue(PMS.RandomColor(rand));
            colorPalette[1].setValue(PMS.RandomColor(rand));
            colorPalette[2].setValue(PMS.RandomColor(rand));
            colorPalette[3].setValue(PMS.GetLightColor(rand));
            colorPalette[4].setValue(PMS.GetDarkColor(rand));
        } else {
            int[] palette = MyPaletteList.RandomPalette(rand, true);

            colorPalette[0].setValue(palette[1]);
            colorPalette[1].setValue(palette[2]);
            colorPalette[2].setValue(palette[4]);
            colorPalette[3].setValue(palette[3]);
            colorPalette[4].setValue(palette[0]);
        }
        // The sixth color, used for the second top-half silhouette, is always a dark color
        // whichever branch ran.
        colorPalette[5].setValue(PMS.GetDarkColor(rand));
    }

    public Bitmap Apply(Bitmap srcImg) {
        try {
            Bitmap dstImg, bm1;

            Bitmap scaledImg = srcImg;
            boolean recycle = false;
            if (doScale(srcImg)) {
                scaledImg = MyImage.HalfSize(srcImg);
                recycle = true;
            }

            // cropping
            Rect rect = cropRect(scaledImg);
            int x = rect.width(), y = rect.height();
            dstImg = MyImage.NewImage(x, y * 2, colorPalette[1].getValue(), false);

            Bitmap bm = MyImage.NewImage(x, y, colorPalette[2].getValue(), false);
            bm1 = MyImage.NewImage(x, y, colorPalette[3].getValue(), false);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colorPalette[1].getValue());
            paint.setAntiAlias(false);
            // The rectangle is taller than the bitmap and gets clipped, so the left half of the
            // top panel is covered top to bottom in the second color, with the third color on the
            // right.
            new Canvas(bm).drawRect(new Rect(0, 0, x / 2, y * 4), paint);
            paint.setColor(colorPalette[2].getValue());
            // Likewise the left sixth of the bottom panel becomes the third color against the
            // fourth-color background.
            new Canvas(bm1).drawRect(new Rect(0, 0, x / 6, y * 2), paint);

            Canvas canvas = new Canvas(dstImg);
            canvas.drawBitmap(bm, 0, 0, null);
            canvas.drawBitmap(bm1, 0, bm.getHeight(), null);
            MyImage.DisposeBitmap(bm);
            MyImage.DisposeBitmap(bm1);

            // Whole-crop source rectangle used for every overlay; only the destination rectangles
            // differ, so each silhouette is drawn unscaled at an offset.
            Rect srcRect = new Rect(0, 0, x, y);

            // foreground
            threshold.intPar[0].setValue(intPar[0].getValue());
            threshold.colorPar[0].setValue(colorPalette[0].getValue());
            bm1 = threshold.Apply(scaledImg);
            bm = MyImage.Clone(bm1, rect);
            MyImage.DisposeBitmap(bm1);
            // Drawn a tenth of the width to the right; for x = 200 it spans 20 to 220, and the
            // overhang is clipped.
            canvas.drawBitmap(bm, srcRect, new Rect(x / 10, 0, x / 10 + x, y), null);
            MyImage.DisposeBitmap(bm);

            // lines
            threshold.colorPar[0].setValue(colorPalette[5].getValue());
            bm1 = threshold.Apply(scaledImg);
            bm = MyImage.Clone(bm1, rect);
            MyImage.DisposeBitmap(bm1);
            // Drawn after and on top of the foreground copy, shifted a tenth to the left instead.
            canvas.drawBitmap(bm, srcRect, new Rect(-x / 10, 0, -x / 10 + x, y), null);
            MyImage.DisposeBitmap(bm);

            threshold.colorPar[0].setValue(colorPalette[2].getValue());
            bm1 = threshold.Apply(scaledImg);
            bm = MyImage.Clone(bm1, rect);
            MyImage.DisposeBitmap(bm1);
            bm1 = new RotateFlip(EffectType.FlipHorizontal).Apply(bm);
            MyImage.DisposeBitmap(bm);
            // Bottom-half copies move only a twentieth of the width, left for this one and right
            // for the next; for x = 200 that is -10 and +10.
            canvas.drawBitmap(bm1, srcRect, new Rect(-x / 20, y, -x / 20 + x, y + y), null);
            MyImage.DisposeBitmap(bm1);
            threshold.colorPar[0].setValue(colorPalette[4].getValue());
            bm1 = threshold.Apply(scaledImg);
            bm = MyImage.Clone(bm1, rect);
            MyImage.DisposeBitmap(bm1);
            bm1 = new RotateFlip(EffectType.FlipHorizontal).Apply(bm);
            MyImage.DisposeBitmap(bm);
            canvas.drawBitmap(bm1, srcRect, new Rect(x / 20, y, x / 20 + x, y + y), null);
            MyImage.DisposeBitmap(bm1);

            if (recycle) MyImage.DisposeBitmap(scaledImg);

            return dstImg;
        } catch (Exception e) {
        }

        return null;
    }
}
