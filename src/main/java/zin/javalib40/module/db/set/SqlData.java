/*
 * Holds one SQL condition: a target column, one or more string values, a type (normal, IN or
 * LIKE), and an optional header keyword and comparison operator. setHeader and setOperator each
 * recompute the replace flag, which is true only when both are set to something other than their
 * NONE values. getBindString reads that flag to decide whether to put the keyword, target and
 * operator in front of the first value, or to return the first value alone. SqlDataSet stores
 * these objects by key.
 */
package zin.javalib40.module.db.set;

/**
 * SQL문장의 조건데이터를 묶는 객체<br>
 * 해당 객체에는 SQL문장의 타겟컬럼명과 값,타입등의 정보가 들어간다.<br>
 * SqlDataSet객체와 연관해서  SQL문장에 필요한 조건데이터를 생성함
 */
public class SqlData
{
	/** 일반 데이터 타겟 */
	public final static int TYPE_NORMAL = 0;
	/** IN문장의 인수 타겟 */
	public final static int TYPE_IN = 1;
	/** LIKE문장의 인수 타겟 */
	public final static int TYPE_LIKE = 2;

	/** 헤더없음 */
	public final static int HEADER_NONE = 10;
	/** WHERE문장 */
	public final static int HEADER_WHERE = 11;
	/** AND문장 */
	public final static int HEADER_AND = 12;
	/** OR문장 */
	public final static int HEADER_OR = 13;
	
	/** 연산자 없음 */
	public final static int OPERATOR_NONE = 20;
	/** 연산자 = */
	public final static int OPERATOR_EQUAL = 21;
	/** 연산자 <> */
	public final static int OPERATOR_NOT_EQUAL = 22;
	/** 연산자 > */
	public final static int OPERATOR_BIG_LEFT = 23;
	/** 연산자 >= */
	public final static int OPERATOR_EQUAL_BIG_LEFT = 24;
	/** 연산자 < */
	public final static int OPERATOR_BIG_RIGHT = 25;
	/** 연산자 <= */
	public final static int OPERATOR_EQUAL_BIG_RIGHT = 26;
	

	//등록하지 않으면 사용하지 않는다.
	private int header = HEADER_NONE;
	/**
	 * Together with header, this decides the replace flag that getBindString reads.
	 */
	private int operator = OPERATOR_NONE;
	private int type = TYPE_NORMAL;
	private String target;
	private String[] value;
	
	//사용이 필요하면 세트해준다
	boolean replace = false;

	/**
	 * Leaves the target null and the type normal, so only the value matters until setTarget is
	 * called.
	 */
	public SqlData(String _value)
	{
		this(null, _value, TYPE_NORMAL);
	}

	public SqlData(String _value, int _type)
	{
		this(null, _value, _type);
	}

	public SqlData(String[] _value)
	{
		this(null, _value, TYPE_NORMAL);
	}

	public SqlData(String[] _value, int _type)
	{
		this(null, _value, _type);
	}

	/**
	 * Wraps the single value in a one-element array so that getValue() and setValue(String) can
	 * always use slot 0.
	 */
	public SqlData(String _target, String _value, int _type)
	{
		value = new String[1];
		target = _target;
		this.value[0] = _value;
		type = _type;
	}

	/**
	 * Stores the array as given. With an empty array, getValue returns "" because the index error
	 * is caught.
	 */
	public SqlData(String _target, String[] _value, int _type)
	{
		target = _target;
		value = _value;
		type = _type;
	}

	public int getHeader()
	{
		return header;
	}

	/**
	 * Replace is recomputed on every call, so setHeader and setOperator can be called in either
	 * order. For example, setHeader(HEADER_AND) followed by setOperator(OPERATOR_EQUAL) gives
	 * true. A later call also overwrites anything set earlier through setReplace.
	 */
	public void setHeader(int _header)
	{
		header = _header;

		if (getOperator() != OPERATOR_NONE && getHeader() != HEADER_NONE)
		{
			replace = true;
		} else
		{
			replace = false;
		}
	}

	public int getOperator()
	{
		return operator;
	}

	public void setOperator(int _operator)
	{
		operator = _operator;

		if (getOperator() != OPERATOR_NONE && getHeader() != HEADER_NONE)
		{
			replace = true;
		} else
		{
			replace = false;
		}
	}

	public int getType()
	{
		return type;
	}

	public void setType(int _type)
	{
		type = _type;
	}

	public String getTarget()
	{
		return target;
	}

	public void setTarget(String _target)
	{
		target = _target;
	}

	public String getValue()
	{
		return getValue(0);
	}

	/**
	 * A position out of range returns "" instead of throwing; for example, pos 1 on a single-value
	 * object gives "".
	 */
	public String getValue(int pos)
	{
		try
		{
			return value[pos];
		} catch (ArrayIndexOutOfBoundsException aioobe)
		{
			return "";
		}
	}

	public String[] getValues()
	{
		return value;
	}

	/**
	 * Writes into slot 0 of the current array. With an empty array this throws.
	 */
	public void setValue(String _value)
	{
		this.value[0] = _value;
	}

	/**
	 * Set the type before calling this, because the type decides how the values are stored. For
	 * IN, {"a","b","c"} becomes the single value "a,b,c". Any other type leaves the array
	 * unchanged.
	 */
	public void setValue(String[] _values)
	{
		switch (type)
		{
			case TYPE_NORMAL:
			case TYPE_LIKE:
				this.value = _values;
				break;
			case TYPE_IN:
				// IN 인수는 첫번째 값에 콤마로 이어붙인다 (이전 값은 버린다)
				this.value = new String[] { "" };
				for (int i = 0; i < _values.length; i++)
				{
					this.value[0] += _values[i] + (i < _values.length - 1 ? "," : "");
				}
		}
	}

	public boolean isReplace()
	{
		return replace;
	}

	public void setReplace(boolean replace)
	{
		this.replace = replace;
	}

	/**
	 * Example: header AND, target "NAME", operator EQUAL and value "?" give "AND NAME = ?". When
	 * replace is false, only value[0] is returned.
	 */
	public String getBindString()
	{
		StringBuffer bindStr = new StringBuffer();

		if (isReplace())
		{
			switch (header)
			{
				case HEADER_WHERE:
					bindStr.append("WHERE ");
					break;
				case HEADER_AND:
					bindStr.append("AND ");
					break;
				case HEADER_OR:
					bindStr.append("OR ");
					break;
			}

			bindStr.append(target);

			switch (operator)
			{
				case OPERATOR_EQUAL:
					bindStr.append(" = ");
					break;
				case OPERATOR_NOT_EQUAL:
					bindStr.append(" <> ");
					break;
				case OPERATOR_BIG_LEFT:
					bindStr.append(" > ");
					break;
				case OPERATOR_EQUAL_BIG_LEFT:
					bindStr.append(" >= ");
					break;
				case OPERATOR_BIG_RIGHT:
					bindStr.append(" < ");
					break;
				case OPERATOR_EQUAL_BIG_RIGHT:
					bindStr.append(" <= ");
					break;
			}
		}

		bindStr.append(value[0]);

		return bindStr.toString();
	}
	
	/**
	 * After an IN-type setValue(String[]) this is 1, because the values were joined.
	 */
	public int length()
	{
		return value.length;
	}
}
