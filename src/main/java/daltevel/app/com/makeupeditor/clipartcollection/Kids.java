/*
 * Returns a new ClipArtData titled "Kids" with two PathData items. Each item has two numbers and
 * one closed outline in SVG path commands, built from straight lines and cubic curves.
 */
package daltevel.app.com.makeupeditor.clipartcollection;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;
import daltevel.app.com.makeupeditor.filters.Shape.PathData;

/** Placeholder art: each item is one plain solid shape. */
public class Kids {
    public static ClipArtData Data() {
        return new ClipArtData("Kids", new PathData[] {
                new PathData(100, 100, "M50 0L100 40L90 40L90 100L10 100L10 40L0 40Z"),
                new PathData(70, 100, "M35 0C60 0 70 20 70 35C70 60 45 80 38 85L42 100L28 100L32 85C25 80 0 60 0 35C0 20 10 0 35 0Z")
        });
    }
}
