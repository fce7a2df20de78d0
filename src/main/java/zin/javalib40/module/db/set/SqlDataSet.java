/*
 * Maps keys, usually column names, to SqlData conditions. get(String) never returns null: it
 * substitutes an empty-valued SqlData, so getValue gives "" and getDataLength gives 1 for an
 * absent key.
 */
package zin.javalib40.module.db.set;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * SQL문장의 조건 타겟과 데이터를 묶어 저장하는 객체<br>
 * key값은 SQL문장의 타겟컬럼값을 넣고, 이값으로 해당 데이터를 가져오게 된다.<br>
 * Hashtable을 상속받고있으므로, Hashtable로 사용할 수 있다.
 */
public class SqlDataSet extends Hashtable<Object,Object>
{
	private static final long serialVersionUID = 1L;

	public SqlDataSet()
	{
		this(new Hashtable<Object,Object>());
	}

	/**
	 * Wraps each entry as a normal-type SqlData. Keys and values must be Strings, or the casts
	 * throw ClassCastException.
	 */
	public SqlDataSet(Hashtable<Object,Object> params)
	{
		Enumeration keyEnum = params.keys();
		String key = "";

		while (keyEnum.hasMoreElements())
		{
			key = (String) keyEnum.nextElement();

			put(key, new SqlData((String) params.get(key)));
		}
	}

	/**
	 * The fallback object is not stored, so changes made to it do not reach the set.
	 */
	public SqlData get(String argKey)
	{
		SqlData sdt = (SqlData) super.get(argKey);

		if (sdt == null)
		{
			sdt = new SqlData("");
		}

		return sdt;
	}

	public String getValue(String argKey)
	{
		return get(argKey).getValue();
	}

	public String getValue(String argKey, int argPos)
	{
		return get(argKey).getValue(argPos);
	}
	
	public String[] getValues(String argKey)
	{
		return get(argKey).getValues();
	}
	
	public int getDataLength(String argKey)
	{
		return get(argKey).length();
	}

	public void setSqlData(String key, SqlData argSqlData)
	{
		put(key, argSqlData);
	}

	public void setSqlData(String key, String value)
	{
		setSqlData(key, new SqlData(value));
	}

	/**
	 * The string is stored as one value and is not split on commas.
	 */
	public void setSqlDataToIn(String key, String value)
	{
		setSqlData(key, new SqlData(value, SqlData.TYPE_IN));
	}

	/**
	 * The array constructor does not join the values. For example, {"a","b"} stays as two values,
	 * and getDataLength gives 2.
	 */
	public void setSqlDataToIn(String key, String[] value)
	{
		setSqlData(key, new SqlData(value, SqlData.TYPE_IN));
	}
}
