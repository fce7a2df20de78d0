/*
 * Builds HTML list tables and paging links from a SqlResultSet. The caller first calls
 * setParameter once per displayed column, which appends one entry to each of the parallel
 * per-column vectors. It then calls getListTag (or getTableHtml), which writes the head, body and
 * foot in that order. The body pass adds numeric cells into arrTotal as it renders them, so the
 * foot, rendered last, can print sums and averages. getPagingHtml works on its own from row counts
 * and builds links that call the MOVE_SCRIPT JavaScript function.
 */
package zin.javalib40.html;

import java.util.Hashtable;
import java.util.Vector;

import zin.javalib40.db.SqlResultSet;
import zin.javalib40.env.WordPack;
import zin.javalib40.util.NumberUtil;
import zin.javalib40.util.StringUtil;

/**
 * Column settings live in parallel vectors. Index j in vctIndex, vctColumn, vctHead, vctSort and
 * the others all describe the same output column, because every setParameter call appends exactly
 * one element to each of them.
 */
public class HtmlList {
	
	/** 정렬관련 자바스크립트 명 */
	public static String SORT_SCRIPT = "doPageSort";
	
	/** 페이지관련 자바스크립트 명 */
	public static String MOVE_SCRIPT = "doPageMove";
	
	
	/** TD Size */
	public static String TD_HEIGHT = "22";
	
	
	/** Total 타이틀 */
	public static String TOTAL_STRING = "TOTAL";
	
	/** 페이징 블럭 사이즈 */
	public static int BLOCK_SIZE = 10;	
	
	
	protected SqlResultSet objSqlRs;
	/**
	 * Holds the result-set column number of each output column as a string. A value of -1 marks a
	 * column with no data source, so getDataValue yields "" for it.
	 */
	protected Vector<String> vctIndex;
	protected Vector<String> vctColumn;
	/**
	 * Holds the group caption for the two-row header. "COL" spans both header rows, "ROW" joins
	 * the preceding group, and any other text starts a new group.
	 */
	protected Vector<String> vctUpper;
	protected Vector<String> vctHead;
	protected Vector<Object> vctFix;
	protected Vector<Object> vctReport;
	protected Vector<String> vctSort;
	protected Vector<String> vctGroup;
	protected Vector<String> vctTotal;
	protected Vector<String> vctWidth;
	protected Vector<String> vctAlign;
	protected Vector<String> vctDisplay;
	protected Vector<String> vctTdProp;
	protected Vector<String> vctObjType;
	protected Vector<String> vctObjFormat;
	protected Vector<String> vctObjProp;	
	
	protected String strCountry;	
	protected String strTableId;
	protected String strTableClass;
	protected String strTrProp;
	
	protected Hashtable<Object, Object> hshTotal;
	/**
	 * Sized to the column count and re-zeroed at each getListTag call, so totals never carry over
	 * between renders. It is only allocated when isTotal is set.
	 */
	protected double[] arrTotal;
	protected double[] arrSubTotal;
	protected double[] arrTotalLg;
	protected double[] arrTotalMd;
	protected double[] arrTotalSm;

	/**
	 * Set when any column's total code is "Y" or "P" or starts with "Y". It switches on the
	 * allocation of the total arrays and the footer output.
	 */
	protected boolean isTotal;
	protected boolean isSqlTotal;
	
	
	public HtmlList(SqlResultSet _sqlrs)
		throws Exception
	{
		this(_sqlrs, "");
	}
	
	/**
	 * The country code selects localized labels through WordPack. The one-argument constructor
	 * passes "", which setParameter tests with StringUtil.isNull.
	 */
	public HtmlList(SqlResultSet _sqlrs, String _country)
		throws Exception
	{
		objSqlRs = _sqlrs;
		strCountry = _country;		
		vctIndex = new Vector<String>();
		vctColumn = new Vector<String>();
		vctUpper = new Vector<String>();
		vctHead = new Vector<String>();
		vctFix = new Vector<Object>();
		vctReport = new Vector<Object>();
		vctSort = new Vector<String>();	
		vctGroup = new Vector<String>();
		vctTotal = new Vector<String>();	
		vctWidth = new Vector<String>();
		vctAlign = new Vector<String>();		
		vctDisplay = new Vector<String>();	
		vctTdProp = new Vector<String>();
		vctObjType = new Vector<String>();
		vctObjFormat = new Vector<String>();
		vctObjProp = new Vector<String>();	
		isTotal = false;
		isSqlTotal = false;
		hshTotal = new Hashtable<Object, Object>();
	}
	
	
	/**
	 * parameter setting
	 */
	public void setParameter(String _name, String _upper, String _head, String _sort, String _group, String _total, String _width, String _align, String _display, String _tdprop, String _objtype, String _objprop)
		throws Exception
	{
		setParameter(_name, _upper, _head, _sort, _group, _total, _width, _align, _display, _tdprop, _objtype, "", _objprop);
	}	
	
	public void setParameter(int _index, String _upper, String _head, String _sort, String _group, String _total, String _width, String _align, String _display, String _tdprop, String _objtype, String _objprop)
		throws Exception
	{
		setParameter(_index, _upper, _head, _sort, _group, _total, _width, _align, _display, _tdprop, _objtype, "", _objprop);
	}	
	
