/*
 * A row of column values: get casts each value to String and returns "" for a missing key, and
 * getKeys copies the keys into a Vector in enumeration order.
 */
package zin.javalib40.module.db.set;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SqlResultRow extends Hashtable<Object,Object>
{
	private static final long serialVersionUID = 1L;

	@Override
	public Object get(Object key)
	{
		String value = (String) super.get(key);
		
		return value == null ? "" : value;
	}
	
	public Vector<Object> getKeys()
	{
		Vector<Object> keySet = new Vector<Object>();
		
		Enumeration keys = this.keys();
		
		while (keys.hasMoreElements())
		{	
			keySet.add(keys.nextElement());			
		}
		
		return keySet;
	}
}
