/*
 * Draws a lattice of pointy-topped hexagons over a new bitmap the size of the input, filled with
 * palette colour 0 or left transparent when that flag is set. Apply derives the cell width from
 * Count and the side length from that width. It optionally fills chosen cells by Style, then
 * always outlines the lattice through DrawLines. GetPoints rewrites one shared six-point array per
 * cell, so each Polygon.Draw must follow its own GetPoints call. Any exception makes Apply return
 * null.
 */
package daltevel.app.com.makeupeditor.filters.Design;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;
import daltevel.app.com.makeupeditor.util.Polygon;

public class Honeycomb extends Filter {
    /**
     * Border width is a percentage applied in DrawLines, where 25 leaves each pass's stroke
     * unchanged. Palette slot 0 is the background; slots 1 to 4 fill or outline cells.
     */
    public Honeycomb()
    {
        effectType= EffectType.Honeycomb;
        intPar[0] = new IntParameter("Count", "", 6, 1, 100);
        intPar[1] = new IntParameter("Border width", "%", 25, 1, 100);
        boolPar[0] = new TransparentParameter(false);
        colorPalette = new ColorParameter[5];
        colorPalette[0] = new ColorParameter(162, 162, 172);
        colorPalette[1] = new ColorParameter(255, 255, 255);
        colorPalette[2] = new ColorParameter(174, 122, 90);
        colorPalette[3] = new ColorParameter(132, 33, 55);
        colorPalette[4] = new ColorParameter(44, 123, 223);
        listPar[0]=new ListParameter("Style", 0, "Style", 8);
    }

    /**
     * Re-rolls Count, border width and style within their given bounds and forces an opaque
     * background. It copies a random palette into each non-null slot, which needs at least five
     * palette entries.
     */
    @Override public void RandomValues(boolean mainActivity)
    {
        setRandomInt(0, 2, 20);
        setRandomInt(1, 10, 40);
        boolPar[0].value = false;

        int[] palette = MyPaletteList.RandomPalette(rand, true);
        for (int i=0; i < colorPalette.length; i++)
            if (colorPalette[i]!=null)
                colorPalette[i].setValue(palette[i]);
        setRandomList(0);
    }

    @Override public Bitmap Apply(Bitmap image)
    {
        Bitmap result;
        try
        {
            int w = image.getWidth();
            int h = image.getHeight();
            int count_x = intPar[0].getValue();
            // size_x is a cell's width. A regular hexagon that wide has vertical sides width/√3
            // long, so size_x 100 gives dy about 57.7, hy about 28.9 and a full cell height of
            // 2dy, about 115.5.
            float size_x = Math.max(1, (float) w / count_x);
            float dy = size_x / (float) Math.sqrt(3);

            result = MyImage.NewImage(w, h, colorPalette[0].getValue(), boolPar[0].value);
            Canvas canvas = new Canvas(result);
            
            Paint bg = MyPaint.getPaint(colorPalette[0].getValue(), true);

            PointF[] pts = new PointF[6];
            for (int i=0; i < pts.length; i++) pts[i] = new PointF(0,0);
            float hy = dy / 2, hx = size_x / 2;

            int type = listPar[0].getValue();
            // Styles 0 to 2 and the transparent mode skip filling and show only the lines drawn at
            // the end.
            if (!boolPar[0].value && type!=0 && type!=1 && type!=2)
            {
                // Styles 3 and 4 fill cells only in every third column, with colour 1. Each has a
                // partner in the offset row 1.5 cells to the right (2 * size_x - hx).
                if (type == 3 || type ==4)
                {
                    bg.setColor(colorPalette[1].getValue());
                    for (int ix = 0; ix < count_x + 1; ix++)
                    {
                        float left = (ix * size_x) - (size_x / 2);
                        // Each pass covers two rows, the base row at top and an offset row 1.5dy
                        // lower, so top advances by 3dy. Starting at -hy and running while the
                        // upper apex top - hy is above h covers both vertical edges. Columns start
                        // half a cell left of zero, with one extra to fill the width.
                        for (float top = -hy; top - hy < h; top += 3 * dy)
                        {
                            if (ix % 3 == 0)
                            {
                                GetPoints(pts, left, top, size_x, hx, dy, hy);
                                Polygon.Draw(canvas, pts, bg);

                                GetPoints(pts, 2 * size_x + left - hx, top + dy + hy, size_x, hx, dy, hy);
                                Polygon.Draw(canvas, pts, bg);
                            }
                        }
                    }
                }
                else
                {
                    // Styles 5 and 6 add colour-2 cells one column to the right of each colour-1
                    // pair.
                    if (type == 5 || type == 6)
                    {
                        for (int ix = 0; ix < count_x + 1; ix++)
                        {
                            float left = (ix * size_x) - (size_x / 2);
                            for (float top = -hy; top - hy < h; top += 3 * dy)
                            {
                                if (ix % 3 == 0)
                                {
                                    bg.setColor(colorPalette[1].getValue());
                                    GetPoints(pts, left, top, size_x, hx, dy, hy);
                                    Polygon.Draw(canvas, pts, bg);

                                    GetPoints(pts, 2 * size_x + left - hx, top + dy + hy, size_x, hx, dy, hy);
                                    Polygon.Draw(canvas, pts, bg);

                                    bg.setColor(colorPalette[2].getValue());
                                    GetPoints(pts, left + size_x, top, size_x, hx, dy, hy);
                                    Polygon.Draw(canvas, pts, bg);

                                    GetPoints(pts, 3 * size_x + left - hx, top + dy + hy, size_x, hx, dy, hy);
                                    Polygon.Draw(canvas, pts, bg);
                                }
                            }
                        }
                    }
                    else
                    {
                        for (int ix = 0; ix < count_x + 1; ix++)
                            for (float top = -hy, left = (ix * size_x) - (size_x / 2); top - hy < h; top += 3 * dy)
                            {
                                // Other styles fill every base and offset cell with a random
                                // palette slot from 1 to 4; slot 0 is never picked, so no fill
                                // matches the background.
                                bg.setColor(colorPalette[rand.nextInt(colorPalette.length-1) + 1].getValue());
                                GetPoints(pts, left, top, size_x, hx, dy, hy);
                                Polygon.Draw(canvas, pts, bg);

                                bg.setColor(colorPalette[rand.nextInt(colorPalette.length-1) + 1].getValue());
                                GetPoints(pts, left + hx, top + dy + hy, size_x, hx, dy, hy);
                                Polygon.Draw(canvas, pts, bg);
                            }
                    }
                }
            }
            // Lines are drawn in every case, after the fills, so they sit on top.
            DrawLines(canvas, pts, type, count_x, h, size_x, hx, dy, hy);
        }
        catch (Exception e) { result=null; }
        
        return result;
    }

