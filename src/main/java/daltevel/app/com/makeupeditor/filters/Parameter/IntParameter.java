/*
 * Stores a clamped integer together with the unit and bounds a slider needs. Every ordinary write
 * goes through the clamp; only the forced setter can leave the range.
 */
package daltevel.app.com.makeupeditor.filters.Parameter;

/**
 * A whole number between min and max, shown as a slider labelled with its name, value and unit.
 */
public class IntParameter extends Parameter {
	private String unit;
	private int value, min, max;

	public IntParameter(String name, String unit, int value, int min, int max, boolean hide) {
		this.name = name;
		this.unit = unit;
		this.min = min;
		this.max = max;
		this.hide = hide;
		// Called last because the clamp reads min and max; if it ran before them, both would still
		// be 0 and every value would become 0.
		setValue(value);
	}

	public IntParameter(String name, String unit, int value, int min, int max) {
		this(name, unit, value, min, max, false);
	}

	public IntParameter(String name, int value, int min, int max) {
		this(name, "", value, min, max, false);
	}

	public int getValue() {
		return value;
	}

	/** Keeps the value within min and max. */
	public void setValue(int value) {
		// With -100..100, 150 becomes 100 and -150 becomes -100; if min exceeds max, the result is
		// always min.
		this.value = Math.max(min, Math.min(max, value));
	}

	/** With force the value is taken as it is, even outside min and max. */
	public void setValue(int value, boolean force) {
		if (force)
			this.value = value;
		else
			setValue(value);
	}

	public String getUnit() {
		return unit;
	}

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}
}
