/*
 * Collects a stroke's stamp points, dropping any point that comes too close to the last one kept.
 * The points live in three parallel arrays that grow together and are indexed by count. The screen
 * copies start equal to the image points and only become screen positions once updateScreenPoints
 * is called with the current view placement.
 */
package daltevel.app.com.makeupeditor.filters.Tools;

import android.graphics.PointF;

import java.util.Arrays;

/**
 * One magic-pen stroke: the points where its clip art is stamped, in image coordinates (points)
 * and on the screen (pointsS), each with its angle in degrees.
 */
public class PencilData {
    public int count = 0;
    public PointF[] points = new PointF[16];
    public PointF[] pointsS = new PointF[16];
    public int[] angles = new int[16];

    /**
     * Adds the point (image coordinates) unless it lies closer than size to the last one, so that
     * the stamps do not pile up.
     */
    public void setPoint(float x, float y, int angle, float size) {
        // Distance is measured in image coordinates: with size 20, a point at (110, 110) after
        // (100, 100) is 14.1 away and is dropped.
        if (count > 0 && Math.hypot(x - points[count - 1].x, y - points[count - 1].y) < size) return;
        // Full arrays double together, from 16 to 32 and so on, so one index stays valid in all
        // three.
        if (count == points.length) {
            points = Arrays.copyOf(points, count * 2);
            pointsS = Arrays.copyOf(pointsS, count * 2);
            angles = Arrays.copyOf(angles, count * 2);
        }
        points[count] = new PointF(x, y);
        pointsS[count] = new PointF(x, y);
        angles[count++] = angle;
    }

    /** Places pointsS for an image shown at (left, top) with ratio screen pixels per image pixel. */
    public void updateScreenPoints(float left, float top, float ratio) {
        for (int i = 0; i < count; i++)
            pointsS[i].set(left + points[i].x * ratio, top + points[i].y * ratio);
    }
}
