/*
 * Wraps the image around a cone using MapImage with the MapCone1 map. When Transparent is off, the
 * result is drawn onto a new image filled with the background colour, so transparent areas show
 * that colour. A null source or any exception returns null.
 */
package daltevel.app.com.makeupeditor.filters.D3Effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class Cone extends Filter {

  public Cone() {
    effectType=EffectType.Cone;
    boolPar[0]=new TransparentParameter(true);
    colorPar[0] = new BackColorParameter();
  }

  @Override
  public Bitmap Apply(Bitmap srcImg) {
    if (srcImg==null) return null;
    try {
      Bitmap bitmap = new MapImage(EffectType.MapCone1).Apply(srcImg);
      if (!boolPar[0].value) {
        Bitmap tmpImg=MyImage.NewImage(bitmap,colorPar[0].getValue(),false);
        Canvas canvas = new Canvas(tmpImg);
        canvas.drawBitmap(bitmap,0,0,null);
        // The mapped bitmap is recycled once it has been drawn onto the backed copy, and the copy
        // replaces it.
        bitmap.recycle();
        bitmap=tmpImg;
      }
      return bitmap;
    } catch (Exception e) {
      return null;
    }
  }


}
