/*
 * Holds a query result as a Vector of SqlResultRow rows, plus a header row that maps column keys
 * to display names and an optional total row. addTotalRow computes a sum or an average over one
 * column of the rows. total stays null until the first such call, so getTotal returns null and
 * getTotalColumns cannot work before it. The row accessors cast each element to SqlResultRow, so
 * rows added through Vector's own add must be of that type.
 */
package zin.javalib40.module.db.set;

import java.util.Hashtable;
import java.util.Vector;

import zin.javalib40.module.db.DataBaseException;

public class SqlResult extends Vector<Object>
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The only two codes addTotalRow accepts; any other code throws DataBaseException.
	 */
	public final static int SUM = 1;
	public final static int AVG = 2;

	private SqlResultRow header = new SqlResultRow();
	private SqlResultRow total;

	public void setHeader(SqlResultRow _header)
	{
		header = _header;
	}

	/**
	 * Copies the entries into a fresh row, replacing the previous header.
	 */
	public void setHeader(Hashtable header)
	{
		this.header = new SqlResultRow();
		this.header.putAll(header);
	}

	public SqlResultRow getHeader()
	{
		return header;
	}

	public SqlResultRow getTotal()
	{
		return total;
	}

	public void addColumn(String _column)
	{
		header.put(_column, _column);
	}

	public void addColumn(String _column, String _columnName)
	{
		header.put(_column, _columnName);
	}

	public void addColumns(String[] _columns)
	{
		for (int i = 0; i < _columns.length; i++)
		{
			header.put(_columns[i], _columns[i]);
		}
	}

	/**
	 * _columnNames must be at least as long as _columns.
	 */
	public void addColumns(String[] _columns, String[] _columnNames)
	{
		for (int i = 0; i < _columns.length; i++)
		{
			header.put(_columns[i], _columnNames[i]);
		}
	}

	public void addValue(SqlResultRow _row)
	{
		add(_row);
	}

	public void addValue(Hashtable _row)
	{
		// Kept as a SqlResultRow, which every reader of the rows expects.
		SqlResultRow row = new SqlResultRow();
		row.putAll(_row);
		add(row);
	}

	/**
	 * Values that are not numeric are skipped in the sum but still count in the AVG divisor. For
	 * example, "10", "x" and "20" give a sum of 30 and an average of 30/3 = 10.0. A missing cell
	 * reads as "", which also fails to parse. The result is stored as a String such as "30.0", and
	 * an empty result gives "0.0".
	 */
	public void addTotalRow(String colName, int _totalType) throws DataBaseException
	{
		if (_totalType != SUM && _totalType != AVG)
		{
			throw new DataBaseException("SqlResultSet.addFigure", "Invalide Total Type", new Exception());
		}

		if (total == null)
		{
			total = new SqlResultRow();
		}

		double dblTotal = 0.00d;

		for (int i = 0; i < size(); i++)
		{
			try
			{
				dblTotal += Double.parseDouble((String) ((SqlResultRow) get(i)).get(colName));
			} catch (NumberFormatException nfe)
			{
				// 숫자가 아닌 값은 합계에서 제외한다
			}
		}

		if (_totalType == AVG && size() > 0)
		{
			dblTotal = dblTotal / size();
		}

		total.put(colName, String.valueOf(dblTotal));
	}

	public Vector<Object> getHeaderColumns()
	{
		return header.getKeys();
	}

	/**
	 * Keys come in Hashtable enumeration order, not in insertion or header order.
	 */
	public Vector getColumns(int _row)
	{
		return ((SqlResultRow) get(_row)).getKeys();
	}

	public Vector getTotalColumns()
	{
		return total.getKeys();
	}

	/**
	 * The row object is already changed by put; the set call stores the same object again.
	 */
	public void setValue(int _row, String _colName, String _value)
	{
		SqlResultRow row = (SqlResultRow) get(_row);
		row.put(_colName, _value);

		set(_row, row);
	}

	public void setValueAll(String _colName, String _value)
	{
		for (int i = 0; i < size(); i++)
		{
			setValue(i, _colName, _value);
		}
	}

	public String getValue(String _column)
	{
		return getValue(0, _column);
	}

	public String getValue(int _row, String _column)
	{
		return (String) ((SqlResultRow) get(_row)).get(_column);
	}

	/**
	 * Values follow this row's own key order from getColumns, not the header order.
	 */
	public String[] getValues(int _row)
	{
		Vector columns = getColumns(_row);

		String[] values = new String[columns.size()];
		for (int i = 0; i < columns.size(); i++)
		{
			values[i] = (String) ((SqlResultRow) get(_row)).get(columns.get(i));
		}

		return values;
	}

	/**
	 * Gives one entry per row, with "" where that row lacks the column.
	 */
	public String[] getValuesByColumn(String _column)
	{
		String[] values = new String[size()];
		for (int i = 0; i < values.length; i++)
		{
			values[i] = (String) ((SqlResultRow) get(i)).get(_column);
		}

		return values;
	}

	public int getRowCount()
	{
		return size();
	}

	/**
	 * Counts the header's columns, not those of any row.
	 */
	public int getColumnCount()
	{
		return header.size();
	}
}
