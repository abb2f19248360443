/*
 * Checks the filters that other effects build on, each against what those effects need: exact
 * colours, output size, alpha handling, and how parameters change the result. photo and square
 * build small bitmaps whose pixel values are known, so each test can predict single pixels; pixels
 * reads a whole bitmap into one array for counting. Each filter is set up through its public
 * intPar, boolPar and colorPar arrays before Apply; ApplyLeft and the two-bitmap UnsharpMask.Apply
 * are the other entry points tested. Native graphics mode is used so that drawing and pixel reads
 * give real pixel values.
 */
package daltevel.app.com.makeupeditor.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import daltevel.app.com.makeupeditor.filters.Adjust.AddNoise;
import daltevel.app.com.makeupeditor.filters.Adjust.AndroidGammaCorrection;
import daltevel.app.com.makeupeditor.filters.Adjust.HSLCorrection;
import daltevel.app.com.makeupeditor.filters.Adjust.RedGreenBlue;
import daltevel.app.com.makeupeditor.filters.Adjust.UnsharpMask;
import daltevel.app.com.makeupeditor.filters.Artistic.Vignette;
import daltevel.app.com.makeupeditor.filters.Blur.GaussianBlur;
import daltevel.app.com.makeupeditor.filters.Color.Colorize;
import daltevel.app.com.makeupeditor.filters.Color.Grayscale;
import daltevel.app.com.makeupeditor.filters.Color.Posterize;
import daltevel.app.com.makeupeditor.filters.Color.Sepia;
import daltevel.app.com.makeupeditor.filters.Color.Threshold;
import daltevel.app.com.makeupeditor.filters.Filter.EffectType;
import daltevel.app.com.makeupeditor.filters.Image.DropShadow;
import daltevel.app.com.makeupeditor.filters.Image.RotateFlip;
import daltevel.app.com.makeupeditor.filters.Render.Snow;
import daltevel.app.com.makeupeditor.filters.Tools.RoundCorner;
import daltevel.app.com.makeupeditor.util.MyImage;

