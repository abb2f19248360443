/*
 * Returns a new ClipArtData titled "Various shapes" with two closed outlines. One is a crescent of
 * cubic curves and the other a hexagon of six straight edges, each given with two numbers.
 */
package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/** Placeholder art: each item is one plain solid shape. */
public class VariousShapes {
    public static ClipArtData Data() {
        return new ClipArtData("Various shapes", new PathData[] {
                new PathData(70, 100, "M70 0C30 0 0 22 0 50C0 78 30 100 70 100C45 85 40 65 40 50C40 35 45 15 70 0Z"),
                new PathData(100, 80, "M20 0L80 0L100 40L80 80L20 80L0 40Z")
        });
    }
}
