/*
 * Builds a blank image of a chosen size, filled with one color or made transparent, and ignores
 * the source image it is given. A preset list picks the size from two parallel arrays. Preset
 * entry 0 means the Horizontal and Vertical parameters are used instead.
 */
package daltevel.app.com.makeupeditor.filters.File;

import android.graphics.Bitmap;
import android.graphics.Color;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

// Egy új kép létrehozása.

public class FileNew extends Filter {
	/**
	 * The two arrays run in parallel. List entry i reads index i - 1, so entry 4 ("640 × 480")
	 * gives 640 and 480. Each array holds one value for each of the 11 non-zero entries.
	 */
	private final int[] presetWidths = new int[] { 32, 64, 100, 640, 480, 800, 600, 1024, 768, 1600, 1200 };
	private final int[] presetHeights = new int[] { 32, 64, 100, 480, 640, 600, 800, 768, 1024, 1200, 1600 };
	public FileNew() {
		effectType = EffectType.FileNew;
		this.intPar[0] = new IntParameter("Horizontal", "px", 1600, 1, Globals.MaxSize());
		this.intPar[1] = new IntParameter("Vertical", "px", 1200, 1, Globals.MaxSize());
		this.boolPar[0] = new TransparentParameter(false);
		this.colorPar[0] = new ColorParameter("Color", Color.WHITE);
		this.listPar[0] = new ListParameter("Preset", 0, new String[]{"present", "32 × 32", "64 × 64", "100 × 100", "640 × 480", "480 × 640", "800 × 600", "600 × 800", "1024 × 768", "768 × 1024", "1600 × 1200", "1200 × 1600"}, false);
	}
	/**
	 * Random values leave the size as it is. They only switch transparency off and pick a random
	 * fill color.
	 */
	public void RandomValues(boolean mainActivity) {
		this.boolPar[0].value = false;
		this.colorPar[0].setValue(PMS.RandomColor(rand));
	}
	public Bitmap Apply(Bitmap srcImg) {
		int i = this.listPar[0].getValue();
		// With preset 0 the two int parameters give the size. Otherwise, for example, preset 10
		// reads presetWidths[9] = 1600 and presetHeights[9] = 1200.
		return MyImage.NewImage((i == 0) ? this.intPar[0].getValue() : presetWidths[i - 1], (i == 0) ? this.intPar[1].getValue() : presetHeights[i - 1], this.colorPar[0].getValue(), this.boolPar[0].value);
	}
}
