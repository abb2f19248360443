/*
 * Holds a public flag that filters read directly as boolPar[i].value, next to Parameter's name and
 * hide flag.
 */
package daltevel.app.com.makeupeditor.filters.Parameter;

/** An on/off setting, shown as a check box. */
public class BoolParameter extends Parameter {
	public boolean value;

	/**
	 * The two-argument form leaves the parameter visible.
	 */
	public BoolParameter(String name, boolean value, boolean hide) {
		this.name = name;
		this.value = value;
		this.hide = hide;
	}

	public BoolParameter(String name, boolean value) {
		this(name, value, false);
	}
}
