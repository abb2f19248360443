/*
 * Holds the slot arrays of typed parameters that each effect fills in its constructor, a factory
 * that maps every EffectType to the class that draws it, and the code that writes those parameters
 * to a comma-separated string and reads them back in the same order. Apply(Bitmap) copies the
 * pixels into an int array, passes them to the array Apply that a subclass overrides, and builds a
 * new bitmap from the result. Shared helpers cover random values, bilinear sampling, alpha
 * copying, the colour palette, path-list categories and the brush effects that SnapshotFocus
 * offers.
 */
package daltevel.app.com.makeupeditor.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Random;

import daltevel.app.com.makeupeditor.colorspace.PMS;
import daltevel.app.com.makeupeditor.filters.Adjust.AddNoise;
import daltevel.app.com.makeupeditor.filters.Adjust.AndroidGammaCorrection;
import daltevel.app.com.makeupeditor.filters.Adjust.BrightnessContrast;
import daltevel.app.com.makeupeditor.filters.Adjust.HSLCorrection;
import daltevel.app.com.makeupeditor.filters.Adjust.RedGreenBlue;
import daltevel.app.com.makeupeditor.filters.Adjust.UnsharpMask;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.BrooklynBridge1;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.BrooklynBridge2;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.BrooklynBridge3;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.Guns;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.Marilyn;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.Sachiko;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.SpeedSkater1;
import daltevel.app.com.makeupeditor.filters.Artistic.Holga2;
import daltevel.app.com.makeupeditor.filters.Artistic.Kaleidoscope;
import daltevel.app.com.makeupeditor.filters.Artistic.MondriaanMosaic;
import daltevel.app.com.makeupeditor.filters.Artistic.StainedGlass;
import daltevel.app.com.makeupeditor.filters.Artistic.Vignette;
import daltevel.app.com.makeupeditor.filters.Blur.GaussianBlur;
import daltevel.app.com.makeupeditor.filters.Color.Colorize;
import daltevel.app.com.makeupeditor.filters.Color.Grayscale;
import daltevel.app.com.makeupeditor.filters.Color.Posterize;
import daltevel.app.com.makeupeditor.filters.Color.Sepia;
import daltevel.app.com.makeupeditor.filters.CollageMaker.Collage;
import daltevel.app.com.makeupeditor.filters.Color.Solarize;
import daltevel.app.com.makeupeditor.filters.Color.Threshold;
import daltevel.app.com.makeupeditor.filters.D3Effects.BevelEdges;
import daltevel.app.com.makeupeditor.filters.D3Effects.Cone;
import daltevel.app.com.makeupeditor.filters.D3Effects.Cube;
import daltevel.app.com.makeupeditor.filters.D3Effects.MapImage;
import daltevel.app.com.makeupeditor.filters.D3Effects.Minecraft;
import daltevel.app.com.makeupeditor.filters.D3Effects.Sphere;
import daltevel.app.com.makeupeditor.filters.Design.Checkerboard;
import daltevel.app.com.makeupeditor.filters.Design.Circles;
import daltevel.app.com.makeupeditor.filters.Design.ColoredCircles;
import daltevel.app.com.makeupeditor.filters.Design.Dots;
import daltevel.app.com.makeupeditor.filters.Design.Fifties;
import daltevel.app.com.makeupeditor.filters.Design.Honeycomb;
import daltevel.app.com.makeupeditor.filters.Design.OpArt;
import daltevel.app.com.makeupeditor.filters.Design.RandomSizedDots;
import daltevel.app.com.makeupeditor.filters.Design.Rays;
import daltevel.app.com.makeupeditor.filters.Design.Stripes;
import daltevel.app.com.makeupeditor.filters.Design.TechnoDots;
import daltevel.app.com.makeupeditor.filters.Distort.Curls;
import daltevel.app.com.makeupeditor.filters.Distort.Glass;
import daltevel.app.com.makeupeditor.filters.Distort.InsideOut;
import daltevel.app.com.makeupeditor.filters.Distort.PolarInversion;
import daltevel.app.com.makeupeditor.filters.Distort.Ripple;
import daltevel.app.com.makeupeditor.filters.Distort.Swirl;
import daltevel.app.com.makeupeditor.filters.Distort.TimeWarp;
import daltevel.app.com.makeupeditor.filters.Distort.Twist;
import daltevel.app.com.makeupeditor.filters.File.FileNew;
import daltevel.app.com.makeupeditor.filters.Image.DropShadow;
import daltevel.app.com.makeupeditor.filters.Image.Multiply;
import daltevel.app.com.makeupeditor.filters.Image.RotateFlip;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ColorParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.ListParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.StringParameter;
import daltevel.app.com.makeupeditor.filters.Polaroid.BigPicture;
import daltevel.app.com.makeupeditor.filters.Polaroid.PolaroidDrosteEffect;
import daltevel.app.com.makeupeditor.filters.Polaroid.PolaroidPhoto;
import daltevel.app.com.makeupeditor.filters.Polaroid.PolaroidStack;
import daltevel.app.com.makeupeditor.filters.Polaroid.SinglePhotoCollage;
import daltevel.app.com.makeupeditor.filters.PopArt.CocaCola2;
import daltevel.app.com.makeupeditor.filters.PopArt.ColorizeMe;
import daltevel.app.com.makeupeditor.filters.PopArt.Martini;
import daltevel.app.com.makeupeditor.filters.PopArt.NeonGlow2;
import daltevel.app.com.makeupeditor.filters.PopArt.PopArtGirls;
import daltevel.app.com.makeupeditor.filters.PopArt.YesWeCan;
import daltevel.app.com.makeupeditor.filters.Reflection.Mirror;
import daltevel.app.com.makeupeditor.filters.Reflection.TileReflection;
import daltevel.app.com.makeupeditor.filters.Reflection.WaterReflection;
import daltevel.app.com.makeupeditor.filters.Reflection.WetFloorReflection;
import daltevel.app.com.makeupeditor.filters.Render.Sand;
import daltevel.app.com.makeupeditor.filters.Render.Snow;
import daltevel.app.com.makeupeditor.filters.Render.Stars;
import daltevel.app.com.makeupeditor.filters.Render.WaterDrop;
import daltevel.app.com.makeupeditor.filters.Render.WaterDrops;
import daltevel.app.com.makeupeditor.filters.Shape.ClipArt;
import daltevel.app.com.makeupeditor.filters.Shape.ClipArt2;
import daltevel.app.com.makeupeditor.filters.Shape.Shape;
import daltevel.app.com.makeupeditor.filters.Shape.ShapeCutout;
import daltevel.app.com.makeupeditor.filters.Shape.SpeechBubble;
import daltevel.app.com.makeupeditor.filters.Stylize.Emboss;
import daltevel.app.com.makeupeditor.filters.Stylize.Extrude;
import daltevel.app.com.makeupeditor.filters.Stylize.FrostedGlass;
import daltevel.app.com.makeupeditor.filters.Stylize.Galatea;
import daltevel.app.com.makeupeditor.filters.Stylize.Pixelate;
import daltevel.app.com.makeupeditor.filters.Stylize.ReliefMap;
import daltevel.app.com.makeupeditor.filters.Stylize.SlidingPuzzle;
import daltevel.app.com.makeupeditor.filters.Stylize.WovenPhoto;
import daltevel.app.com.makeupeditor.filters.Tools.Gradient;
import daltevel.app.com.makeupeditor.filters.Tools.RoundCorner;

