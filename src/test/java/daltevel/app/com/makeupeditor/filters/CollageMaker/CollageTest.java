/*
 * Runs every Collage template two ways: as a filter on a 200x160 red photo, and as an icon drawn
 * into half of a white canvas. It then checks the geometry that each template's cells must share.
 * For each category c and shape t, setCategory and setShapeType switch the filter before Apply and
 * draw, so both paths read the template those calls select. getRectangle gives a cell's rectangle
 * for a given size with a spacing of 10. getIndex must map each cell's centre back to that same
 * cell.
 */
package daltevel.app.com.makeupeditor.filters.CollageMaker;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    @Test
    public void collageDrawsEachTemplatesCells() {
        Bitmap red = MyImage.NewImage(200, 160, Color.RED, false);
        Collage collage = (Collage) Filter.GetFilter(Filter.EffectType.Collage, 0, red);
        Paint highlight = MyPaint.getPaint(Color.BLUE, false);
        for (int c = 0; c < Collage.TEMPLATES.length; c++)
            for (int t = 0; t < Collage.TEMPLATES[c].length; t++) {
                collage.setCategory(c);
                collage.setShapeType(t);
                CollageTemplate template = Collage.TEMPLATES[c][t];
                String name = c + "/" + t;
                Bitmap photo = collage.Apply(red), icons = MyImage.NewImage(200, 160, Color.WHITE, false);
                // Two icons share one canvas in opposite quarters; only the second draw gets a
                // paint, which shows as blue at (101, 81), while the first leaves (1, 1) white.
                collage.draw(new Canvas(icons), new RectF(0, 0, 100, 80), null);
                collage.draw(new Canvas(icons), new RectF(100, 80, 200, 160), highlight);
                // A white (2, 2) in the photo shows that a white border surrounds the cells.
                assertEquals(name, Color.WHITE, photo.getPixel(2, 2));
                assertEquals(name, Color.WHITE, icons.getPixel(1, 1));
                assertEquals(name, Color.BLUE, icons.getPixel(101, 81));
                int area = 0;
                for (int i = 0; i < template.count; i++) {
                    RectF cell = template.getRectangle(i, 200, 160, 10);
                    // The name and cell index in each message identify the failing template.
                    assertEquals(name + " cell " + i, Color.RED, photo.getPixel((int) cell.centerX(), (int) cell.centerY()));
                    assertEquals(name, i, template.getIndex(cell.centerX(), cell.centerY(), 200, 160, 10));
                    RectF icon = template.getRectangle(i, 100, 80, 10);
                    // In icons every cell is filled with the same light gray; the second icon's
                    // cells are shifted by (100, 80).
                    assertEquals(name, 0xFFD8D8D8, icons.getPixel((int) icon.centerX(), (int) icon.centerY()));
                    assertEquals(name, 0xFFD8D8D8, icons.getPixel(100 + (int) icon.centerX(), 80 + (int) icon.centerY()));
                    // size holds each cell's span in grid units, so the summed areas must equal
                    // cols × rows: the cells cover exactly as many grid units as the grid has.
                    area += template.size[i].x * template.size[i].y;
                }
                assertEquals(name + " cells fill the grid", template.cols * template.rows, area);
            }
    }
}
