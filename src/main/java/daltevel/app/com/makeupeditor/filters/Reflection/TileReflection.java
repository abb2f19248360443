/*
 * Warps the image into a rotated grid of lens-like tiles. Each output pixel is rotated by the
 * angle into tile space, and each axis there is pushed outward by a tangent whose period is Square
 * Size. The result is rotated back and wrapped around the image edges. Ten sub-pixel samples per
 * pixel are averaged channel by channel, including alpha, to smooth the sharp jumps at tile
 * boundaries.
 */
package daltevel.app.com.makeupeditor.filters.Reflection;

import android.graphics.Bitmap;
import android.graphics.PointF;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.AngleParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

public class TileReflection extends Filter {
	
	public TileReflection() {
		effectType = Filter.EffectType.TileReflection;
		intPar[0] = new AngleParameter(30,-45,45);
		intPar[1] = new IntParameter("Square Size", "px", 40, 2, 200);
		intPar[2] = new IntParameter("Curvature", 8, -20, 20);
	}

	@Override
	public Bitmap Apply(Bitmap srcImg) {
		Bitmap dstImg = null;
		try {
			int width = srcImg.getWidth();
			int height = srcImg.getHeight();
			int[] srcPix = new int[width*height];
			int[] dstPix = new int[width*height];
			srcImg.getPixels(srcPix, 0, width, 0, 0, width, height);
			
			float centerX = width/2.0f, centerY = height/2.0f;
			float sin = (float)Math.sin(intPar[0].getValue()*Math.PI/180), cos = (float)Math.cos(intPar[0].getValue()*Math.PI/180);
			// Tan has period π, so scaling by π/size makes the distortion repeat every size
			// pixels; 40 gives one tile every 40 pixels.
			float scaleX = (float)Math.PI/intPar[1].getValue();
			float intensity = intPar[2].getValue();
			// Squaring discards the sign, so Curvature -8 and 8 both give 6.4. The strength grows
			// quadratically towards the ends of the range.
			intensity = intensity*intensity/10.0f;
			if (intensity < 0) intensity = -intensity;
			
			int x, y, xs, ys;
			float r1, g1, b1, a;
			int aaSamples = 10;
			double ax, ay;
			float xx,yy,xx1,yy1,xxx,yyy;
			
			// sub-pixel sample offsets, rotated by the tile angle
			PointF[] antialias = new PointF[aaSamples];
			antialias[0] = new PointF(0, 0);
			// Sample x takes the fractional part of 3x/10 horizontally and x/10 vertically, which
			// spreads the offsets over the unit square. For example, x=4 gives (0.2, 0.4) before
			// rotation.
			for (x = 0; x < aaSamples; x++) {
				ax = ((double)x*3) / aaSamples;
				ay = ((double)x ) / aaSamples;
				ax -= (int)ax;
				antialias[x] = new PointF((float)(cos*ax+sin*ay),(float)(cos*ay-sin*ax));
			}
			
			for (y = 0; y < height; y++) {
				yy = y - centerY; 
				for (x = 0; x < width; x++) {
					r1 = 0; g1 = 0; b1 = 0; a = 0;
					xx = x - centerX; 
					for (PointF aaPoint : antialias) {
						xx1 = xx + aaPoint.x;
						yy1 = yy - aaPoint.y;
						xxx = cos*xx1+sin*yy1;
						yyy = -sin*xx1+cos*yy1;
						
						// Near a tile edge tan approaches infinity, so those samples fetch pixels
						// far away; the modulo wrap below folds them back into the image.
						xxx += (float)Math.tan(xxx*scaleX)*intensity;
						yyy += (float)Math.tan(yyy*scaleX)*intensity;
						
						ys = (int)(sin * xxx + cos * yyy + centerY);
						// Java's % keeps the dividend's sign, so adding width first and
						// re-wrapping when still negative maps any integer into 0..width-1.
						xs = ((int)(cos*xxx - sin*yyy + centerX)+width)%width;
						if (xs < 0) xs = (xs+width)%width;
						ys = (ys+height)%height;
						if (ys < 0) ys = (ys+height)%height;
						
						int pix = srcPix[ys*width+xs];
						a += (pix >> 24) & 255; 
						r1 += (pix >> 16) & 255; 
						g1 += (pix >> 8) & 255;
						b1 += pix & 255;
					}
					// Dividing each sum by the sample count averages the ten samples.
					dstPix[y*width+x] = (((int)(a / aaSamples) << 24) & 0xff000000) | (((int)(r1 / aaSamples) << 16) & 0x00ff0000) | (((int)(g1 / aaSamples) << 8) & 0x0000ff00) | ((int)(b1 / aaSamples) & 0x000000ff);
				}
			}
			// On any exception dstImg stays null and null is returned.
			dstImg = Bitmap.createBitmap(dstPix, width, height, Bitmap.Config.ARGB_8888);
		} catch (Exception e) {
		}
		return dstImg;
	}
}
