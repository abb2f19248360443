/*
 * Returns a new ClipArtData titled "Scribbles" with two closed outlines. One is a zigzag band of
 * straight segments, and the other is a crescent made of two quadratic curves that share their end
 * points.
 */
package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/** Placeholder art: each item is one plain solid shape. */
public class Scribbles {
    public static ClipArtData Data() {
        return new ClipArtData("Scribbles", new PathData[] {
                new PathData(100, 40, "M0 20L20 0L40 20L60 0L80 20L100 0L100 20L80 40L60 20L40 40L20 20L0 40Z"),
                new PathData(100, 40, "M0 40Q50 -20 100 40Q50 10 0 40Z")
        });
    }
}
