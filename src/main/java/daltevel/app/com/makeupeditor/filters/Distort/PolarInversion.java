/*
 * Applies a circle inversion about the image centre, blended with the identity by the Amount
 * parameter. The result is smoothed by averaging ten subpixel samples per output pixel, each read
 * with bilinear interpolation. Mapped coordinates wrap around the image edges rather than
 * clamping. Apply works on a packed ARGB array of w times h and returns a new array, or null if
 * anything throws.
 */
package daltevel.app.com.makeupeditor.filters.Distort;

import android.graphics.PointF;

import daltevel.app.com.makeupeditor.filters.Filter;
import daltevel.app.com.makeupeditor.filters.Parameter.IntParameter;

public class PolarInversion extends Filter {

    public PolarInversion(){
        effectType = EffectType.PolarInversion;
        intPar[0] = new IntParameter("Amount","",100,-200,200);
    }

    @Override
    public int[] Apply(int[] pixels, int w, int h)
    {
        int[] dst = null;
        try {

             dst = new int[w * h];

            float centreX = w / 2.0f;
            float centreY = h / 2.0f;
            float radius = Math.min(centreX, centreY);
            float r2 = radius * radius;
            float d = 1;
            // Amount is a percentage: 100 gives pure inversion and 0 leaves positions unchanged,
            // while negative values subtract the inversion term instead of adding it.
            float amount = intPar[0].getValue() / 100f;


            final int samples = 10;
            PointF[] offsets = new PointF[samples];
            // The sample offsets stay inside one pixel: x is the fractional part of 3i/10 and y is
            // i/10, so sample 4 sits at (0.2, 0.4).
            for (int i = 0; i < samples; i++) {
                double x = ((double) i * 3) / samples;
                double y = ((double) i) / samples;
                offsets[i] = new PointF((float) (x - (int) x), (float) y);
            }

            // For each row
            for (int i = 0; i < h; i++) {
                float dy = i - centreY;

                // For each pixel
                for (int j = 0; j < w; j++) {
                    float r = 0,
                            g = 0,
                            b = 0;
                    float dx = j - centreX;

                    // For each sample
                    for (int k = 0; k < offsets.length; k++) {
                        // Distort the coordinate
                        float distance = (dy - offsets[k].y) * (dy - offsets[k].y) + (dx + offsets[k].x) * (dx + offsets[k].x);
                        // distance holds the squared distance, so at amount 1 the scale is
                        // R²/distance, which sends a point at twice the radius to half the radius.
                        // A sample exactly at the centre keeps scale 1 to avoid dividing by zero.
                        float scale = distance == 0 ? d : d * (1 - amount) + (r2 / distance) * amount;
                        // The cast truncates toward zero and Java's % keeps the sign, so negative
                        // results are shifted up by w or h below to wrap them into range.
                        int x = (int) (centreX + (dx + offsets[k].x) * scale) % w;
                        int y = (int) (centreY + (dy - offsets[k].y) * scale) % h;
                        if (x < 0) x += w;
                        if (y < 0) y += h;

                        // Get the 4 surrounding pixels and do a bilinear interpolate
                        // The fractional parts of the mapped coordinates serve as the bilinear
                        // weights.
                        float dx2 = (dx + offsets[k].x) * scale - (float) Math.floor((dx + offsets[k].x) * scale);
                        float dy2 = (dy - offsets[k].y) * scale - (float) Math.floor((dy - offsets[k].y) * scale);
                        int v;
                        float r2a = 0,
                                g2 = 0,
                                b2 = 0,
                                total = 0;

                        v = pixels[y * w + x];
                        float f = (1 - dx2) * (1 - dy2);
                        r2a += f * ((v >> 16) & 0xff);
                        g2 += f * ((v >> 8) & 0xff);
                        b2 += f * (v & 0xff);
                        total += f;
                        // A neighbour to the right or below is added only when it exists, and
                        // dividing by total renormalises the weights at the last column and row.
                        if (x < w - 1) {
                            v = pixels[y * w + x + 1];
                            f = dx2 * (1 - dy2);
                            r2a += f * ((v >> 16) & 0xff);
                            g2 += f * ((v >> 8) & 0xff);
                            b2 += f * (v & 0xff);
                            total += f;
                        }
                        if (y < h - 1) {
                            v = pixels[(y + 1) * w + x];
                            f = (1 - dx2) * dy2;
                            r2a += f * ((v >> 16) & 0xff);
                            g2 += f * ((v >> 8) & 0xff);
                            b2 += f * (v & 0xff);
                            total += f;
                            if (x < w - 1) {
                                v = pixels[(y + 1) * w + x + 1];
                                f = dx2 * dy2;
                                r2a += f * ((v >> 16) & 0xff);
                                g2 += f * ((v >> 8) & 0xff);
                                b2 += f * (v & 0xff);
                                total += f;
                            }
                        }
                        r += r2a / total;
                        g += g2 / total;
                        b += b2 / total;
                    }
                    // r, g and b hold the sum of the per-sample averages, so dividing by samples
                    // gives the mean colour.
                    r /= samples;
                    g /= samples;
                    b /= samples;
                    // keep the alpha of the source pixel
                    dst[i * w + j] = (((pixels[i * w + j] >> 24) & 0xff) << 24) | (0xff0000 & (int) r << 16)
                            | (0xff00 & (int) g << 8) | ((int) b & 0xff);

                }
            }

        }catch (Exception e) {
            dst = null;
        }
        return dst;
    }
}
