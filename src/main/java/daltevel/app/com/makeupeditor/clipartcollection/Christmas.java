/*
 * Supplies the "Christmas" clip-art category as one ClipArtData: a display name and two PathData
 * items, each built from two numbers and a path string.
 */
package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/** Placeholder art: each item is one plain solid shape. */
public class Christmas {
    /**
     * Every call builds a fresh ClipArtData with new items, so callers never share instances
     * through this method.
     */
    public static ClipArtData Data() {
        return new ClipArtData("Christmas", new PathData[] {
                new PathData(80, 100, "M40 0L70 40L55 40L80 80L45 80L45 100L35 100L35 80L0 80L25 40L10 40Z"),
                new PathData(80, 90, "M40 0C60 0 65 20 65 40C65 60 80 70 80 80L0 80C0 70 15 60 15 40C15 20 20 0 40 0Z")
        });
    }
}
