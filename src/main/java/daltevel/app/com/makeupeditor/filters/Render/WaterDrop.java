/*
 * Renders a water drop: a square region of the source is sphere-mapped, optionally given a white
 * highlight, twisted, cropped, masked to a circle and shadowed, then drawn centred back over that
 * region. Apply places one drop in the middle of a copy of the source; ApplyDrop and GetDropImage
 * are public so WaterDrops can place many drops on its own canvas. The helper filters are fields,
 * configured in the constructor and per call.
 */
package daltevel.app.com.makeupeditor.filters.Render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.filters.D3Effects.MapImage;
import daltevel.app.com.makeupeditor.filters.Distort.Twist;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Image.DropShadow;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Tools.RoundCorner;
import daltevel.app.com.makeupeditor.util.MyImage;

public class WaterDrop extends Filter
{
	
	private MapImage mapImage = new MapImage(EffectType.MapSphere);
	private DropShadow dropShadow = new DropShadow();
	private Twist twist = new Twist();
	
	public WaterDrop()
	{
		effectType = EffectType.WaterDrop;
		
		intPar[0] = new IntParameter("Size","%",40,1,100);
		intPar[1] = new IntParameter("Shadow strength","%",10,0,100);
		
		boolPar[0] = new BoolParameter("Add highlight",true);
		
		dropShadow.boolPar[0].value = true;
		mapImage.isWaterDrop = true;
	}

	@Override
    public Bitmap Apply(Bitmap srcImg)
    {
		Bitmap dstImg = null;

		try
		{
			int width = srcImg.getWidth();
			int height = srcImg.getHeight();
			
			dstImg = MyImage.Clone(srcImg);
			
			Canvas canvas = new Canvas(dstImg);
			
			// Drop side is Size percent of the shorter side: 800x600 at 40% gives 240, placed at
			// (280,180).
			int size = intPar[0].getValue() * Math.min(width, height) / 100;

			ApplyDrop(canvas, srcImg,
					Math.max(0, (width - size) / 2),
					Math.max(0, (height - size) / 2),
					width, height, size);
		}
		catch (Exception e) 
		{
			dstImg = null;
	    }
		
		return dstImg;
    }
	
	public void ApplyDrop(Canvas canvas, Bitmap srcImg, int x0, int y0, int width, int height, int size)
	{
		try
		{
			Bitmap dropImg = GetDropImage(srcImg, x0, y0, width, height, size);
			
			if (dropImg != null)
			{
				int sx = size;
				int sy = size;

				// The region is clipped at the right and bottom edges as in GetDropImage, and the
				// finished image is centred on the clipped region whatever its size.
				if (x0 + size > width)
				{
					sx = width - x0;
				}

				if (y0 + size > height)
				{
					sy = height - y0;
				}

				canvas.drawBitmap(dropImg, x0 + (sx - dropImg.getWidth()) / 2, y0 + (sy - dropImg.getHeight()) / 2, null);
				
				dropImg.recycle();
			}
		}
		catch (Exception e) { }
	}
	
	public Bitmap GetDropImage(Bitmap srcImg, int x0, int y0, int width, int height, int size)
	{
		Bitmap dstImg = null;

		int sx = size;
		int sy = size;

		if (x0 + size > width)
		{
			sx = width - x0;
		}

		if (y0 + size > height)
		{
			sy = height - y0;
		}

		// Regions clipped below 8 pixels on either side yield null, which ApplyDrop treats as
		// nothing to draw.
		if ((sx < 8) || (sy < 8))
		{
			return null;
		}

		try
		{
			Bitmap dropImg = MyImage.Clone(srcImg, x0, y0, sx, sy);
			
			dstImg = mapImage.Apply(dropImg);
			dropImg.recycle();
			
			if (boolPar[0].value)
			{
				// Highlight size is width/6 in integer division, then 2 plus three quarters of
				// that plus up to half more at random: a 120-pixel drop gives 20, then 17..26, for
				// a circle of radius s/2 at 7s/4 with alpha 64..191.
				float s = dstImg.getWidth() / 6;
				s = 2 + s - s / 4 + rand.nextInt(Math.max(1, (int)(s / 2)));
				
				Paint paint = new Paint();
				paint.setStyle(Paint.Style.FILL);
				paint.setAntiAlias(true);

				int a = rand.nextInt(128) + 64;

				paint.setColor(Color.argb(a, 255, 255, 255));
				paint.setAlpha(a);

				new Canvas(dstImg).drawCircle(7 * s / 4, 7 * s / 4, s / 2, paint);
			}
			
			// Добавляем поворот (от 4 до 15 в случайную сторону)
			int angle = rand.nextInt(12) + 4;
			if (rand.nextBoolean()) angle = -angle;
			
			twist.intPar[0].setValue(angle);
			dropImg = twist.Apply(dstImg);
			dstImg.recycle();
			dstImg = dropImg;

			dropImg = MyImage.Clone(dstImg, 3, 3, dstImg.getWidth() - 6, dstImg.getHeight() - 6);
			
			RoundCorner roundCorner = new RoundCorner(EffectType.Circle);
	
			dstImg = roundCorner.Apply(dropImg);
			dropImg.recycle();			
	
			// Shadow offset is a fifteenth of the drop width, at least 1; the third shadow setting
			// grows with size, and strength comes from Shadow strength.
			int dx = (int)Math.max(1, dstImg.getWidth() / 15.0f);
			
			dropShadow.intPar[0].setValue(dx);
			dropShadow.intPar[1].setValue(dx);
			dropShadow.intPar[2].setValue(3 + size / 6 + 2);
			dropShadow.intPar[3].setValue(intPar[1].getValue());
			
			dropImg = dropShadow.Apply(dstImg);
			dstImg.recycle();
			dstImg = dropImg;
		}
		catch (Exception e) { }
		
		return dstImg;
	}
}
