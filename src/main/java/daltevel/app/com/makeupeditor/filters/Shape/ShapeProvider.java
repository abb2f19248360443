/*
 * Produces each ShapeType's path in two stages. build makes it in whatever coordinates suit it,
 * from polygons, computed stars, crossed bars or parsed data. GetPath then stretches its bounds
 * onto the requested box and mirrors it there, so only the proportions from build matter, never
 * the absolute size or position. Some types reuse others by building and rotating them.
 */
package daltevel.app.com.makeupeditor.filters.Shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import daltevel.app.com.makeupeditor.util.MyPath;

/**
 * Draws each ShapeType as a closed path filling a box.
 */
public final class ShapeProvider {
    private ShapeProvider() {
    }

    /**
     * The shape filling the width by height box whose top-left corner is (left, top), mirrored
     * within the box by flipX and flipY.
     */
    public static Path GetPath(ShapeType type, float left, float top, float width, float height,
                               boolean flipX, boolean flipY) {
        Path p = build(type);
        Matrix m = new Matrix();
        // FILL stretches each axis on its own, so a circle becomes an ellipse in a box that is not
        // square.
        m.setRectToRect(MyPath.computeBounds(p), new RectF(left, top, left + width, top + height),
                Matrix.ScaleToFit.FILL);
        // Scaling by -1 around the box centre mirrors the shape in place, so flipped and unflipped
        // shapes fill the same box.
        m.postScale(flipX ? -1 : 1, flipY ? -1 : 1, left + width / 2, top + height / 2);
        p.transform(m);
        return p;
    }

    // Each shape is built in its own coordinates; GetPath fits its bounds to the box.
    private static Path build(ShapeType type) {
        String name = type.name();
        // Star and BlockCross types are decoded from their enum names rather than listed in the
        // switch, so renaming them changes what is drawn.
        if (name.startsWith("Star") || name.startsWith("BlockCross")) {
            // Star16_Alternating gives 16 and Alternating, BlockCross6_2 gives 6 and 2.
            String[] part = name.replaceAll("[A-Za-z]+(\\d+)", "$1").split("_");
            int n = Integer.parseInt(part[0]);
            // No suffix counts as kind 1, so Star6 and Star8 get the narrow inner radius.
            String kind = part.length > 1 ? part[1] : "1";
            if (name.startsWith("Star"))
                return star(n, kind.equals("2") ? 0.7f : 0.45f, kind.equals("Alternating") ? 0.7f : 1);
            // Arm width shrinks as n grows: BlockCross8_1 gives 0.15 and BlockCross8_2 gives 0.3.
            return spokes(n, (kind.equals("1") ? 1.2f : 2.4f) / n);
        }
        switch (type) {
            case Circles1:
                Path p = new Path();
                p.addOval(new RectF(0, 0, 1, 1), Path.Direction.CW);
                return p;
            case Rectangle: return polygon(0, 0, 1, 0, 1, 1, 0, 1);
            case TriangleBottom: return polygon(1, 0, 2, 2, 0, 2);
            case RightTriangleBottom: return polygon(0, 0, 1, 1, 0, 1);
            case Rhombus: return polygon(1, 0, 2, 1, 1, 2, 0, 1);
            // star with inner 0 gives the regular polygon with one corner at the top.
            case Pentagon: return star(5, 0, 1);
            case Hexagon: return star(6, 0, 1);
            case Octagon: return star(8, 0, 1);
            case Kite: return polygon(2, 0, 4, 2, 2, 6, 0, 2);
            case Lightning: return polygon(11, 0, 3, 11, 9, 11, 6, 20, 17, 8, 11, 8, 15, 0);
            case SandGlass: return polygon(0, 0, 10, 0, 6, 5, 10, 10, 0, 10, 4, 5);
            case Banner2: return polygon(0, 0, 10, 0, 8, 2, 10, 4, 0, 4, 2, 2);
            case XFactor: return rotate(cross(1 / 3f, 0.5f), 45);
            case Heart: return MyPath.ParsePath(ShapeData.SHAPE_HEARTS.pathData[0], 0, 0, 1, 1, false, false, false);
            case Dart: return polygon(0, 0, 10, 5, 0, 10, 3, 5);
            case ArrowLeft: return rotate(build(ShapeType.ArrowRight), 180);
            case ArrowRight: return polygon(0, 3, 6, 3, 6, 0, 10, 5, 6, 10, 6, 7, 0, 7);
            case ArrowUp: return rotate(build(ShapeType.ArrowRight), 270);
            case ArrowDown: return rotate(build(ShapeType.ArrowRight), 90);
            case ArrowRightLeft: return polygon(0, 5, 3, 0, 3, 3, 7, 3, 7, 0, 10, 5, 7, 10, 7, 7, 3, 7, 3, 10);
            case ArrowUpDown: return rotate(build(ShapeType.ArrowRightLeft), 90);
            case ArrowQuad:
                Path quad = build(ShapeType.ArrowRightLeft);
                quad.op(build(ShapeType.ArrowUpDown), Path.Op.UNION);
                return quad;
            case ArrowNotched: return polygon(0, 3, 6, 3, 6, 0, 10, 5, 6, 10, 6, 7, 0, 7, 2, 5);
            case ArrowPentagon: return polygon(0, 0, 7, 0, 10, 5, 7, 10, 0, 10);
            case ArrowChevron: return polygon(0, 0, 7, 0, 10, 5, 7, 10, 0, 10, 3, 5);
            case Cross1: return cross(1 / 3f, 0.5f);
            case Cross2: return cross(0.2f, 0.5f);
            case Cross3: return cross(0.5f, 0.5f);
            case Cross4: return cross(1 / 3f, 1 / 3f);
            case Cross5: return cross(0.2f, 0.3f);
            case Cross6: return cross(1 / 3f, 1 / 6f);
            case Cross7: return polygon(3, 0, 7, 0, 5.5f, 4.5f, 10, 3, 10, 7, 5.5f, 5.5f, 7, 10, 3, 10, 4.5f, 5.5f, 0, 7, 0, 3, 4.5f, 4.5f);
            // Of the listed types only Cross8 reaches here: Cross2's thin cross turned 45 degrees.
            default: return rotate(cross(0.2f, 0.5f), 45);
        }
    }

