/*
 * Swirls the image around its centre, turning most at the middle and fading with the cube of the
 * distance toward the rim of the largest centred circle. It anti-aliases by averaging five
 * subpixel samples. The int constructor presets the angle so the filter can be built and applied
 * at once, as Curls does for each tile. Apply reads the bitmap's pixels, writes a new ARGB_8888
 * bitmap, and returns null if anything throws.
 */
package daltevel.app.com.makeupeditor.filters.Distort;

import android.graphics.Bitmap;
import android.graphics.PointF;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.AngleParameter;
import daltevel.app.com.makeupeditor.util.MyMath;

public class Twist extends Filter {
    public Twist(){
        effectType = EffectType.Twist;
        intPar[0] = new AngleParameter(20,-100,100);
    }

    public Twist(int degrees)
    {
        this();
        intPar[0].setValue(degrees);
    }


    @Override
    public void RandomValues(boolean mainActivity) {
       setRandomInt(0,-50,50);
    }

    @Override
    public Bitmap Apply(Bitmap srcImg)
    {
       Bitmap dstImg = null;

      try {
          int w = srcImg.getWidth();
          int h = srcImg.getHeight();
          float centreX = (float) w / 2;
          float centreY = (float) h / 2;
          float radius = Math.min(centreX, centreY);
          // Pixels farther than radius + 1 from the centre are copied unchanged, and the
          // comparison uses squared distances to avoid a square root.
          float minRadiusSq = 1.0f + radius;
          minRadiusSq *= minRadiusSq;
          float dx, dy;

          // amount
          float amount = intPar[0].getValue() * intPar[0].getValue() * Math.signum(intPar[0].getValue());

          final int samples = 5;
          PointF[] offsets = new PointF[samples];
          // pt.y is always below 1, so the subtraction removes nothing and the offsets are (0,0),
          // (0.4,0.2), (0.8,0.4), (1.2,0.6) and (1.6,0.8).
          for (int i = 0; i < samples; i++) {
              PointF pt = new PointF();
              pt.x = ((float) i * 2) / samples;
              pt.y = ((float) i) / samples;
              pt.x -= (int) pt.y;
              offsets[i] = pt;
          }


              int[] src = new int[w * h];
              int[] dst = new int[w * h];
              srcImg.getPixels(src, 0, w, 0, 0, w, h);


              // For each row
              for (int i = 0; i < h; i++) {
                  dy = i - centreY;

                  // For each pixel
                  for (int j = 0; j < w; j++) {
                      dx = j - centreX;
                      int p = src[i * w + j];

                      if ((dx * dx + dy * dy) > minRadiusSq) {
                          dst[i * w + j] = p;
                          continue;
                      }

                  int a = 0, r = 0, g = 0, b = 0, count = 0;

                      // For each sample
                      for (PointF ptf : offsets) {
                          float x = dx + ptf.x;
                          float y = dy + ptf.y;

                          double distance = MyMath.Pythagoras(x, y);
                          double angle = Math.atan2(y, x);
                      // The weight is (1 - distance/radius) cubed, which is zero at the rim. With
                      // amount 400, a sample at half the radius turns by 400 × 0.125 / 100 = 0.5
                      // radians.
                      double d2 = 1 - (distance / radius);
                      if (d2 < 0) d2 = 0;
                      else
                          d2 *= d2 * d2;
                          angle += (amount * d2) / 100;

                          x = (float) (Math.cos(angle) * distance);
                          y = (float) (Math.sin(angle) * distance);
                          int tx = (int) (centreX + x);
                          int ty = (int) (centreY + y);
                          // Samples that land past the right or bottom edge are skipped.
                          if (tx >= w || ty >= h) continue;

                      int v = src[ty * w + tx];

                          a += v >> 24 & 0xFF;
                          r += v >> 16 & 0xFF;
                          g += v >> 8 & 0xFF;
                          b += v & 0xFF;
                          count++;
                      }


                      // If every sample was skipped, the source pixel is kept; otherwise the
                      // channel sums are averaged with integer division, which truncates.
                      if (count == 0) dst[i * w + j] = p;
                      else dst[i * w + j] = a / count << 24 | r / count << 16 | g / count << 8 | b / count & 0xFF;
                  }
              }
           dstImg = Bitmap.createBitmap(dst, w,h, Bitmap.Config.ARGB_8888);
          }catch (Exception e) { }
        return dstImg;
	}
}