/**
 * Base of every effect: its parameters, the parameter string that carries them between screens,
 * and the two ways to apply it. A subclass overrides Apply(Bitmap), or only Apply(int[], int, int)
 * when it works pixel by pixel.
 */
public class Filter {

	/** Every effect the app offers. Types that share a class are told apart by the class. */
	public enum EffectType {
		/**
		 * getParameters writes a constant's name as the first field and getName spells it out, so
		 * renaming a constant changes both the parameter strings and the shown name.
		 */
		AddNoise, AndroidGammaCorrection, BevelEdges, BigPicture, BrightnessContrast,
		BrooklynBridge1, BrooklynBridge2, BrooklynBridge3, Checkerboard, Circle, Circles,
		ClipArt1, ClipArt2, ClipArtBackground, ClipArtD3Effect, ClipArtGlowEffect, ClipArtOutline,
		ClipArtOutlineTool, ClipArtShadow, CocaCola2, Collage, ColoredCircles, Colorize,
		ColorizeMe, Cone, Cube, Curls, Dots, DropShadow, Emboss, Extrude, Fifties, FileNew,
		FlipHorizontal, FlipVertical, Frame, FrostedGlass, Galatea, GaussianBlur, Glass, Gradient,
		Grayscale, Guns, HSLCorrection, Holga1Left, Holga2, Honeycomb, InsideOut, Kaleidoscope30,
		MCGradient, MCGradientColorize, MapCone1, MapCube1, MapSphere, Marilyn, Martini, Minecraft,
		Mirror, MondriaanMosaic, Multiply, NeonGlow, NeonGlow2, OpArt, Pixelate, PolarInversion,
		PolaroidDrosteEffect, PolaroidPhoto, PolaroidStack, PopArtGirls, Posterize,
		RadialGradient, RandomSizedDots, Rays, RedGreenBlue, ReliefMap, RetroPopCircles1, Ripple,
		Rotate270, Rotate90, RoundCorner, Sachiko1, Sachiko2, Sand, SandsOfTime, Sepia, Shape1,
		ShapeCutout, ShapeD3Effect, ShapeGlowEffect, ShapeOutline, ShapeOutlineTool, ShapeShadow,
		SinglePhotoCollage, SlidingPuzzle, SnapshotFocus, Snow, Solarize, SpeechBubble,
		SpeechBubbleOutline, SpeechBubbleShadow, SpeedSkater1, Sphere, StainedGlass, Stars,
		Stripes, Swirl, TechnoDots, Threshold, TileReflection, TimeWarp, ToolsMagicPen, Twist,
		UnsharpMask, ValentineStripes, Vignette, WaterDrop, WaterDrops, WaterReflection,
		WetFloorReflection, WovenPhoto, YesWeCan
	}

