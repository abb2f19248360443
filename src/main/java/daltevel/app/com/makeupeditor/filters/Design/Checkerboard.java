/*
 * Draws a new checkerboard bitmap and uses the source only for its width and height. The
 * constructor sets the count, the three flags and the two colours. RandomValues re-rolls the count
 * and the random-colour flag after the base class has run. Apply works out a square cell size and
 * a row count from the column count, then draws cells over a Color1 background, either as
 * rectangles or as ovals.
 */
package daltevel.app.com.makeupeditor.filters.Design;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class Checkerboard extends Filter {

    public Checkerboard()
    {
        effectType = EffectType.Checkerboard;

        intPar[0] = new IntParameter("Count","",8, 1, 200);
        boolPar[0] = new BoolParameter("Random Colors",false);
        boolPar[1] = new BoolParameter("Circles",false);
        boolPar[2] = new BoolParameter("Square image",false);
        colorPar[0] = new ColorParameter("Color1", Color.BLACK);
        colorPar[1] = new ColorParameter("Color2", Color.WHITE);
    }

    @Override
    public void RandomValues(boolean mainActivity) {

        super.RandomValues(mainActivity);

        setRandomInt(0, 2, 40);
        boolPar[0].value = random(33);
    }

    public Bitmap Apply(final Bitmap srcImg)
    {
        Bitmap NewImage = null;

        try {

            int width = srcImg.getWidth();
            int height = srcImg.getHeight();

            boolean randomColors = boolPar[0].value;
            boolean circles = boolPar[1].value;
            int cx = intPar[0].getValue();
            // Integer division sets the cell side, e.g. width 1000 with count 8 gives 125, but
            // width 1003 also gives 125, so the output is only cx*s = 1000 wide.
            int s = Math.max(1, width/cx);
            // Rows follow the source aspect ratio, multiplying before dividing: 8*750/1000 = 6
            // rows for a 1000x750 source, never fewer than 1.
            int cy = Math.max(1, cx * height/width);

            // For a square image both counts take the larger value, so the output is (maxc*s) by
            // (maxc*s).
            if(boolPar[2].value) {
                int maxc = Math.max(cx, cy);
                cx = maxc;
                cy = maxc;
            }

            // Color1 fills the whole bitmap, so only the other cells need drawing.
            NewImage = MyImage.NewImage(cx*s, cy*s, colorPar[0].getValue(), false);
            Canvas canvas = new Canvas(NewImage);
            Paint paint = MyPaint.getPaint(colorPar[1].getValue(), circles);

            for(int i=0; i<cx; i++)
                for(int j=0; j<cy; j++) {

                    if(randomColors)
                        paint.setColor(PMS.RandomColor(rand));

                    // With random colours every cell is drawn, otherwise only cells where i+j is
                    // odd get Color2.
                    if(randomColors || (i+j)%2==1)
                    {
                        if(!circles)
                            canvas.drawRect(i*s, j*s, i*s + s, j*s + s, paint);
                        else {
                            if(randomColors) {
                                // The inset is 1 to 25 percent of the cell, computed in integer
                                // arithmetic, e.g. s=125 and nextInt 9 give 10*125/100 = 12.
                                float c = (1 + rand.nextInt(25))*s / 100;
                                canvas.drawOval(new RectF(i * s + c, j * s + c, i * s + s  - c, j * s + s  - c), paint);
                            }
                            else
                                canvas.drawOval(new RectF(i*s, j*s, i*s + s, j*s + s), paint);
                        }
                    }
                }

        } catch (Exception e) {
            // Any failure while creating or drawing yields null instead of a partial image.
            NewImage = null;
        }

        return NewImage;
    }
}
