/*
 * Robolectric tests of the shape-drawing filters on a plain gray 200x150 photo: PathBase shapes,
 * clip art and speech bubbles, their outline and effect variants, ShapeProvider and MyPath
 * geometry, the shape cutout and the magic pen. changed() finds the bounding box of every pixel
 * that is no longer gray. box() gives the box that a filter's size parameters should cover around
 * a centre. Most checks compare the two: a plain drawing must stay inside the box, and a variant's
 * extra drawing must spill outside it.
 */
package daltevel.app.com.makeupeditor.filters.Shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import daltevel.app.com.makeupeditor.activity.Globals;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Filter.EffectType;
import daltevel.app.com.makeupeditor.util.MyImage;
import daltevel.app.com.makeupeditor.util.MyPath;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapesTest {
    private static final int GRAY = 0xFF808080;
    /**
     * JUnit makes a new instance for each test, so every test starts from its own gray photo.
     */
    private final Bitmap photo = MyImage.NewImage(200, 150, GRAY, false);

    private static Filter filter(EffectType type, Bitmap bm) {
        return Filter.GetFilter(RuntimeEnvironment.getApplication(), type, 0, bm);
    }

    // The bounds of the pixels that are no longer the photo's gray.
    private static Rect changed(Bitmap b) {
        Rect r = new Rect();
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++)
                if (b.getPixel(x, y) != GRAY) r.union(x, y, x + 1, y + 1);
        return r;
    }

    // The box of f's size centred on (x, y), grown by margin.
    private static Rect box(PathBase f, int x, int y, int margin) {
        // Width comes from intPar[0] and height from intPar[12]; a width of 40 with margin 3, for
        // example, gives 23 either side of x.
        int w = f.intPar[0].getValue() / 2 + margin, h = f.intPar[12].getValue() / 2 + margin;
        return new Rect(x - w, y - h, x + w, y + h);
    }

    @Test
    public void shapeClipArtAndBubbleChangeOnlyThePixelsUnderThemAndFlippedOnesMirror() {
        for (EffectType type : new EffectType[] { EffectType.Shape1, EffectType.ClipArt1, EffectType.SpeechBubble }) {
            PathBase f = (PathBase) filter(type, photo);
            f.position = new PointF(70, 60);
            // A right triangle, a fish, a bubble with its tail on the left
            f.setCategory(0);
            f.setShapeType(type == EffectType.Shape1 ? 3 : 0);
            Bitmap drawn = f.Apply(photo);
            Rect r = changed(drawn), box = box(f, 70, 60, 3);
            assertTrue(type + " " + r + " in " + box, box.contains(r));
            assertEquals(type.name(), f.intPar[0].getValue(), r.width(), 4);
            if (f.bubble) {
                f.stringPar[0].setValue("");
                // Emptying the text must change the picture, which proves the text was drawn.
                assertFalse("the bubble's text shows", f.Apply(photo).sameAs(drawn));
            }
            drawn = f.Apply(photo);
            f.boolPar[12].value = true;
            Bitmap flipped = f.Apply(photo);
            int differ = 0;
            for (int y = 0; y < 150; y++)
                for (int x = 0; x < 140; x++)
                    if (Math.abs(Color.red(flipped.getPixel(x, y)) - Color.red(drawn.getPixel(139 - x, y))) > 60) differ++;
            assertTrue(type + " mirrored but for " + differ, differ < 20);
            // Yet the flipped image must differ, so the chosen shapes are not symmetric about
            // their axis.
            assertFalse(type.name(), flipped.sameAs(drawn));
        }
    }

    @Test
    public void eachVariantDrawsBeyondThePlainShapeUntilItsFeatureIsTurnedOff() {
        EffectType[] types = { EffectType.ShapeShadow, EffectType.ShapeOutline, EffectType.ShapeOutlineTool,
                EffectType.ShapeD3Effect, EffectType.ShapeGlowEffect };
        // off.get(i) switches off the feature of types[i], so the two lists must stay in the same
        // order.
        List<Consumer<PathBase>> off = Arrays.asList(f -> f.drawShadow(false), f -> f.drawOutline(false),
                f -> f.drawOutlines(false), f -> f.drawD3Effect(false), f -> f.drawGlowEffect(false));
        for (int i = 0; i < types.length; i++) {
            PathBase f = (PathBase) filter(types[i], photo);
            f.intPar[13].setValue(10);
            Rect box = box(f, 100, 75, 1);
            // The box is the shape's size around the photo's centre, 100, 75, grown by 1 px;
            // drawing outside it is the variant's extra.
            assertFalse(types[i].name(), box.contains(changed(f.Apply(photo))));
            for (int k = 0; k < off.size(); k++)
                if (k != i) off.get(k).accept(f);
            assertFalse(types[i] + " with the others off", box.contains(changed(f.Apply(photo))));
            off.get(i).accept(f);
            assertTrue(types[i] + " turned off", box.contains(changed(f.Apply(photo))));
        }
    }

    @Test
    public void everyShapeTypeIsAClosedPathFillingItsBox() {
        for (ShapeType type : ShapeType.values())
            for (boolean flip : new boolean[] { false, true }) {
                Path p = ShapeProvider.GetPath(type, 10, 20, 100, 50, flip, !flip);
                // Left 10 and top 20, with width 100 and height 50, give the box from 10, 20 to
                // 110, 70, rounded to whole units, for both flips.
                assertEquals(type.name(), new RectF(10, 20, 110, 70).toShortString(), round(MyPath.computeBounds(p)));
                PathMeasure m = new PathMeasure(p, false);
                do assertTrue(type + " closed", m.isClosed()); while (m.nextContour());
            }
    }

    private static String round(RectF r) {
        return new RectF(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom)).toShortString();
    }

    @Test
    public void parsePathCentresStretchesOrKeepsTheAspectWithAutoSize() {
        PathData wide = new PathData(100, 50, "M0 0L100 0L100 50L0 50Z");
        // The 100x50 rectangle is stretched to 60x90 around (200, 100): x runs from 200 - 30 = 170
        // to 230, and y from 100 - 45 = 55 to 145.
        assertEquals("[170.0,55.0][230.0,145.0]", round(MyPath.computeBounds(MyPath.ParsePath(wide, 200, 100, 60, 90, false, true, false))));
        // Height 0 with the last flag set keeps the 2:1 aspect: 60 wide gives 30 high, from 85 to
        // 115.
        assertEquals("[170.0,85.0][230.0,115.0]", round(MyPath.computeBounds(MyPath.ParsePath(wide, 200, 100, 60, 0, true, false, true))));
        // Every placeholder item parses and keeps its aspect
        for (ClipArtData data : Globals.clipartData())
            for (PathData pd : data.pathData) {
                RectF r = MyPath.computeBounds(MyPath.ParsePath(pd, 0, 0, 100, 0, false, false, true));
                // Width over height must stay within half of the item's own aspect ratio.
                assertEquals(data.name, pd.width / pd.height, r.width() / r.height(), 0.5f * pd.width / pd.height);
            }
    }

    @Test
    public void shapeCutoutLeavesTheOutsideTransparentOrBackColored() {
        Bitmap red = MyImage.NewImage(200, 100, Color.RED, false);
        Filter cutout = filter(EffectType.ShapeCutout, red);
        for (int category = 0; category < 6; category += 4) {
            cutout.setCategory(category);
            cutout.setShapeType(0);
            Bitmap r = cutout.Apply(red);
            assertEquals(Color.RED, r.getPixel(100, 50));
            assertEquals(0, r.getPixel(2, 2));
            assertEquals(0, r.getPixel(197, 97));
        }
        cutout.boolPar[0].value = false;
        cutout.colorPar[0].setValue(Color.BLUE);
        assertEquals(Color.BLUE, cutout.Apply(red).getPixel(2, 2));
    }

    @Test
    public void aMagicPenStrokeStampsItsClipArtAlongItsPoints() {
        Bitmap wide = MyImage.NewImage(300, 100, GRAY, false);
        ClipArt2 pen = (ClipArt2) filter(EffectType.ToolsMagicPen, wide);
        pen.boolPar[0].value = false;
        pen.setCategory(5);
        pen.setShapeType(0);
        pen.addPencil();
        for (int x = 30; x <= 270; x += 5)
            pen.setPencilPoint(new PointF(x, 50));
        Bitmap r = pen.Apply(wide);
        // A 10 px heart every 15 px: 30, 45, ... 270
        for (int x = 30; x <= 270; x += 15) {
            assertEquals("stamp at " + x, 0xFFD00000, r.getPixel(x, 50));
            if (x < 270) assertEquals("gap after " + x, GRAY, r.getPixel(x + 7, 50));
        }
        // Each heart reaches 5 px either side of its point, so x runs from 30 - 5 = 25 to 270 + 5
        // = 275, and y spans 50 ± 5.
        assertEquals(new Rect(25, 45, 275, 55).toShortString(), changed(r).toShortString());
    }
}
