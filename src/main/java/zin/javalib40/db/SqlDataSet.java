package zin.javalib40.db;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;

import zin.javalib40.http.PageRequest;

/**
 * Holds named parameter values for building queries. Key i sits in lstKeys at position i, and its
 * three attributes sit in lstData at i*3 (String[] values), i*3+1 (logic code) and i*3+2 (type
 * code). Any code that edits one list must keep the other in step.
 */
public class SqlDataSet
{
	/**
	 * Keys are stored upper-cased, so every lookup by name ignores case.
	 */
	private ArrayList<String> lstKeys;
	private ArrayList<Object> lstData;
	/**
	 * Cursor for the no-argument getters. At -1 it is before the first key, and those getters
	 * return null.
	 */
	private int intDtPos;
	/**
	 * The getters check bounds against this field, not lstKeys.size(). It must equal the key
	 * count, and it grows only when a new key is added.
	 */
	public int length = 0;

	
	
	/********************************************************************
	 *
	 * 생성자
	 *
	 *******************************************************************/
	public SqlDataSet() throws UnsupportedEncodingException {
		this(null);
	}//생성자 end

	/**
	 * 생성자
	 * 
	 * @param PageRequest
	 * @return void
	 */
	public SqlDataSet(PageRequest _pg_req) throws java.io.UnsupportedEncodingException 
	{
		//리스트 생성
		lstKeys = new ArrayList<String>();
		lstData = new ArrayList<Object>();

		intDtPos = -1;

		if(_pg_req != null)
		{
			// Each request parameter becomes one entry that keeps all its values as an array, with
			// logic NN and type S. The name is upper-cased here and again in setData.
			Enumeration objEnum = _pg_req.getParameterNames();
			while(objEnum.hasMoreElements())
			{
				String strName = (String)objEnum.nextElement();
				
				//NN : 기본 논리
				//S : 문자열 타입
				setData(strName.toUpperCase(), _pg_req.getParameterValues(strName), "NN", "S");
			}//while end
		}//if end

	}//생성자 end 
	
	
	/*******************************************************************
	 *
	 * and 와 관련된 데이터 보정자
	 *
	 ******************************************************************/
	//String 형태의 Value 값을 and Equal QBE 형태로 셋팅
	public void setAndEqual(String _key, String _value)
	{
		setData(_key, _value, "AE");
	}//public void setAndEqual(String _key, String _value) end
	
	
	//int 형태의 Value 값을 and Equal QBE 형태로 셋팅
	public void setAndEqual(String _key, int _value)
	{
		setData(_key, _value, "AE");
	}//public void setAndEqual(String _key, int _value) end
	
	
	//String 형태의 Value 값을 and like QBE 형태로 셋팅
	public void setAndLike(String _key, String _value)
	{
		setData(_key, _value, "AL");
	}//public void setAndLike(String _key, String _value) end
	
	
	//int 형태의 Value 값을 and like QBE 형태로 셋팅
	public void setAndLike(String _key, int _value)
	{
		setData(_key, _value, "AL");
	}//public void setAndLike(String _key, int _value) end
	
	
	//String 형태의 Value 값을 and In QBE 형태로 셋팅
	public void setAndIn(String _key, String _value)
	{
		setData(_key, _value, "AI");
	}//public void setAndIn(String _key, String _value) end
	
	
	//int 형태의 Value 값을 and In QBE 형태로 셋팅
	public void setAndIn(String _key, int _value)
	{
		setData(_key, _value, "AI");
	}//public void setAndIn(String _key, int _value) end
	
	
	//String 형태의 Value 값을 and Not In QBE 형태로 셋팅
	public void setAndNotIn(String _key, String _value)
	{
		setData(_key, _value, "AX");
	}//public void setAndNotIn(String _key, String _value) end
	
	
	//int 형태의 Value 값을 and Not In QBE 형태로 셋팅
	public void setAndNotIn(String _key, int _value)
	{
		setData(_key, _value, "AX");
	}//public void setAndNotIn(String _key, int _value) end

	
	/*******************************************************************
	 *
	 * 데이터 셋팅 보정자(데이터의 중복을 허락하지 않음)
	 *
	 ******************************************************************/
	//Replace 호환성
	public void setReplace(String _key, String _value)
	{
		// The value is stored as given but marked type N rather than S.
		setData(_key, _value, "NN", "N");
	}//public void setReplace(String _key, String _value) end
	
	
	//In 호환성(길이가 0일때는 빈 배열, Null 일때는 Null 값이 셋팅된다.)
	public void setIn(String _key, String[] _values)
	{
		// A non-empty array is collapsed into one quoted, comma-separated string of type N. A null
		// or empty array is stored unchanged with logic NN and type S.
		if(_values != null && _values.length != 0)
		{
			StringBuffer sbfTempBuf = new StringBuffer();
		
			for(int i = 0; i < _values.length; i++)
			{
				if(i > 0)
				{
					sbfTempBuf.append(",");
				}
				
				// Single quotes inside a value are doubled, and a null element becomes the text
				// null. For example, {"a", "b'c"} gives 'a','b''c'.
				sbfTempBuf.append("'" + String.valueOf(_values[i]).replace("'", "''") + "'");
				// Each pass overwrites the same key. After the loop the entry holds the full list,
				// and the key count has grown by at most one.
				setData(_key, sbfTempBuf.toString(), "NN", "N");
			}//for end
		}
		else
		{
			setData(_key, _values);
		}//if end
	}//public void setIn(String _key, String[] _values) end
	
	
	//퍼블릭 데이터 셋팅
	public void setValue(String _key, String _value)
	{
		setData(_key, _value);
	}//public void setValue(String _key, String _value) end

