/*
 * Draws a random star field over a copy of the source or over a solid background color. Star count
 * scales with image area and Density; each star is a single tinted pixel or a cross-shaped sprite
 * painted into a copy of the surrounding patch, blurred for a glow and drawn back. The shared blur
 * field is reset for every sprite, and any exception returns null.
 */
package daltevel.app.com.makeupeditor.filters.Render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.filters.Blur.GaussianBlur;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class Stars extends Filter
{
	private GaussianBlur gaussianBlur = new GaussianBlur(5);
	
	public Stars()
	{
		effectType = EffectType.Stars;
		intPar[0] = new IntParameter("Size","",20,1,50);
		intPar[1] = new IntParameter("Density","",30,0,100);
		boolPar[0] = new TransparentParameter(true);
		colorPar[0] = new BackColorParameter(Color.rgb(0, 4, 16));
		colorPar[1] = new ColorParameter("Star Color",Color.WHITE);
	}
	
	/**
	 * Does not call the base version: only size and density are redrawn, and both colors return to
	 * their defaults.
	 */
	@Override
	public void RandomValues(boolean mainActivity) {
		setRandomInt(0, 10, 30);
		setRandomInt(1, 5, 40);
		colorPar[0].setValue(Color.rgb(0, 4, 16));
		colorPar[1].setValue(Color.WHITE);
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

			int c = colorPar[1].getValue();

			int rd = (c >> 16) & 0xFF;
			int gd = (c >> 8) & 0xFF;
			int bd = c & 0xFF;

			if (boolPar[0].value)
			{
				dstImg = MyImage.Clone(srcImg);
			}
			else
			{
				dstImg = MyImage.NewImage(width, height, colorPar[0].getValue(), false);
			}
			
			Canvas canvas = new Canvas(dstImg);
			
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			
			// Density is stars per 100000 pixels: density 30 on 1000x1000 gives 300 stars, and
			// density 0 gives none.
			int s = (intPar[1].getValue() * width * height) / 100000;

			for (int i = 0; i < s; i++)
			{
				int x = rand.nextInt(width);
				int y = rand.nextInt(height);
				// Size starts at 2..size+1; half the stars shrink to 2..size/2+2, and 1 in 25 of
				// the rest (2% overall) grow to size..2*size-1, which also selects the sharper t^4
				// falloff below.
				int ss = rand.nextInt(size) + 2;

				if (rand.nextInt(2) == 0)
				{
					ss = rand.nextInt(size / 2 + 1) + 2;
				}
				else if (rand.nextInt(25) == 0)
				{
					ss = size + rand.nextInt(size);
				}

				if (ss < 4)
				{
					// Точка
					paint.setColor(Color.argb(rand.nextInt(64) + 192, 
							Math.max(0, rd - rand.nextInt(8)),
							Math.max(0, gd - rand.nextInt(8)), bd));
					
					canvas.drawRect(x, y, x + 1, y + 1, paint);
				}
				else
				{
					double rs = ss / 2.0;

					// Patch is 5*ss square, clipped at the right and bottom edges, and the star is
					// drawn at offset 2*ss so the blur has margin on every side.
					Bitmap starImg = MyImage.Clone(dstImg, x, y, Math.min(ss * 5, width - x), Math.min(ss * 5, height - y));
					Canvas canvasStar = new Canvas(starImg);

					for (int xx = 0; xx < ss; xx++)
					{
						for (int yy = 0; yy < ss; yy++)
						{
							double rr = Math.sqrt((rs - xx) * (rs - xx) + (rs - yy) * (rs - yy));

							if (rr <= rs)
							{
								// Brightness falls with distance from the centre and with |dx*dy|,
								// so it stays high along the horizontal and vertical axes and
								// fades on the diagonals; for ss=10, t is 1 at the centre and,
								// three pixels above it, 0.4, then 0.16 after squaring.
								double t = ((rs - rr) * (1 - Math.abs((rs - xx) * (rs - yy) / rs / rs))) / rs;
								t = t * t;

								if (ss > size)
								{
									paint.setColor(Color.argb((int) (Math.min(255, rand.nextInt(32) + 224) * t * t), 
											Math.max(0, rd - rand.nextInt(4)),
											Math.max(0, gd - rand.nextInt(4)), bd));
								}
								else
								{
									paint.setColor(Color.argb((int) (Math.min(255, rand.nextInt(32) + 224) * t), 
											Math.max(0, rd - rand.nextInt(8)),
											Math.max(0, gd - rand.nextInt(8)), bd));
								}
								
								canvasStar.drawRect(ss * 2 + xx, ss * 2 + yy, ss * 2 + xx + 1, ss * 2 + yy + 1, paint);
							}
						}
					}

					gaussianBlur.intPar[0].setValue(ss + 5 + rand.nextInt(ss));
					Bitmap starBlurImg = gaussianBlur.Apply(starImg);
					
					canvas.drawBitmap(starBlurImg, x, y, null);
					canvas.drawBitmap(starImg, x, y, null);
					
					starBlurImg.recycle();
					starImg.recycle();
				}
			}
		}
		catch (Exception e) 
		{
			dstImg = null;
	    }
		
		return dstImg;
    }
}