	/**
	 * Upper-cases the name and compares it with each getColumn value to find its position. If
	 * there is no match, or no result set, the index stays -1 and the cells render without data.
	 */
	public void setParameter(String _name, String _upper, String _head, String _sort, String _group, String _total, String _width, String _align, String _display, String _tdprop, String _objtype, String _objformat, String _objprop)
		throws Exception
	{
		int intIndex = -1;

		String strName = _name.toUpperCase();
		
		if(objSqlRs != null){
			for(int i = 0 ; i < objSqlRs.getColumnCount() ; i++){
				if(strName.equals(objSqlRs.getColumn(i))){
					intIndex = i;
					break;
				}
			}
		}		
		
		setParameter(intIndex, strName, _upper, _head, _sort, _group, _total, _width, _align, _display, _tdprop, _objtype, _objformat, _objprop);
	}	

	/**
	 * The column name is taken from the result set at _index when one exists. Otherwise the head
	 * text stands in as the name.
	 */
	public void setParameter(int _index, String _upper, String _head, String _sort, String _group, String _total, String _width, String _align, String _display, String _tdprop, String _objtype, String _objformat, String _objprop)
		throws Exception
	{
		String strName = _head;
		
		if(objSqlRs != null){
			if(_index > -1) strName = objSqlRs.getColumn(_index);
		}		
		
		setParameter(_index, strName, _upper, _head, _sort, _group, _total, _width, _align, _display, _tdprop, _objtype, _objformat, _objprop);
	}	

	/**
	 * Each call appends one entry to every per-column vector, so calls must be made in display
	 * order. _sort, _group, _total, _align, _display, _objtype and _objformat are upper-cased, so
	 * they match case-insensitively later. _total must hold at least one character, because its
	 * first letter is taken.
	 */
	protected void setParameter(int _index, String _name, String _upper, String _head, String _sort, String _group, String _total, String _width, String _align, String _display, String _tdprop, String _objtype, String _objformat, String _objprop)
		throws Exception
	{
		
		vctIndex.addElement(String.valueOf(_index));
		vctColumn.addElement(_name);
		
		// Without a country the labels are stored as given. With one, they are translated by
		// WordPack. An empty head falls back to the translated column name, and "NULL" or "BRANK"
		// become a non-breaking space.
		if(StringUtil.isNull(strCountry)) {
			
			vctUpper.addElement(_upper);
			vctHead.addElement(_head);
		
		} else {
			
			// "COL" and "ROW" are layout markers and must stay untranslated for getHeadTag to
			// recognise them.
			if(_upper.toUpperCase().equals("COL") || _upper.toUpperCase().equals("ROW") || StringUtil.isNull(_upper)){
				vctUpper.addElement(_upper);
			}else{
				vctUpper.addElement(WordPack.getWord(_upper, strCountry));
			}
			if(StringUtil.isNull(_head)) {
				vctHead.addElement(WordPack.getWord(_name, strCountry));
			} else if (_head.equals("NULL") || _head.equals("BRANK")) {
				vctHead.addElement("&nbsp;");
			} else {
				vctHead.addElement(WordPack.getWord(_head, strCountry));
			}
			
		}
		
		vctSort.addElement(_sort.toUpperCase());
		vctGroup.addElement(_group.toUpperCase());
		vctTotal.addElement(_total.toUpperCase());
		vctWidth.addElement(_width);
		vctAlign.addElement(_align.toUpperCase());
		vctDisplay.addElement(_display.toUpperCase());
		vctTdProp.addElement(_tdprop);
		vctObjType.addElement(_objtype.toUpperCase());
		vctObjFormat.addElement(_objformat.toUpperCase());
		vctObjProp.addElement(_objprop);
		
		// Only exact "Y" (sum) and "P" (average) are accumulated in getBodyTdTag. Any code
		// starting with "Y" still turns the footer on.
		if(_total.toUpperCase().equals("Y") || _total.toUpperCase().equals("P")) isTotal = true;		
		if(_total.toUpperCase().substring(0, 1).equals("Y")) isTotal = true;
	}


	/**
	 * Works the same as the 14-argument overload. _fix and _print are accepted but not stored.
	 */
	protected void setParameter(int _index, String _name, String _upper, String _head, String _fix, String _print, String _sort, String _group, String _total, String _width, String _align, String _display, String _tdprop, String _objtype, String _objformat, String _objprop)
		throws Exception
	{
		
		vctIndex.addElement(String.valueOf(_index));
		vctColumn.addElement(_name);
			
		if(StringUtil.isNull(strCountry)) {
			
			vctUpper.addElement(_upper);
			vctHead.addElement(_head);
		
		} else {
			
			if(_upper.toUpperCase().equals("COL") || _upper.toUpperCase().equals("ROW") || StringUtil.isNull(_upper)){
				vctUpper.addElement(_upper);
			}else{
				vctUpper.addElement(WordPack.getWord(_upper, strCountry));
			}
			if(StringUtil.isNull(_head)) {
				vctHead.addElement(WordPack.getWord(_name, strCountry));
			} else if (_head.equals("NULL") || _head.equals("BRANK")) {
				vctHead.addElement("&nbsp;");
			} else {
				vctHead.addElement(WordPack.getWord(_head, strCountry));
			}
			
		}
		
		vctSort.addElement(_sort.toUpperCase());
		vctGroup.addElement(_group.toUpperCase());
		vctTotal.addElement(_total.toUpperCase());
		vctWidth.addElement(_width);
		vctAlign.addElement(_align.toUpperCase());
		vctDisplay.addElement(_display.toUpperCase());
		vctTdProp.addElement(_tdprop);
		vctObjType.addElement(_objtype.toUpperCase());
		vctObjFormat.addElement(_objformat.toUpperCase());
		vctObjProp.addElement(_objprop);
		
		if(_total.toUpperCase().equals("Y") || _total.toUpperCase().equals("P")) isTotal = true;		
		if(_total.toUpperCase().substring(0, 1).equals("Y")) isTotal = true;
	}
	
	
	/**
	 * 리스트 생성
	 * @param  _mode (고정값사용)
	 * 		0: normal <table>...</table>
	 *      1: fix <table>...</table>
	 *  @param _id
	 *  리스트 튜닝을 위한 아이디 정의
	 * 	@param _class
	 * 	리스트 튜닝을 위한 클래스 정의
	 *  @param _trprop
	 *  TR 태그에 삽입할 속성값 
	 *  (예: onmousedown=''doListOnmousedown()'' onmouseout=''doListOnmouseout()'')
	 *  
	 *  @return String
	 *  테이블 태그 문자열
	 */
	public String getTableHtml(int _mode, String _id, String _class, String _trprop)
	{
		return getListTag(_mode, _id, _class, _trprop);
	}
	

