/*
 * Lets the user edit the colour palettes of a Warhol-style filter and choose which palettes are
 * included, then returns the filter's parameter string to the calling Activity. On creation the
 * filter is rebuilt from the EFFECT_TYPE and PARAMETERS extras. The spinner picks which palette
 * the ColorPaletteView shows. Tapping a swatch opens ColorPickerActivity, and onActivityResult
 * writes the picked colour back to both the filter and the view. The fields andyWarhol, colorIndex
 * and the spinner position link these steps, and colorIndex is set before the picker is launched
 * so the reply lands on the tapped swatch.
 */
package daltevel.app.com.makeupeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;

import daltevel.app.com.makeupeditor.R;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.AndyWarhol;
import daltevel.app.com.makeupeditor.filters.Filter;

public class WarholColorsActivity extends Activity {
	private Filter filter = null;
	/**
	 * Typed handle on the same object as filter, set only when the effect is a Warhol filter;
	 * while it is null, OK returns RESULT_CANCELED and Random does nothing.
	 */
	private AndyWarhol andyWarhol = null;
	/**
	 * Parameter string received from the caller, kept so that Reset can rebuild the filter exactly
	 * as it arrived.
	 */
	private String parameters = "";
	/**
	 * Swatch being edited, remembered between launching the picker and receiving its reply; -1
	 * until a swatch with a colour is tapped.
	 */
	private int colorIndex = -1;

