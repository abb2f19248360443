/*
 * Frames the whole source once as a polaroid and draws that same frame Count times onto a square
 * canvas, each copy turned about the center to look like a pile. A drop shadow can be added on
 * top. computeSize sets the shared sizes and makes the canvas 1.1 times the polaroid's diagonal,
 * so a rotated copy stays inside it. Apply runs computeSize again after halving the source when
 * that canvas would exceed Globals.MaxSize().
 */
package daltevel.app.com.makeupeditor.filters.Polaroid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Image.DropShadow;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

// Polaroid képek fotózása egy halomban.

public class PolaroidStack extends Filter {
	/**
	 * Helper filters are reused across calls. The shadow's fixed settings are set in the
	 * constructor, and the rest are set in Apply.
	 */
	private PolaroidPhoto polaroidPhoto = new PolaroidPhoto();
	private DropShadow dropShadow = new DropShadow();
	private int photoSize;
	private int newWidth;
	private int newHeight;
	private int polaroidWidth;
	private int polaroidHeight;
	private int shadowDistance;
	public PolaroidStack(Bitmap bm) {
		effectType = EffectType.PolaroidStack;
		this.intPar[0] = new IntParameter("Count", "", 3, 1, 10);
		this.intPar[1] = new IntParameter("Border width", "", 6, 1, 12);
		this.boolPar[0] = new BoolParameter("Shadow", true);
		this.boolPar[1] = new TransparentParameter(false);
		// The background defaults to the top-left pixel of the given bitmap, or to mid gray when
		// there is none.
		this.colorPar[0] = new BackColorParameter((bm == null) ? Color.rgb(128, 128, 128) : bm.getPixel(0, 0));
		dropShadow.intPar[2].setValue(50);
		dropShadow.intPar[3].setValue(20);
		dropShadow.boolPar[1].value = true;
	}
	public void RandomValues(boolean mainActivity) {
		super.RandomValues(mainActivity);
		// The random background is a neutral gray between 64 and 255.
		int v = rand.nextInt(192) + 64;
		this.colorPar[0].setValue(Color.rgb(v, v, v));
	}
	public Bitmap Apply(Bitmap srcImg) {
		try {
			int width = srcImg.getWidth();
			int height = srcImg.getHeight();
			polaroidPhoto.intPar[0].setValue(this.intPar[1].getValue());
			int count = this.intPar[0].getValue();
			boolean shadow = this.boolPar[0].value;
			boolean transparent = this.boolPar[1].value;
			computeSize(width, height);
			int maxSize = Globals.MaxSize();
			Bitmap img1 = srcImg;
			boolean disposeImg1 = false;
			// Halves the source once when the canvas exceeds the size limit. Only that halved
			// copy is disposed at the end, never srcImg.
			if (newWidth > maxSize || newHeight > maxSize) {
				img1 = MyImage.HalfSize(srcImg);
				width = img1.getWidth();
				height = img1.getHeight();
				disposeImg1 = true;
				computeSize(width, height);
			}
			width = newWidth;
			height = newHeight;
			int backColor = this.colorPar[0].getValue();
			// The canvas keeps an alpha channel when a shadow or a transparent background is asked
			// for.
			Bitmap img2 = MyImage.NewImage(width, height, backColor, shadow || transparent);
			Canvas cImg2 = new Canvas(img2);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			// The polaroid is built once and drawn for every layer, centered on the canvas.
			Bitmap img3 = polaroidPhoto.Apply(img1);
			int x = (newWidth - img3.getWidth()) / 2;
			int y = (newHeight - img3.getHeight()) / 2;
			for (int i = 0; i < count; i++) {
				cImg2.save();
				// Each photo is turned 8 degrees less than the one under it, from 16, so the top
				// one of 3 lies straight.
				cImg2.rotate(i * -8 + 16, newWidth / 2, newHeight / 2);
				cImg2.drawBitmap(img3, x, y, paint);
				cImg2.restore();
			}
			img3.recycle();
			// srcImg is reused to hold the result, which is the canvas or its shadowed copy.
			srcImg = img2;
			if (shadow) {
				// The shadow offset here is half of shadowDistance in both directions.
				dropShadow.intPar[0].setValue(shadowDistance / 2);
				dropShadow.intPar[1].setValue(shadowDistance / 2);
				dropShadow.boolPar[0].value = transparent;
				dropShadow.colorPar[0].setValue(this.colorPar[0].getValue());
				srcImg = dropShadow.Apply(img2);
				img2.recycle();
			}
			if (disposeImg1) MyImage.DisposeBitmap(img1);
			return srcImg;
		} catch (Exception e) { }
		return null;
	}
	private void computeSize(int width, int height) {
		// Example: 800×600 gives photoSize = 600, shadowDistance = 30 and, with Border width 6, a
		// 660×720 frame (30 + 600 + 30 * 3). Its diagonal is sqrt(954000) ≈ 976.7, so the canvas
		// is 1074×1074.
		photoSize = Math.min(width, height);
		shadowDistance = Math.max(1, (photoSize + photoSize) / 40);
		int timesD = (this.intPar[1].getValue() + 1) / 2;
		polaroidWidth = photoSize + shadowDistance * 2;
		polaroidHeight = shadowDistance + photoSize + shadowDistance * timesD;
		newWidth = (int) (11.0 * Math.sqrt(polaroidWidth * polaroidWidth + polaroidHeight * polaroidHeight) / 10.0);
		newHeight = newWidth;
	}
}