	/**
	 * 리스트 생성
	 * @param  _mode (고정값사용)
	 * 		0: normal <table>...</table>
	 *      1: fix <table>...</table>
	 *  @param _id
	 *  리스트 튜닝을 위한 아이디 정의
	 * 	@param _class
	 * 	리스트 튜닝을 위한 클래스 정의
	 *  @param _trprop
	 *  TR 태그에 삽입할 속성값 
	 *  (예: onmousedown=''doListOnmousedown()'' onmouseout=''doListOnmouseout()'')
	 *  
	 *  @return String
	 *  테이블 태그 문자열
	 */
	public String getListTag(int _mode, String _id, String _class, String _trprop)
	{
		
		// Mode 0 writes one table with thead, tbody and tfoot. Mode 1 writes head, body and foot
		// as three separate tables, each inside its own box div, so a script can keep the header
		// fixed. Any other mode returns an empty string.
		StringBuffer sbfHtml = new StringBuffer();
		
		strTableId = _id;
		// _class must be non-null. It is lower-cased and used as the prefix of every CSS class in
		// the output, e.g. "List" gives "list_body_td".
		strTableClass = _class.toLowerCase();
		strTrProp = _trprop;
		
		// Totals are reset here, before getBodyTag adds into them. Rendering the head and body
		// before the foot is what makes the foot sums complete.
		if(isTotal) {
			arrTotal = new double[vctIndex.size()];
			arrSubTotal = new double[vctIndex.size()];
			for( int i = 0; i < vctIndex.size(); i++ ){
				arrTotal[i] = 0;
				arrSubTotal[i] = 0;			
			}
		}
		
		if(_mode == 0){
			
			/* NORMAL TABLE */
			sbfHtml.append("\n");
			sbfHtml.append("<table id='"+strTableId+"BodyTable' class='"+strTableClass+"_body_table'");
			sbfHtml.append(" width='100%' border='0' cellpadding='0' cellspacing='1'>\n");
			sbfHtml.append("<thead section='head'>\n");
			sbfHtml.append(getHeadTag(""));
			sbfHtml.append("</thead>\n");
			sbfHtml.append("<tbody section='body'>\n");
			sbfHtml.append(getBodyTag());
			sbfHtml.append("</tbody>\n");
			if(isTotal) {
				sbfHtml.append("<tfoot section='foot'>\n");
				sbfHtml.append(getFootTag());
				sbfHtml.append("</tfoot>\n");
			}
			sbfHtml.append("</table>\n");
			
		}else if(_mode == 1){
						
			/* FIXED TABLE */
			sbfHtml.append("\n");
			sbfHtml.append("<div id='"+strTableId+"Box' class='"+strTableClass+"_main_box' section='box'>\n");
			sbfHtml.append("<table width='100%' height='100%' border='0' cellpadding='0' cellspacing='0'>");
			sbfHtml.append("<tr height='1*'><td align='100%' valign='top'>");
			
			sbfHtml.append("<div id='"+strTableId+"HeadBox' class='"+strTableClass+"_head_box'>\n");
			sbfHtml.append("<table id='"+strTableId+"HeadTable' class='"+strTableClass+"_head_table'");
			sbfHtml.append(" width='100%' border='0' cellpadding='0' cellspacing='1'>\n");
			sbfHtml.append("<thead section='head'>\n");
			sbfHtml.append(getHeadTag(""));
			sbfHtml.append("</thead>\n");
			sbfHtml.append("</table>\n");
			sbfHtml.append("</div>\n\n");
			
			sbfHtml.append("</td></tr>");
			sbfHtml.append("<tr><td align='center' valign='top'>");
			
			sbfHtml.append("<div id='"+strTableId+"BodyBox' class='"+strTableClass+"_body_box'>\n");
			sbfHtml.append("<table id='"+strTableId+"BodyTable' class='"+strTableClass+"_body_table'");
			sbfHtml.append(" width='100%' border='0' cellpadding='0' cellspacing='1'>\n");
			sbfHtml.append("<tbody section='body'>\n");
			sbfHtml.append(getBodyTag());
			sbfHtml.append("</tbody>\n");
			sbfHtml.append("</table>\n");
			sbfHtml.append("</div>\n");
			
			sbfHtml.append("</td></tr>");
			
			if(isTotal) {
				sbfHtml.append("<tr height='1*'><td align='100%' valign='top'>");

				sbfHtml.append("<div id='"+strTableId+"FootBox' class='"+strTableClass+"_foot_box'>\n");
				sbfHtml.append("<table id='"+strTableId+"FootTable' class='"+strTableClass+"_foot_table'");
				sbfHtml.append(" width='100%' border='0' cellpadding='0' cellspacing='1'>\n");
				sbfHtml.append("<tfoot section='foot'>\n");
				sbfHtml.append(getFootTag());
				sbfHtml.append("</tfoot>\n");
				sbfHtml.append("</table>\n");
				sbfHtml.append("</div>\n\n");
				
				sbfHtml.append("</td></tr>");
			}
			
			sbfHtml.append("</table>");
			sbfHtml.append("</div>\n");
			
		}
		
		return sbfHtml.toString();
		
	}
	
	
	/**
	 * 페이징 HTML GET
	 * @param _mode 
	 * <pre>
	 * 0: 페이지 번호 링크
	 * 1: 이전/다음 링크
	 * </pre>
	 * @param _totalRow : 총검색 수
	 * @param _pageNo : 현제페이지
	 * @param _pageSize : 페이당데이터갯수
	 * @returns String
	 */	
	public String getPagingHtml(int _mode, int _totalRow, int _pageNo, int _pageSize)
	{
		StringBuffer sbfHtml = new StringBuffer();
		
		// Each count rounds up. For 250 rows, 10 per page and page 23: pageCount 25, blockCount 3,
		// blockNo 3, prevBlock 20, nextBlock 0 (last block), startPage 21, endPage min(30,25)=25.
		// _pageSize must not be zero.
		int intPageCount = _totalRow % _pageSize == 0 ? _totalRow / _pageSize : _totalRow / _pageSize + 1;
		int intBlockCount = intPageCount % BLOCK_SIZE == 0 ? intPageCount / BLOCK_SIZE : intPageCount / BLOCK_SIZE + 1;
		int intBlockNo = _pageNo % BLOCK_SIZE == 0 ? _pageNo / BLOCK_SIZE : _pageNo / BLOCK_SIZE + 1;
		int intPrevBlock = (intBlockNo - 1) * BLOCK_SIZE;
		int intNextBlock = intBlockNo < intBlockCount ? intBlockNo * BLOCK_SIZE + 1 : 0;
		int intStartPage = (intBlockNo * BLOCK_SIZE) - (BLOCK_SIZE - 1);
		int intEndPage = (intBlockNo * BLOCK_SIZE) > intPageCount ? intPageCount : (intBlockNo * BLOCK_SIZE);
		
		if(_mode == 0){
			
			// Mode 0, using the numbers above, writes [1]..., then [20], then [21][22], a red
			// [23], then [24][25], and finally " ... [25]" because there are more than BLOCK_SIZE
			// pages.
			if(intBlockNo > 1){
				sbfHtml.append(getPageTag(1) + "...");
			}
			
			if(intBlockNo > 2){
				sbfHtml.append(getPageTag(intPrevBlock) + "&nbsp;");
			}
			
			for(int i = intStartPage ; i <= intEndPage ; i++){
				if(_pageNo != i){
					sbfHtml.append(getPageTag(i));
				}else{
					sbfHtml.append("<font color='#FF0000'>[");
					sbfHtml.append(i);
					sbfHtml.append("]</font>");
				}
			}
			
			if(intNextBlock > 0){
				sbfHtml.append("&nbsp;" + getPageTag(intNextBlock));
				
			}
			if(intPageCount > BLOCK_SIZE){
				sbfHtml.append(" ... " + getPageTag(intPageCount));
			}			
			
		}else if(_mode == 1){
			
			// Mode 1 shows PREV and NEXT as plain bracketed text, without a link, when there is no
			// page in that direction.
			if(_pageNo > 1){
				sbfHtml.append(getPageTag(_pageNo - 1, "PREV"));
			}else{
				sbfHtml.append("[PREV]");
			}
			sbfHtml.append("&nbsp;");
			if(_pageNo < intPageCount){
				sbfHtml.append(getPageTag(_pageNo + 1, "NEXT"));
			}else{
				sbfHtml.append("[NEXT]");
			}
			
		}
		
		return sbfHtml.toString();
	}		
	

