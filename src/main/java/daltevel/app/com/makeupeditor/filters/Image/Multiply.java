/*
 * Tiles a scaled copy of the source into a grid of Width by Height cells on a new canvas.
 * AndyWarhol.GetScaledBitmap makes the single tile, which is drawn into every cell and then
 * recycled. An optional gap goes around the tiles, with a background color or transparency.
 */
package daltevel.app.com.makeupeditor.filters.Image;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import daltevel.app.com.makeupeditor.filters.AndyWarhol.AndyWarhol;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class Multiply extends Filter {
	public Multiply() {
		effectType = EffectType.Multiply;
		this.intPar[0] = new IntParameter("Width", "", 3, 1, 20);
		this.intPar[1] = new IntParameter("Height", "", 3, 1, 20);
		this.intPar[2] = new IntParameter("Spacing", "%", 0, 0, 10);
		this.boolPar[0] = new BoolParameter("Square", false);
		this.boolPar[1] = new TransparentParameter(true);
		this.colorPar[0] = new BackColorParameter();
	}
	public Bitmap Apply(Bitmap srcImg) {
		if (srcImg == null) return null;
		try {
			int w = this.intPar[0].getValue();
			int h = this.intPar[1].getValue();
			// A 1×1 grid would only reproduce the image, so it returns null, the same as on
			// failure.
			if (w <= 1 && h <= 1) return null;
			int sp = this.intPar[2].getValue();
			Bitmap img1 = AndyWarhol.GetScaledBitmap(srcImg, w, h, sp, this.boolPar[0].value);
			int bw = img1.getWidth();
			int bh = img1.getHeight();
			int space = 0;
			// The gap is a percentage of the average tile side. A 200×100 tile with 4% gives (300)
			// * 4 / 200 = 6 px.
			if (sp > 0) space = (bw + bh) * sp / 200;
			// Each tile has a gap before it, and one more gap closes the row. With 3 columns, bw =
			// 200 and space = 6 the width is 206 * 3 + 6 = 624.
			Bitmap img2 = MyImage.NewImage((bw + space) * w + space, (bh + space) * h + space, this.colorPar[0].getValue(), this.boolPar[1].value);
			Canvas cImg2 = new Canvas(img2);
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++) {
					cImg2.drawBitmap(img1, (bw + space) * x + space, (bh + space) * y + space, null);
				}
			img1.recycle();
			return img2;
		} catch (Exception e) { }
		// Any exception inside the try also ends here, so callers get null.
		return null;
	}
}
