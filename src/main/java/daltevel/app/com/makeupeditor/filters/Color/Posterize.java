package daltevel.app.com.makeupeditor.filters.Color;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

/**
 * Few colours. Levels is about the number of colours: each channel keeps the cube root of it,
 * rounded, at least 2, evenly spread from 0 to 255 (64 gives 4 per channel, 180 and 220 give 6).
 */
public class Posterize extends Filter {

	public Posterize() {
		this(64);
	}

	public Posterize(int levels) {
		effectType = EffectType.Posterize;
		intPar[0] = new IntParameter("Levels", "", levels, 1, 255);
	}

	@Override
	public int[] Apply(int[] pix, int width, int height) {
		int steps = Math.max(2, Math.round((float) Math.cbrt(intPar[0].getValue()))) - 1;
		int[] table = new int[256];
		for (int i = 0; i < 256; i++)
			table[i] = Math.round(Math.round(i * steps / 255f) * 255f / steps);
		for (int i = 0; i < pix.length; i++) {
			int c = pix[i];
			pix[i] = (c & 0xff000000) | (table[(c >> 16) & 0xff] << 16) | (table[(c >> 8) & 0xff] << 8) | table[c & 0xff];
		}
		return pix;
	}
}
