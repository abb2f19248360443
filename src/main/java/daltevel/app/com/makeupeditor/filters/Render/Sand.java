/*
 * Renders a procedural sand texture: ApplySand jitters hue, saturation and lightness at random
 * around the sand color for every pixel. With Scale above 1, Apply builds the grain on a smaller
 * image, then enlarges, blurs and sharpens it to get coarser grains. The SandsOfTime variant then
 * shades the grain with an emboss of the source and, per pixel, keeps either the original or the
 * sand according to a gray threshold. boolPar[0] means Invert in that variant and preserve
 * transparency otherwise, and both Apply and ApplySand read it.
 */
package daltevel.app.com.makeupeditor.filters.Render;

import android.graphics.Bitmap;
import android.graphics.Color;

import daltevel.app.com.makeupeditor.colorspace.ColorSpaceConverter;
import daltevel.app.com.makeupeditor.colorspace.HSL;
import daltevel.app.com.makeupeditor.filters.Adjust.UnsharpMask;
import daltevel.app.com.makeupeditor.filters.Blur.GaussianBlur;
import daltevel.app.com.makeupeditor.filters.Color.Grayscale;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.PreserveTransparencyParameter;
import daltevel.app.com.makeupeditor.filters.Stylize.Emboss;
import daltevel.app.com.makeupeditor.util.MyImage;

public class Sand extends Filter
{
	
	private GaussianBlur gaussianBlur = new GaussianBlur();
	private UnsharpMask unsharpMask = new UnsharpMask(EffectType.UnsharpMask);

	public Sand(EffectType _effectType)
	{
		effectType = _effectType;
		
		if (effectType == EffectType.SandsOfTime)
		{
			intPar[0] = new IntParameter("Scale","",1,1,5);
			intPar[1] = new IntParameter("Coverage","",160,0,255);
			intPar[2] = new IntParameter("Relief","",60,0,100);
			boolPar[0] = new BoolParameter("Invert",false);
			colorPar[0] = new ColorParameter("Sand Color",Color.rgb(204,180,140));
		}
		else
		{
			intPar[0] = new IntParameter("Scale","",1,1,5);
			boolPar[0] = new PreserveTransparencyParameter(true);
			colorPar[0] = new ColorParameter("Sand Color",Color.rgb(204,180,140));
		}
	}
	
	@Override
	public void RandomValues(boolean mainActivity) {
		super.RandomValues(mainActivity);
		
		// Draws Scale through setRandomInt with bounds 1 and 3, then restores the default sand
		// color in place of any color the base call set.
		setRandomInt(0, 1, 3);
		colorPar[0].setValue(Color.rgb(204,180,140));
	}
	
