/*
 * Supplies the "Flowers 2" clip-art category as one ClipArtData: a display name and two PathData
 * items, each built from two numbers and a path string.
 */
package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/** Placeholder art: each item is one plain solid shape. */
public class Flowers2 {
    /**
     * Every call builds a fresh ClipArtData with new items, so no instance is shared through this
     * method.
     */
    public static ClipArtData Data() {
        return new ClipArtData("Flowers 2", new PathData[] {
                new PathData(100, 60, "M0 30Q50 -30 100 30Q50 90 0 30Z"),
                new PathData(100, 100, "M50 0L62 35L100 38L70 60L80 100L50 76L20 100L30 60L0 38L38 35Z")
        });
    }
}
