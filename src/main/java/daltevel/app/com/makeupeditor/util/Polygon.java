/*
 * Draws closed polygons on a Canvas. The outline comes from MyPath.GetPath with closing on, and
 * the paint is either the caller's own or an anti-aliased fill in a given colour.
 */
package daltevel.app.com.makeupeditor.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public final class Polygon {
    private Polygon() {
    }

    /** Draws the closed polygon through pts with p, filled or outlined as p's style says. */
    public static void Draw(Canvas c, PointF[] pts, Paint p) {
        c.drawPath(MyPath.GetPath(pts, true), p);
    }

    public static void FillPolygon(Canvas c, PointF[] pts, int color) {
        Draw(c, pts, MyPaint.getPaint(color, true));
    }
}
