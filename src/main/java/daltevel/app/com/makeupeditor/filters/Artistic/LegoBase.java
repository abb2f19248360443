/*
 * Keeps grid bookkeeping for block mosaics. Init pixelates the image and allocates a per-block
 * color table and a done table; subclasses fill the colors and then merge runs of equal blocks. A
 * subclass must create pixelate and give intPar[0] the block size before Init runs.
 */
package daltevel.app.com.makeupeditor.filters.Artistic;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.filters.Color.Posterize;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Stylize.Pixelate;

public class LegoBase extends Filter {

	protected int blockSize;
	protected Posterize posterize;
	protected Pixelate pixelate;
	protected int cx = 0, cy = 0;
	protected int[][] colors = null;
	protected boolean[][] done = null;


	protected Bitmap Init(Bitmap srcImg) {
		blockSize = intPar[0].getValue();
		pixelate.intPar[0].setValue(blockSize);
		Bitmap dstImg = pixelate.Apply(srcImg);
		int w = dstImg.getWidth();
		int h = dstImg.getHeight();
		// number of blocks, counting a partial block at the edge
		cx = w / blockSize;
		cy = h / blockSize;
		if (w % blockSize > 0) cx++;
		if (h % blockSize > 0) cy++;
		colors = new int[cx][cy];
		done = new boolean[cx][cy];
		for(int i = 0; i < cx; i++)
			for(int j = 0; j < cy; j++)
				done[i][j] = false;
		return dstImg;
	}


	/**
	 * Counts equal-colored, not-yet-done blocks rightward from (i, j), including (i, j) itself. It
	 * stops at limit cells, at the grid edge or at the first mismatch; a limit of 1 or less
	 * returns 1.
	 */
	protected int CountX(int i, int j, int limit) {
		int countx = 1;
		int ii = i + 1;
		while(ii < i + limit){
			if (!MatchColors(i, j, ii, j)) break;
			countx++;
			ii++;
		}
		return countx;
	}


	/**
	 * Targets outside the grid or already done never match, so merged rectangles never overlap or
	 * leave the grid.
	 */
	protected boolean MatchColors(int i1, int j1, int i2, int j2) {
		if (i1 < 0 || j1 < 0 || i2 < 0 || j2 < 0 ||
				i1 >= cx || j1 >= cy || i2 >= cx || j2 >= cy ||
				done[i2][j2]) return false;
		return (colors[i1][j1] == colors[i2][j2]);
	}

}
