/*
 * Small static helpers that the filters use to make, copy, crop, scale and clear bitmaps and to
 * cap image sizes. Every bitmap returned comes from NewImage or Bitmap.copy as ARGB_8888, so
 * callers can draw on it through a Canvas. GetMaxSize and MaxSelectionSize both read their limit
 * from Globals.MaxSize(), so images and selections share one bound.
 */
package daltevel.app.com.makeupeditor.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import daltevel.app.com.makeupeditor.activity.Globals;

/**
 * Bitmap helpers of the filters. Every bitmap returned is a new, mutable ARGB_8888 one; inputs are
 * never recycled, except by DisposeBitmap.
 */
public final class MyImage {
    private MyImage() {
    }

    /** A new, fully transparent image. */
    public static Bitmap NewImage(int w, int h) {
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    /** A new image filled with color (its own alpha kept), or left transparent when transparent is set. */
    public static Bitmap NewImage(int w, int h, int color, boolean transparent) {
        Bitmap b = NewImage(w, h);
        if (!transparent) b.eraseColor(color);
        return b;
    }

    /** The same, sized like like; its pixels are not copied. */
    public static Bitmap NewImage(Bitmap like, int color, boolean transparent) {
        return NewImage(like.getWidth(), like.getHeight(), color, transparent);
    }

    /** A full copy. */
    public static Bitmap Clone(Bitmap src) {
        return src.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** A copy of the w by h rectangle at (x, y), or null when it does not lie inside src. */
    public static Bitmap Clone(Bitmap src, int x, int y, int w, int h) {
        try {
            // With a negative width or height, the array size is negative and this throws. A
            // rectangle reaching past src makes getPixels throw. A zero side makes createBitmap
            // throw. All of these are caught below and turn into null, so callers must check the
            // result.
            int[] pix = new int[w * h];
            // The stride is w, so the pixels land row after row in pix with no gaps, and setPixels
            // can read them back with the same layout.
            src.getPixels(pix, 0, w, x, y, w, h);
            Bitmap b = NewImage(w, h);
            b.setPixels(pix, 0, w, 0, 0, w, h);
            return b;
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap Clone(Bitmap src, Rect r) {
        // Rect.width() and height() are right minus left and bottom minus top, so an empty or
        // inverted Rect gives a zero or negative side, and the result is null.
        return Clone(src, r.left, r.top, r.width(), r.height());
    }

    /** A centred square crop to the shorter side when square is set, else a full copy. */
    public static Bitmap Clone(Bitmap src, boolean square) {
        if (!square) return Clone(src);
        // For example, 120x80 gives s = 80 and a crop at (20, 0). For 81x80, (81 - 80) / 2 is 0,
        // so an odd leftover column is dropped from the right side.
        int w = src.getWidth(), h = src.getHeight(), s = Math.min(w, h);
        return Clone(src, (w - s) / 2, (h - s) / 2, s, s);
    }

    /** Recycles b; null and already recycled bitmaps are let be. */
    public static void DisposeBitmap(Bitmap b) {
        if (b != null && !b.isRecycled()) b.recycle();
    }

    /** A copy scaled to exactly w by h, unfiltered, so that enlarging turns each pixel into a block. */
    public static Bitmap Resize(Bitmap src, int w, int h) {
        return Resize(src, w, h, false);
    }

    private static Bitmap Resize(Bitmap src, int w, int h, boolean filter) {
        Bitmap b = NewImage(w, h);
        Paint p = new Paint();
        p.setFilterBitmap(filter);
        // A null source rectangle draws the whole of src, stretched to fill the w by h
        // destination, so the aspect is not kept.
        new Canvas(b).drawBitmap(src, null, new Rect(0, 0, w, h), p);
        return b;
    }

    /** A filtered copy of half the size, each side at least 1. */
    public static Bitmap HalfSize(Bitmap src) {
        // Integer division rounds down: 3x5 becomes 1x2. The max keeps a 1-pixel side at 1,
        // because createBitmap rejects a zero side.
        return Resize(src, Math.max(1, src.getWidth() / 2), Math.max(1, src.getHeight() / 2), true);
    }

    /** Clears the w by h rectangle at (x, y) of b to transparent, in place. */
    public static void MakeTransparent(Bitmap b, int x, int y, int w, int h) {
        Paint p = new Paint();
        // CLEAR writes zero to every channel, alpha included, so the area becomes transparent
        // rather than painted over. A Canvas can only wrap a mutable bitmap, so b must be mutable.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        new Canvas(b).drawRect(x, y, x + w, y + h, p);
    }

    /** w by h scaled down, keeping the aspect, so that neither side exceeds Globals.MaxSize(). */
    public static Point GetMaxSize(int w, int h) {
        int max = Globals.MaxSize();
        // When the image already fits, it is returned unchanged. A square image that is too large
        // takes the next branch and becomes max by max.
        if (w <= max && h <= max) return new Point(w, h);
        // The product is taken in long so that a large h times max cannot overflow int. For
        // example, with a limit of 2000, a 4000x10 image gives (2000, 10 * 2000 / 4000 = 5). For
        // 4000x1 the quotient is 0, and the max raises it to 1.
        if (w >= h) return new Point(max, Math.max(1, (int) ((long) h * max / w)));
        return new Point(Math.max(1, (int) ((long) w * max / h)), max);
    }

    /** The largest width or height of a shape, clip art or bubble. */
    public static int MaxSelectionSize() {
        return Globals.MaxSize();
    }
}
