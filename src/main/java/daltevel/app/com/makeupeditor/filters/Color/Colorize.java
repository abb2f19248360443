/*
 * Turns the chosen colour into a 256-entry ramp, one shade per gray level, then pulls every pixel
 * toward the shade of its own gray level by the opacity fraction. Grayscale.getGray measures each
 * level, and Blend builds both the ramp and the final mix.
 */
package daltevel.app.com.makeupeditor.filters.Color;

import android.graphics.Color;

import java.util.Random;

import daltevel.app.com.makeupeditor.colorspace.ColorSpaceConverter;
import daltevel.app.com.makeupeditor.colorspace.HSL;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.OpacityParameter;

/**
 * Tints the photo with one colour: each gray level runs from black through the colour to white.
 * The tint lies over the photo at Opacity; alpha is kept.
 */
public class Colorize extends Filter {

	public Colorize() {
		effectType = EffectType.Colorize;
		intPar[0] = new OpacityParameter(90);
		colorPar[0] = new ColorParameter("Color", Color.rgb(255, 128, 0));
	}

	/**
	 * The index-th of an endless row of bright colours, each hue 137.5 degrees on from the one
	 * before so that neighbours differ; rand varies hue and lightness a little.
	 */
	public int getBrightColor(Random rand, int index) {
		// Saturation is 1, the hue gains 0 to 19 degrees and lightness runs from 0.45 to 0.59, so
		// index 2 gives a hue from 275 to 294.
		return ColorSpaceConverter.HSL2RGB(new HSL(index * 137.5f + rand.nextInt(20), 1, 0.45f + rand.nextInt(15) / 100f));
	}

	/** c1 and c2 mixed, t = 0 giving c1 and 1 giving c2, channel by channel; the alpha is c1's. */
	public static int Blend(int c1, int c2, float t) {
		int c = c1 & 0xff000000;
		for (int shift = 0; shift < 24; shift += 8) {
			int v1 = (c1 >> shift) & 0xff;
			// Example: channel 100 in c1 and 200 in c2 with t 0.25 gives 100 + 100 × 0.25 = 125.
			c |= Math.round(v1 + (((c2 >> shift) & 0xff) - v1) * t) << shift;
		}
		return c;
	}

	/** The gray level g in the colour: black at 0, the colour itself at 128, white at 255. */
	public static int Tint(int color, int g) {
		// Dividing by 127 lets g = 255 reach white exactly, and g = 64 gives half the colour over
		// black.
		return g < 128 ? Blend(Color.BLACK, color, g / 128f) : Blend(color, Color.WHITE, (g - 128) / 127f);
	}

	@Override
	public int[] Apply(int[] pix, int width, int height) {
		int color = colorPar[0].getValue();
		float opacity = intPar[0].getValue() / 100f;
		// The table is built once per call, so each pixel costs one lookup instead of a Tint call.
		int[] tint = new int[256];
		for (int g = 0; g < 256; g++)
			tint[g] = Tint(color, g);
		// Blend keeps the pixel's own alpha, so the tint's opaque alpha never replaces it, and
		// opacity 0.9 moves each channel nine tenths of the way to the tint.
		for (int i = 0; i < pix.length; i++)
			pix[i] = Blend(pix[i], tint[Grayscale.getGray(pix[i])], opacity);
		return pix;
	}
}
