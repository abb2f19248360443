/*
 * Cuts a centered square region of the image into a grid of equal tiles, optionally bevels each
 * one, then scrambles them like a sliding puzzle by moving random tiles into a single empty slot.
 * Apply draws every tile once onto a background-colored canvas. For each slide it redraws only the
 * moved tile at the gap's screen position and swaps entries in the bm array, so indices keep
 * tracking board positions. The shared BevelEdges instance gets its size parameter reset on each
 * call before tiles are processed.
 */
package daltevel.app.com.makeupeditor.filters.Stylize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import daltevel.app.com.makeupeditor.filters.D3Effects.BevelEdges;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;

public class SlidingPuzzle extends Filter
{
	/**
	 * Built once from the constructor's bitmap and reused for every tile of every call.
	 */
	BevelEdges bevelEdges;
	
    public SlidingPuzzle(Bitmap bm)
    {
        effectType = EffectType.SlidingPuzzle;
        intPar[0] = new IntParameter("Count", "", 4, 2, 100);
        intPar[1] = new IntParameter("Slides", "", 10, 1, 1000);
        boolPar[0] = new BoolParameter("Flat", false);
        boolPar[1] = new BoolParameter("Space between tiles", true);
        colorPar[0] = new BackColorParameter(Color.rgb(0x20, 0x20, 0x20));
        bevelEdges = new BevelEdges(bm);
    }

    @Override
    public void RandomValues(boolean mainActivity)
    {
        setRandomInt(0, 2, 20);
        // Slides is set to the square of the random count, giving as many slides as there are
        // tiles.
        intPar[1].setValue(intPar[0].getValue() * intPar[0].getValue());
        boolPar[0].value = rand.nextBoolean();
        boolPar[1].value = rand.nextBoolean();
        colorPar[0].setValue(Color.rgb(0x20, 0x20, 0x20));
    }

    @Override
    public Bitmap Apply(Bitmap srcImg)
    {
    	Bitmap dstImg = null;
        try
        {
            int width = srcImg.getWidth();
            int height = srcImg.getHeight();
            
            int cx = intPar[0].getValue();
        	int cy = cx;
            
 	        // Square tile side that lets cx by cy tiles fit. For example, a 400x300 image with
 	        // count 4 gives min(100, 75) = 75.
 	        int s = Math.min(width / cx, height / cy);
 	       
 	        // A count larger than either image side leaves s at 0, so an unchanged copy is
 	        // returned.
 	        if(s == 0)
 	        	dstImg = MyImage.Clone(srcImg);
 	        else
 	        {
	            int x = 0;
	            int y = 0;
	            
	            // Offsets center the tiled square in the source and crop the leftover; in the
	            // 400x300 example x = (400 - 300) / 2 = 50 and y = 0.
	            if (width > cx * s || height > cy * s)
	            {
	                x = (width - cx * s) / 2;
	                y = (height - cy * s) / 2;
	            }
	
	            Canvas canvas;
	            
	            int s2 = s;
	            if (boolPar[1].value)
	            {
	            	// The spacing is at least one pixel and grows by one for every 40 pixels of
	            	// tile. With s 75 it is 1, so tiles sit every 76 pixels on a 303-pixel canvas.
	            	int d = Math.max(1, s / 40);
	            	s2 = s + d;
	            	dstImg = MyImage.NewImage(cx * s + (cx - 1) * d, cy * s + (cy - 1) * d, colorPar[0].getValue(), false);
	            }
	            else 
	            	dstImg = MyImage.NewImage(cx * s, cy * s, colorPar[0].getValue(), false);
	            
	            canvas = new Canvas(dstImg);
	            
	            Paint selP = MyPaint.getPaint(colorPar[0].getValue(), false);
            
            	// Bevel width scales with tile size and never drops below 2; s 75 gives 3.
            	bevelEdges.intPar[0].setValue(Math.max(2, s / 25));

	            Bitmap[][] bm = new Bitmap[cx][cy];

	            for (int i = 0; i < cx; i++)
	                for (int j = 0; j < cy; j++)
	                {
	                    // Tile (i, j) is taken from column i and row j of the centered grid, so bm
	                    // is indexed [column][row].
	                    Bitmap bm1 = MyImage.Clone(srcImg, i * s + x, j * s + y, s, s);
                        
	                    if (boolPar[0].value)
	                         bm[i][j] = bm1;
	                    else
	                    {
	                        bm[i][j] = bevelEdges.Apply(bm1);
	                        // The plain cut is freed once the bevelled copy exists; flat tiles
	                        // keep bm1 itself, which the final loop frees.
	                        MyImage.DisposeBitmap(bm1);
	                    }

	                    canvas.drawBitmap(bm[i][j], i * s2, j * s2, null);
	                }
        	
	            // The empty slot starts at the bottom-right cell. That cell's tile image stays in
	            // bm and travels with the gap until the closing rectangle hides it.
	            int gapx = cx - 1;
	            int gapy = cy - 1;
	            // Previous gap position, so the next move never slides back the tile just moved;
	            // -1 means no move yet.
	            int x0 = -1;
	            int y0 = -1;
	            for (int slide = 0; slide < intPar[1].getValue(); slide++)
	            {
	                int fromX = -1;
	                int fromY = -1;

	                // pick a random neighbour of the gap that is on the board and not the tile just moved
	                while (fromX == gapx && fromY == gapy || fromX == x0 && fromY == y0 || fromX < 0 || fromX >= cx || fromY < 0 || fromY >= cy) 
	                {
	                    // Each pass tries one random direction from the gap and repeats until the
	                    // choice is on the board and not the previous gap. The loop always runs at
	                    // least once because fromX starts at -1. In a corner only one choice
	                    // survives that exclusion, so each side needs at least two tiles for a
	                    // choice to exist.
	                    fromX = gapx;
	                    fromY = gapy;

	                    int move = rand.nextInt(4);

	                    if (move == 0) fromY -= 1; 
	                    else if (move == 1) fromY += 1;
	                    else if (move == 2) fromX -= 1;
	                    else if (move == 3) fromX += 1;
	                }

	                // Only the moved tile is redrawn; its old cell becomes the new gap, to be
	                // covered by a later slide or by the final rectangle.
	                canvas.drawBitmap(bm[fromX][fromY], gapx * s2, gapy * s2, null);
	                
	                Bitmap tmp = bm[fromX][fromY];
	                bm[fromX][fromY] = bm[gapx][gapy];
	                bm[gapx][gapy] = tmp;

	                x0 = gapx;
	                y0 = gapy;
	                gapx = fromX;
	                gapy = fromY;
	            }
	            
	            // Every tile is already painted into dstImg, so all of them, including the one in
	            // the gap, can be freed.
	            for (int j = 0; j < cy; j++)
	                for (int i = 0; i < cx; i++)
	                    MyImage.DisposeBitmap(bm[i][j]); 

	            // Fills the final gap's tile area with the background color, leaving the
	            // surrounding spacing unchanged.
	            canvas.drawRect(gapx * s2, gapy * s2, gapx * s2 + s, gapy * s2 + s, selP);
    	    }
        }
        catch (Exception e)
        {
        	// Any failure yields null rather than a partly drawn image.
        	dstImg = null;
        }
        return dstImg;
    }
}
