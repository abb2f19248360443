/*
 * Holds a label and a string exactly as given, null included; SpeechBubble.draw checks for null or
 * empty text before drawing it.
 */
package daltevel.app.com.makeupeditor.filters.Parameter;

/** A line of text, shown as an edit field. */
public class StringParameter extends Parameter {
	private String value;

	public StringParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
