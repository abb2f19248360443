/*
 * Remaps every pixel along its ray from the centre so that it samples at a radius of the square
 * root of its distance times the Factor parameter. Depending on the factor, this either pulls the
 * outer image toward the middle or stretches the middle outward. Apply returns a new ARGB array,
 * or null on any exception. RandomValues asks for a factor between 10 and 50.
 */
package daltevel.app.com.makeupeditor.filters.Distort;

import android.graphics.Point;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyMath;

public class TimeWarp extends Filter {
    public TimeWarp(){
        effectType = EffectType.TimeWarp;
        intPar[0] = new IntParameter("Factor","",25,0,100);
    }

    @Override
    public void RandomValues(boolean mainActivity) {
        setRandomInt(0,10,50);
    }

    @Override
    public int[] Apply(int[] pixels, int w, int h)
 {
        int[] dst = null;
       try {
           dst = new int[w * h];
           final int factor = intPar[0].getValue();
           Point center;
           center = new Point();
           center.x = w / 2;
           center.y = h / 2;


           for (int x = 0; x < w; x++) {

               for (int y = 0; y < h; y++) {

                   int trueX = x - center.x;
                   int trueY = y - center.y;
                   double theta = Math.atan2(trueY, trueX);
                   double radius = MyMath.Pythagoras(trueX, trueY);
                   // With factor 25, a pixel 16 px from the centre samples 100 px out, and factor
                   // 0 makes every pixel sample the centre.
                   radius = Math.sqrt(radius) * factor;

                   float newX = (float) (center.x + Math.cos(theta) * radius);

                   // Each axis that lands outside the image is reset to 0 on its own, so such
                   // pixels sample the left column or the top row.
                   if (newX < 0 || newX >= w)
                       newX = 0;
                   float newY = (float) (center.y + Math.sin(theta) * radius);
                   if (newY < 0 || newY >= h) newY = 0;

                   dst[y * w + x] = ClampBilinear(pixels, w, h, newX, newY, pixels[y*w+x]);

               }
           }
       }
       catch (Exception e)
       {
           dst = null;
       }
        return dst;
	}
}
