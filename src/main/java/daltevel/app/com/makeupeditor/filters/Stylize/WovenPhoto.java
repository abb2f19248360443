/*
 * Turns a photo into what looks like a mat woven from strips of itself. A grid of cells is derived
 * from the Horizontal, Vertical and Size parameters, and the gaps between strips are first filled
 * with the back color. Then, at alternating strip crossings, either the vertical or the horizontal
 * strip segment is copied back from the source over a blurred drop shadow, so the strips appear to
 * pass over and under each other. GetShadowBitmap prepares those shadows before the drawing loops
 * run.
 */
package daltevel.app.com.makeupeditor.filters.Stylize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Blur.GaussianBlur;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.Rectangle;

public class WovenPhoto extends Filter
{
    /**
     * Horizontal and Vertical give the number of cells across and down, Size is the percentage of
     * a cell's width or height that its strip covers, and the back color shows through the holes
     * between strips.
     */
    public WovenPhoto()
    {
        effectType = EffectType.WovenPhoto;
        intPar[0] = new IntParameter("Horizontal", 5, 2, 100);
        intPar[1] = new IntParameter("Vertical", 5, 2, 100);
        intPar[2] = new IntParameter("Size", "%", 66, 5, 100);
        colorPar[0] = new BackColorParameter(Color.BLACK);
    }

    @Override
    public void RandomValues(boolean mainActivity)
    {
        super.RandomValues(mainActivity);
        setRandomInt(0, 5, 25);
        intPar[1].setValue(intPar[0].getValue());
        // Size falls as the cell count grows, e.g. with 5 cells Size lands in 45..84, with 25
        // cells in 25..64.
        intPar[2].setValue(rand.nextInt(40)+50-intPar[0].getValue());
        colorPar[0].setValue(random(33) ? PMS.GetDarkColor(rand) : rand.nextBoolean() ? Color.WHITE : Color.BLACK);
    }

