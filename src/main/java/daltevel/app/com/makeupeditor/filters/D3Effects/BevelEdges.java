/*
 * Shades a band of width d along the image border so the picture looks bevelled, with the band
 * split into top, bottom, left and right regions by corner diagonals. Round mode scales every side
 * by the same sine profile that darkens toward the outer edge. Flat mode multiplies a linear ramp
 * by a fixed factor per side: the top is brighter, the bottom darker, the left slightly darker and
 * the right slightly brighter. Pixels are changed in place, and an exception leaves the array
 * partly processed.
 */
package daltevel.app.com.makeupeditor.filters.D3Effects;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyMath;

public class BevelEdges extends Filter {

  public BevelEdges(Bitmap bm) {
    effectType = Filter.EffectType.BevelEdges;
    // The default Size is 1/20 of the shorter side, or 30 px when no bitmap is given.
    intPar[0] = new IntParameter("Size","px",bm==null ? 30 : Math.min(bm.getWidth(),bm.getHeight())/20,1,500);
    intPar[1] = new IntParameter("Strength","%",50,0,100);
    boolPar[0] = new BoolParameter("Round", false);
  }

  @Override
  public void RandomValues(boolean mainActivity) {
    setRandomInt(0,10,200);
    setRandomInt(1,25,75);
    boolPar[0].value=random(33);
  }

  @Override
  public int[] Apply(int[] pix, int width, int height) {
     try {
      int r,g,b,c,x,y;
      // Caps the band at 3/8 of each dimension: 100x60 with Size 30 gives min(30, 37, 22) = 22. If
      // d is 0, no region condition is true, so pixels stay unchanged and no division by d
      // happens.
      int d=Math.min(intPar[0].getValue(),Math.min(width*3/8,height*3/8));
      int strength=intPar[1].getValue();
      float scale;

      int a;
      float u;
      if (boolPar[0].value) for (y=0; y<height; y++)
        for (x=0; x<width; x++) {
          c = pix[y*width+x];
          r = (c >> 16) & 0xFF;
          g = (c >> 8) & 0xFF;
          b = c & 0xFF;
          // A pixel is in the top region when it lies above both corner diagonals, so the top band
          // takes the corner triangles.
          if (y<d && y<x && y<width-x) {
            // The round scale is 8/(8+strength) at the edge and rises to 1 at depth d: with
            // strength 50 the edge is scaled by about 0.14.
            scale=(float)(8+strength*Math.sin(Math.PI/2*y/d))/(8+strength);
            r=MyMath.ClampToByte(r*scale);
            g=MyMath.ClampToByte(g*scale);
            b=MyMath.ClampToByte(b*scale);
          } else
            if (y>height-1-d && y>height-x && y>x+height-width) {
              scale=(float)(8+strength*Math.sin(Math.PI/2*(height-y)/d))/(8+strength);
              r=MyMath.ClampToByte(r*scale);
              g=MyMath.ClampToByte(g*scale);
              b=MyMath.ClampToByte(b*scale);
            } else
              if (x<d) {
                scale=(float)(8+strength*Math.sin(Math.PI/2*x/d))/(8+strength);
                r=MyMath.ClampToByte(r*scale);
                g=MyMath.ClampToByte(g*scale);
                b=MyMath.ClampToByte(b*scale);
              } else
                if (x>width-d-1) {
                  scale=(float)(8+strength*Math.sin(Math.PI/2*(width-x)/d))/(8+strength);
                  r=MyMath.ClampToByte(r*scale);
                  g=MyMath.ClampToByte(g*scale);
                  b=MyMath.ClampToByte(b*scale);
                } 
          // Only RGB are rewritten here; the alpha bits are taken straight from the original
          // pixel.
          pix[y*width+x] = (pix[y*width+x] & 0xFF000000) | ((r << 16) & 0xFF0000) | ((g << 8) & 0xFF00) | (b & 0xFF);
        } else
          {
            // With strength 50 the side factors are left 0.9, right 1.1, top 1.3 and bottom 0.7.
            u=0.2f*strength/100;
            float scalel=1-u;
            float scaler=1+u;
            u=0.6f*strength/100;
            float scaleu=1+u;
            float scaled=1-u;
            for (y=0; y<height; y++)
              for (x=0; x<width; x++) {
                c = pix[y*width+x];
                a=(c >> 24) & 0xFF;
                r = (c >> 16) & 0xFF;
                g = (c >> 8) & 0xFF;
                b = c & 0xFF;
                if (y<d && y<x && y<width-x) {
                  // The ramp goes from 2/3 at the outer edge to 1 at depth d: d 30 and y 0 give
                  // 60/90.
                  scale=(float)(d*2+y)/(3*d);
                  r=MyMath.ClampToByte(scaleu*scale*r);
                  g=MyMath.ClampToByte(scaleu*scale*g);
                  b=MyMath.ClampToByte(scaleu*scale*b);
                } else
                if (y>height-1-d && y>height-x && y>x+height-width) {
                  scale=(float)(d*2+(height-y))/(3*d);
                  r=MyMath.ClampToByte(scaled*scale*r);
                  g=MyMath.ClampToByte(scaled*scale*g);
                  b=MyMath.ClampToByte(scaled*scale*b);
                } else
                if (x<d) {
                  scale=(float)(d*2+x)/(3*d);
                  r=MyMath.ClampToByte(scalel*scale*r);
                  g=MyMath.ClampToByte(scalel*scale*g);
                  b=MyMath.ClampToByte(scalel*scale*b);
                } else
                if (x>width-d-1) {
                  scale=(float)(d*2+(width-x))/(3*d);
                  r=MyMath.ClampToByte(scaler*scale*r);
                  g=MyMath.ClampToByte(scaler*scale*g);
                  b=MyMath.ClampToByte(scaler*scale*b);
                } 
                 pix[y*width+x] = (a << 24 & 0xFF000000) | ((r << 16) & 0xFF0000) | ((g << 8) & 0xFF00) | (b & 0xFF);
              }
          }
    }
    catch (Exception e) {
    }
    return pix;
  }



}
