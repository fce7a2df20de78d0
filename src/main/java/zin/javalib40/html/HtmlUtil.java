/*
 * Writes hidden input tags as HTML strings, either for one name with one or more values or for
 * every parameter of a PageRequest. All overloads end in the three-argument array worker, which
 * escapes names and values through escapeAttr.
 */
package zin.javalib40.html;

import java.util.Enumeration;

import zin.javalib40.http.PageRequest;

public class HtmlUtil {
    /**
     * Concatenates one block per parameter name. A name with several values yields several inputs
     * with the same name, and no form tag is added.
     */
    public static String getHiddenTag(PageRequest _req) throws Exception {
    	StringBuffer sbfHtmlTag = new StringBuffer();
    	Enumeration objEnum = _req.getParameterNames();
    	while (objEnum.hasMoreElements()) {
    		String strName = (String)objEnum.nextElement();
    		String[] sarValues = _req.getParameterValues(strName);
    		sbfHtmlTag.append(getHiddenTag(strName, sarValues));
    	}
    	return sbfHtmlTag.toString();
    }
    
    
    public static String getHiddenTag(String _name, String _value) { return getHiddenTag(_name, _value, ""); }
    
    public static String getHiddenTag(String _name, String _value, String _prop) {
    	String[] sarValues = new String[1];
    	sarValues[0] = _value;
    	return getHiddenTag(_name, sarValues, _prop);
    }
    
    public static String getHiddenTag(String _name, String[] _values) {
    	return getHiddenTag(_name, _values, "");
    }
    
    /**
     * Each value becomes its own input whose value and initvalue attributes carry the same escaped
     * text, followed by _prop as given. A null array returns "", and a null element is rendered as
     * "null".
     */
    public static String getHiddenTag(String _name, String[] _values, String _prop) {
    	if (_values == null) return "";
    	StringBuffer sbfHtmlTag = new StringBuffer();
    	for (int i = 0; i < _values.length; i++) {
    		sbfHtmlTag.append("<input type='hidden' name='");
    		sbfHtmlTag.append(escapeAttr(_name));
    		sbfHtmlTag.append("' value='");
    	    sbfHtmlTag.append(escapeAttr(_values[i]));
    	    sbfHtmlTag.append("' initvalue='");
    	    sbfHtmlTag.append(escapeAttr(_values[i]));
    	    sbfHtmlTag.append("' ");
    	    sbfHtmlTag.append(_prop);
    	    sbfHtmlTag.append(" />\n");
    	}
    	return sbfHtmlTag.toString();
    }

    /**
     * Replaces &, <, >, " and ' with entities, so the quote in O'Neil becomes &#39; rather than
     * ending the single-quoted attribute. Null is returned unchanged.
     */
    private static String escapeAttr(String _value) {
    	if (_value == null) return null;
    	StringBuilder sb = new StringBuilder(_value.length());
    	for (int i = 0; i < _value.length(); i++) {
    		char c = _value.charAt(i);
    		switch (c) {
    			case '&':  sb.append("&amp;");  break;
    			case '<':  sb.append("&lt;");   break;
    			case '>':  sb.append("&gt;");   break;
    			case '"':  sb.append("&quot;"); break;
    			case '\'': sb.append("&#39;");  break;
    			default:   sb.append(c);
    		}
    	}
    	return sb.toString();
    }
    

}
