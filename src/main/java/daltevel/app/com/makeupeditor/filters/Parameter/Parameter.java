/*
 * Base of every parameter kind, holding only the shown label and the hide flag; subclasses add
 * their value and set name themselves.
 */
package daltevel.app.com.makeupeditor.filters.Parameter;

/**
 * What every kind of filter parameter shares: the name shown beside its control, and hide, which
 * keeps it off the parameters screen (it is then set elsewhere, or not at all).
 */
public class Parameter {
	public boolean hide = false;
	protected String name;

	public String getName() {
		return name;
	}
}
