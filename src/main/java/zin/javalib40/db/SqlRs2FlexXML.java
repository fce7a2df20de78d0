/*
 * Turns SqlResultSet tables into one XML string. getXMLList writes a root element holding a
 * Results header, with one element per set giving its row count, column count and numbered column
 * names, then one Records block per set with an element per row. getResultXML builds each header
 * and getRecordXML each row block; both take the same node name, column list and list of columns
 * to be written as CDATA child elements. escapeAttr and escapeCData guard the cell text. addSqlRs
 * and addSqlResultSet collect sets into an internal list, while getXMLList works on the array
 * passed to it.
 */
package zin.javalib40.db;

import java.util.ArrayList;

import zin.javalib40.util.StringUtil;

public class SqlRs2FlexXML {

    /**
     * These are public and not final, so reassigning any of them changes the element names of
     * every document built afterwards.
     */
    public static String XML_LIST_PI        = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>";
    public static String RESULTS_NODE_NAME  = "Results";
    public static String RESULT_NODE_NAME   = "Result";
    public static String RECORDS_NODE_NAME  = "Records";
    public static String RECODE_NODE_NAME   = "Record";
    private ArrayList<SqlResultSet> lstSqlRs;

    public SqlRs2FlexXML(){
        lstSqlRs = new ArrayList<SqlResultSet>();
    }

    /**
     * Delegates to addSqlResultSet, so both names add to the same list.
     */
    public void addSqlRs(SqlResultSet _sqlRs){
        this.addSqlResultSet(_sqlRs);
    }

    public void addSqlResultSet(SqlResultSet _sqlRs){
        this.lstSqlRs.add(_sqlRs);
    }


    /**
     * _nodeNm, _columnNm and _pcDataColumnNm apply to every set in the array alike, so all sets
     * are rendered with the same column list and element names.
     */
    public String getXMLList(SqlResultSet[] _sqlRs,
                             String _nodeNm, String[] _columnNm, String[] _pcDataColumnNm
                             )
    {
        StringBuffer sbfXML   = new StringBuffer();
        // A null array counts as zero sets, giving only the declaration, root, an empty Results
        // element with RecordCount='0' and no Records block.
        int intRsLength = (_sqlRs==null)?0:_sqlRs.length;

        sbfXML.append(XML_LIST_PI);
        sbfXML.append("\n<root>\n");

        //Results 작성
        sbfXML.append("<");
        sbfXML.append(RESULTS_NODE_NAME);
        sbfXML.append(" Status='1'");
        // RecordCount is the number of result sets, not rows; each set's rows are counted in its
        // own RowCount attribute.
        sbfXML.append(" RecordCount='");
        sbfXML.append(intRsLength);
        sbfXML.append("'");
        sbfXML.append(">\n");

            // All headers come first, in array order, so the n-th Result element pairs with the
            // n-th Records block written below.
            for(int i=0; i<intRsLength; i++){
                sbfXML.append(getResultXML(_sqlRs[i], _nodeNm, _columnNm, _pcDataColumnNm));
            }

        sbfXML.append("</");
        sbfXML.append(RESULTS_NODE_NAME);
        sbfXML.append(">\n");


        //Record 작성
        for(int i=0; i<intRsLength; i++){
            sbfXML.append("<");
            sbfXML.append(RECORDS_NODE_NAME);
            sbfXML.append(">\n");

                // Every set gets its own Records wrapper, even one with zero rows, which then
                // yields an empty Records pair.
                sbfXML.append(getRecordXML(_sqlRs[i], _nodeNm, _columnNm, _pcDataColumnNm));

                sbfXML.append("</");
                sbfXML.append(RECORDS_NODE_NAME);
                sbfXML.append(">\n");
        }

        //root 닫기
        sbfXML.append("</root>\n");

        return sbfXML.toString();
    }

