package zin.javalib40.module.db.converter;

import java.util.ArrayList;
import java.util.Vector;

import zin.javalib40.module.db.set.SqlResult;
import zin.javalib40.module.util.StringUtil;

/**
 *
 * DB조회 결과, Flex 통신용 Format XML을 생성해주는 클래스
 *
 */
public class FlexXMLConverter {

	/**
	 * XML List에 사용할 PI string
	 */
	private static String XML_LIST_PI = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
	/**
	 * Results Node명
	 */
	private static String RESULTS_NODE_NAME = "Results";
	/**
	 * Result Node명
	 */
	private static String RESULT_NODE_NAME = "Result";
	/**
	 * Records Node명
	 */
	private static String RECORDS_NODE_NAME = "Records";
	/**
	 * Recode Object's Node명
	 */
	private static String RECODE_NODE_NAME = "Record";

	private ArrayList<SqlResult> lstSqlRs = new ArrayList<SqlResult>();

	/**
	 * SqlResult를 ArrayList에 add한다.
	 *
	 * @param _sqlRs : ArrayList에 add할 SqlResult
	 */
	public void addSqlRs(final SqlResult _sqlRs) {
		lstSqlRs.add(_sqlRs);
	}

	/**
	 * Get XML String
	 *
	 * XML node명은 Result
	 * Result Attribute(s) : RowCount, ColCount, Columnxxx (0부터)
	 * Recode Attribute(s) : 컬럼명
	 *
	 * @param _sqlRs : 변환할 SqlResult
	 * @return String
	 */
	public String getXMLList(final SqlResult _sqlRs) {
		return getXMLList(_sqlRs, null, null, null);
	}

	/**
	 * 기타 기능은 getXMLList(final SqlResult _sqlRs)함수와 같음.
	 *
	 * @param _sqlRs : 변환할 SqlResult
	 * @param _columnNm : SqlResult의 컬럼명.
	 * @param _pcDataColumnNm : PcData화 구분할 SqlResult명.
	 * @return String
	 */	public String getXMLList(final SqlResult _sqlRs, final String[] _columnNm, final String[] _pcDataColumnNm) {
		return getXMLList(_sqlRs, null, _columnNm, _pcDataColumnNm);
	}

	/**
	 * 기타 기능은 getXMLList(final SqlResult _sqlRs)함수와 같음.
	 *
	 * @param _sqlRs : 변환할 SqlResult
	 * @param _columnNm : SqlResult의 컬럼명.
	 * @param _pcDataColumnNm : PcData화 구분할 SqlResult명.
	 * @param _nodeNm : XML output시 SqlResult의 NodeName. Null일 경우 default Node Name인 Record를 사용함
	 * @return String
	 */
	public String getXMLList(final SqlResult _sqlRs, final String _nodeNm, final String[] _columnNm, final String[] _pcDataColumnNm) {
		SqlResult[] rs = new SqlResult[1];
		rs[0] = _sqlRs;
		return getXMLList(rs, _nodeNm, _columnNm, _pcDataColumnNm);
	}

	/**
	 * getXMLList 함수의 메인함수.
	 * Parameter : SqlResult[] _sqlRs, String _nodeNm, String[] _columnNm,
	 * String[] _pcDataColumnNm
	 *
	 * @param _sqlRs : 변환할 SqlResult 배열
	 * @param _columnNm : SqlResult의 컬럼명.
	 * @param _pcDataColumnNm : PcData화 구분할 SqlResult명.
	 * @param _nodeNm : XML output시 SqlResult의 NodeName. Null일 경우 default Node Name인 Record를 사용함.
	 * @return String
	 */
	public String getXMLList(final SqlResult[] _sqlRs, final String _nodeNm, final String[] _columnNm, final String[] _pcDataColumnNm) {
		StringBuffer sbfXML = new StringBuffer();
		int intRsLength = (_sqlRs == null ? 0 : _sqlRs.length);
		sbfXML.append(XML_LIST_PI);
		sbfXML.append("\n<root>\n");
		sbfXML.append("<").append(RESULTS_NODE_NAME);
		sbfXML.append(" Status='1'");
		sbfXML.append(" RecordCount='").append(intRsLength).append("'");
		sbfXML.append(">\n");

		for(int i=0; i<intRsLength; i++) {
			sbfXML.append(getResultXML(_sqlRs[i], _nodeNm, _columnNm, _pcDataColumnNm));
		}
		sbfXML.append("</").append(RESULTS_NODE_NAME).append(">\n");
		for(int i=0; i<intRsLength; i++) {
			sbfXML.append("<").append(RECORDS_NODE_NAME).append(">\n");
			sbfXML.append(getRecordXML(_sqlRs[i], _nodeNm, _columnNm, _pcDataColumnNm));
			sbfXML.append("</").append(RECORDS_NODE_NAME).append(">\n");
		}
		sbfXML.append("</root>\n");
		return sbfXML.toString();
	}

