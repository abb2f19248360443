/*
 * Returns a new ClipArtData titled "Hipster" with two PathData items. The second path holds two
 * closed subpaths, a wide trapezoid with a rectangle above it, which are drawn as one shape.
 */
package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/** Placeholder art: each item is one plain solid shape. */
public class Hipster {
    public static ClipArtData Data() {
        return new ClipArtData("Hipster", new PathData[] {
                new PathData(100, 40, "M50 20C60 0 80 0 100 30C80 20 70 40 50 30C30 40 20 20 0 30C20 0 40 0 50 20Z"),
                new PathData(100, 50, "M0 20L100 20L90 50L10 50ZM30 0L70 0L70 20L30 20Z")
        });
    }
}
