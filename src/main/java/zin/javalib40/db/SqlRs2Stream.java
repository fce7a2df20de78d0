/*
 * Renders SqlResultSet tables as XML in the same layout SqlRs2FlexXML builds: a root holding a
 * Results header with one element per set giving row count, column count and numbered column
 * names, then one Records block per set with an element per row. The getRsStream overloads all
 * funnel into the array version. That version calls getResultStream for every header, then
 * getRecordStream for every row block. Both of these are public and can render a single fragment
 * alone. Columns named in noXmpPcDataColumnNm become CDATA child elements; the rest become escaped
 * attributes.
 */
package zin.javalib40.db;

import zin.javalib40.util.StringUtil;

public class SqlRs2Stream 
{
    
    public static String FS = String.valueOf((char)28);

    /**
     * These are public and not final; reassigning one renames that element in all later output of
     * this class.
     */
    public static String XML_LIST_PI        = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
    public static String RESULTS_NODE_NAME  = "Results";
    public static String RESULT_NODE_NAME   = "Result";
    public static String RECORDS_NODE_NAME  = "Records";
    public static String RECODE_NODE_NAME   = "Record";

    public SqlRs2Stream()
    {
    }


    /**
     * XML 스트링 생성<br>
     *
     * @param sqlRs 결과셋
     * @return
    */
	public String getRsStream(SqlResultSet sqlRs) 
	{
		// With no node name, column list or CDATA columns, every column of the set becomes an
		// attribute under the default element names.
		return getRsStream(sqlRs, null, null, null);
	}
	
	
	public String getRsStream(SqlResultSet sqlRs, String[] columnNm, String[] noXmpPcDataColumnNm) 
	{
		// Keeps the default element names while still allowing a column subset and CDATA columns.
		return getRsStream(sqlRs, null, columnNm, noXmpPcDataColumnNm);
	}
	
	
	/**
	 * 레코드셋 메타 스트림, 데이터 스트림으로 추출
	 * @param sqlRs
	 * @param nodeNm
	 * @param columnNm
	 * @param noXmpPcDataColumnNm
	 * @return
	 */
	public String getRsStream(SqlResultSet sqlRs,
			String nodeNm, String[] columnNm, String[] noXmpPcDataColumnNm) 
	{		
        // Wraps the set in a one-element array, so the output always reports RecordCount='1' and
        // has a single Records block, even for a set with no rows.
        return getRsStream(new SqlResultSet[] {sqlRs}, nodeNm, columnNm, noXmpPcDataColumnNm);
	}
    
	
   /**
    * 다수의 XML 스트링 생성<br>
    *
    * @param sqlRs 결과셋
    * @param nodeNm 기본 레코드 노드끼리 구분<br>
    * <code>Results</code> 와 <code>Records</code> 의 <code>Result</code> 와 <code>Record</code>
    * @return
   */
	public String getRsStream(SqlResultSet[] sqlRs,
			String nodeNm, String[] columnNm, String[] noXmpPcDataColumnNm)
    {
        StringBuffer sbfXML   = new StringBuffer();
        // A null array means zero sets: the output is then just the declaration, root and an empty
        // Results element.
        int intRsLength = (sqlRs==null)?0:sqlRs.length;

        sbfXML.append(XML_LIST_PI);
        sbfXML.append("\n<root>\n");

        //Results 작성
        sbfXML.append("<");
        sbfXML.append(RESULTS_NODE_NAME);
        sbfXML.append(" Status='1'");
        sbfXML.append(" RecordCount='");
        sbfXML.append(intRsLength);
        sbfXML.append("'");
        sbfXML.append(">\n");

            // Headers are written in array order before any rows, so the n-th header matches the
            // n-th Records block.
            for(int i=0; i<intRsLength; i++){
                sbfXML.append(getResultStream(sqlRs[i], 
                								nodeNm, columnNm, noXmpPcDataColumnNm));
            }

        sbfXML.append("</");
        sbfXML.append(RESULTS_NODE_NAME);
        sbfXML.append(">\n");


        //Record 작성
        for(int i=0; i<intRsLength; i++){
            sbfXML.append("<");
            sbfXML.append(RECORDS_NODE_NAME);
            sbfXML.append(">\n");

                // Each set gets its own Records wrapper; a set without rows leaves the wrapper
                // empty.
                sbfXML.append(getRecordStream(sqlRs[i], 
                							nodeNm, columnNm, noXmpPcDataColumnNm));

                sbfXML.append("</");
                sbfXML.append(RECORDS_NODE_NAME);
                sbfXML.append(">\n");
        }

        //root 닫기
        sbfXML.append("</root>\n");

        return sbfXML.toString();
    }


