/*
 * Turns a photo into a four-colour poster. It can first pass the image through
 * AndroidGammaCorrection when Contrast is not 100. Each pixel then goes into one of five
 * brightness bands by how many of its channels fall under fixed thresholds, and each band gets a
 * palette colour. The fourth band alternates between two colours in horizontal stripes. The
 * optional border is filled with colorPalette[3], which is also the colour of the brightest band,
 * so the frame and the highlights always match.
 */
package daltevel.app.com.makeupeditor.filters.PopArt;

import android.graphics.Bitmap;
import android.graphics.Color;

import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.filters.Adjust.AndroidGammaCorrection;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

public class YesWeCan extends Filter {
	/**
	 * Helper kept for the filter's lifetime; Apply overwrites its intPar[0] before each use, so
	 * its own default contrast never applies.
	 */
	private AndroidGammaCorrection androidGammaCorrection = new AndroidGammaCorrection();
	
	public YesWeCan() {
		effectType = Filter.EffectType.YesWeCan;
		// 100 is the neutral value: only a different value triggers the gamma pre-pass in Apply.
		intPar[0] = new IntParameter("Contrast", "", 100, 10, 400);
		boolPar[0] = new BoolParameter("Border", true);
		boolPar[2] = new BoolParameter("TextTool", true);
		colorPalette = new ColorParameter[4];
		colorPalette[0] = new ColorParameter("Dark Blue", Color.rgb(0,50,77));
		colorPalette[1] = new ColorParameter("Red", Color.rgb(215,26,33));
		colorPalette[2] = new ColorParameter("Light Blue", Color.rgb(124,164,174));
		colorPalette[3] = new ColorParameter("White", Color.rgb(252,228,168));
	}
	
	public void RandomValues(boolean p) {
		// palette[4] is read below, so the returned palette must have at least five entries.
		int[] palette = MyPaletteList.RandomPalette(rand, true);
		colorPalette[0].setValue(palette[0]);
		colorPalette[1].setValue(palette[1]);
		colorPalette[2].setValue(palette[2]);
		// palette[3] half the time, otherwise palette[4] or white a quarter of the time each.
		colorPalette[3].setValue(rand.nextBoolean() ? palette[3] : (rand.nextBoolean() ? palette[4] : Color.WHITE));
	}

	@Override
	public Bitmap Apply(Bitmap srcImg) {
		Bitmap dstImg = null;
		try {
			int width = srcImg.getWidth();
			int height = srcImg.getHeight();
			int[] srcPix = new int[width*height];
			int[] dstPix;
			int border = 0;
			// Only the pixel array of the adjusted copy is needed, so that bitmap is recycled as
			// soon as its pixels are copied out.
			if (intPar[0].getValue() != 100) {
				androidGammaCorrection.intPar[0].setValue(intPar[0].getValue());
				Bitmap adj = androidGammaCorrection.Apply(srcImg);
				adj.getPixels(srcPix, 0, width, 0, 0, width, height);
				adj.recycle();
			} else {
				srcImg.getPixels(srcPix, 0, width, 0, 0, width, height);
			}
			if (boolPar[0].value) {
				// Multiplying before dividing keeps integer precision: an 1000x800 image gives
				// 800*46/1348 = 27 pixels on every side.
				border = Math.min(width, height) * 46 / 1348;
				// The whole enlarged array is pre-filled with colour 3, so the ring left untouched
				// by the pixel loop below stays that colour.
				dstPix = new int[(width+2*border)*(height+2*border)];
				int col = colorPalette[3].getValue();
				for (int i = 0; i < dstPix.length; i++) {
					dstPix[i] = col;
				}
			} else {
				// With no border, the output array is the input array. Each index is read before
				// it is written at that same index, because border is 0.
				dstPix = srcPix;
			}
			int r,g,b;
			int col0R = colorPalette[0].getR(), col0G = colorPalette[0].getG(), col0B = colorPalette[0].getB(); 
			int col1R = colorPalette[1].getR(), col1G = colorPalette[1].getG(), col1B = colorPalette[1].getB(); 
			int col2R = colorPalette[2].getR(), col2G = colorPalette[2].getG(), col2B = colorPalette[2].getB(); 
			int col3R = colorPalette[3].getR(), col3G = colorPalette[3].getG(), col3B = colorPalette[3].getB(); 
			// Rows per stripe grow with image height: 1 below 500 rows, and a height of 1200 gives
			// 3.
			int stripeHeight = (height / 500) + 1;
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					int pix = srcPix[y*width+x];
					r = (pix >> 16) & 255;
					g = (pix >> 8) & 255;
					b = pix & 255;
					// The checks go from the darkest threshold up, so the first match wins. For
					// example (70, 90, 200) fails the 80 test because only red is below 80, then
					// passes at 120 and becomes colour 1.
					if (Darker(80, r,g,b)) {
						r = col0R; g = col0G; b = col0B;
					} else if (Darker(120, r,g,b)) {
						r = col1R; g = col1G; b = col1B;
					} else if (Darker(160, r,g,b)) {
						r = col2R; g = col2G; b = col2B;
					} else if (Darker(200, r,g,b)) {
						// Pixels between 160 and 200 alternate colour 2 and colour 3 by stripe
						// index, so the band reads as a halftone between those two tones.
						if ((y/stripeHeight)%2 == 0) {
							r = col2R; g = col2G; b = col2B;
						} else {
							r = col3R; g = col3G; b = col3B;
						}
					} else {
						r = col3R; g = col3G; b = col3B;
					}
					// The source alpha is kept. The write is shifted by border in both axes and
					// uses the wider output row length.
					dstPix[(y+border)*(width+2*border)+x+border] = (pix & 0xff000000) | (0x00ff0000 & (r << 16)) | (0x0000ff00 & (g << 8)) | (0x000000ff & b);

				}
			}
			// Any exception leaves dstImg null, so callers receive null instead of a bitmap.
			dstImg = Bitmap.createBitmap(dstPix, width+2*border, height+2*border, Bitmap.Config.ARGB_8888);
		} catch (Exception e) {
		}
		return dstImg;
	}

	/**
	 * True when at least two of the three channels are below val. A single dark channel is not
	 * enough.
	 */
	private boolean Darker(int val, int r, int g, int b) {
		return (r < val && g < val) || (r < val && b < val) || (g < val && b < val);
	}
}
