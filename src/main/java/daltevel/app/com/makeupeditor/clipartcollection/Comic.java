/*
 * Supplies the "Comic" clip-art category as one ClipArtData: a display name and two PathData
 * items, each built from two numbers and a path string made only of straight segments.
 */
package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/** Placeholder art: each item is one plain solid shape. */
public class Comic {
    /**
     * Every call builds a fresh ClipArtData with new items, so callers never share instances
     * through this method.
     */
    public static ClipArtData Data() {
        return new ClipArtData("Comic", new PathData[] {
                new PathData(100, 100, "M50 0L60 30L95 15L75 45L100 60L65 65L70 100L50 75L30 100L35 65L0 60L25 45L5 15L40 30Z"),
                new PathData(100, 90, "M0 40L20 30L10 0L40 20L60 0L65 25L100 15L80 45L100 70L65 65L55 90L40 65L10 80L20 55Z")
        });
    }
}
