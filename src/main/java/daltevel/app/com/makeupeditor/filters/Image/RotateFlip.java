/*
 * Copies every pixel into a flat array, computes where each source position lands in the output
 * array under the chosen mirror or quarter turn, and writes that array into a new bitmap. For
 * turns the new bitmap's width and height are swapped.
 */
package daltevel.app.com.makeupeditor.filters.Image;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.util.MyImage;

/**
 * Mirrors (FlipHorizontal, FlipVertical) or turns clockwise (Rotate90, Rotate270) pixel for
 * pixel, so that Rotate270 undoes Rotate90 exactly. A turn swaps width and height.
 */
public class RotateFlip extends Filter {

	public RotateFlip(EffectType type) {
		effectType = type;
	}

	@Override
	public Bitmap Apply(Bitmap srcImg) {
		if (srcImg == null) return null;
		int w = srcImg.getWidth(), h = srcImg.getHeight();
		// Both buffers hold w*h pixels; a turn only changes how the destination is read, as rows h
		// pixels long.
		int[] pix = new int[w * h], dst = new int[w * h];
		srcImg.getPixels(pix, 0, w, 0, 0, w, h);
		boolean turn = effectType == EffectType.Rotate90 || effectType == EffectType.Rotate270;
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				int i;
				// For turns the destination rows are h long. Rotate90 sends (x, y) to column
				// h-1-y, row x: with w = 3 and h = 2, pixel (0,0) lands at index 1, the top-right
				// of the 2-wide result, which is a clockwise turn. The last branch, Rotate270,
				// sends it to column y, row w-1-x.
				if (effectType == EffectType.FlipHorizontal) i = y * w + w - 1 - x;
				else if (effectType == EffectType.FlipVertical) i = (h - 1 - y) * w + x;
				else if (effectType == EffectType.Rotate90) i = x * h + h - 1 - y;
				else i = (w - 1 - x) * h + y;
				dst[i] = pix[y * w + x];
			}
		Bitmap dstImg = turn ? MyImage.NewImage(h, w) : MyImage.NewImage(w, h);
		// The stride and size come from dstImg, so the same call fits both swapped and unswapped
		// shapes.
		dstImg.setPixels(dst, 0, dstImg.getWidth(), 0, 0, dstImg.getWidth(), dstImg.getHeight());
		return dstImg;
	}
}
