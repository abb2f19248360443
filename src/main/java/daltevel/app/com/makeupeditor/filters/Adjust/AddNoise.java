/*
 * Adds gray noise in place to an ARGB array, using one random offset per pixel taken from the
 * inherited rand.
 */
package daltevel.app.com.makeupeditor.filters.Adjust;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

/**
 * Gray noise: each pixel's channels move together by a random amount up to Intensity percent of
 * the full level. A level pushed past 0 or 255 is reflected back, so that noise on black or white
 * still spreads instead of piling up there; alpha is kept.
 */
public class AddNoise extends Filter {

	public AddNoise() {
		effectType = EffectType.AddNoise;
		intPar[0] = new IntParameter("Intensity", "%", 50, 0, 100);
	}

	@Override
	public int[] Apply(int[] pix, int width, int height) {
		// Intensity 50 gives a = 127, so n spans -127..127.
		int a = intPar[0].getValue() * 255 / 100;
		for (int i = 0; i < pix.length; i++) {
			int n = rand.nextInt(2 * a + 1) - a, c = pix[i] & 0xff000000;
			for (int shift = 0; shift < 24; shift += 8) {
				int v = ((pix[i] >> shift) & 0xff) + n;
				// Values outside the range are reflected: -20 becomes 20 and 270 becomes 240. With
				// a at most 255, the result stays within 0..255.
				c |= (v < 0 ? -v : v > 255 ? 510 - v : v) << shift;
			}
			pix[i] = c;
		}
		return pix;
	}
}
