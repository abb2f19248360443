/*
 * Builds a two-panel poster from a wide crop of the photo. Each panel is a flat background in
 * color 1 with bars drawn on rotated canvases, overlaid by a thresholded copy of the photo. The
 * top panel uses color 3 for its bar and color 0 for the photo. The bottom panel uses color 2 for
 * its bars and for a mirrored photo, plus a band in color 4. RandomValues picks all five colors.
 */
package daltevel.app.com.makeupeditor.filters.AndyWarhol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Color.Threshold;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Image.RotateFlip;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ThresholdParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class BrooklynBridge1 extends BrooklynBridge {
	
	/**
	 * Reused for both thresholded copies; its parameters are reset before each call.
	 */
	Threshold threshold;
	
	public BrooklynBridge1() {
		super();
		threshold = new Threshold();
		effectType = EffectType.BrooklynBridge1;
		colorPalette = new ColorParameter[5];
		intPar[0] = new ThresholdParameter();
		colorPalette[0] = new ColorParameter(0, 0, 128);
		colorPalette[1] = new ColorParameter(192, 0, 0);
		colorPalette[2] = new ColorParameter(255, 0, 128);
		colorPalette[3] = new ColorParameter(255, 255, 96);
		colorPalette[4] = new ColorParameter(0, 128, 255);
		threshold.boolPar[1].value = true;
	}

	@Override
	public void RandomValues(boolean mainActivity) {
		for (ColorParameter value : colorPalette)
			value.setValue(PMS.RandomColor(rand));
		
		// After the random picks, color 0 is forced dark and color 3 light.
		colorPalette[0].setValue(PMS.GetDarkColor(rand));
		colorPalette[3].setValue(PMS.GetLightColor(rand));
	}
	
	@Override
	public Bitmap Apply(Bitmap srcImg) {
		Bitmap dstImg;
		try {
			Bitmap image = srcImg;
			// Halved when two stacked crops would exceed the maximum size; this copy is disposed
			// at the end.
			if (doScale(srcImg))
				image = MyImage.HalfSize(srcImg);
			
			Rect rect = cropRect(image);
			int width = rect.width();
			int height = rect.height();
			dstImg = MyImage.NewImage(width, 2 * height, colorPalette[1].getValue(), false);
			
			Bitmap bmap1 = MyImage.NewImage(width, height, colorPalette[1].getValue(), false);
			Bitmap bmap2 = MyImage.NewImage(width, height, colorPalette[1].getValue(), false);

			// From here on height is the full output height, and layout sizes are fractions of
			// width and height in 270ths.
			height *= 2;
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(colorPalette[3].getValue());
			paint.setAntiAlias(true);
			
			Canvas canvas = new Canvas(bmap1);
			// The bar is drawn on a canvas rotated -86 degrees about a point on the left margin at
			// mid-height.
			canvas.translate(18 * width / 270, height / 2);
			canvas.rotate(-86);
			canvas.drawRect(new Rect(0, 0, 117 * height / 270, 242 * width / 270), paint);

			canvas = new Canvas(bmap2);
			paint.setColor(colorPalette[2].getValue());
			canvas.translate(18 * width / 270, 0);
			canvas.rotate(4);
			canvas.drawRect(new Rect(0, 0, 242 * width / 270, height), paint);

			canvas = new Canvas(bmap2);
			canvas.translate(18 * width / 270, 0);
			canvas.rotate(-86);
			canvas.drawRect(new Rect(0, 0, height, 242 * width / 270), paint);

			canvas = new Canvas(bmap2);
			paint.setAntiAlias(false);
			paint.setColor(colorPalette[4].getValue());
			// Because height was doubled, height/2 is one panel's height, so this band spans the
			// whole panel, from 18/270 to 228/270 of the width.
			canvas.drawRect(new Rect(18 * width / 270, 0, 18 * width / 270 + 210 * width / 270, height / 2 + 1), paint);

			canvas = new Canvas(dstImg);
			canvas.drawBitmap(bmap1, 0, 0, null);
			// bmap1 becomes the top panel and bmap2 the bottom one.
			canvas.drawBitmap(bmap2, 0, bmap1.getHeight(), null);
			MyImage.DisposeBitmap(bmap1);
			MyImage.DisposeBitmap(bmap2);

			// The first thresholded copy, in color 0, is cropped to the same rect as the panels
			// and covers the top panel.
			threshold.intPar[0].setValue(intPar[0].getValue());
			threshold.boolPar[0].value = false;
			threshold.colorPar[0].setValue(colorPalette[0].getValue());
			Bitmap thresholdImg = threshold.Apply(image);
			bmap1 = MyImage.Clone(thresholdImg, rect);
			MyImage.DisposeBitmap(thresholdImg);

			threshold.boolPar[0].value = false;
			threshold.colorPar[0].setValue(colorPalette[2].getValue());
			thresholdImg = threshold.Apply(image);
			Bitmap croppedImg = MyImage.Clone(thresholdImg, rect);
			MyImage.DisposeBitmap(thresholdImg);
			// The second copy, in color 2, is mirrored left to right for the bottom panel.
			RotateFlip rf = new RotateFlip(EffectType.FlipHorizontal);
			bmap2 = rf.Apply(croppedImg);
			MyImage.DisposeBitmap(croppedImg);
			
			canvas.drawBitmap(bmap1, 0, 0, paint);
			MyImage.DisposeBitmap(bmap1);
			
			canvas.drawBitmap(bmap2, 0, bmap2.getHeight(), paint);
			MyImage.DisposeBitmap(bmap2);
			// Only the halved copy is freed here; the caller's bitmap is left alone.
			if (image != srcImg) MyImage.DisposeBitmap(image);

		} catch (Exception error) {
			return null;
		}
		return dstImg;
	}
}