	/**
	 * 테이블 Head 부를 Html로 리턴
	 */
	protected String getHeadTag(String _head_td_prop)
	{
		
		StringBuffer sbfHtml = new StringBuffer();
		int intRowCount = 0;
		int intRowIndex = 0;
		
		// The first column's group caption decides the layout. If it is empty, the header is one
		// row. Otherwise it is two rows: the first row holds "COL" cells spanning both rows and
		// group cells; the second row holds the group members, collected in sbfTemp.
		if(StringUtil.isNull(vctUpper.elementAt(0).toString())){
			
			/* 2 ROW 없을경우 */		

			sbfHtml.append("<tr id='"+strTableId+"HeadTr' class='"+strTableClass+"_head_tr' "+_head_td_prop+">\n");
			for(int i = 0 ; i < vctIndex.size() ; i++){
				sbfHtml.append(getHeadTdTag(i, 1));
			}
			sbfHtml.append("</tr>\n");
			
		}else{
			
			/* 2 ROW 있을경우 */
			StringBuffer sbfTemp = new StringBuffer();
			
			sbfHtml.append("<tr id='"+strTableId+"HeadTr' class='"+strTableClass+"_head_tr' "+_head_td_prop+">\n");
			for(int i = 0 ; i < vctIndex.size() ; i++){
				if(vctUpper.elementAt(i).toString().toUpperCase().equals("COL")){
					sbfHtml.append(getHeadTdTag(i, 2));
				}else{
					if(vctUpper.elementAt(i).toString().toUpperCase().equals("ROW")){
						
					}else{
						// Starting from a column with a caption, this loop consumes the following
						// "ROW" columns by advancing i. For example, captions
						// ["COL","Sales","ROW","ROW"] give a rowspan-2 cell for column 0 and a
						// "Sales" cell with colspan 3 over columns 1 to 3.
						intRowIndex = i;
						while(true){
							
							sbfTemp.append(getHeadTdTag(i, 1));
							
							intRowCount++;
							
							if(i == vctIndex.size() - 1){
								break;
							}else{
								if(vctUpper.elementAt(i + 1).toString().toUpperCase().equals("ROW")){
									i++;
								}else{
									break;
								}
							}
							
						}
						
						// The group cell gets seq -1 so client script can tell it apart from real
						// column cells, whose seq is the column position.
						sbfHtml.append("<td");
						sbfHtml.append(" seq='-1'");
						sbfHtml.append(" class='"+strTableClass+"_head_td'");
						sbfHtml.append(" colspan='" + String.valueOf(intRowCount) + "'");
						sbfHtml.append(" height='" + TD_HEIGHT + "'");
						sbfHtml.append(" align='center'");
						sbfHtml.append(" valign='middle'");
						sbfHtml.append(">");
						sbfHtml.append(vctUpper.elementAt(intRowIndex).toString());
						sbfHtml.append("</td>\n");
						
						// Reset so the next group counts its span from zero.
						intRowCount = 0;
						
					}
				}
			}
			sbfHtml.append("</tr>\n");
			sbfHtml.append("<tr id='"+strTableId+"HeadTr' class='"+strTableClass+"_head_tr' "+_head_td_prop+">\n");
			sbfHtml.append(sbfTemp.toString());
			sbfHtml.append("</tr>\n");
		}

      /* 숨김 템플릿 행 */
    sbfHtml.append("<tr id='"+strTableId+"Tr' style='display:none;' "+strTrProp+">\n");
		for(int i = 0 ; i < vctIndex.size() ; i++){
			sbfHtml.append(getBodyTdTag(-1, i));
		}
		sbfHtml.append("</tr>\n");
		
		
		return sbfHtml.toString();
	}	

	
	/**
	 * head td tag
	 * 
	 * @param _idx 인덱스
	 * @param _rowspan rowspan
	 */
	private String getHeadTdTag(int _idx, int _rowspan)
	{
		
		StringBuffer sbfHtml = new StringBuffer();
		
		sbfHtml.append("<td");
		sbfHtml.append(" id='"+strTableId+"HeadTd'");
		sbfHtml.append(" seq='" + String.valueOf(_idx) + "'");
		sbfHtml.append(" class='"+strTableClass+"_head_td'");
		// Type, format and properties are written as attributes so client script can read the
		// column definition from the header cell.
		sbfHtml.append(" column='" + vctColumn.elementAt(_idx).toString() + "'");
		sbfHtml.append(" type='" + vctObjType.elementAt(_idx).toString() + "'");
		sbfHtml.append(" format='" + vctObjFormat.elementAt(_idx).toString() + "'");
		sbfHtml.append(" properties='" + getPropFormat(vctObjProp.elementAt(_idx).toString()) + "'");
		sbfHtml.append(" width='" + vctWidth.elementAt(_idx).toString() + "'");
		sbfHtml.append(" height='" + TD_HEIGHT + "'");
		sbfHtml.append(" align='center'");
		sbfHtml.append(" valign='middle'");
		
		if(_rowspan > 1){
			sbfHtml.append(" rowspan='2'");
		}
		if(vctDisplay.elementAt(_idx).toString().equals("N")){
			sbfHtml.append(" style='display:none;'");
		}
		sbfHtml.append(">");
		sbfHtml.append(getSortTag(_idx));
		sbfHtml.append("</td>\n");
		
		return sbfHtml.toString();
	}
	
