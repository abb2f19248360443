/*
 * Sharpens ARGB pixels against a Gaussian blur of themselves. The NeonGlow type runs the same pass
 * and then recolours each pixel by its gray level.
 */
package daltevel.app.com.makeupeditor.filters.Adjust;

import android.graphics.Bitmap;
import android.graphics.Color;

import daltevel.app.com.makeupeditor.filters.Blur.GaussianBlur;
import daltevel.app.com.makeupeditor.filters.Color.Colorize;
import daltevel.app.com.makeupeditor.filters.Color.Grayscale;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyMath;

/**
 * Sharpens by adding Amount percent of each pixel's difference from a blur of the given radius.
 * The NeonGlow type then shows the sharpened image in the glow colour, colorPar[0], from black to white.
 */
public class UnsharpMask extends Filter {
	/**
	 * Reused on every call; Apply overwrites its radius first, so this filter's Radius always
	 * applies.
	 */
	private GaussianBlur gaussianBlur = new GaussianBlur();

	public UnsharpMask(EffectType type) {
		effectType = type;
		intPar[0] = new IntParameter("Radius", "px", 5, 1, 100);
		intPar[1] = new IntParameter("Amount", "%", 100, 0, 200);
		// Only NeonGlow gets a colour parameter, and only that type reads colorPar[0].
		if (type == EffectType.NeonGlow)
			colorPar[0] = new ColorParameter("Glow color", Color.rgb(0, 255, 192));
	}

	/** Apply; when alphaImg, of the same size, is given, the result takes its alpha. */
	public Bitmap Apply(Bitmap srcImg, Bitmap alphaImg) {
		Bitmap dstImg = Apply(srcImg);
		if (alphaImg != null)
			copyAlpha(alphaImg, dstImg);
		return dstImg;
	}

	@Override
	public int[] Apply(int[] pix, int width, int height) {
		gaussianBlur.intPar[0].setValue(intPar[0].getValue());
		// GaussianBlur returns a new array and leaves pix unchanged, so pix can be overwritten
		// below while blur keeps the smooth values.
		int[] blur = gaussianBlur.Apply(pix, width, height);
		float amount = intPar[1].getValue() / 100f;
		boolean neon = effectType == EffectType.NeonGlow;
		for (int i = 0; i < pix.length; i++) {
			int c = pix[i] & 0xff000000;
			for (int shift = 0; shift < 24; shift += 8) {
				int v = (pix[i] >> shift) & 0xff;
				// At Amount 100, a level of 150 over a blur of 130 becomes 170, and where the
				// level equals the blur nothing changes.
				c |= MyMath.ClampToByte(v + amount * (v - ((blur[i] >> shift) & 0xff))) << shift;
			}
			// The sharpened gray runs from black through the glow colour to white.
			if (neon)
				c = (c & 0xff000000) | (Colorize.Tint(colorPar[0].getValue(), Grayscale.getGray(c)) & 0x00ffffff);
			pix[i] = c;
		}
		return pix;
	}
}
