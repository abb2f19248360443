/*
 * Checks that the first launch of PhotoSelect_n_Activity seeds the overlay catalogue once, and
 * that a later launch skips the seeding. AsyncTask work is captured in a list instead of run. This
 * lets the test see the loading overlay before that work, then run it and drain the main looper so
 * the follow-up steps on the main thread hide the overlay. The database rows and the "topa"
 * preference carry over from the first activity build to the second within the test. That is what
 * lets the second launch find a catalogue already seeded.
 */
package daltevel.app.com.makeupeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import daltevel.app.com.makeupeditor.R;
import daltevel.app.com.makeupeditor.data.Overlaymodel;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectCatalogueTest {

    @Test
    public void firstStartSeedsTheCatalogueAndTheNextLeavesItAlone() {
        // The storage permission is granted before the activity is built, so setup runs as it
        // would for a user who has already allowed it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Background work waits here until the test runs it.
        final List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);

        PhotoSelect_n_Activity first = Robolectric.buildActivity(PhotoSelect_n_Activity.class).setup().get();
        View overlay = first.findViewById(R.id.relative);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        for (Runnable task : background) {
            task.run();
        }
        // Running a captured task only does its background part; idling the main looper then
        // delivers the result that hides the overlay.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(first).getBoolean("topa", true));
        assertEquals(550, SQLite.select().from(Overlaymodel.class).queryList().size());
        // Seeding called again directly must add no rows, so the seeding itself refuses to
        // duplicate rows and does not rely only on the "topa" flag.
        MainActivity.seedOverlayCatalogue(first);
        assertEquals(550, SQLite.select().from(Overlaymodel.class).queryList().size());

        background.clear();
        PhotoSelect_n_Activity next = Robolectric.buildActivity(PhotoSelect_n_Activity.class).setup().get();
        assertEquals(View.GONE, next.findViewById(R.id.relative).getVisibility());
        // Exactly one queued task means the second launch queued its DownloadJSON work and no
        // seeding task.
        assertEquals("only DownloadJSON, no seeding", 1, background.size());
    }
}
