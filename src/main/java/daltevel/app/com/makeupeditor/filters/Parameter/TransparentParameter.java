/*
 * A BoolParameter labelled Transparent, starting at whatever value the filter passes.
 */
package daltevel.app.com.makeupeditor.filters.Parameter;

/** When on, the background is left transparent and the back colour is ignored. */
public class TransparentParameter extends BoolParameter {
	public TransparentParameter(boolean value) {
		super("Transparent", value);
	}
}
