/*
 * Cuts the source into a grid of nearly square cells, frames each cell as a polaroid with
 * PolaroidPhoto and lays the frames out on a larger canvas, with optional random tilt and drop
 * shadow. computeSize fills the shared size fields that Apply and drawPolaroid both read, so it
 * runs before any drawing. If the canvas would exceed Globals.MaxSize(), Apply halves the source
 * once and runs computeSize again. The optional removal moves some cells off the grid: each is
 * left as a hole, then either dropped or drawn at a random spot on top.
 */
package daltevel.app.com.makeupeditor.filters.Polaroid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Image.DropShadow;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

// Nagy kép polaroid képekből építkezve.

public class BigPicture extends Filter {
	/**
	 * Helper filters are reused across calls and set up again in Apply before each use.
	 */
	private PolaroidPhoto polaroidPhoto = new PolaroidPhoto();
	private DropShadow dropShadow = new DropShadow();
	/**
	 * These fields are set by computeSize and read by Apply and drawPolaroid, so they describe the
	 * most recent call.
	 */
	private int photoSize;
	private int newWidth;
	private int newHeight;
	private int columnCount;
	private int rowCount;
	private int remainderWidth;
	private int remainderHeight;
	private int polaroidWidth;
	private int polaroidHeight;
	private int space;
	private int offset;
	private int shadowDistance;
	public BigPicture(Bitmap bm) {
		effectType = EffectType.BigPicture;
		this.intPar[0] = new IntParameter("Count", "", 6, 1, 20);
		this.intPar[1] = new IntParameter("Border width", "", 6, 1, 12);
		this.boolPar[0] = new BoolParameter("Shadow", true);
		this.boolPar[1] = new TransparentParameter(false);
		this.boolPar[2] = new BoolParameter("Rotate", true);
		this.boolPar[3] = new BoolParameter("Remove randomly some photos", false);
		// The background defaults to the top-left pixel of the given bitmap, or to mid gray when
		// there is none.
		this.colorPar[0] = new BackColorParameter((bm == null) ? Color.rgb(128, 128, 128) : bm.getPixel(0, 0));
		// These shadow settings are fixed once here. Apply changes only the distance, transparency
		// and color on each call.
		dropShadow.intPar[2].setValue(50);
		dropShadow.intPar[3].setValue(20);
		dropShadow.boolPar[1].value = true;
	}
	public void RandomValues(boolean mainActivity) {
		super.RandomValues(mainActivity);
		this.boolPar[2].value = true;
		// The random background is a neutral gray between 64 and 255.
		int v = rand.nextInt(192) + 64;
		this.colorPar[0].setValue(Color.rgb(v, v, v));
	}
	public Bitmap Apply(Bitmap srcImg) {
		try {
			int width = srcImg.getWidth();
			int height = srcImg.getHeight();
			polaroidPhoto.intPar[0].setValue(this.intPar[1].getValue());
			boolean shadow = this.boolPar[0].value;
			boolean transparent = this.boolPar[1].value;
			boolean rotate = this.boolPar[2].value;
			boolean doRemove = this.boolPar[3].value;
			computeSize(width, height);
			Bitmap img1 = srcImg;
			boolean disposeImg1 = false;
			int maxSize = Globals.MaxSize();
			// The source is halved only once. The recomputed size is not checked against the limit
			// again.
			if (newWidth > maxSize || newHeight > maxSize) {
				img1 = MyImage.HalfSize(srcImg);
				disposeImg1 = true;
				width = img1.getWidth();
				height = img1.getHeight();
				computeSize(width, height);
			}
			// The canvas keeps an alpha channel when either a shadow or a transparent background
			// is asked for.
			Bitmap img2 = MyImage.NewImage(newWidth, newHeight, this.colorPar[0].getValue(), shadow || transparent);
			int[] columnWidth = new int[columnCount];
			int[] rowHeight = new int[rowCount];
			int[] columnX = new int[columnCount];
			int[] rowY = new int[rowCount];
			// The first remainderWidth columns are one pixel wider, so the cells cover the width.
			// For width 100 and Count 6 that gives photoSize 16 and remainder 4: four columns of
			// 17 plus two of 16 make 100.
			for (int x = 0; x < columnCount; x++) {
				columnWidth[x] = (x < remainderWidth) ? photoSize + 1 : photoSize;
				columnX[x] = (x == 0) ? 0 : columnX[x - 1] + columnWidth[x - 1];
			}
			for (int y = 0; y < rowCount; y++) {
				rowHeight[y] = (y < remainderHeight) ? photoSize + 1 : photoSize;
				rowY[y] = (y == 0) ? 0 : rowY[y - 1] + rowHeight[y - 1];
			}
			Canvas cImg2 = new Canvas(img2);
			Paint paint = new Paint();
			if (rotate) {
				paint.setAntiAlias(true);
				paint.setFilterBitmap(true);
			}
			int removeCount = 0;
			// At most 100 cells can be marked for removal.
			Point[] removePhotos = new Point[100];
			if (doRemove) {
				for (int x = 0; x < columnCount; x++)
					for (int y = 0; y < rowCount; y++) {
						if (removeCount == removePhotos.length) break;
						// The scan never picks cells in the first row or column. If it picks none,
						// one cell is chosen at random from the whole grid.
						if (x > 0 && y > 0 && random(10)) {
							removePhotos[removeCount] = new Point(x, y);
							removeCount++;
						}
					}
				if (removeCount == 0) {
					removePhotos[0] = new Point(rand.nextInt(columnCount), rand.nextInt(rowCount));
					removeCount = 1;
				}
			}
			// Marked cells are skipped in the grid pass and drawn afterwards, so they land on top
			// of the others.
			for (int x = 0; x < columnCount; x++)
				for (int y = 0; y < rowCount; y++) {
					boolean doRem = false;
					for (int i = 0; i < removeCount; i++) {
						if (x == removePhotos[i].x && y == removePhotos[i].y) {
							doRem = true;
							break;
						}
					}
					if (!doRem) drawPolaroid(img1, cImg2, paint, x, y, columnX, rowY, columnWidth, rowHeight, rotate, false);
				}
			for (int i = 0; i < removeCount; i++) drawPolaroid(img1, cImg2, paint, removePhotos[i].x, removePhotos[i].y, columnX, rowY, columnWidth, rowHeight, rotate, true);
			if (shadow) {
				dropShadow.intPar[0].setValue(shadowDistance);
				dropShadow.intPar[1].setValue(shadowDistance);
				dropShadow.boolPar[0].value = transparent;
				dropShadow.colorPar[0].setValue(this.colorPar[0].getValue());
				// The shadowed copy replaces the canvas, and the unshadowed canvas is recycled.
				Bitmap img3 = dropShadow.Apply(img2);
				img2.recycle();
				img2 = img3;
			}
			// Only the halved copy is disposed, never the caller's srcImg.
			if (disposeImg1) MyImage.DisposeBitmap(img1);
			return img2;
		} catch (Exception e) { }
		return null;
	}
	/**
	 * Example: for 1200×900 with Count 6 and Border width 6, photoSize = 200 and shadowDistance =
	 * 10. The frame is 220×240 (10 + 200 + 10 * 3), the grid is 6 by 4, and offset = 51. The
	 * canvas is 102 + 1320 + 50 = 1472 wide and 102 + 960 + 30 = 1092 high. When Count exceeds the
	 * width, photoSize is 0, the division throws, and Apply returns null.
	 */
	private void computeSize(int width, int height) {
		photoSize = width / this.intPar[0].getValue();
		shadowDistance = Math.max(1, (photoSize + photoSize) / 40);
		int timesD = (this.intPar[1].getValue() + 1) / 2;
		// These sizes match the border that PolaroidPhoto adds around a photoSize square: (2 *
		// photoSize) / 40 on three sides and (border + 1) / 2 times that at the bottom.
		polaroidWidth = photoSize + shadowDistance * 2;
		polaroidHeight = shadowDistance + photoSize + shadowDistance * timesD;
		columnCount = width / photoSize;
		rowCount = height / photoSize;
		remainderWidth = width % photoSize;
		remainderHeight = height % photoSize;
		this.space = shadowDistance;
		this.offset = photoSize / 4 + 1;
		newWidth = offset * 2 + columnCount * polaroidWidth + (columnCount - 1) * space;
		newHeight = offset * 2 + rowCount * polaroidHeight + (rowCount - 1) * space;
	}
	/**
	 * Cuts cell (x, y) out of img1, frames it and draws it at its grid position. The framed copy
	 * and the cut cell are recycled each time.
	 */
	private void drawPolaroid(Bitmap img1, Canvas cImg2, Paint paint, int x, int y, int[] columnX, int[] rowY, int[] columnWidth, int[] rowHeight, boolean rotate, boolean doRemove) {
		try {
			Bitmap img3 = MyImage.Clone(img1, columnX[x], rowY[y], columnWidth[x], rowHeight[y]);
			Bitmap img4 = polaroidPhoto.Apply(img3);
			img3.recycle();
			int xp = offset + (polaroidWidth + space) * x;
			int yp = offset + (polaroidHeight + space) * y;
			if (doRemove) {
				// A moved cell may be dropped entirely. Otherwise it goes to a random spot within
				// the grid span. With one column or one row the nextInt bound is 0, so it throws
				// and that cell is not drawn.
				if (random(33)) { img4.recycle(); return; }
				xp = offset + rand.nextInt((columnCount - 1) * (polaroidWidth + space));
				yp = offset + rand.nextInt((rowCount - 1) * (polaroidHeight + space));
			}
			if (rotate) {
				cImg2.save();
				// The tilt is between -10 and 10 degrees, and moved cells get three times that.
				// save and restore keep each rotation to one photo.
				int angle = rand.nextInt(21) - 10;
				if (doRemove) angle *= 3;
				cImg2.rotate(angle, polaroidWidth / 2 + xp, polaroidHeight / 2 + yp);
			}
			cImg2.drawBitmap(img4, xp, yp, paint);
			if (rotate) cImg2.restore();
			img4.recycle();
		} catch (Exception e) { }
	}
}