	/** The effects that SnapshotFocus offers for its background, in list order. */
	private static final EffectType[] brushTypes = {
		EffectType.GaussianBlur, EffectType.Grayscale, EffectType.Sepia, EffectType.Posterize,
		EffectType.Pixelate, EffectType.FrostedGlass, EffectType.Solarize
	};

	/**
	 * The slot sizes cap how many parameters of each kind a filter can have. Null slots are
	 * skipped everywhere, and the slot order within each array is the order getParameters writes
	 * and setParameters reads, so a subclass must keep its slot indexes fixed for its strings to
	 * read back correctly.
	 */
	public IntParameter[] intPar = new IntParameter[20];
	public BoolParameter[] boolPar = new BoolParameter[20];
	public ColorParameter[] colorPar = new ColorParameter[10];
	public ListParameter[] listPar = new ListParameter[2];
	public StringParameter[] stringPar = new StringParameter[1];
	/** The colours a filter draws with, edited as one palette; null when it has none. */
	public ColorParameter[] colorPalette = null;
	public boolean hidePalette = false;

	/**
	 * Each constructor sets this. While it is null, getName returns an empty string and
	 * getParameters writes null as the first field.
	 */
	public EffectType effectType;
	/** The listPar slot that holds the category of a path list, or -1 when there is none. */
	public int categoryIndex = -1;
	/** The id GetFilter was given; field 1 of the parameter string. */
	public int extraInfo = 0;
	/** A hint shown by the parameters screen's tip button; null for none. */
	public String tip = null;
	/**
	 * Unseeded, so each filter draws its own sequence; RandomValues, random, setRandomInt and
	 * setRandomList all draw from it.
	 */
	public Random rand = new Random();

