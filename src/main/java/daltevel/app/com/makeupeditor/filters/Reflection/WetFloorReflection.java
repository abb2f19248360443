/*
 * Produces a wet-floor reflection. The output is twice as tall: the image on top, and below it a
 * vertically flipped copy whose alpha fades linearly from Opacity at its top row to zero at Size
 * percent of its height. Unless Transparent is set, the lower half is first filled with the chosen
 * colour so the fading copy blends onto it. When doubling the height would exceed Globals.MaxSize,
 * a scaled copy with height MaxSize/2 is used throughout.
 */
package daltevel.app.com.makeupeditor.filters.Reflection;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Image.RotateFlip;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.OpacityParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.Rectangle;

public class WetFloorReflection extends Filter {
	private RotateFlip rotateFlip = new RotateFlip(EffectType.FlipVertical);
	
	public WetFloorReflection() {
		effectType = Filter.EffectType.WetFloorReflection;
		intPar[0] = new IntParameter("Size", "%", 95, 0, 100);
		intPar[1] = new OpacityParameter(90);
		boolPar[0] = new BoolParameter("Transparent", false);
		colorPar[0] = new ColorParameter("Color",0xffffffff);
	}
	
	public void RandomValues(boolean p) {
		super.RandomValues(p);
		setRandomInt(0, 50, 100);
		setRandomInt(1, 75, 100);
		if (random(20)) colorPar[0].setValue(0xffffffff);
		else {
			// If neither branch matches, the colour keeps its previous value.
			if (rand.nextInt(80) < 20) colorPar[0].setValue(Color.rgb(0, 96, 128));
			else if (rand.nextInt(60) < 20) colorPar[0].setValue(Color.DKGRAY);
		}
	}

	@Override
	public Bitmap Apply(Bitmap srcImg) {
		Bitmap dstImg = null;
		try {
			int width = srcImg.getWidth();
			int height = srcImg.getHeight();
			Bitmap tmpImg = null;
			if (2*height > Globals.MaxSize()) {
				// For example, with MaxSize 2048, a 1200x1600 image becomes 768x1024, so the
				// doubled output is exactly 2048 rows.
				height = Globals.MaxSize()/2;
				width = width * height / srcImg.getHeight();
				tmpImg = Bitmap.createScaledBitmap(srcImg, width, height, true);
			}
			Bitmap myBmp = rotateFlip.Apply(tmpImg == null ? srcImg : tmpImg);
			int[] pixels = new int[width*height];
			myBmp.getPixels(pixels, 0, width, 0, 0, width, height);
			
			// Number of reflected rows that stay visible. At Size 0 h is 0; the float division
			// below does not throw, and the y < h test makes every row fully transparent.
			int h = intPar[0].getValue()*height/100;
			int op = intPar[1].getValue();
			int alpha, pix;
			float f;
			for (int y = 0; y < height; y++) {
				// f falls from op/100 at row 0 to 0 at row h: with op 90 and h 950, row 475 gets
				// 0.45.
				f = op*(1-(float)y/h)/100.0f;
				for (int x=0;x<width;x++) {
					pix = pixels[y*width+x];
					// The existing alpha is multiplied, so areas that are transparent in the
					// source stay transparent in the reflection.
					alpha = (y < h ? (int)(((pix >> 24) & 255)*f) : 0);
					pixels[y*width+x] = (alpha << 24 & 0xff000000) | (pix & 0x00ffffff);
				}
			}
			// The faded pixels go back into the flipped bitmap before it is drawn.
			myBmp.setPixels(pixels, 0, width, 0, 0, width, height);
			
			dstImg = MyImage.NewImage(width, height*2);

			// Instantiate a canvas and assign a bitmap to it
			Canvas canvas = new Canvas(dstImg);
			canvas.drawBitmap(tmpImg == null ? srcImg : tmpImg, 0, 0, null);

			// The colour is placed only under the reflection half; the top half is the unmodified
			// image.
			if (!boolPar[0].value) {
				Rectangle.FillRectangle(canvas, 0, height, width, height, colorPar[0].getValue());
			}
			canvas.drawBitmap(myBmp, 0, height, null);
			// Temporary bitmaps are released after drawing. Any exception leaves the method
			// returning null.
			if (tmpImg != null) tmpImg.recycle();
			myBmp.recycle();
		} catch (Exception e) {
			dstImg = null;
		}
		return dstImg;
	}
}
