/*
 * Sets up the app's database when the application starts and before any activity runs. It is one
 * file at version 1 with a single model, and it is handed to FlowManager.
 */
package daltevel.app.com.makeupeditor;

import android.app.Application;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

import daltevel.app.com.makeupeditor.data.Overlaymodel_Table;

/**
 * The program's Application: opens the app's database, which holds the overlay catalogue
 * (Overlaymodel), before any screen queries it.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DatabaseDefinition database = new DatabaseDefinition(this, "AppDatabase.db", 1);
        // The Overlaymodel table adapter is added before init. That is the adapter
        // MainActivity.seedOverlayCatalogue later fetches through FlowManager.getModelAdapter.
        database.addModelAdapter(new Overlaymodel_Table(database));
        FlowManager.init(database);
    }
}
