/*
 * Covers the image with columns of square image patches, each mapped onto a sphere or, with Cubes
 * set, a cube, drawn over a chosen background. Landscape input is rotated 90 degrees first and
 * rotated back by 270 degrees at the end, so the layout always works on a portrait image. Patch
 * size grows as i falls from 12 to 1, so larger patches are drawn over smaller ones. The source
 * alpha is copied back last, and any exception returns null.
 */
package daltevel.app.com.makeupeditor.filters.Stylize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.D3Effects.Cube;
import daltevel.app.com.makeupeditor.filters.D3Effects.MapImage;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Image.RotateFlip;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.OpacityParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;

/** class for Galatea
 *
 */
public class Galatea extends Filter {

	private Cube cube = new Cube();

	/**
	 * Initialize filter
	 */
	public Galatea() {
		effectType = EffectType.Galatea;

		intPar[0] = new OpacityParameter(40);

		boolPar[0] = new BoolParameter("Cubes", false);

		colorPar[0] = new BackColorParameter(Color.rgb(0, 128, 255));

		listPar[0] = new ListParameter("Background", 3, new String[] { "Color", "Transparent", "Image", "Dali Style" }, false);

		cube.boolPar[0].value = true;
	}

	@Override
	public void RandomValues(boolean mainActivity) {
		super.RandomValues(mainActivity);

		boolPar[0].value = random(95);
		colorPar[0].setValue(rand.nextBoolean() ? Color.WHITE : PMS.GetDarkColor(rand));
	}

	@Override
	public Bitmap Apply(Bitmap srcImg) {
		Bitmap dstImg = null;
		try {
			if (srcImg == null)
				return null;

			int width = srcImg.getWidth();
			int height = srcImg.getHeight();

			// work on a portrait image
			Bitmap src = srcImg;
			boolean toRotate = width > height;
			if (toRotate) {
				RotateFlip rf = new RotateFlip(EffectType.Rotate90);
				src = rf.Apply(srcImg);

				width = src.getWidth();
				height = src.getHeight();
			}

			// Background style
			int style = listPar[0].getValue();

			// Style 1 starts from a blank image; styles 0, 2 and 3 start from the image itself,
			// and style 2 adds nothing to it.
			if (style == 1)
				dstImg = MyImage.NewImage(width, height);
			else
				dstImg = MyImage.Clone(src);

			Canvas g = new Canvas(dstImg);

			// Draw background
			switch (style) {
			case 0:

				if (intPar[0].getValue() > 0) {
					Paint p = MyPaint.getPaint(colorPar[0].getValue(), false);
					// Opacity percent to an alpha byte, e.g. 40 gives 102.
					p.setAlpha(intPar[0].getValue() * 255 / 100);

					g.drawRect(new Rect(0, 0, width, height), p);
				}

				break;
			case 3:
				// Dali Style
				Shader shader = new LinearGradient(width / 2, 0, width / 2, height, Color.argb(192, 0, 32, 128),
						Color.argb(192, 99, 184, 255), Shader.TileMode.CLAMP);
				Paint paint = new Paint();
				paint.setShader(shader);
				g.drawRect(new Rect(0, 0, width, height), paint);

				break;
			}

			Paint p = new Paint();
			p.setAntiAlias(true);

			int x = 0;
			int y = 0;
			int d = 0;
			int offset = 0;
			int n = 5;
			int m = 0;
			// The largest patch edge, a fifth of the shorter side.
			int max_d = Math.min(width, height) / 5;

			MapImage balloon = new MapImage(boolPar[0].value ? EffectType.MapCube1 : EffectType.MapSphere);

			Bitmap img;

			// Five columns by default; near-square images get up to 8, e.g. 800x800 gives min(8,
			// 6) = 6.
			if (width > 5 * height / 6)
				n = Math.min(8, 6 * width / height);

			for (int i = 12; i >= 1; i--)
				for (int j = 0; j < n; j++)
					for (int k = 0; k < 100; k++) {
						// The four smallest patch sizes (i 9 to 12) skip the first three rows.
						if (k >= 3 || i <= 8) {
							
							// Rows stop once k * max_d passes the image height.
							if (k * max_d > height)
								break;

							d = 2 * max_d / (i + 1);

							// Centers the row of n patches horizontally; the same margin is used
							// as the top offset.
							offset = Math.max(0, (width - n * d) / 2);

							x = offset + j * d;
							y = offset + k * d;
							
							// The crop origin is limited to width - d and height - d to keep the d
							// x d patch inside the image.
							img = MyImage.Clone(src, Math.min(width - d, x), Math.min(height - d, y), d, d);

							Bitmap mapped = balloon.Apply(img);
							img.recycle();
							img = mapped;

							// Rows from the fourth on are shifted left by a third of max_d.
							m = (k >= 3) ? (max_d / 3) : 0;
							// Centers the mapped image in its d-sized cell using the mapped
							// image's own size.
							g.drawBitmap(img, x - m + (d - img.getWidth()) / 2, y + (d - img.getHeight()) / 2, p);
							
							MyImage.DisposeBitmap(img);
						}
					}

			if (toRotate) {
				MyImage.DisposeBitmap(src);

				RotateFlip rf = new RotateFlip(EffectType.Rotate270);
				img = rf.Apply(dstImg);
				MyImage.DisposeBitmap(dstImg);
				dstImg = img;
			}

			copyAlpha(srcImg, dstImg);

		} catch (Exception e) {
			dstImg = null;
		}

		return dstImg;
	}
}
