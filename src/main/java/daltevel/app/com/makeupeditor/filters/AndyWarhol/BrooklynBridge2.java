/*
 * Builds a two-panel poster from a photo. The source is optionally halved and cropped, then a
 * canvas twice the crop's height is filled with one palette color and overlaid with a tilted block
 * of another. A thresholded silhouette in the foreground color goes in the top half. A
 * horizontally mirrored silhouette in a light color is laid semi-transparently into the bottom
 * half. The shared Threshold instance is reconfigured between the two passes, so the order of
 * parameter changes matters.
 */
package daltevel.app.com.makeupeditor.filters.AndyWarhol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Color.Threshold;
import daltevel.app.com.makeupeditor.filters.Image.RotateFlip;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ThresholdParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class BrooklynBridge2 extends BrooklynBridge {
	/**
	 * Shared across passes and calls. Apply resets its level, color and first flag before each
	 * pass, while the second flag stays as set in the constructor.
	 */
	Threshold threshold = new Threshold();

	public BrooklynBridge2() {
		effectType = EffectType.BrooklynBridge2;

		intPar[0] = new ThresholdParameter();

		colorPalette = new ColorParameter[4];
		colorPalette[0] = new ColorParameter(0, 0, 0);
		colorPalette[1] = new ColorParameter(192, 32, 32);
		colorPalette[2] = new ColorParameter(255, 200, 0);
		colorPalette[3] = new ColorParameter(16, 32, 128);

		threshold.boolPar[1].value = true;
	}

	public void RandomValues(boolean mainActivity) {
		if (random(25)) {
			colorPalette[0].setValue(PMS.GetDarkColor(rand));
			colorPalette[1].setValue(PMS.RandomColor(rand));
			colorPalette[2].setValue(PMS.GetLightColor(rand));
			colorPalette[3].setValue(PMS.RandomColor(rand));
		} else {
			// Uses entries 0, 2, 4 and 1 of the palette, so it must hold at least five colors.
			int[] palette = MyPaletteList.RandomPalette(rand, true);

			colorPalette[0].setValue(palette[0]);
			colorPalette[1].setValue(palette[2]);
			colorPalette[2].setValue(palette[4]);
			colorPalette[3].setValue(palette[1]);
		}
	}

	public Bitmap Apply(Bitmap srcImg) {
		try {
			Bitmap scaledImg = srcImg;
			boolean recycle = false;
			if (doScale(srcImg)) {
				scaledImg = MyImage.HalfSize(srcImg);
				recycle = true;
			}

			Rect rect = cropRect(scaledImg);
			int x = rect.width(), y = rect.height();

			// Doubles the height so the canvas holds the top and bottom panels stacked, each the
			// size of the crop.
			y *= 2;

			Bitmap dstImg = MyImage.NewImage(x, y, colorPalette[1].getValue(), false);
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(colorPalette[3].getValue());
			paint.setAntiAlias(true);

			// sky
			Canvas canvas = new Canvas(dstImg);
			canvas.save();
			// Offsetting before the 6-degree rotation tilts the filled rectangle so its edges run
			// at an angle across the canvas; save/restore keeps later drawing untransformed.
			canvas.translate(-x / 5, -y / 4);
			canvas.rotate(6.0f);
			canvas.drawRect(new Rect(0, 0, x, y), paint);
			canvas.restore();

			threshold.intPar[0].setValue(intPar[0].getValue());
			threshold.boolPar[0].value = false;
			// foreground
			threshold.colorPar[0].setValue(colorPalette[0].getValue());
			Bitmap bm = threshold.Apply(scaledImg);
			Bitmap bm1 = MyImage.Clone(bm, rect);
			MyImage.DisposeBitmap(bm);

			// lines
			threshold.boolPar[0].value = true;
			threshold.colorPar[0].setValue(colorPalette[2].getValue());
			bm = threshold.Apply(scaledImg);
			Bitmap cropped = MyImage.Clone(bm, rect);
			MyImage.DisposeBitmap(bm);
			Bitmap bm2 = new RotateFlip(EffectType.FlipHorizontal).Apply(cropped);
			MyImage.DisposeBitmap(cropped);

			canvas.drawBitmap(bm1, 0, 0, paint);
			MyImage.DisposeBitmap(bm1);
			paint.setAlpha(204);
			// Trims a fifteenth off the left and two fifteenths off the right of the mirrored
			// strip. For width 150, i = 10 and columns 10 to 130 are copied unscaled into the
			// bottom half at the same x.
			int i = bm2.getWidth() / 15;
			x = bm2.getWidth();
			y = bm2.getHeight();
			canvas.drawBitmap(bm2, new Rect(i, 0, i + x - i * 3, y), new Rect(i, y, i + x - i * 3, y + y), paint);
			MyImage.DisposeBitmap(bm2);

			if (recycle) MyImage.DisposeBitmap(scaledImg);

			return dstImg;
		} catch (Exception e) {
		}

		return null;
	}
}
