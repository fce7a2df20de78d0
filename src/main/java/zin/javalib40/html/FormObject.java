/*
 * Declares a member-less class whose private constructor blocks instantiation.
 */
package zin.javalib40.html;

public class FormObject {
	private FormObject() { }
}
