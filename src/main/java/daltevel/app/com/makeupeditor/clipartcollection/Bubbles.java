/*
 * Supplies the "Bubbles" clip-art category as one ClipArtData: a display name and two PathData
 * items, each built from two numbers and a path string.
 */
package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/** Placeholder art: each item is one plain solid shape. */
public class Bubbles {
    /**
     * Every call builds a fresh ClipArtData with new items, so callers never share instances
     * through this method.
     */
    public static ClipArtData Data() {
        return new ClipArtData("Bubbles", new PathData[] {
                new PathData(100, 90, "M50 0C80 0 100 15 100 35C100 55 80 70 50 70L20 90L30 65C10 60 0 50 0 35C0 15 20 0 50 0Z"),
                new PathData(100, 60, "M0 30C0 10 25 0 50 0C75 0 100 10 100 30C100 50 75 60 50 60C25 60 0 50 0 30Z")
        });
    }
}