	/**
	 * 지정한 컬럼명 소트태그 생성
	 * @param _index
	 * 지정된 컬럼 번호
	 */
	private String getSortTag(int _index)
	{
		
		// A link is made only when sort is "Y" and the column maps to a real result-set column.
		// The link passes that column name to SORT_SCRIPT.
		boolean isSort = vctSort.elementAt(_index).toString().equals("Y");
		int intColNo = Integer.parseInt(vctIndex.elementAt(_index).toString());
		String strColumn = objSqlRs == null ? "" : (objSqlRs.getColumnCount() > 0 && intColNo > -1 ? objSqlRs.getColumn(intColNo) : "");
		String strHead = vctHead.elementAt(_index).toString();
		
		// An empty header label falls back to the column name, then to a non-breaking space.
		if(StringUtil.isNull(strHead)) strHead = StringUtil.isNull(strColumn) ? "&nbsp;" : strColumn;
		
		if(isSort && StringUtil.isNotNull(strColumn)){
			strHead = "<a href='javascript:"+SORT_SCRIPT+"(\""+strColumn+"\");'>"+strHead+"</a>";
		}

		return strHead;
		
	}
	
	/**
	 * getBodyTag
	 */
	protected String getBodyTag()
	{
		// Returns nothing when there is no result set or it has no rows, so no body rows are
		// written and no totals are added.
		if(objSqlRs == null) return "";
		
		if(objSqlRs.getRowCount() == 0) return "";
		StringBuffer sbfHtml = new StringBuffer();

		for(int i = 0 ; i < objSqlRs.getRowCount() ; i++){
			sbfHtml.append("<tr id='"+strTableId+"Tr'");
			// Rows alternate between the _body_tr_0 and _body_tr_1 classes by even or odd index.
			// The seq attribute carries the row number.
			sbfHtml.append(" class='"+strTableClass + (i % 2 == 0 ? "_body_tr_0' " : "_body_tr_1' "));
			sbfHtml.append(" seq='"+ String.valueOf(i) +"' ");
			sbfHtml.append(strTrProp);
			sbfHtml.append(">\n");
			for(int j = 0 ; j < vctIndex.size() ; j++){
				sbfHtml.append(getBodyTdTag(i, j));
			}
			sbfHtml.append("</tr>\n");
		}
		
		return sbfHtml.toString();
		
	}
	
