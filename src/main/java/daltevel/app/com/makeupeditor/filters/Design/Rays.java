/*
 * Draws a sunburst of wedges in Color1, fanned around the image centre, over one of three
 * backgrounds. The backgrounds are the source itself, plain Color2, or a radial gradient made by a
 * separate Gradient filter. RandomValues rerolls the settings but keeps the preserve-transparency
 * choice and turns off the transparent and round flags. Apply returns null on any failure.
 */
package daltevel.app.com.makeupeditor.filters.Design;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.PreserveTransparencyParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.filters.Tools.Gradient;
import daltevel.app.com.makeupeditor.util.MyImage;

public class Rays extends Filter {

    public Rays() {
        effectType = EffectType.Rays;

        intPar[0] = new IntParameter("Count", "", 30, 1, 100);

        boolPar[0] = new TransparentParameter(false);
        boolPar[1] = new BoolParameter("Round", false);
        boolPar[2] = new BoolParameter("Gradient", false);
        boolPar[3] = new PreserveTransparencyParameter(false);

        colorPar[0] = new ColorParameter("Color1", 0, 64, 128);
        colorPar[1] = new ColorParameter("Color2", 64, 192, 255);
    }

    @Override
    public void RandomValues(boolean mainActivity) {
        // The flag is read before super.RandomValues can overwrite it, and it is written back at
        // the end.
        boolean preserve = boolPar[3] == null ? false : boolPar[3].value;
        super.RandomValues(mainActivity);
        setRandomInt(0, 2, 50);

        boolPar[0].value = false;
        boolPar[1].value = false;
        boolPar[3].value = preserve;
    }

    @Override
    public Bitmap Apply(Bitmap srcImg) {

        Bitmap dstImg;

        try {

            int w = srcImg.getWidth(), h = srcImg.getHeight();

            int ccount = intPar[0].getValue();
            boolean transp = boolPar[0].value;
            boolean round = boolPar[1].value;

            // In transparent mode the rays are drawn over a clone of the source, and the Gradient
            // flag is then ignored.
            if (transp || !boolPar[2].value) {
                if (transp)
                    dstImg = MyImage.Clone(srcImg);
                else
                    dstImg = MyImage.NewImage(w, h, colorPar[1].getValue(), false);
            } else {
                // The gradient takes the two colors in swapped order, so Color2 goes to its first
                // slot.
                Gradient GR = new Gradient(Filter.EffectType.RadialGradient);
                GR.colorPar[0].setValue(colorPar[1].getValue());
                GR.colorPar[1].setValue(colorPar[0].getValue());
                dstImg = GR.Apply(srcImg);
            }

            Paint pp = new Paint();
            pp.setStyle(Paint.Style.FILL);
            pp.setAntiAlias(true);
            pp.setColor(colorPar[0].getValue());

            RectF r;

            // With the round flag, the arcs stay inside an ellipse inscribed in the image.
            // Otherwise the oval is twice the image size around the same centre, which puts every
            // corner inside it, so the wedges reach all edges.
            if (round) {
                r = new RectF(0, 0, w, h);
            } else {
                r = new RectF(-w / 2, -h / 2, w * 3 / 2, h * 3 / 2);
            }

            // Each wedge spans half its step, so rays and gaps are the same width: with Count=30,
            // a 6° wedge starts every 12°.
            float STEP = 360f / ccount;
            float SWEEP = 180f / ccount;

            Canvas canvas = new Canvas(dstImg);

            for (int i = 0; i < ccount; i++) {

                canvas.drawArc(r, i * STEP, SWEEP, true, pp);
            }

            if (boolPar[3].value)
                copyAlpha(srcImg, dstImg);

        } catch (Exception e) {
            dstImg = null;
        }
        return dstImg;
    }

}
