/*
 * Robolectric tests of the round trip between the editor and ParametersActivity. The editor starts
 * the parameters screen for an effect. The test builds that screen as a Recording, changes rows,
 * buttons, colour pickers, the pipette, path lists and the Warhol colours, and hands the result
 * back to MainActivity. It then checks MainActivity.filter and dstImg. Buttons are found by their
 * visible text, and taps and touches are sent as raw MotionEvents. Globals.isFirsttime is set to
 * false before each test, because when it is true a RoundCorner screen returns a result by itself,
 * as the last test shows.
 */
package daltevel.app.com.makeupeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import daltevel.app.com.makeupeditor.R;
import daltevel.app.com.makeupeditor.circlebutton.CircularButton;
import daltevel.app.com.makeupeditor.filters.AndyWarhol.AndyWarhol;
import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Filter.EffectType;
import daltevel.app.com.makeupeditor.filters.Shape.ClipArt2;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParametersTest {

    /**
     * ParametersActivity as Android runs it: the result that its first finish() delivers is the
     * one the caller gets, whatever it sets after that.
     */
    public static class Recording extends ParametersActivity {
        /**
         * -2 is neither RESULT_OK (-1), RESULT_CANCELED (0) nor a user code, so it marks that
         * finish() has not run yet.
         */
        int resultCode = -2;
        Intent result;

        @Override
        public void finish() {
            if (resultCode == -2) {
                // Only the first finish() is recorded. A result set or changed after that does not
                // overwrite what the editor will receive.
                resultCode = shadowOf(this).getResultCode();
                result = shadowOf(this).getResultIntent();
            }
            super.finish();
        }
    }

    private MainActivity main;
    private Bitmap photo;
    private Intent request;

    @Before
    public void startWithAPhoto() {
        photo = EditorTest.photo();
        Globals.srcImg = photo;
        Globals.isFirsttime = false;
        // MainActivity is created after the static photo and flag are set, because it reads them
        // when it starts.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Chooses the effect in the editor, which opens its parameters. */
    private Recording choose(EffectType type) {
        main.chooseEffect(type);
        return open();
    }

    private Recording open() {
        // Taking the next started intent consumes it. So every choose or open must match one start
        // of ParametersActivity.
        request = shadowOf(main).getNextStartedActivity();
        assertEquals(ParametersActivity.class.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(Recording.class, request).setup().get();
    }

    private static void click(Activity activity, String text) {
        findButton(activity.getWindow().getDecorView(), text).performClick();
    }

    private static View findButton(View v, String text) {
        // The search is depth-first and matches only buttons that are shown, so a hidden button
        // with the same label is skipped.
        if (v instanceof Button && ((Button) v).getText().toString().equals(text) && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findButton(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** A finger put down and lifted at (x, y) of the view. */
    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Hands the parameters screen's result to the editor. */
    private void returnResult(Recording params) {
        assertTrue(params.isFinishing());
        // The recorded first result is passed back, not the shadow's latest one, which is what the
        // editor would get on a device.
        shadowOf(main).receiveResult(request, params.resultCode, params.result);
    }

    private CheckBox firstCheckBox(Activity params) {
        return (CheckBox) params.findViewById(R.id.checkboxbool1);
    }

    @Test
    public void okReturnsTheEditedValuesAndTheEditorAppliesThem() {
        Recording params = choose(EffectType.Checkerboard);
        Bitmap before = MainActivity.dstImg;
        boolean checked = firstCheckBox(params).isChecked();
        firstCheckBox(params).setChecked(!checked);
        ButtonSeekBar seekBar = (ButtonSeekBar) params.findViewById(R.id.seekbar1);
        // The bar is moved to 1 if it was at 0, or to 0 otherwise, so its value always changes.
        seekBar.setProgress(seekBar.getProgress() == 0 ? 1 : 0);
        click(params, "OK");
        assertEquals(Activity.RESULT_OK, params.resultCode);
        returnResult(params);

        int slot = firstVisibleBool(MainActivity.filter);
        // This assumes the first checkbox row shows the first bool parameter that is not hidden.
        assertEquals(!checked, MainActivity.filter.boolPar[slot].value);
        assertFalse(MainActivity.dstImg.sameAs(before));
        assertEquals(View.VISIBLE, main.findViewById(R.id.buttonrandom).getVisibility());
    }

    private static int firstVisibleBool(Filter filter) {
        // The loop has no bound, so a filter with no visible bool parameter ends it with an
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; ; i++)
            if (filter.boolPar[i] != null && !filter.boolPar[i].hide) return i;
    }

    @Test
    public void cancelAndBackChangeNothing() {
        Recording params = choose(EffectType.Checkerboard);
        // The parameter string is a snapshot. Cancel and Back must both leave the filter's
        // parameter string exactly equal to it.
        String parameters = MainActivity.filter.getParameters();
        firstCheckBox(params).toggle();
        click(params, "Cancel");
        assertEquals(Activity.RESULT_CANCELED, params.resultCode);
        returnResult(params);
        assertEquals(parameters, MainActivity.filter.getParameters());

        // openParameters makes main start a new request, which open() below picks up, so the Back
        // case runs on a fresh screen.
        main.openParameters();
        params = open();
        firstCheckBox(params).toggle();
        params.onBackPressed();
        assertTrue(params.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(params).getResultCode());
        assertEquals(parameters, MainActivity.filter.getParameters());
    }

    @Test
    public void randomAndResetRefreshTheRows() {
        Recording params = choose(EffectType.Checkerboard);
        TextView label = (TextView) params.findViewById(R.id.textviewint1);
        String shown = label.getText().toString();
        String changed = null;
        // Random may pick the current value again. So it is clicked up to 20 times until the label
        // changes, and the test fails if it never does.
        for (int i = 0; i < 20 && changed == null; i++) {
            click(params, "Random");
            if (!label.getText().toString().equals(shown)) changed = label.getText().toString();
        }
        assertNotEquals(shown, changed);
        // Reset brings the default back; a second Reset leaves the bar where it is, so only the
        // rows' own refresh writes the label.
        click(params, "Reset");
        click(params, "Reset");
        assertEquals("Count: 8", label.getText().toString());
        // The bar's progress is one less than the count shown, so the default count of 8 sits at
        // progress 7.
        assertEquals(8, ((ButtonSeekBar) params.findViewById(R.id.seekbar1)).getProgress() + 1);
    }

    @Test
    public void theTipShowsForAFilterWithATip() {
        Recording params = choose(EffectType.ToolsMagicPen);
        assertEquals(View.VISIBLE, params.findViewById(R.id.buttonfiltertip).getVisibility());
        // The dialog's message must be the filter's own tip text.
        click(params, "Tip");
        AlertDialog tip = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(MainActivity.filter.tip, shadowOf(tip).getMessage().toString());

        params = choose(EffectType.Checkerboard);
        // A filter without a tip hides the Tip button entirely, with GONE rather than INVISIBLE.
        assertEquals(View.GONE, params.findViewById(R.id.buttonfiltertip).getVisibility());
    }

    @Test
    public void aColourPickedInTheColourPickerReachesTheParameter() {
        Recording params = choose(EffectType.Checkerboard);
        params.findViewById(R.id.buttoncolor1).performClick();
        Intent pick = shadowOf(params).getNextStartedActivity();
        assertEquals(ColorPickerActivity.class.getName(), pick.getComponent().getClassName());
        // The colour comes back as if from the picker, with "PIPETTE" set to "NO". So only the
        // colour is applied, and the button's colour changes before OK.
        shadowOf(params).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("COLOR", 0xFF123456).putExtra("PIPETTE", "NO"));
        assertEquals(0xFF123456, ((CircularButton) params.findViewById(R.id.buttoncolor1)).getButtonColor());
        click(params, "OK");
        returnResult(params);
        // The first colour button maps to colorPar[0].
        assertEquals(0xFF123456, MainActivity.filter.colorPar[0].getValue());
    }

    @Test
    public void thePipettePutsTheTouchedPixelsColourIntoTheParameter() {
        Recording params = choose(EffectType.Checkerboard);
        // The second pipette button finishes the parameters screen at once with "PARAMETERS" set
        // to "PIPETTE" and the colour index, leaving the editor to wait for a touch.
        params.findViewById(R.id.buttonpipette2).performClick();
        returnResult(params);
        assertEquals("PIPETTE", params.result.getStringExtra("PARAMETERS"));

        float[] at = main.imageview.placement();
        // The tap at image point (30, 50) is mapped into view coordinates through the view's
        // placement, the same way as EditorTest.touch does.
        tap(main.imageview, at[0] + 30 * at[2], at[1] + 50 * at[2]);
        assertEquals(photo.getPixel(30, 50), MainActivity.filter.colorPar[params.result.getIntExtra("COLOR_INDEX", -1)].getValue());
        // buttonpipette2 gives index 1, so the button numbers start at one and the indices at
        // zero.
        assertEquals(1, params.result.getIntExtra("COLOR_INDEX", -1));
        // After the pipette pick, the editor opens the parameters again. open() fails unless that
        // start happened.
        open(); // the parameters open again
    }

    @Test
    public void warholColourAndIncludeEditsComeBackThroughOk() {
        Recording params = choose(EffectType.Marilyn);
        assertEquals(View.VISIBLE, params.findViewById(R.id.buttoncolors).getVisibility());
        click(params, "Colors");
        returnResult(params);
        Intent warholRequest = shadowOf(main).getNextStartedActivity();
        WarholColorsActivity warhol = Robolectric.buildActivity(WarholColorsActivity.class, warholRequest).setup().get();
        // Idling the main looper runs work that the Warhol screen posted while starting up, before
        // its palette is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        ColorPaletteView palette = (ColorPaletteView) warhol.findViewById(R.id.colorpalette1);
        tap(palette, 1, 1);
        Intent pick = shadowOf(warhol).getNextStartedActivity();
        // The picker opened from a palette must hide its pipette.
        assertTrue(pick.getBooleanExtra("HIDE_PIPETTE", false));
        shadowOf(warhol).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("COLOR", 0xFF00FF00));
        ((CheckBox) warhol.findViewById(R.id.checkboxInclude2)).setChecked(false);
        click(warhol, "OK");
        shadowOf(main).receiveResult(warholRequest, shadowOf(warhol).getResultCode(), shadowOf(warhol).getResultIntent());

        AndyWarhol marilyn = (AndyWarhol) MainActivity.filter;
        assertEquals(0xFF00FF00, marilyn.getColors(0)[0]);
        // colorpalette1 maps to getColors(0), and checkboxInclude2 maps to include[1]: the view
        // numbers start at one.
        assertFalse(marilyn.include[1]);
    }

    @Test
    public void aTapOnThePathListChangesTheShape() {
        Recording params = choose(EffectType.Shape1);
        PathListView list = (PathListView) params.findViewById(R.id.PathListView1);
        assertEquals(View.VISIBLE, params.findViewById(R.id.linearlayoutpathlist1).getVisibility());
        // The cells are assumed to be as wide as the list is high. So 2.5 heights past the left
        // padding is the middle of the cell with index 2, which should become shape type 2.
        float x = list.getPaddingLeft() + 2.5f * list.getHeight();
        tap(list, x, 10);
        click(params, "OK");
        returnResult(params);
        assertEquals(2, MainActivity.filter.getShapeType());
    }

    @Test
    public void aTapPastACategorysLastClipArtKeepsTheChosenOne() {
        main.chooseEffect(EffectType.ClipArt2);
        ClipArt2 clipArt = (ClipArt2) MainActivity.filter;
        int category = 1;
        while (clipArt.getShapeCount(category) >= clipArt.getCount()) category++;
        clipArt.setCategory(category);
        clipArt.setShapeType(1);
        // chooseEffect already started a parameters screen. Its request is thrown away so that
        // open() gets the one from openParameters.
        shadowOf(main).getNextStartedActivity();
        main.openParameters();
        Recording params = open();
        PathListView list = (PathListView) params.findViewById(R.id.PathListView1);
        // Index getShapeCount(category) is one cell past the category's last shape. A tap there
        // must keep shape 1, and the image must still be drawn.
        float x = list.getPaddingLeft() + (clipArt.getShapeCount(category) + 0.5f) * list.getHeight();
        tap(list, x, 10);
        click(params, "OK");
        returnResult(params);
        assertEquals(1, MainActivity.filter.getShapeType());
        assertFalse(MainActivity.dstImg.sameAs(photo));
    }

    @Test
    public void theFirstRoundCornerOfARunCommitsItselfAndLaterOnesWait() {
        Globals.isFirsttime = true;
        // With isFirsttime set, choosing RoundCorner should give a parameters screen that finishes
        // itself with RESULT_OK.
        Recording params = choose(EffectType.RoundCorner);
        assertEquals(Activity.RESULT_OK, params.resultCode);
        returnResult(params);
        assertEquals(View.VISIBLE, main.findViewById(R.id.buttonrandom).getVisibility());

        params = choose(EffectType.RoundCorner);
        // The second RoundCorner choice in the same run must leave its screen open until the user
        // acts.
        assertFalse(params.isFinishing());
    }
}
