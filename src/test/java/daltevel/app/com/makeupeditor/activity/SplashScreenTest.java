/*
 * Launches Splash_screen as the launcher would, and checks that after its animations and a failed
 * ad load it opens MainActivity and finishes itself.
 */
package daltevel.app.com.makeupeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void launcherReachesMainActivityOnceTheAnimationsEndAndTheAdFails() {
        long start = SystemClock.uptimeMillis();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() lets the animations run to their end, then the ad fails to load.
        Splash_screen splash = Robolectric.buildActivity(Splash_screen.class, launch).setup().get();

        // getNextStartedActivity gives the first intent the splash started, so MainActivity must
        // be the first screen it opens.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Back from the main screen leaves the app rather than return to the spent splash.
        assertTrue(splash.isFinishing());
        // Reveal 2 s, logo 1 s, title 3 s.
        assertTrue(SystemClock.uptimeMillis() - start >= 6000);
    }
}