	@Override
    public Bitmap Apply(Bitmap srcImg)
    {
		int width = srcImg.getWidth();
		int height = srcImg.getHeight();
		int scale = intPar[0].getValue();

		Bitmap dstImg;
		
		if (scale == 1)
		{
			dstImg = ApplySand(srcImg);
		}
		else
		{
			// Grain is built at 1/scale size with at least 1x1, e.g. 1000x600 at scale 3 gives
			// 333x200; ApplySand replaces its white pixels and reads only their alpha.
			Bitmap scaledImg = MyImage.NewImage(Math.max(1, width / scale), Math.max(1, height / scale), Color.WHITE, false);
			Bitmap sandImg = ApplySand(scaledImg);
			scaledImg.recycle();
			
			scaledImg = MyImage.Resize(sandImg, width, height);
			sandImg.recycle();
			
			gaussianBlur.intPar[0].setValue(5);
			sandImg = gaussianBlur.Apply(scaledImg);
			scaledImg.recycle();
			
			dstImg = unsharpMask.Apply(sandImg, boolPar[0].value ? srcImg : null);
			sandImg.recycle();
		}

		if (effectType == EffectType.SandsOfTime)
		{
			int threshold = intPar[1].getValue();
			Bitmap embossImg = new Emboss().Apply(srcImg);

			
			width = dstImg.getWidth();
			height = dstImg.getHeight();
			int[] srcPix = new int[width * height];
			int[] dstPix = new int[width * height];
			int[] embPix = new int[width * height];
			
			srcImg.getPixels(srcPix, 0, width, 0, 0, width, height);
			dstImg.getPixels(dstPix, 0, width, 0, 0, width, height);
			embossImg.getPixels(embPix, 0, width, 0, 0, width, height);
			
			int relief = intPar[2].getValue();
			boolean bInvert = boolPar[0].value;
			
			float[] rg = Grayscale.redValues();
			float[] gg = Grayscale.greenValues();
			float[] bg = Grayscale.blueValues();

			int p;
			
			for (int y = 0; y < height; y++)
			{
				for (int x = 0; x < width; x++)
				{
					HSL hsl = ColorSpaceConverter.RGB2HSL(dstPix[y * width + x]);
					// Lightness becomes L*(100-relief + relief*e/255)/75, with e the low byte of
					// the emboss pixel; with relief 60 this gives about 0.53L at e=0, 0.93L at
					// e=128 and 1.33L at e=255, so the emboss both darkens and brightens the
					// grain.
					hsl.setL(((hsl.getL() * (100 - relief)) + (hsl.getL() * relief * (embPix[y * width + x] & 255) / 255)) / 75.0f);
					int color = ColorSpaceConverter.HSL2RGB(hsl);
					
					p = srcPix[y * width + x];
					int r = (p >> 16) & 0xFF;
					int g = (p >> 8)  & 0xFF;
					int b = (p) 	  & 0xFF;

					// Gray level comes from the Grayscale weight tables; at or above Coverage the
					// source pixel is kept (t=255), below it the shaded sand replaces it (t=0),
					// and Invert swaps the two, while alpha always comes from the source.
					int t = (int) (rg[r] + gg[g] + bg[b]);

					if (t < threshold)
					{
						t = 0;
					}
					else
					{
						t = 255;
					}

					if (bInvert)
					{
						t = 255 - t;
					}

					int nr = ((t * r) + ((255 - t) * ((color  >> 16) & 0xFF))) / 255;
					int ng = ((t * g) + ((255 - t) * ((color  >> 8) & 0xFF))) / 255;
					int nb = ((t * b) + ((255 - t) * ((color) 	     & 0xFF))) / 255;

					dstPix[y * width + x] = (p & 0xFF000000) | 
							((nr << 16) & 0x00FF0000) |
							((ng <<  8) & 0x0000FF00) |
							(nb &  0x000000FF);
				}
			}
			
			embossImg.recycle();
			dstImg.recycle();
			dstImg = Bitmap.createBitmap(dstPix, width, height, Bitmap.Config.ARGB_8888);
		}
		
		return dstImg;
    }
	
	private Bitmap ApplySand(Bitmap srcImg)
	{
		int width = srcImg.getWidth();
		int height = srcImg.getHeight();
		int[] dstPix = new int[width * height];

		HSL hsl_base = ColorSpaceConverter.RGB2HSL(colorPar[0].getValue());

		HSL hsl = new HSL();

		for (int y = 0; y < height; y++)
		{
			for (int x = 0; x < width; x++)
			{
				hsl.setH(hsl_base.getH() - 5 + rand.nextInt(11));
				hsl.setS((hsl_base.getS() * 100 - 6 + rand.nextInt(13)) / 100.0f);	// -6 to 6
				
				// i splits pixels by chance: 2 in 200 (1%) become bright specks, another 1% dark
				// specks, 48% get the narrow lightness jitter and 50% the wider one.
				int i = rand.nextInt(200);

				if (i < 2) 
				{
					// Math.max(1, ...) keeps the nextInt bound positive when the base lightness is
					// near zero; a base lightness of 0.6 gives bound 30, so the speck moves by 0
					// to 29 points.
					hsl.setL((hsl_base.getL() * 100 + rand.nextInt(Math.max(1, (int) (hsl_base.getL() * 50)))) / 100.0f);	// +0 to half of base lightness
				}
				else if (i < 4)
				{
					hsl.setL((hsl_base.getL() * 100 - rand.nextInt(Math.max(1, (int) (hsl_base.getL() * 50)))) / 100.0f);	// -0 to half of base lightness
				}
				else if (i < 100)
				{
					hsl.setL((hsl_base.getL() * 100 - 5 + rand.nextInt(9)) / 100.0f);		// -5 to 3
				}
				else
				{
					hsl.setL((hsl_base.getL() * 100 - 11 + rand.nextInt(19)) / 100.0f);		// -11 to 7
				}

				if (boolPar[0].value)
				{
					dstPix[y * width + x] = ColorSpaceConverter.HSL2RGB(hsl, (srcImg.getPixel(x, y) >> 24) & 0xFF);
				}
				else
				{
					dstPix[y * width + x] = ColorSpaceConverter.HSL2RGB(hsl);
				}
			}
		}
		
		return Bitmap.createBitmap(dstPix, width, height, Bitmap.Config.ARGB_8888);
	}
}
