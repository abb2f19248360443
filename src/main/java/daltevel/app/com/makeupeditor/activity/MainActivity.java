package daltevel.app.com.makeupeditor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import daltevel.app.com.makeupeditor.R;
import daltevel.app.com.makeupeditor.filters.Filter;

/**
 * The program's main screen, which Splash_screen opens.
 */
public class MainActivity extends AppCompatActivity {
    public static Filter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
