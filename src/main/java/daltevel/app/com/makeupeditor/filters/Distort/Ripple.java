/*
 * Warps the image into concentric rings by pulling each pixel's sample position toward the centre.
 * The pull follows a sine of the pixel's distance from the centre. Apply returns a new ARGB array,
 * or null on any exception.
 */
package daltevel.app.com.makeupeditor.filters.Distort;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyMath;

public class Ripple extends Filter {

    public Ripple(){
        effectType = EffectType.Ripple;
        intPar[0] = new IntParameter("Amplitude","",50,1,200);
    }

    @Override
    public int[] Apply(int[] pixels, int w, int h)
 {
       int[] dst = null;
        try {

       	dst = new int[w*h];
    
		float cx = (float)w / 2;
		float cy = (float)h / 2;


        // The parameter divided by 10 sets both the period of the sine and its size; a value of 50
        // gives 5.
        float wavelength = intPar[0].getValue()/10f ;


        for(int y=0;y<h;y++)
		{
			float oy = y;
            float oy2 = oy - cy;
			for(int x=0;x<w;x++)
			{
                float ox = x;
                float ox2 = ox - cx;

                float d = 1.0f + MyMath.Pythagoras(ox2, oy2);
                if (d < wavelength) d = wavelength;
                float tx = (float)(d + wavelength * Math.sin(d / wavelength));
                // frac is capped at 1, so samples only ever move inward. With wavelength 5, d = 20
                // gives tx of about 16.2 and frac of about 0.81, while d = 10 gives frac 1.
                float frac = Math.min(1,Math.abs(tx / d));
				
				// The scale is applied to the pixel's offset from the centre.
				float mx = cx + ox2 * frac;
				// A coordinate that falls outside the image reverts to the pixel's own position on
				// that axis.
				if (mx < 0 || mx >= w)
					mx = ox;
				float my = cy + oy2 * frac;
				if (my < 0 || my >= h)
					my = oy;
							
				dst[y*w+x] = ClampBilinear(pixels, w, h, mx, my, pixels[y*w+x]);
				

			}
		}
        }catch (Exception e){ dst = null;}
        return dst;
	}
}
