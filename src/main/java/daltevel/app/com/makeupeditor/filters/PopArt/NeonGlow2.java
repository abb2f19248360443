/*
 * Tiles a grid of up to 4 by 4 copies of a scaled source onto a white canvas, with each tile
 * passed through an UnsharpMask set up with the NeonGlow effect type and colored with the next
 * palette entry. It uses the same grid and spacing arithmetic as ColorizeMe, but the palette is
 * indexed directly instead of wrapping. Any exception makes Apply return null.
 */
package daltevel.app.com.makeupeditor.filters.PopArt;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Adjust.UnsharpMask;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.AndyWarhol;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class NeonGlow2 extends Filter {

    private UnsharpMask unsharpMask;

    public NeonGlow2()
    {
        // The mask is built with the NeonGlow effect type, while this filter reports NeonGlow2.
        unsharpMask = new UnsharpMask(EffectType.NeonGlow);
        effectType = EffectType.NeonGlow2;
        intPar[0] = new IntParameter("Width", "", 2, 1, 4);
        intPar[1] = new IntParameter("Height", "", 2, 1, 4);
        intPar[2] = new IntParameter("Spacing", "%", 3, 0, 10);
        boolPar[0] = new BoolParameter("Square", true);

        // Sixteen entries match the largest grid the declared 1 to 4 ranges allow, 4 x 4.
        colorPalette = new ColorParameter[16];
        for(int i = 0; i < colorPalette.length; i++)
            colorPalette[i] = new ColorParameter(PMS.RandomColor(rand));
    }

    @Override
    public void RandomValues(boolean mainActivity)
    {
        // Only the palette is re-randomized; grid size, spacing and the Square flag keep their
        // values.
        for(ColorParameter c: colorPalette)
            c.setValue(PMS.RandomColor(rand));
    }

    @Override
    public Bitmap Apply(Bitmap img)
    {
        if(img == null)
            return null;

        try
        {
            int w1 = intPar[0].getValue();
            int h1 = intPar[1].getValue();
            int space = intPar[2].getValue();

            Bitmap oldImg = AndyWarhol.GetScaledBitmap(img, w1, h1, space, boolPar[0].value);

            int w = oldImg.getWidth();
            int h = oldImg.getHeight();

            // The gap is space percent of the mean tile side, for example (300 + 300) * 3 / 200 =
            // 9 pixels.
            int s = (space > 0) ? (w + h) * space / 200 : 0;

            Bitmap newImg = MyImage.NewImage(w * w1 + s * (w1 + 1), h * h1 + s * (h1 + 1), 0xffffffff, false);

            int i1 = 0;

            Canvas g = new Canvas(newImg);

            // draw a grid of tiles, each glowing in the next palette color
            for (int y = 0; y < h1; y++)
            {
                for (int x = 0; x < w1; x++, i1++)
                {
                    // There is no modulo here: i1 reaches w1 * h1 - 1, at most 15 within the
                    // declared ranges.
                    unsharpMask.colorPar[0].setValue(colorPalette[i1].getValue());
                    Bitmap t = unsharpMask.Apply(oldImg);
                    g.drawBitmap(t, s + x * (w + s), s + y * (h + s), null);
                    MyImage.DisposeBitmap(t);
                }
            }

            oldImg.recycle();

            return newImg;
        }
        catch(Exception e)
        {
            return null;
        }
    }
}