    /**
     * Sets the six points of a pointy-topped hexagon clockwise from its upper-left vertex. top is
     * that vertex's y, and the apexes lie hy above the top and hy below the bottom of the vertical
     * sides.
     */
    private void GetPoints(PointF[] pts, float left, float top, float size_x, float hx, float dy, float hy)
    {
        pts[0].x = left; pts[0].y = top;
        pts[1].x = left + hx; pts[1].y = top - hy;
        pts[2].x = left + size_x; pts[2].y = top;
        pts[3].x = left + size_x; pts[3].y = top + dy;
        pts[4].x = left + hx; pts[4].y = top + dy + hy;
        pts[5].x = left; pts[5].y = top + dy;
    }

    /**
     * Outlines only the base-row cells, plus a line down from each one's lower apex. Those lines
     * and the neighbouring outlines form the edges of the offset-row cells, which are never
     * outlined directly. Stroke width scales by border percent over 25, capped at the cell width
     * and at least 1: stroke 20 with border 10 gives 8.
     */
    private void DrawLines(Canvas g, Paint pen, PointF[] pts, int count_x, int h, float size_x, float hx, float dy, float hy)
    {
        float size = pen.getStrokeWidth();
        pen.setStrokeWidth(Math.max(1, Math.min(size_x, intPar[1].getValue()*size/25)));
        for (int ix = 0; ix < count_x + 1; ix++)
            for (float top = -hy,  left = (ix * size_x) - (size_x / 2); top - hy < h; top += 3 * dy) {
                GetPoints(pts, left, top, size_x,hx, dy, hy);
                Polygon.Draw(g, pts, pen);
                g.drawLine(pts[4].x, pts[4].y, pts[4].x, pts[4].y + dy, pen);
            }
        // The pen's width is put back so the scaling does not compound if the Paint is reused.
        pen.setStrokeWidth(size);
    }

    /**
     * Chooses colour and base stroke width per style and runs the lattice pass; square caps and
     * mitred joins keep corners sharp.
     */
    private void DrawLines(Canvas g, PointF[] pts, int type, int count_x, int h, float size_x, float hx, float dy, float hy)
    {
        Paint pen =MyPaint.getPaint(colorPalette[1].getValue(), Paint.Style.STROKE, true);
        pen.setStrokeCap(Paint.Cap.SQUARE);
        pen.setStrokeJoin(Paint.Join.MITER);
        if (type == 0 || type == 1)
        // Lines group
        {
            // Styles 0 and 1 stack up to four passes from widest to narrowest, in colours 1, 2, 1
            // and 3. Size_x 155 gives pw 60 and widths 60, 50, 22 and 12 before border scaling.
            // Style 1 skips the widest and narrowest passes.
            float pw = 60f*size_x/155f;
            for (int i=0; i < 4; i++)
            {
                if (i==0) pen.setColor(colorPalette[1].getValue()); 
                else if (i==1) pen.setColor(colorPalette[2].getValue()); 
                else if (i==2) pen.setColor(colorPalette[1].getValue()); 
                else if (i==3) pen.setColor(colorPalette[3].getValue()); 
                
                if (i==0) pen.setStrokeWidth(pw);
                else if (i==1) pen.setStrokeWidth(50*pw/60f);
                else if (i==2) pen.setStrokeWidth(22*pw/60f);
                else if (i==3) pen.setStrokeWidth(12*pw/60f);
                
                if (type == 1 && (i == 0 || i == 3)) continue;
                DrawLines(g, pen, pts, count_x, h, size_x, hx, dy, hy);
            }
        }
        else
        if (type == 2)
        {
            pen.setColor(colorPalette[1].getValue());
            pen.setStrokeWidth(size_x / 10);
            DrawLines(g, pen, pts, count_x, h, size_x, hx, dy, hy);
        }
        else
        if (type == 3)
        {
            pen.setColor(colorPalette[2].getValue());
            pen.setStrokeWidth(size_x / 10);
            DrawLines(g, pen, pts, count_x, h, size_x, hx, dy, hy);
        }
        else
        if (type == 5)
        {
            pen.setColor(colorPalette[3].getValue());
            pen.setStrokeWidth(size_x / 10);
            DrawLines(g, pen, pts, count_x, h, size_x, hx, dy, hy);
        }
        else {
            // Style 4, 6, 7 and any other value outline in the background colour.
            pen.setColor(colorPalette[0].getValue());
            pen.setStrokeWidth(size_x / 10);
            DrawLines(g, pen, pts, count_x, h, size_x, hx, dy, hy);
        }
    }
}