    public String getResultStream(SqlResultSet sqlRs,
            String nodeNm, String[] columnNm, String[] noXmpPcDataColumnNm)
    {
        StringBuffer sbfXML   = new StringBuffer();

        //1. 컬럼명 부여
        if(sqlRs!=null){

            // A caller-supplied column list overrides the set's own columns for both the header
            // and the row lookups.
            String strColumnNm[] = (columnNm==null)?sqlRs.getColumn():columnNm;     //컬럼화
            int intColCount = strColumnNm.length;                                           //헤더 컬럼수
            int intRowCount = (sqlRs==null)?0:sqlRs.getRowCount();

            // RESULT_NODE_NAME is passed to StringUtil.nullCheck as the default element name.
            String strNodeNm = StringUtil.nullCheck(nodeNm,  RESULT_NODE_NAME);

            sbfXML.append("<");
            sbfXML.append(strNodeNm);
            sbfXML.append(" RowCount='");
            sbfXML.append(intRowCount);
            sbfXML.append("'");
            sbfXML.append(" ColCount='");
            sbfXML.append(intColCount);
            sbfXML.append("'");

            // E.g. columns ID and MEMO with 3 rows give <Result RowCount='3' ColCount='2'
            // Column0='ID' Column1='MEMO'/>.
            for(int i=0; i<intColCount; i++){
                sbfXML.append(" Column");
                sbfXML.append(i);
                sbfXML.append("='");
                sbfXML.append(strColumnNm[i]);
                sbfXML.append("'");
            }

            sbfXML.append("/>\n");
        }

        return sbfXML.toString();

    }


    public String getRecordStream(SqlResultSet sqlRs,
            String nodeNm, String[] columnNm, String[] noXmpPcDataColumnNm)
    {
        //기본 변수
        StringBuffer sbfXML            = new StringBuffer();


        // Chosen the same way as in getResultStream, so row attributes follow the header's column
        // order.
        String strColumnNm[] = (columnNm==null)?sqlRs.getColumn():columnNm; 
        int intColCount = strColumnNm.length;
        int intRowCount = sqlRs.getRowCount();
        boolean isPcDataLst[] = new boolean[intColCount];								//해당 컬럼이 데이터 컬럼인가? 
        boolean isPcData = false;														//데이터컬럼이 존재하는가?

        String strNodeNm = StringUtil.nullCheck(nodeNm,  RECODE_NODE_NAME);

        //pcDataColumnNm 확인

        if(noXmpPcDataColumnNm!=null && noXmpPcDataColumnNm.length>=1){
            for(int i=0; i<intColCount; i++){

                // Breaking on the first match keeps the flag true; continuing would let later
                // non-matching names overwrite it with false.
                for(int j=0; j<noXmpPcDataColumnNm.length; j++){
                    if(strColumnNm[i].equals(noXmpPcDataColumnNm[j])){
                        isPcDataLst[i] = true;
                        break;
                    } else {
                        isPcDataLst[i] = false;
                    }
                }

            }
        } else {
            //PcData 해당 컬럼이 없는 경우
            for(int i=0; i<intColCount; i++){
                isPcDataLst[i] = false;
            }
        }

        // isPcData and sbfPcXML are reset for each row so one row's CDATA children never carry
        // into the next.
        for(int i=0; i<intRowCount; i++){

            isPcData = false;
            //SubData 를 위한 stringBuffer 생성
            StringBuffer sbfPcXML = new StringBuffer();

            //1. 기본 Record
            sbfXML.append("<");
            sbfXML.append(strNodeNm);
            sbfXML.append(" ");

            for(int j=0; j<intColCount; j++){


                // CDATA columns are buffered apart because child elements may only follow once the
                // row element's attribute list is closed.
                if(isPcDataLst[j]){
                    isPcData = true;
                    //Sub 는 건너뜀

                    //2. SubData Record
                    sbfPcXML.append("<");
                    sbfPcXML.append(strColumnNm[j]);
                    sbfPcXML.append(">\n<![CDATA[\n");
                    sbfPcXML.append(escapeCData(sqlRs.getValue(i, strColumnNm[j])));
                    sbfPcXML.append("\n]]></");
                    sbfPcXML.append(strColumnNm[j]);
                    sbfPcXML.append(">\n");

                } else {
                    //기본 Record 에 입력
                    sbfXML.append(strColumnNm[j]);
                    sbfXML.append("='");
                    // getValue looks the value up by column name and returns an empty string for a
                    // name the set lacks.
                    sbfXML.append(escapeAttr(sqlRs.getValue(i, strColumnNm[j])));
                    sbfXML.append("' ");
                }

            } //for j

            // With MEMO listed as a CDATA column, a row gives <Record ID='7' > then a MEMO element
            // wrapping a CDATA section, then </Record>; the newlines written inside the CDATA
            // section become part of the text a parser reads.
            if(isPcData){

                sbfXML.append(">\n");
                sbfXML.append(sbfPcXML.toString());

                sbfXML.append("</");
                sbfXML.append(strNodeNm);
                sbfXML.append(">\n");

            } else {
                sbfXML.append("/>\n");
            }

        } //for i

        return sbfXML.toString();
    }

    /**
     * Escapes &, <, >, and both quote characters, so a value cannot break out of its single-quoted
     * attribute. Null input returns null.
     */
    private static String escapeAttr(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int k = 0; k < value.length(); k++) {
            char c = value.charAt(k);
            switch (c) {
                case '&':  sb.append("&amp;");  break;
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '\'': sb.append("&apos;"); break;
                case '"':  sb.append("&quot;"); break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * A ]]> inside the value would close the section early, so it is split across two sections:
     * x]]>y becomes x]]]]><![CDATA[>y.
     */
    private static String escapeCData(String value) {
        return (value == null) ? null : value.replace("]]>", "]]]]><![CDATA[>");
    }
}
