/*
 * Paints a retro tiled pattern over a new bitmap, filled first with palette colour 0; it is the
 * size of the input, or a w by w square when Seamless tile is set. Apply works out a square tile
 * size from the image width and Count, then branches on Style to one of four drawing families.
 * Each family is built from the private DrawCircle overloads, which paint discs, some with a
 * rectangular bar, using the five palette Paints. Later draws cover earlier ones, so call order
 * sets the look. Any exception during Apply yields null.
 */
package daltevel.app.com.makeupeditor.filters.Design;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class Fifties extends Filter{
    /**
     * Count defaults to 4 within 1 to 20. The five palette slots become Paints p0 to p4 in Apply,
     * with slot 0 also the background. The Style value is the type Apply branches on.
     */
    public Fifties()
    {
        effectType = EffectType.Fifties;
        intPar[0] = new IntParameter("Count", "", 4, 1, 20);
        boolPar[0] = new BoolParameter("Seamless tile", false);
        colorPalette = new ColorParameter[5];
        colorPalette[0] = new ColorParameter(0xFF481800);
        colorPalette[1] = new ColorParameter(0xFF0194BE);
        colorPalette[2] = new ColorParameter(0xFFE2D397);
        colorPalette[3] = new ColorParameter(0xFF0FC3E8);
        colorPalette[4] = new ColorParameter(0xFFE7DEC0);
        listPar[0] = new ListParameter("Style", 0, "Style", 7);
    }

    /**
     * Runs the base randomisation, then re-rolls Count within the bounds 1 and 10 and the seamless
     * flag, and copies a random palette into each non-null slot. The loop indexes that palette by
     * slot outside any try, so it must hold at least as many entries as colorPalette.
     */
    @Override public void RandomValues(boolean mainActivity)
    {
        super.RandomValues(mainActivity);
        setRandomInt(0, 1, 10);
        boolPar[0].value = random(10);

        int[] palette = MyPaletteList.RandomPalette(rand, true);
        for (int i=0; i < colorPalette.length; i++)
            if (colorPalette[i]!=null)
                colorPalette[i].setValue(palette[i]);
    }

    @Override public Bitmap Apply(Bitmap image)
    {
        Bitmap result;
        // Any exception while building or drawing leaves result null, which is what the caller
        // receives.
        try
        {
            int w = image.getWidth(), h = image.getHeight();
            // count_y starts equal to count_x, which the seamless branch keeps: a square canvas
            // tiled count_x by count_x.
            int count_x = intPar[0].getValue(), count_y = count_x;

            // Tiles are square with side size_x; the max keeps it at least one pixel when Count
            // exceeds the width. Example: w 800 and Count 4 give 200.
            float size_x = Math.max(1, (float) w / count_x);

            if (boolPar[0].value)
            {
                result = MyImage.NewImage(w, w, colorPalette[0].getValue(), false);
            }
            else
            {
                // Enough rows to cover the height, plus one spare for a partial tile: h 500 with
                // size_x 200 gives (int)2.5 + 1 = 3 rows, 600 pixels.
                count_y = (int) Math.max(1, (float) h / size_x) + 1;
                result = MyImage.NewImage(image, colorPalette[0].getValue(), false);
            }
            Canvas canvas = new Canvas(result);

            // Paints p0 to p4 mirror palette slots 0 to 4 and are fixed before drawing; every
            // branch picks among them.
            Paint p0 = MyPaint.getPaint(colorPalette[0].getValue(), true);
            Paint p1 = MyPaint.getPaint(colorPalette[1].getValue(), true);
            Paint p2 = MyPaint.getPaint(colorPalette[2].getValue(), true);
            Paint p3 = MyPaint.getPaint(colorPalette[3].getValue(), true);
            Paint p4 = MyPaint.getPaint(colorPalette[4].getValue(), true);
            int type = listPar[0].getValue();

            // With d an eighth of a tile, size_half equals 4d, so each band disc is 4d across and
            // each row step of d shifts it by a quarter of its width.
            float size_half = size_x / 2;
            float d = size_x / 8;

            if (type == 2 || type == 3)
            {
                // Each tile gets two stacks of disc-and-bar shapes. The first, at the tile top,
                // paints rows 4 down to 0, so each colour lands one d further left and covers the
                // last. The second, half a tile lower, uses bar type 2 and reverses both the
                // colour order and the row order.
                for (int y = 0; y < count_y; y++)
                    for (int x = 0; x < count_x; x++)
                    {
                        DrawCircle(canvas, p1, x * size_x, y * size_x, size_half, d, 4, 1);
                        DrawCircle(canvas, p2, x * size_x, y * size_x, size_half, d, 3, 1);
                        DrawCircle(canvas, p3, x * size_x, y * size_x, size_half, d, 2, 1);
                        DrawCircle(canvas, p4, x * size_x, y * size_x, size_half, d, 1, 1);
                        DrawCircle(canvas, p0, x * size_x, y * size_x, size_half, d, 0, 1);

                        DrawCircle(canvas, p4, x * size_x, y * size_x + size_half, size_half, d, 0, 2);
                        DrawCircle(canvas, p3, x * size_x, y * size_x + size_half, size_half, d, 1, 2);
                        DrawCircle(canvas, p2, x * size_x, y * size_x + size_half, size_half, d, 2, 2);
                        DrawCircle(canvas, p1, x * size_x, y * size_x + size_half, size_half, d, 3, 2);
                        DrawCircle(canvas, p0, x * size_x, y * size_x + size_half, size_half, d, 4, 2);

                        if (type == 2)
                        {
                            // Style 2 adds concentric targets. dd is 8/9 of a half tile, centred
                            // in the tile's upper-left quarter. Each inner disc's offset plus half
                            // its diameter equals dd/2 (7dd/40 + 13dd/40), so all share one
                            // centre. Size_x 200 gives dd about 88.9.
                            float dd = 8 * size_half / 9;
                            float left = x * size_x + (size_half - dd) / 2, top = y * size_x + (size_half - dd) / 2;
                            DrawCircle(canvas, p1, left, top, dd);
                            DrawCircle(canvas, p2, left + 7*dd/40, top + 7*dd/40, 13*dd/20);
                            DrawCircle(canvas, p3, left + 6*dd/20, top + 6*dd/20, 8*dd/20);
                            DrawCircle(canvas, p4, left + 8*dd/20, top + 8*dd/20, 4*dd/20);

                            // Moving both coordinates by half a tile repeats the target in the
                            // lower-right quarter, with the colour order reversed.
                            left += size_half;
                            top += size_half;
                            DrawCircle(canvas, p4, left, top, dd);
                            DrawCircle(canvas, p3, left + 7*dd/40, top + 7*dd/40, 13*dd/20);
                            DrawCircle(canvas, p2, left + 6*dd/20, top + 6*dd/20, 8*dd/20);
                            DrawCircle(canvas, p1, left + 8*dd/20, top + 8*dd/20, 4*dd/20);
                        }
                    }
            }
            else
            if (type == 4)
            {
                // Style 4 draws one long band per half row rather than per tile; the Paints go in
                // an array so the colour can be chosen by n modulo 5.
                Paint[] ps = new Paint[5];
                ps[0]=p0; ps[1]=p1; ps[2]=p2; ps[3]=p3; ps[4]=p4;
                for (int y = 0; y < count_y; y++)
                {
                    float top = y * size_x;
                    int n = 0, index = -1;
                    // The first half row starts at the right edge and steps left by d until x
                    // passes -size_half, so the last disc still reaches the left edge. For w 800
                    // and d 25 this paints 37 discs, leaving n at 37 and x at -125.
                    float x = w;
                    for (; x >= -size_half; n++)
                    {
                        if (x >= -1 && x <= 1 && index == -1)
                            index = n % ps.length;
                        DrawCircle(canvas, ps[n % ps.length], x, top, size_half, d, 0, 1);
                        x -= d;
                    }
                    top = y * size_x + size_half;
                    // Second row continues from where the first one ended
                    n = 4 - (n - 1) % (ps.length);
                    // After the reset of n, ps[4 - n % 5] first picks the colour the first half
                    // row ended on, (n-1) % 5, then walks the palette backwards as x moves right.
                    // In the example, n 37 becomes 4 - 1 = 3, so the first colour is ps[1]. The
                    // bars use type 2 and stop once x passes w.
                    for (; x <= w; n++)
                    {
                        DrawCircle(canvas, ps[4-(n % ps.length)], x, top, size_half, d, 0, 2);
                        x += d;
                    }
                }
            }
            else
            if (type == 5 || type == 6)
            {
                // Styles 5 and 6 start both loops at -1. The background discs are centred on each
                // cell's lower-right corner (size_half plus half the leftover equals size_x), so
                // the -1 cells also cover the top and left edges.
                for (int y = -1; y < count_y; y++)
                    for (int x = -1; x < count_x; x++)
                    {
                        // Two discs, 96% and 75% of a tile across, share that corner centre.
                        float dd = 96 * size_x / 100;
                        DrawCircle(canvas, p1, x * size_x + size_half + (size_x - dd) / 2, y * size_x + size_half + (size_x - dd) / 2, dd);

                        dd = 45 * size_x / 60;
                        DrawCircle(canvas, p2, x * size_x + size_half + (size_x - dd) / 2, y * size_x + size_half + (size_x - dd) / 2, dd);

                        // Nested discs sized in 122nds of a tile are drawn only for cells at zero
                        // or above. One set grows from the upper-left corner, and one ends at the
                        // lower-right edge (66 + 56 = 122). Styles 5 and 6 differ only in the
                        // colours of that second set.
                        if (y >= 0 && x >= 0)
                        {
                            DrawCircle(canvas, p4, x * size_x, y * size_x, 84 * size_x / 122);

                            DrawCircle(canvas, p1, x * size_x + 8 * size_x / 122, y * size_x + 8 * size_x / 122, 58 * size_x / 122);

                            DrawCircle(canvas, p2, x * size_x + 14 * size_x / 122, y * size_x + 14 * size_x / 122, 36 * size_x / 122);

                            DrawCircle(canvas, p0, x * size_x + 18 * size_x / 122, y * size_x + 18 * size_x / 122, 22 * size_x / 122);

                            DrawCircle(canvas, (type == 5 ? p4 : p3), x * size_x + 66 * size_x / 122, y * size_x + 66 * size_x / 122, 56 * size_x / 122);

                            DrawCircle(canvas, (type == 5 ? p1 : p0), x * size_x + 80 * size_x / 122, y * size_x + 80 * size_x / 122, 36 * size_x / 122);

                            DrawCircle(canvas, (type == 5 ? p0 : p4), x * size_x + 90 * size_x / 122, y * size_x + 90 * size_x / 122, 22 * size_x / 122);
                        }
                    }

            }
            else
            {
                // Style 0, 1 and any other value draw a concentric motif per tile, plus a copy
                // shifted half a tile left and down. Starting y at -1 and running x up to count_x
                // lets the shifted copies fill the top and right edges. Style 0 swaps p1 and p3 in
                // the shifted copies.
                for (int y = -1; y < count_y; y++)
                    for (int x = 0; x < count_x + 1; x++)
                    {
                        // The unshifted motif is drawn only for cells inside the count_x by
                        // count_y grid.
                        if (y >= 0 && x < count_x)
                            DrawCircle(canvas, p0, p1, p2, p3, x * size_x, y * size_x, size_x);
                        if (type == 0)
                            DrawCircle(canvas, p0, p3, p2, p1, x * size_x - size_half, y * size_x + size_half, size_x);
                        else
                            DrawCircle(canvas, p0, p1, p2, p3, x * size_x - size_half, y * size_x + size_half, size_x);
                    }
            }
        }
        catch (Exception e) { result=null; }
        return result;
    }
    
    /**
     * Draws a disc inscribed in the square at left, top whose side is radius, so radius acts as a
     * diameter: left 10 and radius 40 give centre 30 with radius 20.
     */
    private void DrawCircle(Canvas g, Paint circle, float left, float top, float radius)
    {
        g.drawCircle(left + radius / 2, top + radius / 2, radius / 2, circle);
    }

    /**
     * Builds the concentric motif by painting the layer passed as circle alternately with p1, p2,
     * p2 and p3. Each call shrinks the disc-and-bar shape by a larger percentage, so each smaller
     * layer covers the centre of the last. Size 200 gives discs 200, 184, 140, 130, 110, 100, 68,
     * 60 and 44 across.
     */
    private void DrawCircle(Canvas g, Paint circle, Paint p1, Paint p2, Paint p3, float left, float top, float radius)
    {
        // Concentric Circles
        DrawCircle(g, circle, left, top, radius, 0);
        DrawCircle(g, p1, left, top, radius, 8);
        DrawCircle(g, circle, left, top, radius, 30);
        DrawCircle(g, p2, left, top, radius, 35);
        DrawCircle(g, circle, left, top, radius, 45);
        DrawCircle(g, p2, left, top, radius, 50);
        DrawCircle(g, circle, left, top, radius, 66);
        DrawCircle(g, p3, left, top, radius, 70);
        DrawCircle(g, circle, left, top, radius, 78);
    }

    /**
     * Draws a disc that is always centred in the radius-sized tile and shrunk by percentage of
     * radius, plus a rectangle as wide as the disc running from its centre down one full radius.
     * For example, radius 200 and percentage 30 give a disc 140
     * across and a rectangle from top+100 to top+300.
     */
    private void DrawCircle(Canvas g, Paint circle, float left, float top, float radius, float percentage)
    {
        // Circle
        float d = radius * percentage / 100;
        float left2 = left + d / 2, top2 = top + d / 2;
        float r = (radius - d) / 2;
        g.drawCircle(left2 + r, top2 + r, r, circle);

        // Rectangle
        float x = left + d / 2, y = top + d / 2 + (radius - d) / 2;
        g.drawRect(x, y, x + radius - d, y + radius, circle);
    }

    /**
     * Paints one band element: a disc radius across, placed row * d right of left, plus a bar d
     * wide starting type * d right of the disc's left edge. With radius 4d, type 1 lies just left
     * of the disc centre and type 2 just right of it.
     */
    private void DrawCircle(Canvas g, Paint circle, float left, float top, float radius, float d, int row, int type)
    {
        // Circle
        float r = radius / 2, top2 = top - 0.5f;
        g.drawCircle(left + row * d + r, top2 + r, r, circle);

        // Rectangle
        float x = left + row * d + type * d, y = top2;
        g.drawRect(x, y, x + d, 1 + (y + radius), circle);
    }
}