	/**
	 * A new filter of the given type, with id as its extraInfo. bm, when given, lets a filter fit
	 * its defaults to the image; context is only needed by speech bubbles.
	 */
	public static Filter GetFilter(Context context, EffectType effectType, int id, Bitmap bm) {
		// effectType must not be null, because switching on a null enum throws
		// NullPointerException; each call returns a new instance holding its constructor's default
		// parameters.
		Filter filter = null;
		switch (effectType) {
			case AddNoise: filter = new AddNoise(); break;
			case AndroidGammaCorrection: filter = new AndroidGammaCorrection(); break;
			case BevelEdges: filter = new BevelEdges(bm); break;
			case BigPicture: filter = new BigPicture(bm); break;
			case BrightnessContrast: filter = new BrightnessContrast(); break;
			case BrooklynBridge1: filter = new BrooklynBridge1(); break;
			case BrooklynBridge2: filter = new BrooklynBridge2(); break;
			case BrooklynBridge3: filter = new BrooklynBridge3(); break;
			case Checkerboard: filter = new Checkerboard(); break;
			case Circles: filter = new Circles(); break;
			case CocaCola2: filter = new CocaCola2(); break;
			// Several types share a class and pass their effectType to its constructor; a new
			// variant needs its own case label here, or it falls to default and GetFilter returns
			// null.
			case ColoredCircles: case RetroPopCircles1: filter = new ColoredCircles(effectType); break;
			case Colorize: filter = new Colorize(); break;
			case ColorizeMe: filter = new ColorizeMe(); break;
			case Cone: filter = new Cone(); break;
			case Cube: filter = new Cube(); break;
			case Curls: filter = new Curls(); break;
			case Dots: filter = new Dots(); break;
			case DropShadow: filter = new DropShadow(); break;
			case Emboss: filter = new Emboss(); break;
			case Extrude: filter = new Extrude(bm); break;
			case Fifties: filter = new Fifties(); break;
			case FileNew: filter = new FileNew(); break;
			case FlipHorizontal: case FlipVertical: case Rotate90: case Rotate270:
				filter = new RotateFlip(effectType); break;
			case FrostedGlass: filter = new FrostedGlass(); break;
			case Galatea: filter = new Galatea(); break;
			case GaussianBlur: filter = new GaussianBlur(); break;
			case Glass: filter = new Glass(); break;
			case Gradient: case MCGradient: case MCGradientColorize: case RadialGradient:
				filter = new Gradient(effectType); break;
			case Grayscale: filter = new Grayscale(); break;
			case Guns: filter = new Guns(); break;
			case HSLCorrection: filter = new HSLCorrection(); break;
			case Holga1Left: case Holga2: filter = new Holga2(effectType); break;
			case Honeycomb: filter = new Honeycomb(); break;
			case InsideOut: filter = new InsideOut(); break;
			case Kaleidoscope30: filter = new Kaleidoscope(); break;
			case MapCone1: case MapCube1: case MapSphere: filter = new MapImage(effectType); break;
			case Marilyn: filter = new Marilyn(); break;
			case Martini: filter = new Martini(); break;
			case Minecraft: filter = new Minecraft(); break;
			case Mirror: filter = new Mirror(); break;
			case MondriaanMosaic: filter = new MondriaanMosaic(bm); break;
			case Multiply: filter = new Multiply(); break;
			case NeonGlow2: filter = new NeonGlow2(); break;
			case OpArt: filter = new OpArt(); break;
			case Pixelate: filter = new Pixelate(bm); break;
			case PolarInversion: filter = new PolarInversion(); break;
			case PolaroidDrosteEffect: filter = new PolaroidDrosteEffect(); break;
			case PolaroidPhoto: filter = new PolaroidPhoto(); break;
			case PolaroidStack: filter = new PolaroidStack(bm); break;
			case PopArtGirls: filter = new PopArtGirls(); break;
			case Posterize: filter = new Posterize(); break;
			case RandomSizedDots: filter = new RandomSizedDots(); break;
			case Rays: filter = new Rays(); break;
			case RedGreenBlue: filter = new RedGreenBlue(); break;
			case ReliefMap: filter = new ReliefMap(); break;
			case Ripple: filter = new Ripple(); break;
			case RoundCorner: case Circle: filter = new RoundCorner(effectType); break;
			case Sachiko1: case Sachiko2: filter = new Sachiko(effectType); break;
			case Sand: case SandsOfTime: filter = new Sand(effectType); break;
			case Sepia: filter = new Sepia(); break;
			case SinglePhotoCollage: case SnapshotFocus:
				filter = new SinglePhotoCollage(bm, effectType); break;
			case SlidingPuzzle: filter = new SlidingPuzzle(bm); break;
			case Snow: filter = new Snow(); break;
			case Solarize: filter = new Solarize(); break;
			case SpeedSkater1: filter = new SpeedSkater1(); break;
			case Sphere: filter = new Sphere(); break;
			case StainedGlass: filter = new StainedGlass(bm); break;
			case Stars: filter = new Stars(); break;
			case Stripes: filter = new Stripes(); break;
			case Swirl: filter = new Swirl(); break;
			case TechnoDots: filter = new TechnoDots(); break;
			case Threshold: filter = new Threshold(); break;
			case TileReflection: filter = new TileReflection(); break;
			case TimeWarp: filter = new TimeWarp(); break;
			case Twist: filter = new Twist(); break;
			case UnsharpMask: case NeonGlow: filter = new UnsharpMask(effectType); break;
			case Vignette: filter = new Vignette(); break;
			case WaterDrop: filter = new WaterDrop(); break;
			case WaterDrops: filter = new WaterDrops(); break;
			case WaterReflection: filter = new WaterReflection(); break;
			case WetFloorReflection: filter = new WetFloorReflection(); break;
			case WovenPhoto: filter = new WovenPhoto(); break;
			case YesWeCan: filter = new YesWeCan(); break;
			case ClipArt1: case ClipArtShadow: case ClipArtOutline: case ClipArtOutlineTool:
			case ClipArtD3Effect: case ClipArtGlowEffect: filter = new ClipArt(effectType, bm); break;
			case ClipArt2: case ClipArtBackground: case ValentineStripes: case ToolsMagicPen:
				filter = new ClipArt2(bm, effectType); break;
			case Collage: filter = new Collage(); break;
			case Frame: filter = new Frame(); break;
			case Shape1: case ShapeShadow: case ShapeOutline: case ShapeOutlineTool:
			case ShapeD3Effect: case ShapeGlowEffect: filter = new Shape(effectType, bm); break;
			case ShapeCutout: filter = new ShapeCutout(); break;
			case SpeechBubble: case SpeechBubbleShadow: case SpeechBubbleOutline:
				filter = new SpeechBubble(context, effectType, bm); break;
			default:
				// Every type has its case above.
				break;
		}
		// The id overwrites any extraInfo the constructor set, and it is the value getParameters
		// writes as field 1.
		if (filter != null)
			filter.extraInfo = id;
		return filter;
	}

