package zin.javalib40.db;

import java.util.ArrayList;

import java.util.Base64;

/**
 * Collects SQL outcomes of three kinds and renders them as one XML document. Entry i is described
 * by lstRstTp, lstSqlRs and lstEncrypt at the same index, so all three lists must only grow
 * together.
 */
public class SqlResult2FlexXML
{
	/**
	 *  XML 데이터에 실제 수행된 SQL 쿼리 정보를 추가 할 것이냐의 여부
	 *  True 일 경우 쿼리 문까지 추가된다.
	 */
	public static boolean IS_EXEC_INFO = true;
	
	
	/**
	 * 인코딩 여부를 지정하지 않고 결과를 추가할 때 적용되는 기본 인코딩 여부
	 * True 일 경우 데이터에 BASE64인코딩이 적용된다.
	 */
	public static boolean IS_ENCRYPT = false;
	
	
	/**
	 * 전체 XML 에 대한 Processing Instruction 
	 */
	public static String XML_LIST_PI = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
	
	
	/* XML 구조에서의 Result 노드에 대한 명칭 설정 */
	public static String RESULTS_NODE_NAME	= "Results";
	public static String RESULT_NODE_NAME	= "Result";
	
	
	/* XML 구조에서의 DATA 노드에 대한 명칭 설정 */
	public static String RECORDS_NODE_NAME		= "Records";
	public static String RECORD_NODE_NAME		= "Record";
	
	
	/* XML 구조에서의 Execute 노드에 대한 명칭 설정 */
	public static String EXECUTES_NODE_NAME		= "Executes";
	public static String EXECUTE_NODE_NAME		= "Eexcute";
	

	/* 데이터 구분을 위한 Field Separator 설정 */
	private final static String FS = String.valueOf('\034');
	
	
	/* SqlResult의 Class Type */
	private final static String RESULT_SET_TYPE			= "S";
	/**
	 * These codes go into the Type attribute of each Result node, and they also choose the
	 * renderer in getXMLList.
	 */
	private final static String RESULT_MSG_TYPE			= "M";
	private final static String RESULT_EXC_TYPE			= "E";
	

	/* 결과 데이터 배열 */
	private ArrayList<Object>		lstSqlRs			= new ArrayList<Object>();
	private ArrayList<String>		lstRstTp			= new ArrayList<String>();
	/**
	 * Holds "Y" or "N" for each entry, fixed when the entry is added. It is written into the
	 * isEncript attribute and compared with "Y" when rendering.
	 */
	private ArrayList<String>		lstEncrypt			= new ArrayList<String>();
	
