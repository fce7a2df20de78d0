/*
 * Passes a location label, an exception name and the cause to GaneralException;
 * FileLogger.insertLog throws it.
 */
package zin.javalib40.module.logger;

import zin.javalib40.module.GaneralException;

public class LogException extends GaneralException {
	private static final long serialVersionUID = 1L;

    public LogException(String argPathName, String argExceptionName, Exception e) {
    	super(argPathName, argExceptionName, e);
    }
}
