/*
 * Builds a 256-entry gamma table on each call and runs the three colour channels through it with
 * RedGreenBlue.ApplyTables.
 */
package daltevel.app.com.makeupeditor.filters.Adjust;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyMath;

/**
 * Gamma in percent: 100 leaves the photo as it is, more lightens the mid tones and less darkens
 * them, black and white staying; alpha is kept.
 */
public class AndroidGammaCorrection extends Filter {

	public AndroidGammaCorrection() {
		effectType = EffectType.AndroidGammaCorrection;
		intPar[0] = new IntParameter("Gamma", "%", 150, 10, 400);
	}

	@Override
	public int[] Apply(int[] pix, int width, int height) {
		int[] table = new int[256];
		// exponent is 100 / Gamma. The default of 150 gives about 0.667, which maps level 64 to
		// about 101, while 0 and 255 stay fixed.
		double exponent = 100.0 / intPar[0].getValue();
		for (int i = 0; i < 256; i++)
			table[i] = MyMath.ClampToByte((float) (255 * Math.pow(i / 255.0, exponent) + 0.5));
		return RedGreenBlue.ApplyTables(pix, table, table, table);
	}
}
