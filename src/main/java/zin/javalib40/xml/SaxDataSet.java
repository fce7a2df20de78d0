/*
 * Holds the one string a SaxHandler captures; it is null until set.
 */
package zin.javalib40.xml;

public class SaxDataSet {

	String strValue = null;

	public void setValue( String _value ){
		strValue = _value;
	}

	public String getValue(){
		return strValue;
	}
	
	
}
