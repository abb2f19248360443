/*
 * Hands out copies of fixed palettes chosen with the caller's Random, optionally ordered by HSL
 * lightness computed through ColorSpaceConverter. Marilyn uses the sorted form to map its bands
 * from dark to light.
 */
package daltevel.app.com.makeupeditor.colorspace;

import java.util.Random;

/**
 * A small list of plain, opaque five-colour palettes.
 */
public final class MyPaletteList {
    private static final int[][] PALETTES = {
            {0xffffe4d0, 0xff8b1a1a, 0xffe04040, 0xff401010, 0xfff09070},
            {0xff6fa8dc, 0xff102040, 0xffe0f0ff, 0xff2050a0, 0xffa0c8f0},
            {0xff80c080, 0xff103010, 0xfff0fff0, 0xff308030, 0xffc0e0a0},
            {0xffffe000, 0xff202060, 0xffff4080, 0xff00a0e0, 0xfffff8e0},
            {0xffc08040, 0xff302010, 0xfff0e0c0, 0xff806030, 0xffe0b080},
            {0xffe0c0f0, 0xff301040, 0xffa060c0, 0xff602080, 0xfff8f0ff}};

    private MyPaletteList() {
    }

    /** A copy of a random palette, sorted from darkest to lightest when sorted is set. */
    public static int[] RandomPalette(Random r, boolean sorted) {
        // Cloning keeps the sort from reordering the shared static table.
        int[] p = PALETTES[r.nextInt(PALETTES.length)].clone();
        if (sorted) {
            for (int i = 1; i < p.length; i++) {
                // This is an insertion sort. An entry moves left only while it is strictly darker
                // than its neighbour, so entries of equal lightness keep the table's order.
                for (int j = i; j > 0 && lightness(p[j]) < lightness(p[j - 1]); j--) {
                    int t = p[j];
                    p[j] = p[j - 1];
                    p[j - 1] = t;
                }
            }
        }
        return p;
    }

    private static float lightness(int color) {
        return ColorSpaceConverter.RGB2HSL(color).getL();
    }
}