    @Override
    public Bitmap Apply(Bitmap srcImg)
    {
        int width = srcImg.getWidth();
        int height = srcImg.getHeight();
        Bitmap dstImg = MyImage.Clone(srcImg);
        try
        {
            int color = colorPar[0].getValue();
            // cx and cy count half-cell steps, so even indices fall on strip starts and odd
            // indices on the gaps after them.
            int cx = intPar[0].getValue()*2;
            int cy = intPar[1].getValue()*2;
            // Example: a 1000-px-wide image with 5 cells gives totw 201, and Size 66 gives a strip
            // width w of 132 and a gap w2 of 69.
            int totw = width/intPar[0].getValue()+1;
            int w = Math.max(1, intPar[2].getValue()*totw/100);
            int w2 = totw-w;
            int toth = height/intPar[1].getValue()+1;
            int h = Math.max(1, intPar[2].getValue()*toth/100);
            int h2 = toth-h;
            // d is the shadow margin around each strip piece, half the larger strip side clamped
            // to 20..50, e.g. 50 for w 132.
            int d = Math.max(20, Math.min(50, Math.max(w,h)/2));

            // bm1 shadows a w×h crossing and bm3 a w×h2 vertical gap segment; drawn at (x-d, y-d)
            // their unblurred core lines up with the piece at (x, y).
            Bitmap bm1 = GetShadowBitmap(w, h, d, true);
            Bitmap bm2 = GetShadowBitmap(w, h, d, false);
            Bitmap bm3 = GetShadowBitmap(w, h2, d, true);

            Canvas canvas = new Canvas(dstImg);

            // Draw background pattern
            for (int i = 0; i<cx; i++)
            {
                for (int j = 0; j<=cy; j++)
                {
                    // Odd/odd positions are the holes between strips; the cells in the last column
                    // and row stretch to the image edge.
                    if (i%2==1 && j%2==1)
                    {
                        int x = (i-1)*totw/2+w;
                        int y = (j-1)*toth/2+h;
                        int ww = i==cx-1 ? width-x : w2;
                        int hh = j==cy-1 ? height-y : h2;
                        Rectangle.FillRectangle(canvas, x, y, ww, hh, color);
                    }
                }
            }

            // Top and bottom drops
            for (int i = 0; i<=cx; i++)
            {
                for (int j = 0; j<=cy; j++)
                {
                    // Only every other even crossing gets a vertical strip on top, which makes the
                    // checkerboard over/under weave; the other crossings are handled by the next
                    // loop.
                    if (i%2==0 && j%2==0 && ((i%4==0 && j%4==2) || (i%4==2 && j%4==0)))
                    {
                        int x = i*totw/2;
                        int y = j*toth/2;
                        // Shadows go down first so the source pixels copied in place afterwards
                        // cover their centers, leaving only the blurred rims visible.
                        if (j>0) canvas.drawBitmap(bm3, x-d, y-h2-d, null);
                        canvas.drawBitmap(bm1, x-d, y-d, null);
                        canvas.drawBitmap(bm3, x-d, y+h-d, null);
                        if (j>0) canvas.drawBitmap(srcImg, getRect(x, y-h2, w, h2), getRect(x, y-h2, w, h2), null);
                        canvas.drawBitmap(srcImg, getRect(x, y, w, h), getRect(x, y, w, h), null);
                        int ww = width-x;
                        int hh = height-y-h;
                        // The gap segment below the crossing is clipped to the image's right and
                        // bottom edges.
                        if (w>0 && hh>0)
                        {
                            ww = Math.min(ww, w);
                            hh = Math.min(hh, h2);
                            canvas.drawBitmap(srcImg, getRect(x, y+h, ww, hh), getRect(x, y+h, ww, hh), null);
                        }
                    }
                }
            }

            // left and right drops
            for (int i = 0; i<=cx; i++)
            {
                for (int j = 0; j<=cy; j++)
                {
                    // These are the remaining even crossings, where the horizontal band lies on
                    // top; it is drawn after the vertical pieces so it covers them there.
                    if (i%2==0 && ((i%4==0 && j%4==0) || (i%4==2 && j%4==2)))
                    {
                        try
                        {
                            int x = i*totw/2;
                            int y = j*toth/2;
                            canvas.drawBitmap(bm1, x-d, y-d, null);
                            // The band reaches dd pixels into the gaps on each side, at most half
                            // a gap, so neighbouring bands never overlap.
                            int dd = Math.min(d, w2/2);
                            canvas.drawBitmap(srcImg, getRect(x-dd, y, dd*2+w, h), getRect(x-dd, y, dd*2+w, h), null);
                        }
                        catch(Exception e){}
                    }
                }
            }

            bm1.recycle();
            bm2.recycle();
            bm3.recycle();
            // Runs after all drawing, passing the source and the result; if anything above throws,
            // the clone is returned with whatever was drawn so far.
            copyAlpha(srcImg, dstImg);
        }
        catch(Exception e){}
        return dstImg;
    }

    /**
     * Draws a black rectangle 3 px larger than w×h on each side inside a d-px margin, blurs it,
     * then clears two opposite margins so the shadow falls only along the strip's sides: vertical
     * keeps the left and right rims, otherwise the top and bottom ones.
     */
    private Bitmap GetShadowBitmap(int w, int h, int d, boolean vertical)
    {
        Bitmap bm = MyImage.NewImage(2*d+w, 2*d+h);
        Canvas c = new Canvas(bm);
        Rectangle.FillRectangle(c, d-3, d-3, w+6, h+6, Color.BLACK);
        // The blur amount grows with the piece size and is capped at 100, e.g. w = h = 132 gives 5
        // + 264/8 = 38.
        Bitmap bm2 = new GaussianBlur(true, Math.min(100, 5+(w+h)/8)).Apply(bm);
        bm.recycle();
        bm = bm2;
        if (vertical)
        {
            MyImage.MakeTransparent(bm, 0,0, bm.getWidth(), d);
            MyImage.MakeTransparent(bm, 0, bm.getHeight()-d, bm.getWidth(), d);
        }
        else
        {
            MyImage.MakeTransparent(bm, 0,0, d, bm.getHeight());
            MyImage.MakeTransparent(bm, bm.getWidth()-d, 0, d, bm.getHeight());
        }
        return bm;
    }
}
