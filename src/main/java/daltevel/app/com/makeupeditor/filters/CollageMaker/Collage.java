/*
 * Lays a photo into collage cells. Templates are built once into a static table from compact cell
 * lists. getCategory and the Template parameter pick one, and getTemplate caps the index to the
 * category's size. Both draw, for a grey preview, and Apply, for the real image, ask
 * CollageTemplate for each cell's rectangle from the output size and the border.
 */
package daltevel.app.com.makeupeditor.filters.CollageMaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;

/**
 * The photo in every cell of a template, on the background colour, with intPar[0] as the border
 * between the cells. The templates come in categories by their number of cells.
 */
public class Collage extends Filter {

    /**
     * There is one name per row of TEMPLATES, in the same order. The rows hold templates of two,
     * three and four cells, then larger grids of 6, 9 and 16 cells.
     */
    private static final String[] CATEGORIES = { "Two", "Three", "Four", "More" };

    /**
     * Example: template(3, 1, 0, 0, 2, 1, 2, 0, 1, 1) is a three-by-one grid whose first cell
     * spans columns 0 and 1 and whose second sits in column 2.
     */
    static final CollageTemplate[][] TEMPLATES = {
            { grid(2, 1), grid(1, 2), template(3, 1, 0, 0, 2, 1, 2, 0, 1, 1), template(1, 3, 0, 0, 1, 2, 0, 2, 1, 1) },
            { grid(3, 1), grid(1, 3), template(2, 2, 0, 0, 1, 2, 1, 0, 1, 1, 1, 1, 1, 1),
                    template(2, 2, 0, 0, 2, 1, 0, 1, 1, 1, 1, 1, 1, 1) },
            { grid(2, 2), grid(4, 1), template(3, 3, 0, 0, 2, 2, 2, 0, 1, 1, 2, 1, 1, 1, 0, 2, 3, 1),
                    template(3, 2, 0, 0, 1, 2, 1, 0, 2, 1, 1, 1, 1, 1, 2, 1, 1, 1) },
            { grid(3, 2), grid(3, 3), grid(4, 4) }
    };

    // cells holds column, row, columns spanned and rows spanned of each cell
    private static CollageTemplate template(int cols, int rows, int... cells) {
        // Numbers beyond the last full group of four are dropped by the integer division.
        int count = cells.length / 4;
        Point[] pos = new Point[count], size = new Point[count];
        for (int i = 0; i < count; i++) {
            pos[i] = new Point(cells[4 * i], cells[4 * i + 1]);
            size[i] = new Point(cells[4 * i + 2], cells[4 * i + 3]);
        }
        return new CollageTemplate(count, cols, rows, pos, size);
    }

    private static CollageTemplate grid(int cols, int rows) {
        int[] cells = new int[cols * rows * 4];
        for (int i = 0; i < cols * rows; i++) {
            // Cells go row by row: in grid(2, 2), cell 2 gets column 0 and row 1.
            cells[4 * i] = i % cols;
            cells[4 * i + 1] = i / cols;
            cells[4 * i + 2] = cells[4 * i + 3] = 1;
        }
        return template(cols, rows, cells);
    }

    public Collage() {
        effectType = EffectType.Collage;
        intPar[0] = new IntParameter("Border", "", 10, 0, 50);
        // The upper bound is the largest category's size, 4, so one range fits every category.
        intPar[1] = new IntParameter("Template", "", 0, 0, getMaxTemplateCount() - 1, true);
        colorPar[0] = new BackColorParameter();
        listPar[0] = new ListParameter("Category", 0, CATEGORIES, false);
        categoryIndex = 0;
    }

    public int getShapeType() {
        return intPar[1].getValue();
    }

    public void setShapeType(int value) {
        intPar[1].setValue(value);
    }

    public int getTemplateCount() {
        return TEMPLATES[getCategory()].length;
    }

    public int getMaxTemplateCount() {
        int max = 0;
        for (CollageTemplate[] category : TEMPLATES)
            max = Math.max(max, category.length);
        return max;
    }

    // A template index past the end of a smaller category takes its last template.
    private CollageTemplate getTemplate() {
        // Example: Template 3 in More, which has three templates, gives its last one, grid(4, 4).
        return TEMPLATES[getCategory()][Math.min(getShapeType(), getTemplateCount() - 1)];
    }

    /**
     * The cells of the current template, grey, inside r; with a paint the border around them is
     * filled with it first.
     */
    public void draw(Canvas canvas, RectF r, Paint paint) {
        if (paint != null) canvas.drawRect(r, paint);
        Paint cellPaint = MyPaint.getPaint(0xFFD8D8D8, false);
        CollageTemplate template = getTemplate();
        for (int i = 0; i < template.count; i++) {
            RectF cell = template.getRectangle(i, r.width(), r.height(), intPar[0].getValue());
            // getRectangle works in a box at the origin, so each cell is shifted onto r.
            cell.offset(r.left, r.top);
            canvas.drawRect(cell, cellPaint);
        }
    }

    /** Each cell shows the middle of the photo with the cell's aspect. */
    @Override
    public Bitmap Apply(Bitmap srcImg) {
        int w = srcImg.getWidth(), h = srcImg.getHeight();
        Bitmap dstImg = MyImage.NewImage(w, h, colorPar[0].getValue(), false);
        Canvas canvas = new Canvas(dstImg);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        CollageTemplate template = getTemplate();
        for (int i = 0; i < template.count; i++) {
            RectF cell = template.getRectangle(i, w, h, intPar[0].getValue());
            // The source is the largest centred region with the cell's aspect. A 1000x500 photo
            // and a 300x400 cell give scale = min(3.33, 1.25) = 1.25, so the middle 375x500 strip
            // fills the cell.
            float scale = Math.min(w / cell.width(), h / cell.height());
            float sw = cell.width() * scale / 2, sh = cell.height() * scale / 2;
            canvas.drawBitmap(srcImg, new Rect((int) (w / 2f - sw), (int) (h / 2f - sh), (int) (w / 2f + sw), (int) (h / 2f + sh)), cell, paint);
        }
        return dstImg;
    }
}
