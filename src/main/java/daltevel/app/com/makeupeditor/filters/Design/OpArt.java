/*
 * Builds an optical pattern by chaining two other filters. A Checkerboard uses this filter's count
 * and two colours, then a Sphere is applied to that board with Color2 and this filter's background
 * flag. When the background flag is set, a second board is made and the sphere output is drawn
 * over it. Intermediate bitmaps are recycled once used, and any exception yields null.
 */
package daltevel.app.com.makeupeditor.filters.Design;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import daltevel.app.com.makeupeditor.filters.D3Effects.Sphere;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

public class OpArt extends Filter {
    public OpArt()
    {
        effectType = EffectType.OpArt;
        intPar[0] = new IntParameter("Count", "", 20, 1, 200);
        boolPar[0] = new BoolParameter("Draw background", true);
        colorPar[0] = new ColorParameter("Color1", 0xFF000000);
        colorPar[1] = new ColorParameter("Color2", 0xFFFFFFFF);
    }

    /**
     * Only Count is re-rolled here, within the bounds 4 and 40, after the base randomisation.
     */
    @Override public void RandomValues(boolean mainActivity)
    {
        super.RandomValues(mainActivity);
        setRandomInt(0, 4, 40);
    }

    @Override public Bitmap Apply(Bitmap image)
    {
        Bitmap result;
        try
        {
            Checkerboard checker = new Checkerboard();
            checker.intPar[0].setValue(intPar[0].getValue());
            checker.boolPar[0].value = false;
            checker.colorPar[0].setValue(colorPar[0].getValue());
            checker.colorPar[1].setValue(colorPar[1].getValue());
            Bitmap bmp = checker.Apply(image);

            Sphere sp = new Sphere();
            sp.boolPar[0].value = boolPar[0].value;
            sp.boolPar[1].value = false;
            sp.colorPar[0].setValue(colorPar[1].getValue());
            Bitmap bmp2 = sp.Apply(bmp);
            // The checker bitmap is recycled once the Sphere has produced its output, so it must
            // not be used afterwards.
            bmp.recycle();

            result = bmp2;

            if (boolPar[0].value)
            {
                // The checker keeps the same settings for this second board. The sphere image is
                // drawn over it at the origin and then recycled.
                Bitmap bmp3 = checker.Apply(result);
                Canvas canvas = new Canvas(bmp3);
                canvas.drawBitmap(result, 0, 0, null);
                result.recycle();
                result = bmp3;
            }
        }
        catch (Exception e) { result=null; }
        return result;
    }
}
