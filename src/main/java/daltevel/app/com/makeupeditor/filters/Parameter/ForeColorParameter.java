/*
 * Wraps ColorParameter under the label Foreground color, taking either a packed colour or opaque
 * RGB.
 */
package daltevel.app.com.makeupeditor.filters.Parameter;

import android.graphics.Color;

/** The colour the effect draws with. */
public class ForeColorParameter extends ColorParameter {
	/**
	 * There is no default colour, so every caller has to pass one.
	 */
	public ForeColorParameter(int color) {
		super("Foreground color", color);
	}

	public ForeColorParameter(int red, int green, int blue) {
		this(Color.rgb(red, green, blue));
	}
}
