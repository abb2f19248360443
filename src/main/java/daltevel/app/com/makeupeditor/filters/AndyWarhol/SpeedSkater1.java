/*
 * Builds a two-skate poster from a photo. The output is the photo's size plus margins, filled with
 * the last palette color. A flat quadrilateral is painted on it, then two differently colored
 * threshold versions of the photo are painted through a second quadrilateral and a tilted band.
 * computeSize writes the margin and size fields that Apply reads, and Apply calls it again when
 * the padded size exceeds Globals.MaxSize. Each threshold image is the size of the output, with
 * the photo at the margin offset, so it lines up when used as a fill texture.
 */
package daltevel.app.com.makeupeditor.filters.AndyWarhol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.colorspace.MyPaletteList;
import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Color.Threshold;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ThresholdParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;
import daltevel.app.com.makeupeditor.util.MyPath;
import daltevel.app.com.makeupeditor.util.Polygon;

public class SpeedSkater1 extends Filter {

	/**
	 * Margins in pixels, derived from the working image width and set only by computeSize.
	 */
	private int sideMargin, topMargin, bottomMargin;
	private int newWidth, newHeight;


	public SpeedSkater1() {
		effectType = EffectType.SpeedSkater1;
		intPar[0] = new ThresholdParameter();
		boolPar[0] = new BoolParameter("Invert", false);
		// Apply uses these slots in pairs: 0 and 1 color the tilted band, 2 fills the back
		// quadrilateral, 3 and 4 color the front quadrilateral, and 5 is the background.
		colorPalette = new ColorParameter[6];
		colorPalette[0] = new ColorParameter(32, 32, 40);  // dark
		colorPalette[1] = new ColorParameter(240, 90, 64);  // red
		colorPalette[2] = new ColorParameter(55, 86, 180);  // blue
		colorPalette[3] = new ColorParameter(55, 80, 140);  // dark blue
		colorPalette[4] = new ColorParameter(255, 224, 64);  // yellow
		colorPalette[5] = new ColorParameter(Color.WHITE);
	}


	@Override
	public void RandomValues(boolean mainActivity) {
		boolPar[0].value = random(20);
		int[] palette;
		if (random(25)) {
			colorPalette[0].setValue(PMS.GetDarkColor(rand));
			colorPalette[1].setValue(PMS.RandomColor(rand));
			colorPalette[2].setValue(PMS.RandomColor(rand));
			colorPalette[3].setValue(PMS.RandomColor(rand));
			colorPalette[4].setValue(PMS.GetLightColor(rand));
		}else{
			palette = MyPaletteList.RandomPalette(rand, true);
			colorPalette[0].setValue(palette[0]);  // dark
			colorPalette[1].setValue(palette[3]);  // red
			colorPalette[2].setValue(palette[1]);  // blue
			colorPalette[3].setValue(palette[2]);  // mid
			colorPalette[4].setValue(palette[4]);  // light
		}
		// Slot 5 is reset to white after either branch, so randomizing never changes the
		// background.
		colorPalette[5].setValue(Color.WHITE);
	}


