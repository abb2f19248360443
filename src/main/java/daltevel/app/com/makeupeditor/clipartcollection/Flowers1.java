/*
 * Supplies the "Flowers 1" clip-art category as one ClipArtData: a display name and two PathData
 * items, each built from two numbers and a path string.
 */
package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/** Placeholder art: each item is one plain solid shape. */
public class Flowers1 {
    /**
     * Every call builds a fresh ClipArtData with new items, so no instance is shared through this
     * method.
     */
    public static ClipArtData Data() {
        return new ClipArtData("Flowers 1", new PathData[] {
                new PathData(100, 100, "M50 0Q70 30 100 50Q70 70 50 100Q30 70 0 50Q30 30 50 0Z"),
                new PathData(60, 72, "M0 0L15 20L30 0L45 20L60 0L60 45C60 80 0 80 0 45Z")
        });
    }
}
