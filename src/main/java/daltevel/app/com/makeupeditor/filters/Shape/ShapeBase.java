/*
 * Sets up a shape, clip-art or speech-bubble effect from its effect type, all in the constructor.
 * The constructor picks the data source, a default shape index and the flag fields from
 * `effectType`. It then builds the size, flip, Shape and Category parameters, calls
 * `initBaseParams`, and randomises clip art. The three count and category methods below return
 * null or zero in this class. Whatever a subclass override returns is what the constructor feeds
 * into the Category list, the Shape range and the random choice of clip art.
 */
package daltevel.app.com.makeupeditor.filters.Shape;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.util.MyImage;

/**
 * Shape Base Class
 */
public class ShapeBase extends PathBase {

    /**
     * Get list of categories
     * @return
     */
    public String[] getCategories() {
        // The constructor passes this result as the Category parameter's item list, so here that
        // list is null.
        return null;
    }

    /**
     * Get number of shapes of all categories
     * @return
     */
    public int getCount() {
        // The constructor uses this as the upper bound of the Shape parameter, so here that range
        // is 0 to 0.
        return 0;
    }

    /**
     * Get number of shapes of a category
     * @param category
     * @return
     */
    public int getShapeCount( int category ) {
        // Used by the constructor for the random clip-art default and by `RandomValues` for the
        // shape range of the chosen category.
        return 0;
    }


    // *************************************************
    // Data
    // *************************************************

    protected static ClipArtData[] clipartData = null;
    /**
     * Only created for shape effects; `clipartData` is static, so every instance shares it.
     */
    protected ShapeData shapeData = null;


    // *************************************************
    // Constructor
    // *************************************************

    public ShapeBase( EffectType effectType_, Bitmap srcImg ){
        super();

        // The shared clip-art table is cleared on every construction and reloaded only when this
        // effect is clip art.
        clipartData = null;
        effectType = effectType_;
        if( isShape() )
            shapeData = new ShapeData();
        else if( isClipArt() )
            clipartData = Globals.clipartData();

        //default category and shape
        int category = 0;
        int shape = 0;
        // Shapes start at index 11 and bubbles at 0. Clip art picks a random index in category 0,
        // and `nextInt` throws if that category's count is not positive.
        if( isShape() )
            shape = 11;
        else if( isClipArt() )
            shape = rand.nextInt( getShapeCount( 0 ) );
        else if( isSpeechBubble() ) {
            shape = 0;
        }

        // Flags....................................
        isGeneral = ((effectType == Filter.EffectType.Shape1) ||
                (effectType == Filter.EffectType.ClipArt1) ||
                (effectType == Filter.EffectType.SpeechBubble));
        isShadow = (effectType == Filter.EffectType.ShapeShadow) ||
                (effectType == Filter.EffectType.ClipArtShadow) ||
                (effectType == Filter.EffectType.SpeechBubbleShadow);
        isOutline = (effectType == Filter.EffectType.ShapeOutline) ||
                (effectType == Filter.EffectType.ClipArtOutline) ||
                (effectType == Filter.EffectType.SpeechBubbleOutline);
        isOutlineTool = (effectType == Filter.EffectType.ShapeOutlineTool) ||
                (effectType == Filter.EffectType.ClipArtOutlineTool);
        isD3Effect = (effectType == Filter.EffectType.ShapeD3Effect) ||
                (effectType == Filter.EffectType.ClipArtD3Effect);
        isGlowEffect = (effectType == Filter.EffectType.ShapeGlowEffect) ||
                (effectType == Filter.EffectType.ClipArtGlowEffect);
        isStyle = false;
        // The bubble flag decides the default size below.
        bubble = isSpeechBubble();

        // Parameters.......................................

        //Width & Height
        int defW, defH;
        if( bubble ) {
            defW = 400;
            defH = 240;
        }
        else {
            defW = 300;
            defH = 300;
        }

        // A source image replaces the fixed defaults: a 1000 px wide image gives 400 x 400, or 400
        // x 240 for a bubble (400 * 6 / 10).
        if( srcImg != null ) {
            int max = srcImg.getWidth() * 4 / 10; // 40% of background width
            defW = max;
            defH = max;
            if (bubble) {
                defH = max * 6 / 10;
            }
        }

        // Width and height may range from 1 px up to `MyImage.MaxSelectionSize()`.
        intPar[0] = new IntParameter("Width", "px", defW, 1, MyImage.MaxSelectionSize(), true);
        intPar[12] = new IntParameter("Height","px", defH, 1, MyImage.MaxSelectionSize(), true);
        boolPar[12] = new BoolParameter("Flip Horizontal", false, true);
        boolPar[13] = new BoolParameter("Flip Vertical", false, true);

        //Shape
        intPar[11] = new IntParameter("Shape", "", shape, 0, getCount(), true);
        listPar[0] = new ListParameter("Category", category, getCategories(), !isGeneral);

        categoryIndex = !isGeneral ? -1 : 0;

        initBaseParams();

        // Runs after all parameters exist, with `mainActivity` false, so a general clip-art effect
        // also gets a random category and shape.
        if( isClipArt() )
            RandomValues( false );
    }


    // *************************************************
    // Get / Set
    // *************************************************

    public int getCategory() {
        return listPar[0].getValue();
    }

    public void setCategory(int value) {
        listPar[0].setValue(value);
    }

    public int getShapeType() {
        return intPar[11].getValue();
    }

    public void setShapeType(int value) {
        intPar[11].setValue(value);
    }


    // ************************************************
    // Implementation
    // ************************************************

    @Override
    public void RandomValues(boolean mainActivity) {

        super.RandomValues( mainActivity );

        // The category is drawn first because the shape range is read from `getCategory()`; a
        // category of 21 shapes gives indices 0 to 20.
        if( !mainActivity && isGeneral ) {

            setRandomList(0);

            setRandomInt(11, 0, getShapeCount( getCategory() ) - 1 );
        }
    }
}
