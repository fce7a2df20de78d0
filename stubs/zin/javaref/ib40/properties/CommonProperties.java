/*
 * Stand-in for the application's common settings (zin.javaref.ib40.properties.CommonProperties),
 * which are not part of this library: a singleton that holds nothing.
 */
package zin.javaref.ib40.properties;

public class CommonProperties {

	private static final CommonProperties instance = new CommonProperties();

	public static CommonProperties getInstance() {
		return instance;
	}
}
