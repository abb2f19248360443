/*
 * An IntParameter with the fixed name Angle and a degree unit; the shorter constructors chain down
 * to the range 0..360 and the value 0.
 */
package daltevel.app.com.makeupeditor.filters.Parameter;

/** An angle in degrees, 0 to 360 unless a range is given. */
public class AngleParameter extends IntParameter {
	public AngleParameter(int value, int min, int max) {
		super("Angle", "°", value, min, max);
	}

	public AngleParameter(int value) {
		this(value, 0, 360);
	}

	public AngleParameter() {
		this(0);
	}
}