	/**
	 * Result XML 형식의 String을 return한다.
	 *
	 * @param _sqlRs : 변환할 SqlResult
	 * @param _nodeNm : SqlResult Node명.
	 * @param _columnNm : SqlResult의 컬럼명.
	 * @param _pcDataColumnNm : PcData화 구분할 SqlResult명.
	 * @return String
	 */
	public String getResultXML(final SqlResult _sqlRs, final String _nodeNm, final String[] _columnNm, final String[] _pcDataColumnNm) {
		// 컬럼명이 없으면 SqlResult의 헤더 컬럼을 사용한다.
		Vector<Object> columnName = null;
		if (_columnNm != null) {
			columnName = new Vector<Object>();
			for (int i = 0; i < _columnNm.length; i ++) {
				columnName.add(_columnNm[i]);
			}
		}
		return getResultXML(_sqlRs, _nodeNm, columnName, _pcDataColumnNm);
	}
	/**
	 * Result XML 형식의 String을 return한다.
	 *
	 * @param _sqlRs : 변환할 SqlResult
	 * @param _nodeNm : SqlResult Node명.
	 * @param _columnNm : SqlResult의 컬럼명.
	 * @param _pcDataColumnNm : PcData화 구분할 SqlResult명.
	 * @return String
	 */
	public String getResultXML(final SqlResult _sqlRs, final String _nodeNm, final Vector<Object> _columnNm, final String[] _pcDataColumnNm) {
		StringBuffer sbfXML = new StringBuffer();
		if(_sqlRs != null) {
			Vector<Object> strColumnNm = (_columnNm == null ? _sqlRs.getHeaderColumns() : _columnNm);
			int intColCount = strColumnNm.size();
			int intRowCount = (_sqlRs == null ? 0 : _sqlRs.getRowCount());
			String strNodeNm = StringUtil.nullCheck(_nodeNm, RESULT_NODE_NAME);

			sbfXML.append("<").append(strNodeNm);
			sbfXML.append(" RowCount='").append(intRowCount).append("'");
			sbfXML.append(" ColCount='").append(intColCount).append("'");
			for(int i=0; i<intColCount; i++) {
				sbfXML.append(" Column").append(i);
				sbfXML.append("='").append(strColumnNm.get(i)).append("'");
			}
			sbfXML.append("/>\n");
		}
		return sbfXML.toString();
	}

	/**
	 * 조회 Recode XML 형식의 String을 return한다.
	 *
	 * @param _sqlRs : 변환할 SqlResult
	 * @param _nodeNm : SqlResult Node명.
	 * @param _columnNm : SqlResult의 컬럼명.
	 * @param _pcDataColumnNm : PcData화 구분할 SqlResult명.
	 * @return String
	 */
	public String getRecordXML(final SqlResult _sqlRs, final String _nodeNm, final String[] _columnNm, final String[] _pcDataColumnNm) {
		// 컬럼명이 없으면 SqlResult의 헤더 컬럼을 사용한다.
		Vector<Object> columnName = null;
		if (_columnNm != null) {
			columnName = new Vector<Object>();
			for (int i = 0; i < _columnNm.length; i++) {
				columnName.add(_columnNm[i]);
			}
		}
		return getRecordXML(_sqlRs, _nodeNm, columnName, _pcDataColumnNm);
	}

	/**
	 * 조회 Recode XML 형식의 String을 return한다.
	 *
	 * @param _sqlRs : 변환할 SqlResult
	 * @param _nodeNm : SqlResult Node명.
	 * @param _columnNm : SqlResult의 컬럼명.
	 * @param _pcDataColumnNm : PcData화 구분할 SqlResult명.
	 * @return String
	 */
	public String getRecordXML(final SqlResult _sqlRs, final String _nodeNm, final Vector<Object> _columnNm, final String[] _pcDataColumnNm) {
		StringBuffer sbfXML = new StringBuffer();
		Vector<Object> strColumnNm = (_columnNm == null ? _sqlRs.getHeaderColumns() : _columnNm);
		int intColCount = strColumnNm.size();
		int intRowCount = _sqlRs.getRowCount();
		boolean[] isPcDataLst = new boolean[intColCount];
		boolean isPcData = false;
		String strNodeNm = StringUtil.nullCheck(_nodeNm, RECODE_NODE_NAME);

		if(_pcDataColumnNm == null || _pcDataColumnNm.length < 1) {
			for(int i=0; i<intColCount; i++) {
				isPcDataLst[i] = false;
			}
		} else {
			for(int i=0; i<intColCount; i++) {
				for(int j=0; j<_pcDataColumnNm.length; j++) {
					if(strColumnNm.get(i).equals(_pcDataColumnNm[j])) {
						isPcDataLst[i] = true;
						break;
					} else {
						isPcDataLst[i] = false;
					}
				}
			}
		}

		for(int i=0; i<intRowCount; i++) {
			isPcData = false;
			StringBuffer sbfPcXML = new StringBuffer();

			sbfXML.append("<").append(strNodeNm).append(" ");
			for(int j=0; j<intColCount; j++) {
				if(isPcDataLst[j]) {
					isPcData = true;
					sbfPcXML.append("<").append(strColumnNm.get(j)).append(">\n");
					sbfPcXML.append("<![CDATA[\n");
					// CDATA 종료 문자열이 값 안에 있으면 섹션을 나누어 출력한다.
					sbfPcXML.append(String.valueOf(_sqlRs.getValue(i, (String) strColumnNm.get(j))).replace("]]>", "]]]]><![CDATA[>"));
					sbfPcXML.append("\n]]></").append(strColumnNm.get(j)).append(">\n");
				} else {
					sbfXML.append(strColumnNm.get(j));
					sbfXML.append("='").append(escapeAttribute(_sqlRs.getValue(i, (String) strColumnNm.get(j)))).append("' ");
				}
			}

			if(isPcData) {
				sbfXML.append(">\n");
				sbfXML.append(sbfPcXML.toString());
				sbfXML.append("</").append(strNodeNm).append(">\n");
			} else {
				sbfXML.append("/>\n");
			}

		}
		return sbfXML.toString();
	}

	/**
	 * XML 속성값에 쓸 수 있도록 특수문자를 치환한다.
	 *
	 * @param value : 속성값
	 * @return String
	 */
	private static String escapeAttribute(final Object value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace("'", "&apos;").replace("\"", "&quot;");
	}
}
