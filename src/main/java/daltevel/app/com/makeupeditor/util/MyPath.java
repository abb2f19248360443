package daltevel.app.com.makeupeditor.util;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public final class MyPath {
    private MyPath() {
    }

    public static RectF computeBounds(Path p) {
        RectF r = new RectF();
        p.computeBounds(r, true);
        return r;
    }

    /** Rotates p in place by degrees, as Canvas.rotate does, about the centre of its bounds. */
    public static void RotatePath(Path p, int degrees) {
        RectF r = computeBounds(p);
        Matrix m = new Matrix();
        m.setRotate(degrees, r.centerX(), r.centerY());
        p.transform(m);
    }

    /** The line through pts, closed when close is set. */
    public static Path GetPath(PointF[] pts, boolean close) {
        Path p = new Path();
        p.moveTo(pts[0].x, pts[0].y);
        for (int i = 1; i < pts.length; i++)
            p.lineTo(pts[i].x, pts[i].y);
        if (close) p.close();
        return p;
    }

    public static void TranslatePath(Path p, int dx, int dy) {
        p.offset(dx, dy);
    }
}