    private String getResultXML(SqlResultSet _sqlRs,
            String _nodeNm, String[] _columnNm, String[] _pcDataColumnNm
            )
    {
        StringBuffer sbfXML   = new StringBuffer();

        //1. 컬럼명 부여
        if(_sqlRs!=null){

            // A supplied _columnNm replaces the set's own columns; it sets the header names here
            // and the lookup keys in getRecordXML.
            String strColumnNm[] = (_columnNm==null)?_sqlRs.getColumn():_columnNm;     //컬럼화
            int intColCount = strColumnNm.length;                                           //헤더 컬럼수
            int intRowCount = (_sqlRs==null)?0:_sqlRs.getRowCount();

            // RESULT_NODE_NAME is the default handed to StringUtil.nullCheck.
            String strNodeNm = StringUtil.nullCheck(_nodeNm,  RESULT_NODE_NAME);
      
            sbfXML.append("<");
            sbfXML.append(strNodeNm);
            sbfXML.append(" RowCount='");
            sbfXML.append(intRowCount);
            sbfXML.append("'");
            sbfXML.append(" ColCount='");
            sbfXML.append(intColCount);
            sbfXML.append("'");

            // Columns are numbered from zero: columns ID and NAME with 2 rows give <Result
            // RowCount='2' ColCount='2' Column0='ID' Column1='NAME'/>.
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

    private String getRecordXML(SqlResultSet _sqlRs,
            String _nodeNm, String[] _columnNm, String[] _pcDataColumnNm
            )
    {
        //기본 변수
        StringBuffer sbfXML            = new StringBuffer();


        // Same column choice as getResultXML, so header and rows list the same columns in the same
        // order.
        String strColumnNm[] = (_columnNm==null)?_sqlRs.getColumn():_columnNm; 
        int intColCount = strColumnNm.length;
        int intRowCount = _sqlRs.getRowCount();
        // The break keeps isPcDataLst[i] true once a name matches; without it a later non-matching
        // entry would reset it to false.
        boolean isPcDataLst[] = new boolean[intColCount];
        boolean isPcData = false;

        String strNodeNm = StringUtil.nullCheck(_nodeNm,  RECODE_NODE_NAME);

        //pcDataColumnNm 확인
         
        if(_pcDataColumnNm!=null && _pcDataColumnNm.length>=1){
            for(int i=0; i<intColCount; i++){

                for(int j=0; j<_pcDataColumnNm.length; j++){
                    if(strColumnNm[i].equals(_pcDataColumnNm[j])){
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

        for(int i=0; i<intRowCount; i++){

            isPcData = false;
            //SubData 를 위한 stringBuffer 생성
            StringBuffer sbfPcXML = new StringBuffer();

            //1. 기본 Record
            sbfXML.append("<");
            sbfXML.append(strNodeNm);
            sbfXML.append(" ");

            for(int j=0; j<intColCount; j++){


                // Marked columns are buffered in sbfPcXML so their child elements come after all
                // attributes of the row element.
                if(isPcDataLst[j]){
                    isPcData = true;
                    //Sub 는 건너뜀

                    //2. SubData Record
                    sbfPcXML.append("<");
                    sbfPcXML.append(strColumnNm[j]);
                    sbfPcXML.append(">\n<![CDATA[\n");
                    sbfPcXML.append(escapeCData(_sqlRs.getValue(i, strColumnNm[j])));
                    sbfPcXML.append("\n]]></");
                    sbfPcXML.append(strColumnNm[j]);
                    sbfPcXML.append(">\n");

                } else {
                    //기본 Record 에 입력
                    sbfXML.append(strColumnNm[j]);
                    sbfXML.append("='");
                    // Values are read by name; a column the set lacks makes getValue return an
                    // empty string, giving an empty attribute.
                    sbfXML.append(escapeAttr(_sqlRs.getValue(i, strColumnNm[j])));
                    sbfXML.append("' ");
                }

            } //for j

            // Without CDATA columns the row closes itself, e.g. <Record ID='1' NAME='x' />;
            // otherwise it opens with > and closes after its child elements.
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
     * Escapes the five XML special characters; the single quote matters because every attribute
     * here is delimited by single quotes. Null input returns null.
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
     * Splits any ]]> across two CDATA sections so a value cannot end the section early: a]]>b
     * becomes a]]]]><![CDATA[>b, which parses back to a]]>b.
     */
    private static String escapeCData(String value) {
        return (value == null) ? null : value.replace("]]>", "]]]]><![CDATA[>");
    }

}
