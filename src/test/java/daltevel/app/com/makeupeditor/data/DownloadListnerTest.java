/*
 * Checks DownloadListner's tracking of each category against the seeded Overlaymodel table. A
 * queued category stays queued until its last image arrives, and then every row's checkdownload
 * becomes 1. A single failed image drops the category from the queue with checkdownload left at 0.
 * The checkdownload helper collects the distinct values in a category's rows, so a set with one
 * element means every row agrees.
 */
package daltevel.app.com.makeupeditor.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import daltevel.app.com.makeupeditor.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class DownloadListnerTest {

    /** The checkdownload values found in the category's rows. */
    private static Set<Integer> checkdownload(int catid) {
        Set<Integer> values = new HashSet<>();
        for (Overlaymodel row : SQLite.select().from(Overlaymodel.class).where(Overlaymodel_Table.catid.eq(catid)).queryList()) {
            values.add(row.getCheckdownload());
        }
        return values;
    }

    @Test
    public void categoryIsCompleteWithItsLastImageAndFailedOnOneError() {
        MainActivity.seedOverlayCatalogue(RuntimeEnvironment.getApplication());
        DownloadListner listner = new DownloadListner();

        // Category 2 holds images 51 to 100.
        listner.adddownload_category(2);
        // Counting down from 100 stops before 51, so every image except 51 has arrived while the
        // category must still be queued with its rows at 0.
        for (int imageId = 100; imageId > 51; imageId--) {
            listner.downloaded_id(imageId);
        }
        assertTrue(listner.is_in_que(2));
        assertEquals(Collections.singleton(0), checkdownload(2));
        listner.downloaded_id(51);
        assertFalse(listner.is_in_que(2));
        assertEquals(Collections.singleton(1), checkdownload(2));
        // Category 3's rows stay at 0, so completing one category marks only that category's rows.
        assertEquals(Collections.singleton(0), checkdownload(3));

        listner.adddownload_category(2);
        listner.errored_downloaded_id(70);
        assertFalse(listner.is_in_que(2));
        assertEquals(Collections.singleton(0), checkdownload(2));
        // An image of the failed category that finishes later reports nothing.
        listner.downloaded_id(71);
        assertEquals(Collections.singleton(0), checkdownload(2));
    }
}
