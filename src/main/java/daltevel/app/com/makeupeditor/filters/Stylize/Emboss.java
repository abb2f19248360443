/*
 * Turns a bitmap into a gray relief image. Each pixel's luminance is convolved with a 3x3 kernel
 * built from the angle parameter, offset by 128, clamped, and written as an equal gray in all
 * three channels while the source alpha is kept. Apply rebuilds the kernel through UpdateKernel on
 * every call, so a changed angle takes effect on the next Apply. Any exception leaves the result
 * null.
 */
package daltevel.app.com.makeupeditor.filters.Stylize;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.AngleParameter;

public class Emboss extends Filter {
	/**
	 * Kernel size
	 */
	private final int KERNEL_SIZE = 3;
	/**
	 * Kernel
	 */
	private double[][] kernel;

	/**
	 * Initialize filter
	 */
	public Emboss() {
		effectType = EffectType.Emboss;

		intPar[0] = new AngleParameter(45);
	}

	/**
	 * Convert to gray scale
	 */
	private double GrayScale(int value) {
		// Weights the red, green and blue bytes; they sum to 1.0, so white gives 255 and the
		// result stays in 0..255.
		return 0.299 * ((value >> 16) & 0xff) + 0.587 * ((value >> 8) & 0xff) + 0.114 * ((value >> 0) & 0xff);
	}

	@Override
	public Bitmap Apply(Bitmap srcImg) {
		Bitmap dstImg = null;
		try {
			// update kernel
			UpdateKernel();

			// Get image size
			int width = srcImg.getWidth();
			int height = srcImg.getHeight();

			int colorAlpha = 0;

			int[] srcPix = new int[width * height];
			int[] dstPix = new int[width * height];

			// Kernel radius, 1 for a 3x3 kernel, so neighbour offsets run from -1 to 1.
			int a = KERNEL_SIZE / 2;

			srcImg.getPixels(srcPix, 0, width, 0, 0, width, height);

			int pos = 0;
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					double col = 0;
					for (int i = 0; i < KERNEL_SIZE; i++) {
						int iy = y + i - a;
						// Clamping repeats the border row or column, so edge pixels need no
						// special case.
						if (iy < 0)
							iy = 0;
						else if (iy > height - 1)
							iy = height - 1;

						for (int j = 0; j < KERNEL_SIZE; j++) {
							int ix = x + j - a;
							if (ix < 0)
								ix = 0;
							else if (ix > width - 1)
								ix = width - 1;

							pos = iy * width + ix;
							col += kernel[i][j] * GrayScale(srcPix[pos]);
						}
					}
					pos = y * width + x;
					// The kernel weights sum to zero, so a flat area gives col 0 and maps to mid
					// gray 128; stronger slopes move toward 0 or 255.
					int newPixel = Math.max(0, Math.min(255, (int)col + 128));

					// alpha
					colorAlpha = (srcPix[pos] >> 24) & 0xFF;

					dstPix[y * width + x] = colorAlpha << 24 | newPixel << 16 | newPixel << 8 | newPixel << 0;
				}
			}

			dstImg = Bitmap.createBitmap(dstPix, width, height, srcImg.getConfig());

		} catch (Exception e) {

		}

		return dstImg;
	}

	/**
	 * Update filter kernel
	 */
	private void UpdateKernel() {
		if (kernel != null)
			kernel = null;
		
		kernel = new double[KERNEL_SIZE][KERNEL_SIZE];
		// Degrees to radians, e.g. 45 becomes PI/4.
		double a = intPar[0].getValue() * 2d * Math.PI / 360;
		
		// Each weight is the cosine of the angle plus its neighbour's direction, and opposite
		// cells differ by PI so they cancel; at 45 degrees kernel[1][0] is about 0.707 and
		// kernel[1][2] about -0.707.
		kernel[0][0] = Math.cos(a + Math.PI / 4);
		kernel[0][1] = Math.cos(a + Math.PI / 2);
		kernel[0][2] = Math.cos(a + 3 * Math.PI / 4);
		
		kernel[1][0] = Math.cos(a);
		kernel[1][1] = 0;
		kernel[1][2] = Math.cos(a + Math.PI);
		
		kernel[2][0] = Math.cos(a - Math.PI / 4);
		kernel[2][1] = Math.cos(a - Math.PI / 2);
		kernel[2][2] = Math.cos(a - 3 * Math.PI / 4);
	}
}