	public static Filter GetFilter(EffectType effectType, int id, Bitmap bm) {
		// Passes no Context, for callers that have none.
		return GetFilter(null, effectType, id, bm);
	}

	/** The type's name in words: BrooklynBridge1 gives "Brooklyn Bridge 1". */
	public String getName() {
		// The pattern puts a space between a lowercase letter and a following capital or digit,
		// and between a digit and a following capital. MapCone1 gives Map Cone 1 and
		// Kaleidoscope30 gives Kaleidoscope 30, while runs of capitals stay joined, so
		// HSLCorrection is unchanged.
		return effectType == null ? "" :
				effectType.name().replaceAll("(?<=[a-z])(?=[A-Z0-9])|(?<=[0-9])(?=[A-Z])", " ");
	}

	/**
	 * Returns a new, mutable ARGB_8888 bitmap, never srcImg. This base runs the pixels through
	 * Apply(int[], int, int) and builds the result from the array it returns; null when that
	 * returns null.
	 */
	public Bitmap Apply(Bitmap srcImg) {
		if (srcImg == null) return null;
		int width = srcImg.getWidth(), height = srcImg.getHeight();
		int[] pix = new int[width * height];
		// getPixels fills pix row by row with a stride of width, so pixel (x, y) sits at y * width
		// + x, the layout that the array Apply and ClampBilinear assume.
		srcImg.getPixels(pix, 0, width, 0, 0, width, height);
		// The returned array may be pix itself or a new one, but setPixels below needs at least
		// width * height pixels in it.
		pix = Apply(pix, width, height);
		if (pix == null) return null;
		// The result is always ARGB_8888 whatever srcImg's config, so the alpha the array carries
		// is kept.
		Bitmap dstImg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		dstImg.setPixels(pix, 0, width, 0, 0, width, height);
		return dstImg;
	}