	//퍼블릭 데이터 셋팅
	public void setValue(String _key, String[] _value)
	{
		setData(_key, _value);
	}//public void setValue(String _key, String[] _value) end
	
	//퍼블릭 데이터 셋팅
	public void setValues(String _key, String[] _value)
	{
		setData(_key, _value);
	}//public void setValues(String _key, String[] _value) end

	//퍼블릭 데이터 셋팅
	public void setValue(String _key, int _value)
	{
		setData(_key, _value);
	}//public void setValue(String _key, int _value) end

	//스트링 형태의 Value 값의 셋팅
	public void setData(String _key, String _value)
	{
		// Wrapped in a one-element array because every entry stores a String[].
		String[] sarValues = new String[1];
		
		sarValues[0] = _value;
		
		setData(_key, sarValues, "NN", "S");
	}//public void setData(String _key, String _value) end

	//스트링 형태의 Value 값의 셋팅
	public void setData(String _key, String[] _values)
	{
		setData(_key, _values, "NN", "S");
	}//public void setData(String _key, String[] _values) end

	
	//숫자형태의 Value값을 셋팅. _key 과 _value값은 모두 입력해야한다.
	public void setData(String _key, int _value)
	{
		// The number is kept as its decimal text and typed N.
		String[] sarValues = new String[1];
		
		sarValues[0] = String.valueOf(_value);
		
		setData(_key, sarValues, "NN", "N");
	}//public void setData(String _key, int _value) end


	//숫자형태의 Value값을 셋팅. _key 과 _value값은 모두 입력해야한다.
	public void setData(String _key, long _value)
	{
		String[] sarValues = new String[1];
		
		sarValues[0] = String.valueOf(_value);
		
		setData(_key, sarValues, "NN", "N");
	}//public void setData(String _key, long _value) end


	//스트링 형태의 Value 값의 셋팅
	public void setData(String _key, String _value, String _logic)
	{
		String[] sarValues = new String[1];
		
		sarValues[0] = _value;
		
		setData(_key, sarValues, _logic, "S");
	}//public void setData(String _key, String _value, String _logic) end


