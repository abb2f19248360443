/*
 * Produces a toy-camera look. It makes a tinted copy of the photo, overlays a second tinted or
 * hue-shifted copy moved sideways by the Shift percentage, then applies the user's color values,
 * an optional hue change and an optional vignette. The effect type given to the constructor picks
 * which overlay recipe runs. The helper filters are fields whose parameters are rewritten before
 * every use. Each stage recycles the previous bitmap once its replacement exists, so only the
 * newest result stays alive. ApplyHolga2 runs the same chain without the final color step.
 */
package daltevel.app.com.makeupeditor.filters.Artistic;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import daltevel.app.com.makeupeditor.filters.Adjust.BrightnessContrast;
import daltevel.app.com.makeupeditor.filters.Adjust.HSLCorrection;
import daltevel.app.com.makeupeditor.filters.Adjust.RedGreenBlue;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.BoolParameter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

public class Holga2 extends Filter {

	/**
	 * Shared helper filters. Apply overwrites the parameters it uses each time, so those values
	 * from an earlier call do not carry over.
	 */
	public RedGreenBlue redGreenBlue;
	public BrightnessContrast brightnessContrast;
	public HSLCorrection hslCorrection;
	public Vignette vignette;


	public Holga2(EffectType effecttype) {
		redGreenBlue = new RedGreenBlue();
		brightnessContrast = new BrightnessContrast();
		hslCorrection = new HSLCorrection();
		vignette = new Vignette();
		effectType = effecttype;
		// Shift is a percentage of the image width from -100 to 0, so the overlay only moves left
		// or stays put.
		intPar[0] = new IntParameter("Shift", "%", -30, -100, 0);
		intPar[1] = new IntParameter("Hue", "", 0, -180, 180);
		intPar[2] = new IntParameter("Red", "", 0, 0, 100);
		intPar[3] = new IntParameter("Green", "", 0, 0, 100);
		intPar[4] = new IntParameter("Blue", "", 0, 0, 100);
		boolPar[0] = new BoolParameter("Vignette", true);
	}


	@Override
	public void RandomValues(boolean mainActivity) {
		super.RandomValues(mainActivity);
		// After the base randomization, Shift is drawn again between -15 and -5 to keep the offset
		// small, and the vignette is forced on.
		setRandomInt(0, -15, -5);
		boolPar[0].value = true;
	}


	@Override
	public Bitmap Apply(Bitmap srcImg) {
		Bitmap dstImg, mask;
		try{
			int width = srcImg.getWidth();

			// Holga1Left uses a base with blue reduced and an overlay with red reduced and blue
			// raised, both built from the source.
			if (effectType == EffectType.Holga1Left){
				redGreenBlue.intPar[0].setValue(0);
				redGreenBlue.intPar[1].setValue(0);
				redGreenBlue.intPar[2].setValue(-50);
				redGreenBlue.boolPar[0].value = false;
				dstImg = redGreenBlue.ApplyLeft(srcImg);

				redGreenBlue.intPar[0].setValue(-50);
				redGreenBlue.intPar[1].setValue(0);
				redGreenBlue.intPar[2].setValue(25);
				redGreenBlue.boolPar[0].value = true;
				mask = redGreenBlue.ApplyLeft(srcImg);

				(new Canvas(dstImg)).drawBitmap(mask, intPar[0].getValue() * (float)width / 100, 0, null);
				mask.recycle();
			}else{
				// For other effect types, the base loses all red and is then brightened and
				// contrasted. The overlay is a 180-degree hue turn of that base, drawn back onto
				// it.
				redGreenBlue.intPar[0].setValue(-100);
				redGreenBlue.intPar[1].setValue(0);
				redGreenBlue.intPar[2].setValue(0);
				redGreenBlue.boolPar[0].value = false;
				dstImg = redGreenBlue.ApplyLeft(srcImg);

				brightnessContrast.intPar[0].setValue(30);
				brightnessContrast.intPar[1].setValue(140);
				mask = brightnessContrast.Apply(dstImg);
				dstImg.recycle();
				dstImg = mask;

				hslCorrection.intPar[0].setValue(180);
				hslCorrection.boolPar[0].value = true;
				mask = hslCorrection.ApplyLeft(dstImg);

				(new Canvas(dstImg)).drawBitmap(mask, intPar[0].getValue() * (float)width / 100, 0, null);
				mask.recycle();
			}

			// The user's color values come from parameters 2 to 4, and this stage always runs,
			// even when all three are zero.
			redGreenBlue.intPar[0].setValue(intPar[2].getValue());
			redGreenBlue.intPar[1].setValue(intPar[3].getValue());
			redGreenBlue.intPar[2].setValue(intPar[4].getValue());
			redGreenBlue.boolPar[0].value = false;
			mask = redGreenBlue.Apply(dstImg);
			dstImg.recycle();
			dstImg = mask;

			// Hue correction is skipped at 0, which saves a full-image pass.
			if (intPar[1].getValue() != 0){
				hslCorrection.intPar[0].setValue(intPar[1].getValue());
				hslCorrection.boolPar[0].value = false;
				mask = hslCorrection.Apply(dstImg);
				dstImg.recycle();
				dstImg = mask;
			}

			if (boolPar[0].value){
				// The vignette's second parameter is fixed at 100 whatever value it held before.
				vignette.intPar[1].setValue(100);
				mask = vignette.Apply(dstImg);
				dstImg.recycle();
				dstImg = mask;
			}
		}catch(Exception e){
			dstImg = null;
		}
		return dstImg;
	}