	/** Works on row-major ARGB pixels; may change pix and return it, or return a new array. */
	public int[] Apply(int[] pix, int width, int height) {
		// The base changes nothing, so a filter that overrides neither Apply gets an unchanged
		// copy from Apply(Bitmap).
		return pix;
	}

	/**
	 * Gives every parameter that the screen shows a random value: ints within their range, bools
	 * and colours. Lists, hidden parameters and the palette are left alone. mainActivity is true
	 * for the main screen's random button.
	 */
	public void RandomValues(boolean mainActivity) {
		// Draws come from rand in this order: ints, then bools, then colours. min and max are the
		// parameter's own, so every value stays inside its range.
		for (int i = 0; i < intPar.length; i++)
			if (intPar[i] != null && !intPar[i].hide)
				setRandomInt(i, intPar[i].getMin(), intPar[i].getMax());
		for (BoolParameter par : boolPar)
			if (par != null && !par.hide)
				par.value = rand.nextBoolean();
		// PMS.RandomColor picks each colour using the same rand.
		for (ColorParameter par : colorPar)
			if (par != null && !par.hide)
				par.setValue(PMS.RandomColor(rand));
	}

	/**
	 * The type, the id, then every parameter that is not null: palette, colours, bools, strings,
	 * ints, lists, each field followed by a comma. Hidden ones are included. Strings are
	 * URI-encoded so that they hold no comma.
	 */
	public String getParameters() {
		StringBuilder pars = new StringBuilder();
		// A default Threshold writes Threshold,0,-16777216,-1,false,false, and then its level and
		// a comma: black and white as signed ARGB ints, then Invert and Transparent, with no
		// strings or lists.
		pars.append(effectType).append(',').append(extraInfo).append(',');
		if (colorPalette != null)
			for (ColorParameter par : colorPalette)
				if (par != null) pars.append(par.getValue()).append(',');
		for (ColorParameter par : colorPar)
			if (par != null) pars.append(par.getValue()).append(',');
		for (BoolParameter par : boolPar)
			if (par != null) pars.append(par.value).append(',');
		// Uri.encode turns a comma into %2C, so the split in setParameters cannot break a string
		// field apart.
		for (StringParameter par : stringPar)
			if (par != null) pars.append(Uri.encode(par.getValue())).append(',');
		for (IntParameter par : intPar)
			if (par != null) pars.append(par.getValue()).append(',');
		for (ListParameter par : listPar)
			if (par != null) pars.append(par.getValue()).append(',');
		return pars.toString();
	}

	/**
	 * Reads a string that getParameters wrote for a filter of the same type, id included. Reading
	 * stops where the fields end, leaving the rest at their values. Returns the index, in
	 * parameters.split(","), of the first field after these, where a subclass's own fields start.
	 */
	public int setParameters(String parameters) {
		// The limit -1 keeps trailing empty items, so Threshold,0, splits into Threshold, 0 and an
		// empty item, giving n = 2 and reading only the id. A null string gives one empty item, so
		// n = 0 and nothing is read.
		String[] subs = (parameters == null ? "" : parameters).split(",", -1);
		// Every field ends with a comma, so the last item of the split is no field.
		int n = subs.length - 1, k = 2;
		// A field that is not a number makes parseInt throw NumberFormatException, and any
		// parameters read before it stay changed.
		if (n > 1) extraInfo = Integer.parseInt(subs[1]);
		// k++ < n tests and then moves on, so subs[k - 1] is the field just tested. k keeps
		// growing for each non-null slot after the fields run out, so the returned k is always 2
		// plus the number of non-null parameters, whatever the string's length; a default
		// Threshold returns 7.
		if (colorPalette != null)
			for (ColorParameter par : colorPalette)
				if (par != null && k++ < n) par.setValue(Integer.parseInt(subs[k - 1]));
		for (ColorParameter par : colorPar)
			if (par != null && k++ < n) par.setValue(Integer.parseInt(subs[k - 1]));
		for (BoolParameter par : boolPar)
			if (par != null && k++ < n) par.value = Boolean.parseBoolean(subs[k - 1]);
		for (StringParameter par : stringPar)
			if (par != null && k++ < n) par.setValue(Uri.decode(subs[k - 1]));
		// Each kind is read in the order getParameters wrote it (palette, colours, bools, strings,
		// ints, lists); changing one order without the other shifts every later field.
		for (IntParameter par : intPar)
			if (par != null && k++ < n) par.setValue(Integer.parseInt(subs[k - 1]), true);
		for (ListParameter par : listPar)
			if (par != null && k++ < n) par.setValue(Integer.parseInt(subs[k - 1]));
		return k;
	}

