/*
 * Turns an image into a shaded relief map. Apply first refreshes the 3x3 direction kernel from the
 * angle parameter through UpdateAngle, then blurs the source with GaussianBlur and posterizes the
 * result into flat bands. Each posterized pixel is convolved with the kernel over GetIntensity
 * values to get a light level around 128. The pixel's luma band picks one of the five terrain
 * colors, and that light level scales the color up or down. The kernel field is shared state, and
 * UpdateAngle must fill it before the pixel loop reads it.
 */
package daltevel.app.com.makeupeditor.filters.Stylize;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.filters.Blur.GaussianBlur;
import daltevel.app.com.makeupeditor.filters.Color.Posterize;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.AngleParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

public class ReliefMap extends Filter
{
    /**
     * Declared before kernel so that the array initializer sees the value 3; the pixel loop also
     * uses it as the kernel width.
     */
    private int size = 3;
    public float[][] kernel =new float[size][size]; 

    public ReliefMap()
    {
        effectType = EffectType.ReliefMap;
        intPar[0] = new IntParameter("Levels", "", 180, 0, 255);
        intPar[1] = new IntParameter("Blur", "", 5, 5, 100);
        intPar[2] = new AngleParameter(45);
        colorPar[0] = new ColorParameter("Sea", 58, 207, 224);
        colorPar[1] = new ColorParameter("Hill", 117, 215, 106);
        colorPar[2] = new ColorParameter("Plain", 55, 160, 44);
        colorPar[3] = new ColorParameter("Rock", 179, 120, 32);
        colorPar[4] = new ColorParameter("Snow", 247, 247, 247);
    }

    @Override
    public void RandomValues(boolean mainActivity)
    {
    	super.RandomValues(mainActivity);
        // Levels is drawn between 150 and 200 and Blur between 5 and 20, while the angle is set
        // back to 45 degrees rather than randomized.
        setRandomInt(0, 150, 200);
        setRandomInt(1, 5, 20);
        intPar[2].setValue(45);
    }

   
    /**
     * Each cell gets the cosine of the angle plus that cell's direction, so cells opposite each
     * other through the center hold values of opposite sign and the kernel sums to zero. A uniform
     * patch therefore gives 0 and lands on the neutral 128. At 45 degrees the bottom-left cell is
     * 1, the top-right is -1, and the left and bottom cells are about 0.707.
     */
    public void UpdateAngle()
    {
        double r = intPar[2].getValue() * 2.0 * Math.PI / 360.0;             //degrees -> radians
        kernel[0][0] = (float)Math.cos(r + Math.PI / 4);
        kernel[0][1] = (float)Math.cos(r + Math.PI / 2);
        kernel[0][2] = (float)Math.cos(r + 3 * Math.PI / 4);
        kernel[1][0] = (float)Math.cos(r);
        kernel[1][1] = 0; 
        kernel[1][2] = (float)Math.cos(r + Math.PI);
        kernel[2][0] = (float)Math.cos(r - Math.PI / 4);
        kernel[2][1] = (float)Math.cos(r - Math.PI / 2);
        kernel[2][2] = (float)Math.cos(r - 3 * Math.PI / 4);
    }

