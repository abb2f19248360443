/*
 * Builds a bigger canvas when needed, paints a black silhouette of the source into it at the
 * offset, blurs that, then lays the background, the faded shadow and the untouched source, in that
 * order, onto a second bitmap of the same size. The growth and the left/top shift are worked out
 * once and shared by both passes, so the shadow and the image keep the same placement relative to
 * each other. Apply reads the parameter slots set in the constructor by their index.
 */
package daltevel.app.com.makeupeditor.filters.Image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import daltevel.app.com.makeupeditor.filters.Blur.GaussianBlur;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.OpacityParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

/**
 * A black shadow cast by the image's opaque parts, moved by the offset, blurred and laid at its
 * opacity on the background (the back colour, or transparent), with the image drawn over it.
 * Unless Keep size is on, the result grows on the shadow's sides by its offset and blur, so that
 * none of it is cut off.
 */
public class DropShadow extends Filter {

	/**
	 * Slot positions matter: Apply reads intPar[0..3], boolPar[0..1] and colorPar[0] by index.
	 */
	public DropShadow() {
		effectType = EffectType.DropShadow;
		intPar[0] = new IntParameter("Offset X", "px", 10, -100, 100);
		intPar[1] = new IntParameter("Offset Y", "px", 10, -100, 100);
		intPar[2] = new IntParameter("Blur", "px", 10, 0, 100);
		intPar[3] = new OpacityParameter(50);
		boolPar[0] = new TransparentParameter(false);
		boolPar[1] = new BoolParameter("Keep size", false);
		colorPar[0] = new BackColorParameter();
	}

	@Override
	public Bitmap Apply(Bitmap srcImg) {
		if (srcImg == null) return null;
		int dx = intPar[0].getValue(), dy = intPar[1].getValue(), blur = intPar[2].getValue();
		// Each axis grows by the shadow's shift plus the blur radius, leaving room for the blurred
		// edge. With dx = 10 and blur = 10, growX is 20; with Keep size on both are 0 and the
		// shadow is clipped at the edges.
		int growX = boolPar[1].value ? 0 : Math.abs(dx) + blur, growY = boolPar[1].value ? 0 : Math.abs(dy) + blur;
		// A negative offset puts the shadow left or above, so the image moves right or down by the
		// whole growth: dx = -10 and blur = 10 give left = 20, and the shadow starts at 20 - 10 =
		// 10, leaving 10 px for the blur.
		int left = dx < 0 ? growX : 0, top = dy < 0 ? growY : 0;
		int width = srcImg.getWidth() + growX, height = srcImg.getHeight() + growY;

		Bitmap shadowImg = MyImage.NewImage(width, height);
		Paint paint = new Paint();
		// SRC_IN with black keeps each source pixel's alpha and replaces its colour with black, so
		// only the shape's coverage is kept.
		paint.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
		new Canvas(shadowImg).drawBitmap(srcImg, left + dx, top + dy, paint);
		Bitmap blurImg = new GaussianBlur(true, blur).Apply(shadowImg);
		shadowImg.recycle();

		Bitmap dstImg = MyImage.NewImage(width, height, colorPar[0].getValue(), boolPar[0].value);
		Canvas canvas = new Canvas(dstImg);
		paint = new Paint();
		// Percent becomes alpha with integer division: 50 gives 127, and 100 gives 255.
		paint.setAlpha(intPar[3].getValue() * 255 / 100);
		// The shadow goes down first so that the source drawn next covers it; blurImg is drawn at
		// 0,0 because it already carries the left/top shift.
		canvas.drawBitmap(blurImg, 0, 0, paint);
		blurImg.recycle();
		// No paint is used here, so the source stays at full opacity whatever the shadow's opacity
		// is.
		canvas.drawBitmap(srcImg, left, top, null);
		return dstImg;
	}
}
