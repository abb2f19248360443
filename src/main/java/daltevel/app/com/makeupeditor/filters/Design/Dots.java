/*
 * Fills a new bitmap with a staggered grid of equal dots, drawing an oval only in cells where i+j
 * is odd. Invert swaps the dot and background colours. RandomValues keeps the
 * preserve-transparency flag unchanged across the base class randomization.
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

public class Dots extends Filter {

    public Dots()
    {
        effectType = EffectType.Dots;

        intPar[0] = new IntParameter("Count","", 10, 1, 100);
        intPar[1] = new IntParameter("Size","%", 60, 1, 100);
        boolPar[0] = new BoolParameter("Invert",false);
        boolPar[1] = new PreserveTransparencyParameter(false);
        colorPar[0] = new ForeColorParameter(234, 22, 46);
        colorPar[1] = new BackColorParameter(255, 224, 64);
    }

    @Override
    public void RandomValues(boolean mainActivity)
    {
        // The flag is saved before the base call, which may change it, and restored below; the
        // null check covers a missing parameter.
        boolean preserveAlpha = boolPar[1] == null ? false : boolPar[1].value;

        super.RandomValues(mainActivity);

        setRandomInt(0, 5, 30);
        setRandomInt(1, 40, 90);

        boolPar[0].value = random(25);
        boolPar[1].value = preserveAlpha;
    }

    public Bitmap Apply(final Bitmap srcImg)
    {
        Bitmap NewImage = null;

        try {

            int width = srcImg.getWidth();
            int height = srcImg.getHeight();

            // The count is doubled, e.g. 10 gives 20 columns, and the cell is width/20 = 50 for a
            // 1000-wide source.
            int cx = intPar[0].getValue()*2;
            float s = Math.max(1, width/cx);
            // The dot diameter is (size+20) percent of the cell: size 60 gives 80% of 50 = 40,
            // leaving spc = 5 on each side.
            float sw = Math.max(1, (intPar[1].getValue() + 20)*s/100);
            float spc = (s - sw)/2f;

            // Rows use the scaled column count before cx is updated: 20*3/2 = 30, then 30*750/1000
            // = 22 rows for 1000x750, and cx becomes 30.
            int cy = Math.max(1, cx*3/2 * height/width);
            cx = cx*3/2;

            // Invert picks the foreground as background and, below, the background as the dot
            // colour.
            int bkColor = boolPar[0].value ? colorPar[0].getValue() : colorPar[1].getValue();

            NewImage = MyImage.NewImage(width, height, bkColor, false);
            Canvas canvas = new Canvas(NewImage);
            int color = boolPar[0].value ? colorPar[1].getValue() : colorPar[0].getValue();
            Paint paint = MyPaint.getPaint(color, true);

            for(int i=0; i<cx; i++)
                for(int j=0; j<cy; j++)
                    if((i+j)%2==1)
                    {
                        canvas.drawOval(new RectF(i*s + spc, j*s + spc, i*s + s - spc, j*s + s - spc), paint);
                    }

            // Alpha is copied from the source after drawing so that transparent areas stay
            // transparent.
            if(boolPar[1].value)  //preserve transparency?
                copyAlpha(srcImg, NewImage);

        } catch (Exception e) {
            NewImage = null;
        }

        return NewImage;
    }
}
