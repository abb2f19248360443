/*
 * Tiles a grid of w1 by h1 copies of a scaled source onto a white canvas, with each tile tinted by
 * a shared Colorize filter using the next color of a 20-entry palette. The constructor fills the
 * palette through RandomValues, and Apply reconfigures the single Colorize instance before every
 * tile, so the tiles are produced strictly one after another. Any exception makes Apply return
 * null.
 */
package daltevel.app.com.makeupeditor.filters.PopArt;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import daltevel.app.com.makeupeditor.filters.AndyWarhol.AndyWarhol;
import daltevel.app.com.makeupeditor.filters.Color.Colorize;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class ColorizeMe extends Filter {

    /**
     * One instance serves every tile; its opacity is set once per Apply and its color before each
     * tile.
     */
    private Colorize colorize = new Colorize();

    public ColorizeMe()
    {
        effectType = EffectType.ColorizeMe;
        intPar[0] = new IntParameter("Width", "", 4, 1, 10);
        intPar[1] = new IntParameter("Height", "", 4, 1, 10);
        intPar[2] = new IntParameter("Spacing", "%", 0, 0, 10);
        intPar[3] = new IntParameter("Opacity", "%", 90, 0, 100);
        boolPar[0] = new BoolParameter("Square", false);

        colorPalette = new ColorParameter[20];
        for(int i = 0; i < colorPalette.length; i++)
            colorPalette[i] = new ColorParameter();

        // Fills the palette at construction so Apply has colors even if RandomValues is never
        // called.
        RandomValues(false);
    }

    @Override
    public void RandomValues(boolean mainActivity)
    {
        // The start index is 0, 1 or 2 and increases by one per entry, so consecutive palette
        // slots ask getBrightColor for consecutive indices.
        int index = rand.nextInt(3);

        for (int i = 0; i < colorPalette.length; i++)
            colorPalette[i].setValue(colorize.getBrightColor(rand, index++));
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

            // The gap is space percent of the average of tile width and height: w 200, h 300 and
            // space 4 give 500 * 4 / 200 = 10 pixels.
            int s = (space > 0) ? (w + h) * space / 200 : 0;

            // The canvas holds w1 tiles plus w1 + 1 gaps across: four 200-pixel tiles with s of 10
            // give 800 + 50 = 850 pixels.
            Bitmap newImg = MyImage.NewImage(w * w1 + s * (w1 + 1), h * h1 + s * (h1 + 1), 0xffffffff, false);

            colorize.intPar[0].setValue(intPar[3].getValue());

            int i1 = 0;

            Canvas g = new Canvas(newImg);

            // draw a grid of tiles, each colorized with the next palette color
            for (int y = 0; y < h1; y++)
            {
                for (int x = 0; x < w1; x++, i1++)
                {
                    // The modulo wraps the palette, so in a 10x10 grid of 100 tiles the colors
                    // repeat every 20 tiles.
                    colorize.colorPar[0].setValue(colorPalette[i1 % colorPalette.length].getValue());
                    Bitmap t = colorize.Apply(oldImg);
                    // Each tile sits after a leading gap, with a stride of tile size plus gap in
                    // both directions.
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
