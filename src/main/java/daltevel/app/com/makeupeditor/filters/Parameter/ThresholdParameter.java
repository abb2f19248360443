/*
 * A fixed IntParameter named Threshold, clamped to 0..255 and starting at 128, the midpoint.
 */
package daltevel.app.com.makeupeditor.filters.Parameter;

/** A gray level from 0 to 255: darker pixels fall below it. */
public class ThresholdParameter extends IntParameter {
	public ThresholdParameter() {
		super("Threshold", "", 128, 0, 255);
	}
}
