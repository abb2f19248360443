/*
 * Returns a freshly built ClipArtData titled "Hearts" with two PathData entries. Each path is one
 * closed outline in SVG path commands, traced from the lower point up through two lobes and back.
 */
package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/** Placeholder art: each item is one plain solid shape. */
public class Hearts {
    public static ClipArtData Data() {
        return new ClipArtData("Hearts", new PathData[] {
                new PathData(100, 90, "M50 90C20 65 0 45 0 25C0 10 12 0 25 0C37 0 47 8 50 18C53 8 63 0 75 0C88 0 100 10 100 25C100 45 80 65 50 90Z"),
                new PathData(80, 100, "M40 100C15 70 0 50 0 25C0 10 10 0 20 0C30 0 38 8 40 20C42 8 50 0 60 0C70 0 80 10 80 25C80 50 65 70 40 100Z")
        });
    }
}
