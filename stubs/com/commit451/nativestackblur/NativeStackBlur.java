/*
 * Stand-in for NativeStackBlur, whose native library is not to be had: a blur written in Java.
 * Each pixel becomes the mean of the pixels within radius along its row, then along its column,
 * with the edge pixels repeated past the border.
 */
package com.commit451.nativestackblur;

import android.graphics.Bitmap;

public class NativeStackBlur {
    /** Returns a new blurred bitmap; the source is left as it is. */
    public static Bitmap process(Bitmap src, int radius) {
        int w = src.getWidth(), h = src.getHeight();
        int[] pixels = new int[w * h], rows = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        blur(pixels, rows, w, h, 1, w, radius);
        blur(rows, pixels, h, w, w, 1, radius);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Averages each of count lines of length pixels; a line starts at its index * stride and steps by step. */
    private static void blur(int[] in, int[] out, int length, int count, int step, int stride, int radius) {
        // Every pixel in the window counts the same, n = 2 * radius + 1 of them, whereas the
        // library's stack blur weights pixels less the farther they are from the centre.
        int n = 2 * radius + 1;
        for (int line = 0; line < count; line++) {
            int start = line * stride;
            int[] sum = new int[4];
            for (int k = -radius; k <= radius; k++)
                add(sum, in[start + clamp(k, length) * step], 1);
            for (int i = 0; i < length; i++) {
                out[start + i * step] = sum[0] / n << 24 | sum[1] / n << 16 | sum[2] / n << 8 | sum[3] / n;
                add(sum, in[start + clamp(i - radius, length) * step], -1);
                add(sum, in[start + clamp(i + radius + 1, length) * step], 1);
            }
        }
    }

    private static int clamp(int i, int length) {
        return Math.max(0, Math.min(length - 1, i));
    }

    /** Adds (sign 1) or takes away (sign -1) the A, R, G and B of pixel. */
    private static void add(int[] sum, int pixel, int sign) {
        for (int c = 0; c < 4; c++)
            sum[c] += sign * (pixel >>> (24 - 8 * c) & 0xFF);
    }
}
