/*
 * Base for every path-drawn effect. Subclasses supply the outline through getPath, and draw stacks
 * the enabled decorations in a fixed order (glow, shadow, 3D side, multiple outlines, fill, single
 * outline), so later layers cover earlier ones. The variant flags decide which decorations exist
 * and what intPar[1] means. The private switches turn a decoration off without changing the
 * variant. Apply renders onto a copy of the image at ratio 1, while other callers can pass their
 * own canvas and scale to draw.
 */
package daltevel.app.com.makeupeditor.filters.Shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;
import daltevel.app.com.makeupeditor.util.MyPath;

/**
 * What shapes, clip art and speech bubbles share: the variant flags that ShapeBase sets from the
 * effect type, the drawing parameters of initBaseParams, and drawing the path of getPath with the
 * shadow, outline, outlines, 3D and glow of its variant.
 */
public class PathBase extends Filter {

    // Variants, set by ShapeBase
    public boolean isGeneral, isShadow, isOutline, isOutlineTool, isD3Effect, isGlowEffect, isStyle;
    /** True for speech bubbles, which always get their single outline. */
    public boolean bubble = false;

    /** The category and shape that ClipArt sized last; -1 until it sizes the first one. */
    protected int curCategory = -1, curShape = -1;
    /** The natural width / height of the current clip art. */
    protected float orgRatio = 1;

    /**
     * Where Apply draws the shape's centre, in image coordinates; null for the image's centre. The
     * main screen sets it when a touch moves the shape.
     */
    public PointF position = null;

    public PathBase() {
        tip = "Touch the photo where it goes.";
    }

    // The features of the variant; the path list turns them off for its icons.
    private boolean shadow = true, outline = true, outlines = true, d3Effect = true, glowEffect = true;

    /**
     * The drawing parameters of every variant: fill colour, second colour (gradient end, outline,
     * 3D side and glow), gradient, outline width, and the one strength of the variant.
     */
    protected void initBaseParams() {
        // Bubbles default to a white fill; every other variant starts dark red.
        colorPar[0] = new ColorParameter("Color", bubble ? Color.WHITE : 0xFFD00000);
        colorPar[1] = new ColorParameter("Color 2", Color.BLACK);
        boolPar[14] = new BoolParameter("Gradient", false);
        // Hidden unless a variant draws outlines, but always created, because draw reads it for
        // the stroke width in every case.
        intPar[13] = new IntParameter("Outline", "px", 4, 1, 50, !(isOutline || isOutlineTool || bubble));
        // The flags are checked in this order, so only the first one set defines intPar[1]; the
        // general and style variants leave that slot as it was.
        if (isShadow)
            intPar[1] = new IntParameter("Distance", "%", 8, 1, 25);
        else if (isOutlineTool)
            intPar[1] = new IntParameter("Outlines", "", 3, 1, 10);
        else if (isD3Effect)
            intPar[1] = new IntParameter("Depth", "%", 8, 1, 25);
        else if (isGlowEffect)
            intPar[1] = new IntParameter("Glow", "%", 8, 1, 25);
    }

    public boolean flipX() {
        return boolPar[12].value;
    }

    public boolean flipY() {
        return boolPar[13].value;
    }

    /**
     * The outline centred on (x, y), intPar[0] by intPar[12] times ratio in size; null when there
     * is none. isBitmap is set when it is drawn on the image rather than on the screen.
     */
    public Path getPath(float x, float y, float ratio, boolean isBitmap) {
        // The base has no outline, so draw and Apply leave the canvas untouched until a subclass
        // overrides this.
        return null;
    }

    /**
     * These switches only mask decorations inside draw; the variant flags stay as they were.
     */
    public void drawShadow(boolean on) {
        shadow = on;
    }

    public void drawOutline(boolean on) {
        outline = on;
    }

    public void drawOutlines(boolean on) {
        outlines = on;
    }

    public void drawD3Effect(boolean on) {
        d3Effect = on;
    }

