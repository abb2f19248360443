/*
 * Renders the image as a shaded sphere through MapImage, passing in the shadow option and leaving
 * the water-drop option off. When transparency is off, the sphere is drawn at the top-left of a
 * new bitmap made by MyImage.NewImage with the background colour, and the sphere bitmap is
 * recycled. Any exception gives null.
 */
package daltevel.app.com.makeupeditor.filters.D3Effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

public class Sphere extends Filter {
	
	
	public Sphere() {
		effectType = EffectType.Sphere;
		boolPar[0] = new TransparentParameter(true);
		boolPar[1] = new BoolParameter("Shadow", true);
		colorPar[0] = new BackColorParameter();

	}

	@Override
	public Bitmap Apply(Bitmap srcImg) {
			Bitmap effImg = null;
		try {
			if (srcImg == null)
				return effImg;

			MapImage map = new MapImage(EffectType.MapSphere);
			map.shadow = boolPar[1].value;

			effImg = map.Apply(srcImg);
			
			if(!boolPar[0].value) {
				Bitmap tmpImg = MyImage.NewImage(effImg, colorPar[0].getValue(), false);
			    Canvas can = new Canvas(tmpImg);
			    can.drawBitmap(effImg, 0, 0, null);
			    effImg.recycle();
			    effImg = tmpImg;
			}
						

		} catch (Exception e) {
			effImg = null;
		}

		return effImg;
	}

}
