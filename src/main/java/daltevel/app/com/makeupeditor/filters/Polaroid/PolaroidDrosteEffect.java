/*
 * Draws successively smaller polaroid copies of the source onto one base image. Each layer is
 * rotated a further 8 degrees about the center, so the photos seem to recede into each other. A
 * single PolaroidPhoto instance frames every layer, and its border width is set from this filter
 * before the loop.
 */
package daltevel.app.com.makeupeditor.filters.Polaroid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

// Polaroid kép fotózása egy polaroidból és annak eltűnéséig...

public class PolaroidDrosteEffect extends Filter {
	private PolaroidPhoto polaroidPhoto = new PolaroidPhoto();
	public PolaroidDrosteEffect() {
		effectType = EffectType.PolaroidDrosteEffect;
		this.intPar[0] = new IntParameter("Count", "", 2, 1, 10);
		this.intPar[1] = new IntParameter("Shrink", "%", 60, 10, 100);
		this.intPar[2] = new IntParameter("Border width", "", 6, 1, 12);
		this.boolPar[0] = new BoolParameter("Square", false);
	}
	public void RandomValues(boolean mainActivity) {
		setRandomInt(0, 2, 5);
		setRandomInt(1, 50, 80);
		setRandomInt(2, 1, 8);
		this.boolPar[0].value = rand.nextBoolean();
	}
	public Bitmap Apply(Bitmap srcImg) {
		try {
			int width = srcImg.getWidth();
			int height = srcImg.getHeight();
			polaroidPhoto.intPar[0].setValue(this.intPar[2].getValue());
			int count = this.intPar[0].getValue();
			int shrink = this.intPar[1].getValue();
			// The base image is a copy made with the Square setting, and every layer is drawn onto
			// it.
			Bitmap img1 = MyImage.Clone(srcImg, this.boolPar[0].value);
			Canvas cImg1 = new Canvas(img1);
			int w = width;
			int h = height;
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			for (int i = 0; i < count; i++) {
				// Each pass shrinks the previous size. A 1000 px side at 60% gives 600, then 360,
				// then 216.
				w = w * shrink / 100;
				h = h * shrink / 100;
				// Once either side reaches 1 px or less, the layers drawn so far are returned.
				if (w > 1 && h > 1) {
					// Every layer is scaled from the plain source, not from the base image.
					// Earlier layers therefore never appear inside later ones.
					Bitmap img2 = Bitmap.createScaledBitmap(srcImg, w, h, true);
					Bitmap img3 = polaroidPhoto.Apply(img2);
					img2.recycle();
					int x = (img1.getWidth() - img3.getWidth()) / 2;
					int y = (img1.getHeight() - img3.getHeight()) / 2;
					cImg1.save();
					// The angles are 8, 16, 24 degrees and so on, about the base image's center.
					cImg1.rotate(i * 8 + 8, img1.getWidth() / 2, img1.getHeight() / 2);
					cImg1.drawBitmap(img3, x, y, paint);
					cImg1.restore();
					img3.recycle();
				} else {
					return img1;
				}
			}
			return img1;
		} catch (Exception e) { }
		return null;
	}
}
