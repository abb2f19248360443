/*
 * Draws a rays pattern in two palette colors as the background and frames it with a border in the
 * back color. Inside a circle it shows a two-color threshold of the photo, ringed by a third
 * color. The Rays and Threshold helpers are fields, and their parameters are copied from this
 * filter at the start of each Apply.
 */
package daltevel.app.com.makeupeditor.filters.Artistic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.filters.Color.Threshold;
import daltevel.app.com.makeupeditor.filters.Design.Rays;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ForeColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ThresholdParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyMath;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class Kaleidoscope extends Filter {

	private Rays rays;
	private Threshold threshold;


	public Kaleidoscope() {
		effectType = EffectType.Kaleidoscope30;
		intPar[0] = new ThresholdParameter();
		// Count is passed to the rays helper as its first parameter.
		intPar[1] = new IntParameter("Count", "", 50, 1, 100);
		colorPar[0] = new ForeColorParameter(Color.RED);
		colorPar[1] = new BackColorParameter(Color.WHITE);
		colorPalette = new ColorParameter[3];
		colorPalette[0] = new ColorParameter(0xFF0E3614);
		colorPalette[1] = new ColorParameter(0xFF5A845A);
		colorPalette[2] = new ColorParameter(0xFFFFB474);
		rays = new Rays();
		threshold = new Threshold();
	}


	@Override
	public void RandomValues(boolean mainActivity) {
		super.RandomValues(mainActivity);
		setRandomInt(1, 20, 60);
		int[] palette = MyPaletteList.RandomPalette(rand, true);
		colorPar[0].setValue(palette[0]);  // threshold
		// The back color is white in some runs and otherwise the palette's last entry.
		colorPar[1].setValue(random(25) ? Color.WHITE : palette[4]);  // back
		colorPalette[0].setValue(palette[1]);  // dark
		colorPalette[1].setValue(palette[2]);  // light
		// With index 2 the circle takes the same color as the rays' second color; with 3 it uses a
		// different palette entry.
		int i = (random(25) ? 2 : 3);
		colorPalette[2].setValue(palette[i]);  // circle
	}


	@Override
	public Bitmap Apply(Bitmap srcImg) {
		Bitmap dstImg, thresholdimg;
		Canvas canvas;
		int width, height, borderwidth;
		Paint p;
		float radius;
		try{
			width = srcImg.getWidth();
			height = srcImg.getHeight();
			rays.intPar[0].setValue(intPar[1].getValue());
			rays.colorPar[0].setValue(colorPalette[0].getValue());
			rays.colorPar[1].setValue(colorPalette[1].getValue());
			threshold.intPar[0].setValue(intPar[0].getValue());
			threshold.colorPar[0].setValue(colorPar[0].getValue());
			threshold.colorPar[1].setValue(colorPar[1].getValue());
			dstImg = rays.Apply(srcImg);
			canvas = new Canvas(dstImg);
			// border
			p = new Paint();
			p.setStyle(Paint.Style.FILL);
			p.setColor(colorPar[1].getValue());
			p.setAntiAlias(false);
			// Border thickness is 1/50 of the larger side, at least 1 px. For example, 1000x600
			// gives max(1, 20, 12) = 20 px.
			borderwidth = MyMath.max(1, width / 50, height / 50);
			canvas.drawRect(0, 0, width, borderwidth, p);
			canvas.drawRect(0, height - borderwidth, width, height, p);
			canvas.drawRect(0, 0, borderwidth, height, p);
			canvas.drawRect(width - borderwidth, 0, width, height, p);
			// circle, then the threshold image inside it
			p.setColor(colorPalette[2].getValue());
			p.setAntiAlias(true);
			// The radius is 40% of the shorter side, so 1000x600 gives 240. The centre uses
			// integer-divided coordinates.
			radius = Math.min(width * 0.4f, height * 0.4f);
			canvas.drawCircle(width / 2, height / 2, radius, p);
			thresholdimg = threshold.Apply(srcImg);
			// The textured circle is smaller by half the border width (20/2 = 10 px in the
			// example), which leaves a ring of the circle color around the photo.
			canvas.drawCircle(width / 2, height / 2, radius - borderwidth / 2,
					MyPaint.getTexturePaint(thresholdimg)
					);
			// The threshold bitmap can go once the canvas has drawn with it.
			MyImage.DisposeBitmap(thresholdimg);
		}catch(Exception e){dstImg = null;}
		return dstImg;
	}
}