    // The closed polygon through the points x0, y0, x1, y1, ...
    private static Path polygon(float... xy) {
        Path p = new Path();
        // Needs an even count of at least two values; an odd count would read past the end.
        p.moveTo(xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2)
            p.lineTo(xy[i], xy[i + 1]);
        p.close();
        return p;
    }

    // A star of n spikes with that inner radius, every second spike shortened to alt; with inner 0
    // the regular n-gon. The first corner points up.
    private static Path star(int n, float inner, float alt) {
        // Spiky stars alternate outer and inner corners, so they need twice n points; the plain
        // polygon needs only n.
        int count = inner > 0 ? 2 * n : n;
        float[] xy = new float[2 * count];
        for (int i = 0; i < count; i++) {
            // Angles start at -90 degrees, which points straight up because y grows downward.
            double a = 2 * Math.PI * i / count - Math.PI / 2;
            // Odd points take the inner radius, points 2, 6, 10 and so on take alt, and the rest
            // take 1. For Star8_Alternating the 16 points give spikes of 1 and 0.7 in turn.
            float r = inner > 0 && i % 2 == 1 ? inner : i % 4 == 2 ? alt : 1;
            xy[2 * i] = (float) (r * Math.cos(a));
            xy[2 * i + 1] = (float) (r * Math.sin(a));
        }
        return polygon(xy);
    }

    // A vertical bar and a horizontal one, both t thick, the horizontal one centred at height bar.
    private static Path cross(float t, float bar) {
        Path p = new Path(), h = new Path();
        // Both bars span the full unit square, so the union's bounds are always that square.
        p.addRect(0.5f - t / 2, 0, 0.5f + t / 2, 1, Path.Direction.CW);
        h.addRect(0, bar - t / 2, 1, bar + t / 2, Path.Direction.CW);
        p.op(h, Path.Op.UNION);
        return p;
    }

    // n square-ended arms of width w around the centre.
    private static Path spokes(int n, float w) {
        Path p = new Path();
        // Each bar runs from -1 to 1 through the centre and so gives two opposite arms; n/2 bars
        // make n arms. n = 6 draws bars at 0, 60 and 120 degrees.
        for (int k = 0; k < n / 2; k++) {
            Path bar = new Path();
            bar.addRect(-1, -w / 2, 1, w / 2, Path.Direction.CW);
            p.op(rotate(bar, k * 360f / n), Path.Op.UNION);
        }
        return p;
    }

    private static Path rotate(Path p, float degrees) {
        // Turns the path about the origin; only its bounds move, and GetPath refits them.
        Matrix m = new Matrix();
        m.setRotate(degrees);
        p.transform(m);
        return p;
    }
}
