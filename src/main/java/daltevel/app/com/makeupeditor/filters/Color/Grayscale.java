/*
 * Converts every pixel to its gray level, reading each channel's share from three tables filled
 * once when the class loads. getGray is the shared measure that Colorize and Threshold also use,
 * and the getters return the tables themselves, not copies.
 */
package daltevel.app.com.makeupeditor.filters.Color;

import daltevel.app.com.makeupeditor.filters.Filter;

/** Gray from the luminance weights 0.299, 0.587 and 0.114; alpha is kept. */
public class Grayscale extends Filter {
	private static final float[] red = new float[256], green = new float[256], blue = new float[256];

	static {
		// Blue takes what is left of each level, so that the three shares of a gray level add up
		// to exactly that level.
		for (int i = 0; i < 256; i++) {
			red[i] = 0.299f * i;
			green[i] = 0.587f * i;
			blue[i] = i - (red[i] + green[i]);
		}
	}

	public Grayscale() {
		effectType = EffectType.Grayscale;
	}

	/** Each red level's share of the gray: (int) (redValues()[r] + greenValues()[g] + blueValues()[b]). */
	public static float[] redValues() {
		return red;
	}

	public static float[] greenValues() {
		return green;
	}

	public static float[] blueValues() {
		return blue;
	}

	/** The gray level, 0..255, of an ARGB colour. */
	public static int getGray(int color) {
		// The sum is truncated toward zero: pure red gives 0.299 × 255 = 76.245, so 76.
		return (int) (red[(color >> 16) & 0xff] + green[(color >> 8) & 0xff] + blue[color & 0xff]);
	}

	@Override
	public int[] Apply(int[] pix, int width, int height) {
		for (int i = 0; i < pix.length; i++) {
			int g = getGray(pix[i]);
			// The level goes into all three channels, the source alpha is kept, and pix is changed
			// in place.
			pix[i] = (pix[i] & 0xff000000) | (g << 16) | (g << 8) | g;
		}
		return pix;
	}
}
