/*
 * Adjusts colour per pixel by converting each ARGB value to HSL, changing it and converting back.
 * ApplyLeft hands this filter to RedGreenBlue.ApplyLeft to fade the effect across the image.
 */
package daltevel.app.com.makeupeditor.filters.Adjust;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.colorspace.ColorSpaceConverter;
import daltevel.app.com.makeupeditor.colorspace.HSL;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

/**
 * Turns the hue by Hue degrees and scales saturation and lightness by their percentages; alpha is
 * kept.
 */
public class HSLCorrection extends Filter {

	public HSLCorrection() {
		effectType = EffectType.HSLCorrection;
		intPar[0] = new IntParameter("Hue", "°", 60, -180, 180);
		intPar[1] = new IntParameter("Saturation", "%", 0, -100, 100);
		intPar[2] = new IntParameter("Lightness", "%", 0, -100, 100);
		// ApplyLeft's mode, set by the effects that use it.
		boolPar[0] = new BoolParameter("Fade out", false, true);
	}

	@Override
	public int[] Apply(int[] pix, int width, int height) {
		int hue = intPar[0].getValue();
		// Each percentage becomes a factor: -100 gives 0 (gray, or black for lightness), 0 keeps
		// the value and 100 doubles it, with HSL clamping at 1.
		float saturation = 1 + intPar[1].getValue() / 100f, lightness = 1 + intPar[2].getValue() / 100f;
		for (int i = 0; i < pix.length; i++) {
			HSL hsl = ColorSpaceConverter.RGB2HSL(pix[i]);
			// setH wraps, so a hue of 300 turned by the default 60 lands on 0.
			hsl.setH(hsl.getH() + hue);
			hsl.setS(hsl.getS() * saturation);
			hsl.setL(hsl.getL() * lightness);
			// The old alpha is put back, since HSL2RGB alone gives an opaque colour.
			pix[i] = ColorSpaceConverter.HSL2RGB(hsl, pix[i] >>> 24);
		}
		return pix;
	}

	/** As RedGreenBlue's: the correction on the left edge, fading out to the right. */
	public Bitmap ApplyLeft(Bitmap srcImg) {
		return RedGreenBlue.ApplyLeft(this, srcImg);
	}
}