	/** True with the given chance in percent. */
	public boolean random(int percent) {
		// nextInt(100) gives 0 to 99, so 0 is never true and 100 or more is always true.
		return rand.nextInt(100) < percent;
	}

	/** Sets intPar[index] to a random value from min to max, both included, within its range. */
	public void setRandomInt(int index, int min, int max) {
		// Example: min 10 and max 20 give nextInt(11), which is 0 to 10, so the value is 10 to 20;
		// when max is below min the range shrinks to min alone.
		intPar[index].setValue(min + rand.nextInt(Math.max(0, max - min) + 1));
	}

	/** Picks a random item of listPar[index]. */
	public void setRandomList(int index) {
		// An empty list still sets index 0, since the bound is raised to 1.
		listPar[index].setValue(rand.nextInt(Math.max(1, listPar[index].values.length)));
	}

	/**
	 * The pixel at (x, y) of a row-major w by h image, interpolated between its four neighbours;
	 * the right and bottom edges repeat the last pixel. Outside the image gives def.
	 */
	public int ClampBilinear(int[] pix, int w, int h, float x, float y, int def) {
		// The bounds test comes before the cast because (int) truncates toward zero, so x = -0.5
		// would otherwise sample column 0. Any x just under w passes, and x1 then stays at w - 1,
		// which repeats the edge.
		if (x < 0 || y < 0 || x >= w || y >= h) return def;
		int x0 = (int) x, y0 = (int) y;
		int x1 = Math.min(x0 + 1, w - 1), y1 = Math.min(y0 + 1, h - 1);
		float fx = x - x0, fy = y - y0;
		int p00 = pix[y0 * w + x0], p10 = pix[y0 * w + x1], p01 = pix[y1 * w + x0], p11 = pix[y1 * w + x1];
		int result = 0;
		// All four bytes, alpha included, are mixed separately, and >>> reads the alpha byte
		// unsigned. Example: fx 0.25 and fy 0 with channels 100 and 200 give 125, and the + 0.5
		// rounds.
		for (int shift = 0; shift < 32; shift += 8) {
			float top = ((p00 >>> shift) & 0xff) * (1 - fx) + ((p10 >>> shift) & 0xff) * fx;
			float bottom = ((p01 >>> shift) & 0xff) * (1 - fx) + ((p11 >>> shift) & 0xff) * fx;
			result |= ((int) (top * (1 - fy) + bottom * fy + 0.5f)) << shift;
		}
		return result;
	}

	/** Gives dst, a mutable bitmap of src's size, the alpha of src. */
	public void copyAlpha(Bitmap src, Bitmap dst) {
		// Both bitmaps must have src's size, and dst must be mutable because setPixels writes into
		// it.
		int width = src.getWidth(), height = src.getHeight();
		int[] alpha = new int[width * height], pix = new int[width * height];
		src.getPixels(alpha, 0, width, 0, 0, width, height);
		dst.getPixels(pix, 0, width, 0, 0, width, height);
		for (int i = 0; i < pix.length; i++)
			pix[i] = (alpha[i] & 0xFF000000) | (pix[i] & 0x00FFFFFF);
		dst.setPixels(pix, 0, width, 0, 0, width, height);
	}

