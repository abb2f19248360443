/*
 * Robolectric tests of ColorPickerActivity's result contract. OK returns the edited colour under
 * "COLOR" and "NO" under "PIPETTE". The pipette button returns "YES", unless it was hidden by
 * "HIDE_PIPETTE". Cancel finishes with RESULT_CANCELED. Every test opens the picker on the same
 * semi-transparent starting colour, so the tests can check that alpha and untouched channels pass
 * through.
 */
package daltevel.app.com.makeupeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import daltevel.app.com.makeupeditor.R;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerActivityTest {

    private ColorPickerActivity open(Intent intent) {
        // The starting colour 0x80102030 has alpha 0x80, red 0x10, green 0x20 and blue 0x30.
        return Robolectric.buildActivity(ColorPickerActivity.class, intent.putExtra("COLOR", 0x80102030)).setup().get();
    }

    @Test
    public void okReturnsThePickedColourKeepingItsAlphaWithPipetteNo() {
        ColorPickerActivity picker = open(new Intent());
        ((SeekBar) picker.findViewById(R.id.seekbarred)).setProgress(255);
        picker.findViewById(R.id.buttonok).performClick();

        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(0x80FF2030, shadow.getResultIntent().getIntExtra("COLOR", 0));
        assertEquals("NO", shadow.getResultIntent().getStringExtra("PIPETTE"));
    }

    @Test
    public void thePipetteIsOfferedUnlessHiddenAndReturnsPipetteYes() {
        // The "HIDE_PIPETTE" extra is the only thing that differs between this picker and the next
        // one.
        ColorPickerActivity hidden = open(new Intent().putExtra("HIDE_PIPETTE", true));
        assertEquals(View.GONE, hidden.findViewById(R.id.buttonpipette).getVisibility());

        ColorPickerActivity picker = open(new Intent());
        picker.findViewById(R.id.buttonpipette).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("YES", shadowOf(picker).getResultIntent().getStringExtra("PIPETTE"));
    }

    @Test
    public void cancelCancels() {
        ColorPickerActivity picker = open(new Intent());
        picker.findViewById(R.id.buttoncancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        // isFinishing shows that Cancel calls finish(), and does not only set the result code.
        assertTrue(picker.isFinishing());
    }
}
