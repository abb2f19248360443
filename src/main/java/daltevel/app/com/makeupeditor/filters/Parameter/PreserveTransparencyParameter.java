/*
 * A BoolParameter with the fixed label Preserve transparency; only its starting state comes from
 * the caller.
 */
package daltevel.app.com.makeupeditor.filters.Parameter;

/** When on, pixels that are transparent in the source stay transparent in the result. */
public class PreserveTransparencyParameter extends BoolParameter {
	public PreserveTransparencyParameter(boolean value) {
		super("Preserve transparency", value);
	}
}
