/*
 * Stores one packed ARGB int under a label. The RGB constructors build it with Color.rgb, which
 * sets alpha to 255, and the no-argument form gives opaque black labelled Color.
 */
package daltevel.app.com.makeupeditor.filters.Parameter;

import android.graphics.Color;

/** An ARGB colour, shown as a colour button. */
public class ColorParameter extends Parameter {
	private int value;

	public ColorParameter(String name, int color) {
		this.name = name;
		this.value = color;
	}

	public ColorParameter(String name, int red, int green, int blue) {
		this(name, Color.rgb(red, green, blue));
	}

	public ColorParameter(int color) {
		this("Color", color);
	}

	public ColorParameter(int red, int green, int blue) {
		this(Color.rgb(red, green, blue));
	}

	public ColorParameter() {
		this(Color.BLACK);
	}

	/**
	 * getR, getG and getB take the channels, each 0 to 255, out of this packed int; alpha is only
	 * available here.
	 */
	public int getValue() {
		return value;
	}

	public void setValue(int color) {
		value = color;
	}

	public int getR() {
		return Color.red(value);
	}

	public int getG() {
		return Color.green(value);
	}

	public int getB() {
		return Color.blue(value);
	}
}