	//숫자형태의 Value값을 셋팅. _key 과 _value값은 모두 입력해야한다.
	public void setData(String _key, int _value, String _logic)
	{
		String[] sarValues = new String[1];
		
		sarValues[0] = String.valueOf(_value);
		
		setData(_key, sarValues, _logic,"N");
	}//public void setData(String _key, int _value, String _logic) end


	//숫자형태의 Value값을 셋팅. _key 과 _value값은 모두 입력해야한다.
	public void setData(String _key, long _value, String _logic)
	{
		String[] sarValues = new String[1];
		
		sarValues[0] = String.valueOf(_value);
		
		setData(_key, sarValues, _logic,"N");
	}//public void setData(String _key, long _value, String _logic) end


	//스트링 형태의 Value 값의 셋팅
	public void setData(String _key, String _value, String _logic, String _type)
	{
		String[] sarValues = new String[1];
		
		sarValues[0] = _value;
		
		setData(_key, sarValues, _logic, _type);
	}//public void setData(String _key, String _value, String _logic, String _type) end


	/********************************************************************
	*
	* Functions
	*	데이터 셋팅
	* Parameters
	*	String _key			: 키값 
	*	String[] _value		: 실제 값 
	*	String _logic		: 들어오는 value값의 논리 QBE중 AE, AL, AI, AX(Not In)
	*	String _type		: 들어오는 value값의 타입 S : 문자열, N: 숫자 
	* Returns
	*	없음
	*																	
	*******************************************************************/
	public void setData(String _key, String[] _values, String _logic, String _type)
	{
		//해당 키 들어갈 위치 찾기
		int intIndex = lstKeys.indexOf(_key.toUpperCase());

		// A duplicate key replaces the existing entry in place, keeping its position and leaving
		// length unchanged. A new key is appended at the end. _key, _logic and _type must not be
		// null, since each is upper-cased; _values may be null.
		if(intIndex > -1)
		{
			//수정 모드
			lstData.remove(intIndex * 3);
			// Each removal shifts the later slots down, so three removals at the same index drop
			// values, logic and type.
			lstData.remove(intIndex * 3);
			lstData.remove(intIndex * 3);
			
			// Each insert at one index pushes the earlier inserts to the right. Adding type, then
			// logic, then values leaves them in the order values, logic, type.
			lstData.add(intIndex * 3, _type.toUpperCase());
			lstData.add(intIndex * 3, _logic.toUpperCase());
			lstData.add(intIndex * 3, _values);
		}
		else
		{
			//신규 모드
			lstKeys.add(_key.toUpperCase());
			lstData.add(_values);
			lstData.add(_logic.toUpperCase());
			lstData.add(_type.toUpperCase());
			// Counts keys only; lstData grows by three slots per key.
			length++;
		}//if end
	}//public void setData(String _key, String[] _values, String _logic, String _type) end


	
	/********************************************************************
	*
	* Functions
	*	해당 키가 들어가 있는 위치를 찾음
	* Parameters
	*	String _key			: 키값 
	* Returns
	*	int : 값의 위치
	*																	
	*******************************************************************/
	public int getIndex(String _key)
	{
		// Returns -1 when the key is absent, which every index-based getter treats as out of
		// range.
		return lstKeys.indexOf(_key.toUpperCase());
	}//public int getIndex(String _key) end
	
	
	/********************************************************************
	*
	* Functions
	*	현재 키값을 얻어옴
	* Parameters
	*	없음
	* Returns
	*	String : 키값
	*																	
	*******************************************************************/
	public String getKey()
	{
		return getKey(intDtPos);
	}//public String getKey() end

	
	/********************************************************************
	*
	* Functions
	*	해당 키값
	* Parameters
	*	String _key : 키값 
	* Returns
	*	String : 키값 
	*																	
	*******************************************************************/
	public String getKey(String _key)
	{
		return getKey(lstKeys.indexOf(_key.toUpperCase()));
	}//public String getKey(String _key) end		


