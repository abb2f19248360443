/*
 * Returns a new ClipArtData titled "Web" with two closed outlines in SVG path commands: a pointer
 * arrow of straight edges and a cloud of cubic curves.
 */
package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/** Placeholder art: each item is one plain solid shape. */
public class Web {
    public static ClipArtData Data() {
        return new ClipArtData("Web", new PathData[] {
                new PathData(70, 100, "M0 0L70 60L40 60L55 95L45 100L30 65L0 90Z"),
                new PathData(100, 60, "M25 60C0 60 0 30 25 30C25 0 70 0 75 25C100 25 100 60 75 60Z")
        });
    }
}
