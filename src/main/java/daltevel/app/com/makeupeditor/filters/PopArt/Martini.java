/*
 * Draws a square target of concentric rings, frames it, and fills the central disc with a
 * two-color thresholded copy of the source. getNewSize sets the diameter, stripeWidth and size
 * fields that the rest of Apply reads, so it has to run before any drawing, and it runs again on a
 * half-size copy when size exceeds Globals.MaxSize(). The rings alternate between the fore and
 * back colors, or cycle through a random palette that also overwrites both color parameters. Any
 * exception makes Apply return null.
 */
package daltevel.app.com.makeupeditor.filters.PopArt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Color.Threshold;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ForeColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ThresholdParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class Martini extends Filter {

    /**
     * Geometry shared between getNewSize and Apply; its values are valid only for the most recent
     * getNewSize call.
     */
    private float diameter, stripeWidth;
    int size;

    private Threshold threshold;

    public Martini()
    {
        effectType = EffectType.Martini;
        intPar[0] = new ThresholdParameter();
        boolPar[0] = new BoolParameter("Random colors", false);
        colorPar[0] = new ForeColorParameter(0xff000000);
        colorPar[1] = new BackColorParameter(0xffffffff);
        threshold = new Threshold();
    }

    @Override
    public void RandomValues(boolean mainActivity)
    {
        boolPar[0].value = rand.nextBoolean();
        colorPar[0].setValue(random(25) ? 0xff000000 : PMS.GetDarkColor(rand));
        colorPar[1].setValue(random(25) ? 0xffffffff : PMS.GetNonDarkColor(rand));
    }

    private void getNewSize(float w, float h)
    {
        // For a 1000x800 source, diameter is 720, stripeWidth is 22.5 and size is (int)(720 + 405)
        // = 1125, that is 1.40625 times the smaller side.
        diameter = Math.min(w, h) * 9 / 10;
        stripeWidth = diameter / 32;
        size = (int)(diameter + stripeWidth * 18);
    }

    @Override
    public Bitmap Apply(Bitmap oldImg)
    {
        try
        {
            Bitmap img = oldImg;
            boolean dispose = false;

            getNewSize(oldImg.getWidth(), oldImg.getHeight());

            // The half-size copy is made only here, and the dispose flag frees it after
            // thresholding while leaving the caller's bitmap alone.
            if(size > Globals.MaxSize())
            {
                img = MyImage.HalfSize(oldImg);
                dispose = true;
                getNewSize(img.getWidth(), img.getHeight());
            }

            boolean randomColors = boolPar[0].value;
            int[] list = null;

            if(randomColors)
            {
                // The random palette writes into the color parameters themselves, so the chosen
                // fore and back colors persist after this call.
                list = MyPaletteList.RandomPalette(rand, true);
                colorPar[0].setValue(list[0]);
                colorPar[1].setValue(list[list.length - 1]);
            }

            Bitmap newImg = MyImage.NewImage(size, size,
                                             colorPar[1].getValue(), false);

            Canvas g = new Canvas(newImg);
            Paint p = MyPaint.getPaint(colorPar[0].getValue(), true);
            Paint pb = MyPaint.getPaint(colorPar[1].getValue(), true);

            float r, xc = size / 2, yc = size / 2;

            // concentric rings from the outside in
            for(int i = (int)(size / 2 *
                                 Math.sqrt(2.0) / stripeWidth + 1);
                        i >= 0; i--)
            {
                r = diameter / 2 + i * stripeWidth;

                if(randomColors && list != null)
                {
                    // The index runs from 1 to list.length - 1, so list[0], the fore color, never
                    // colors a ring: with 5 entries, i = 7 gives list[4].
                    p.setColor(list[1 + (i % (list.length - 1))]);
                    g.drawCircle(xc, yc, r, p);
                }
                else
                    g.drawCircle(xc, yc, r, (i % 2 == 0)? pb : p);
            }

            float sw = stripeWidth;

            // The frame uses p as the loop left it: the fore color in alternating mode, but
            // list[1] in random mode, because ring 0 was last.
            g.drawRect(0, 0, size, sw, p);
            g.drawRect(0, size - sw, size, size, p);
            g.drawRect(0, 0, sw, size, p);
            g.drawRect(size - sw, 0, size, size, p);

            threshold.intPar[0].setValue(intPar[0].getValue());
            threshold.colorPar[0].setValue(colorPar[0].getValue());
            threshold.colorPar[1].setValue(colorPar[1].getValue());

            Bitmap t = threshold.Apply(img);

            if(dispose)
                MyImage.DisposeBitmap(img);

            // These are the differences between the canvas and the thresholded image, halved below
            // and passed as texture offsets; they are negative when the image side exceeds size.
            int w = size - t.getWidth();
            int h = size - t.getHeight();

            // The disc fills exactly the inside of ring 0, whose radius is diameter / 2.
            float r1 = diameter / 2;
            g.drawCircle(xc, yc, r1, MyPaint.getTexturePaint(t, w / 2, h / 2));

            MyImage.DisposeBitmap(t);

            return newImg;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
