/*
 * Fills an axis-aligned rectangle, given as a corner and a size, with a solid colour. It uses a
 * MyPaint fill paint without anti-aliasing, so the edges stay on whole pixels.
 */
package daltevel.app.com.makeupeditor.util;

import android.graphics.Canvas;

public final class Rectangle {
    private Rectangle() {
    }

    /** Fills the w by h rectangle at (x, y) with color. */
    public static void FillRectangle(Canvas c, int x, int y, int w, int h, int color) {
        c.drawRect(x, y, x + w, y + h, MyPaint.getPaint(color, false));
    }
}
