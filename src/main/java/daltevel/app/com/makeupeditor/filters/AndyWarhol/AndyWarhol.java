/*
 * Turns one photo into a grid of posterized copies, each tinted by its own palette. Apply first
 * crops or shrinks the source through GetScaledBitmap. ApplyWarhol then maps each pixel's gray
 * level to one of 3 or 4 bands and builds one tile per included palette, and Apply draws those
 * tiles across the w by h grid with optional gaps. The colors and include arrays are shared state
 * that subclasses fill through setColors or RandomColors, and getParameters and setParameters save
 * and restore them in a fixed order.
 */
package daltevel.app.com.makeupeditor.filters.AndyWarhol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.colorspace.ColorUtil;
import daltevel.app.com.makeupeditor.filters.Color.Grayscale;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ContrastParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public abstract class AndyWarhol extends Filter
{
	public static final int MAX_COLORS = 10;
	public static final int MAX_PALETTES = 10;

	/**
	 * Indexed as [palette][band]; tiles read only the first colorCount bands of the first
	 * paletteCount palettes.
	 */
	protected int[][] colors = new int[MAX_PALETTES][MAX_COLORS];
	public boolean[] include = new boolean[MAX_PALETTES];
    /**
     * Upper bound for the palettes that ApplyWarhol scans and RandomValues fills; slots past it
     * are still serialized.
     */
    public int paletteCount = 9;
    /**
     * One band count shared by every palette, set by whichever setColors overload ran last.
     */
    public int colorCount = 3;

    public AndyWarhol() {
		intPar[0] = new IntParameter("Width", "", 3, 1, 10);
		intPar[1] = new IntParameter("Height", "", 3, 1, 10);
		intPar[2] = new IntParameter("Spacing", "%", 0, 0, 10);
		intPar[3] = new ContrastParameter();
		boolPar[0] = new BoolParameter("Square", false);

		for (int i = 0; i < MAX_PALETTES; i++)
			include[i] = true;
	}
    
	@Override
	public String getParameters() {
		String pars = super.getParameters();
		// Appends all 100 color slots, then all 10 include flags, after the base parameters;
		// setParameters reads them back in exactly this order.
		for (int i = 0; i < MAX_PALETTES; i++)
			for (int j = 0; j < MAX_COLORS; j++)
				pars += colors[i][j] + ",";

		for (int i = 0; i < MAX_PALETTES; i++)
			pars += include[i] + ",";
		return pars;	
	}

	@Override
	public int setParameters(String parameters) {
		if (parameters == null || parameters.length() == 0) return 0;
		// k is the position in the comma list where the base parameters end, so the palette values
		// are read from there on.
		int k = super.setParameters(parameters);
		String[] subs = parameters.split(",");
		for (int i = 0; i < MAX_PALETTES; i++)
			for (int j = 0; j < MAX_COLORS; j++)
				colors[i][j] = Integer.parseInt(subs[k++]);		

		for (int i = 0; i < MAX_PALETTES; i++)
			include[i] = Boolean.parseBoolean(subs[k++]);
		
		return 0;
	}
	
	@Override
	public void RandomValues(boolean mainActivity) {
		intPar[2].setValue(random(25) ? 3 : 0);
		
		int r = rand.nextInt(100);
		// Maps the roll 0..99 to a palette count: above 75 uses all paletteCount palettes, 51..75
		// uses 3, 26..50 uses 2, and 0..25 uses 1.
		r = (r > 75) ? paletteCount : (r > 50) ? 3 : (r > 25) ? 2 : 1;
		for (int i = 0; i < MAX_PALETTES; i++)
			include[i] = i < r;
		
		// Monochrome is possible only when r is at most 3.
		boolean monochrome = r <= 3 && random(25);
		for (int i = 0; i < paletteCount; i++)
			RandomColors(i, monochrome);
	}

	/**
	 * Empty hook; subclasses fill palette paletteIndex here.
	 */
	public void RandomColors(int paletteIndex, boolean monochrome) {
	}
	
	public static Bitmap GetScaledBitmap(Bitmap srcImg, int w, int h, int spacing, Boolean square) {
		if (srcImg == null) return null;
		int width = srcImg.getWidth(), height = srcImg.getHeight();
		Bitmap croppedImg = null;
		// Square mode keeps the centered largest square, e.g. 400x300 becomes a 300x300 crop
		// starting at x 50.
		if (square &&  width != height) {
			width = height = Math.min(width, height);
			croppedImg = Bitmap.createBitmap(srcImg,
					(srcImg.getWidth() - width) / 2, (srcImg.getHeight() - height) / 2, width, height);
		}

		int maxsize = Globals.MaxSize();
		int maxWidth, maxHeight;
		if (spacing > 0) {
			// The gap is spacing percent of the mean side: 300x200 with spacing 3 gives spc 7 and
			// a 3x3 grid of 928x628.
			int spc = (width + height) * spacing / 200;
			maxWidth = (width + spc) * w + spc;
			maxHeight = (height + spc) * h + spc;
		} else {
			maxWidth = width * w;
			maxHeight = height * h;
		}
		if (maxWidth > maxsize || maxHeight > maxsize) {
			// When the grid would exceed the maximum size, the tile size is derived from the
			// capped grid, less w+1 gaps across and h+1 gaps down.
			Point size = MyImage.GetMaxSize(maxWidth, maxHeight);
			maxWidth = size.x / w;
			maxHeight = size.y / h;
			if (spacing > 0) {
				int spc = (maxWidth + maxHeight) * spacing / 200;
				maxWidth = (size.x - w * spc - spc) / w;
				maxHeight = (size.y - h * spc - spc) / h;
			}
			srcImg = Bitmap.createScaledBitmap(croppedImg != null ? croppedImg : srcImg, maxWidth, maxHeight, true);
			if (croppedImg != null) croppedImg.recycle();
		} else {
			// In this branch the result is a crop or a clone, never srcImg itself, which matters
			// because Apply recycles it.
			if (croppedImg == null)
				croppedImg = MyImage.Clone(srcImg);
			srcImg = croppedImg;
		}
		return srcImg;
	}
	
	@Override
	public Bitmap Apply(Bitmap srcImg) {
		if (srcImg == null) return null;

		Bitmap dstImg;
		try {
			int w = intPar[0].getValue(), h = intPar[1].getValue();
			int spacing = intPar[2].getValue();
			Bitmap image = GetScaledBitmap(srcImg, w, h, spacing, boolPar[0].value);
			int width = image.getWidth(), height = image.getHeight();

			int spc = 0;
			if (spacing > 0) spc = (width + height) * spacing / 200;
			// Background -1 is opaque white as an ARGB int, and it shows through the gaps.
			dstImg = MyImage.NewImage((width + spc) * w + spc, (height + spc) * h + spc, -1, false);
			Bitmap[] bm = ApplyWarhol(image, w, h);

			Canvas canvas = new Canvas(dstImg);
			// index walks the tiles in order across rows; ix remembers which tile opened the
			// previous row.
			int index = 0, ix = -1, last = bm.length;
			for (int j = 0; j < h; j++) {
				for (int i = 0; i < w; i++) {
					// avoid repeating the palette of the row above in the first column
					if (w % last == 0 && i == 0) {
						// Example with w 3 and three tiles: row 0 is 0,1,2; row 1 would restart at
						// 0, so it steps back to 2 and gives 2,0,1; row 2 then gives 1,2,0.
						if (index == ix) {
							index--;
							if (index < 0) index += last;
						}
					}
					float x = (width + spc) * i + spc, y = (height + spc) * j + spc;
					canvas.drawBitmap(bm[index], x, y, null);
					if (i == 0) ix = index;
					index++;
					if (index == last) index = 0;
				}
			}
			image.recycle();
			for (Bitmap tile : bm) MyImage.DisposeBitmap(tile);
		} catch (Exception error) {
			return null;
		}
		return dstImg;
	}
	
	private Bitmap[] ApplyWarhol(Bitmap srcImg, int w, int h) {
		if (srcImg == null) return null;

		// Counts the included palettes among the first paletteCount; if none is included, palette
		// 0 is switched on for good so that at least one tile exists.
		int count = 0;
		for (int i = 0; i < paletteCount; i++)
			if (include[i])
				count++;
		
		if (count == 0) {
			count = 1;
			include[0] = true;
		}
		
		// sub maps tile number to palette index, e.g. include true,false,true gives 0,2.
		int[] sub = new int[count];
		for (int i = 0, k = 0; i < paletteCount; i++)
			if (include[i]) 
				sub[k++] = i;
		
		Bitmap[] dstImg = new Bitmap[count];
		try {
			int width = srcImg.getWidth();
			int height = srcImg.getHeight();
			dstImg[0] = MyImage.Clone(srcImg);

			// pix[0] holds both the source pixels and the first tile's output; each pixel is read
			// before its slot is overwritten.
			int[][] pix = new int[count][width * height];
			int[] pix0 = pix[0];
			dstImg[0].getPixels(pix0, 0, width, 0, 0, width, height);

			int contrast = intPar[3].getValue();
			float[] gray0 = Grayscale.redValues();
			float[] gray1 = Grayscale.greenValues();
			float[] gray2 = Grayscale.blueValues();

			if (colorCount == 3) {
				// At contrast 8 the bands split at gray 100 and 150, and each contrast step moves
				// them by 6 and 10; gray 120 at contrast 8 falls in band 1.
				int th1 = 6 * (contrast - 8) + 100;
				int th2 = 10 * (contrast - 8) + 150;
				for (int i = 0; i < pix0.length; i++) {
					int pixel = pix0[i];
					// Gray is the sum of three Grayscale lookup tables, indexed by the red, green
					// and blue bytes.
					int gray = (int) (gray0[(pixel >> 16) & 0xff] +
							gray1[(pixel >> 8) & 0xff] + gray2[pixel & 0xff]);
					
					int dc = 0;
					if (gray >= th1) {
						if (gray < th2)
							dc = 1;
						else
							dc = 2;
					}
					
					for (int j = 0; j < count; j++)
						pix[j][i] = colors[sub[j]][dc];
				}
			} else {
				// Four bands split at 60, 100 and 140 at contrast 8.
				int th1 = 6 * (contrast - 8) + 60;
				int th2 = 8 * (contrast - 8) + 100;
				int th3 = 10 * (contrast - 8) + 140;
				for (int i = 0; i < pix0.length; i++) {
					int pixel = pix0[i];
					int gray = (int) (gray0[(pixel >> 16) & 0xff] +
							gray1[(pixel >> 8) & 0xff] + gray2[pixel & 0xff]);
					
					int dc = 0;
					if (gray >= th1) {
						if (gray < th2)
							dc = 1;
						else if (gray < th3)
							dc = 2;
						else
							dc = 3;
					}
					
					for (int j = 0; j < count; j++) {
						pix[j][i] = colors[sub[j]][dc];
					}
				}				
			}
			dstImg[0].setPixels(pix0, 0, width, 0, 0, width, height);
			
			// The other tiles are built straight from their pixel arrays in the source config,
			// while tile 0 reuses the cloned bitmap.
			for (int i = 1; i < count; i++)
				dstImg[i] = Bitmap.createBitmap(pix[i], width, height,
						 srcImg.getConfig());
		} catch (Exception error) {
		}
		return dstImg;
	}

	public int[] getColors(int paletteIndex) {
		// A copy holding only the active bands; writing to it leaves the palette unchanged.
		int[] c = new int[colorCount];
		for (int i = 0; i < colorCount; i++)
			c[i] = colors[paletteIndex][i];

		return c;
	}

	public void setColor(int paletteIndex, int index, int color) {
		colors[paletteIndex][index] = color;
	}
	
	/**
	 * Also sets colorCount to 3 for every palette, not just this one.
	 */
	protected void setColors(int paletteIndex, int red1, int green1, int blue1, int red2, int green2, int blue2, int red3, int green3, int blue3) {
		colors[paletteIndex][0] = ColorUtil.getColor(red1, green1, blue1);
		colors[paletteIndex][1] = ColorUtil.getColor(red2, green2, blue2);
		colors[paletteIndex][2] = ColorUtil.getColor(red3, green3, blue3);
		colorCount = 3;
	}

	/**
	 * Also sets colorCount to 4 for every palette.
	 */
	protected void setColors(int paletteIndex, int red1, int green1, int blue1, int red2, int green2, int blue2, int red3, int green3, int blue3, int red4, int green4, int blue4) {
		colors[paletteIndex][0] = ColorUtil.getColor(red1, green1, blue1);
		colors[paletteIndex][1] = ColorUtil.getColor(red2, green2, blue2);
		colors[paletteIndex][2] = ColorUtil.getColor(red3, green3, blue3);
		colors[paletteIndex][3] = ColorUtil.getColor(red4, green4, blue4);
		colorCount = 4;
	}
}
