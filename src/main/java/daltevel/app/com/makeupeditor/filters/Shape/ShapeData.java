/*
 * Lists the shapes in each of the six categories: four tables of `ShapeType` values plus two
 * clip-art collections of path data. A category is addressed by number, and 0 to 5 follow the
 * order of the names in `getCategories`, the branches of `getShapeCount` and those in
 * `ShapeCutout.getPath`. All tables are static and shared by every instance. A shape number is an
 * index into one category's table, and some types appear in several tables.
 */
package daltevel.app.com.makeupeditor.filters.Shape;

import daltevel.app.com.makeupeditor.clipartcollection.Hearts;
import daltevel.app.com.makeupeditor.clipartcollection.VariousShapes;

public class ShapeData {
    /**
     * Category 0, 19 entries.
     */
    public static final ShapeType[] SHAPE_BASIC = {
            ShapeType.Circles1,
            ShapeType.Rectangle,
            ShapeType.TriangleBottom,
            ShapeType.RightTriangleBottom,
            ShapeType.Rhombus,
            ShapeType.Pentagon,
            ShapeType.Hexagon,
            ShapeType.Octagon,
            ShapeType.ArrowRight,
            ShapeType.Cross1,
            ShapeType.BlockCross6_1,
            ShapeType.Star5_1,
            ShapeType.Star6,
            ShapeType.Heart,
            ShapeType.Kite,
            ShapeType.Lightning,
            ShapeType.SandGlass,
            ShapeType.Banner2,
            ShapeType.XFactor
    };
    /**
     * Category 1, 11 entries.
     */
    public static final ShapeType[] SHAPE_ARROWS = {
            ShapeType.ArrowLeft,
            ShapeType.ArrowRight,
            ShapeType.ArrowUp,
            ShapeType.ArrowDown,
            ShapeType.ArrowRightLeft,
            ShapeType.ArrowUpDown,
            ShapeType.ArrowQuad,
            ShapeType.ArrowNotched,
            ShapeType.ArrowPentagon,
            ShapeType.ArrowChevron,
            ShapeType.Dart
    };
    /**
     * Category 2, 21 entries.
     */
    public static final ShapeType[] SHAPE_STARS = {
            ShapeType.Star3_1,
            ShapeType.Star3_2,
            ShapeType.Star4_1,
            ShapeType.Star4_2,
            ShapeType.Star5_1,
            ShapeType.Star5_2,
            ShapeType.Star6,
            ShapeType.Star6_Alternating,
            ShapeType.Star7_1,
            ShapeType.Star7_2,
            ShapeType.Star8,
            ShapeType.Star8_Alternating,
            ShapeType.Star16_1,
            ShapeType.Star16_2,
            ShapeType.Star16_Alternating,
            ShapeType.Star24_1,
            ShapeType.Star24_2,
            ShapeType.Star24_Alternating,
            ShapeType.Star32_1,
            ShapeType.Star32_2,
            ShapeType.Star32_Alternating
    };

    /**
     * Category 3, 18 entries.
     */
    public static final ShapeType[] SHAPE_CROSSES = {
            ShapeType.Cross1,
            ShapeType.Cross2,
            ShapeType.Cross3,
            ShapeType.Cross4,
            ShapeType.Cross5,
            ShapeType.Cross6,
            ShapeType.Cross7,
            ShapeType.Cross8,
            ShapeType.BlockCross6_1,
            ShapeType.BlockCross6_2,
            ShapeType.BlockCross8_1,
            ShapeType.BlockCross8_2,
            ShapeType.BlockCross16_1,
            ShapeType.BlockCross16_2,
            ShapeType.BlockCross24_1,
            ShapeType.BlockCross24_2,
            ShapeType.BlockCross32_1,
            ShapeType.BlockCross32_2
    };

    /**
     * Categories 4 and 5 hold parsed path data. Their `count` field gives their size and
     * `pathData` is indexed by shape number. Both are loaded once, when the class is initialised.
     */
    public static final ClipArtData SHAPE_HEARTS = Hearts.Data();
    public static final ClipArtData SHAPE_VARIOUS = VariousShapes.Data();

    /**
     * Get number of shapes of all categories
     * @return
     */
    public int getCount() {
        // Returns the largest category size, not the sum. Among the four tables Stars wins with 21
        // over 19, 18 and 11, unless a clip-art collection holds more.
        int count = 0;
        if (SHAPE_BASIC.length > count)
            count = SHAPE_BASIC.length;
        if (SHAPE_ARROWS.length > count)
            count = SHAPE_ARROWS.length;
        if (SHAPE_STARS.length > count)
            count = SHAPE_STARS.length;
        if (SHAPE_CROSSES.length > count)
            count = SHAPE_CROSSES.length;
        if (SHAPE_HEARTS.count > count)
            count = SHAPE_HEARTS.count;
        if (SHAPE_VARIOUS.count > count)
            count = SHAPE_VARIOUS.count;

        return count;
    }

    /**
     * Get category list
     * @return
     */
    public String[] getCategories() {
        // The position of each name is its category number, and a new array is returned on every
        // call.
        return new String[] {
                "Basic",
                "Arrows",
                "Stars",
                "Crosses",
                "Hearts",
                "Various"
        };
    }

    /**
     * Get shape count in a category
     * @param category
     * @return
     */
    public int getShapeCount( int category ) {
        // Any number outside 0 to 5 gives 0, so a caller computing `count - 1` gets a range of 0
        // to -1.
        if( category == 0 )
            return SHAPE_BASIC.length;
        else if( category == 1 )
            return SHAPE_ARROWS.length;
        else if( category == 2 )
            return SHAPE_STARS.length;
        else if( category == 3 )
            return SHAPE_CROSSES.length;
        else if( category == 4 )
            return SHAPE_HEARTS.count;
        else if( category == 5 )
            return SHAPE_VARIOUS.count;
        else
            return 0;
    }

    /**
     * Constructor
     */
    public ShapeData() {
    }
}
