/*
 * Lays a DiscreteSeekBar between two step buttons in a horizontal row, the LinearLayout default.
 * Max, progress and the change listener all pass straight through to that bar, so the bar holds
 * the only state. The buttons read and write progress through the same public methods a caller
 * uses.
 */
package daltevel.app.com.makeupeditor.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * A seek bar from 0 to its max between a - and a + button, each of which moves it one step. Its
 * listener hears every change, from the bar, the buttons or setProgress.
 */
public class ButtonSeekBar extends LinearLayout {
    private final DiscreteSeekBar seekBar;

    public ButtonSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        seekBar = new DiscreteSeekBar(context);
        addView(stepButton(context, "-", -1));
        // Width 0 with weight 1 gives the bar all the space the two buttons leave over, whatever
        // the row's width.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(stepButton(context, "+", 1));
    }

    /**
     * Each button adds its fixed step to the bar's current progress through setProgress. The bar's
     * listener therefore hears button presses the same way it hears drags.
     */
    private Button stepButton(Context context, String text, final int step) {
        Button button = new Button(context);
        button.setText(text);
        // Both minimum widths are cleared (the TextView one and the View one), so a one-character
        // button is only as wide as its text and padding.
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                setProgress(getProgress() + step);
            }
        });
        return button;
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setOnSeekBarChangeListener(DiscreteSeekBar.OnProgressChangeListener listener) {
        seekBar.setOnProgressChangeListener(listener);
    }
}