	/**
	 * One encoder instance serves every render of this object.
	 */
	private Base64.Encoder encrypt	= Base64.getMimeEncoder(); 
	
	
	// Constructor of class
	public SqlResult2FlexXML() {}
	
	
	/**
	 * 기본 설정에 따라 SqlResultSet 객체를 추가한다.
	 * 
	 * @param _sqlRs 추가할 SQL ResultSet
	 */
	public void addSqlResult(SqlResultSet _sqlRs)
	{
		// IS_ENCRYPT is read at this point, so changing it later does not affect entries already
		// added.
		addSqlResult(_sqlRs, IS_ENCRYPT);
	}//public void addSqlResult(SqlResultSet _sqlRs) end
	
	
	/**
	 * 기본 설정에 따라 SqlResultSet 객체를 추가한다.
	 * 
	 * @param _sqlRs 추가할 SQL ResultSet
	 * @param _isEncrypt Encoding 여부 선택(true : BASE64, false : NoEncoding)
	 */
	public void addSqlResult(SqlResultSet _sqlRs, boolean _isEncrypt)
	{
		// The three appends keep the parallel lists aligned by index.
		lstRstTp.add(RESULT_SET_TYPE);
		lstSqlRs.add(_sqlRs);
		lstEncrypt.add(_isEncrypt ? "Y" : "N");
	}//public void addSqlResult(SqlResultSet _sqlRs, boolean _isEncrypt) end
	
	
	/**
	 * 기본 설정에 따라 SqlResultMsg 객체를 추가한다.
	 * 
	 * @param _sqlMs 추가할 SQL ResultMsg
	 */
	public void addSqlResult(SqlResultMsg _sqlMs)
	{
		addSqlResult(_sqlMs, IS_ENCRYPT);
	}//public void addSqlResult(SqlResultMsg _sqlMs) end
	
	
	/**
	 * SqlResultMsg 객체를 추가한다.
	 * 
	 * @param _sqlMs SqlResultMsg
	 * @param _isEncrypt Encoding 여부 (True일 경우 BASE64, False 일 경우 NoEncoding)
	 */
	public void addSqlResult(SqlResultMsg _sqlMs, boolean _isEncrypt)
	{
		lstRstTp.add(RESULT_MSG_TYPE);
		lstSqlRs.add(_sqlMs);
		lstEncrypt.add(_isEncrypt ? "Y" : "N");
	}//public void addSqlResult(SqlResultMsg _sqlMs, boolean _isEncrypt) end
	
	
	/**
	 * 기본 설정에 따라 SqlRunnerException 객체를 추가한다.
	 * 
	 * @param _sqlEx 추가할 SqlRunnerException
	 */
	public void addSqlResult(SqlRunnerException _sqlEx)
	{
		addSqlResult(_sqlEx, IS_ENCRYPT);
	}//public void addSqlResult(SqlRunnerException _sqlEx) end
	
	
	/**
	 * SqlRunnerException 객체를 추가한다.
	 * 
	 * @param _sqlEx 추가할 SqlRunnerException
	 * @param _isEncrypt Encoding 여부 (True일 경우 BASE64, False 일 경우 NoEncoding)
	 */
	public void addSqlResult(SqlRunnerException _sqlEx, boolean _isEncrypt)
	{
		lstRstTp.add(RESULT_EXC_TYPE);
		lstSqlRs.add(_sqlEx);
		lstEncrypt.add(_isEncrypt ? "Y" : "N");
	}//public void addSqlResult(SqlRunnerException _sqlEx, boolean _isEncrypt) end
	
	
	/**
	 * Exception 을 기본 설정에 따라 SqlRunnerException 객체로 추가한다.
	 * 
	 * @param _ex 추가할 Exception
	 * @throws java.lang.Exception 추가 과정에서 발생하는 오류를 Throw 해준다. 
	 */
	public void addSqlResult(Exception _ex) throws java.lang.Exception
	{
		// Only the exception's toString() text is kept. The result is stored as a type E entry,
		// like any other SqlRunnerException.
		addSqlResult(new SqlRunnerException(_ex.toString()));
	}//public void addSqlResult(Exception _ex) throws java.lang.Exception end
	
	
	/**
	 * Exception 을 SqlRunnerException 객체로 추가한다.
	 * 
	 * @param _ex 추가할 Exception
	 * @param _isEncrypt Encoding 여부 (True일 경우 BASE64, False 일 경우 NoEncoding)
	 * @throws java.lang.Exception 추가 과정에서 발생하는 오류를 Throw 해준다.
	 */
	public void addSqlResult(Exception _ex, boolean _isEncrypt) throws java.lang.Exception
	{
		addSqlResult(new SqlRunnerException(_ex.toString()), _isEncrypt);
	}//public void addSqlResult(Exception _ex, boolean _isEncrypt) throws java.lang.Exception end
	
	
	/**
	 * 기본 설정에 따라 SqlResultSet 객체를 추가한다.
	 * 
	 * @param _sqlRs 추가할 SQL ResultSet
	 */
	public void addSqlResultSet(SqlResultSet _sqlRs)
	{
		addSqlResult(_sqlRs, IS_ENCRYPT);
	}//public void addSqlResultSet(SqlResultSet _sqlRs) end
	
	
	/**
	 * 기본 설정에 따라 SqlResultSet 객체를 추가한다.
	 * 
	 * @param _sqlRs 추가할 SQL ResultSet
	 * @param _isEncrypt Encoding 여부 (True일 경우 BASE64, False 일 경우 NoEncoding)
	 */
	public void addSqlResultSet(SqlResultSet _sqlRs, boolean _isEncrypt)
	{
		addSqlResult(_sqlRs, _isEncrypt);
	}//public void addSqlResultSet(SqlResultSet _sqlRs, boolean _isEncrypt) end
	
	
	/**
	 * 기본 설정에 따라 SqlResultMsg 객체를 추가한다.
	 * 
	 * @param _sqlMs 추가할 SQL ResultMsg
	 */
	public void addSqlResultMsg(SqlResultMsg _sqlMs)
	{
		addSqlResult(_sqlMs, IS_ENCRYPT);	
	}//public void addSqlResultMsg(SqlResultMsg _sqlMs) end
	
	
	/**
	 * 기본 설정에 따라 SqlResultMsg 객체를 추가한다.
	 * 
	 * @param _sqlMs 추가할 SQL ResultMsg
	 * @param _isEncrypt Encoding 여부 (True일 경우 BASE64, False 일 경우 NoEncoding)
	 */
	public void addSqlResultMsg(SqlResultMsg _sqlMs, boolean _isEncrypt)
	{
		addSqlResult(_sqlMs, _isEncrypt);
	}//public void addSqlResultMsg(SqlResultMsg _sqlMs, boolean _isEncrypt) end
	
	
	/**
	 * 기본 설정에 따라 SqlRunnerException 객체를 추가한다.
	 * 
	 * @param _sqlEx 추가할 SqlRunnerException
	 */
	public void addSqlException(SqlRunnerException _sqlEx)
	{
		addSqlResult(_sqlEx, IS_ENCRYPT);
	}//public void addSqlException(SqlRunnerException _sqlEx) end
	
	
	/**
	 * 기본 설정에 따라 SqlRunnerException 객체를 추가한다.
	 * 
	 * @param _sqlEx 추가할 SqlRunnerException
 	 * @param _isEncrypt Encoding 여부 (True일 경우 BASE64, False 일 경우 NoEncoding)
	 */
	public void addSqlException(SqlRunnerException _sqlEx, boolean _isEncrypt)
	{
		addSqlResult(_sqlEx, _isEncrypt);
	}//public void addSqlException(SqlRunnerException _sqlEx, boolean _isEncrypt) end
	
	
	/**
	 * 여러 개의 SqlResultSet, SqlResultMsg, SqlRunnerException 객체가 혼합되어져 있는 리스트에 대한 Flex XML 문서형식 스트링을 응답해 준다.
	 *  
	 * @return XML 문서의 스트링 데이터
	 */
	public String getXMLList()
	{
		StringBuffer	sbfXML			= new StringBuffer();

		// Result nodes are built in a separate buffer first. The Results tag's Status attribute
		// depends on whether any entry is an exception, so it can only be written after the loop.
		StringBuffer	sbfRstXML			= new StringBuffer();
		
		// Stays "1" unless at least one entry is of type E.
		String			strStatus			= "1";
		
		// With no entries, the document still has an empty Results element (Status 1, RecordCount
		// 0) and an empty Records section.
		int intLength = lstSqlRs.size();

		sbfXML.append(XML_LIST_PI);
		sbfXML.append("\n<root>\n");


		// Result 노드 작성 시작 */
		for(int i = 0; i < intLength; i++)
		{
			// Anything not of type S or M is rendered as an exception. The add methods only ever
			// store these three codes.
			if(lstRstTp.get(i).equals(RESULT_SET_TYPE))
			{
				sbfRstXML.append(getSqlRstResultXML((SqlResultSet)lstSqlRs.get(i)));
			}
			else if(lstRstTp.get(i).equals(RESULT_MSG_TYPE))
			{
				sbfRstXML.append(getSqlMsgResultXML((SqlResultMsg)lstSqlRs.get(i)));
			}
			else
			{
				sbfRstXML.append(getSqlExcResultXML((SqlRunnerException)lstSqlRs.get(i)));

				strStatus = "0";
			}//if end
		}//for end

		sbfXML.append("<");
		sbfXML.append(RESULTS_NODE_NAME);
		sbfXML.append(" Status='");
		sbfXML.append(strStatus);
		sbfXML.append("'");
		sbfXML.append(" RecordCount='");
		// RecordCount counts entries of all three kinds, not data rows.
		sbfXML.append(intLength);
		sbfXML.append("'");
		sbfXML.append(">\n");
		sbfXML.append(sbfRstXML.toString());
		sbfXML.append("</");
		sbfXML.append(RESULTS_NODE_NAME);
		sbfXML.append(">\n\n");
		// Result 노드 작성 종료 */

		// Records 노드 작성 시작 */
		sbfXML.append("<");
		sbfXML.append(RECORDS_NODE_NAME);
		sbfXML.append(">\n");

		// Records appear in the same order as the Result nodes, so the n-th Record belongs to the
		// n-th Result.
		for(int i = 0; i < intLength; i++)
		{
			if(lstRstTp.get(i).equals(RESULT_SET_TYPE))
			{
				sbfXML.append(getSqlRstRecordXML((SqlResultSet)lstSqlRs.get(i), lstEncrypt.get(i)));
			}
			else if(lstRstTp.get(i).equals(RESULT_MSG_TYPE))
			{
				sbfXML.append(getSqlMsgRecordXML((SqlResultMsg)lstSqlRs.get(i), lstEncrypt.get(i)));
			}
			else
			{
				sbfXML.append(getSqlExcRecordXML((SqlRunnerException)lstSqlRs.get(i), lstEncrypt.get(i)));
			}//if end
		}//for end

		sbfXML.append("</");
		sbfXML.append(RECORDS_NODE_NAME);
		sbfXML.append(">\n");
		// Records 노드 작성 종료 */

		sbfXML.append("</root>\n");

		return sbfXML.toString();
	}//public String getXMLList() end
	
	
	/**
	 * SQL ResultSet 객체를 Flex XML Result Node용으로 응답한다. (XML 응답: 필수 구문)
	 * 
	 * @param _sqlRs 작성하고자 하는 SQL ResultSet
	 * @return Flex XML 문서형식 스트링 데이터
	 */
	private String getSqlRstResultXML(SqlResultSet _sqlRs)
	{
		StringBuffer sbfXML = new StringBuffer();


		sbfXML.append("<");
		sbfXML.append(RESULT_NODE_NAME);
		sbfXML.append(" Status='1'");
		sbfXML.append(" Type='");
		sbfXML.append(RESULT_SET_TYPE);
		sbfXML.append("'");
		sbfXML.append(">\n");
		sbfXML.append("<![CDATA[\n");
		
		// IS_EXEC_INFO is read at render time, so it applies to all entries no matter when they
		// were added.
		if(IS_EXEC_INFO)
		{
			sbfXML.append(_sqlRs.sql);
		}//if end
		
		sbfXML.append("\n]]>\n");
		sbfXML.append("</");
		sbfXML.append(RESULT_NODE_NAME);
		sbfXML.append(">\n");


		return sbfXML.toString();
	}//private String getSqlRstResultXML(SqlResultSet _sqlRs) end
	
	
	/**
	 * SqlResultMsg 객체를 Flex XML Result Node용으로 응답해준다.
	 * 
	 * @param _sqlMs 작성하고자 하는 SQL ResultMsg 객체
	 * @return Flex XML 문서형식 스트링 데이터
	 */
	private String getSqlMsgResultXML(SqlResultMsg _sqlMs)
	{
		StringBuffer sbfXML = new StringBuffer();


		sbfXML.append("<");
		sbfXML.append(RESULT_NODE_NAME);
		sbfXML.append(" Status='1'");
		sbfXML.append(" Type='");
		sbfXML.append(RESULT_MSG_TYPE);
		sbfXML.append("'");
		sbfXML.append(">\n");
		sbfXML.append("<![CDATA[\n");
		// A message result always has an empty CDATA body.
		sbfXML.append("\n]]>\n");
		sbfXML.append("</");
		sbfXML.append(RESULT_NODE_NAME);
		sbfXML.append(">\n");

		return sbfXML.toString();
	}//private String getSqlMsgResultXML(SqlResultMsg _sqlMs) end
	
	
	/**
	 * SqlRunnerException 객체를 Flex XML Result Node용으로 응답해준다. (XML 응답: 필수 구문)
	 * 
	 * @param _sqlEx 작성하고자 하는 SqlRunnerException 객체
	 * @return Flex XML 문서형식 스트링 데이터
	 */
	private String getSqlExcResultXML(SqlRunnerException _sqlEx)
	{
		StringBuffer sbfXML = new StringBuffer();


		sbfXML.append("<");
		sbfXML.append(RESULT_NODE_NAME);
		// Status here is always 0, which matches the document-level status set in getXMLList.
		sbfXML.append(" Status='0'");
		sbfXML.append(" Type='");
		sbfXML.append(RESULT_EXC_TYPE);
		sbfXML.append("'");
		sbfXML.append(">\n");
		sbfXML.append("<![CDATA[\n");
		
		if(IS_EXEC_INFO)
		{
			sbfXML.append(_sqlEx.sql);
		}//if end
		
		sbfXML.append("\n]]>\n");
		sbfXML.append("</");
		sbfXML.append(RESULT_NODE_NAME);
		sbfXML.append(">\n");

		return sbfXML.toString();
	}//private String getSqlExcResultXML(SqlRunnerException _sqlEx) end
	
	
	/**
	 * SQL ResultSet 객체를 Flex XML Record Node용으로 응답한다. (XML 응답: 필수 구문)
	 * 
	 * @param _sqlRs 작성하고자 하는 SQL ResultSet
	 * @param _isEncrypt Encoding 여부 (Y일 경우 BASE64, N 일 경우 NoEncoding)
	 * @return Flex XML 문서형식 스트링 데이터
	 */
	private String getSqlRstRecordXML(SqlResultSet _sqlRs, String _isEncrypt)
	{
		StringBuffer	sbfXML		= new StringBuffer();
		StringBuffer	sbfEncrypt	= new StringBuffer();
		
		int	intColCount		= _sqlRs.getColumnCount();
		int	intRowCount		= _sqlRs.getRowCount();

		sbfXML.append("<");
		sbfXML.append(RECORD_NODE_NAME);
		sbfXML.append(" FileName='");
		sbfXML.append(_sqlRs.fileName);
		sbfXML.append("'");
		sbfXML.append(" BlockName='");
		sbfXML.append(_sqlRs.blockName);
		sbfXML.append("'");
		sbfXML.append(" RowCount='");
		sbfXML.append(intRowCount);
		sbfXML.append("'");
		sbfXML.append(" ColCount='");
		sbfXML.append(intColCount);
		sbfXML.append("'");
		sbfXML.append(" ColumnName='");

		sbfEncrypt	= new StringBuffer();
		
		// Each column name is preceded by FS, a single '\034' character (octal 34, the ASCII file
		// separator), and one more FS closes the list. Columns A and B give FS A FS B FS.
		for(int i = 0; i < intColCount; i++)
		{
			sbfEncrypt.append(FS);
			sbfEncrypt.append(_sqlRs.getColumn(i));
		}//for end

		sbfEncrypt.append(FS);
		
		if(_isEncrypt.equals("Y"))
		{
          // getBytes() uses the platform default charset, so the encoded bytes depend on the
          // server's settings.
          sbfXML.append(encrypt.encodeToString(sbfEncrypt.toString().getBytes()));
        }
        else
        {
        	sbfXML.append(sbfEncrypt.toString());
        }//if end

		sbfXML.append("'");
		sbfXML.append(" isEncript='");
		sbfXML.append(_isEncrypt);
		sbfXML.append("'");
		sbfXML.append(">\n");
		sbfXML.append("<![CDATA[\n");
		
		sbfEncrypt	= new StringBuffer();
		
		// All rows are flattened one after another with no row marker; a reader splits on FS and
		// regroups the values by ColCount. Two rows of two columns give FS r0c0 FS r0c1 FS r1c0 FS
		// r1c1 FS.
		for(int i = 0; i < intRowCount; i++)
		{
			for(int j = 0; j < intColCount; j++)
			{
				sbfEncrypt.append(FS);
				sbfEncrypt.append(_sqlRs.getValue(i, j));
			}//for end
		}//for end 
		
		// With no rows or no columns, the body is a single FS.
		sbfEncrypt.append(FS);
		
		if(_isEncrypt.equals("Y"))
		{
          sbfXML.append(encrypt.encodeToString(sbfEncrypt.toString().getBytes()));
        }
        else
        {
        	sbfXML.append(sbfEncrypt.toString());
        }//if end

		sbfXML.append("\n]]>\n");
		sbfXML.append("</");
		sbfXML.append(RECORD_NODE_NAME);
		sbfXML.append(">\n");

		return sbfXML.toString();
	}//private String getSqlRstRecordXML(SqlResultSet _sqlRs, String _isEncrypt) end
	
	
	/**
	 * SqlResultMsg 객체를 Flex XML Record Node용으로 응답한다. (XML 응답: 필수 구문)
	 * 
	 * @param _sqlMs 작성하고자 하는 SQL ResultMsg 객체
	 * @param _isEncrypt Encoding 여부 (Y일 경우 BASE64, N 일 경우 NoEncoding)
	 * @return Flex XML 문서형식 스트링 데이터
	 */	
	private String getSqlMsgRecordXML(SqlResultMsg _sqlMs, String _isEncrypt)
	{
		StringBuffer sbfXML = new StringBuffer();


		sbfXML.append("<");
		sbfXML.append(RECORD_NODE_NAME);
		sbfXML.append(" ErrorCode='");
		sbfXML.append(_sqlMs.getErrorCode());
		sbfXML.append("'");
		sbfXML.append(" Count='");
		// Count is master plus detail. On an SqlResultMsg whose counts were never set, both are
		// -1, giving -2.
		sbfXML.append(_sqlMs.getTotalCount());
		sbfXML.append("'");
		sbfXML.append(" MasterCount='");
		sbfXML.append(_sqlMs.getMasterCount());
		sbfXML.append("'");
		sbfXML.append(" DetailCount='");
		sbfXML.append(_sqlMs.getDetailCount());
		sbfXML.append("'");

		sbfXML.append(" isEncript='");
		sbfXML.append(_isEncrypt);
		sbfXML.append("'");
		sbfXML.append(">\n");

		sbfXML.append("<![CDATA[\n");
		
		if(_isEncrypt.equals("Y"))
		{
			sbfXML.append(encrypt.encodeToString(_sqlMs.getMessage().getBytes()));
		}
		else
		{
			sbfXML.append(_sqlMs.getMessage());
		}//if end
		
		sbfXML.append("\n]]>\n");
		sbfXML.append("</");
		sbfXML.append(RECORD_NODE_NAME);
		sbfXML.append(">\n");

		return sbfXML.toString();
	}//private String getSqlMsgRecordXML(SqlResultMsg _sqlMs, String _isEncrypt) end	
	
	
	/**
	 * SqlRunnerException 객체를 Flex XML Record Node용으로 응답한다. (XML 응답: 필수 구문)
	 * 
	 * @param _sqlEx 작성하고자 하는 SqlRunnerException 객체
	 * @param _isEncrypt Encoding 여부 (Y일 경우 BASE64, N 일 경우 NoEncoding)
	 * @return Flex XML 문서형식 스트링 데이터
	 */
	private String getSqlExcRecordXML(SqlRunnerException _sqlEx, String _isEncrypt)
	{
		StringBuffer sbfXML = new StringBuffer();

		sbfXML.append("<");
		sbfXML.append(RECORD_NODE_NAME);
		sbfXML.append(" isEncript='");
		sbfXML.append(_isEncrypt);
		sbfXML.append("'");
		sbfXML.append(">\n");

		sbfXML.append("<![CDATA[\n");
		
		if(_isEncrypt.equals("Y"))
		{
			// The body is the exception's toString() text, Base64-encoded when the flag is "Y".
			sbfXML.append(encrypt.encodeToString(_sqlEx.toString().getBytes()));
		}
		else
		{
			sbfXML.append(_sqlEx.toString());
		}//if end
		
		sbfXML.append("\n]]>\n");
		sbfXML.append("</");
		sbfXML.append(RECORD_NODE_NAME);
		sbfXML.append(">\n");

		return sbfXML.toString();
	}//private String getSqlExcRecordXML(SqlRunnerException _sqlEx, String _isEncrypt) end	
}//end of class
