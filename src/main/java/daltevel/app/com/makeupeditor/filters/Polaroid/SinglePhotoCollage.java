/*
 * Lays copies of the source photo out as tilted instant-print frames on a filled background. In
 * SnapshotFocus mode it draws one frame at a user-set position and angle over an effect-brushed
 * copy of the source. In the other modes it scatters 1 to 12 frames on preset slots with random
 * angles, and can add a grayscale copy underneath. Apply takes the frame size from getSize, the
 * centres from getPositions and the tilts from getAngles. It then draws each photo window and its
 * frame, optionally runs DropShadow, and finally composites onto the underlay. The helper filters
 * are held in fields, so parameter values written to them stay in place between calls.
 */
package daltevel.app.com.makeupeditor.filters.Polaroid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import daltevel.app.com.makeupeditor.filters.Color.Grayscale;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Image.DropShadow;
import daltevel.app.com.makeupeditor.filters.Parameter.AngleParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;
import daltevel.app.com.makeupeditor.util.MyPath;

public class SinglePhotoCollage extends Filter {
	/**
	 * Builds the single frame bitmap that Apply stamps at every position; its border width is
	 * rewritten on each Apply.
	 */
	private PolaroidPhoto
		polaroidPhoto = new PolaroidPhoto();
	/**
	 * Its third, fourth and second boolean parameters are set once in the constructor, while Apply
	 * rewrites the rest on every call.
	 */
	private DropShadow
		dropShadow = new DropShadow();
	private Grayscale
		grayScale = new Grayscale();

	/**
	 * Parameter slots differ by mode: SnapshotFocus uses intPar 0..3 as angle, X%, Y% and border,
	 * and other modes use intPar 0..1 as count and border. Apply reads them by index, so the two
	 * layouts must stay in step.
	 */
	public SinglePhotoCollage(Bitmap bm, EffectType type) {
		effectType = type;

		if(effectType == EffectType.SnapshotFocus) {
			intPar[0] = new AngleParameter(-10, -30, 30);
			intPar[1] = new IntParameter("X",            "%", 50 , 25,  75);
			intPar[2] = new IntParameter("Y",            "%", 50 , 25,  75);
			intPar[3] = new IntParameter("Border width", "",  6  ,  1,  12);
		} else {
			intPar[0] = new IntParameter("Count"       , "",  8  ,  1,  12);
			intPar[1] = new IntParameter("Border width", "",  6  ,  1,  12);
		}
		boolPar[0] = new BoolParameter("Shadow", true);
		boolPar[1] = new TransparentParameter(false);
		boolPar[2] = new BoolParameter("Grayscale",false, effectType == EffectType.SnapshotFocus);
		// The default background is the source's top-left pixel, or mid-grey when no bitmap is
		// given.
		colorPar[0] = new BackColorParameter(bm == null ? Color.rgb(128, 128, 128) : bm.getPixel(0, 0));
		// SnapshotFocus forces transparency on in Apply, so both of these controls are hidden
		// there.
		boolPar[1].hide = colorPar[0].hide = effectType == EffectType.SnapshotFocus;

		listPar[0] = new ListParameter("Effect", getEffectIndex(EffectType.GaussianBlur), brushNames(true), effectType == EffectType.SinglePhotoCollage);
	
		polaroidPhoto.makeTransparent = true;
		dropShadow.intPar[2].setValue(50);
		dropShadow.intPar[3].setValue(20);
		dropShadow.boolPar[1].value = true;
	}

	@Override
	public void RandomValues(boolean isMainActivity) {
			// The user's X/Y focus point survives randomisation, and everything else is re-rolled
			// by the base class.
			if(effectType == EffectType.SnapshotFocus) {
				int x = intPar[1].getValue();
				int y = intPar[2].getValue();
				super.RandomValues(isMainActivity);
				intPar[1].setValue(x);
				intPar[2].setValue(y);
			} else if(!isMainActivity)
				super.RandomValues(isMainActivity);
	}

	/**
	 * Only index 0 is filled in SnapshotFocus, which matches its count of 1. Collage angles are
	 * uniform in -30..30 degrees, because nextInt(61) returns 0..60.
	 */
	private int[] getAngles(int count) {
		int[] angles = new int[count];

		if(effectType == EffectType.SnapshotFocus)
			angles[0] = intPar[0].getValue();
		else
			for(int i = 0; i < count; i++)
				angles[i] = rand.nextInt(61) - 30;

		return angles;
	}

