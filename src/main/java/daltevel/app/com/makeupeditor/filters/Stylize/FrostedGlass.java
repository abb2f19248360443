/*
 * Scatters pixels in place: each pixel copies a randomly chosen neighbour within plus or minus
 * radius on both axes, and keeps its value when that neighbour falls outside the image. Since pix
 * is overwritten as the loop runs, later pixels can copy values already moved.
 */
package daltevel.app.com.makeupeditor.filters.Stylize;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

/**
 * Replaces each pixel with a random pixel from its neighbourhood.
 * 
 */
public class FrostedGlass extends Filter {

	/**
	 * Initialize filter
	 */
	public FrostedGlass() {
		effectType = EffectType.FrostedGlass;
		intPar[0] = new IntParameter("Radius", "px", 8, 1, 32);
	}

	@Override
	public int[] Apply(int[] pix, int w, int h) {
		try {
			int radius = intPar[0].getValue();
			int rndRange = 2 * radius + 1;

			int ox, oy;

			for (int x = 0; x < w; x++)
				for (int y = 0; y < h; y++) {
					// nextInt(2r + 1) - r spans -r..r, e.g. -8..8 for radius 8.
					ox = rand.nextInt(rndRange) + x - radius;
					oy = rand.nextInt(rndRange) + y - radius;

					if (ox >= 0 && oy >= 0 && ox < w && oy < h)
						pix[y * w + x] = pix[oy * w + ox];
				}

		} catch (Exception e) {

		}
		return pix;
	}

}
