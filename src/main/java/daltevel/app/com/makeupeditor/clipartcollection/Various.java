/*
 * Returns a new ClipArtData titled "Various" with two closed outlines in SVG path commands. One is
 * a drop made of cubic curves, and the other is a plus sign with twelve straight edges.
 */
package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/** Placeholder art: each item is one plain solid shape. */
public class Various {
    public static ClipArtData Data() {
        return new ClipArtData("Various", new PathData[] {
                new PathData(60, 100, "M30 0C30 0 60 45 60 70C60 88 46 100 30 100C14 100 0 88 0 70C0 45 30 0 30 0Z"),
                new PathData(100, 100, "M40 0L60 0L60 40L100 40L100 60L60 60L60 100L40 100L40 60L0 60L0 40L40 40Z")
        });
    }
}