	private PointF[] getPositions(int count, int width, int height) {
		PointF[] table = new PointF[count];

		if(effectType == EffectType.SnapshotFocus) {
			// Percentages become pixels, for example X = 50 on a 1000 px wide image gives x = 500.
			table[0] = new PointF(width * intPar[1].getValue() / 100.0f, height * intPar[2].getValue() / 100.0f);
		} else {

			// Each branch fills the array with centres given as fractions of the long side (first
			// value) and the short side (second value), arranged in rows of 2 to 4 slots.
			if(count == 1)
			{
				table[0] = new PointF(0.5f,0.5f);
			}
			else if(count == 2)
			{
				table[0] = new PointF(0.33f,0.5f);
				table[1] = new PointF(0.66f,0.5f);
			}
			else if(count == 3)
			{
				table[0] = new PointF(0.25f,0.5f);
				table[1] = new PointF(0.50f,0.5f);
				table[2] = new PointF(0.75f,0.5f);
			}
			else if(count == 4)
			{
				table[0] = new PointF(0.33f,0.33f);
				table[1] = new PointF(0.66f,0.33f);
				table[2] = new PointF(0.33f,0.66f);
				table[3] = new PointF(0.66f,0.66f);
			}
			else if(count == 5)
			{
				table[0] = new PointF(0.33f,0.33f);
				table[1] = new PointF(0.66f,0.33f);
				table[2] = new PointF(0.25f,0.66f);
				table[3] = new PointF(0.50f,0.66f);
				table[4] = new PointF(0.75f,0.66f);
			}
			else if(count == 6)
			{
				table[0] = new PointF(0.25f,0.33f);
				table[1] = new PointF(0.50f,0.33f);
				table[2] = new PointF(0.75f,0.33f);
				table[3] = new PointF(0.25f,0.66f);
				table[4] = new PointF(0.50f,0.66f);
				table[5] = new PointF(0.75f,0.66f);
			}
			else if(count == 7)
			{
				table[0] = new PointF(0.33f,0.25f);
				table[1] = new PointF(0.66f,0.25f);

				table[2] = new PointF(0.25f,0.50f);
				table[3] = new PointF(0.50f,0.50f);
				table[4] = new PointF(0.75f,0.50f);

				table[5] = new PointF(0.33f,0.75f);
				table[6] = new PointF(0.66f,0.75f);
			}
			else if(count == 8)
			{
				table[0] = new PointF(0.33f,0.25f);
				table[1] = new PointF(0.66f,0.25f);

				table[2] = new PointF(0.25f,0.50f);
				table[3] = new PointF(0.50f,0.50f);
				table[4] = new PointF(0.75f,0.50f);

				table[5] = new PointF(0.25f,0.75f);
				table[6] = new PointF(0.50f,0.75f);
				table[7] = new PointF(0.75f,0.75f);
			}
			else if(count == 9)
			{
				table[0] = new PointF(0.25f,0.25f);
				table[1] = new PointF(0.50f,0.25f);
				table[2] = new PointF(0.75f,0.25f);

				table[3] = new PointF(0.25f,0.50f);
				table[4] = new PointF(0.50f,0.50f);
				table[5] = new PointF(0.75f,0.50f);

				table[6] = new PointF(0.25f,0.75f);
				table[7] = new PointF(0.50f,0.75f);
				table[8] = new PointF(0.75f,0.75f);
			}
			else if(count == 10)
			{
				table[0] = new PointF(0.25f,0.25f);
				table[1] = new PointF(0.50f,0.25f);
				table[2] = new PointF(0.75f,0.25f);

				table[3] = new PointF(0.20f,0.50f);
				table[4] = new PointF(0.40f,0.50f);
				table[5] = new PointF(0.60f,0.50f);
				table[6] = new PointF(0.80f,0.50f);

				table[7] = new PointF(0.25f,0.75f);
				table[8] = new PointF(0.50f,0.75f);
				table[9] = new PointF(0.75f,0.75f);
			}
			else if(count == 11)
			{
				table[0] = new PointF(0.25f,0.25f);
				table[1] = new PointF(0.50f,0.25f);
				table[2] = new PointF(0.75f,0.25f);

				table[3] = new PointF(0.20f,0.50f);
				table[4] = new PointF(0.40f,0.50f);
				table[5] = new PointF(0.60f,0.50f);
				table[6] = new PointF(0.80f,0.50f);

				table[7] = new PointF(0.20f,0.75f);
				table[8] = new PointF(0.40f,0.75f);
				table[9] = new PointF(0.60f,0.75f);
				table[10]= new PointF(0.80f,0.75f);
			}
			else if(count == 12)
			{
				table[0] = new PointF(0.20f,0.25f);
				table[1] = new PointF(0.40f,0.25f);
				table[2] = new PointF(0.60f,0.25f);
				table[3] = new PointF(0.80f,0.25f);

				table[4] = new PointF(0.20f,0.50f);
				table[5] = new PointF(0.40f,0.50f);
				table[6] = new PointF(0.60f,0.50f);
				table[7] = new PointF(0.80f,0.50f);

				table[8] = new PointF(0.20f,0.75f);
				table[9] = new PointF(0.40f,0.75f);
				table[10]= new PointF(0.60f,0.75f);
				table[11]= new PointF(0.80f,0.75f);
			}

			// shuffle the slots, then jitter each one slightly
			for(int i = 0; i < count - 1; i++) {
				// This is a Fisher-Yates shuffle: each slot swaps with a random one at or after
				// it, so which photo lands in which slot varies between runs.
				int j = i + rand.nextInt(count - i);
				PointF p = table[i];
				table[i] = table[j];
				table[j] = p;
			}
			// Each fraction moves by -0.04..+0.04, because nextInt(9) - 4 gives -4..4.
			for(int i = 0; i < count; i++)
				table[i] = new PointF(table[i].x + (rand.nextInt(9) - 4) / 100.0f, table[i].y + (rand.nextInt(9) - 4) / 100.0f);
			// In portrait images the fractions are swapped so rows become columns. For example, at
			// 800x1200 the fraction (0.25, 0.5) maps to (400, 300).
			if(width >= height)
				for(int i = 0; i < count; i++)
					table[i] = new PointF(width * table[i].x, height * table[i].y);
			else
				for(int i = 0; i < count; i++)
					table[i] = new PointF(width * table[i].y, height * table[i].x);
		}
		return table;
	}
	private int getSize(int count, int width, int height) {
		int min;

		int max = Math.max(width, height);
		min = Math.min(width, height);
		min = Math.min(max, min);

		// A snapshot frame spans 60% of the shorter side, and a result of 0 is raised to 1.
		if(effectType == EffectType.SnapshotFocus)
			return Math.max(1, min * 60 / 100);
		// The tile edge is capped by how many slots fit along each side. For example, count 4 on
		// 1200x800 gives min(600, 400) = 400, and then 90% of that is 360. A count outside 1..12
		// keeps the full short side.
		if(count == 1)
			min = Math.min(max / 2, min);
		else if(count == 2)
			min = Math.min(max / 2, min);
		else if(count == 3)
			min = Math.min(max / 3, min);
		else if(count == 4)
			min = Math.min(max / 2, min / 2);
		else if(count == 5)
			min = Math.min(max / 3, min / 2);
		else if(count == 6)
			min = Math.min(max / 3, min / 2);
		else if(count == 7)
			min = Math.min(max / 3, min / 3);
		else if(count == 8)
			min = Math.min(max / 3, min / 3);
		else if(count == 9)
			min = Math.min(max / 3, min / 3);
		else if(count == 10)
			min = Math.min(max / 4, min / 3);
		else if(count == 11)
			min = Math.min(max / 4, min / 3);
		else if(count == 12)
			min = Math.min(max / 4, min / 3);
		return Math.max(1, min * 90 / 100);
	}

