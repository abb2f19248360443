/*
 * Supplies the "Emoticons" clip-art category as one ClipArtData: a display name and two PathData
 * items, each built from two numbers and a path string.
 */
package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/** Placeholder art: each item is one plain solid shape. */
public class Emoticons {
    /**
     * Every call builds a fresh ClipArtData with new items, so callers never share instances
     * through this method.
     */
    public static ClipArtData Data() {
        return new ClipArtData("Emoticons", new PathData[] {
                new PathData(100, 100, "M0 50C0 22 22 0 50 0C78 0 100 22 100 50C100 78 78 100 50 100C22 100 0 78 0 50Z"),
                new PathData(100, 100, "M20 0L80 0Q100 0 100 20L100 80Q100 100 80 100L20 100Q0 100 0 80L0 20Q0 0 20 0Z")
        });
    }
}
