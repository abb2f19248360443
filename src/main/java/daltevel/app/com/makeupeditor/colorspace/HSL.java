/*
 * Stores a colour as hue, saturation and lightness. Every setter normalises its value, so the
 * fields are always in range.
 */
package daltevel.app.com.makeupeditor.colorspace;

/**
 * A colour as hue in degrees (wrapped into 0..360), saturation and lightness (clamped to 0..1).
 */
public class HSL {
    private float h, s, l;

    public HSL() {
    }

    public HSL(float h, float s, float l) {
        setH(h);
        setS(s);
        setL(l);
    }

    public float getH() {
        return h;
    }

    public void setH(float h) {
        // The double modulo also wraps negatives: -30 gives (-30 + 360) % 360 = 330, and 360 gives
        // 0.
        this.h = (h % 360 + 360) % 360;
    }

    public float getS() {
        return s;
    }

    public void setS(float s) {
        this.s = clamp(s);
    }

    public float getL() {
        return l;
    }

    public void setL(float l) {
        this.l = clamp(l);
    }

    private static float clamp(float v) {
        return Math.max(0, Math.min(1, v));
    }
}
