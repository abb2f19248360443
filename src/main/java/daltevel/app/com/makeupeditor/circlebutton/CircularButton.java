/*
 * Draws a round button entirely on its own canvas: a ring circle, then a smaller fill circle in
 * buttonColor over it. It redraws when the colour is set and whenever the pressed state changes.
 * It has no click logic of its own.
 */
package daltevel.app.com.makeupeditor.circlebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round button filled with its colour inside a ring, grey, or white while it is pressed. Clicks
 * come through the usual View listeners, such as android:onClick in a layout.
 */
public class CircularButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int buttonColor = Color.BLACK;

    public CircularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonColor(int color) {
        buttonColor = color;
        invalidate();
    }

    public int getButtonColor() {
        return buttonColor;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius fits the shorter side, so a 200 × 120 view gets a circle of radius 60 centred
        // at (100, 60).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(isPressed() ? Color.WHITE : Color.GRAY);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        paint.setColor(buttonColor);
        // The fill covers 85% of the radius and leaves the outer 15% as the ring: 9 px on a radius
        // of 60.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * 0.85f, paint);
    }
}