	/********************************************************************
	*
	* Functions
	*	해당 위치의 key값 얻어옴
	* Parameters
	*	int _index : 위치 
	* Returns
	*	String		: 키값 
	*																	
	*******************************************************************/
	public String getKey(int _index)
	{
		String strReturn = null;

		// An index outside 0..length-1 yields null. This includes the -1 of an absent key or of a
		// cursor that has not started.
		if(_index > -1 && _index < length)
		{
			strReturn = lstKeys.get(_index);
		}//if end

		return strReturn;
	}//public String getKey(int _index) end


	/********************************************************************
	*
	* Functions
	*	현재 데이터 얻어옴
	* Parameters
	*	없음
	* Returns
	*	String  : 값(첫번째값)
	*																	
	*******************************************************************/
	public String getValue()
	{
		return getValue(intDtPos);
	}//public String getValue() end


	/********************************************************************
	*
	* Functions
	*	해당 키의 값 얻어옴(첫번째 값)
	* Parameters
	*	String  _key : 키값 
	* Returns
	*	String : 할당된 값
	*																	
	*******************************************************************/
	public String getValue(String _key)
	{
		return getValue(lstKeys.indexOf(_key.toUpperCase()), 0);
	}//public String getValue(String _key) end


	/********************************************************************
	*
	* Functions
	*	해당 키의 값 얻어옴(두번째 값 입력)
	* Parameters
	*	String  _key : 키값 
	*	int		_pos : 위치 
	* Returns
	*	값
	*																	
	*******************************************************************/
	public String getValue(String _key, int _pos)
	{
		return getValue(lstKeys.indexOf(_key.toUpperCase()), _pos);
	}//public String getValue(String _key, int _pos) end


	/********************************************************************
	*
	* Functions
	*	해당 위치의 key의 값 얻어옴(첫번째 값)
	* Parameters
	*	int _index : 위치 
	* Returns
	*	String
	*																	
	*******************************************************************/
	public String getValue(int _index)
	{
		return getValue(_index, 0);
	}//public String getValue(int _index) end


	/********************************************************************
	*
	* Functions
	*	해당 위치의 key의 값 얻어옴
	* Parameters
	*	int _index : 위치 
	*	int _pos : 값의 위치 
	* Returns
	*	String
	*																	
	*******************************************************************/
	public String getValue(int _index, int _pos)
	{
		String strReturn = null;

		// Returns null for an unknown index or for a _pos past the end of the stored array. _pos
		// must not be negative.
		if(_index > -1 && _index < length)
		{
			// Slot i*3 always holds the String[] that was passed to setData.
			String[] sarData = (String[])lstData.get(_index * 3 + 0);

			if(sarData != null && sarData.length > _pos)
			{
				strReturn = sarData[_pos];
			}//if end
		}//if end

		return strReturn;
	}//public String getValue(int _index, int _pos) end


	/********************************************************************
	*
	* Functions
	*	해당 key의 데이터의 길이
	* Parameters
	*	String _key : 키값 
	* Returns
	*	int : 해당 키의 데이터의 길이
	*																	
	*******************************************************************/
	public int getDataLength(String _key)
	{
		return getDataLength(lstKeys.indexOf(_key.toUpperCase()));
	}//public int getDataLength(String _key) end


	/********************************************************************
	*
	* Functions
	*	해당 위치의 key의 데이터의 길이
	* Parameters
	*	int _index : 위치
	* Returns
	*	int : 해당 키의 데이터의 길이
	*																	
	*******************************************************************/
	public int getDataLength(int _index)
	{
		// -1 marks an unknown key or index, so it can be told apart from an empty array's 0.
		int intLength = -1;

		if(_index > -1 && _index < length)
		{
			intLength = ((String[])lstData.get(_index * 3 + 0)).length;
		}//if end

		return intLength;
	}//public int getDataLength(int _index) end




	/********************************************************************
	*
	* Functions
	*	현재 하나의 데이터의 값 배열
	* Parameters
	* Returns
	*	String[] : 배열
	*																	
	*******************************************************************/
	public String[] getValues()
	{
		return getValues(intDtPos);
	}//public String[] getValues() end


