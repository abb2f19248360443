/*
 * Lists every drawable shape; ShapeProvider handles most of them with a switch on the constant but
 * decodes the Star and BlockCross constants from their names.
 */
package daltevel.app.com.makeupeditor.filters.Shape;

/**
 * The shapes that ShapeProvider draws. ShapeData's tables list them by category.
 */
public enum ShapeType {
    Circles1, Rectangle, TriangleBottom, RightTriangleBottom, Rhombus, Pentagon, Hexagon, Octagon,
    Kite, Lightning, SandGlass, Banner2, XFactor, Heart, Dart,
    ArrowLeft, ArrowRight, ArrowUp, ArrowDown, ArrowRightLeft, ArrowUpDown, ArrowQuad, ArrowNotched,
    ArrowPentagon, ArrowChevron,
    /**
     * Keep the pattern: name, count, then an optional _1, _2 or _Alternating. build parses the
     * count and kind from it, and a name without a suffix means kind 1.
     */
    Star3_1, Star3_2, Star4_1, Star4_2, Star5_1, Star5_2, Star6, Star6_Alternating, Star7_1, Star7_2,
    Star8, Star8_Alternating, Star16_1, Star16_2, Star16_Alternating, Star24_1, Star24_2,
    Star24_Alternating, Star32_1, Star32_2, Star32_Alternating,
    Cross1, Cross2, Cross3, Cross4, Cross5, Cross6, Cross7, Cross8,
    BlockCross6_1, BlockCross6_2, BlockCross8_1, BlockCross8_2, BlockCross16_1, BlockCross16_2,
    BlockCross24_1, BlockCross24_2, BlockCross32_1, BlockCross32_2
}
