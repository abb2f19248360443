/*
 * A fixed IntParameter named Contrast, with no unit, clamped to 0..16 and starting at 8.
 */
package daltevel.app.com.makeupeditor.filters.Parameter;

/** Contrast from 0 to 16, 8 being neutral. */
public class ContrastParameter extends IntParameter {
	public ContrastParameter() {
		super("Contrast", "", 8, 0, 16);
	}
}
