/*
 * Thrown by XmlBuilder and XmlReader, wrapping parser, transformer and I/O failures with a
 * location label and exception name.
 */
package zin.javalib40.module.xml;

import zin.javalib40.module.GaneralException;

/**<pre>
 * XmlException Exception Class
 * </pre>
*/
public class XmlException extends GaneralException {
	private static final long serialVersionUID = 1L;

	public XmlException(String argPathName, String argExceptionName, Exception e) {
		super(argPathName, argExceptionName, e);
	}
}
