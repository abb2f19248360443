/*
 * Cuts a shape out of the source image. `getPath` builds a Path that fills the whole image from
 * the selected category (`listPar[0]`) and shape index (`intPar[0]`). `Apply` then paints that
 * path with a paint textured from the source onto a new image of background colour or
 * transparency. Categories 4 and 5 come from parsed clip-art path data, and the others from
 * `ShapeType` tables drawn by `ShapeProvider`. If the path cannot be built, the result is an
 * unchanged clone. Any other exception makes the result null.
 */
package daltevel.app.com.makeupeditor.filters.Shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BackColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.TransparentParameter;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPaint;
import daltevel.app.com.makeupeditor.util.MyPath;

public class ShapeCutout extends Filter {
    // *************************************************
    // Data
    // *************************************************

    private ShapeData shapeData = new ShapeData();


    /**
     * Get category list
     * @return
     */
    public String[] getCategories() {
        return shapeData.getCategories();
    }

    /**
     * Get shape count in all categories
     * @return
     */
    public int getCount() {
        // The largest single category size, so the Shape bound fits every category. An index
        // beyond a smaller category makes `getPath` fail and `Apply` return a clone.
        return shapeData.getCount();
    }

    /**
     * Get shape count in a category
     * @param category
     * @return
     */
    public int getShapeCount( int category ) {
        return shapeData.getShapeCount( category );
    }


    // *************************************************
    // Get / Set
    // *************************************************

    public int getCategory() {
        return listPar[0].getValue();
    }

    public void setCategory(int value) {
        listPar[0].setValue( value );
    }

    public int getShapeType() {
        return intPar[0].getValue();
    }

    public void setShapeType(int value) {
        intPar[0].setValue( value );
    }


    public ShapeCutout(){
        super();

        effectType = EffectType.ShapeCutout;
        // Shape index range is 0 to `getCount()`.
        intPar[0] = new IntParameter( "Shape", "", 0, 0, getCount(), true);
        boolPar[0] = new TransparentParameter( true );
        boolPar[1] = new BoolParameter("Flip Horizontal", false);
        boolPar[2] = new BoolParameter("Flip Vertical", false);
        colorPar[0] = new BackColorParameter();
        // The default category is 4 (Hearts), starting at shape 0.
        listPar[0] = new ListParameter("Category",4, getCategories(), false);

        categoryIndex = 0;
    }

    @Override
    public void RandomValues(boolean mainActivity) {

        // The background colour is randomised first, independent of the shape choice.
        colorPar[0].setValue( PMS.RandomColor( rand ) );

        setRandomList(0);
        // Depends on the category just set, so the order matters; for Stars (21 shapes) the range
        // is 0 to 20.
        setRandomInt( 0, 0, getShapeCount( getCategory() ) - 1 );
    }

    public Bitmap Apply(Bitmap srcImg) {
        // Null input yields null, not an empty image.
        if (srcImg == null)
            return null;

        Bitmap rslt;
        try {
            Canvas canvas;

            // Parameters ------------------------------------------
            int width = srcImg.getWidth();
            int height = srcImg.getHeight();


            // Select Path .........................................
            Path path = getPath( srcImg );
            // A path that could not be built leaves the image visually unchanged, returned as a
            // clone.
            if( path == null ) {
                rslt = MyImage.Clone(srcImg);
            }
            else {
                // Filling the path with a paint textured from the source shows the source pixels
                // inside the shape. Outside the shape is the new image's background.
                Paint paint = MyPaint.getTexturePaint( srcImg );
                paint.setFilterBitmap( true );
                // Filled with the background colour, or transparent when the Transparent parameter
                // is set.
                rslt = MyImage.NewImage(width, height, colorPar[0].getValue(), boolPar[0].value);
                canvas = new Canvas(rslt);
                canvas.drawPath(path, paint);
            }

        } catch (Exception ex) {
            // Any failure while drawing returns null instead of throwing.
            rslt = null;
        }

        return rslt;
    }


    // ******************************************************
    // Implementation
    // ******************************************************

    private Path getPath( Bitmap srcImg ) {

        // Floats keep the centre and size exact for odd dimensions, e.g. width 301 gives a centre
        // of 150.5.
        float width = srcImg.getWidth();
        float height = srcImg.getHeight();
        Path path = null;


        try {

            // The shape always fills the whole image, centred on it.
            float cx = width / 2.0f;
            // The clip-art parser below takes the centre point.
            float cy = height / 2.0f;

            boolean flipX = boolPar[1].value;
            boolean flipY = boolPar[2].value;


            // Path .........................................
            int category = getCategory();
            int shapeNo = getShapeType();

            // Hearts category
            if( category == 4 ) {
                // Hearts path data is indexed directly by the shape number and scaled to the full
                // image size.
                path = MyPath.ParsePath( shapeData.SHAPE_HEARTS.pathData[shapeNo], cx, cy, width, height, flipX, flipY, false);
            }
            // Various category
            else if( category == 5 ) {
                path = MyPath.ParsePath( shapeData.SHAPE_VARIOUS.pathData[shapeNo], cx, cy, width, height, flipX, flipY, false);
            }
            else {

                // The fallback for category values outside 0 to 3 that reach this branch.
                ShapeType type = ShapeType.Circles1;

                // Basic category
                if( category == 0 )
                    type = shapeData.SHAPE_BASIC[shapeNo];

                // Arrows category
                else if( category == 1 )
                    type = shapeData.SHAPE_ARROWS[shapeNo];

                // Stars category
                else if( category == 2 )
                    type = shapeData.SHAPE_STARS[shapeNo];

                // Crosses category
                else if( category == 3 )
                    type = shapeData.SHAPE_CROSSES[shapeNo];

                // Shape provider expects the top-left corner
                path = ShapeProvider.GetPath(type, 0, 0, width, height, flipX, flipY);
            }

        } catch (Exception ex) {
            // An index past the end of a category table, or a parse error, is logged and turned
            // into a null path.
            Log.e("Error:ShapeCutout:", ex.toString());
            path = null;
        }

        return path;
    }
}
