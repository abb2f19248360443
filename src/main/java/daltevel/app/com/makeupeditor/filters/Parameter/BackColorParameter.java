/*
 * Wraps ColorParameter under the label Background color; the RGB form goes through Color.rgb, so
 * its alpha is always 255.
 */
package daltevel.app.com.makeupeditor.filters.Parameter;

import android.graphics.Color;

/** The colour behind the effect, white unless given. */
public class BackColorParameter extends ColorParameter {
	public BackColorParameter(int color) {
		super("Background color", color);
	}

	public BackColorParameter(int red, int green, int blue) {
		this(Color.rgb(red, green, blue));
	}

	public BackColorParameter() {
		this(Color.WHITE);
	}
}
