package zin.javalib40.db;

import java.util.ArrayList;

import zin.javalib40.util.StringUtil;

/**
 * <pre>
 * SqlResultSet 데이터를 지정된 형태로 변환한다.
 * </pre>
 */
public class SqlRsConvert
{
	private SqlResultSet objRs = null;
	private ArrayList<String> lstFixColumn = null;
	private ArrayList<String> lstVarColumn = null;

	public SqlRsConvert(SqlResultSet argRs)
	{
		objRs         = argRs;
		lstFixColumn  = new ArrayList<String>();
		lstVarColumn  = new ArrayList<String>();
	}

	/**
	 * <pre>SqlResultSet 변환 시 사용될 고정 Column 목록을 지시한다.</pre>
	 * @param argFixColumn [in] (String[])고정 Column 목록
	 */
	public void setFixedColumn(String[] argFixColumn)
	{
		// Appends to the list rather than replacing it, so repeated calls accumulate columns.
		if(argFixColumn == null ||  argFixColumn.length == 0 ) return;

		for(int i=0;i < argFixColumn.length; i++) {
			lstFixColumn.add(argFixColumn[i]);
		}
	}

	/**
	 * <pre>SqlResultSet 변환 시 사용될 변동 Column 목록을 지시한다.</pre>
	 * @param argVarColumn [in] (String[])변동 Column 목록
	 */
	public void setVariableColumn(String[] argVarColumn)
	{
		if(argVarColumn == null ||  argVarColumn.length == 0 ) return;

		for(int i=0;i < argVarColumn.length; i++) {
			lstVarColumn.add(argVarColumn[i]);
		}
	}

	/**
	 * <pre>SqlResultSet 변환 시 사용될 고정, 변동 Column 목록을 지시한다.
	 *         고정, 변동 Column 목록은 getConvertedRs() 시점에 영향을 준다.</pre>
	 * @param argFixColumn [in] (String[])고정 Column 목록
	 * @param argVarColumn [in] (String[])변동 Column 목록
	 * @return SqlResultSet : 변동 Column에 따라 변형된 SqlResultSet 데이터
	 * @throws Exception
	 */
	public SqlResultSet getConvertedRs(String[] argFixColumn, String[] argVarColumn)
			throws Exception
	{
		// These add to any columns already set, so calling this twice on one instance doubles the
		// lists.
		setFixedColumn(argFixColumn);
		setVariableColumn(argVarColumn);

		return getConvertedRs();
	}

