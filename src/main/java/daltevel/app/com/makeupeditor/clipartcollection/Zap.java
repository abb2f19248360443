/*
 * Builds a new ClipArtData titled "Zap" on every call. It holds two closed outlines of straight
 * edges only: a lightning bolt and a left-pointing arrow.
 */
package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/** Placeholder art: each item is one plain solid shape. */
public class Zap {
    public static ClipArtData Data() {
        return new ClipArtData("Zap", new PathData[] {
                new PathData(80, 100, "M50 0L0 60L35 60L20 100L80 35L45 35L65 0Z"),
                new PathData(100, 50, "M0 25L40 0L40 15L100 15L100 35L40 35L40 50Z")
        });
    }
}
