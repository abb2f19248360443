/*
 * Draws random opaque colours from four fixed tables. Each public method names the tables it draws
 * from, and pick chooses one entry uniformly across all of them combined.
 */
package daltevel.app.com.makeupeditor.colorspace;

import java.util.Random;

/**
 * Random picks from a small table of plain, opaque colours, grouped by lightness.
 */
public final class PMS {
    private static final int[] DARK = {
            0xff7f0000, 0xff003f7f, 0xff004000, 0xff40007f, 0xff5a3a1a, 0xff003f3f};
    private static final int[] MID = {
            0xffff4040, 0xff4080ff, 0xff40c040, 0xffffc000, 0xffff8000, 0xffc040c0, 0xff00c0c0};
    private static final int[] LIGHT = {
            0xffffe0e0, 0xffe0f0ff, 0xffe0ffe0, 0xfffff0c0, 0xfff0e0ff, 0xffffffe0};
    private static final int[] DARK_GRAY = {0xff202020, 0xff303030, 0xff404040, 0xff505050};

    private PMS() {
    }

    public static int RandomColor(Random r) {
        // Six dark, seven mid and six light entries make 19, so each colour is drawn with chance
        // 1/19.
        return pick(r, DARK, MID, LIGHT);
    }

    public static int GetDarkColor(Random r) {
        return pick(r, DARK);
    }

    public static int GetLightColor(Random r) {
        return pick(r, LIGHT);
    }

    public static int GetNonDarkColor(Random r) {
        return pick(r, MID, LIGHT);
    }

    public static int GetDarkGrayColor(Random r) {
        return pick(r, DARK_GRAY);
    }

    /** One entry of the tables, each entry equally likely. */
    private static int pick(Random r, int[]... tables) {
        int count = 0;
        for (int[] t : tables)
            count += t.length;
        // Example: with MID (7) and LIGHT (6), count is 13. An i of 9 is past MID, drops to 2 and
        // returns LIGHT[2].
        int i = r.nextInt(count);
        for (int[] t : tables) {
            if (i < t.length) return t[i];
            i -= t.length;
        }
        // i is always below the combined length, so a table always returns first and this line is
        // not reached.
        return 0;
    }
}
