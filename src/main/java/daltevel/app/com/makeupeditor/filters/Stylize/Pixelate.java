/*
 * Reduces the image to a grid of Size-pixel blocks, each given one color from a downscaled copy.
 * The blocks are drawn as squares or dots over a new background of the chosen color or
 * transparency. GetMap builds the color map indexed [x][y] and is also used by Extrude, which sets
 * Size first. Size 1 returns a copy. With Grid set, each square gets top and left lines colored
 * from the source pixel at the mirrored block position. Exceptions give null.
 */
package daltevel.app.com.makeupeditor.filters.Stylize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

/** class for Pixelate
 *
 */
public class Pixelate extends Filter {
	/**
	 * Initialize filter
	 * 
	 * @param srcImg
	 */
	public Pixelate(Bitmap srcImg) {
		effectType = EffectType.Pixelate;

		// Default 40 without an image; otherwise a twentieth of the shorter side, at least 5, e.g.
		// 400x600 gives 20.
		int size = 40;
		if (srcImg != null)
			size = Math.max(5, Math.min(srcImg.getWidth(), srcImg.getHeight()) / 20);
		
		intPar[0] = new IntParameter("Size", "px", size, 1, 400);

		boolPar[0] = new BoolParameter("Grid", false);
		boolPar[1] = new BoolParameter("Dots", false);
		boolPar[2] = new TransparentParameter(true);

		colorPar[0] = new BackColorParameter(0, 0, 0);

	}

	@Override
	public void RandomValues(boolean mainActivity) {
		super.RandomValues(mainActivity);

		setRandomInt(0, 10, 100);

		boolPar[0].value = false;
		boolPar[2].value = false;
		
		colorPar[0].setValue(PMS.GetDarkColor(rand));
	}

	@Override
	public Bitmap Apply(Bitmap srcImg) {
		Bitmap dstImg = null;
		try {
			if (srcImg == null)
				return null;

			// Get parameters
			int size = intPar[0].getValue();
			boolean grid = boolPar[0].value;
			boolean dots = boolPar[1].value;
			
			if (size == 1) {
				dstImg = MyImage.Clone(srcImg);
			} else {
				// Calculate map, and get map size
				int[][] blocks = GetMap(srcImg);
				int w = blocks.length;
				int h = blocks[0].length;
				
				// Create destination image
				dstImg = MyImage.NewImage(srcImg, colorPar[0].getValue(),boolPar[2].value);

				Canvas g = new Canvas(dstImg);

				Paint p = new Paint();

				p.setStyle(Paint.Style.FILL);
				
				if (dots)
					p.setFlags(Paint.ANTI_ALIAS_FLAG);

				float radius = (float)size / 2;
				// Dots are inset by a twentieth of the size, at least 1 pixel, e.g. size 40 gives
				// radius 20 and a dot radius of 18.
				float radius0 = radius - Math.max(1, 1f * size / 20);
				
				// Draw pixels
				for (int i = 0; i < w; i++)
					for (int j = 0; j < h; j++) {
						p.setColor(blocks[i][j]);
						
						if (dots)
							g.drawCircle((float)i * size + radius, (float)j * size + radius, radius0, p);
						else {
							g.drawRect(i * size, j * size, i * size + size, j * size + size, p);
							// Draws only the top and left edge of each square, so neighbouring
							// squares supply the remaining lines.
							if (grid && (w - 1 - i) >= 0 && (h - 1 - j) >= 0) {
								p.setColor(srcImg.getPixel((w - 1 - i) * size, (h - 1 - j) * size));
								g.drawLine(i * size, j * size, (i + 1) * size, j * size, p);
								g.drawLine(i * size, j * size, i * size, (j + 1) * size, p);
							}
						}
					}
			}
		} catch (Exception e) {
			dstImg = null;
		}
		
		return dstImg;
	}

	/**
	 * Retrieve map from src image
	 */
	public int[][] GetMap(Bitmap srcImg) {
		// Get parameters
		int size = intPar[0].getValue();
		
		int w = srcImg.getWidth();
		int h = srcImg.getHeight();
		
		int[][] map;

		// At size 1 each pixel is its own block, copied from row-major order into [x][y].
		if (size == 1) {
			map = new int[w][h];
			int[] pix = new int[w * h];
			srcImg.getPixels(pix, 0, w, 0, 0, w, h);

			for (int i = 0; i < w; i++) {
				for (int j = 0; j < h; j++)
					map[i][j] = pix[j * w + i];
			}
		} else {
			int n, m;
			// Ceiling division, so a partial edge block still gets a cell, e.g. width 105 with
			// size 20 gives 6 columns.
			n = w / size;
			m = h / size;

			if (w % size > 0)
				n++;

			if (h % size > 0)
				m++;

			map = new int[n][m];

			// The whole image is scaled with filtering to n x m, so with a partial edge block each
			// cell averages slightly less than size pixels, e.g. 105 / 6 = 17.5.
			Bitmap scaledImg = Bitmap.createBitmap(n, m, Bitmap.Config.ARGB_8888);
			Canvas g = new Canvas(scaledImg);
			Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
			g.drawBitmap(srcImg, new Rect(0, 0, w, h), new Rect(0, 0, n, m), p);

			w = n;
			h = m;
			
			int[] pix = new int[w * h];
			scaledImg.getPixels(pix, 0, w, 0, 0, w, h);

			// Transposes the row-major pixels into the [x][y] layout the drawing loops index.
			for (int i = 0; i < w; i++) {
				for (int j = 0; j < h; j++)
					map[i][j] = pix[j * w + i];
			}
		}

		return map;
	}
}