	/**
	 * body td tag
	 * 
	 * @param _row row번호
	 * @param _col col번호
	 */
	private String getBodyTdTag(int _row, int _col)
	{
		
		StringBuffer sbfHtml = new StringBuffer();
		
		// Alignment codes are C for center and R for right. Any other value means left.
		String strAlign = vctAlign.elementAt(_col).toString();
		if(strAlign.equals("C")){
			strAlign = " align='center'";
		}else if(strAlign.equals("R")){
			strAlign = " align='right' ";
		}else{
			strAlign = " align='left'  ";
		}
		
		sbfHtml.append("<td");
		sbfHtml.append(" id='"+strTableId+"BodyTd'");
		sbfHtml.append(" class='"+strTableClass+"_body_td'");
		sbfHtml.append(" width='" + vctWidth.elementAt(_col).toString() + "'");
		sbfHtml.append(" height='" + TD_HEIGHT + "'");
		sbfHtml.append(strAlign);
		
		if(vctDisplay.elementAt(_col).toString().equals("N")) sbfHtml.append(" style='display:none;'");
		sbfHtml.append(" " + vctTdProp.elementAt(_col).toString());
		
		sbfHtml.append(">");
		
		
		if(vctTotal.get(_col).toString().substring(0, 1).equals("K")){
			
		}
		
		if(vctTotal.get(_col).toString().substring(0, 1).equals("S")){
			
		}
		
		// Adds the cell's value into the column total. Values that fail to parse as a double are
		// skipped by the empty catch, so they add nothing.
		if(vctTotal.get(_col).toString().equals("Y") || vctTotal.get(_col).toString().equals("P")) {			
			try{
				arrTotal[_col] = arrTotal[_col] + Double.parseDouble(getDataValue(_row, _col));
			}catch(Exception ex){
			}
		}		
		
		// With grouping on, a value equal to the previous row's value in the same column is
		// blanked, so runs of repeats show only once. Row -1 is the template row and stays blank.
		if( _row > 0 && vctGroup.get(_col).toString().equals("Y") ) {
			sbfHtml.append(getDataValue(_row, _col).equals(getDataValue(_row - 1, _col)) ? "&nbsp;" : getDataType(_row, _col));
		} else {
			sbfHtml.append(_row < 0 ? "&nbsp;" : getDataType(_row, _col));
		}		 
	
		sbfHtml.append("</td>\n");		
		
		return sbfHtml.toString();
	}
	
	/**
	 * 테이블 FOOTS 부를 Html로 리턴
	 */
	protected String getFootTag()
	{
		StringBuffer sbfHtml = new StringBuffer();
		// The first displayed column always shows TOTAL_STRING, even when it has a total code.
		// Columns after it show their sums. Hidden columns get empty hidden cells so the foot
		// lines up with the body.
		boolean isSubjectCk = true;
		
		sbfHtml.append("<tr id='"+strTableId+"FootTr'");
		sbfHtml.append(" class='"+strTableClass+"_foot_tr'");
		sbfHtml.append(">\n");

		for(int i = 0 ; i < vctIndex.size() ; i++){
			sbfHtml.append("<td");
			sbfHtml.append(" id='"+strTableId+"FootTd'");
			sbfHtml.append(" class='"+strTableClass+"_foot_td'");
			sbfHtml.append(" width='" + vctWidth.elementAt(i).toString() + "'");
			sbfHtml.append(" height='" + TD_HEIGHT + "'");
			sbfHtml.append(" valign='middle'");

			if(vctDisplay.elementAt(i).toString().equals("Y")){
				if(isSubjectCk){
					sbfHtml.append(" align='center'");
					sbfHtml.append(">");
					sbfHtml.append(TOTAL_STRING);
					sbfHtml.append("</td>\n");
					isSubjectCk = false;
				} else{
					if(vctTotal.get(i).toString().equals("Y")){
						sbfHtml.append(" align='right'");
						sbfHtml.append(">");
						sbfHtml.append(getDataFormat(String.valueOf(arrTotal[i]), vctObjFormat.elementAt(i).toString()));
						sbfHtml.append("</td>\n");
					}else if(vctTotal.get(i).toString().equals("P")){
						sbfHtml.append(" align='right'");
						sbfHtml.append(">");
						// "P" divides the accumulated sum by the result-set row count, giving an
						// average. For example, values 10, 20 and 30 give 60/3 = 20.
						sbfHtml.append(getDataFormat(String.valueOf(arrTotal[i] / objSqlRs.getRowCount()), vctObjFormat.elementAt(i).toString()));
						sbfHtml.append("</td>\n");
					}else{
						sbfHtml.append(">");
						sbfHtml.append("&nbsp;");
						sbfHtml.append("</td>\n");
					}
				}
			}else{
				sbfHtml.append(" style='display:none;'");
				sbfHtml.append(">");
				sbfHtml.append("</td>\n");
			}
		}

		sbfHtml.append("</tr>\n");
				
		return sbfHtml.toString();
		
	}	

