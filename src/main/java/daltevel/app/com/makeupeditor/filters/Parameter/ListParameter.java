/*
 * Keeps an index into an array of labels, clamped into range whenever it is set, with a flag for
 * how the spinner renders the items.
 */
package daltevel.app.com.makeupeditor.filters.Parameter;

/** A choice among values, shown as a spinner; the value is the index of the chosen item. */
public class ListParameter extends Parameter {
	public String[] values;
	/** When set, the spinner shows each item in the font of that name. */
	public boolean isFont = false;
	private int value;

	public ListParameter(String name, int value, String[] values, boolean hide) {
		this.name = name;
		// A null array becomes empty, so setValue never sees null.
		this.values = values == null ? new String[0] : values;
		this.hide = hide;
		setValue(value);
	}

	/** Items named prefix 1 to prefix count. */
	public ListParameter(String name, int value, String prefix, int count) {
		// setValue has already run here against the still-empty slots, which works because it only
		// uses the array's length.
		this(name, value, new String[count], false);
		for (int i = 0; i < count; i++)
			values[i] = prefix + " " + (i + 1);
	}

	public int getValue() {
		return value;
	}

	/** Keeps the value an index of values, or 0 when there are none. */
	public void setValue(int value) {
		// With no values the upper bound is -1, the lower bound 0 wins, and the value is 0. The
		// clamp uses the array present at the call, so replacing values later does not recheck the
		// index.
		this.value = Math.max(0, Math.min(values.length - 1, value));
	}
}
