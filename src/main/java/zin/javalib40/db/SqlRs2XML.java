package zin.javalib40.db;

import zin.javalib40.util.StringUtil;

/**
 * <pre>
 * SQLResultSet을 XML로 변환한다.
 * </pre>
 */
public class SqlRs2XML
{
	/**
	 * Create through the default constructor; every method uses only its arguments and the static
	 * node names.
	 */
	public SqlRs2XML()
	{
	}

	public static String XML_LIST_PI = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";

	// Node Name
	public static String RESULTS_NODE_NAME = "Results";
	public static String RESULT_NODE_NAME  = "Result";

	public static String RECORDS_NODE_NAME = "Records";
	public static String RECODE_NODE_NAME  = "Record";

	/**
	 * <pre>SqlResultSet를 XML 데이터로 변환한다.</pre>
	 * @param _sqlRs [in] (SqlResultSet)SqlResultSet 데이터
	 * @return String : 결과 XML <br>
	 */
	public String getXMLList(SqlResultSet _sqlRs)
	{
		return getXMLList(_sqlRs, null, null, null);
	}

	/**
	 * <pre>SqlResultSet를 XML 데이터로 변환한다.</pre>
	 * (단 _pcDataColumnNm Node는 CDATA Node구조로 만든다)
	 * @param _sqlRs            [in] (SqlResultSet)SqlResultSet 데이터
	 * @param _columnNm         [in] (String[])출력돼야 하는 Column명
	 * @param _pcDataColumnNm   [in] (String[])[@을 붙이지 않고]CData 처리할 Column명
	 * @return String : 결과 XML <br>
	 */
	public String getXMLList(SqlResultSet _sqlRs, String[] _columnNm, String[] _pcDataColumnNm)
	{
		return getXMLList(_sqlRs, null, _columnNm, _pcDataColumnNm);
	}

	/**
	 * <pre>SqlResultSet를 XML 데이터로 변환한다.</pre>
	 * (단 _pcDataColumnNm Node는 CDATA Node구조로 만든다)
	 * @param _sqlRs            [in] (SqlResultSet)SqlResultSet 데이터
	 * @param _nodeNm           [in] (String)Recode Node명
	 * @param _columnNm         [in] (String[])출력돼야 하는 Column명
	 * @param _pcDataColumnNm   [in] (String[])[@을 붙이지 않고]CData 처리할 Column명
	 * @return String : 결과 XML <br>
	 */
	public String getXMLList(SqlResultSet _sqlRs, String _nodeNm, String[] _columnNm, String[] _pcDataColumnNm)
	{
		return getXMLList(new SqlResultSet[]{_sqlRs},_nodeNm,_columnNm, _pcDataColumnNm);
	}

	/**
	 * <pre>SqlResultSet를 XML 데이터로 변환한다.</pre>
	 * (단 _pcDataColumnNm Node는 CDATA Node구조로 만든다)
	 * @param _sqlRs            [in] (SqlResultSet[])SqlResultSet 데이터
	 * @param _nodeNm           [in] (String)Recode Node명
	 * @param _columnNm         [in] (String[])출력돼야 하는 Column명
	 * @param _pcDataColumnNm   [in] (String[])[@을 붙이지 않고]CData 처리할 Column명
	 * @return String : 결과 XML <br>
	 */
	public String getXMLList(SqlResultSet[] _sqlRs, String _nodeNm,
							 String[] _columnNm, String[] _pcDataColumnNm)
	{
		StringBuffer sbfXML = new StringBuffer();
		// A null array gives RecordCount='0' and no Result or Records elements, but the root and
		// Results wrappers are still written.
		int intRsLength = _sqlRs==null?0:_sqlRs.length;

		sbfXML.append(XML_LIST_PI);
		sbfXML.append("\n<root>\n");

		// RecordCount is the number of result sets passed in, not the number of rows.
		sbfXML.append("<").append(RESULTS_NODE_NAME)
			  .append(" Status='1'")
			  .append(" RecordCount='")
			  .append(intRsLength).append("'")
			  .append(">\n");

		// All Result metadata elements come first, then one Records element per set in the same
		// order, so the i-th Result describes the i-th Records.
		for(int i = 0; i < intRsLength; i++) {
			sbfXML.append(getResultXML(_sqlRs[i], _nodeNm, _columnNm, _pcDataColumnNm));
		}
		sbfXML.append("</").append(RESULTS_NODE_NAME).append(">\n");


		for(int i = 0; i < intRsLength; i++) {
			sbfXML.append("<").append(RECORDS_NODE_NAME).append(">\n");
			sbfXML.append(getRecordXML(_sqlRs[i], _nodeNm, _columnNm, _pcDataColumnNm));
			sbfXML.append("</").append(RECORDS_NODE_NAME).append(">\n");
		}


		sbfXML.append("</root>\n");

		return sbfXML.toString();
	}

