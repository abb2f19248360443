/*
 * Approximates a Gaussian blur on an ARGB array with repeated separable box blurs. It works on a
 * copy, so the input array stays unchanged.
 */
package daltevel.app.com.makeupeditor.filters.Blur;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

/**
 * Gaussian blur that reaches Radius pixels. Each pixel keeps its alpha, unless the blur was made
 * to blur the alpha too, as a soft shadow needs.
 */
public class GaussianBlur extends Filter {
	private boolean blurAlpha;

	public GaussianBlur() {
		this(10);
	}

	public GaussianBlur(int radius) {
		this(false, radius);
	}

	public GaussianBlur(boolean blurAlpha, int radius) {
		effectType = EffectType.GaussianBlur;
		this.blurAlpha = blurAlpha;
		intPar[0] = new IntParameter("Radius", "px", radius, 0, 200);
	}

	/**
	 * Three box blurs of a third of the radius in a row come close to a Gaussian; each runs along
	 * the rows, then the columns.
	 */
	@Override
	public int[] Apply(int[] pix, int width, int height) {
		// A Radius under 3 makes r zero and returns an unblurred copy; Radius 10 gives r = 3, a
		// 7-pixel box.
		int r = intPar[0].getValue() / 3;
		int[] dst = pix.clone(), tmp = new int[pix.length];
		for (int pass = 0; pass < 3 && r > 0; pass++) {
			BoxBlur(dst, tmp, width, height, r);
			// The first call writes the row blur transposed into tmp. Swapping width and height
			// then blurs the old columns and transposes the result back into dst.
			BoxBlur(tmp, dst, height, width, r);
		}
		if (!blurAlpha)
			for (int i = 0; i < dst.length; i++)
				dst[i] = (pix[i] & 0xff000000) | (dst[i] & 0x00ffffff);
		return dst;
	}

	/**
	 * Each row of in, w by h, averaged over 2r + 1 pixels with the edge pixels repeated, goes
	 * transposed into out, so that a second call with w and h swapped blurs the columns.
	 */
	private static void BoxBlur(int[] in, int[] out, int w, int h, int r) {
		int[] sum = new int[4];
		for (int y = 0; y < h; y++) {
			int row = y * w;
			sum[0] = sum[1] = sum[2] = sum[3] = 0;
			for (int i = -r; i <= r; i++)
				Add(sum, in[row + Math.max(0, Math.min(w - 1, i))], 1);
			for (int x = 0; x < w; x++) {
				int c = 0;
				for (int k = 0; k < 4; k++)
					c |= ((sum[k] + r) / (2 * r + 1)) << (8 * k);
				out[x * h + y] = c;
				// Slides the window with both ends clamped to the row, so each output costs
				// constant time.
				Add(sum, in[row + Math.min(w - 1, x + r + 1)], 1);
				Add(sum, in[row + Math.max(0, x - r)], -1);
			}
		}
	}

	private static void Add(int[] sum, int color, int sign) {
		for (int k = 0; k < 4; k++)
			sum[k] += sign * ((color >>> (8 * k)) & 0xff);
	}
}
