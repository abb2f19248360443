/*
 * Stand-in for the maker's "more apps" cross-promotion (aani.appstore), which is not rebuilt:
 * DownloadJSON would fetch the list of apps, but there is no server to ask, so it does nothing.
 */
package aani.appstore.apps.activity;

import android.content.Context;
import android.os.AsyncTask;

public class ScrollableTabsActivity {
    public static class DownloadJSON extends AsyncTask<Void, Void, Void> {
        public DownloadJSON(Context context) {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    }
}
