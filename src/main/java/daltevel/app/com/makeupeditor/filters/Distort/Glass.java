/*
 * Builds a per-pixel offset table in which each square block shows a stretched view of its own
 * region, like a grid of glass tiles, and passes it to Deform.OffsetFilter. The Size parameter is
 * the block side in pixels. If anything throws, the empty catch leaves the result null.
 */
package daltevel.app.com.makeupeditor.filters.Distort;

import android.graphics.Bitmap;
import android.graphics.Point;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

public class Glass extends Filter {
    public Glass(){
        effectType = EffectType.Glass;
        intPar[0] = new IntParameter("Size","px",40,1,200);
    }

    @Override
    public Bitmap Apply(Bitmap original){
        Bitmap dstImg = null;

        try {
            int width = original.getWidth();
            int height = original.getHeight();

            int glassSize = intPar[0].getValue();

            int numXBlocks = width / glassSize;
            int numYBlocks = height / glassSize;

            Point[][] deformPoints = new Point[width][height];

            // The loops run to numYBlocks and numXBlocks inclusive so that the partial blocks at
            // the right and bottom edges are covered. The xx and yy check then drops cells that
            // lie past the image.
            for (int y=0; y<=numYBlocks; y++) {

                for (int x=0; x<=numXBlocks; x++) {
                    for (int m=0; m<glassSize; m++) {
                        for (int n=0; n<glassSize; n++) {

                            int xx = x*glassSize + m;
                            int yy = y*glassSize + n;

                            if (xx < width && yy < height) {
                                deformPoints[xx][yy] = new Point(0,0);
                                // The offset equals the local position, so pixel m inside a block
                                // reads from xx+m; with size 40, the pixel 10 in reads the one 20
                                // in. An offset that would leave the image stays 0, and
                                // OffsetFilter also keeps the original pixel when a target falls
                                // out of range.
                                if (xx+m >= 0 && xx+m < width) {
                                    deformPoints[xx][yy].x = m;
                                }

                                if (yy+n >= 0 && yy+n < height) {
                                    deformPoints[xx][yy].y = n;
                                }
                            }
                        }
                    }
                }
            }
            dstImg = Deform.OffsetFilter(original, deformPoints);

        } catch (Exception e) {}
       return dstImg;
   }
}
