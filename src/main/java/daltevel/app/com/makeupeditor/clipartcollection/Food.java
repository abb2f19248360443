/*
 * Builds the Food clip-art set on each call. It returns a new ClipArtData named "Food" with two
 * PathData items, each given two numbers and one closed outline in SVG path commands.
 */
package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/** Placeholder art: each item is one plain solid shape. */
public class Food {
    public static ClipArtData Data() {
        return new ClipArtData("Food", new PathData[] {
                new PathData(100, 95, "M50 15C70 0 100 10 100 45C100 80 70 100 50 90C30 100 0 80 0 45C0 10 30 0 50 15Z"),
                new PathData(80, 100, "M0 0L80 0L70 100L10 100Z")
        });
    }
}