	private Spinner spinnerPalette = null;
	private ColorPaletteView colorPalette = null;
	/**
	 * One checkbox per possible palette; slots at or beyond paletteCount are hidden in
	 * setParameters.
	 */
	private CheckBox[] checkboxInclude = new CheckBox[10];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warhol_colors);

		initializeVariables();

		// The views must be looked up first, since setParameters fills the spinner and checkboxes.
		setParameters();
	}


	private void initializeVariables(){
		spinnerPalette = (Spinner)  findViewById(R.id.spinnerpalette);
		colorPalette = (ColorPaletteView)  findViewById(R.id.colorpalette1);

		checkboxInclude[0] = (CheckBox)  findViewById(R.id.checkboxInclude1);
		checkboxInclude[1] = (CheckBox)  findViewById(R.id.checkboxInclude2);
		checkboxInclude[2] = (CheckBox)  findViewById(R.id.checkboxInclude3);
		checkboxInclude[3] = (CheckBox)  findViewById(R.id.checkboxInclude4);
		checkboxInclude[4] = (CheckBox)  findViewById(R.id.checkboxInclude5);
		checkboxInclude[5] = (CheckBox)  findViewById(R.id.checkboxInclude6);
		checkboxInclude[6] = (CheckBox)  findViewById(R.id.checkboxInclude7);
		checkboxInclude[7] = (CheckBox)  findViewById(R.id.checkboxInclude8);
		checkboxInclude[8] = (CheckBox)  findViewById(R.id.checkboxInclude9);
		checkboxInclude[9] = (CheckBox)  findViewById(R.id.checkboxInclude10);
	}

	private void setParameters() {
		try {
			// Get the passed in data
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				Filter.EffectType effectType = (Filter.EffectType)extras.getSerializable("EFFECT_TYPE");
				parameters = extras.getString("PARAMETERS");
				// The filter is created from the effect type alone and then configured from the
				// passed parameter string.
				filter = Filter.GetFilter(effectType, 0, null);
				// Only a Warhol filter gets a palette UI; any other effect leaves andyWarhol null.
				if (filter != null && filter.isWarholFilter()) {
					filter.setParameters(parameters);
					andyWarhol = (AndyWarhol)filter;
					int paletteCount = andyWarhol.paletteCount;

					// Setup the Selected Palette spinner
					int selectedIndex = 0;
					// The spinner opens on the first included palette, e.g. with include {false,
					// true, ...} it starts at index 1 (label "2"); if none is included it stays at
					// index 0.
					for (int i = 0 ; i < paletteCount ; i++) {
						if (andyWarhol.include[i]) {
							selectedIndex = i;
							break;
						}
					}
					// Labels are 1-based ("1", "2", "3" for three palettes) while spinner
					// positions stay 0-based and index the filter's palettes directly.
					String[] items = new String[paletteCount];
					for (int i = 0 ; i < items.length ; i++) {
						items[i] = String.valueOf(i + 1);
					}
					SpinnerHelper.PopulateSpinner(this, spinnerPalette, selectedIndex, items, false);
					spinnerPalette.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							colorPalette.setColors(andyWarhol.getColors(position));
							colorPalette.invalidate();
						}

						public void onNothingSelected(AdapterView<?> parent) {
						}
					});

					// Setup listener on color palette
					if (colorPalette != null) {
						colorPalette.setColors(andyWarhol.getColors(0));
						colorPalette.setOnColorChangedEventListener(new ColorPaletteView.OnColorChangedEventListener() {
							public void onEvent(int index) {
								int color = colorPalette.getColor(index);
								// Transparent swatches cannot be edited; a real colour is passed
								// to the picker as its starting value, with HIDE_PIPETTE set.
								if (color != Color.TRANSPARENT) {
									colorIndex = index;
									Intent intent = new Intent(WarholColorsActivity.this, ColorPickerActivity.class);
									intent.putExtra("COLOR", color);
									intent.putExtra("HIDE_PIPETTE", true);
									startActivityForResult(intent, REQUEST_COLORPICKER);
								}
							}
						});
					}

					// Setup Include checkboxes
					for (int i = 0 ; i < 10 ; i++) {
						if (i < paletteCount) {
							checkboxInclude[i].setChecked(andyWarhol.include[i]);
						}
						else {
							// Unused slots are hidden with GONE, so they take no space in the
							// layout.
							checkboxInclude[i].setVisibility(View.GONE);
						}
					}
				}
			}
		}
		catch (Exception ex) {
		}
	}

	public void onRandomClicked(View view) {
		if (andyWarhol != null) {
			int index = spinnerPalette.getSelectedItemPosition();
			// Only the palette selected in the spinner is randomised; the view is then refilled
			// from the filter so both show the same colours.
			andyWarhol.RandomColors(index, false);
			colorPalette.setColors(andyWarhol.getColors(index));
			colorPalette.invalidate();
		}
	}

	public void onResetClicked(View view) {
		if (filter != null) {
			// Discards every edit by building a new filter from the stored effect type and the
			// original parameters, then restores the checkboxes and redraws the selected palette.
			filter = Filter.GetFilter(filter.effectType, 0, null);
			filter.setParameters(parameters);
			andyWarhol = (AndyWarhol)filter;

			// Setup Include checkboxes
			for (int i = 0 ; i < andyWarhol.paletteCount ; i++) {
					checkboxInclude[i].setChecked(andyWarhol.include[i]);
			}

			colorPalette.setColors(andyWarhol.getColors(spinnerPalette.getSelectedItemPosition()));
			colorPalette.invalidate();
		}
	}

	/**
	 * Request code matched in onActivityResult to recognise the picker's reply.
	 */
	private static final int REQUEST_COLORPICKER = 1;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);

			if(resultCode == RESULT_OK && requestCode == REQUEST_COLORPICKER) {
				if (data != null) {
					if (colorPalette != null) {
						// If the reply carries no COLOR, the swatch's current colour is used,
						// which leaves it unchanged.
						int color = data.getIntExtra("COLOR", colorPalette.getColor(colorIndex));
						if (andyWarhol != null) {
							// The colour goes into the palette currently selected in the spinner
							// at the tapped index, keeping filter and view in step.
							andyWarhol.setColor(spinnerPalette.getSelectedItemPosition(), colorIndex, color);
						}
						colorPalette.setColor(colorIndex, color);
						colorPalette.invalidate();
					}
				}
			}
		}
		catch (Exception ex) {
		}
	}

	public void onCancelClicked(View view) {
		// No parameter has been set
		setResult(RESULT_CANCELED);
		finish();
	}

	public void onOkClicked(View view) {
		try {
			if (andyWarhol == null){
				// No parameter has been set
				setResult(RESULT_CANCELED);
				finish();
			}
			else {
				// Get include flags
				for (int i = 0 ; i < andyWarhol.paletteCount ; i++) {
					andyWarhol.include[i] = checkboxInclude[i].isChecked();
				}

				// Return the parameters to the calling Activity
				Intent output = new Intent();
				// The returned string carries the colour edits and the include flags together.
				output.putExtra("PARAMETERS", filter.getParameters());
				setResult(RESULT_OK, output);
				finish();
			}
		} catch (Exception e) {
			// Any failure while building the result is reported to the caller as a cancel.
			setResult(RESULT_CANCELED);
			finish();
		}
	}

}
