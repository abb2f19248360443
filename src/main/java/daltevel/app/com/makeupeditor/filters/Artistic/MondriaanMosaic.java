/*
 * Turns a photo into a Mondrian-style mosaic. LegoBase pixelates it, each block is snapped to the
 * nearest of the six palette colors, and runs of same-colored blocks are merged into randomly
 * sized rectangles, each filled and outlined in black. Blocks are visited row by row, and the done
 * table puts each block in exactly one rectangle.
 */
package daltevel.app.com.makeupeditor.filters.Artistic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import daltevel.app.com.makeupeditor.colorspace.ColorUtil;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Stylize.Pixelate;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class MondriaanMosaic extends LegoBase {

	protected int bmSize = 200;


	public MondriaanMosaic(Bitmap bm) {
		effectType = EffectType.MondriaanMosaic;
		// bmSize is the shorter side of the given bitmap, or 200 without one, and it caps Size.
		if (bm != null) bmSize = Math.min(bm.getWidth(), bm.getHeight());
		// The default Size is bmSize/150, e.g. 6 px for a 1200x900 bitmap, and 20 without a
		// bitmap.
		intPar[0] = new IntParameter("Size", "px", (bm == null ? 20 : bmSize / 150), 5, bmSize);
		colorPalette = new ColorParameter[6];
		colorPalette[0] = new ColorParameter(Color.BLACK);
		colorPalette[1] = new ColorParameter(Color.WHITE);
		colorPalette[2] = new ColorParameter(Color.RED);
		colorPalette[3] = new ColorParameter(Color.YELLOW);
		colorPalette[4] = new ColorParameter(Color.BLUE);
		colorPalette[5] = new ColorParameter(Color.rgb(0, 160, 0));
		pixelate = new Pixelate(bm);
	}


	@Override
	public void RandomValues(boolean mainActivity) {
		super.RandomValues(mainActivity);
		// Size is drawn again from 10 up to bmSize/20.
		setRandomInt(0, 10, bmSize / 20);
	}


	@Override
	public Bitmap Apply(Bitmap srcImg) {
		Bitmap dstImg;
		try{
			dstImg = Init(srcImg);
			int[] palette = new int[colorPalette.length];
			for(int i = 0; i < palette.length; i++)
				palette[i] = colorPalette[i].getValue();
			// map each block to the nearest palette color
			for(int i = 0; i < cx; i++)
				for(int j = 0; j < cy; j++)
					colors[i][j] = ColorUtil.GetNearestColor(palette, dstImg.getPixel(blockSize * i, blockSize * j));
			Canvas canvas = new Canvas(dstImg);
			Paint paint = MyPaint.getPaint(Color.BLACK, false);
			Paint pen = MyPaint.getPaint(Color.BLACK, Paint.Style.STROKE, false);
			pen.setStrokeWidth(Math.max(1, blockSize / 6.0f));
			for(int j = 0; j < cy; j++)
				for(int i = 0; i < cx; i++){
					if (done[i][j]) continue;
					// merge neighbouring blocks of the same color into one rectangle
					int countx = CountX(i, j, cx / 4 + rand.nextInt(Math.max(1, cx / 2)));
					int[] county = new int[countx];
					// The height limit is either countx, which favors squares, or a random value
					// built like the width limit.
					int limit = (rand.nextBoolean() ? countx : cy / 4 + rand.nextInt(Math.max(1, cy / 2)));
					for(int ii = 0; ii < countx; ii++){
						county[ii] = 1;
						for(int jj = j + 1; jj < j + limit; jj++){
							if (!MatchColors(i, j, i + ii, jj)) break;
							county[ii]++;
						}  // for jj
					}  // for ii
					// The rectangle takes the height of its shortest column, so every block it
					// covers has the same color. For example, county {4, 2, 3} gives a rectangle 3
					// blocks wide and 2 high.
					int county2 = county[0];
					for(int ii = 1; ii < county.length; ii++)
						if (county[ii] < county2) county2 = county[ii];
					// set done
					for(int ii = 0; ii < countx; ii++)
						for(int jj = 0; jj < county2; jj++)
							done[i + ii][j + jj] = true;
					// draw
					Rect r = new Rect(blockSize * i, blockSize * j, blockSize * i + blockSize * countx, blockSize * j + blockSize * county2);
					paint.setColor(colors[i][j]);
					canvas.drawRect(r, paint);
					canvas.drawRect(r, pen);
				}
		}catch(Exception e){dstImg = null;}
		return dstImg;
	}


}
