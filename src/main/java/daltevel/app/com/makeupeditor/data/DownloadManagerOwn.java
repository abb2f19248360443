/*
 * Writes the download outcome of an overlay category into the database through DBFlow. It loads
 * every Overlaymodel row of that category and saves each one with the new flag.
 */
package daltevel.app.com.makeupeditor.data;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Downloads of overlay categories. DownloadListner reports here when a category's downloads have
 * finished or failed.
 */
public class DownloadManagerOwn {
    /**
     * Records the outcome in every row of the category: checkdownload 1 when all its images were
     * downloaded, 0 when one failed.
     */
    public static void completedcategory(int catid, boolean ok) {
        ModelAdapter<Overlaymodel> adapter = FlowManager.getModelAdapter(Overlaymodel.class);
        // Each row is updated on its own; a category id with no rows changes nothing.
        for (Overlaymodel overlaymodel : SQLite.select().from(Overlaymodel.class).where(Overlaymodel_Table.catid.eq(catid)).queryList()) {
            overlaymodel.setCheckdownload(ok ? 1 : 0);
            adapter.update(overlaymodel);
        }
    }
}