	/**
	 * getDataValue
	 */
	private String getDataValue(int _row, int _col)
	{
		// A negative column index means no data source, so the value is "". Any lookup exception
		// also yields "".
		int intCol = Integer.parseInt(vctIndex.elementAt(_col).toString());
		String strData = "";
			
		try{
			strData = intCol < 0 ? "" : objSqlRs.getValue(_row, intCol);
		}catch(Exception ex){
		}

		return strData;				
	}
	
	/**
	 * get property Data replace
	 * (##컬럼명 토큰을 해당 행의 컬럼값으로 치환)
	 */
	private String getPropDataRepl(int _row, String _property)
	{
		String strTemp = _property;
		int  intIndexFr, intIndexTo = 0;
		String strChar, strValue, strIndex;
		StringBuffer sbfToken;

		// Replaces each "##" token with the HTML-escaped value of that column in the given row.
		// For example, "onclick=go('##user_id')" is looked up as column USER_ID. Token characters
		// are letters, digits, _, # and $. A failed lookup inserts the text "Exception". A "##" at
		// the very end is left as is.
		while ((intIndexFr = strTemp.indexOf("##")) > -1 && intIndexFr + 2 < strTemp.length()) {

			intIndexTo = intIndexFr + 2;
			sbfToken = new StringBuffer();
			strChar = strTemp.charAt(intIndexTo) + "";
			
			while ( Character.isLetterOrDigit(strChar.charAt(0)) || strChar.equals("_") || strChar.equals("#") || strChar.equals("$") ) {
				sbfToken.append(strChar);
				intIndexTo++;
				if (intIndexTo >= strTemp.length()) break;
				strChar = strTemp.charAt(intIndexTo) + "";
			}
            
			try {
				strValue = objSqlRs.getValue(_row, sbfToken.toString().toUpperCase());
			} catch (Exception ex) {
				strValue = "Exception";
			}
			strIndex = getHtmlEscape(strValue);

			// The "##" and its token are removed on each pass, so the loop moves on to the next
			// occurrence.
			strTemp = strTemp.substring(0, intIndexFr) + strIndex + strTemp.substring(intIndexTo);
		}

		return strTemp;
	}	
    
	/**
	 * getDataType
	 */
	private String getDataType(int _row, int _col)
	{
		
		StringBuffer sbfHtml = new StringBuffer();

		// The first letter of the type picks the family: F or U for form controls, H for anchor or
		// div, anything else for plain text. For F, U and H, the second letter picks the element,
		// so those types need two characters.
		String strType = vctObjType.elementAt(_col).toString().toUpperCase();
		String strColumn = vctColumn.elementAt(_col).toString().toUpperCase();
		String strRealValue = getDataValue(_row, _col);
		String strFrmtValue = getHtmlEscape(getDataFormat(strRealValue, vctObjFormat.elementAt(_col).toString().toUpperCase()));
		String strProperty = getPropDataRepl(_row, vctObjProp.elementAt(_col).toString());
		
		// An empty type renders an empty cell, even though the value and properties were already
		// computed.
		if(strType.length() == 0) return "";

		if(strType.substring(0, 1).equals("F") || strType.substring(0, 1).equals("U")){
			
			if(strType.substring(1, 2).equals("T")){
				sbfHtml.append("<input type='text'");
			}else if(strType.substring(1, 2).equals("C")){
				sbfHtml.append("<input type='checkbox' style='border:0px'");
			}else if(strType.substring(1, 2).equals("R")){
				sbfHtml.append("<input type='radio' style='border:0px'");
			}else if(strType.substring(1, 2).equals("D")){
				// Type FD shows the formatted value in a visible inline div and also carries the
				// raw value in a hidden input of the same name.
				sbfHtml.append("<div id='"+strColumn+"_DIV' ");
				sbfHtml.append(strProperty);
				sbfHtml.append(" style='display:inline'>");
				sbfHtml.append(strFrmtValue);
				sbfHtml.append("</div>");
				sbfHtml.append("<input type='hidden'");
			}else if(strType.substring(1, 2).equals("H")){
				sbfHtml.append("<input type='hidden'");
			}else if(strType.substring(1, 2).equals("P")){
				sbfHtml.append("<input type='password'");	
			}else if(strType.substring(1, 2).equals("S")){
				sbfHtml.append("<select size='1'");	
			}else if(strType.substring(1, 2).equals("B")){
				sbfHtml.append("<input type='button'");	
			}else if(strType.substring(1, 2).equals("I")){
				sbfHtml.append("<input type='image' border='0'");
			}
			
			sbfHtml.append(" name='"+strColumn+"'");
			// U writes the raw value directly into the tag as attribute text. F writes it escaped
			// inside value='...'.
			if(strType.substring(0, 1).equals("U")){
				sbfHtml.append(strRealValue);
			}else{
				sbfHtml.append(" value='"+getHtmlEscape(strRealValue)+"' " );
			}
			sbfHtml.append(strProperty);
			
			if(strType.substring(1, 2).equals("S")){
				sbfHtml.append("></select>");
			}else{
				sbfHtml.append("/>");
			}

		}else if(strType.substring(0, 1).equals("H")){
			
			if(strType.substring(1, 2).equals("A")){
				
				sbfHtml.append("<a");
				sbfHtml.append(" id='"+strColumn+"'");
				sbfHtml.append(strProperty);
				sbfHtml.append(">");
				sbfHtml.append(strFrmtValue);
				sbfHtml.append("</a>");				
				
			}else if(strType.substring(1, 2).equals("D")){
				
				sbfHtml.append("<div ");
				sbfHtml.append(" id='"+strColumn+"'");
				sbfHtml.append(strProperty);
				sbfHtml.append(" style='display:inline'>");
				sbfHtml.append(strFrmtValue);
				sbfHtml.append("</div>");
				
			}
			
		}else{

				// For plain types, StringUtil.nullCheck supplies a non-breaking space as the
				// fallback for the formatted value.
				sbfHtml.append(StringUtil.nullCheck(strFrmtValue, "&nbsp;"));
				
		}
			
		return sbfHtml.toString();
	}

