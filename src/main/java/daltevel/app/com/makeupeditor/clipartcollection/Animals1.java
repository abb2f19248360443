/*
 * Supplies the "Animals 1" clip-art category as one ClipArtData: a display name and an array of
 * PathData items, each built from two numbers and a path string.
 */
package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/** Placeholder art: each item is one plain solid shape. */
public class Animals1 {
    /**
     * A new ClipArtData and new items are built on every call, so callers never share instances
     * through this method.
     */
    public static ClipArtData Data() {
        return new ClipArtData("Animals 1", new PathData[] {
                new PathData(100, 60, "M0 30C20 0 60 0 80 30L100 10L100 50L80 30C60 60 20 60 0 30Z"),
                new PathData(100, 60, "M0 60L40 0L60 30L100 20L70 60Z"),
                new PathData(80, 100, "M40 0C70 0 80 60 80 70C80 90 60 100 40 100C20 100 0 90 0 70C0 60 10 0 40 0Z")
        });
    }
}
