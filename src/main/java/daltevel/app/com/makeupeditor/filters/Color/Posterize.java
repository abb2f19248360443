/*
 * Builds one 256-entry table of evenly spaced levels and lets RedGreenBlue.ApplyTables map red,
 * green and blue through it.
 */
package daltevel.app.com.makeupeditor.filters.Color;

import daltevel.app.com.makeupeditor.filters.Adjust.RedGreenBlue;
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
		// Levels 64 gives a cube root of 4, so 4 values per channel and 3 steps; Levels 1 is
		// raised to 2, so steps is never 0.
		int steps = Math.max(2, Math.round((float) Math.cbrt(intPar[0].getValue()))) - 1;
		int[] table = new int[256];
		// With 3 steps, 100 becomes round(1.18) = 1 and then 85, so the outputs are 0, 85, 170 and
		// 255.
		for (int i = 0; i < 256; i++)
			table[i] = Math.round(Math.round(i * steps / 255f) * 255f / steps);
		return RedGreenBlue.ApplyTables(pix, table, table, table);
	}
}