	@Override
	public Bitmap Apply(Bitmap srcImg){
		Bitmap dstImg, bm, originalimg, thresholdimg;
		Canvas canvas;
		Threshold threshold;
		Path path;
		Matrix matrix;
		boolean newimgcreated = false;
		PointF[] pf;
		int maxsize, newx, newy;
		if (srcImg == null) return null;
		try{
			int originalwidth = srcImg.getWidth();
			int originalheight = srcImg.getHeight();
			int backcolor = colorPalette[5].getValue();
			boolean invert = boolPar[0].value;
			originalimg = srcImg;
			computeSize(originalwidth, originalheight);
			maxsize = Globals.MaxSize();
			// If either padded side is over the limit, the photo is halved once and the margins
			// are recomputed from the halved size. That copy is disposed at the end; the caller's
			// bitmap never is.
			if (newWidth > maxsize || newHeight > maxsize){
				originalimg = MyImage.HalfSize(srcImg);
				newimgcreated = true;
				computeSize(originalimg.getWidth(), originalimg.getHeight());
			}

			dstImg = MyImage.NewImage(newWidth, newHeight, backcolor, false);
			canvas = new Canvas(dstImg);
			int w = dstImg.getWidth();
			int h = dstImg.getHeight();

			threshold = new Threshold();
			threshold.intPar[0].setValue(intPar[0].getValue());

			//bottom skate
			pf = new PointF[4];
			pf[0] = new PointF(sideMargin, topMargin);
			pf[1] = new PointF(w - sideMargin, topMargin / 2);
			pf[2] = new PointF(w - sideMargin, h - bottomMargin - topMargin / 2);
			pf[3] = new PointF(sideMargin, h - bottomMargin);
			Polygon.FillPolygon(canvas, pf, colorPalette[2].getValue());

			// invert swaps which of the two colors the threshold gives each side.
			threshold.colorPar[0].setValue(colorPalette[invert ? 3 : 4].getValue());
			threshold.colorPar[1].setValue(colorPalette[invert ? 4 : 3].getValue());
			bm = threshold.Apply(originalimg);
			thresholdimg = MyImage.NewImage(dstImg, backcolor, false);
			(new Canvas(thresholdimg)).drawBitmap(bm, sideMargin, topMargin / 2, null);
			bm.recycle();

			//top skate
			pf[0] = new PointF(topMargin, topMargin / 2);
			pf[1] = new PointF(w - sideMargin, topMargin);
			pf[2] = new PointF(w - sideMargin, h - bottomMargin / 2 - sideMargin);
			pf[3] = new PointF(sideMargin * 2, h - bottomMargin + sideMargin);
			path = MyPath.GetPath(pf, true);
			canvas.drawPath(path, MyPaint.getTexturePaint(thresholdimg));
			// The texture bitmap is recycled once the path is drawn; the next threshold gets a
			// fresh bitmap.
			thresholdimg.recycle();

			//top mid
			threshold.colorPar[0].setValue(colorPalette[invert ? 1 : 0].getValue());
			threshold.colorPar[1].setValue(colorPalette[invert ? 0 : 1].getValue());
			bm = threshold.Apply(originalimg);
			thresholdimg = MyImage.NewImage(dstImg, backcolor, false);
			(new Canvas(thresholdimg)).drawBitmap(bm, sideMargin, topMargin / 2, null);
			bm.recycle();

			//top edge
			path = new Path();
			// The band starts as a rectangle that ends at y=0 and reaches 2h/3 upward. It is
			// tilted about the origin, where a negative angle turns counterclockwise in Android's
			// y-down coordinates. It is then moved so its corner sits 2/5 of the way along the
			// front quadrilateral's lower edge, from pf[3] toward pf[2].
			path.addRect(0, -h * 2 / 3, w, 0, Path.Direction.CW);
			matrix = new Matrix();
			matrix.postRotate(-12);
			path.transform(matrix);
			newx = sideMargin * 2 + (w - sideMargin - sideMargin * 2) * 2 / 5;
			// Example: w=470, h=350, sideMargin=20 and bottomMargin=50 give newx = 40 + 410*2/5 =
			// 204 and newy = 320 + (-15)*2/5 = 314.
			newy = h - bottomMargin + sideMargin + (h - bottomMargin / 2 - sideMargin - (h - bottomMargin + sideMargin)) * 2 / 5;
			MyPath.TranslatePath(path, newx, newy);
			canvas.drawPath(path, MyPaint.getTexturePaint(thresholdimg));
			thresholdimg.recycle();

			if (newimgcreated)
				MyImage.DisposeBitmap(originalimg);
		}catch(Exception e){dstImg = null;}
		return dstImg;
	}


	private void computeSize(int width, int height) {
		// Both margins scale with width only. Example: width 430 and height 300 give sideMargin
		// 20, topMargin 50 (12900/255 truncated), newWidth 470 and newHeight 25 + 300 + 25 = 350.
		sideMargin = (int)(width * 10.0f / 215);
		topMargin = (int)(width * 30.0f / 255);
		bottomMargin = topMargin;
		newWidth = sideMargin * 2 + width;
		newHeight = topMargin / 2 + height + bottomMargin / 2;
	}

}
