/*
 * A fixed IntParameter named Opacity, in percent, clamped to 0..100; the default form starts fully
 * opaque.
 */
package daltevel.app.com.makeupeditor.filters.Parameter;

/** Opacity in percent: 100 is opaque. */
public class OpacityParameter extends IntParameter {
	public OpacityParameter(int value) {
		super("Opacity", "%", value, 0, 100);
	}

	public OpacityParameter() {
		this(100);
	}
}
