/*
 * Draws one shape onto a new bitmap of the source's size, using a paint made from the source, so
 * the source appears only inside that shape.
 */
package daltevel.app.com.makeupeditor.filters.Tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;

/**
 * A new bitmap of the image's size, transparent outside a rounded rectangle (RoundCorner, its
 * radius a percentage of half the shorter side) or the centred circle across the shorter side
 * (Circle).
 */
public class RoundCorner extends Filter {

	public RoundCorner(EffectType type) {
		effectType = type;
		// The radius slider is hidden for Circle, which never reads it.
		intPar[0] = new IntParameter("Radius", "%", 25, 0, 100, type == EffectType.Circle);
	}

	@Override
	public Bitmap Apply(Bitmap srcImg) {
		if (srcImg == null) return null;
		int w = srcImg.getWidth(), h = srcImg.getHeight();
		Bitmap dstImg = MyImage.NewImage(w, h);
		Canvas canvas = new Canvas(dstImg);
		Paint paint = MyPaint.getTexturePaint(srcImg);
		if (effectType == EffectType.Circle) {
			// The circle's diameter is the shorter side, so a 400 by 300 image keeps a 300 px disc
			// in the middle.
			canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
		} else {
			// The radius is a percentage of half the shorter side: 25 on a 400 by 300 image gives
			// 25 * 300 / 200 = 37.5, and 100 rounds the shorter sides fully.
			float r = intPar[0].getValue() * Math.min(w, h) / 200f;
			canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
		}
		return dstImg;
	}
}
