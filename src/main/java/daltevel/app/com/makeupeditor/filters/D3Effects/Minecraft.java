/*
 * Builds a blocky cube: it takes a centred square crop of the source, pixelates it into a grid of
 * equal cells and hands the result to a Cube filter. Before each run it copies this filter's face,
 * transparency and background options into the Cube. It returns null on null input, on a crop too
 * small for the block count, or on any exception.
 */
package daltevel.app.com.makeupeditor.filters.D3Effects;

import android.graphics.Bitmap;
import android.graphics.Color;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.filters.Stylize.Pixelate;
import daltevel.app.com.makeupeditor.util.MyImage;

public class Minecraft extends Filter {
	
	private Pixelate pixelate;
	private Cube cube;

	public Minecraft() {
		pixelate = new Pixelate(null);
		cube = new Cube();
		effectType = EffectType.Minecraft;
		intPar[0] = new IntParameter("Blocks", "", 100, 2, 100);
		boolPar[0] = new BoolParameter("Same image on each face", true);
		boolPar[1] = new TransparentParameter(true);
		colorPar[0] = new BackColorParameter(Color.BLACK);
		pixelate.boolPar[0].value = false;
		pixelate.boolPar[1].value = false;
	}

	
	@Override
	public void RandomValues(boolean mainActivty) {
		super.RandomValues(mainActivty);
		
		// The block count becomes a multiple of 4 from 4 to 32, and transparency is forced on.
		intPar[0].setValue(4*(rand.nextInt(8)+1));
		boolPar[1].value = true;
	}
	

	@Override
	public Bitmap Apply(Bitmap srcImg) {
		Bitmap effImg = null;
		if (srcImg == null)
			return effImg;
		try {
			int w = srcImg.getWidth();
			int h = srcImg.getHeight();
			int side = intPar[0].getValue();
			cube.boolPar[0].value = boolPar[0].value;
			cube.boolPar[1].value = boolPar[1].value;
			cube.colorPar[0].setValue(colorPar[0].getValue());

			int M = Math.min(w, h);
			// The crop is capped at half the maximum size when one image is reused on every face;
			// otherwise the block count doubles, which halves the cell size.
			if(boolPar[0].value && 2*M>Globals.MaxSize())
				M = Globals.MaxSize()/2;
			if(!boolPar[0].value)
				side*=2;
			// cs is the cell size in pixels, and the crop shrinks to a whole number of cells. For
			// a 500x400 image with 100 blocks, cs is 4, M stays 400 and the crop starts at x 50;
			// more blocks than pixels gives cs 0 and a null result.
			int cs = M / side;
			M = cs * side;
			int xAdj = (w - M) / 2;
			int yAdj = (h - M) / 2;
			if (M <= 0)
				return effImg;
			Bitmap minImg = MyImage.Clone(srcImg, xAdj, yAdj, M, M);
			if (minImg == null)
				return effImg;
			pixelate.intPar[0].setValue(cs, true);
			Bitmap tmpImg = pixelate.Apply(minImg);
            if (tmpImg == null)
                return effImg;
            // Each intermediate bitmap is recycled as soon as the next stage has produced its
            // result.
            minImg.recycle();
            effImg = cube.Apply(tmpImg);
            tmpImg.recycle();

		} catch (Exception e) {
			effImg = null;
		}
		return effImg;
	}

}
