/*
 * Computes a sepia colour for each pixel from fixed weighted sums of its channels, then mixes the
 * original toward it by the Strength fraction through Colorize.Blend.
 */
package daltevel.app.com.makeupeditor.filters.Color;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyMath;

/** Brown old-photo tones, mixed with the photo by Strength; alpha is kept. */
public class Sepia extends Filter {

	public Sepia() {
		effectType = EffectType.Sepia;
		intPar[0] = new IntParameter("Strength", "%", 100, 0, 100);
	}

	@Override
	public int[] Apply(int[] pix, int width, int height) {
		float strength = intPar[0].getValue() / 100f;
		for (int i = 0; i < pix.length; i++) {
			int c = pix[i];
			int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
			// Light pixels overflow a byte (white gives 1.351 × 255 in red), hence ClampToByte;
			// the opaque alpha here is dropped because Blend keeps c's.
			int sepia = 0xff000000 | (MyMath.ClampToByte(0.393f * r + 0.769f * g + 0.189f * b) << 16)
					| (MyMath.ClampToByte(0.349f * r + 0.686f * g + 0.168f * b) << 8)
					| MyMath.ClampToByte(0.272f * r + 0.534f * g + 0.131f * b);
			pix[i] = Colorize.Blend(c, sepia, strength);
		}
		return pix;
	}
}
