/*
 * Maps the image onto a cube with MapImage and the MapCube1 map. With the same-image option on, a
 * centred square crop is tiled 2x2 before mapping, so that copy of the crop fills the map's
 * source; otherwise the whole source is mapped. When Transparent is off, the result is composited
 * over the background colour as in the cone filter. A null source or any exception returns null,
 * and the source bitmap is never recycled here.
 */
package daltevel.app.com.makeupeditor.filters.D3Effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class Cube extends Filter {

  public Cube() {
    effectType = Filter.EffectType.Cube;
    boolPar[0]=new BoolParameter("Same image on each face", true);
    boolPar[1]=new TransparentParameter(true);
    colorPar[0] = new BackColorParameter();
  }

  @Override
  public Bitmap Apply(Bitmap srcImg) {
    if (srcImg==null) return null;
    try {
      Bitmap bitmap;
      int width = srcImg.getWidth();
      int height = srcImg.getHeight();
      MapImage mapImage = new MapImage(EffectType.MapCube1);
      if (boolPar[0].value) {
        // same image on four sides - create image of 2x2 size
        int size = Math.min(width,height);
        // Keeps the 2x2 image within Globals.MaxSize(): a 1500 px shorter side with a limit of
        // 2000 gives size 1000.
        if (size*2>Globals.MaxSize()) size=Globals.MaxSize()/2;
        // The offsets centre the square: an 800x600 source gives size 600 and offsets 100 and 0.
        Bitmap croppedImg=MyImage.Clone(srcImg,(width-size)/2,(height-size)/2,size,size);
        Bitmap bm=MyImage.NewImage(size*2,size*2);
        Canvas canvas = new Canvas(bm);
        canvas.drawBitmap(croppedImg,0,0,null);
        canvas.drawBitmap(croppedImg,size,0,null);
        canvas.drawBitmap(croppedImg,0,size,null);
        canvas.drawBitmap(croppedImg,size,size,null);
        // The crop and the tiled image are recycled right after use because only the mapped result
        // is returned.
        croppedImg.recycle();
        bitmap=mapImage.Apply(bm);
        bm.recycle();
      } else bitmap = mapImage.Apply(srcImg);
      if (!boolPar[1].value) {
        Bitmap tmpImg=MyImage.NewImage(bitmap,colorPar[0].getValue(),false);
        Canvas canvas = new Canvas(tmpImg);
        canvas.drawBitmap(bitmap,0,0,null);
        bitmap.recycle();
        bitmap=tmpImg;
      }
      return bitmap;
    } catch (Exception e) {
      return null;
    }
  }


}
