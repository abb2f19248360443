/*
 * Converts between packed ARGB ints and HSL objects by passing a three-float hue, saturation and
 * lightness array to and from ColorUtils.
 */
package daltevel.app.com.makeupeditor.colorspace;

import android.support.v4.graphics.ColorUtils;

public final class ColorSpaceConverter {
    private ColorSpaceConverter() {
    }

    /** The HSL of argb's colour; alpha is ignored. */
    public static HSL RGB2HSL(int argb) {
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(argb, hsl);
        return new HSL(hsl[0], hsl[1], hsl[2]);
    }

    /** The opaque colour of hsl. */
    public static int HSL2RGB(HSL hsl) {
        return ColorUtils.HSLToColor(new float[]{hsl.getH(), hsl.getS(), hsl.getL()});
    }

    /** The colour of hsl with the given alpha, 0..255. */
    public static int HSL2RGB(HSL hsl, int alpha) {
        // setAlphaComponent overwrites the alpha byte that HSLToColor sets, so alpha 0 gives a
        // fully transparent pixel of the same colour.
        return ColorUtils.setAlphaComponent(HSL2RGB(hsl), alpha);
    }
}