	/********************************************************************
	*
	* Functions
	*	해당 Key에 들어간 값 배열을 리턴
	* Parameters
	*	String _key : 키값 
	*
	* Returns
	*	String[] : 값 배열
	*																	
	*******************************************************************/
	public String[] getValues(String _key)
	{
		return getValues(lstKeys.indexOf(_key.toUpperCase()));
	}//public String[] getValues(String _key) end


	/********************************************************************
	*
	* Functions
	*	해당 위치로 들어간 값 배열을 리턴
	* Parameters
	*	int _index : 키값 위치 
	*
	* Returns
	*	String[] : 값 배열
	*																	
	*******************************************************************/
	public String[] getValues(int _index)
	{
		String[] strReturn = null;

		if(_index > -1 && _index < length)
		{
			strReturn = (String[])lstData.get(_index * 3 + 0);
		}//if end

		return strReturn;
	}//public String[] getValues(int _index) end


	/********************************************************************
	*
	* Functions
	*	현재 하나의 데이터의 논리
	* Parameters
	* Returns
	*	String : 논리
	*																	
	*******************************************************************/
	public String getLogic()
	{
		return getLogic(intDtPos);
	}//public String getLogic() end
	
	
	/********************************************************************
	*
	* Functions
	*	해당 하나의 데이터의 논리
	* Parameters
	* Returns
	*	String : 논리
	*																	
	*******************************************************************/
	public String getLogic(String _key)
	{
		return getLogic(lstKeys.indexOf(_key.toUpperCase()));
	}//public String getLogic(String _key) end

	
	/********************************************************************
	*
	* Functions
	*	해당 위치의 하나의 데이터의 논리
	* Parameters
	* Returns
	*	String : 논리
	*																	
	*******************************************************************/
	public String getLogic(int _index)
	{
		String strReturn = null;

		if(_index > -1 && _index < length)
		{
			strReturn = (String)lstData.get(_index * 3 + 1);
		}//if end

		return strReturn;
	}//public String getLogic(int _index) end

	
	/********************************************************************
	*
	* Functions
	*	현재 하나의 데이터의 타입 
	* Parameters
	*	없음 
	* Returns
	*	String : 타입(기본값 S)
	*																	
	*******************************************************************/
	public String getType()
	{
		return getType(intDtPos);
	}//public String getType() end


	/********************************************************************
	*
	* Functions
	*	해당 키의 데이터의 타입 
	* Parameters
	*	String _key : 키값 
	* Returns
	*	String : 타입(기본값 S)
	*																	
	*******************************************************************/
	public String getType(String _key)
	{
		return getType(lstKeys.indexOf(_key.toUpperCase()));
	}//public String getType(String _key) end


	/********************************************************************
	*
	* Functions
	*	해당 위치의 키의 데이터의 타입 
	* Parameters
	*	int _index : 위치 값 
	* Returns
	*	String : 타입(기본값 S)
	*																	
	*******************************************************************/
	public String getType(int _index)
	{
		String strReturn = null;

		if(_index > -1 && _index < length)
		{
			strReturn = (String)lstData.get(_index * 3 + 2);
		}//if end

		return strReturn;
	}//public String getType(int _index) end


	/********************************************************************
	*
	* Functions
	*	현재 하나의 데이터에 대한 배열 얻어오기
	* Parameters
	*	없음
	* Returns
	*	Object[] : 배열
	*																	
	* Remark
	*	0 : 키값(String)
	*	1 : 값들(String[])
	*	2 : 논리(String)
	*	3 : 타입(String)
	*******************************************************************/
	public Object[] getData()
	{
		return getData(intDtPos);
	}//public Object[] getData() end


