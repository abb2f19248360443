/*
 * A Robolectric test that starts the launcher activity and then follows the activities started one
 * after another. It saves each screen as a numbered PNG. Each screen is built from the intent that
 * the one before it started. The walk ends at the first screen that starts nothing, or whose
 * intent has no component to build.
 */
package daltevel.app.com.makeupeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import daltevel.app.com.makeupeditor.activity.Splash_screen;

/**
 * Starts the program in Robolectric as the launcher does and follows it from screen to screen,
 * saving a screenshot of each under target/screens. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs the activity through create, start, resume and becoming visible, so its
        // views are laid out and can be drawn.
        Activity screen = Robolectric.buildActivity(Splash_screen.class, launch).setup().get();
        for (int i = 1; screen != null; i++) {
            // The number prefix keeps the files in the order the screens were reached, even if the
            // same class shows up twice.
            shoot(screen, i + "-" + screen.getClass().getSimpleName());
            Intent next = shadowOf(screen).getNextStartedActivity();
            // An intent with no component (PhotoSelect's permission request) leaves the program.
            screen = next == null || next.getComponent() == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void shoot(Activity activity, String name) throws IOException {
        View v = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. createBitmap rejects a zero width or
        // height, so the view must have been measured by then.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The path is relative, so the folder is made under the test's working directory. mkdirs
        // makes it if it is missing and does nothing if it exists.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + name + ": target/screens/" + name + ".png");
    }
}
