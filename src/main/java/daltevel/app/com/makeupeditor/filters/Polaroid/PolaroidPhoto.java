/*
 * Frames an image as a polaroid photo. It can crop to a square, apply a vintage look of Vignette
 * then Sepia, add an equal border on three sides and a deeper bottom strip shaded from white to
 * gray. A final lighter sepia pass tints the whole framed result when vintage is on. Setting
 * makeTransparent skips the crop, the vintage look and the photo itself, and marks the photo
 * window with MakeTransparent so that only the frame remains.
 */
package daltevel.app.com.makeupeditor.filters.Polaroid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import daltevel.app.com.makeupeditor.filters.Artistic.Vignette;
import daltevel.app.com.makeupeditor.filters.Color.Sepia;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

// Polaroid kép fotózása.

public class PolaroidPhoto extends Filter {
	private Vignette vignette = new Vignette();
	private Sepia sepia = new Sepia();
	public boolean makeTransparent = false;
	public PolaroidPhoto() {
		effectType = EffectType.PolaroidPhoto;
		this.intPar[0] = new IntParameter("Border width", "", 8, 1, 20);
		this.intPar[1] = new IntParameter("Whiteness", "%", 75, 0, 100);
		this.boolPar[0] = new BoolParameter("Square", true);
		this.boolPar[1] = new BoolParameter("Vintage", false);
	}
	public void RandomValues(boolean mainActivity) {
		setRandomInt(0, 6, 10);
		setRandomInt(1, 60, 100);
		this.boolPar[0].value = true;
		this.boolPar[1].value = rand.nextBoolean();
	}
	public Bitmap Apply(Bitmap srcImg) {
		try {
			int width = srcImg.getWidth();
			int height = srcImg.getHeight();
			Bitmap img1 = null;
			// The crop happens only when Square is on and the image is not already square. The
			// copy's width is then used for both sides.
			if (this.boolPar[0].value && width != height && !makeTransparent) {
				img1 = MyImage.Clone(srcImg, true);
				width = img1.getWidth();
				height = width;
			}
			boolean vintage = this.boolPar[1].value && !makeTransparent;
			if (vintage) {
				sepia.intPar[0].setValue(50);
				// A vignette comes first, then a 50 sepia. Both temporary images are disposed, and
				// the result becomes img1.
				Bitmap img2 = vignette.Apply((img1 == null) ? srcImg : img1);
				Bitmap img3 = sepia.Apply(img2);
				MyImage.DisposeBitmap(img2);
				MyImage.DisposeBitmap(img1);
				img1 = img3;
			}
			// The side border is (width + height) / 40, at least 1 px. A 400×400 photo with Border
			// width 8 gets 20 px sides and a (9 / 2) * 20 = 80 px bottom, for a 440×500 frame.
			int left = Math.max(1, (width + height) / 40);
			int top = left;
			int right = left;
			int bottom = (this.intPar[0].getValue() + 1) / 2 * left;
			// Whiteness maps 0–100 onto a gray level, so 75 gives 191.
			int wh = this.intPar[1].getValue() * 255 / 100;
			Bitmap img2 = MyImage.NewImage(left + width + right, top + height + bottom, Color.WHITE, false);
			if (this.makeTransparent) MyImage.MakeTransparent(img2, left, top, width, height);
			int newWidth = img2.getWidth();
			int newHeight = img2.getHeight();
			Canvas cImg2 = new Canvas(img2);
			Paint paint = new Paint();
			// The gradient runs from white at the top of the bottom strip to the Whiteness gray at
			// the bottom edge.
			paint.setShader(new LinearGradient(newWidth / 2, top + height, newWidth / 2, newHeight, Color.WHITE, Color.rgb(wh, wh, wh), Shader.TileMode.CLAMP));
			cImg2.drawRect(new Rect(0, top + height, newWidth, newHeight), paint);
			if (!this.makeTransparent) cImg2.drawBitmap((img1 == null) ? srcImg : img1, left, top, null);
			MyImage.DisposeBitmap(img1);
			if (vintage) {
				// A second, lighter sepia of 25 covers the whole framed image, so the white border
				// is tinted too.
				sepia.intPar[0].setValue(25);
				Bitmap img3 = sepia.Apply(img2);
				MyImage.DisposeBitmap(img2);
				img2 = img3;
			}
			return img2;
		} catch (Exception e) { }
		return null;
	}
}
