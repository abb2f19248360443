/*
 * Rotates the pixels inside the largest centred circle about the image centre, most strongly at
 * the centre and fading to no rotation at the rim. Pixels outside the circle sample their own
 * position. Apply returns a new ARGB array, or null on any exception.
 */
package daltevel.app.com.makeupeditor.filters.Distort;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.AngleParameter;
import daltevel.app.com.makeupeditor.util.MyMath;

public class Swirl extends Filter {

    public Swirl(){
        effectType = EffectType.Swirl;
        intPar[0] = new AngleParameter(90);
    }

    @Override
    public int[] Apply(int[] pixels, int w, int h)
    {
       int[] dst = null;
        try {
       	dst = new int[w*h];
    
		float cx = (float)w / 2;
		float cy = (float)h / 2;
        float radius = Math.min(cx, cy);
        // Converts the degrees parameter to radians; 90 gives π/2.
        float angle = (float) Math.PI * intPar[0].getValue() * 2 / 360.0f ;

        for(int x=0;x<w;x++){
			float dx = x - cx;
			for(int y=0;y<h;y++){
                float dy = y - cy;
                float distance = MyMath.Pythagoras(dx, dy);
				float a = (float)Math.atan2(dy, dx);
				float sx, sy;
                float scale = 1.0f - distance / radius;
                if (scale > 0)
                {
                    // The extra rotation is angle times scale squared, where scale falls from 1 at
                    // the centre to 0 at the rim; halfway out, a pixel turns by a quarter of the
                    // full angle.
                    float angle2 = a + angle * scale * scale;
                    sx = cx +  distance * (float) Math.cos(angle2);
                    sy = cy +  distance * (float) Math.sin(angle2);
                }
                else
                {
                    sx = x; sy = y;
                }

                int i = y * w + x;

				// The sample point is clamped into the image before interpolation.
				dst[i] = ClampBilinear(pixels, w, h, Math.max(0, Math.min(w - 1, sx)), Math.max(0, Math.min(h - 1, sy)), pixels[y*w+x]);
				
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
