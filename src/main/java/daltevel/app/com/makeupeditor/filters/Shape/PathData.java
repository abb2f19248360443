/*
 * An immutable record pairing a path string with the box its coordinates are measured in, so that
 * the outline can be scaled to any target size.
 */
package daltevel.app.com.makeupeditor.filters.Shape;

/**
 * One clip-art or shape outline, read by MyPath.ParsePath: absolute path commands in a width by
 * height box, M x y (move), L x y (line), Q x1 y1 x y (quadratic), C x1 y1 x2 y2 x y (cubic) and
 * Z (close), numbers separated by spaces or commas, for example "M50 0L100 100L0 100Z".
 */
public class PathData {
    public final float width;
    public final float height;
    public final String data;

    public PathData(float width, float height, String data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
