/*
 * Draws concentric circles centred on a new bitmap the size of the source. Rings alternate between
 * foreground and background colours, or each ring gets a random colour. Circles are drawn from the
 * largest to the smallest so that each smaller one covers the middle of the previous one.
 */
package daltevel.app.com.makeupeditor.filters.Design;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ForeColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class Circles extends Filter {

    public Circles()
    {
        effectType = EffectType.Circles;

        intPar[0] = new IntParameter("Count","",10, 2, 100);
        boolPar[0] = new BoolParameter("Fill", true);
        boolPar[1] = new BoolParameter("Random colors", false);
        colorPar[0] = new ForeColorParameter(Color.BLACK);
        colorPar[1] = new BackColorParameter(Color.WHITE);

        // The constructor randomizes at once, so the flag and colour defaults above are replaced
        // before first use.
        RandomValues(true);
    }

    @Override
    public void RandomValues(boolean mainActivity) {

        // The base class is not called here, so the count keeps its current value.
        boolPar[0].value = random(75);
        boolPar[1].value = random(25);
        int color0 = random(75) ? PMS.RandomColor(rand) : PMS.GetDarkColor(rand);
        int color1 = random(75) ? PMS.RandomColor(rand) : PMS.GetNonDarkColor(rand);

        colorPar[0].setValue(color0);
        colorPar[1].setValue(color1);
    }

    public Bitmap Apply(final Bitmap srcImg)
    {
        Bitmap NewImage = null;

        try {

            int width = srcImg.getWidth();
            int height = srcImg.getHeight();

            boolean fill = boolPar[0].value;
            boolean randomColors = boolPar[1].value;

            // The background colour fills the bitmap before any circle is drawn.
            NewImage = MyImage.NewImage(width, height, colorPar[1].getValue(), false);
            Canvas canvas = new Canvas(NewImage);

            Paint paint = MyPaint.getPaint(colorPar[0].getValue(), true);
            Paint bgpaint = MyPaint.getPaint(colorPar[1].getValue(), true);

            int cnt = intPar[0].getValue();
            // Fill uses half the diagonal so the outer ring reaches the corners; otherwise half
            // the shorter side is used (integer division). For 800x600 that is 500 or 300.
            float rad = fill ? (float) Math.sqrt(width * width + height * height) / 2f : Math.min(width, height) / 2;
            // Ring width, e.g. 500/10 = 50.
            float sw = rad / cnt;

            // i == cnt is the outermost circle; even i uses the foreground colour, so for an odd
            // count the outer ring matches the background.
            for (int i = cnt; i > 0; i--) {

                float r = i * sw;

                if (randomColors) {
                    paint.setColor(PMS.RandomColor(rand));
                    canvas.drawCircle(width / 2, height / 2, r, paint);
                } else
                    canvas.drawCircle(width / 2, height / 2, r, i % 2 == 0 ? paint : bgpaint);
            }

        } catch (Exception e) {
            NewImage = null;
        }

        return NewImage;
    }

}
