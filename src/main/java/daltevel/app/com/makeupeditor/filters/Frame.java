/*
 * Places a photo inside a border. Apply builds a white canvas larger than the photo by the
 * horizontal and vertical percentages, optionally textures it with another filter, draws the photo
 * centered on it, and then shapes the result. The Oval shape cuts the photo before it is drawn,
 * Rounded and Heart cut the whole framed image through RoundCorner and ShapeCutout, and Square
 * leaves both whole. Both helper filters are kept as fields and reconfigured on each call.
 */
package daltevel.app.com.makeupeditor.filters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.OpacityParameter;
import daltevel.app.com.makeupeditor.filters.Shape.ShapeCutout;
import daltevel.app.com.makeupeditor.filters.Tools.RoundCorner;
import daltevel.app.com.makeupeditor.util.MyImage;

public class Frame extends Filter {

	private RoundCorner roundCorner;
	private ShapeCutout shapeCutout;

	public Frame() {
		effectType = EffectType.Frame;
		intPar[0] = new IntParameter("Horizontal", "%", 10, 1, 100);
		intPar[1] = new IntParameter("Vertical", "%", 10, 1, 100);
		intPar[2] = new OpacityParameter();
		boolPar[0] = new BoolParameter("Vertical = Horizontal", true);
		listPar[0] = new ListParameter("Shape", 0, new String[] { "Oval", "Rounded", "Heart", "Square" }, false);
		roundCorner = new RoundCorner(EffectType.RoundCorner);
		// Corner radius used when the Rounded shape is chosen.
		roundCorner.intPar[0].setValue(25);
		shapeCutout = new ShapeCutout();
	};
	
	@Override
	public void RandomValues(boolean mainActivity) {
		super.RandomValues(mainActivity);
		setRandomInt(0, 5, 15);
		setRandomInt(1, 5, 15);
	}

	public Bitmap Apply(Bitmap srcImg, Filter filter) {
		Bitmap dstImg = srcImg;
		if (srcImg == null) return null;

			boolean sameBorders = boolPar[0].value;
			try {
					int w = srcImg.getWidth(), h = srcImg.getHeight();
					int dx = intPar[0].getValue(), dy = intPar[1].getValue();
					// Borders in pixels from the percentages: a 1000x800 photo at 10% gives bw
					// 100, and bh is 80 unless borders are tied to the horizontal one.
					int bw = w * dx / 100;
					int borderY = h * dy / 100;
					int bh = sameBorders ? bw : borderY;
					
					Point size = new Point(w + 2 * bw, h + 2 * bh);
					int maxsize = Globals.MaxSize();
					// Capping may shrink the frame, so the photo's placement below is taken from
					// the final frame size, not from bw and bh.
					if (size.x > maxsize || size.y > maxsize)
						size = MyImage.GetMaxSize(size.x, size.y);

					// Without a filter the frame is plain white.
					Bitmap frameImg = MyImage.NewImage(size.x, size.y, Color.WHITE, false);
					if (filter != null) {
						Bitmap blankImg = frameImg;
						// A copy, since some filters return an immutable bitmap and the photo is
						// drawn onto the frame.
						frameImg = MyImage.Clone(filter.Apply(blankImg));
						MyImage.DisposeBitmap(blankImg);
					}

					// Rounded and Heart cut the framed image; Square and Oval leave it whole.
					int shapeType = listPar[0].getValue();
					boolean roundCornerFrame = shapeType == 1 || shapeType == 2;
					dstImg = srcImg;
					// Shape 0 (Oval) runs the cutout on the photo alone, so the frame around it
					// stays rectangular.
					if (shapeType == 0) {
						shapeCutout.setCategory(0);
						shapeCutout.setShapeType(0);
						dstImg = shapeCutout.Apply(srcImg);
					}

					Canvas canvas = new Canvas(frameImg);
					Paint paint = new Paint();
					paint.setFilterBitmap(true);
					// Opacity below 100 makes the photo translucent over the frame, e.g. 50 gives
					// alpha 127.
					if (intPar[2].getValue() < 100)
						paint.setAlpha(intPar[2].getValue() * 255 / 100);
					int width = frameImg.getWidth(), height = frameImg.getHeight();
					// Integer division puts the left inset at dx/(2dx+100) of the frame width:
					// 1200 wide at 10% gives 100, which matches bw before any capping.
					float l = width * dx / (dx + 100 + dx);
					float top = height * dy / (dy + 100 + dy);
					// With tied borders the top inset reuses the left one, so the border has the
					// same thickness in pixels on all sides.
					float t = sameBorders ? l : top;
					canvas.drawBitmap(dstImg, new Rect(0, 0, dstImg.getWidth(), dstImg.getHeight()),
							new RectF(l, t, width - l, height - t), paint);
					// Only the oval copy is freed; the caller's photo is never disposed here.
					if (dstImg != srcImg)
						MyImage.DisposeBitmap(dstImg);
					dstImg = frameImg;
				 		
					if (roundCornerFrame) {
						if (shapeType == 1) {
							// Rounds the corners, with the radius 25 set in the constructor.
							dstImg = roundCorner.Apply(frameImg);
						} else {
							shapeCutout.setCategory(4);
							shapeCutout.setShapeType(0);
							dstImg = shapeCutout.Apply(frameImg);
						}
						// The unshaped frame is freed once a shaped copy exists; for Square and
						// Oval, frameImg itself is returned.
						MyImage.DisposeBitmap(frameImg);
					}
				return dstImg;
			} catch (Exception error) {
				// Any failure is logged and returned as null.
				Log.e("Error..Frame.class", error.toString());
				return null;
			}
	}

}
