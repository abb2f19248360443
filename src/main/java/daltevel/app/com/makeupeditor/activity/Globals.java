/*
 * Holds static state that lives for the whole process and that every screen and filter reads
 * directly: the photo, a first-run flag, the size limit and a lazily built clip-art table. Nothing
 * here is tied to an activity, so the values survive an activity being recreated.
 */
package daltevel.app.com.makeupeditor.activity;

import android.graphics.Bitmap;

import daltevel.app.com.makeupeditor.filters.Shape.ClipArt;
import daltevel.app.com.makeupeditor.filters.Shape.ClipArtData;

/**
 * State shared by the screens and the filters.
 */
public class Globals {
    /** The photo being edited, or null when there is none. */
    public static Bitmap srcImg = null;

    /** Cleared by the first RoundCorner that ParametersActivity opens in a run. */
    public static boolean isFirsttime = true;

    /** The largest side, in px, of a photo and of any image that a filter makes. */
    public static int MaxSize() {
        // A fixed limit. MainActivity.loadPhoto scales an incoming photo down to it through
        // MyImage.GetMaxSize.
        return 2000;
    }

    private static ClipArtData[] clipart = null;

    /** The clip-art categories, in ClipArt's order; made on the first call. */
    public static ClipArtData[] clipartData() {
        // Later calls return the same array, so any change to its items is seen by every caller.
        if (clipart == null) clipart = ClipArt.GetClipArtData();
        return clipart;
    }
}
