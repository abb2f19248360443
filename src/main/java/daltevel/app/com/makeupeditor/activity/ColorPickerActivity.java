/*
 * Edits the red, green and blue bytes of one colour with three bars and a live preview. The colour
 * field is the single source: onCreate splits it into the bars, and every bar change rebuilds it
 * from all three bars. Whichever button finishes the screen sends back that same field.
 */
package daltevel.app.com.makeupeditor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.SeekBar;

import daltevel.app.com.makeupeditor.R;

/**
 * Picks a colour with a red, a green and a blue seek bar over a preview, keeping the alpha of the
 * starting COLOR. OK returns COLOR with PIPETTE "NO"; the pipette returns PIPETTE "YES", so that
 * the caller lets the user take the colour from the photo; Cancel and Back cancel. HIDE_PIPETTE
 * hides the pipette, which is offered when it is absent.
 */
public class ColorPickerActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    private int color;
    private View preview;
    private SeekBar[] seekBars = new SeekBar[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_picker);
        // With no COLOR in the Intent the picker starts from opaque black.
        color = getIntent().getIntExtra("COLOR", Color.BLACK);
        preview = findViewById(R.id.colorpreview);
        preview.setBackgroundColor(color);
        seekBars[0] = (SeekBar) findViewById(R.id.seekbarred);
        seekBars[1] = (SeekBar) findViewById(R.id.seekbargreen);
        seekBars[2] = (SeekBar) findViewById(R.id.seekbarblue);
        // Each bar gets its listener only once its own starting value is set.
        for (int i = 0; i < 3; i++) {
            // Shifts of 16, 8 and 0 pick the red, green and blue bytes. For 0xFF336699 the bars
            // start at 0x33 = 51, 0x66 = 102 and 0x99 = 153.
            seekBars[i].setProgress(color >> (16 - 8 * i) & 0xFF);
            // A listener attached earlier would fire on the next bars' setProgress. It would then
            // rebuild color from bars still at their layout values and lose the starting colour.
            seekBars[i].setOnSeekBarChangeListener(this);
        }
        if (getIntent().getBooleanExtra("HIDE_PIPETTE", false))
            findViewById(R.id.buttonpipette).setVisibility(View.GONE);
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the alpha byte of the old colour is kept; red, green and blue come from all three
        // bars, whichever one moved. Bars at 51, 102 and 153 under alpha 0xFF give 0xFF336699.
        color = color & 0xFF000000 | seekBars[0].getProgress() << 16 | seekBars[1].getProgress() << 8 | seekBars[2].getProgress();
        preview.setBackgroundColor(color);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void onOkClicked(View view) {
        finishWith("NO");
    }

    public void onPipetteClicked(View view) {
        finishWith("YES");
    }

    public void onCancelClicked(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * OK and the pipette both end with RESULT_OK and the current colour. The PIPETTE extra alone
     * tells the caller which button was pressed.
     */
    private void finishWith(String pipette) {
        Intent output = new Intent();
        output.putExtra("COLOR", color);
        output.putExtra("PIPETTE", pipette);
        setResult(RESULT_OK, output);
        finish();
    }
}