	public Rect getRect(int x, int y, int w, int h) {
		// Turns a corner and a size into Rect's left, top, right and bottom: getRect(10, 20, 30,
		// 40) gives right 40 and bottom 60.
		return new Rect(x, y, x + w, y + h);
	}

	/** A copy of the first n palette colours, or of all of them when n is -1; 0 for an empty slot. */
	public int[] getColorPalette(int n) {
		// Needs a palette, and n must not exceed its length; -1 or any other negative n means all
		// of it.
		if (n < 0) n = colorPalette.length;
		int[] colors = new int[n];
		for (int i = 0; i < n; i++)
			colors[i] = colorPalette[i] == null ? 0 : colorPalette[i].getValue();
		return colors;
	}

	public void setColorPalette(int[] colors) {
		// Copies only as many colours as both arrays hold; extra colours and null slots are
		// skipped.
		for (int i = 0; i < colors.length && i < colorPalette.length; i++)
			if (colorPalette[i] != null)
				colorPalette[i].setValue(colors[i]);
	}

	/** The category chosen in listPar[categoryIndex], 0 without one. */
	public int getCategory() {
		return categoryIndex < 0 ? 0 : listPar[categoryIndex].getValue();
	}

	public void setCategory(int category) {
		// Without a category list, the call does nothing.
		if (categoryIndex >= 0)
			listPar[categoryIndex].setValue(category);
	}

	/** The shape chosen within the category; filters with a path list override these two. */
	public int getShapeType() {
		return 0;
	}

	public void setShapeType(int shapeType) {
	}

	/** The index of the brush effect of that type, as brushNames lists them; -1 if none. */
	public int getEffectIndex(EffectType type) {
		// Arrays.asList views brushTypes in place and indexOf compares by equals, so Posterize
		// gives 3 and a type absent from the list gives -1.
		return Arrays.asList(brushTypes).indexOf(type);
	}

	/** The names of the brush effects; every caller passes true and gets them all. */
	public String[] brushNames(boolean all) {
		// The names are the raw constant names, such as GaussianBlur rather than getName's spaced
		// words, in brushTypes order so that an index here matches getBrushBitmap.
		String[] names = new String[brushTypes.length];
		for (int i = 0; i < names.length; i++)
			names[i] = brushTypes[i].name();
		return names;
	}

	/** srcImg with the brush effect at index applied, as a new bitmap; null when it has no filter. */
	public Bitmap getBrushBitmap(int index, Bitmap srcImg) {
		// Each call builds a fresh filter with default parameters and id 0, so the brush ignores
		// any values set on this filter; an index outside 0 to 6 throws
		// ArrayIndexOutOfBoundsException.
		Filter filter = GetFilter(brushTypes[index], 0, srcImg);
		return filter == null ? null : filter.Apply(srcImg);
	}

	public boolean isWarholFilter() {
		// Only Marilyn counts; Guns, Sachiko and the other Warhol types give false.
		return effectType == EffectType.Marilyn;
	}

	public boolean hasTip() {
		// An empty tip counts as none.
		return tip != null && tip.length() > 0;
	}

	public boolean isClipArt() {
		// These are the six types GetFilter builds as ClipArt, so ClipArt2's types give false; a
		// new EnumSet is built on every call.
		return EnumSet.of(EffectType.ClipArt1, EffectType.ClipArtShadow, EffectType.ClipArtOutline,
				EffectType.ClipArtOutlineTool, EffectType.ClipArtD3Effect, EffectType.ClipArtGlowEffect)
				.contains(effectType);
	}

	public boolean isShape() {
		// These are the six types built as Shape, so ShapeCutout gives false.
		return EnumSet.of(EffectType.Shape1, EffectType.ShapeShadow, EffectType.ShapeOutline,
				EffectType.ShapeOutlineTool, EffectType.ShapeD3Effect, EffectType.ShapeGlowEffect)
				.contains(effectType);
	}

	public boolean isSpeechBubble() {
		// These are the three types GetFilter builds as SpeechBubble, the only ones that receive
		// the Context.
		return EnumSet.of(EffectType.SpeechBubble, EffectType.SpeechBubbleShadow,
				EffectType.SpeechBubbleOutline).contains(effectType);
	}
}
