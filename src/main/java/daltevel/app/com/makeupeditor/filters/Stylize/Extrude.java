/*
 * Draws the image as a grid of square blocks pushed out toward the viewer. A Pixelate instance,
 * given the same Size, supplies both the base image and the per-block colors. Each block is drawn
 * with two darker side faces and a front face shifted away from the center block. Apply visits
 * rings from the outer edge inward, so blocks nearer the center are drawn later and cover the
 * outer ones. The shift grows with the square of the distance from the center and with Depth,
 * scaled by the block's lightness or a random ratio. An error in Apply gives null, while an error
 * in one block only skips that block.
 */
package daltevel.app.com.makeupeditor.filters.Stylize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import daltevel.app.com.makeupeditor.colorspace.ColorSpaceConverter;
import daltevel.app.com.makeupeditor.colorspace.HSL;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.Polygon;

/** class for Extrude
 *
 */
public class Extrude extends Filter {
	/**
	 * Paint object for drawing functions
	 */
	Paint p = new Paint();
	/**
	 * Pixelate object
	 */
	Pixelate pixelate;
	
	/**
	 * Initialize filter
	 * 
	 * @param srcImg
	 */
	public Extrude(Bitmap srcImg) {
		effectType = EffectType.Extrude;

		// Default 40 without an image; otherwise a thirtieth of the shorter side, at least 5, e.g.
		// 600x900 gives 20.
		int size = 40;
		if (srcImg != null)
			size = Math.max(5, Math.min(srcImg.getWidth(), srcImg.getHeight()) / 30);
		
		intPar[0] = new IntParameter("Size", "px", size, 1, 200);
		intPar[1] = new IntParameter("Depth", "%", 25, 0, 100);

		boolPar[0] = new BoolParameter("Random Depth", false);
		boolPar[1] = new BoolParameter("Solid Front Faces", true);
		
		pixelate = new Pixelate(srcImg);
		p.setStyle(Paint.Style.FILL);
		p.setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	public void RandomValues(boolean mainActivity) {
		setRandomInt(0, 10, 80);
		setRandomInt(1, 10, 50);
	}

	@Override
	public Bitmap Apply(Bitmap srcImg) {
		Bitmap dstImg = null;
		try {
			if (srcImg == null)
				return null;

			int size = intPar[0].getValue();
			int depth = intPar[1].getValue();

			// setting pixelate block size
			pixelate.intPar[0].setValue(size);
			
			if (boolPar[1].value)
				dstImg = pixelate.Apply(srcImg);
			else
				dstImg = MyImage.Clone(srcImg);
			
			// get pixelate block map
			int[][] blocks = pixelate.GetMap(srcImg);
			
			int w = blocks.length;
			int h = blocks[0].length;
			// One pass per ring; rings past the loop limits draw nothing because both checks fail.
			int circle = Math.max(w, h);
			
			// loop limits (rounded up half of the map size)
			int maxw, maxh;
			// Rounded-up half, e.g. w = 7 gives 4 and w = 8 gives 4.
			if (w % 2 == 0)
				maxw = w / 2;
			else
				maxw = w / 2 + 1;
			
			if (h % 2 == 0)
				maxh = h / 2;
			else
				maxh = h / 2 + 1;

			// center block
			int mw = w / 2;
			int mh = h / 2;
			
			Canvas g = new Canvas(dstImg);
			
			// for each circle
			for (int i = 0; i < circle; i++) {
				// top, bottom edge
				if (i <= maxw) {
					// This pass draws columns i and w - i. j can reach h and x can reach w, and
					// these indices fall outside the map and are dropped by the bounds check in
					// DrawBlock.
					for (int j = i; j <= h - i; j++) {
						
						DrawBlock(srcImg, g, blocks, size, depth, i, j, mw, mh, w, h);

						// Skips the second column when the ring has narrowed to a single column.
						if (w - i > i)
							DrawBlock(srcImg, g, blocks, size, depth, w - i, j, mw, mh, w, h);
					}
				}
				// left right edge
				if (i <= maxh) {
					for (int j = i; j <= w - i; j++) {
						DrawBlock(srcImg, g, blocks, size, depth, j, i, mw, mh, w, h);

						if (h - i > i)
							DrawBlock(srcImg, g, blocks, size, depth, j, h - i, mw, mh, w, h);
					}
				}
			}
			
		} catch (Exception e) {
			dstImg = null;
		}
		
		return dstImg;
	}

	/**
	 * Draws one block with its side faces, shifted away from the center block
	 */
	private void DrawBlock(Bitmap srcImg, Canvas g, int[][] blocks, int size, int depth, int block_x, int block_y, int mw, int mh, int w, int h) {
		int colorValue;
		HSL hsl;
		
		try {
			// Rejects indices past the map end that the ring loops produce.
			if (block_x >= blocks.length || block_y >= blocks[0].length)
				return;
			
    		// If the color cannot be read or converted, the whole block is skipped.
    		colorValue = blocks[block_x][block_y];
    		hsl = ColorSpaceConverter.RGB2HSL(colorValue);
		} catch (Exception e) {
			return;
		}

		float x1 = block_x * size;
		float y1 = block_y * size;
		float x2 = x1;
		float y2 = y1;
		    
		// The center block keeps x2 = x1 and y2 = y1 and gets no side faces.
		if (block_x != mw || block_y != mh) {
			try {
				float ratio;
			    // nextInt(81) + 20 gives 20..100, so the ratio runs from 0.20 to 1.00.
			    if (boolPar[0].value) 
			    	ratio = (float)(rand.nextInt(100 - 20 + 1) + 20) / 100;
			    else
			    	ratio = hsl.getL();
			    
				// With depth 25, ratio 0.5, mw 5, block_x 2 and w 10, the shift is 25*2*0.5*3*3/10
				// = 22.5, so x2 = x1 - 22.5 and the block moves further left, away from the
				// center.
				x2 = x1 - (float)depth * 2 * ratio * (mw - block_x) * (mw - block_x) * Math.signum(mw - block_x) / w;
				y2 = y1 - (float)depth * 2 * ratio * (mh - block_y) * (mh - block_y) * Math.signum(mh - block_y) / h;
			    
				// Side faces use 90% and 70% of the block lightness to suggest shading.
				int color = ColorSpaceConverter.HSL2RGB(new HSL(hsl.getH(),hsl.getS(),hsl.getL() * 0.9f));
				int color1 = ColorSpaceConverter.HSL2RGB(new HSL(hsl.getH(),hsl.getS(),hsl.getL() * 0.7f));

				// left/right
				int x = 0;
				// The vertical side face sits on the block edge facing the center: the right edge
				// for blocks left of center, the left edge otherwise.
				if (block_x < mw)
					x = size;

			    PointF p1 = new PointF(x1 + x, y1);
			    PointF p2 = new PointF(x1 + x, y1 + size);
				
			    PointF p3 = new PointF(x2 + x, y2 + size);
			    PointF p4 = new PointF(x2 + x, y2);

				p.setColor(color);
				Polygon.Draw(g, new PointF[]{p1, p2, p3, p4}, p);
				
				// top/bottom
				int y = 0;
				if (block_y < mh)
					y = size;
				
			    p1 = new PointF(x1, y1 + y);
			    p2 = new PointF(x1 + size, y1 + y);
				
			    p3 = new PointF(x2 + size, y2 + y);
			    p4 = new PointF(x2, y2 + y);
				
				p.setColor(color1);
				Polygon.Draw(g, new PointF[]{p1, p2, p3, p4}, p);
			} catch (Exception e) {
				
			}
		} 

		try {
			
			// The front face is drawn last, so it covers the inner ends of its side faces.
			RectF rectDest = new RectF(x2, y2, x2 + size, y2 + size);
			
			if (boolPar[1].value) {
				p.setColor(colorValue);
				g.drawRect(rectDest, p);
			} else {
				// Without solid faces, the unpixelated source patch at the unshifted position is
				// copied to the shifted one.
				Rect rectSrc = new Rect((int)x1, (int)y1, (int)x1 + size, (int)y1 + size);
				g.drawBitmap(srcImg, rectSrc, rectDest, null);
			}
		} catch (Exception e) {
			
		}
	}
}