	/**
	 * Same as Apply, but without the final red/green/blue adjustment.
	 * @param srcImg
	 * @return
	 */
	public Bitmap ApplyHolga2(Bitmap srcImg) {
		Bitmap dstImg, mask;
		try{
			int width = srcImg.getWidth();

			if (effectType == EffectType.Holga1Left){
				redGreenBlue.intPar[0].setValue(0);
				redGreenBlue.intPar[1].setValue(0);
				redGreenBlue.intPar[2].setValue(-50);
				redGreenBlue.boolPar[0].value = false;
				dstImg = redGreenBlue.ApplyLeft(srcImg);

				redGreenBlue.intPar[0].setValue(-50);
				redGreenBlue.intPar[1].setValue(0);
				redGreenBlue.intPar[2].setValue(25);
				redGreenBlue.boolPar[0].value = true;
				mask = redGreenBlue.ApplyLeft(srcImg);

				(new Canvas(dstImg)).drawBitmap(mask, intPar[0].getValue() * (float)width / 100, 0, null);
				mask.recycle();
			}else{
				redGreenBlue.intPar[0].setValue(-100);
				redGreenBlue.intPar[1].setValue(0);
				redGreenBlue.intPar[2].setValue(0);
				redGreenBlue.boolPar[0].value = false;
				dstImg = redGreenBlue.ApplyLeft(srcImg);

				brightnessContrast.intPar[0].setValue(30);
				brightnessContrast.intPar[1].setValue(140);
				mask = brightnessContrast.Apply(dstImg);
				dstImg.recycle();
				dstImg = mask;

				hslCorrection.intPar[0].setValue(180);
				hslCorrection.boolPar[0].value = true;
				mask = hslCorrection.ApplyLeft(dstImg);

				(new Canvas(dstImg)).drawBitmap(mask, intPar[0].getValue() * (float)width / 100, 0, null);
				mask.recycle();
			}

			// Same hue and vignette tail as Apply, applied to the shifted-overlay result directly.
			if (intPar[1].getValue() != 0){
				hslCorrection.intPar[0].setValue(intPar[1].getValue());
				hslCorrection.boolPar[0].value = false;
				mask = hslCorrection.Apply(dstImg);
				dstImg.recycle();
				dstImg = mask;
			}

			if (boolPar[0].value){
				vignette.intPar[1].setValue(100);
				mask = vignette.Apply(dstImg);
				dstImg.recycle();
				dstImg = mask;
			}
		}catch(Exception e){
			dstImg = null;
		}
		return dstImg;
	}

}
