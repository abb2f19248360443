/*
 * Binds a string array to a spinner through an ArrayAdapter whose closed view and drop-down rows
 * can each use a per-item typeface. Typefaces are resolved once, up front, into an array indexed
 * like the items. The adapter reads that array for every row it hands out.
 */
package daltevel.app.com.makeupeditor.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Fills a spinner with a list of strings.
 */
public class SpinnerHelper {
    /**
     * Shows items in sp and selects selectedIndex. With isFont each item is a font name and is drawn
     * in that font: the asset of that name with ".ttf" (the app ships Edo.ttf), else the system
     * font family of that name.
     */
    public static void PopulateSpinner(Context ctx, Spinner sp, int selectedIndex, String[] items, boolean isFont) {
        // There is one slot per item. Without isFont every slot stays null, and rows keep the
        // layout's default typeface.
        final Typeface[] typefaces = new Typeface[items.length];
        for (int i = 0; isFont && i < items.length; i++) {
            try {
                // createFromAsset throws a RuntimeException when no asset of that name exists, so
                // the name is then tried as a system font family.
                typefaces[i] = Typeface.createFromAsset(ctx.getAssets(), items[i] + ".ttf");
            } catch (RuntimeException e) {
                typefaces[i] = Typeface.create(items[i], Typeface.NORMAL);
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx, android.R.layout.simple_spinner_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return inFont(super.getView(position, convertView, parent), position);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return inFont(super.getDropDownView(position, convertView, parent), position);
            }

            // Both the closed spinner and its drop-down rows pass through here. The two android
            // layouts are TextViews, which makes the cast hold.
            private View inFont(View view, int position) {
                if (typefaces[position] != null)
                    ((TextView) view).setTypeface(typefaces[position]);
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(adapter);
        // selectedIndex has to lie within items.
        sp.setSelection(selectedIndex);
    }
}
