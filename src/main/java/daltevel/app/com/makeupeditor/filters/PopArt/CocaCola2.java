/*
 * Builds a pop-art picture from the source: a Rays rendering forms the background, a solid frame
 * of thickness wb is drawn around it, then a disc in the third palette color and a slightly
 * smaller disc textured with a two-color thresholded copy of the source. The inner Rays and
 * Threshold instances are kept for the filter's lifetime, and each Apply call first copies this
 * filter's parameters into them, so their settings always reflect the latest call. Any exception
 * makes Apply return null.
 */
package daltevel.app.com.makeupeditor.filters.PopArt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.filters.Color.Threshold;
import daltevel.app.com.makeupeditor.filters.Design.Rays;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ForeColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ThresholdParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyMath;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class CocaCola2 extends Filter {

    /**
     * Reused on every Apply; its Count and two colors are overwritten from this filter's
     * parameters before each use.
     */
    private Rays rays;
    private Threshold threshold;

    public CocaCola2()
    {
        effectType = EffectType.CocaCola2;
        intPar[0] = new ThresholdParameter();
        intPar[1] = new IntParameter("Count", "", 50, 1, 100);
        colorPar[0] = new ForeColorParameter(0xffff0000);
        colorPar[1] = new BackColorParameter(0xffffffff);
        colorPalette = new ColorParameter[3];
        colorPalette[0] = new ColorParameter(0xff0e3614);
        colorPalette[1] = new ColorParameter(0xff5a845a);
        colorPalette[2] = new ColorParameter(0xffffb474);

        rays = new Rays();
        threshold = new Threshold();
    }

    @Override
    public void RandomValues(boolean mainActivity)
    {
        super.RandomValues(mainActivity);

        setRandomInt(1, 20, 60);

        int[] list = MyPaletteList.RandomPalette(rand, true);
        colorPar[0].setValue(list[0]);
        // random(25) chooses between plain white and the fifth palette entry for the back color,
        // which frames the picture and is the second threshold color.
        colorPar[1].setValue(random(25) ? 0xffffffff : list[4]);

        colorPalette[0].setValue(list[1]);
        colorPalette[1].setValue(list[2]);
        // The outer disc color either repeats the second ray color or takes the fourth palette
        // entry.
        colorPalette[2].setValue(random(25) ? list[2] : list[3]);
    }

    @Override
    public Bitmap Apply(Bitmap srcImg)
    {
        try
        {
            int w = srcImg.getWidth(), h = srcImg.getHeight();

            // The Count parameter feeds the Rays filter, whose two colors come from the first two
            // palette entries.
            rays.intPar[0].setValue(intPar[1].getValue());
            rays.colorPar[0].setValue(colorPalette[0].getValue());
            rays.colorPar[1].setValue(colorPalette[1].getValue());

            threshold.intPar[0].setValue(intPar[0].getValue());
            threshold.colorPar[0].setValue(colorPar[0].getValue());
            threshold.colorPar[1].setValue(colorPar[1].getValue());

            // The Rays output is both the drawing surface and the returned bitmap; everything
            // after this paints on top of it.
            Bitmap newImg = rays.Apply(srcImg);
            Canvas g = new Canvas(newImg);

            Paint p = MyPaint.getPaint(colorPar[1].getValue(), false);

            // Frame thickness is taken from 1, w / 50 and h / 50 via MyMath.max, with integer
            // division, so for an 800x600 source the candidates are 1, 16 and 12.
            int wb = MyMath.max(1, w / 50, h / 50);

            // border frame
            g.drawRect(0, 0, w, wb, p);
            g.drawRect(0, h - wb, w, h, p);
            g.drawRect(0, 0, wb, h, p);
            g.drawRect(w - wb, 0, w, h, p);

            float dX = w * 0.4F;
            float dY = h * 0.4F;

            p.setColor(colorPalette[2].getValue());
            p.setAntiAlias(true);

            // The radius is 40% of the smaller side: for 800x600, dX is 320 and dY is 240, so r1
            // is 240 and the disc spans 480 of the 600 rows.
            float r1 = Math.min(dX, dY);

            g.drawCircle(w / 2, h / 2, r1, p);

            // Thresholded at full source size and used only as a texture, so it is disposed right
            // after the inner disc is drawn.
            Bitmap oldImg = threshold.Apply(srcImg);

            // wb / 2 is integer division; with wb of 16 the inner radius is 232, leaving an
            // 8-pixel ring of the third palette color around the textured disc.
            float r2 = r1 - wb / 2;
            g.drawCircle(w / 2, h / 2, r2, MyPaint.getTexturePaint(oldImg));

            MyImage.DisposeBitmap(oldImg);

            return newImg;
        }
        catch(Exception e)
        {
            // Callers must handle null as the failure result.
            return null;
        }
    }
}