	/**
	 * <pre>고정, 변동 Column 목록에 따라 SqlResultSet 데이터를 변환한다.
	 *         고정, 변동 Column 목록에 따라 기존 SqlResultSet 데이터가 변형된다.
	 *         변동 Column은 "VariableValue_OtherColumn" 형태로 변경된다.
	 *         변환 시 정렬을 고려하지 않는다.</pre>
	 * @return SqlResultSet : 변동 Column에 따라 변형된 SqlResultSet 데이터
	 * @throws Exception
	 */
	public SqlResultSet getConvertedRs()
			throws Exception
	{
		// 고정, 변동 Column이 없을 경우 기본 SqlResultSet 그대로 전달
		if(lstFixColumn.size() == 0 || lstVarColumn.size() == 0)
		{
			// The same instance is returned, not a copy.
			return objRs;
		}

		SqlResultSet objReturnRs = new SqlResultSet();
		ArrayList<String> lstEtcColumn = new ArrayList<String>();

		String strColumn  = "";
		String strValue   = "";
		boolean isSameCk  = true;
		int intPos        = -1;

		// 고정, 변동 Column 이외의 컬럼 목록을 구한다.
		for(int i=0; i < objRs.getColumnCount(); i++)
		{
			strColumn = objRs.getColumn(i);

			// Columns that are neither fixed nor variable supply the values; they keep their
			// source order.
			if(lstFixColumn.indexOf(strColumn) < 0 && lstVarColumn.indexOf(strColumn) < 0)
			{
				lstEtcColumn.add(strColumn);
			}
		}

		// Column 추가
		// 고정 Column 생성
		for(int i=0; i < lstFixColumn.size(); i++)
		{
			objReturnRs.addColumn( lstFixColumn.get(i) );
		}

		// 변동 Column 생성
		for(int i=0; i < objRs.getRowCount(); i++)
		{
			for(int j=0; j < lstVarColumn.size(); j ++)
			{
				if(lstEtcColumn.size() != 0 )
				{
					for(int k=0; k < lstEtcColumn.size(); k ++)
					{
						// Example: variable column MONTH with values 01 and 02 and other columns
						// AMT, QTY give 01_AMT, 01_QTY, 02_AMT, 02_QTY, in first-seen order.
						strColumn = objRs.getValue(i, lstVarColumn.get(j) ) +"_"+lstEtcColumn.get(k);

						if(objReturnRs.getIndex(strColumn) < 0)
						{
							objReturnRs.addColumn(strColumn);
						}
					}
				}
				else
				{
					// With no other columns, the variable value alone names the column; the
					// mapping step below only fills cells when other columns exist, so these stay
					// blank.
					strColumn = objRs.getValue(i, lstVarColumn.get(j) );

					if(objReturnRs.getIndex(strColumn) < 0)
					{
						objReturnRs.addColumn(strColumn);
					}
				}
			}
		}

		// 기본 Data 매핑
		// 빈 데이터를 먼저 생성한다.
		String[] sarBlankData = new String[objReturnRs.getColumnCount()];
		for(int i=0; i < sarBlankData.length; i++)
		{
			sarBlankData[i] = "";
		}

		for(int i=0; i < objRs.getRowCount(); i++)
		{
			isSameCk = true;

			if( i != 0 )
			{
				// 이전 row의 고정 데이터와 다를 경우 isSameCk 를 False로
				for(int j=0; j < lstFixColumn.size(); j++)
				{
					strColumn = lstFixColumn.get(j);

					// Only the previous output row is compared, so rows sharing fixed values merge
					// only when adjacent; unsorted input repeats a fixed group.
					if( !objRs.getValue(i, strColumn).equals( objReturnRs.getValue(intPos, strColumn) ) )
					{
						isSameCk = false;
						break;
					}
				}
			}
			else
			{
				// The first source row always opens an output row, moving intPos from -1 to 0.
				isSameCk = false;
			}

			// 고정 Data가 다를 경우 Row를 생성하고 고정 Data 를 넣어준다.
			if( !isSameCk )
			{
				objReturnRs.addValues(sarBlankData);
				intPos++;

				for(int j=0; j < lstFixColumn.size(); j++)
				{
					strColumn = lstFixColumn.get(j);
					objReturnRs.setValue(intPos, strColumn, objRs.getValue(i, strColumn) );
				}
			}

			// 변동 Data 변환
			if(lstEtcColumn.size() > 0)
			{
				for(int j=0; j < lstVarColumn.size(); j ++)
				{
					for(int k=0; k < lstEtcColumn.size(); k ++)
					{
						strColumn = objRs.getValue(i, lstVarColumn.get(j) ) +"_"+lstEtcColumn.get(k);
						strValue  = objRs.getValue(i, lstEtcColumn.get(k)                        );
						// A later row with the same fixed values and variable value overwrites
						// this cell.
						objReturnRs.setValue(intPos, strColumn, strValue);
					}
				}
			}
		}

		return objReturnRs;
	}

	/**
	 * <pre>SqlResultSet을 지정한 특정 컬럼의 값을 컬럼으로 하여 크로스되게 변경한다.</pre>
	 * @param _column [in] (String)특정 컬럼명
	 */
	public SqlResultSet getCrossedRs(String _column)
			throws Exception
	{
		// A column name that StringUtil.isNull rejects returns the source set unchanged.
		if(StringUtil.isNull(_column))
		{
			return objRs;
		}

		SqlResultSet objReturnRs = new SqlResultSet();
		String strColumn = "";
		String strValue  = "";

		// Column 생성
		objReturnRs.addColumn("COLUMN");

		// Example: columns QTR, AMT with rows (Q1,10), (Q2,20) crossed on QTR give columns COLUMN,
		// Q1, Q2 and one row AMT, 10, 20.
		for(int i=0; i < objRs.getRowCount(); i++)
		{
			strColumn = objRs.getValue(i, _column);
			// Repeated values share one column; the last source row's value wins.
			if(objReturnRs.getIndex(strColumn) < 0)
			{
				objReturnRs.addColumn(strColumn);
			}
		}

		// Row 생성
		String[] sarValues = new String[objReturnRs.getColumnCount()];

		for(int i=0; i < objRs.getColumnCount(); i++)
		{
			strColumn = objRs.getColumn(i);

			if(!strColumn.equals(_column))
			{
				sarValues[0] = strColumn;
				objReturnRs.addValues(sarValues);
			}
		}

		// 값 설정
		for(int i=0; i < objRs.getRowCount(); i++)
		{
			strColumn = objRs.getValue(i, _column);

			for(int j=0; j < objReturnRs.getRowCount(); j++)
			{
				// Column 0 of each output row holds the source column name its values come from.
				strValue = objRs.getValue( i, objReturnRs.getValue(j , 0) );

				objReturnRs.setValue(j, strColumn, strValue);
			}
		}

		return objReturnRs;
	}
}
