/*
 * Scales each pixel's red, green and blue by a factor that depends only on its distance from the
 * image centre.
 */
package daltevel.app.com.makeupeditor.filters.Artistic;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

/**
 * Darkens towards the corners. Inside Radius (a percentage of half the diagonal) the photo stays
 * as it is; beyond it the darkening grows smoothly up to Strength percent at the corners. Alpha is
 * kept.
 */
public class Vignette extends Filter {

	public Vignette() {
		effectType = EffectType.Vignette;
		intPar[0] = new IntParameter("Radius", "%", 50, 0, 100);
		intPar[1] = new IntParameter("Strength", "%", 60, 0, 100);
	}

	@Override
	public int[] Apply(int[] pix, int width, int height) {
		float r0 = intPar[0].getValue() / 100f, strength = intPar[1].getValue() / 100f;
		// half is the centre-to-corner distance, so the corners sit at d = 1; max(1, ...) guards a
		// 1×1 image.
		float cx = (width - 1) / 2f, cy = (height - 1) / 2f, half = Math.max(1, (float) Math.hypot(cx, cy));
		for (int i = 0; i < pix.length; i++) {
			float d = (float) Math.hypot(i % width - cx, i / width - cy) / half;
			// Quadratic falloff: with the defaults, d = 0.75 gives f = 0.5 and k = 1 - 0.6 · 0.25
			// = 0.85.
			float f = d <= r0 ? 0 : (d - r0) / (1 - r0);
			float k = 1 - strength * f * f;
			int c = pix[i] & 0xff000000;
			for (int shift = 0; shift < 24; shift += 8)
				c |= (int) (((pix[i] >> shift) & 0xff) * k) << shift;
			pix[i] = c;
		}
		return pix;
	}
}
