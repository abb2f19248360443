/*
 * Supplies the "Animals 2" clip-art category as one ClipArtData: a display name and two PathData
 * items, each built from two numbers and a path string.
 */
package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/** Placeholder art: each item is one plain solid shape. */
public class Animals2 {
    /**
     * Every call builds a fresh ClipArtData with new items, so no instance is shared through this
     * method.
     */
    public static ClipArtData Data() {
        return new ClipArtData("Animals 2", new PathData[] {
                new PathData(100, 40, "M10 0L30 10L70 10L90 0L100 20L90 40L70 30L30 30L10 40L0 20Z"),
                new PathData(100, 80, "M50 0C80 0 100 40 100 60C100 75 85 80 50 80C15 80 0 75 0 60C0 40 20 0 50 0Z")
        });
    }
}
