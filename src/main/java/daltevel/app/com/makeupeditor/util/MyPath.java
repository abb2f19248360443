/*
 * Builds and moves android.graphics.Path objects for the shape filters. GetPath joins points into
 * a polyline or polygon. ParsePath reads a PathData outline string made of absolute M, L, Q, C and
 * Z commands, then maps its pd.width by pd.height box onto a target box. Rotation and translation
 * change the given Path in place rather than returning a copy.
 */
package daltevel.app.com.makeupeditor.util;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import daltevel.app.com.makeupeditor.filters.Shape.PathData;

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
        // Rotating about the centre of the bounds turns the path in place. Rotating about the
        // origin would also swing it across the canvas.
        m.setRotate(degrees, r.centerX(), r.centerY());
        p.transform(m);
    }

    /** The line through pts, closed when close is set. */
    public static Path GetPath(PointF[] pts, boolean close) {
        Path p = new Path();
        // pts must hold at least one point. A single point gives only a moveTo, so nothing is
        // drawn.
        p.moveTo(pts[0].x, pts[0].y);
        for (int i = 1; i < pts.length; i++)
            p.lineTo(pts[i].x, pts[i].y);
        if (close) p.close();
        return p;
    }

    public static void TranslatePath(Path p, int dx, int dy) {
        p.offset(dx, dy);
    }

    /**
     * pd's outline placed by its centre (cx, cy) and stretched to width by height, or, with
     * autoSize, keeping pd's own aspect: the height then follows from the width and the height
     * given is ignored. flipX and flipY mirror it about its centre.
     */
    public static Path ParsePath(PathData pd, float cx, float cy, float width, float height,
                                 boolean flipX, boolean flipY, boolean autoSize) {
        // For example, with pd 100 by 50 and width 200, the height becomes 100.
        if (autoSize) height = width * pd.height / pd.width;
        Path p = new Path();
        // Spaces are put around each command letter, then the text is split on whitespace and
        // commas. So "M0,0L10 5Z" becomes M, 0, 0, L, 10, 5, Z.
        String[] t = pd.data.replaceAll("([MLQCZ])", " $1 ").trim().split("[\\s,]+");
        float[] v = new float[6];
        for (int i = 0; i < t.length; ) {
            char c = t[i++].charAt(0);
            // The argument count depends on the command: 2 for M and L, 4 for Q, 6 for C, and 0
            // for anything else, which is handled as a close. Each command must be followed by
            // exactly its own numbers, because the next token is always read as a command.
            int n = c == 'M' || c == 'L' ? 2 : c == 'Q' ? 4 : c == 'C' ? 6 : 0;
            for (int k = 0; k < n; k++) v[k] = Float.parseFloat(t[i++]);
            if (c == 'M') p.moveTo(v[0], v[1]);
            else if (c == 'L') p.lineTo(v[0], v[1]);
            else if (c == 'Q') p.quadTo(v[0], v[1], v[2], v[3]);
            else if (c == 'C') p.cubicTo(v[0], v[1], v[2], v[3], v[4], v[5]);
            else p.close();
        }
        Matrix m = new Matrix();
        // Moving pd's centre to the origin first makes the scale, and the negative scale used for
        // a flip, act about the shape's centre. Only then is the shape placed at (cx, cy). With pd
        // 100 by 50, width 200 and height 100, the corner (100, 50) goes to (50, 25), then to
        // (100, 50), then to (cx + 100, cy + 50).
        m.setTranslate(-pd.width / 2, -pd.height / 2);
        m.postScale((flipX ? -width : width) / pd.width, (flipY ? -height : height) / pd.height);
        m.postTranslate(cx, cy);
        p.transform(m);
        return p;
    }
}
