/*
 * Turns the largest centred circle of the image inside out. Each pixel inside it samples the
 * source on the same ray at radius minus its own distance, so the rim shows the centre and the
 * centre shows the rim. Pixels outside the circle become 0, and the outermost one-pixel ring fades
 * its alpha for a soft edge. The result is cropped to a square of side min(w, h) over a background
 * that is transparent when the boolean parameter is set and the chosen colour otherwise. Any
 * exception makes Apply return null.
 */
package daltevel.app.com.makeupeditor.filters.Distort;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyMath;

public class InsideOut extends Filter {

    public InsideOut(){
        effectType = EffectType.InsideOut;
        boolPar[0]= new TransparentParameter(true);
        colorPar[0] = new BackColorParameter();
    }

    @Override
    public Bitmap Apply(Bitmap srcImg)
    {
        Bitmap dstImg = null;

        try {
            int w = srcImg.getWidth();
            int h = srcImg.getHeight();

            int [] srcPixels = new int[w*h];
            int [] dstPixels = new int[w*h];

            srcImg.getPixels(srcPixels, 0, w, 0, 0, w, h);

            int backColor = boolPar[0].value ? Color.TRANSPARENT : colorPar[0].getValue();

            float cx = (float)w / 2;
            float cy = (float)h / 2;
            float radius = Math.min(cx, cy);
            for(int y=0;y<h;y++){
                float dy = y - cy;
                for(int x=0;x<w;x++){
                    float dx = x - cx;
                    float distance = MyMath.Pythagoras(dx, dy);
                    if (distance <= radius) {

                        float angle = (float)Math.atan2(dy, dx);
                        float d = radius - distance;
                        float sx = (float) (cx + d * Math.cos(angle));
                        float sy = (float) (cy + d * Math.sin(angle));
                        dstPixels[y*w+x] = ClampBilinear(srcPixels, w, h, sx, sy, srcPixels[y*w+x]);
                        // In the last pixel before the rim, alpha is scaled by radius minus
                        // distance, a factor between 0 and 1; at distance radius - 0.25 the alpha
                        // drops to a quarter.
                        if (distance >= radius - 1.0f)
                        {
                            dstPixels[y*w+x] = (0x00FFFFFF & dstPixels[y*w+x])
                                    | (((int)((radius - distance) * ((dstPixels[y*w+x] >> 24) & 0xFF))) << 24);
                        }
                    } else {
                        dstPixels[y*w+x] = 0;
                    }

                }
            }
            Bitmap tmp = Bitmap.createBitmap(dstPixels, w,h, Bitmap.Config.ARGB_8888);
            // The crop uses the smaller side. For 200x100 the square is 100 and tmp is drawn at
            // (-50, 0), which trims equal margins from the longer axis where only zeroed pixels
            // lie.
            w = Math.min(w,h);
            dstImg = MyImage.NewImage(w, w,backColor, false);

            Canvas canvas = new Canvas(dstImg);
          canvas.drawBitmap(tmp,(w-tmp.getWidth())/2,(w-tmp.getHeight())/2, null);
              tmp.recycle();
        } catch (Exception e){
            dstImg = null;
        }
      return dstImg;
    }
}
