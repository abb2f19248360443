/*
 * Keeps the leading X percent of the image along one axis and appends its mirror image, so the
 * output is twice that slice long: the left part mirrored to the right, or the top part mirrored
 * downward when Vertical is set. If the doubled size would exceed Globals.MaxSize, the source is
 * first scaled to half size and all sizes are recomputed from the scaled copy.
 */
package daltevel.app.com.makeupeditor.filters.Reflection;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

public class Mirror extends Filter {
	public Mirror() {
		effectType = Filter.EffectType.Mirror;
		// One percentage serves both axes; Vertical decides whether it measures width or height.
		intPar[0] = new IntParameter("X", "%", 50, 0, 100);
		boolPar[0] = new BoolParameter("Vertical", false);
	}
	
	public void RandomValues(boolean p) {
		super.RandomValues(p);
		setRandomInt(0, 40, 80);
	}

	@Override
	public Bitmap Apply(Bitmap srcImg) {
		Bitmap dstImg = null;
		try {
			Bitmap tmpImg = null;
			int mw = Globals.MaxSize();
			int width = srcImg.getWidth();
			int height = srcImg.getHeight();
			int pos = intPar[0].getValue();
			boolean vertical = boolPar[0].value; 
			// The minimum of 1 keeps at least one row or column. A 1000-wide image at 30% gives
			// xmin 300 and an output width of 600; 0% still gives a 2-pixel-wide result.
			int xmin = Math.max(1, width * pos / 100);
			int ymin = Math.max(1, height * pos / 100);
			int dw, dh;
			if (vertical) {
				dw = width;
				dh = ymin * 2;
			} else {
				dw = xmin * 2;
				dh = height;
			}
			// too large result: work on a half-sized copy
			if (dw > mw || dh > mw) {
				// Halving is done once, and the slice sizes are then recomputed from the scaled
				// dimensions.
				width /= 2;
				height /= 2;
				tmpImg = Bitmap.createScaledBitmap(srcImg, width, height, true);
				xmin = Math.max(1, width * pos / 100);
				ymin = Math.max(1, height * pos / 100);
				if (vertical) {
					dw = width;
					dh = ymin * 2;
				} else {
					dw = xmin * 2;
					dh = height;
				}
			}
			int[] srcPix = new int[width*height];
			if (tmpImg == null) {
				srcImg.getPixels(srcPix, 0, width, 0, 0, width, height);
			} else {
				tmpImg.getPixels(srcPix, 0, width, 0, 0, width, height);
			}
			
			// Every output pixel is written below, because indices x and dw-1-x for x < xmin
			// together cover 0..2*xmin-1, and likewise for rows.
			int[] dstPix = new int[dw*dh];
			if (vertical) {
				for (int y = 0; y < ymin; y++) {
					for (int x = 0; x < width; x++) {
						int pix = srcPix[y*width+x];
						dstPix[y*dw+x] = pix;
						// Row y is copied to row dh-1-y. With ymin 300 and dh 600, row 0 lands in
						// row 599 and row 299 in row 300.
						dstPix[(dh-1-y)*dw+x] = pix;
					}
				}
			} else {
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < xmin; x++) {
						int pix = srcPix[y*width+x];
						dstPix[y*dw+x] = pix;
						dstPix[y*dw+dw-1-x] = pix;
					}
				}
			}
			
			// The scaled copy is no longer needed once its pixels are in srcPix.
			if (tmpImg != null) tmpImg.recycle();
			dstImg = Bitmap.createBitmap(dstPix, dw, dh, Bitmap.Config.ARGB_8888);
		} catch(Exception e) {
		}
		return dstImg;
	}
}
