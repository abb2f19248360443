/*
 * Builds color gradients in one of four modes chosen by effectType: two-color linear, two-color
 * radial, multi-color linear with an angle, and a colorize mode that replaces each pixel's color
 * by a palette color picked by its luminance. The constructor creates only the parameters its mode
 * uses, so intPar[1], colorPar and colorPalette are present only in some modes, and the other
 * methods branch on effectType to avoid touching the missing ones. Apply renders shader modes
 * through Draw into a new bitmap and the colorize mode through ApplyGradientColorize; both then
 * blend the result over the source according to the opacity parameter.
 */
package daltevel.app.com.makeupeditor.filters.Tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.AngleParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.OpacityParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class Gradient extends Filter
{
    /**
     * The angle is intPar[1], which the constructor sets only for the Gradient and MCGradient
     * types; the color count is intPar[2], set only for the two multi-color types.
     */
    public int getAngle()
    {
        return intPar[1].getValue();
    }
    public void setAngle(int angle)
    {
        intPar[1].setValue(angle);
    }

    public int getCount()
    {
        return intPar[2].getValue();
    }
    public void setCount(int count)
    {
        intPar[2].setValue(count);
    }

    /**
     * Ignores modes without a palette and indices outside 0..9; an empty slot gets a new
     * parameter, a filled one keeps its object and only changes value.
     */
    public void setColor(int i, int value)
    {
        if (colorPalette == null || i<0 || i>=10) return;
        if (colorPalette[i] == null)
        {
            colorPalette[i] = new ColorParameter(value);
        }
        else
        {
            colorPalette[i].setValue(value);
        }
    }

    /**
     * Opacity exists in every mode; the rest depends on the type, and any type not listed gets
     * only the opacity parameter.
     */
    public Gradient(EffectType effectType)
    {
        this.effectType = effectType;

        intPar[0] = new OpacityParameter();
        if (effectType == EffectType.MCGradient)
        {
            intPar[1] = new AngleParameter();
            intPar[2] = new IntParameter("Color Count", "", 10, 2, 10);
            boolPar[0] = new BoolParameter("Alternating", false);
            colorPalette = new ColorParameter[10];
            colorPalette[0] = new ColorParameter(255,0,0);
            colorPalette[1] = new ColorParameter(255,128,0);
            colorPalette[2] = new ColorParameter(255,255,0);
            colorPalette[3] = new ColorParameter(128,255,0);
            colorPalette[4] = new ColorParameter(0,255,128);
            colorPalette[5] = new ColorParameter(0,255,255);
            colorPalette[6] = new ColorParameter(0,128,255);
            colorPalette[7] = new ColorParameter(0, 0, 255);
            colorPalette[8] = new ColorParameter(0, 128, 255);
            colorPalette[9] = new ColorParameter(0,255,255);
        }
        else if (effectType == EffectType.MCGradientColorize)
        {
            intPar[2] = new IntParameter("Color Count", "", 4, 2, 10);
            boolPar[0] = new BoolParameter("Alternating", false);
            colorPalette = new ColorParameter[10];
            colorPalette[0] = new ColorParameter(0, 32, 64);
            colorPalette[1] = new ColorParameter(109, 33, 63);
            colorPalette[2] = new ColorParameter(210, 105, 30);
            colorPalette[3] = new ColorParameter(252, 94, 114);
            colorPalette[4] = new ColorParameter(219, 112, 147);
            colorPalette[5] = new ColorParameter(252, 127, 63);
            colorPalette[6] = new ColorParameter(0, 40, 104);
            colorPalette[7] = new ColorParameter(130, 12, 142);
            colorPalette[8] = new ColorParameter(0, 128, 255);
            colorPalette[9] = new ColorParameter(0,255,255);
        }
        else if (effectType == EffectType.Gradient)
        {
            intPar[1] = new AngleParameter();
            boolPar[0] = new BoolParameter("Swap Colors", false);
            colorPar[0] = new ColorParameter("Left Color", Color.rgb(0, 128, 255));
            colorPar[1] = new ColorParameter("Right Color", Color.rgb(128, 0, 128));
        }
        else if (effectType == EffectType.RadialGradient)
        {
            boolPar[0] = new BoolParameter("Swap colors", false);
            colorPar[0] = new ColorParameter("Center Color", Color.rgb(0, 128, 255));
            colorPar[1] = new ColorParameter("Surround Color", Color.rgb(128, 0, 128));
        }
    }

    @Override
    public void RandomValues(boolean mainActivity)
    {
        // angle
        if (intPar[1] != null) intPar[1].setValue(rand.nextInt(9)*45);
        // swap colors
        if (boolPar[0] != null) boolPar[0].value = false;
        // colors
        for (int i=0; i<colorPar.length; i++)
        {
            if (colorPar[i] != null) colorPar[i].setValue(PMS.RandomColor(rand));
        }
        // For the multi-color types each of the 10 palette entries is randomized, including those
        // beyond the chosen count, so raising the count later still shows random colors.
        if (effectType == EffectType.MCGradient || effectType == EffectType.MCGradientColorize)
        {
            if (effectType == EffectType.MCGradient)
            {
                setRandomInt(2, 3, 10);  // color count
            }
            else if (effectType == EffectType.MCGradientColorize)
            {
                setRandomInt(2, 2, 6);
            }
            boolPar[0].value = random(25);  // alternating

            for (ColorParameter param : colorPalette)
                param.setValue(PMS.RandomColor(rand));
        }
    }

    /**
     * Paints the gradient into r for the three shader modes; for MCGradientColorize it draws
     * nothing. Any exception is swallowed and leaves the canvas as far as it got.
     */
    public void Draw(Canvas canvas, Rect r)
    {
        try
        {
            if (effectType != EffectType.MCGradientColorize)
            {
                Shader shader = null;

                int width = r.width();
                int height = r.height();
                // The sum is divided as integers before the float conversion; e.g. an 800×600 rect
                // gives radius 350 around center (400, 300).
                float radius = (width + height) / 4;
                float cx = (float) width / 2;
                float cy = (float) height / 2;
                int color0 = 0;
                int color1 = 0;

                if (effectType == EffectType.Gradient || effectType == EffectType.RadialGradient)
                {
                    // Swap exchanges the two end colors; the multi-color mode leaves both at 0 and
                    // uses the palette instead.
                    color0 = boolPar[0].value ? colorPar[1].getValue() : colorPar[0].getValue();
                    color1 = boolPar[0].value ? colorPar[0].getValue() : colorPar[1].getValue();
                }

                if (effectType == EffectType.RadialGradient)
                {
                    shader = new RadialGradient(cx, cy, radius, color0, color1, Shader.TileMode.CLAMP);
                }
                else
                {
                    // calculate x0, y0, x1, y1
                    double angle = intPar[1].getValue() * Math.PI / 180;
                    float x1 = cx + (float) Math.cos(angle) * radius;
                    float y1 = cy + (float) Math.sin(angle) * radius;
                    float x0 = cx - (float) Math.cos(angle) * radius;
                    float y0 = cy - (float) Math.sin(angle) * radius;

                    if (effectType == EffectType.Gradient)
                    {
                        shader = new LinearGradient(x0, y0, x1, y1, color0, color1, Shader.TileMode.CLAMP);
                    }
                    else // effectType == EffectType.MCGradient
                    {
                        int n = intPar[2].getValue();
                        int[] colors = getColorPalette(n);
                        // Copying ascending from two slots back turns the list into c0, c1, c0,
                        // c1, ..., e.g. n = 5 becomes [c0, c1, c0, c1, c0].
                        if (boolPar[0].value)
                        {
                            for (int i = 0; i < n; i++)
                                if (i > 1) colors[i] = colors[i - 2];
                        }
                        // With null positions the Android shader spaces the n colors evenly
                        // between the two end points.
                        shader = new LinearGradient(x0, y0, x1, y1, colors, null, Shader.TileMode.CLAMP);
                    }
                }

                Paint paint = new Paint();
                paint.setShader(shader);
                canvas.drawRect(r, paint);
            }
        }
        catch(Exception e){}
    }

    /**
     * Returns null for a null source or when anything throws; otherwise the result is a new bitmap
     * and the source is not modified.
     */
    @Override
    public Bitmap Apply(Bitmap srcImg)
    {
        if (srcImg == null) return null;
        try
        {
            if (effectType == EffectType.MCGradientColorize)
                return ApplyGradientColorize(srcImg);
            {
                int width = srcImg.getWidth();
                int height = srcImg.getHeight();
                Bitmap dstImg = MyImage.NewImage(width, height);
                Rect r = new Rect(0, 0, width, height);
                Canvas canvas = new Canvas(dstImg);
                Draw(canvas, r);
                int op = intPar[0].getValue();
                // At full opacity the pure gradient is returned; below it the gradient is drawn
                // over a copy of the source with alpha op*255/100, e.g. 50 becomes 127.
                if (op<100)
                {
                    Bitmap maskImage = dstImg;
                    dstImg = MyImage.Clone(srcImg);
                    canvas = new Canvas(dstImg);
                    Paint paint = new Paint();
                    paint.setAlpha(op * 255 / 100);
                    canvas.drawBitmap(maskImage, 0, 0, paint);
                    maskImage.recycle();
                }
                return dstImg;
            }
        }
        catch(Exception e){}
        return null;
    }

    /**
     * Renders the palette gradient once into a 1-pixel-high strip Globals.MaxSize() wide and uses
     * that strip as a lookup table, so each pixel costs one array read instead of a color
     * interpolation.
     */
    private Bitmap ApplyGradientColorize(Bitmap srcImg)
    {
        int width = srcImg.getWidth();
        int height = srcImg.getHeight();
        int count = intPar[2].getValue();
        int[] colors = getColorPalette(count);
        if (boolPar[0].value)
        {
            for (int i = 0; i < count; i++)
                if (i > 1) colors[i] = colors[i - 2];
        }
        // The strip width sets the table resolution: a wider strip gives finer luminance steps
        // between palette colors.
        int w = Globals.MaxSize();
        Paint paint = new Paint();
        LinearGradient shader = new LinearGradient(0, 0, w, 0, colors, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        Bitmap gImg = MyImage.NewImage(w, 1);
        Canvas canvas = new Canvas(gImg);
        RectF rect = new RectF(0, 0, w, 1);
        canvas.drawRect(rect, paint);
        int[] gColors = new int[w];
        int[] sPix = new int[width * height];
        int[] tPix = new int[width * height];

        gImg.getPixels(gColors, 0, w, 0, 0, w, 1);
        srcImg.getPixels(sPix, 0, width, 0, 0, width, height);
        // The three weights add up to 1.0, so luminance stays within 0..255 and the index within
        // 0..w-1.
        float r = 0.2125f;
        float g = 0.7154f;
        float b = 0.0721f;
        for(int y=0, p=0; y<height; y++)
        {
            for(int x=0; x<width; x++, p++)
            {
                int c = sPix[p];
                // map the pixel's luminance onto the gradient strip
                int i=(int)((w-1)*(((c >> 16) & 0xff)*r+((c >> 8) & 0xff)*g+(c & 0xff)*b)/255);
                // Example: with w 1000, mid grey 128 maps to index 999*128/255 = 501, and white
                // maps to 999; the source alpha is kept and only RGB comes from the strip.
                tPix[p] = c & 0xff000000 | gColors[i] & 0x00ffffff;
            }
        }
        Bitmap dstImg = Bitmap.createBitmap(tPix, width, height, Bitmap.Config.ARGB_8888);
        int op = intPar[0].getValue();
        if (op<100)
        {
            Bitmap maskImage = dstImg;
            dstImg = MyImage.Clone(srcImg);
            canvas = new Canvas(dstImg);
            paint = new Paint();
            paint.setAlpha(op * 255 / 100);
            canvas.drawBitmap(maskImage, 0, 0, paint);
            maskImage.recycle();
        }
        return dstImg;
    }

    /**
     * Sets the color count to 8, turns alternating off and replaces the first eight palette slots
     * with a fixed dark-to-light ramp; slots 8 and 9 are left as they were. Any exception is
     * swallowed, leaving the values already set.
     */
    public void FireGradient()
    {
        try
        {
            intPar[2].setValue(8);
            boolPar[0].value = false;
            colorPalette[0] = new ColorParameter(16, 0, 0);
            colorPalette[1] = new ColorParameter(128, 0, 0);
            colorPalette[2] = new ColorParameter(192, 0, 0);
            colorPalette[3] = new ColorParameter(255, 0, 0);
            colorPalette[4] = new ColorParameter(255, 128, 0);
            colorPalette[5] = new ColorParameter(255, 255, 0);
            colorPalette[6] = new ColorParameter(255, 255, 128);
            colorPalette[7] = new ColorParameter(255, 255, 255);
        }
        catch(Exception e){}
    }
}
