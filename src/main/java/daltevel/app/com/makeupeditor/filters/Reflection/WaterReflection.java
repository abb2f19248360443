/*
 * Draws a rippling water reflection. When Distance is above 50, a taller canvas is built: the
 * source on top, a vertically flipped copy below, and a total height of 2*(Distance-1)% of the
 * source; otherwise a copy of the source is used. Rows above a mirror line at min(Distance,50)% of
 * that working height are kept. Rows below it sample the image mirrored about that line, shifted
 * by a sine wave whose period widens with depth. Those rows then fade, either into transparency or
 * towards the chosen colour.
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
import daltevel.app.com.makeupeditor.util.MyImage;

public class WaterReflection  extends Filter {
	/**
	 * Reused for every call to produce the flipped copy placed under the source.
	 */
	private RotateFlip rotateFlip = new RotateFlip(EffectType.FlipVertical);

	public WaterReflection() {
		effectType = Filter.EffectType.WaterReflection;
		intPar[0] = new IntParameter("Distance", "%", 90, 0, 100);
		intPar[1] = new IntParameter("Frequency", 10, 1, 100);
		intPar[2] = new IntParameter("Duration", 100, 1, 200);
		intPar[3] = new IntParameter("Distort", 20, -100, 100);
		boolPar[0] = new BoolParameter("Transparent", false);
		colorPar[0] = new ColorParameter("Color", Color.rgb(0,96,128));
	}
	
	public void RandomValues(boolean p) {
		super.RandomValues(p);
		setRandomInt(0, 50, 100);
		setRandomInt(1, 5, 20);
		setRandomInt(2, 100, 150);
		setRandomInt(3, -40, 40);
		// Random blue-green tint: green 64..128, blue 96..160, no red.
		colorPar[0].setValue(Color.rgb(0, rand.nextInt(65)+64, rand.nextInt(65)+96));
	}

	@Override
	public Bitmap Apply(Bitmap srcImg) {
		Bitmap dstImg = null;
		try {
			int width = srcImg.getWidth();
			int height = srcImg.getHeight();
			int distance = intPar[0].getValue();
			boolean transparent = boolPar[0].value; 
			int colR = colorPar[0].getR();
			int colG = colorPar[0].getG();
			int colB = colorPar[0].getB();
			
			Bitmap tmpImg;
			Bitmap tmpImg2 = null;
			if (distance > 50) {
				// For example, height 1000 at Distance 90 gives 1000*2*89/100 = 1780 rows.
				int h = height * 2 * (distance-1) / 100;
				if (h > Globals.MaxSize()) {
					// teljesen ugy kell assze meretezni, hogy a fuggolegesen tukrozott kepnel 
					h = MyImage.GetMaxSize(width, height*2 * (distance-1) / 100).y;
					// Inverts the canvas-height formula to find a source height whose canvas fits,
					// then scales width by the same ratio taken from the original height.
					h = h * 100 / 2 / (distance-1);
					width = width * h / srcImg.getHeight();
					height = h;
					tmpImg2 = Bitmap.createScaledBitmap(srcImg, width, height, true);
				}
				// The canvas is shorter than twice the source height whenever Distance is below
				// 101, so the flipped copy drawn at y=height is cut off at the bottom. At Distance
				// 51 the canvas equals the source height and the flipped copy is entirely outside
				// it.
				tmpImg = MyImage.NewImage(width, height*2 * (distance-1) / 100, 0xffffffff, false);
				Bitmap myBmp = rotateFlip.Apply(tmpImg2 == null ? srcImg : tmpImg2);
				Canvas cv = new Canvas(tmpImg);
				cv.drawBitmap(tmpImg2 == null ? srcImg : tmpImg2, 0, 0, null);
				cv.drawBitmap(myBmp, 0, height, null);
				myBmp.recycle();
				if (tmpImg2 != null) tmpImg2.recycle();
				// From here on, width and height describe the working canvas, not the source.
				width = tmpImg.getWidth();
				height = tmpImg.getHeight();
			} else {
				tmpImg = MyImage.Clone(srcImg);
			}
			
			int[] srcPix = new int[width*height];
			int[] dstPix = new int[width*height];
			tmpImg.getPixels(srcPix, 0, width, 0, 0, width, height);
			
			float ty2;
			double ty1;
			float ux, uy;
			int amplitude;
			double duration;
			double xShift;
			
			int x, y;
			int pix, r,g,b,a;
			// Caps the mirror line at the middle. On the 1780-row canvas from the example above,
			// ty1 is 890.
			double tilt = (distance > 50 ? 50 : distance);
			
			// Distort -100..100 becomes an amplitude of -98..102 pixels of horizontal shift.
			amplitude = 2 + intPar[3].getValue();
			duration = intPar[2].getValue() / 50.0;
			xShift = width*50.0/100.0;
			ty1 = height * tilt / 100.0;
			// Frequency divides the working height, so Frequency 10 on 1780 rows gives a base
			// wavelength of 178.
			double waveLength = (double) height / intPar[1].getValue();
			float xx,yy;
			
			double s;
			for (y = 0; y < height; y++) {
				for (x = 0; x < width; x++) {
					if (y <= ty1) {
						dstPix[y*width+x] = srcPix[y*width+x];
						continue;
					} else {
						// s is 0 at the mirror line and grows linearly below it, reaching
						// waveLength at 2*ty1. Ripples are therefore tight near the line and
						// stretch out further down.
						s = (y - ty1) * waveLength / ty1;
						if (s == 0) s = 0.00001;
						ux = (float) (amplitude * Math.sin((x + xShift) / s));
						uy = (float) (s * Math.sin(0 ));
						ux += uy;
						// Mirrors y about ty1 and adds the ripple: with ty1 500 and y 600, the
						// source row is 400 plus ux. The result is then wrapped into 0..height-1.
						ty2 = (float) (2 * ty1 - y + ux);
						
						if (ty2 < 0)
							ty2 += height;
						if (ty2 >= height)
							ty2 -= height;
						
						xx = x + ux;
						yy = ty2;
						
						// If the shifted x leaves the image, the ripple is applied in the opposite
						// direction instead.
						if (xx < 0) 
							xx = x - ux;
						if (xx >= width)
							xx = x - ux;
						pix = ClampBilinear(srcPix, width, height, xx, yy, srcPix[y*width+x]);
						a = ((pix >> 24) & 255);
						// Fade factor. Duration 100 gives duration 2, so c = 2 - y/ty1: 1 at the
						// mirror line, 0.5 halfway, and 0 at twice the line's depth.
						double c = (duration * ty1 - y) / ty1;
						if (transparent) {
							// The sample's alpha is scaled by c and clamped to 0..255; the colour
							// channels stay unchanged.
							a = (int)Math.min(255, Math.max(0, a*c));
							dstPix[y*width+x] = (a << 24) | (pix & 0x00ffffff);
						} else {
							// Opaque mode blends the sample towards the chosen colour by weight
							// a*c/255, clamped to 0..1, so faded or transparent samples become
							// pure colour.
							double f2 = Math.min(255, Math.max(0, a*c)) / 255.0;
							double f1 = 1.0-f2;
							r = (int)(((pix >> 16) & 255)*f2 + colR*f1);
							g = (int)(((pix >> 8) & 255)*f2 + colG*f1);
							b = (int)((pix & 255)*f2 + colB*f1);
							dstPix[y*width+x] = 0xff000000 | ((r << 16) & 0x00ff0000) | ((g << 8) & 0x0000ff00) | (b & 0x000000ff);
						}
					}
				}
			}
			// The working canvas is released once its pixels have been copied.
			tmpImg.recycle();
			dstImg = Bitmap.createBitmap(dstPix, width, height, Bitmap.Config.ARGB_8888);
		} catch (Exception e) {
		}
		return dstImg;
	}
}