	@Override
	public Bitmap Apply(Bitmap srcImg) {
		try {
			int width  = srcImg.getWidth();
			int height = srcImg.getHeight();
			// The border width comes from whichever slot the current mode uses for it.
			polaroidPhoto.intPar[0].setValue(effectType == EffectType.SnapshotFocus ? intPar[3].getValue() : intPar[1].getValue());
			int count  = effectType == EffectType.SnapshotFocus ? 1 : intPar[0].getValue();
			boolean shadow = boolPar[0].value;
			boolean transparentShadow = effectType == EffectType.SnapshotFocus ? true : boolPar[1].value;
			boolean makeGrayscale = effectType == EffectType.SnapshotFocus ? true : boolPar[2].value;
			int backColor = colorPar[0].getValue();
			Bitmap tmpImg;

			// bgImg is filled with backColor.
			Bitmap bgImg = MyImage.NewImage(width, height, backColor, effectType == EffectType.SnapshotFocus || shadow || transparentShadow || makeGrayscale);
			PointF[] pos = getPositions(count, width, height);
			int[] angles = getAngles(count);
			int size = getSize(count, width, height);
			// srcImg is copied onto a new image created with Color.BLACK, and the texture paint is
			// built from that copy.
			tmpImg = MyImage.NewImage(width, height, Color.BLACK, true);
			new Canvas(tmpImg).drawBitmap(srcImg, 0, 0, null);

			Paint texturePaint = MyPaint.getTexturePaint(tmpImg);

			Canvas canvas = new Canvas(bgImg);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);

			// One frame bitmap is made from a size x size black image and reused for all photos,
			// then recycled after the loop. Its own width and height are read back because they
			// may differ from size.
			Bitmap blackImg = MyImage.NewImage(size, size, Color.BLACK, false);
			Bitmap polaroidImg = polaroidPhoto.Apply(blackImg);
			blackImg.recycle();

			int w = polaroidImg.getWidth();
			int h = polaroidImg.getHeight();

			for(int i = 0; i < count; i++) {
				// The frame is centred on the slot, using integer halves of its size.
				float x = pos[i].x - (w / 2);
				float y = pos[i].y - (h / 2);

				Path p = new Path();
				// The photo window is inset 1 px at the top-left and 2 px at the bottom-right of
				// the frame bounds. It is rotated, then filled with the source texture before the
				// frame is drawn, so the frame covers the window's edges.
				p.addRect(1 + x, 1 + y, -2 + w + x, -2 + h + y, Path.Direction.CW);
				MyPath.RotatePath(p, angles[i]);
				canvas.drawPath(p, texturePaint);

				// The save/restore pair limits the rotation about the slot centre to this frame
				// alone.
				canvas.save();
				canvas.rotate(angles[i], pos[i].x, pos[i].y);
				canvas.drawBitmap(polaroidImg, x, y, paint);
				canvas.restore();
			}

			polaroidImg.recycle();
			tmpImg.recycle();
			tmpImg = null;

			if(shadow) {
				// The shadow scale is size/20 with a floor of 1. For example, size 360 gives 18,
				// so both of the first two DropShadow values become 9.
				size = Math.max(1, (size + size) / 40);
				dropShadow.intPar[0].setValue(size / 2);
				dropShadow.intPar[1].setValue(size / 2);
				dropShadow.boolPar[0].value = effectType == EffectType.SnapshotFocus || makeGrayscale || transparentShadow;
				dropShadow.colorPar[0].setValue(colorPar[0].getValue());
				// DropShadow returns a new bitmap, so the old background is recycled and replaced.
				tmpImg = dropShadow.Apply(bgImg);
				bgImg.recycle();
				bgImg = tmpImg;
				tmpImg = null;
			}

			if(effectType == EffectType.SnapshotFocus || makeGrayscale) {
				// SnapshotFocus takes the brush chosen in listPar[0], and other modes take a
				// grayscale copy. The collage is drawn on top, so the underlay shows through
				// wherever the collage bitmap is not opaque.
				tmpImg = effectType == EffectType.SnapshotFocus ?
					getBrushBitmap(listPar[0].getValue(), srcImg) :
					grayScale.Apply(srcImg);
				// When no underlay bitmap comes back, the collage is returned without that layer.
				if(tmpImg != null) {
					new Canvas(tmpImg).drawBitmap(bgImg, 0, 0, null);
					bgImg.recycle();
					bgImg = tmpImg;
					tmpImg = null;
				}
			}

			// Any exception along the way makes Apply return null instead of a bitmap.
			return bgImg;
		} catch(Exception ex) { return null; }
	}
}
