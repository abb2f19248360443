/*
 * Scatters shapes that do not overlap over a copy of the source. Each shape is a stack of
 * concentric circles or squares coloured from the background colour plus a five-colour palette in
 * shuffled order. Apply makes up to cnt*100 random placements and rejects any whose padded
 * bounding rectangle touches one already placed. It stops once cnt shapes are down. drawShape1
 * draws centred rings, and drawShape2 shifts each inner circle along a random direction. The
 * constructor presets the palette by effect type and RandomValues replaces it.
 */
package daltevel.app.com.makeupeditor.filters.Design;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.PreserveTransparencyParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyMath;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class ColoredCircles extends Filter {

    public ColoredCircles(EffectType type)
    {
        effectType = type;

        intPar[0] = new IntParameter("Count","", 150, 1, 300);
        boolPar[0] = new TransparentParameter(false);
        boolPar[1] = new BoolParameter("Squares", false, type == EffectType.RetroPopCircles1);
        boolPar[2] = new PreserveTransparencyParameter(false);
        colorPar[0] = new BackColorParameter(Color.WHITE);

        // The constructor fills all five entries for either effect type.
        colorPalette = new ColorParameter[5];


        if (type==EffectType.ColoredCircles) {
            colorPalette[0] = new ColorParameter(0, 114, 153);
            colorPalette[1] = new ColorParameter(186, 216, 10);
            colorPalette[2] = new ColorParameter(255, 128, 0);
            colorPalette[3] = new ColorParameter(153, 00, 0);
            colorPalette[4] = new ColorParameter(255, 255, 128);
        }
        else {
            colorPalette[0] = new ColorParameter(107, 74, 74);
            colorPalette[1] = new ColorParameter(107, 201, 219);
            colorPalette[2] = new ColorParameter(221, 89, 0);
            colorPalette[3] = new ColorParameter(186, 182, 110);
            colorPalette[4] = new ColorParameter(128, 0, 0);
        }

    }

    @Override
    public void RandomValues(boolean mainActivity) {

        setRandomInt(0, 100, 200);
        boolPar[1].value = random(33);
        colorPar[0].setValue(PMS.RandomColor(rand));

        // Entries 0 to 4 of the returned array are read, one per palette slot.
        int[] colors = MyPaletteList.RandomPalette(rand,true);

        for(int i=0; i<colorPalette.length; i++)
            if(colorPalette[i]!=null)
                colorPalette[i].setValue(colors[i]);
    }


    public Bitmap Apply(final Bitmap srcImg)
    {
        Bitmap dstImg = null;
        try {

            int width = srcImg.getWidth();
            int height = srcImg.getHeight();

            // Drawing on a clone means the source pixels stay visible behind the shapes when the
            // transparent flag skips the erase below.
            dstImg = MyImage.Clone(srcImg);

            // Squares are honoured only for the ColoredCircles type; the other type always draws
            // circles.
            boolean squares = effectType == EffectType.ColoredCircles && boolPar[1].value;

            if(!boolPar[0].value)  //transparent?
                dstImg.eraseColor(colorPar[0].getValue());

            Canvas canvas = new Canvas(dstImg);
            Paint paint = MyPaint.getPaint(colorPalette[0].getValue(), !squares);

            int cnt = intPar[0].getValue();
            Rect[] rects = new Rect[cnt];
            int rectsCnt = 0;

            // Shape sizes run from baseMinSize up to baseMinSize+extraSize-1, e.g. for 800x600
            // that is 15 + 0..149.
            int baseMinSize = Math.max(8, Math.min(width, height) / 40);

            int extraSize = Math.max(1, Math.min(width, height) / 4);

            // Six entries: index 0 is the background colour, 1 to 5 are the palette.
            int[] colors = new int[colorPalette.length + 1];

            colors[0] = colorPar[0].getValue(); //background
            for (int i = 1; i < colors.length; i++) {
                colors[i] = colorPalette[i - 1].getValue();
            }

            // The placement budget is cnt*100 tries, so a crowded image can end with fewer than
            // cnt shapes.
            for (int i = 0; i < cnt*100; i++) {

                int size = baseMinSize + rand.nextInt(extraSize);
                int rad = size / 2;

                int xrnd = rand.nextInt(width);
                int yrnd = rand.nextInt(height);

                // Subtracting the radius makes the random point the centre of the shape, whose
                // top-left is (xc, yc).
                int xc = -rad + xrnd;
                int yc = -rad + yrnd;

                // The margin b pads the rectangle on every side so that neighbours keep a gap:
                // size 100 gives b=5 and a 110-pixel rectangle.
                int b = size/20;
                Rect newRect =  new Rect(xc - b, yc - b, xc + size + b, yc + size + b);

                boolean conflict = false;
                for(int j=0; j<rectsCnt; j++)
                    if(Rect.intersects(rects[j], newRect)) {
                        conflict = true;
                        break;
                    }

                if(conflict) {
                    continue;
                }

                if (effectType == EffectType.ColoredCircles)
                    drawShape1(canvas, paint, squares, colors, xc, yc, size, rad);
                else
                    drawShape2(canvas, paint, squares, colors, xc, yc, size, rad);

                // The break at cnt keeps rectsCnt within the array of length cnt.
                rects[rectsCnt++] = newRect;

                if (rectsCnt == cnt)
                    break;


            }


            // Alpha is copied from the source after drawing, so the shapes take the source's
            // transparency.
            if(boolPar[2].value)  //preserve transparency?
                copyAlpha(srcImg, dstImg);

        }catch (Exception e) {
            // Any failure returns null rather than a partly drawn image.
            dstImg = null;
        }

        return dstImg;
    }

    /**
     * Returns a random permutation of the indices 0..length-1. If index 0 (the background colour)
     * lands first it swaps with the second entry, so the outermost ring never uses the background.
     * It needs at least two entries.
     */
    private int[] getOrder(int[] arr) {

        int length = arr.length;

        int[] order = new int[length];
        for(int i=0; i < length; i++)
            order[i] = i;

        MyMath.ShuffleArray(order, rand);

        //first color must not be 0
        if(order[0]==0) {
            order[0] = order[1];
            order[1] = 0;
        }

        return order;
    }

    private void drawShape1(Canvas canvas, Paint paint, boolean squares, int[] colors, float left, float top, float size, float rad) {

        try {
            int cnt = colors.length;
            // Six colours split the radius into six steps; ring i has radius rad - i*stepSize, so
            // the innermost is rad/6.
            float stepSize = rad / cnt;

            int[] order = getOrder(colors);

            // At most one branch runs, copying a neighbour's index so that two adjacent rings
            // share a colour and read as one thicker ring.
            if(random(20))
                order[1] = order[2];
            else if(random(20))
                order[2] = order[3];
            else if(random(20))
                order[3] = order[4];

            if (squares) {  //draw squares

                for (int i = 0; i < cnt; i++) {

                    paint.setColor(colors[order[i]]);
                    // Each square is inset by stepSize on every side relative to the previous one,
                    // so squares nest like the circles.
                    canvas.drawRect(left + i * stepSize, top + i * stepSize, left + size - i * stepSize, top + size  - i * stepSize, paint);
                }

            } else {    //draw Circles

                for (int i = 0; i < cnt; i++) {

                    paint.setColor(colors[order[i]]);

                    // Circles are drawn outermost first; each smaller one is painted over the
                    // centre of the larger.
                    canvas.drawCircle(left + rad, top + rad, rad - i*stepSize, paint);
                }
            }

        }
        catch (Exception e){}
    }

    private void drawShape2(Canvas canvas, Paint paint, boolean squares, int[] colors, float left, float top, float size, float rad) {

        try {
            int cnt = colors.length;
            float stepSize = rad / cnt;
            float dr = stepSize / 2;

            int[] order = getOrder(colors);

            // A random direction along which the inner circles drift.
            double alpha = rand.nextInt(360);
            float dx = dr * (float)Math.cos(alpha);
            float dy = dr * (float)Math.sin(alpha);

            for (int i = 0; i < cnt; i++) {

                paint.setColor(colors[order[i]]);

                // Circle i moves i*dr from the centre while its radius shrinks by i*stepSize =
                // 2*i*dr, so each circle stays inside the one before it.
                canvas.drawCircle(left + rad + i * dx, top + rad + i * dy, rad - i*stepSize, paint);
            }

        }
        catch (Exception e){}
    }
}
