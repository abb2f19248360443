/*
 * Stand-in for the maker's "more apps" cross-promotion screen (aani.appstore), which is not
 * rebuilt: a screen that says what it is.
 */
package aani.appstore.apps.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MainActivity2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("More apps: the maker's cross-promotion, not available here.");
        setContentView(text);
    }
}
