/*
 * Renders snow over the source: noise on a black image, optionally at reduced resolution and
 * enlarged back, is thresholded into white flakes and blurred, and the result serves as a
 * per-pixel mask blending the source toward the snow color. Density is passed to Threshold as its
 * level, and any exception makes Apply return null.
 */
package daltevel.app.com.makeupeditor.filters.Render;

import android.graphics.Bitmap;
import android.graphics.Color;

import daltevel.app.com.makeupeditor.filters.Adjust.AddNoise;
import daltevel.app.com.makeupeditor.filters.Blur.GaussianBlur;
import daltevel.app.com.makeupeditor.filters.Color.Threshold;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyMath;

public class Snow extends Filter
{
	public Snow()
	{
		effectType = EffectType.Snow;
		intPar[0] = new IntParameter("Size","",2,1,10);
		intPar[1] = new IntParameter("Density","",6,1,20);
		colorPar[0] = new ColorParameter("Color",Color.WHITE);
	}

	@Override
    public Bitmap Apply(Bitmap srcImg)
    {
		Bitmap dstImg = null;

		try
		{
			int width = srcImg.getWidth();
			int height = srcImg.getHeight();

			int size = intPar[0].getValue();
			Bitmap snowImg;

			if (size == 1)
			{
				snowImg = MyImage.NewImage(srcImg, Color.BLACK, false);
			}
			else
			{
				// Size above 1 shrinks the noise canvas, e.g. 1000x800 at size 4 gives 250x200, so
				// each noise pixel becomes a flake about size pixels wide once resized.
				snowImg = MyImage.NewImage(width / size, height / size, Color.BLACK, false);
			}

			AddNoise addNoise = new AddNoise();
			addNoise.intPar[0].setValue(75);
			dstImg = addNoise.Apply(snowImg);
			
			snowImg.recycle();
			snowImg = dstImg;

			if ((snowImg.getWidth() != width) || (snowImg.getHeight() != height))
			{
				dstImg = MyImage.Resize(snowImg, width, height);
				snowImg.recycle();
				snowImg = dstImg;
			}

			// Colors are set explicitly so the mask is white flakes on black and its red channel
			// can be read as coverage below.
			Threshold threshold = new Threshold(intPar[1].getValue());
			threshold.colorPar[0].setValue(Color.WHITE);
			threshold.colorPar[1].setValue(Color.BLACK);
			dstImg = threshold.Apply(snowImg);
			snowImg.recycle();
			snowImg = dstImg;

			// Blur radius grows with size to soften flake edges into a gradient.
			GaussianBlur gaussianBlur = new GaussianBlur(size + 1);
			dstImg = gaussianBlur.Apply(snowImg);
			snowImg.recycle();
			snowImg = dstImg;

			int[] srcPix = new int[width * height];
			int[] snowPix = new int[width * height];
			int[] dstPix = new int[width * height];

			srcImg.getPixels(srcPix, 0, width, 0, 0, width, height);
			snowImg.getPixels(snowPix, 0, width, 0, 0, width, height);

			int c = colorPar[0].getValue();
			int cr = (c >> 16) & 0xFF;
			int cg = (c >> 8) & 0xFF;
			int cb = c & 0xFF;

			for (int y = 0; y < height; y++)
			{
				for (int x = 0; x < width; x++)
				{
					int p = srcPix[y * width + x];
					int r = (p >> 16) & 0xFF;
					int g = (p >> 8) & 0xFF;
					int b = p & 0xFF;

					// Mask red is snow opacity: t=128 over a black source pixel with white snow
					// gives (127*0+128*255)/255 = 128 per channel; source alpha is kept.
					int t = (snowPix[y * width + x] >> 16) & 0xFF;

					int invAlpha = 255 - t;

					int nr = ((invAlpha * r) + (t * cr)) / 255;
					int ng = ((invAlpha * g) + (t * cg)) / 255;
					int nb = ((invAlpha * b) + (t * cb)) / 255;

					dstPix[y * width + x] = (p & 0xFF000000) | 
							((MyMath.ClampToByte(nr) << 16) & 0x00FF0000) |
							((MyMath.ClampToByte(ng) << 8) & 0x0000FF00) |
							(MyMath.ClampToByte(nb) & 0x000000FF);
				}
			}
			
			snowImg.recycle();
			dstImg = Bitmap.createBitmap(dstPix, width, height, Bitmap.Config.ARGB_8888);
		}
		catch (Exception e) 
		{
			dstImg = null;
	    }
		
		return dstImg;
    }
}