	/**
	 * <pre>SqlResultSet의 메타정보를 XML데이터로 변경한다.</pre>
	 * @param _sqlRs            [in] (SqlResultSet)SqlResultSet 데이터
	 * @param _nodeNm           [in] (String)Result Node명
	 * @param _columnNm         [in] (String[])출력돼야 하는 Column명
	 * @param _pcDataColumnNm   [in] (String[])[@을 붙이지 않고]CData 처리할 Column명
	 * @return String : 결과 XML <br>
	 */
	public String getResultXML(SqlResultSet _sqlRs, String _nodeNm, String[] _columnNm,
			                   String[] _pcDataColumnNm)
	{
		StringBuffer sbfXML = new StringBuffer();

		if(_sqlRs != null)
		{
			// A null column list means every column of the set, in the set's own order.
			String[] strColumnNm = _columnNm==null?_sqlRs.getColumn():_columnNm;
			int intColCount = strColumnNm.length;
			int intRowCount = _sqlRs == null?0:_sqlRs.getRowCount();
			String strNodeNm = StringUtil.nullCheck(_nodeNm, RESULT_NODE_NAME);

			sbfXML.append("<");
			sbfXML.append(strNodeNm).append(" RowCount='").append(intRowCount).append("'");
			sbfXML.append(" ColCount='").append(intColCount).append("'");

			for(int i = 0; i < intColCount; i++)
			{
				// Column attributes are numbered from zero, e.g. two columns give <Result
				// RowCount='3' ColCount='2' Column0='ID' Column1='NAME'/>.
				sbfXML.append(" Column").append(i).append("='").append(escapeAttribute(strColumnNm[i])).append("'");
			}

			sbfXML.append("/>\n");
		}
		return sbfXML.toString();
	}

	/**
	 * <pre>SqlResultSet를 XML 데이터로 변환한다.</pre>
	 * _pcDataColumnNm Node는 CDATA Node구조로 만든다.
	 * @param _sqlRs            [in] (SqlResultSet)SqlResultSet 데이터
	 * @param _nodeNm           [in] (String)Recode Node명
	 * @param _columnNm         [in] (String[])출력돼야 하는 Column명
	 * @param _pcDataColumnNm   [in] (String[])[@을 붙이지 않고]CData 처리할 Column명
	 * @return String : 결과 XML <br>
     */
	public String getRecordXML(SqlResultSet _sqlRs, String _nodeNm,
			                   String[] _columnNm, String[] _pcDataColumnNm)
	{
		StringBuffer sbfXML = new StringBuffer();

		String[] strColumnNm = _columnNm==null?_sqlRs.getColumn():_columnNm;
		int intColCount = strColumnNm.length;
		int intRowCount = _sqlRs.getRowCount();

		boolean[] isPcDataLst = new boolean[intColCount];
		boolean isPcData = false;

		String strNodeNm = StringUtil.nullCheck(_nodeNm, RECODE_NODE_NAME);

		// Only exact, case-sensitive name matches are written as CDATA child elements; a null or
		// empty list writes every column as an attribute.
		if(_pcDataColumnNm!=null && _pcDataColumnNm.length>=1)
		{
			for(int i = 0; i < intColCount; i++) {
				for(int j = 0; j < _pcDataColumnNm.length; j++) {

					if(strColumnNm[i].equals(_pcDataColumnNm[j])){
						isPcDataLst[i] = true;
						break;
					}
					else {
						isPcDataLst[i] = false;
					}
				}
			}
		}
		else {
			for(int i = 0; i < intColCount; i++) {
				isPcDataLst[i] = false;
			}
		}

		for(int i = 0; i < intRowCount; i++)
		{
			// Reset for each row, because the CDATA children of one row must not carry over to the
			// next.
			isPcData = false;
			StringBuffer sbfPcXML = new StringBuffer();

			sbfXML.append("<");
			// Column names are written unescaped as attribute and element names, so they must
			// already be valid XML names.
			sbfXML.append(strNodeNm).append(" ");

			for(int j = 0; j < intColCount; j++)
			{
				if(isPcDataLst[j])
				{
					isPcData = true;
					// The newlines inside the CDATA section become part of the parsed text, so
					// readers get the value with one leading and one trailing newline.
					sbfPcXML.append("<").append(strColumnNm[j]).append(">\n")
							.append("<![CDATA[\n")
							.append(escapeCData(_sqlRs.getValue(i, strColumnNm[j])))
							.append("\n]]></").append(strColumnNm[j]).append(">\n");
				}
				else
				{
					// A null value comes back null from escapeAttribute, and StringBuffer writes
					// it as the text null.
					sbfXML.append(strColumnNm[j]).append("=")
					      .append("'").append(escapeAttribute(_sqlRs.getValue(i, strColumnNm[j]))).append("' ");
				}
			}

			// A row gets an open and close tag only when it has CDATA children; otherwise the
			// element self-closes.
			if(isPcData)
			{
				sbfXML.append(">\n").append(sbfPcXML.toString())
				      .append("</").append(strNodeNm).append(">\n");
			}
			else
			{
				sbfXML.append("/>\n");
			}
		}

		return sbfXML.toString();
	}

	private static String escapeAttribute(String _value)
	{
		if(_value == null) return null;

		StringBuilder sb = new StringBuilder(_value.length());
		for(int i = 0; i < _value.length(); i++)
		{
			char c = _value.charAt(i);
			switch(c)
			{
				case '&':  sb.append("&amp;");  break;
				case '<':  sb.append("&lt;");   break;
				case '>':  sb.append("&gt;");   break;
				// Both quote kinds are escaped, so the result is valid inside either attribute
				// delimiter.
				case '\'': sb.append("&apos;"); break;
				case '"':  sb.append("&quot;"); break;
				default:   sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String escapeCData(String _value)
	{
		// "]]>" would end the section early, so it is split across two sections: "a]]>b" becomes
		// "a]]]]><![CDATA[>b", which parses back to "a]]>b".
		return _value == null ? null : _value.replace("]]>", "]]]]><![CDATA[>");
	}
}
