/*
 * Fills nine tile palettes with fixed colours on construction, and RandomColors replaces one
 * palette at a time. The palette storage and setColor come from AndyWarhol.
 */
package daltevel.app.com.makeupeditor.filters.AndyWarhol;

import daltevel.app.com.makeupeditor.colorspace.ColorSpaceConverter;
import daltevel.app.com.makeupeditor.colorspace.HSL;
import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;

/**
 * The Warhol poster: nine tiles, each in its own palette of four flat colours, from the shadows
 * to the lightest band.
 */
public class Marilyn extends AndyWarhol
{
	public Marilyn() {
		effectType = EffectType.Marilyn;
		setColors(0, 20, 20, 60, 240, 120, 160, 250, 220, 40, 60, 200, 200);
		setColors(1, 0, 0, 0, 250, 140, 40, 180, 230, 60, 250, 180, 200);
		setColors(2, 60, 30, 20, 220, 40, 60, 120, 200, 240, 255, 240, 120);
		setColors(3, 60, 20, 80, 230, 40, 140, 250, 170, 60, 170, 240, 200);
		setColors(4, 10, 60, 40, 0, 160, 160, 250, 150, 180, 255, 240, 200);
		setColors(5, 0, 0, 0, 40, 80, 200, 250, 210, 0, 255, 220, 230);
		setColors(6, 90, 10, 30, 60, 180, 90, 240, 110, 150, 250, 250, 140);
		setColors(7, 10, 30, 90, 150, 80, 200, 255, 150, 50, 255, 250, 180);
		setColors(8, 0, 0, 0, 120, 120, 130, 200, 200, 210, 255, 255, 255);
	}

	/**
	 * Fills one palette, darkest band first: a monochrome palette is one random hue from dark to
	 * light, any other takes colours of a random palette sorted by lightness.
	 */
	@Override
	public void RandomColors(int paletteIndex, boolean monochrome) {
		// Both the palette and the hue are drawn on every call, though each mode uses only one of
		// them.
		int[] palette = MyPaletteList.RandomPalette(rand, true);
		float hue = rand.nextInt(360);
		for (int i = 0; i < colorCount; i++) {
			if (monochrome)
				setColor(paletteIndex, i, ColorSpaceConverter.HSL2RGB(new HSL(hue, 0.8f, (i + 1f) / (colorCount + 1))));
			else
				setColor(paletteIndex, i, palette[i * (palette.length - 1) / (colorCount - 1)]);
		}
	}
}
