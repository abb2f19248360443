/*
 * Inverts every colour channel whose value lies within Factor of 128 and leaves alpha unchanged:
 * Factor 64 inverts values 64 to 192, and 0 inverts only 128. The array is changed in place and
 * returned, and an exception leaves it partly processed.
 */
package daltevel.app.com.makeupeditor.filters.Color;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

public class Solarize extends Filter
{

  public Solarize() { effectType= Filter.EffectType.Solarize;
    intPar[0] = new IntParameter("Factor",64,0,128);
  }

  @Override
  public int[] Apply(int[] pix, int width, int height) {
    try {
      int i,r,g,b,c;
      int k=intPar[0].getValue();
      for(i=0; i<pix.length; i++){
        c = pix[i];
        r = (c >> 16) & 0xFF;
        g = (c >> 8) & 0xFF;
        b = c & 0xFF;
        if (r>=128-k && r<=128+k) r=255-r; 
        if (g>=128-k && g<=128+k) g=255-g;
        if (b>=128-k && b<=128+k) b=255-b;
        pix[i] = (pix[i] & 0xFF000000) | ((r << 16) & 0xFF0000) | ((g << 8) & 0xFF00) | (b & 0xFF);
      }
    }
    catch (Exception e) {}
    return pix;

  }

}
