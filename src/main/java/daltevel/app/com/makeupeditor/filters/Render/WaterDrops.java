/*
 * Scatters non-overlapping water drops over a copy of the source using one shared WaterDrop. When
 * Round is off, drops go onto a separate layer that Curls distorts before it is composited over
 * the copy.
 */
package daltevel.app.com.makeupeditor.filters.Render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import daltevel.app.com.makeupeditor.filters.Distort.Curls;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class WaterDrops extends Filter
{
	private WaterDrop waterDrop = new WaterDrop();
	private Curls curls = new Curls();
	
	public WaterDrops()
	{
		effectType = EffectType.WaterDrops;
		
		intPar[0] = new IntParameter("Size","%",20,1,100);
		intPar[1] = new IntParameter("Density","%",50,1,100);
		
		boolPar[0] = new BoolParameter("Add highlight",true);
		boolPar[1] = new BoolParameter("Round",true);
		
		curls.intPar[0].setValue(4);
		curls.intPar[1].setValue(8);
	}
	
	@Override
	public void RandomValues(boolean mainActivity) {
		setRandomInt(0, 10, 25);
		setRandomInt(1, 50, 100);
		boolPar[0].value = true;
		boolPar[1].value = rand.nextBoolean();
	}

	@Override
    public Bitmap Apply(Bitmap srcImg)
    {
		Bitmap dstImg = null;

		try
		{
			int width = srcImg.getWidth();
			int height = srcImg.getHeight();
			
			waterDrop.boolPar[0].value = boolPar[0].value;

			dstImg = MyImage.Clone(srcImg);
			
			Bitmap liquidImg = null;

			if (!boolPar[1].value)
			{
				liquidImg = MyImage.NewImage(width, height);
			}
			
			Canvas canvas = null;

			if (liquidImg == null)
			{
				canvas = new Canvas(dstImg);
			}
			else
			{
				canvas = new Canvas(liquidImg);
			}

			// Drop scale is Size percent of the shorter side plus 20; 800x600 at 20% gives 140, so
			// each drop is 70..139 pixels and never below 20.
			int sm = intPar[0].getValue() * Math.min(width, height) / 100 + 20;

			// Density 50 allows up to 100 drops from up to 10000 random positions; n never exceeds
			// the length of R because placement stops once it reaches ss.
			int ss = intPar[1].getValue() * 2;
			Rect[] R = new Rect[ss];
			int n = 0;

			for (int i = 0; i < ss * 100; i++)
			{
				int x = rand.nextInt(width);
				int y = rand.nextInt(height);
				int s = sm / 2 + rand.nextInt(sm / 2);

				if (s < 20) s = 20;

				// The collision box spans 80% of the drop side, so neighbouring drops may still
				// overlap slightly.
				Rect rect = new Rect(x, y, x + s * 8 / 10, y + s * 8 / 10);

				boolean inter = false;

				for (int j = 0; j < n; j++)
				{
					if (Rect.intersects(R[j], rect))
					{
						inter = true;
						break;
					}
				}

				if (!inter)
				{
					waterDrop.ApplyDrop(canvas, srcImg, x, y, width, height, s);

					R[n] = new Rect(x, y, x + s * 8 / 10, y + s * 8 / 10);
					n++;

					if (n == ss) break;
				}
			}

			if (liquidImg != null)
			{
				Bitmap curledImg = curls.Apply(liquidImg);
				
				liquidImg.recycle();
				
				canvas = new Canvas(dstImg);
				canvas.drawBitmap(curledImg, 0, 0, null);
				curledImg.recycle();
			}
		}
		catch (Exception e) 
		{
			dstImg = null;
	    }
		
		return dstImg;
    }
}
