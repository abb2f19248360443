/*
 * Base for filters that stack two panels cut from a wide crop of the photo: cropRect picks the
 * crop, and doScale tells whether two stacked crops would pass the maximum image size.
 */
package daltevel.app.com.makeupeditor.filters.AndyWarhol;

import android.graphics.Bitmap;
import android.graphics.Rect;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.filters.Filter;

public class BrooklynBridge extends Filter {
	
	protected boolean doScale(Bitmap srcImg) {
		Rect rect = cropRect(srcImg);
		int maxsize = Globals.MaxSize();
		return rect.width() > maxsize || 2 * rect.height() > maxsize;
	}

	protected Rect cropRect(Bitmap srcImg) {
		int width = srcImg.getWidth();
		int height = srcImg.getHeight();
		
		Rect rect;
		// Wider than 2:1 is cropped to 2:1, and 3:2 up to 2:1 is kept; narrower images keep a
		// centered 12:7 band, e.g. 1200x900 keeps rows 100 to 800.
		if (width > 2 * height) {
			int w = 2 * height;
			int x = (width - w) / 2;
			rect = new Rect(x, 0, x + w, height);
		} else if (width > 3 * height / 2) {
			rect = new Rect(0, 0, width, height);
		} else {
			int h = 7 * width / 12;
			int y = (height - h) / 2;
			rect = new Rect(0, y, width, y + h);
		}
		return rect;
	}
}
