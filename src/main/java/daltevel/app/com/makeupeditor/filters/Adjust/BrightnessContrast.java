/*
 * Builds one lookup table from both parameters and runs red, green and blue through it with
 * RedGreenBlue.ApplyTables.
 */
package daltevel.app.com.makeupeditor.filters.Adjust;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyMath;

/**
 * Stretches each channel about the middle gray by Contrast percent (100 keeps it) and adds
 * Brightness levels; alpha is kept.
 */
public class BrightnessContrast extends Filter {

	public BrightnessContrast() {
		effectType = EffectType.BrightnessContrast;
		intPar[0] = new IntParameter("Brightness", "", 20, -100, 100);
		intPar[1] = new IntParameter("Contrast", "%", 120, 0, 200);
	}

	@Override
	public int[] Apply(int[] pix, int width, int height) {
		int[] table = new int[256];
		for (int i = 0; i < 256; i++)
			table[i] = MyMath.ClampToByte((i - 128) * intPar[1].getValue() / 100f + 128 + intPar[0].getValue());
		return RedGreenBlue.ApplyTables(pix, table, table, table);
	}
}
