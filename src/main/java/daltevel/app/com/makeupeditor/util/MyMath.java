/*
 * Plain numeric helpers for the filters: clamping a float to a colour channel, the length of a
 * hypotenuse, the largest of three ints, and an in-place shuffle driven by a caller's Random.
 */
package daltevel.app.com.makeupeditor.util;

import java.util.Random;

public final class MyMath {
    private MyMath() {
    }

    /** v truncated and clamped to 0..255. */
    public static int ClampToByte(float v) {
        // For example, 254.9 gives 254 and -0.5 gives 0. NaN fails both comparisons, and Java's
        // (int) cast turns it into 0.
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }

    /** The length of the hypotenuse of a and b. */
    public static float Pythagoras(float a, float b) {
        // The squares are computed in float before the square root, so very large arguments
        // overflow to Infinity.
        return (float) Math.sqrt(a * a + b * b);
    }

    public static int max(int a, int b, int c) {
        return Math.max(a, Math.max(b, c));
    }

    /** Shuffles a in place with r. */
    public static void ShuffleArray(int[] a, Random r) {
        // This is a Fisher–Yates pass: each slot from the end swaps with a random slot in 0..i
        // inclusive. Arrays of length 0 or 1 are left unchanged, and a Random with the same seed
        // always gives the same order.
        for (int i = a.length - 1; i > 0; i--) {
            int j = r.nextInt(i + 1);
            int t = a[i];
            a[i] = a[j];
            a[j] = t;
        }
    }
}
