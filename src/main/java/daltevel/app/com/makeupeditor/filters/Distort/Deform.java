package daltevel.app.com.makeupeditor.filters.Distort;

import android.graphics.Bitmap;
import android.graphics.Point;

/**
 * Pixel (x, y) of the result takes the source pixel at (x + xoff, y + yoff). pt is indexed [x][y]
 * and needs a non-null entry for every pixel.
 */
public class Deform {

    /**
     * Offset the pixels based on the values in the point array
     *
     * @param src original image
     * @param pt the point array
     * @return the modified image
     */
    public static Bitmap OffsetFilter(Bitmap src, Point[][] pt)
    {
        // get src width and height
        int width = src.getWidth(), height = src.getHeight();
        int [] resPixels = new int[width*height];
        int [] origPixels = new int[width*height];
        src.getPixels(origPixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {

            for (int x = 0; x < width; x++) {
                // set the result pixel based on the offset
                int xoff = pt[x][y].x;
                int yoff = pt[x][y].y;

                if (x+xoff >= 0 && x+xoff < width &&
                        y+yoff >= 0 && y+yoff < height) {
                    resPixels[y*width+x] = origPixels[(y+yoff)*width + x+xoff];
                }
                else {
                    // An offset that would read outside the image keeps the unmoved pixel.
                    resPixels[y*width+x] = origPixels[y*width+x];
                }
            }
        }
        return Bitmap.createBitmap(resPixels,width,height, Bitmap.Config.ARGB_8888);
    }
}