    @Override
    public Bitmap Apply(Bitmap srcImg)
    {
    	Bitmap dstImg = null;
        try
        {
            int width = srcImg.getWidth();
            int height = srcImg.getHeight();
	            
	        // Must run before the loop, since the kernel is rebuilt only here and the angle may
	        // have changed since the last call.
	        UpdateAngle();
	        GaussianBlur gblur = new GaussianBlur(intPar[1].getValue());
	        Bitmap blurImg = gblur.Apply(srcImg);
	        Posterize post = new Posterize(intPar[0].getValue());
	            
	        Bitmap posterImg = post.Apply(blurImg);
	        // The blurred copy is no longer needed once it is posterized; posterImg is freed only
	        // after its pixels are copied and used.
	        blurImg.recycle();
	            
	        int[] srcPix = new int[width * height];
	        int[] dstPix = new int[width * height];
	            
	        posterImg.getPixels(srcPix, 0, width, 0, 0, width, height);
	            
	        int r1 = colorPar[0].getR();
	        int g1 = colorPar[0].getG();
	        int b1 = colorPar[0].getB();
	        int r2 = colorPar[1].getR();
	        int g2 = colorPar[1].getG();
	        int b2 = colorPar[1].getB();
	        int r3 = colorPar[2].getR();
	        int g3 = colorPar[2].getG();
	        int b3 = colorPar[2].getB();
	        int r4 = colorPar[3].getR();
	        int g4 = colorPar[3].getG();
	        int b4 = colorPar[3].getB();
	        int r5 = colorPar[4].getR();
	        int g5 = colorPar[4].getG();
	        int b5 = colorPar[4].getB();
	            
	        for (int y = 0; y < height; y++)
	            for (int x = 0; x < width; x++)
	            {
	                float sum = 0;

	                for(int i=0; i<size; i++)
                    {
                        // Border offsets are pushed one step inward, so on the first row the top
                        // kernel row reads row 0 again, like the center row. The kernel then sees
                        // a one-sided difference and never indexes outside the array.
                        int di = i - 1;
                        if (y + di < 0) di++;
                        if (y + di > height - 1) di--;
    
                        for (int j = 0; j < size; j++)
    	                {
    	                    int dj = j - 1;
    	                    if (x + dj < 0) dj++;
    	                    if (x + dj > width - 1) dj--;
                            // Intensity is 0..1, so scaling by 255 puts each term on the 0..255
                            // scale of the output.
                            sum += kernel[i][j] * 255 * GetIntensity(srcPix[(y + di) * width + x + dj]);
    	                }
                    }

                    // Adding 128 centers flat areas on mid-gray. At 45 degrees, a white
                    // bottom-left neighbour alone gives 255 + 128 = 383, which clamps to 255 and
                    // shows that side as lit.
                    int iSum = (int)sum + 128;
	                if (iSum > 255) iSum = 255;
	                if (iSum < 0) iSum = 0;
	                    		    
	                int p = srcPix[y * width + x];
	                // These luma weights sum to 10000, so gray spans 0 to 2,550,000 and each
	                // threshold below is a luma level times 10000: 500000 is 50, 1200000 is 120
	                // and 1850000 is 185.
	                int gray = ((p >> 16) & 255) * 2125 + ((p >> 8) & 255) * 7154 + (p & 255) * 721;
	                int r = 0, g = 0, b = 0;

	                // Only pure black takes the Sea color, so areas posterized to black become
	                // water.
	                if (gray < 1)
	                {
	                    // Dividing by 128 gives a flat pixel (iSum 128) exactly the base color,
	                    // while lit or shaded pixels scale it. For example, iSum 255 with Hill red
	                    // 117 gives 255 * 117 / 128 = 233.
	                    r = Math.min(255, iSum * r1 / 128);
	                    g = Math.min(255, iSum * g1 / 128);
	                    b = Math.min(255, iSum * b1 / 128);
	                }
	                else if (gray < 500000)
	                {
	                    r = Math.min(255, iSum * r2 / 128);
	                    g = Math.min(255, iSum * g2 / 128);
	                    b = Math.min(255, iSum * b2 / 128);
	                }
	                else if (gray < 1200000)
	                {
	                    r = Math.min(255, iSum * r3 / 128);
	                    g = Math.min(255, iSum * g3 / 128);
	                    b = Math.min(255, iSum * b3 / 128);
	                }
	                else if (gray < 1850000)
	                {
	                    r = Math.min(255, iSum * r4 / 128);
	                    g = Math.min(255, iSum * g4 / 128);
	                    b = Math.min(255, iSum * b4 / 128);
	                }
	                else if (gray < 2560000)
	                {
	                    r = Math.min(255, iSum * r5 / 128);
	                    g = Math.min(255, iSum * g5 / 128);
	                    b = Math.min(255, iSum * b5 / 128);
	                }
	                else 
	                {
	                	r = iSum;
	                	g = iSum;
	                	b = iSum;
	                }
	                		                    
	                // Alpha is kept from the posterized pixel, and the masks keep each channel
	                // within its byte.
	                dstPix[y * width + x] = (p & 0xFF000000) | ((r << 16) & 0x00FF0000) | ((g << 8) & 0x0000FF00) | (b & 0x000000FF);
	            }
	            	
	        posterImg.recycle();
	        dstImg = Bitmap.createBitmap(dstPix, width, height, Bitmap.Config.ARGB_8888);
        }
        catch (Exception e){}
        // Any exception is swallowed, and null is returned instead of a bitmap.
        return dstImg;
    }

    /**
     * Returns the luma of an ARGB pixel with BT.601 weights, normalized to 0..1, with alpha
     * ignored.
     */
    private float GetIntensity(int p)
    {
        return (0.114f * (p & 255) + 0.587f * ((p >> 8) & 255) + 0.299f * ((p >> 16) & 255)) / 255.0f;
    }
}