	/********************************************************************
	*
	* Functions
	*	해당 키의 하나의 데이터에 대한 배열 얻어오기
	* Parameters
	*	String : Key값
	* Returns
	*	Object[] : 배열
	*																	
	*******************************************************************/
	public Object[] getData(String _key)
	{
		return getData(lstKeys.indexOf(_key.toUpperCase()));
	}//public Object[] getData(String _key) end


	/********************************************************************
	*
	* Functions
	*	해당 위치의 하나의 데이터에 대한 배열 얻어오기
	* Parameters
	*	int : 위치
	* Returns
	*	Object[] : 배열
	*
	* Remark
	*	0 : 키(String)
	*	1 : 값들(String[])
	*	2 : 논리(String)
	*	3 : 타입(String)
	*																	
	*******************************************************************/
	public Object[] getData(int _index)
	{
		Object[] objData = null;

		if(_index > -1 && _index < length)
		{
			// Unlike the lstData layout, this array starts with the key: 0 key, 1 values, 2 logic,
			// 3 type.
			objData = new Object[4];

			objData[0] = lstKeys.get(_index);
			objData[1] = lstData.get(_index * 3 + 0);
			objData[2] = lstData.get(_index * 3 + 1);
			objData[3] = lstData.get(_index * 3 + 2);
		}//if end

		return objData;
	}//public Object[] getData(int _index) end	


	/********************************************************************
	*
	* Functions
	*	데이터 길이
	* Parameters
	*	없음
	* Returns
	*	int : 실제 데이터를 가지고 있는 그룹의 수(length와 동일)
	*																	
	*******************************************************************/
	public int length()
	{
		// Matches the length field as long as entries are added only through setData.
		int intLength = 0;
		
		if(lstKeys != null)
		{
			intLength = lstKeys.size();
		}//if end

		return intLength;
	}//public int length() end


	/********************************************************************
	*
	* Functions
	*	현재 위치를 처음 이전으로 되돌림
	* Parameters
	*	없음
	* Returns
	*	없음
	*																	
	*******************************************************************/
	public void firstRow()
	{
		// Going back to -1 makes the next nextRow() land on the first key.
		intDtPos = -1;
	}//public void firstRow() end

	
	/********************************************************************
	*
	* Functions
	*	한번에 하나씩 키값 앞으로 보냄
	* Parameters
	*	없음
	* Returns
	*	boolean
	*																	
	*******************************************************************/
	public boolean nextRow()
	{
		boolean isStatus = true;

		// At the last key the cursor stays where it is and false is returned. A while(nextRow())
		// loop therefore visits every key exactly once.
		if(intDtPos + 1 < lstKeys.size())
		{
			intDtPos++;
		}
		else
		{
			isStatus = false;
		}//if end

		return isStatus;
	}//public boolean nextRow() end


	/********************************************************************
	*
	* Functions
	*	현재 들어가 있는 데이터의 info 보여줌
	* Parameters
	*	없음
	* Returns
	*	String : 현재 들어가 있는 데이터의 info
	*																	
	*******************************************************************/
	public String getClassInfo()
	{
		StringBuffer sbfInfoText = new StringBuffer();
		
		int intLen = length();
		sbfInfoText.append("\n");
		sbfInfoText.append("- SqlDataSet Information\n");

		// Any exception while listing, such as a null values array, stops the listing and appends
		// an error line instead of being thrown.
		try
		{
			String[] sarValues;

			for(int i = 0; i < intLen; i++)
			{
				sbfInfoText.append("  ");
				sbfInfoText.append(getKey(i));
				sbfInfoText.append(" : ");

				sarValues = getValues(i);

				// Several values of one key are joined with " / ".
				for(int j = 0; j < sarValues.length; j++)
				{
					if(j > 0)
					{
						sbfInfoText.append(" / ");
					}//if end

					sbfInfoText.append(sarValues[j]);
				}//for end

				sbfInfoText.append("\n");
			}//for end
		}
		catch(Exception ex)
		{
			sbfInfoText.append("  Class Data Error...\n");
		}//try end

		return sbfInfoText.toString();
	}//public String getClassInfo end

}//end of class
