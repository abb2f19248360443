/*
 * Replaces each pixel with one of two colours by comparing its Grayscale.getGray level with the
 * threshold level.
 */
package daltevel.app.com.makeupeditor.filters.Color;

import android.graphics.Color;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ForeColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ThresholdParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;

/**
 * Two colours: pixels whose gray is below the level take the ink (colorPar[0]), the others the
 * back colour (colorPar[1]). Invert swaps the sides; Transparent leaves the back side transparent.
 */
public class Threshold extends Filter {

	public Threshold() {
		effectType = EffectType.Threshold;
		intPar[0] = new ThresholdParameter();
		boolPar[0] = new BoolParameter("Invert", false);
		boolPar[1] = new TransparentParameter(false);
		colorPar[0] = new ForeColorParameter(Color.BLACK);
		colorPar[1] = new BackColorParameter(Color.WHITE);
	}

	public Threshold(int level) {
		// this() must run first so that intPar[0] exists before its value is set.
		this();
		intPar[0].setValue(level);
	}

	@Override
	public int[] Apply(int[] pix, int width, int height) {
		int level = intPar[0].getValue();
		int ink = colorPar[0].getValue();
		// The back colour is chosen once, before the loop.
		int back = boolPar[1].value ? Color.TRANSPARENT : colorPar[1].getValue();
		// The != flips the test when Invert is on. With level 128, gray 100 takes ink, or back
		// when inverted; gray exactly 128 is not below the level, and the source alpha is always
		// discarded.
		for (int i = 0; i < pix.length; i++)
			pix[i] = (Grayscale.getGray(pix[i]) < level) != boolPar[0].value ? ink : back;
		return pix;
	}
}
