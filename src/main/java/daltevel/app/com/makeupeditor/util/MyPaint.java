/*
 * Factory methods that build Paint objects for the filters: plain colour paints with a chosen
 * style and anti-aliasing, and texture paints that fill shapes with a bitmap's pixels. Texture
 * paints place the bitmap through a shader's local matrix, so any shape drawn with them shows the
 * bitmap's pixels at the matching canvas position.
 */
package daltevel.app.com.makeupeditor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Paints for the filters; each call returns a new Paint that the caller may change.
 */
public final class MyPaint {
    private MyPaint() {
    }

    /** A fill paint. */
    public static Paint getPaint(int color, boolean antiAlias) {
        return getPaint(color, Paint.Style.FILL, antiAlias);
    }

    public static Paint getPaint(int color, Paint.Style style, boolean antiAlias) {
        Paint p = new Paint();
        p.setColor(color);
        p.setStyle(style);
        p.setAntiAlias(antiAlias);
        return p;
    }

    /** A paint that shows bm's pixels at the same canvas coordinates. */
    public static Paint getTexturePaint(Bitmap bm) {
        return getTexturePaint(bm, 0, 0);
    }

    /** A paint that shows bm with its top-left corner at (dx, dy). */
    public static Paint getTexturePaint(Bitmap bm, int dx, int dy) {
        // With CLAMP on both axes, drawing outside bm repeats its edge pixels outward instead of
        // leaving the area empty or tiling bm.
        BitmapShader shader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix m = new Matrix();
        // The shader's local matrix moves bm's own (0, 0) to (dx, dy) on the canvas. For example,
        // (10, 20) shows bm's pixel (5, 5) at canvas point (15, 25).
        m.setTranslate(dx, dy);
        shader.setLocalMatrix(m);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setShader(shader);
        return p;
    }
}
