/*
 * Checks MyImage.GetMaxSize against Globals.MaxSize(): a size within the limit comes back
 * unchanged, and a larger one is scaled down with its aspect kept, so max * 3 by max * 3 / 2
 * becomes max by max / 2.
 */
package daltevel.app.com.makeupeditor.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import daltevel.app.com.makeupeditor.activity.Globals;

@RunWith(RobolectricTestRunner.class)
public class MyImageTest {

    @Test
    public void getMaxSizeKeepsTheAspectWithinTheLimit() {
        int max = Globals.MaxSize();
        assertEquals(new Point(800, 600), MyImage.GetMaxSize(800, 600));
        assertEquals(new Point(max, max / 2), MyImage.GetMaxSize(max * 3, max * 3 / 2));
        assertEquals(new Point(max / 4, max), MyImage.GetMaxSize(max / 2, max * 2));
    }
}