    public void drawGlowEffect(boolean on) {
        glowEffect = on;
    }

    /**
     * Draws the shape centred on (x, y) of canvas. ratio is the canvas's pixels per image pixel
     * (1 on the image itself), which scales the size and the widths.
     */
    public void draw(Canvas canvas, float x, float y, float ratio) {
        Path path = getPath(x, y, ratio, false);
        if (path == null) return;
        RectF r = MyPath.computeBounds(path);
        // The larger side of the path's bounds, in canvas pixels, is the base for all the
        // percentage strengths.
        float size = Math.max(r.width(), r.height());
        int color2 = colorPar[1].getValue();
        Paint paint = MyPaint.getPaint(color2, Paint.Style.STROKE, true);
        if (isGlowEffect && glowEffect) {
            // Five ever narrower strokes, each faint, so the glow fades outwards
            paint.setAlpha(Color.alpha(color2) / 5);
            // The widest stroke goes first, each at a fifth of color2's alpha; the strokes overlap
            // near the path, so alpha builds up there and thins outward. With size 200 and Glow 8
            // the widths are 32, 25.6, 19.2, 12.8 and 6.4, reaching 16 px out from the path.
            for (int k = 5; k > 0; k--) {
                paint.setStrokeWidth(2 * size * intPar[1].getValue() / 100 * k / 5);
                canvas.drawPath(path, paint);
            }
        }
        paint = MyPaint.getPaint(color2, true);
        if (isShadow && shadow) {
            // Distance 8 on a 200 px shape gives d = 16; the shadow is half-transparent black
            // whatever color2 is.
            float d = size * intPar[1].getValue() / 100;
            paint.setColor(0x80000000);
            path.offset(d, d);
            canvas.drawPath(path, paint);
            // The path is shifted back because every later step draws it in place.
            path.offset(-d, -d);
        }
        // One copy per pixel of depth, deepest first, so the copies merge into a solid side in
        // color2: depth 16 stacks copies at offsets 16, 15 and so on down to 1.
        if (isD3Effect && d3Effect)
            for (float d = size * intPar[1].getValue() / 100; d > 0; d--) {
                path.offset(d, d);
                canvas.drawPath(path, paint);
                path.offset(-d, -d);
            }
        // The outline width scales with ratio so that a scaled canvas matches the saved image.
        float width = intPar[13].getValue() * ratio;
        if (isOutlineTool && outlines)
            for (int k = intPar[1].getValue(); k > 0; k--) {
                paint = MyPaint.getPaint(k % 2 == 1 ? color2 : colorPar[0].getValue(), Paint.Style.STROKE, true);
                paint.setStrokeWidth(2 * width * k);
                canvas.drawPath(path, paint);
            }
        paint = MyPaint.getPaint(colorPar[0].getValue(), true);
        // The gradient runs from the top to the bottom of the bounds taken before any offset, from
        // the fill colour to color2, and CLAMP holds the end colours beyond them.
        if (boolPar[14].value)
            paint.setShader(new LinearGradient(0, r.top, 0, r.bottom, colorPar[0].getValue(), color2, Shader.TileMode.CLAMP));
        canvas.drawPath(path, paint);
        // Drawn last so the stroke lies over the fill; bubbles get it even when they are not an
        // outline variant.
        if ((isOutline || bubble) && outline) {
            paint = MyPaint.getPaint(color2, Paint.Style.STROKE, true);
            paint.setStrokeWidth(width);
            canvas.drawPath(path, paint);
        }
    }

    /** The image with the shape drawn on it at position. */
    @Override
    public Bitmap Apply(Bitmap srcImg) {
        Bitmap dstImg = MyImage.Clone(srcImg);
        // Without a set position the shape goes to the image's centre; ratio is 1 because the
        // canvas pixels are image pixels here.
        PointF p = position != null ? position : new PointF(srcImg.getWidth() / 2f, srcImg.getHeight() / 2f);
        draw(new Canvas(dstImg), p.x, p.y, 1);
        return dstImg;
    }
}