	/**
	 * getDataFormat
	 */
	private String getDataFormat(String _value, String _format)
	{
		// Only one character after the format letter is read for "." "+" and "-", so ".12" uses
		// digit 1. If parsing or substring fails, the original value is returned unchanged.
		if(StringUtil.isNull(_format)) return _value;
		
		String strValue = _value;
		int intDigit;
		
		try{
			if(_format.substring(0, 1).equals(".")){
				// "." passes the digit as a negative count to NumberUtil.round and currency. For
				// example, ".2" passes -2.
				intDigit = Integer.parseInt(_format.substring(1, 2)) * -1;
				strValue = NumberUtil.currency(NumberUtil.round(Double.parseDouble(strValue), intDigit)	, intDigit);
			}else if(_format.substring(0, 1).equals("+")){
				intDigit = Integer.parseInt(_format.substring(1, 2));
				strValue = NumberUtil.currency(NumberUtil.round(Double.parseDouble(strValue), intDigit));
			}else if(_format.substring(0, 1).equals("-")){
				intDigit = Integer.parseInt(_format.substring(1, 2));
				// "-n" rounds with n and then divides the rounded value by n.
				strValue = NumberUtil.currency(NumberUtil.round(Double.parseDouble(strValue), intDigit) / intDigit);
			}else if(_format.substring(0, 1).equals("$")){
				strValue = NumberUtil.currency(NumberUtil.round(Double.parseDouble(strValue), 0));
			}else if(_format.substring(0, 1).equals("S") && _format.length() > 1){
				// "Sn" keeps the first n characters and adds "....."; for example, "S3" turns
				// "abcdef" into "abc.....". A value shorter than n throws, which falls back to the
				// whole value.
				intDigit = Integer.parseInt(_format.substring(1, _format.length()));
				strValue = strValue.substring(0, intDigit) + ".....";
			}
		}catch(Exception ex){
			strValue = _value;
		}
		
		return strValue;
		
	}
	
	private String getHtmlEscape(String _value)
	{
		// Escapes the five HTML-significant characters, so data can sit inside quoted attributes
		// or text. A null value returns null.
		if(_value == null) return null;
		StringBuffer sbfText = new StringBuffer(_value.length());
		for(int i = 0 ; i < _value.length() ; i++){
			char chr = _value.charAt(i);
			switch(chr){
				case '&': sbfText.append("&amp;"); break;
				case '<': sbfText.append("&lt;"); break;
				case '>': sbfText.append("&gt;"); break;
				case '"': sbfText.append("&quot;"); break;
				case '\'': sbfText.append("&#39;"); break;
				default: sbfText.append(chr);
			}
		}
		return sbfText.toString();
	}

	private String getPropFormat(String _prop)
	{
		// Swaps quotes for &sq; and &dq; so the property text fits inside the single-quoted
		// properties attribute of the header cell.
		return StringUtil.replace(StringUtil.replace(_prop, "'", "&sq;"), "\"", "&dq;");	
	}

	private String getPageTag(int _page)
	{
		return getPageTag(_page, String.valueOf(_page));
	}	
	
	private String getPageTag(int _page, String _text)
	{
		StringBuffer sbfHtml = new StringBuffer();
		// The href is unquoted, so the link is correct only when the page number has no spaces.
		// The title shows, for example, "5 Page".
		sbfHtml.append("<a href=JavaScript:");
		sbfHtml.append(MOVE_SCRIPT);
		sbfHtml.append("(");
		sbfHtml.append(_page);					
		sbfHtml.append("); title='");			
		sbfHtml.append(_page);
		sbfHtml.append(" Page')>[");
		sbfHtml.append(_text);
		sbfHtml.append("]</a>");

		return sbfHtml.toString();
	}	

}// CLASS END
