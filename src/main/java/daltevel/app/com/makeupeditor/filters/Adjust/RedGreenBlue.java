/*
 * Holds the lookup machinery the adjust filters share. Apply builds level-shift tables, and
 * ApplyTables maps each channel through its table. The static ApplyLeft runs any filter on a
 * bitmap and fades its effect from left to right.
 */
package daltevel.app.com.makeupeditor.filters.Adjust;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.filters.Color.Colorize;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyMath;

/** Adds Red, Green and Blue, each in percent of the full level, to their channels; alpha is kept. */
public class RedGreenBlue extends Filter {

	public RedGreenBlue() {
		effectType = EffectType.RedGreenBlue;
		intPar[0] = new IntParameter("Red", "%", 20, -100, 100);
		intPar[1] = new IntParameter("Green", "%", 0, -100, 100);
		intPar[2] = new IntParameter("Blue", "%", -20, -100, 100);
		// ApplyLeft's mode, set by the effects that use it.
		boolPar[0] = new BoolParameter("Fade out", false, true);
	}

	@Override
	public int[] Apply(int[] pix, int width, int height) {
		int[][] tables = new int[3][256];
		for (int k = 0; k < 3; k++)
			for (int i = 0; i < 256; i++)
				tables[k][i] = MyMath.ClampToByte(i + intPar[k].getValue() * 2.55f);
		return ApplyTables(pix, tables[0], tables[1], tables[2]);
	}

	/** Runs each channel of pix through its table, in place; alpha is kept. */
	public static int[] ApplyTables(int[] pix, int[] red, int[] green, int[] blue) {
		for (int i = 0; i < pix.length; i++) {
			int c = pix[i];
			// Each table needs 256 entries in 0..255, since larger values would spill into the
			// neighbouring channel.
			pix[i] = (c & 0xff000000) | (red[(c >> 16) & 0xff] << 16) | (green[(c >> 8) & 0xff] << 8) | blue[c & 0xff];
		}
		return pix;
	}

	/** The adjustment at full strength on the left edge, fading out to none on the right. */
	public Bitmap ApplyLeft(Bitmap srcImg) {
		return ApplyLeft(this, srcImg);
	}

	/**
	 * filter's adjustment of srcImg at full strength on the left edge, fading out to none on the
	 * right, as a new bitmap. With filter's boolPar[0] the fading goes into the alpha instead, so
	 * that the result lies over another image as a layer that vanishes to the right.
	 */
	static Bitmap ApplyLeft(Filter filter, Bitmap srcImg) {
		int width = srcImg.getWidth(), height = srcImg.getHeight();
		int[] src = new int[width * height];
		srcImg.getPixels(src, 0, width, 0, 0, width, height);
		// The clone lets filter work in place while src keeps the untouched pixels that the blend
		// needs.
		int[] pix = filter.Apply(src.clone(), width, height);
		for (int i = 0; i < pix.length; i++) {
			// t falls from 1 at column 0 to 0 at the last column, for example 0.5 at column 2 of
			// 5. max(1, ...) keeps a one-pixel-wide image at t = 1.
			float t = 1 - (float) (i % width) / Math.max(1, width - 1);
			if (filter.boolPar[0].value)
				pix[i] = ((int) ((pix[i] >>> 24) * t) << 24) | (pix[i] & 0x00ffffff);
			else
				pix[i] = Colorize.Blend(src[i], pix[i], t);
		}
		// srcImg is only read; the result is a new bitmap of the same size.
		Bitmap dstImg = MyImage.NewImage(width, height);
		dstImg.setPixels(pix, 0, width, 0, 0, width, height);
		return dstImg;
	}
}