/** The filters that the effects call, each doing what its callers rely on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalledFiltersTest {

	/** A 60x40 photo: red grows to the right, green downwards; the 4x4 top-left corner is transparent. */
	private static Bitmap photo() {
		// At (x, y) red is 4x and green 6y, so (59, 39) is rgb(236, 234, 100), the lightest
		// corner, and (5, 5) is rgb(20, 30, 100), near the darkest; pixels never set keep the new
		// image's transparent fill.
		Bitmap b = MyImage.NewImage(60, 40);
		for (int y = 0; y < 40; y++)
			for (int x = 0; x < 60; x++)
				if (x >= 4 || y >= 4)
					b.setPixel(x, y, Color.rgb(x * 4, y * 6, 100));
		return b;
	}

	/** A transparent w by h image with an opaque square of side s at (x, y). */
	private static Bitmap square(int w, int h, int x, int y, int s, int color) {
		Bitmap b = MyImage.NewImage(w, h);
		// x + s must not exceed w and y + s must not exceed h, since setPixel throws for
		// coordinates outside the bitmap.
		for (int j = y; j < y + s; j++)
			for (int i = x; i < x + s; i++)
				b.setPixel(i, j, color);
		return b;
	}

	private static int[] pixels(Bitmap b) {
		// Row-major with the stride equal to the width, so pixel (x, y) is at index y * width + x.
		int[] pix = new int[b.getWidth() * b.getHeight()];
		b.getPixels(pix, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return pix;
	}

	@Test
	public void thresholdGivesOnlyItsTwoColoursAndHonoursInvertAndTransparency() {
		Bitmap src = photo();
		Threshold threshold = new Threshold(90);
		threshold.colorPar[0].setValue(Color.RED);
		threshold.colorPar[1].setValue(Color.BLUE);
		Bitmap out = threshold.Apply(src);
		// Apply must return a new, mutable bitmap, so callers keep their source intact and can
		// draw onto the result.
		assertNotSame(src, out);
		assertTrue(out.isMutable());
		// Even the transparent top-left corner gets one of the two colours while boolPar[1] is
		// off.
		for (int c : pixels(out))
			assertTrue(c == Color.RED || c == Color.BLUE);
		// Darker than the level takes the ink, the rest the back colour.
		assertEquals(Color.RED, out.getPixel(5, 5));
		assertEquals(Color.BLUE, out.getPixel(59, 39));

		// boolPar[0] swaps which side of the level gets which colour.
		threshold.boolPar[0].value = true;
		out = threshold.Apply(src);
		assertEquals(Color.BLUE, out.getPixel(5, 5));
		assertEquals(Color.RED, out.getPixel(59, 39));

		threshold.boolPar[1].value = true;
		// With boolPar[1] also set, the side that would take colorPar[1] becomes transparent
		// instead: (5, 5) was blue under invert and is now transparent.
		out = threshold.Apply(src);
		assertEquals(Color.TRANSPARENT, out.getPixel(5, 5));
		assertEquals(Color.RED, out.getPixel(59, 39));
	}

	@Test
	public void noiseOnBlackLeavesFewDarkPixelsForSnowsFlakes() {
		// Snow thresholds AddNoise(75) on black at its density, 1 to 20: darker pixels become flakes.
		AddNoise addNoise = new AddNoise();
		addNoise.intPar[0].setValue(75);
		// A seeded Random makes the noise, and so the counts, the same on every run.
		addNoise.rand = new Random(3);
		Bitmap noise = addNoise.Apply(MyImage.NewImage(100, 100, Color.BLACK, false));
		// Threshold turns pixels below its level black, so the black counts are the flake counts,
		// and the higher level must more than double them.
		int flakes6 = 0, flakes20 = 0;
		for (int c : pixels(new Threshold(6).Apply(noise)))
			if (c == Color.BLACK) flakes6++;
		for (int c : pixels(new Threshold(20).Apply(noise)))
			if (c == Color.BLACK) flakes20++;
		// Of 100 × 100 = 10000 pixels, between 1% and 6% must fall below level 6.
		assertTrue(flakes6 > 100 && flakes6 < 600);
		assertTrue(flakes20 > 2 * flakes6 && flakes20 < 2000);
	}

	@Test
	public void snowShowsSparseSoftFlakes() {
		// Snow enlarges the flakes of a half-size mask, then softens their edges by blurring. Its
		// noise is unseeded, so the photo is large enough for the count to stay well inside.
		Snow snow = new Snow();
		int flakes = 0;
		// 240 × 160 = 38400 pixels; a pixel with red above 64 counts as flake, and the bounds
		// allow about 0.4% to 10.4% of them.
		for (int c : pixels(snow.Apply(MyImage.NewImage(240, 160, Color.BLACK, false))))
			if (Color.red(c) > 64) flakes++;
		assertTrue(flakes > 160 && flakes < 4000);
	}

	@Test
	public void grayscaleTablesAddUpToTheGrayLevel() {
		// For each gray level i the three tables hold the red, green and blue shares, and their
		// sum truncates back to i; a pixel whose channels all equal i therefore maps to gray i.
		float[] r = Grayscale.redValues(), g = Grayscale.greenValues(), b = Grayscale.blueValues();
		for (int i = 0; i < 256; i++)
			assertEquals(i, (int) (r[i] + g[i] + b[i]));
		// Green weighs most and blue least, in the order of the usual luminance weights.
		assertTrue(g[200] > r[200] && r[200] > b[200]);
		Bitmap out = new Grayscale().Apply(photo());
		int c = out.getPixel(30, 20);
		assertEquals(Color.red(c), Color.green(c));
		assertEquals(Color.green(c), Color.blue(c));
		// The transparent corner stays transparent, so the filter keeps alpha.
		assertEquals(Color.TRANSPARENT, out.getPixel(0, 0));
	}

	@Test
	public void posterizeAtTheCallersDefaultsKeepsFewLevelsWithBlackAndWhite() {
		// A one-row ramp holds every gray level from 0 to 255 once.
		Bitmap ramp = MyImage.NewImage(256, 1);
		for (int x = 0; x < 256; x++)
			ramp.setPixel(x, 0, Color.rgb(x, x, x));
		// ReliefMap's default Levels is 180, StainedGlass's 220.
		for (int levels : new int[]{180, 220}) {
			Set<Integer> reds = new HashSet<>();
			for (int c : pixels(new Posterize(levels).Apply(ramp)))
				reds.add(Color.red(c));
			// At both levels at most six distinct reds remain, and the ends of the range survive
			// as 0 and 255.
			assertTrue(reds.size() <= 6);
			assertTrue(reds.contains(0) && reds.contains(255));
		}
	}

	@Test
	public void rotate270UndoesRotate90AndFlipsMirror() {
		Bitmap src = photo();
		// Rotate90 swaps the sides, so 60x40 becomes 40x60.
		Bitmap turned = new RotateFlip(EffectType.Rotate90).Apply(src);
		assertEquals(40, turned.getWidth());
		assertEquals(60, turned.getHeight());
		// Clockwise: the bottom-left corner comes to the top left.
		assertEquals(src.getPixel(0, 39), turned.getPixel(0, 0));
		Bitmap back = new RotateFlip(EffectType.Rotate270).Apply(turned);
		// sameAs compares size, config and every pixel, so the two rotations together must lose
		// nothing, the transparent corner included.
		assertTrue(back.sameAs(src));
		assertTrue(back.isMutable());

		// Row 7 and column 7 lie outside the transparent corner, so these checks compare opaque
		// pixels.
		assertEquals(src.getPixel(59, 7), new RotateFlip(EffectType.FlipHorizontal).Apply(src).getPixel(0, 7));
		assertEquals(src.getPixel(7, 39), new RotateFlip(EffectType.FlipVertical).Apply(src).getPixel(7, 0));
	}

	@Test
	public void dropShadowFallsAtItsOffsetFromTheImagesAlpha() {
		// A white 10 px square at (5, 5); the shadow, unblurred and opaque, spans (11, 9) to (20, 18).
		Bitmap src = square(30, 30, 5, 5, 10, Color.WHITE);
		DropShadow dropShadow = new DropShadow();
		// intPar 0 and 1 are the x and y offsets: the square's corner (5, 5) plus (6, 4) gives the
		// shadow's (11, 9); intPar 2 set to 0 leaves the shadow unblurred and intPar 3 set to 100
		// makes it opaque.
		dropShadow.intPar[0].setValue(6);
		dropShadow.intPar[1].setValue(4);
		dropShadow.intPar[2].setValue(0);
		dropShadow.intPar[3].setValue(100);
		// boolPar[0] keeps the 30x30 size and boolPar[1] leaves the background transparent, as (3,
		// 3) shows.
		dropShadow.boolPar[0].value = true;
		dropShadow.boolPar[1].value = true;
		Bitmap out = dropShadow.Apply(src);
		assertEquals(30, out.getWidth());
		assertEquals(Color.WHITE, out.getPixel(7, 7));
		assertEquals(Color.BLACK, out.getPixel(18, 16));
		// (18, 6) lies right of the square and above the shadow, so nothing covers it.
		assertEquals(Color.TRANSPARENT, out.getPixel(18, 6));
		assertEquals(Color.TRANSPARENT, out.getPixel(3, 3));

		// Without Keep size the result grows by the offset; the background takes the back colour.
		dropShadow.boolPar[0].value = false;
		dropShadow.boolPar[1].value = false;
		dropShadow.colorPar[0].setValue(Color.GREEN);
		dropShadow.intPar[3].setValue(50);
		out = dropShadow.Apply(src);
		// 30 + 6 = 36 wide and 30 + 4 = 34 high.
		assertEquals(36, out.getWidth());
		assertEquals(34, out.getHeight());
		assertEquals(Color.GREEN, out.getPixel(3, 3));
		// (18, 16) is shadow only: black at opacity 50 over green leaves about half the green, 128
		// within 2, with red and blue at 0.
		int shade = out.getPixel(18, 16);
		assertEquals(Color.rgb(0, Color.green(shade), 0), shade);
		assertEquals(128, Color.green(shade), 2);
	}

	@Test
	public void roundCornerLeavesTheCornersTransparent() {
		Bitmap src = MyImage.NewImage(40, 30, Color.RED, false);
		Bitmap out = new RoundCorner(EffectType.RoundCorner).Apply(src);
		assertNotSame(src, out);
		for (int[] p : new int[][]{{0, 0}, {39, 0}, {0, 29}, {39, 29}})
			assertEquals(0, Color.alpha(out.getPixel(p[0], p[1])));
		// The middles of the edges stay red, so only the corners are cut.
		assertEquals(Color.RED, out.getPixel(20, 0));
		assertEquals(Color.RED, out.getPixel(0, 15));

		// The result fits a circle of radius 15 centred at (20, 15): (2, 15) is 18 px from the
		// centre and cleared, while (20, 1) is 14 px away and kept.
		out = new RoundCorner(EffectType.Circle).Apply(src);
		assertEquals(0, Color.alpha(out.getPixel(2, 15)));
		assertEquals(Color.RED, out.getPixel(20, 15));
		assertEquals(Color.RED, out.getPixel(20, 1));
	}

	@Test
	public void gaussianBlurSoftensColoursAndItsBooleanFormTheAlphaToo() {
		Bitmap src = square(40, 40, 10, 10, 20, Color.BLACK);
		// WovenPhoto's soft shadow: a black rectangle blurred into the transparency around it.
		Bitmap shadow = new GaussianBlur(true, 9).Apply(src);
		int edge = Color.alpha(shadow.getPixel(8, 20)), inside = Color.alpha(shadow.getPixel(12, 20));
		assertTrue(edge > 0 && edge < inside && inside < 255);
		assertEquals(255, Color.alpha(shadow.getPixel(20, 20)));

		// The plain form blurs only colour, so alpha stays exactly 0 outside the square and 255
		// inside.
		Bitmap plain = new GaussianBlur(9).Apply(src);
		assertEquals(0, Color.alpha(plain.getPixel(8, 20)));
		assertEquals(255, Color.alpha(plain.getPixel(12, 20)));
	}

	@Test
	public void unsharpMaskSharpensAndItsTwoBitmapFormKeepsTheSecondsAlpha() {
		// The left half is gray and the right half white, which gives one sharp vertical edge at x
		// = 20.
		Bitmap src = MyImage.NewImage(40, 20, Color.GRAY, false);
		for (int y = 0; y < 20; y++)
			for (int x = 20; x < 40; x++)
				src.setPixel(x, y, Color.WHITE);
		UnsharpMask unsharpMask = new UnsharpMask(EffectType.UnsharpMask);
		Bitmap out = unsharpMask.Apply(src, null);
		// (19, 10) is the last gray pixel beside the white edge and sharpening must make it
		// darker, while (0, 10), far from the edge, stays exactly gray.
		assertTrue(Color.red(out.getPixel(19, 10)) < Color.red(Color.GRAY));
		assertEquals(Color.GRAY, out.getPixel(0, 10));

		// Sand gives its source, whose transparent parts must stay transparent.
		out = unsharpMask.Apply(src, square(40, 20, 0, 0, 10, Color.WHITE));
		assertEquals(255, Color.alpha(out.getPixel(1, 1)));
		assertEquals(0, Color.alpha(out.getPixel(19, 10)));
	}

	@Test
	public void gammaCorrectionAt100LeavesThePhotoAsItIs() {
		Bitmap src = photo();
		AndroidGammaCorrection gamma = new AndroidGammaCorrection();
		// At 100 the result must match the source pixel for pixel; at 200 a mid pixel's red rises
		// and the pixel stays opaque.
		gamma.intPar[0].setValue(100);
		assertTrue(gamma.Apply(src).sameAs(src));
		gamma.intPar[0].setValue(200);
		int c = gamma.Apply(src).getPixel(30, 20);
		assertTrue(Color.red(c) > Color.red(src.getPixel(30, 20)));
		assertEquals(255, Color.alpha(c));
	}

	@Test
	public void applyLeftFadesTheAdjustmentOutToTheRight() {
		Bitmap src = MyImage.NewImage(50, 10, Color.rgb(100, 100, 100), false);
		RedGreenBlue redGreenBlue = new RedGreenBlue();
		// Red at -100 takes gray 100's red channel to 0, and the zero settings leave green and
		// blue as they are.
		redGreenBlue.intPar[0].setValue(-100);
		redGreenBlue.intPar[1].setValue(0);
		redGreenBlue.intPar[2].setValue(0);
		// ApplyLeft gives the full adjustment at the left edge and none at the right, with a blend
		// between: red at x = 25 must lie strictly between 0 and 100.
		Bitmap out = redGreenBlue.ApplyLeft(src);
		assertEquals(Color.rgb(0, 100, 100), out.getPixel(0, 5));
		assertEquals(Color.rgb(100, 100, 100), out.getPixel(49, 5));
		int mid = Color.red(out.getPixel(25, 5));
		assertTrue(mid > 0 && mid < 100);

		// Holga2's overlay: the adjusted colours, vanishing to the right.
		HSLCorrection hslCorrection = new HSLCorrection();
		// A hue shift of 180 turns pure red into cyan at the left edge.
		hslCorrection.intPar[0].setValue(180);
		hslCorrection.boolPar[0].value = true;
		Bitmap red = MyImage.NewImage(50, 10, Color.RED, false);
		out = hslCorrection.ApplyLeft(red);
		assertEquals(Color.CYAN, out.getPixel(0, 5));
		// Here the right edge becomes transparent rather than keeping the original colour, and the
		// input bitmap is still red afterwards.
		assertEquals(0, Color.alpha(out.getPixel(49, 5)));
		assertEquals(Color.RED, red.getPixel(0, 5));
	}

	@Test
	public void toningFiltersKeepAlphaAndChangeTheColours() {
		Bitmap src = photo();
		int c = src.getPixel(30, 20);
		Sepia sepia = new Sepia();
		int s = sepia.Apply(src).getPixel(30, 20);
		assertTrue(Color.red(s) > Color.green(s) && Color.green(s) > Color.blue(s));
		// At strength 0 the photo must come back unchanged.
		sepia.intPar[0].setValue(0);
		assertTrue(sepia.Apply(src).sameAs(src));

		Colorize colorize = new Colorize();
		colorize.colorPar[0].setValue(Color.BLUE);
		colorize.intPar[0].setValue(100);
		int t = colorize.Apply(src).getPixel(30, 20);
		// Equal red and green with more blue shows the tint leans toward the chosen colour at
		// strength 100, and the transparent corner stays transparent.
		assertTrue(Color.blue(t) > Color.red(t) && Color.red(t) == Color.green(t));
		assertEquals(0, Color.alpha(colorize.Apply(src).getPixel(0, 0)));

		// ColorizeMe runs consecutive indexes from 0, 1 or 2 up to 21; neighbours differ.
		Random rand = new Random(5);
		// Indexes 0 to 22 cover every neighbouring pair that ColorizeMe can ask for.
		for (int i = 0; i < 22; i++)
			assertNotEquals(colorize.getBrightColor(rand, i), colorize.getBrightColor(rand, i + 1));

		Bitmap vignetted = new Vignette().Apply(src);
		// The vignette leaves the centre (30, 20) as it was and darkens the far corner.
		assertEquals(c, vignetted.getPixel(30, 20));
		assertTrue(Color.red(vignetted.getPixel(59, 39)) < Color.red(src.getPixel(59, 39)));
	}
}
