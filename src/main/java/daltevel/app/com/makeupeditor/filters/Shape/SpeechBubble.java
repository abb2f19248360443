/*
 * Builds a bubble outline intPar[0] wide and intPar[12] high around the given centre, choosing the
 * body, tail or spikes from the category and shape indices. PathBase then paints the outline, and
 * draw writes the text over it. Shouts come straight from ShapeProvider's stars; speech and
 * thought bubbles join an oval or rounded body with a tail path and mirror the result about the
 * centre. The category and shape counts here bound the values the two indices may take.
 */
package daltevel.app.com.makeupeditor.filters.Shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import daltevel.app.com.makeupeditor.filters.Parameter.StringParameter;
import daltevel.app.com.makeupeditor.util.MyPaint;

/**
 * A comic speech bubble with its text, in stringPar[0], drawn inside it in the app's comic font.
 * The body fills the top four fifths of the box; the tail, the thought bubbles or the shout's
 * spikes reach its edge.
 */
public class SpeechBubble extends ShapeBase {

    /** The text of a new bubble. */
    public static String defaultComicText = "Hello!";

    private static final String[] CATEGORIES = { "Speech", "Thought", "Shout" };
    /**
     * Indexed by category in the order of CATEGORIES, so both arrays must stay the same length.
     */
    private static final int[] SHAPE_COUNTS = { 3, 2, 2 };

    /**
     * Stays null when the constructor gets no context.
     */
    private Typeface typeface = null;

    public SpeechBubble(Context context, EffectType effectType, Bitmap bm) {
        super(effectType, bm);
        stringPar[0] = new StringParameter("Text", defaultComicText);
        if (context != null)
            typeface = Typeface.createFromAsset(context.getAssets(), "Edo.ttf");
    }

    public String[] getCategories() {
        return CATEGORIES.clone();
    }

    public int getCount() {
        // Equals the length of CATEGORIES.
        return 3;
    }

    public int getShapeCount(int category) {
        // An out-of-range category has no shapes instead of throwing.
        return category >= 0 && category < SHAPE_COUNTS.length ? SHAPE_COUNTS[category] : 0;
    }

    // Speech: an oval with its tail on the left, on the right, or a rounded box; Thought: an oval
    // with two small bubbles to the left or right; Shout: a star of 16 or 24 spikes.
    public Path getPath(float x, float y, float ratio, boolean isBitmap) {
        float w = intPar[0].getValue() * ratio, h = intPar[12].getValue() * ratio;
        float left = x - w / 2, top = y - h / 2;
        int category = getCategory(), shape = getShapeType();
        if (category == 2)
            return ShapeProvider.GetPath(shape == 0 ? ShapeType.Star16_2 : ShapeType.Star24_2, left, top, w, h, flipX(), flipY());
        Path path = new Path(), tail = new Path();
        // The body's bottom sits at four fifths of the box; the tail or the small bubbles fill the
        // last fifth down to the box's bottom.
        RectF body = new RectF(left, top, left + w, top + h * 4 / 5);
        if (category == 0 && shape == 2)
            path.addRoundRect(body, w / 8, h / 8, Path.Direction.CW);
        else
            path.addOval(body, Path.Direction.CW);
        // Shape 1 puts the tail on the right and every other shape on the left, the rounded box
        // included.
        float side = shape == 1 ? 1 : -1;
        if (category == 0) {
            // The tail starts at mid-height, inside the body, so the union has no gap. With w =
            // 200 and h = 100 on the left side, its corners are x-10 and x-50 at mid-height, with
            // the tip at x-70 on the bottom.
            tail.moveTo(x + side * w / 20, top + h / 2);
            tail.lineTo(x + side * w * 7 / 20, top + h);
            tail.lineTo(x + side * w / 4, top + h / 2);
            tail.close();
        } else {
            tail.addCircle(x + side * w / 5, top + h * 17 / 20, h / 14, Path.Direction.CW);
            // The smaller circle's bottom, at top + 19h/20 + h/20, touches the box's bottom.
            tail.addCircle(x + side * w / 3, top + h * 19 / 20, h / 20, Path.Direction.CW);
        }
        path.op(tail, Path.Op.UNION);
        Matrix m = new Matrix();
        // Mirroring after the union flips the body and the tail together about the centre.
        m.setScale(flipX() ? -1 : 1, flipY() ? -1 : 1, x, y);
        path.transform(m);
        return path;
    }

    /** The bubble, then its text in colorPar[1], as large as fits the middle of the body. */
    @Override
    public void draw(Canvas canvas, float x, float y, float ratio) {
        super.draw(canvas, x, y, ratio);
        String text = stringPar[0].getValue();
        if (text == null || text.length() == 0) return;
        float w = intPar[0].getValue() * ratio, h = intPar[12].getValue() * ratio;
        Paint paint = MyPaint.getPaint(colorPar[1].getValue(), true);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(h / 4);
        // The size is set first so that measureText returns the width at h/4; the width grows in
        // step with the size, so this call shrinks over-long text to 60% of w. With h = 100, w =
        // 200 and 300 px measured, the size becomes 25 * 120 / 300 = 10.
        paint.setTextSize(Math.min(h / 4, h / 4 * w * 0.6f / paint.measureText(text)));
        // Subtracting half of ascent plus descent, where ascent is negative, puts the middle of
        // the glyphs on the target line instead of the baseline.
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The body's middle is a tenth of the box above its centre, or below it when flipped
        canvas.drawText(text, x, y + (flipY() ? h : -h) / 10 - (fm.ascent + fm.descent) / 2, paint);
    }
}
