/*
 * Works on packed ARGB ints with plain bit arithmetic: packing components, replacing alpha and
 * finding the nearest palette entry.
 */
package daltevel.app.com.makeupeditor.colorspace;

public final class ColorUtil {
    private ColorUtil() {
    }

    /** The opaque colour of the components, 0..255 each. */
    public static int getColor(int r, int g, int b) {
        // r, g and b must already lie in 0..255, because they are shifted without masking.
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }

    /** color with its alpha replaced by alpha, 0..255. */
    public static int getColor(int alpha, int color) {
        return (alpha << 24) | (color & 0xffffff);
    }

    /** The palette entry nearest to color in RGB. */
    public static int GetNearestColor(int[] palette, int color) {
        // Uses squared RGB distance and ignores alpha. Only a strictly smaller distance replaces
        // the best, so ties keep the earlier entry. For 0xff808080 against black and white, the
        // distances are 49152 and 48387, so white wins.
        int nearest = palette[0];
        int best = Integer.MAX_VALUE;
        for (int c : palette) {
            int dr = ((c >> 16) & 0xff) - ((color >> 16) & 0xff);
            int dg = ((c >> 8) & 0xff) - ((color >> 8) & 0xff);
            int db = (c & 0xff) - (color & 0xff);
            int d = dr * dr + dg * dg + db * db;
            if (d < best) {
                best = d;
                nearest = c;
            }
        }
        return nearest;
    }
}
