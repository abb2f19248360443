/*
 * Draws a row of equal-width colour swatches and turns a finger lift into the index of the swatch
 * under it. The colours live in one array that setColors copies in. setColor and getColor work on
 * that array by index, and getColors hands it out directly. The listener receives only an index,
 * so the caller reads or changes the colour itself.
 */
package daltevel.app.com.makeupeditor.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of equal swatches, one for each colour. A colour of 0 is an empty slot, drawn as an
 * outline. A tap on swatch i calls the listener's onEvent(i).
 */
public class ColorPaletteView extends View {
    public interface OnColorChangedEventListener {
        void onEvent(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = new int[0];
    private OnColorChangedEventListener listener = null;

    public ColorPaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps a copy: setColor changes the view's colours, and getColors hands them back. */
    public void setColors(int[] colors) {
        this.colors = colors.clone();
    }

    /**
     * The view's own array is returned, not a copy, so a caller writing into it changes what the
     * next draw shows.
     */
    public int[] getColors() {
        return colors;
    }

    public int getColor(int index) {
        return colors[index];
    }

    public void setColor(int index, int color) {
        colors[index] = color;
    }

    public void setOnColorChangedEventListener(OnColorChangedEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each swatch gets an equal share of the width, and Math.max keeps an empty palette from
        // dividing by zero. With a 300-px width and 3 colours, swatch 1 spans 100 to 200 before
        // the inset.
        float width = (float) getWidth() / Math.max(1, colors.length);
        // A tenth of the height is left as a margin on every side of each swatch: 10 px on a
        // 100-px-high view.
        float gap = getHeight() / 10f;
        for (int i = 0; i < colors.length; i++) {
            paint.setStyle(colors[i] == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
            paint.setColor(colors[i] == 0 ? Color.GRAY : colors[i]);
            canvas.drawRect(i * width + gap, gap, (i + 1) * width - gap, getHeight() - gap, paint);
        }
    }

    /** A release inside the view is a tap on the swatch under it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null && x >= 0 && x < getWidth())
            listener.onEvent((int) (x * colors.length / getWidth()));
        // Every event is consumed, ACTION_DOWN included, so the view keeps receiving the gesture
        // until its ACTION_UP arrives.
        return true;
    }
}
