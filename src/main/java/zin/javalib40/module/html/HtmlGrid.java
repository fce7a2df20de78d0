/*
 * Builds HTML markup for a query result held in a SqlResult. Callers register columns in display
 * order with setParameter, and each call appends one entry to every parallel per-column vector. A
 * render method is then called: a single table, a boxed layout that splits fixed and scrolling
 * columns, or an Excel or print table. Each render method stores the grid id and class in fields,
 * clears the totals array, and then builds head, body and foot rows. Body cells add into the
 * totals that the foot row reads afterwards, so the body must always be rendered before the foot.
 * The paging helpers are independent of the grid state and emit links that call MOVE_SCRIPT.
 */
package zin.javalib40.module.html;

import java.util.Vector;

import zin.javalib40.module.db.set.SqlResult;
import zin.javalib40.module.util.NumberUtil;
import zin.javalib40.module.util.StringUtil;

// ==========================================================================
/**
* Web용 Grid Component Class
*/
// ==========================================================================
public class HtmlGrid {

	/**
	 * These public static settings are not final and are shared by every instance, so changing one
	 * affects all grids. GRID_COMPONENT is the class of the outer boxed table. SORT_SCRIPT and
	 * MOVE_SCRIPT name the JavaScript functions called by sort links and page links. TD_HEIGHT is
	 * parsed with Integer.parseInt in several places, so it must stay a plain number.
	 */
	public static String GRID_COMPONENT = "ntis_table";
	public static String SORT_SCRIPT    = "doOrderBy";
	public static String MOVE_SCRIPT    = "doPageMove";
	public static String TD_HEIGHT      = "23";
	public static String TOTAL_STRING   = "TOTAL";
	/**
	 * BLOCK_SIZE is the number of page links shown in each block by getPagingHtml and
	 * getPageListTag.
	 */
	public static int BLOCK_SIZE        = 10;

	/**
	 * Used only by the Excel and print renderers. BOX_GAP is added to the head row height in the
	 * boxed layout.
	 */
	public static String PRINT_META_TAG	    = "<meta http-equiv=Content-Type content=\"text/html; charset=ks_c_5601\">";
	public static String PRINT_FONT			= "font-family:굴림; font-size:9pt;";
	public static String PRINT_HEAD_COLOR	= "#CCCCCC";
	public static int    BOX_GAP			= 1;

	/**
	 * Separator written into the outer boxed table's fs attribute and after every name in its
	 * column attribute, so client script can split the column list.
	 */
	public static String FS = String.valueOf((char)28);
	/**
	 * Inserted by getDataFormat for the DT and TM formats.
	 */
	public static String DATE_SEPARATE = "-";
	public static String TIME_SEPARATE = ":";

	/**
	 * May be null. In that case the body renders no rows, and setParameter stores -1 for every
	 * column.
	 */
	protected SqlResult objSqlRs;
	/**
	 * Entry i of every vector describes the i-th registered column. Each setParameter call appends
	 * exactly one element to each vector, so all of them stay the same length. This entry holds
	 * the result column position as a string, or "-1" when the name was not found.
	 */
	protected Vector<String> vctIndexNo;//SQL 컬럼 순번
	protected Vector<String> vctColumnN;//SQL 컬럼 명
	protected Vector<String> vctUpperNm;//헤더 그룹명
	protected Vector<String> vctLowerNm;//헤더 명
	protected Vector<String> vctUpperCt;//헤더 그룹 도움말
	protected Vector<String> vctLowerCt;//헤더 도움말
	protected Vector<String> vctIsActiv;//Show/Hidden 컬럼
	protected Vector<String> vctIsFixed;//Fixed 컬럼
	protected Vector<String> vctIsPrint;//출력 컬럼
	protected Vector<String> vctIsSortt;//소팅 컬럼
	protected Vector<String> vctIsGroup;//그룹 컬럼
	/**
	 * Y and S are summed and A is averaged over the row count in the foot row. N means no total.
	 */
	protected Vector<String> vctIsTotal;//합계 컬럼(Y/N/S/A)
	protected Vector<String> vctTdWidth;//컬럼넓이
	protected Vector<String> vctTdAlign;//컬럼정렬
	protected Vector<String> vctTdPrope;//컬럼 추가 속성
	protected Vector<String> vctObjType;//셀 화면인자
	protected Vector<String> vctObjStyl;//셀 데이터 형식
	protected Vector<String> vctObjProp;//셀 추가 속성

	/**
	 * When empty or null, header names are stored as given. Otherwise the lower names NULL and
	 * BRANK become &nbsp;.
	 */
	protected String strCountry;//그리드 다국어
	/**
	 * Overwritten by each render method. Used as the prefix of element ids and CSS class names by
	 * the row builders.
	 */
	protected String strGridId;
	protected String strGridClass;
	/**
	 * Searched, after upper-casing, for the column name to decide the sort arrow in getSortTag.
	 */
	protected String strSortText;
	protected String strHeadTrProp;
	/**
	 * Starts as an empty string because it is appended to every body row and to the hidden
	 * template row.
	 */
	protected String strBodyTrProp = "";
	protected String strFootTrProp;
	protected String strTableWidth;
	protected String strTableHeight;

	/**
	 * Sum of the widths of active columns with the percent sign removed. Compared with the
	 * requested width in getBoxedGridTag.
	 */
	protected int intTableWidth;//넓이 합계
	/**
	 * Set when any active column width is given in percent.
	 */
	protected boolean isSingleTable;//%사용 유무
	/**
	 * Set when any upper name is COL or ROW, which makes the header two rows high.
	 */
	protected boolean isDualH;//멀티 해더 유무
	/**
	 * setParameter sets this field, but getBoxedGridTag recomputes it before use.
	 */
	protected boolean isFixed;//Fixed컬럼 유무
	protected boolean isTotal;//총계컬럼 유무
	/**
	 * Set once the TOTAL label has been written into a footer cell. It is not cleared in this
	 * class, so only the first active footer cell written by this instance gets the label.
	 */
	protected boolean isTotalStrCk;//총계(TOTAL) 여부
	/**
	 * One slot per registered column. Reallocated to zeros at the start of each render method when
	 * isTotal is set.
	 */
	protected double[] arrTotal;//총계배열


	/**
	 * Defaults to no country, 100% width and height, and no sort text.
	 */
	public HtmlGrid(SqlResult _sqlrs) throws Exception {
		this(_sqlrs, "", "100%", "100%");
	}
	
	public HtmlGrid(SqlResult _sqlrs, String _country) throws Exception {
		this(_sqlrs, _country, "100%", "100%");
	}
	
	/**
	 * The height defaults to 100% and the sort text to empty.
	 */
	public HtmlGrid(SqlResult _sqlrs, String _country, String _tableWidth) throws Exception {
		this(_sqlrs, _country, _tableWidth, "100%", "");
	}	

	public HtmlGrid(SqlResult _sqlrs, String _country, String _tableWidth, String _tableHeight) throws Exception {
		this(_sqlrs, _country, _tableWidth, _tableHeight, "");
	}
	
	/**
	 * Every vector starts empty, so setParameter must be called at least once before any render
	 * method. The getBoxedGridTag method reads element 0 unconditionally.
	 */
	public HtmlGrid(SqlResult _sqlrs, String _country, String _tableWidth, String _tableHeight, String _sortText) throws Exception {
		super();

		this.strGridId      = "Grid";  
		this.strGridClass   = "grid";  
		this.strSortText    = "";  

		this.intTableWidth = 0;
		this.isSingleTable = false;
		this.isDualH = false;
		this.isFixed = false;
		this.isTotal = false;
		this.isTotalStrCk = false;

		this.objSqlRs = _sqlrs;
		this.strCountry = _country;
		this.strSortText = _sortText;
		
		this.vctIndexNo = new Vector<String>();
		this.vctColumnN = new Vector<String>();
		this.vctUpperNm = new Vector<String>();
		this.vctLowerNm = new Vector<String>();
		this.vctUpperCt = new Vector<String>();
		this.vctLowerCt = new Vector<String>();

		this.vctIsFixed = new Vector<String>();
		this.vctIsPrint = new Vector<String>();
		this.vctIsSortt = new Vector<String>();
		this.vctIsGroup = new Vector<String>();
		this.vctIsTotal = new Vector<String>();
		this.vctTdWidth = new Vector<String>();
		this.vctTdAlign = new Vector<String>();

		this.vctIsActiv = new Vector<String>();
		this.vctTdPrope = new Vector<String>();
		this.vctObjType = new Vector<String>();
		this.vctObjStyl = new Vector<String>();
		this.vctObjProp = new Vector<String>();

		this.strTableWidth = _tableWidth;
		this.strTableHeight = _tableHeight;
	}

	/**
	 * Raw attribute text placed inside every body row tag and inside the hidden template row. It
	 * is inserted without escaping.
	 */
	public void setBodyTrPropety(String _trprop) throws Exception {
		this.strBodyTrProp = _trprop;
	}
	
	/**
	 * Upper-cases the name and finds its position among the result header columns by exact
	 * equality. The intIndex value stays -1 when there is no result or no match. For example,
	 * "amt" matches only a header entry "AMT". Every flag argument must be non-null because each
	 * one is upper-cased.
	 */
	public void setParameter(String _name, String _upper, String _lower, String _activ
	,String _fixed, String _order, String _group, String _total, String _print
	,String _width, String _align, String _tdprop, String _objtype
	,String _objformat, String _objprop) throws Exception {
		int 	intIndex = -1;
		String strName	= _name.toUpperCase();

		if(this.objSqlRs != null){
			for(int i = 0; i < objSqlRs.getColumnCount(); i++){
				if(strName.equals(objSqlRs.getHeaderColumns().get(i))){
					intIndex = i;
					break;
				}
			}
		}

		this.setParameter(intIndex,strName,_upper,_lower,_activ,_fixed,_order,_group
		,_total,_print,_width,_align,_tdprop,_objtype,_objformat,_objprop);
	}	

	/**
	 * Appends one entry to every parallel vector. The flags are normalised to Y or N, and the
	 * total code keeps Y, S or A and otherwise becomes N. Align, type and format are stored
	 * upper-cased.
	 */
	protected void setParameter(int _index, String _name, String _upper, String _lower, String _activ
	,String _fixed, String _order, String _group, String _total, String _print
	,String _width, String _align, String _tdprop, String _objtype
	,String _objformat, String _objprop) throws Exception {

		this.vctIndexNo.addElement(String.valueOf(_index));
		this.vctColumnN.addElement(_name);

		// Without a country the names are stored as given and both help texts are empty.
		if(StringUtil.isNull(this.strCountry)){
			this.vctUpperNm.addElement(_upper);
			this.vctLowerNm.addElement(_lower);
			this.vctUpperCt.addElement("");
			this.vctLowerCt.addElement("");
		}else{//다국어
			// This family has no word pack, so upper names are kept as given.
			this.vctUpperNm.addElement(_upper);
			this.vctUpperCt.addElement("");
			// The marker words NULL and BRANK in the lower name become a non-breaking space, so
			// the header cell is not left empty.
			if(!StringUtil.isNull(_lower) && (_lower.equals("NULL") || _lower.equals("BRANK"))){
				this.vctLowerNm.addElement("&nbsp;");
				this.vctLowerCt.addElement("");
			}else{
				this.vctLowerNm.addElement(_lower);
				this.vctLowerCt.addElement("");
			}
		}

		this.vctIsActiv.addElement(_activ.toUpperCase().equals("Y")? "Y" : "N");
		this.vctIsFixed.addElement(_fixed.toUpperCase().equals("Y")? "Y" : "N");
		this.vctIsSortt.addElement(_order.toUpperCase().equals("Y")? "Y" : "N");
		this.vctIsGroup.addElement(_group.toUpperCase().equals("Y")? "Y" : "N");
		this.vctIsTotal.addElement((_total.toUpperCase().equals("Y") || _total.toUpperCase().equals("S") || _total.toUpperCase().equals("A"))? _total.toUpperCase() : "N");
		this.vctIsPrint.addElement(_print.toUpperCase().equals("Y")? "Y" : "N");

		this.vctTdWidth.addElement(_width);
		this.vctTdAlign.addElement(_align.toUpperCase());
		this.vctTdPrope.addElement(_tdprop);

		this.vctObjType.addElement(_objtype.toUpperCase());
		this.vctObjStyl.addElement(_objformat.toUpperCase());
		this.vctObjProp.addElement(_objprop);

		// These flags only switch on here and never back off. isTotal turns on for any total code
		// other than N, compared case-insensitively.
		if(!this.isDualH && (_upper.toUpperCase().equals("COL") || _upper.toUpperCase().equals("ROW"))) this.isDualH = true;
		if(!this.isFixed && _fixed.toUpperCase().equals("Y")) this.isFixed = true;
		if(!this.isTotal && !_total.toUpperCase().equals("N")) this.isTotal = true;

		// Only active columns with a width count toward intTableWidth. For example, "30%" adds 30
		// and sets isSingleTable, while "120" adds 120. A width that is not a number after the
		// percent sign is removed throws NumberFormatException out of this method.
		if(_activ.toUpperCase().equals("Y") && StringUtil.isNotNull(_width)){
			if(_width.indexOf("%") > -1){
				this.isSingleTable = true;
				this.intTableWidth += Integer.parseInt(StringUtil.replace(_width,"%",""));
			}else{
				this.intTableWidth += Integer.parseInt(_width);
			}
		}
	}	

	public String getTableGridTag() {
		return this.getTableGridTag(this.strGridId,this.strGridClass,this.strTableWidth);
	}
	
	public String getTableGridTag(String _id, String _class) {
		return this.getTableGridTag(_id,_class,this.strTableWidth);
	}
	
	/**
	 * Stores the id, class and width in fields that the row builders read. It then emits one table
	 * with thead, tbody and, when totals exist, tfoot. The totals are zeroed first because body
	 * cells accumulate into them and the foot reads them.
	 */
	public String getTableGridTag(String _id, String _class, String _width) {
		StringBuffer sbfHtml = new StringBuffer();

		this.strGridId      = _id;  
		this.strGridClass   = _class;  
		this.strTableWidth  = _width;  

		if(this.isTotal){
			this.arrTotal = new double[this.vctIndexNo.size()];
			for(int i = 0; i < this.vctIndexNo.size(); i++){
				this.arrTotal[i] = 0;
			}
		}

		sbfHtml.append("\n");
		sbfHtml.append("<table id='").append(this.strGridId)
		.append("' class='").append(_class).append("_body_table' width='").append(strTableWidth)
		.append("' border='0' cellpadding='0' cellspacing='1'>\n");

		sbfHtml.append("<thead section='head'>\n");
		// True enables sort links and interactive cell types. This table covers every registered
		// column.
		sbfHtml.append(this.getHeadTrTag(0, this.vctIndexNo.size(), "",true));
		sbfHtml.append("</thead>\n");

		sbfHtml.append("<tbody section='body'>\n");
		sbfHtml.append(this.getBodyTrTag(0, this.vctIndexNo.size(), "",true));
		sbfHtml.append("</tbody>\n");

		if(this.isTotal){
			sbfHtml.append("<tfoot section='foot'>\n");
			sbfHtml.append(this.getFootTrTag(0, this.vctIndexNo.size(), "",true));
			sbfHtml.append("</tfoot>\n");
		}

		sbfHtml.append("</table>\n");

		return sbfHtml.toString();
	}

	public String getBoxedGridTag() {	
		return this.getBoxedGridTag("Grid", "grid", this.strTableWidth);
	}
	
	public String getBoxedGridTag(String _id, String _class) {	
		return this.getBoxedGridTag(_id,_class,this.strTableWidth);
	}
	
	/**
	 * Resolves the outer width first. A width with % is used as given. A pixel width becomes
	 * "100%" when the columns are percent-based and sum to 100 or less, or when the column sum is
	 * below the request. For example, columns totalling 300 with "800" give "100%", while 900 with
	 * "800" keeps "800". An empty width is stored as is.
	 */
	public String getBoxedGridTag(String _id, String _class, String _width) {	
		if(_width.indexOf("%") > -1){
			this.strTableWidth = _width;
		}else if(StringUtil.isNotNull(_width)){
			if(this.isSingleTable && this.intTableWidth < 101){
				this.strTableWidth = "100%";
			}else{
				if(this.intTableWidth < Integer.parseInt(_width)){
					this.strTableWidth = "100%";
				}else{
					this.strTableWidth = _width;
				}
			}
		}else{
			this.strTableWidth = _width;
		}

		this.strGridId = _id;  
		this.strGridClass = _class;  

		StringBuffer sbfHtml = new StringBuffer();

		// 16 pixels are reserved beside the scrolling area and used as the width and height of the
		// separator cells.
		String strSeparate  = "16";
		String strLtWidth   = this.strTableWidth;
		String strCtWidth   = this.strTableWidth;
		String strCtHeadW   = this.strTableWidth;
		String strCtBodyW   = this.strTableWidth;
		String strRtWidth   = this.strTableWidth;

		int	intRowSpan = this.isDualH?2:1;
		int	intTrHeight = 0;
		// The stored width with % removed; "100%" gives 100. The width must be numeric here,
		// otherwise parseInt throws.
		int	intBxWidth  = Integer.parseInt(this.strTableWidth.replaceAll("%",""));
		int	intLtWidth  = 0;
		int	intCtWidth  = 0;
		int	intRtWidth  = 0;
		int	intLtTdCnt  = 0;
		int	intCtTdCnt  = 0;
		int	intRtTdCnt  = 0;

		String	strCtHeadBoxProp = "";
		String	strCtBodyBoxProp = "";
		String	strLtFixdBoxProp = "";
		String	strRtFixdBoxProp = "";

		if(this.isTotal){
			this.arrTotal = new double[this.vctIndexNo.size()];
			for(int i = 0; i < this.vctIndexNo.size(); i++){
				this.arrTotal[i] = 0;
			}
		}

		// A split is used only when the fixed flags are not all the same. For example, all Y or
		// all N gives one center area.
		isFixed = false;
		String strCkCode = this.vctIsFixed.elementAt(0).toString();
		for(int i = 1; i < this.vctIndexNo.size(); i++){
			if(!strCkCode.equals(this.vctIsFixed.elementAt(i).toString())){
				isFixed = true;
				break;
			}
		}	

		if(isFixed){//Fixed사용
			// Fixed columns before the first non-fixed one go to the left area, and later fixed
			// ones go to the right. Only active columns add width. For example, Y,Y,N,N,Y gives
			// left 2, center 2 and right 1. The ranges below assume right-fixed columns form a
			// trailing block.
			for(int i = 0; i < this.vctIndexNo.size(); i++){
				if(this.vctIsFixed.elementAt(i).toString().equals("Y")){
					if(intCtTdCnt == 0){
						intLtTdCnt++;
						intLtWidth += this.vctIsActiv.elementAt(i).toString().equals("Y")?Integer.parseInt(this.vctTdWidth.elementAt(i).toString().replaceAll("%","")):0;
					}else{
						intRtTdCnt++;
						intRtWidth += this.vctIsActiv.elementAt(i).toString().equals("Y")?Integer.parseInt(this.vctTdWidth.elementAt(i).toString().replaceAll("%","")):0;
					}
				}else{
					intCtTdCnt++;
					intCtWidth += this.vctIsActiv.elementAt(i).toString().equals("Y")?Integer.parseInt(this.vctTdWidth.elementAt(i).toString().replaceAll("%","")):0;
				}
			}				

			// A table with cellspacing 1 and n cells needs n+1 extra pixels, which are added to
			// the fixed area and taken from the center. For example, left widths 100 and 50 give
			// 150+2+1=153, and the center loses 3.
			if(intLtWidth > 0){
				intLtWidth = intLtWidth + intLtTdCnt + 1;
				intCtWidth = intCtWidth - intLtTdCnt - 1;
			}	
			if(intRtTdCnt > 0){
				intRtWidth = intRtWidth + intRtTdCnt + 1;
				intCtWidth = intCtWidth - intRtTdCnt - 1;
			}	

			strLtWidth = String.valueOf(intLtWidth);
			strCtWidth = String.valueOf(intCtWidth);
			// The head and foot center are 16 pixels narrower than the body center, leaving room
			// for the body's vertical scrollbar. For example, a box of 800 with a left area of 153
			// gives a head of 631 and a body of 647.
			strCtHeadW = String.valueOf(intBxWidth-intLtWidth-intRtWidth-Integer.parseInt(strSeparate));
			strCtBodyW = String.valueOf(intBxWidth-intLtWidth-intRtWidth);
			strRtWidth = String.valueOf(intRtWidth);

			// Inside this branch isFixed is true, so the ternaries always choose the pixel widths.
			strLtFixdBoxProp = "style='left:0; top:0; position:relative; overflow-x:hidden; overflow-y:hidden; height:100%; width:" + strLtWidth + "px;'";
			strCtHeadBoxProp = "style='left:0; top:0; position:relative; overflow-x:hidden; overflow-y:hidden; height:100%; " + (isFixed?"width:" + strCtHeadW + "px;'":"width:" + this.strTableWidth + ";'");
			strCtBodyBoxProp = "style='left:0; top:0; position:relative; overflow-y:scroll; height:100%; " + (isFixed?"overflow-x:scroll; width:" + strCtBodyW + "px;'":"overflow-x:hidden; width:" + this.strTableWidth + ";'");
			strRtFixdBoxProp = "style='left:0; top:0; position:relative; overflow-x:hidden; overflow-y:hidden; height:100%; width:" + strRtWidth + "px;'";
		}else{//Fixed미사용 - 사실상 넓이 100% 사용시만 일치
			// Without a split every column is in the center. The head is padded right by 16 pixels
			// to line up with the body's vertical scrollbar.
			intCtTdCnt = vctIndexNo.size();
			strCtHeadBoxProp = "style='overflow-x:visible; overflow-y:visible; width:100%; height:100%;padding-right:" + strSeparate + "'";
			strCtBodyBoxProp = "style='overflow-x:visible; overflow-y:scroll;  width:100%; height:100%;'";
		}		

		//=============================================================================================================
		//시작
		//=============================================================================================================
		sbfHtml.append("\n");
		// The outer table carries the fs separator and the FS-separated list of all result column
		// names for client script.
		sbfHtml.append("<table id='").append(this.strGridId).append("' class='").append(GRID_COMPONENT).append("' width='").append(this.strTableWidth)
		.append("' height='100%' border='0' cellpadding='0' cellspacing='0'")
		.append(" fs='").append(FS).append("'")//구분자 추가
		.append(" column='").append(this.getColumnList()).append("'") //컬럼 추가
		.append(" >\n");

		//=============================================================================================================
		// HEAD SET
		//=============================================================================================================
		intTrHeight = Integer.parseInt(TD_HEIGHT)*intRowSpan+(intRowSpan+1)+(BOX_GAP);
		// The height is rows of TD_HEIGHT plus one spacing pixel per row boundary plus BOX_GAP.
		// For example, 23*2+3+1=50 for a two-row header and 23+2+1=26 for one row.
		sbfHtml.append("<tr height='").append(intTrHeight).append("' valign='top'>\n");
			// The left head part is emitted only when fixed columns lead. Inside this block the
			// display value is always inline.
			if(intLtTdCnt > 0){
			sbfHtml.append("<td noWrap width =' ").append(strLtWidth).append("' style='display:").append((intLtTdCnt == 0)? "none" : "inline").append(";' >\n");//보정값
			sbfHtml.append("<div id='").append(this.strGridId).append("HeadBoxLt'   class='").append(this.strGridClass).append("_head_box_lt'   ").append(strLtFixdBoxProp).append(">\n");
			sbfHtml.append("<table id='").append(this.strGridId).append("HeadTableLt' class='").append(this.strGridClass).append("_head_table_lt' ");
			sbfHtml.append(" width='").append(strLtWidth).append("' border='0' cellpadding='0' cellspacing='1'>\n");
			sbfHtml.append("<thead section='head'>\n");
			sbfHtml.append(this.getHeadTrTag(0, intLtTdCnt, "",true));
			sbfHtml.append("</thead>\n");
			sbfHtml.append("</table>\n");
			sbfHtml.append("</div>\n");
			sbfHtml.append("</td>\n");
		}

		if(intCtTdCnt > 0){
			sbfHtml.append("<td noWrap width =' ").append(strCtHeadW).append("'>\n");
			sbfHtml.append("<div id='").append(this.strGridId).append("HeadBoxCt'   class='").append(this.strGridClass).append("_head_box_ct'   ").append(strCtHeadBoxProp).append(">\n");
			sbfHtml.append("<table id='").append(this.strGridId).append("HeadTableCt' class='").append(this.strGridClass).append("_head_table_ct' ");
			sbfHtml.append(" width='").append(strCtWidth).append("' border='0' cellpadding='0' cellspacing='1'>\n");
			sbfHtml.append("<thead section='head'>\n");
			// The center head covers the columns from the end of the left area up to the start of
			// the trailing right block.
			sbfHtml.append(this.getHeadTrTag(intLtTdCnt, this.vctIndexNo.size()-intRtTdCnt, "",true));
			sbfHtml.append("</thead>\n");
			sbfHtml.append("</table>\n");
			sbfHtml.append("</div>\n");
			sbfHtml.append("</td>\n");
			// An empty 16-pixel cell in the head row sits above the body's vertical scrollbar.
			if(isFixed) sbfHtml.append("<td noWrap width='").append(strSeparate).append("' class='").append(this.strGridClass).append("_separate'>&nbsp;</td>\n");
		}

		if(intRtTdCnt > 0){
			sbfHtml.append("<td noWrap width =' ").append(strRtWidth).append("' style='display:").append((intRtTdCnt == 0)? "none" : "inline").append(";' >\n");//보정값
			sbfHtml.append("<div id='").append(this.strGridId).append("HeadBoxRt'   class='").append(this.strGridClass).append("_head_box_rt'   ").append(strRtFixdBoxProp).append(">\n");
			sbfHtml.append("<table id='").append(this.strGridId).append("HeadTableRt' class='").append(this.strGridClass).append("_head_table_rt' ");
			sbfHtml.append(" width='").append(strRtWidth).append("' border='0' cellpadding='0' cellspacing='1'>\n");
			sbfHtml.append("<thead section='head'>\n");
			// The right head covers the columns after the left and center areas through the last
			// column.
			sbfHtml.append(this.getHeadTrTag(intLtTdCnt+intCtTdCnt, this.vctIndexNo.size(), "",true));
			sbfHtml.append("</thead>\n");
			sbfHtml.append("</table>\n");
			sbfHtml.append("</div>\n");
			sbfHtml.append("</td>\n");
		}
		sbfHtml.append("</tr>\n");


		//=============================================================================================================
		// BODY SET
		//=============================================================================================================
		sbfHtml.append("<tr valign='top'>\n");
		if(intLtTdCnt > 0){
			sbfHtml.append("<td noWrap width =' ").append(strLtWidth).append("'>\n");
			sbfHtml.append("<div id='").append(this.strGridId).append("BodyBoxLt'   class='").append(this.strGridClass).append("_body_box_lt'   ").append(strLtFixdBoxProp);

			if(isFixed){
				// When the left body scrolls, its horizontal offset is copied to the left head and
				// foot and its vertical offset to the center and right bodies. Each target is
				// tested for existence before it is set.
				sbfHtml.append(" onscroll='if (document.all.").append(this.strGridId).append("HeadBoxLt ==\"[object]\") document.all.").append(this.strGridId).append("HeadBoxLt.scrollLeft=this.scrollLeft;");
				sbfHtml.append("if (document.all.").append(this.strGridId).append("FootBoxLt ==\"[object]\") document.all.").append(this.strGridId).append("FootBoxLt.scrollLeft=this.scrollLeft;");
				sbfHtml.append("if (document.all.").append(this.strGridId).append("BodyBoxCt ==\"[object]\") document.all.").append(this.strGridId).append("BodyBoxCt.scrollTop=this.scrollTop;");
				sbfHtml.append("if (document.all.").append(this.strGridId).append("BodyBoxRt ==\"[object]\") document.all.").append(this.strGridId).append("BodyBoxRt.scrollTop=this.scrollTop;'");
			}
			sbfHtml.append(" >\n");

			sbfHtml.append("<table id='").append(this.strGridId).append("BodyTableLt' class='").append(this.strGridClass).append("_body_table_lt' ");
			sbfHtml.append(" width='").append(strLtWidth).append("' border='0' cellpadding='0' cellspacing='1'>\n");
			sbfHtml.append("<tbody section='body'>\n");
			sbfHtml.append(this.getBodyTrTag(0, intLtTdCnt, "",true));
			sbfHtml.append("</tbody>\n");
			sbfHtml.append("</table>\n");
			sbfHtml.append("</div>\n");
			sbfHtml.append("</td>\n");
		}

		if(intCtTdCnt > 0){
			// In split mode the center body cell spans the separator column and the extra
			// separator row below, so its scrollbars fill that space.
			sbfHtml.append("<td noWrap width =' ").append(strCtBodyW).append("' ")
			.append(isFixed?"colspan='2' rowspan='2'":"").append(">\n");
			sbfHtml.append("<div id='").append(this.strGridId).append("BodyBoxCt'   class='").append(this.strGridClass).append("_body_box_ct'   ").append(strCtBodyBoxProp);

			// Scrolling the center body moves the center head and foot horizontally and the left
			// and right bodies vertically, keeping all parts aligned.
			if(isFixed){
				sbfHtml.append(" onscroll='if (document.all.").append(this.strGridId).append("HeadBoxCt ==\"[object]\") document.all.").append(this.strGridId).append("HeadBoxCt.scrollLeft=this.scrollLeft;");
				sbfHtml.append("if (document.all.").append(this.strGridId).append("FootBoxCt ==\"[object]\") document.all.").append(this.strGridId).append("FootBoxCt.scrollLeft=this.scrollLeft;");
				sbfHtml.append("if (document.all.").append(this.strGridId).append("BodyBoxLt ==\"[object]\") document.all.").append(this.strGridId).append("BodyBoxLt.scrollTop=this.scrollTop;");
				sbfHtml.append("if (document.all.").append(this.strGridId).append("BodyBoxRt ==\"[object]\") document.all.").append(this.strGridId).append("BodyBoxRt.scrollTop=this.scrollTop;'");
			}
			sbfHtml.append(" >\n");

			sbfHtml.append("<table id='").append(this.strGridId).append("BodyTableCt' class='").append(this.strGridClass).append("_body_table_ct' ");
			sbfHtml.append(" width='").append(strCtWidth).append("' border='0' cellpadding='0' cellspacing='1'>\n");
			sbfHtml.append("<tbody section='body'>\n");
			// This uses the same column range as the center head, so head and body cells match one
			// to one.
			sbfHtml.append(this.getBodyTrTag(intLtTdCnt, this.vctIndexNo.size()-intRtTdCnt, "",true));
			sbfHtml.append("</tbody>\n");
			sbfHtml.append("</table>\n");
			sbfHtml.append("</div>\n");
			sbfHtml.append("</td>\n");
		}

		if(intRtTdCnt > 0){
			sbfHtml.append("<td noWrap width =' ").append(strRtWidth).append("' style='display:").append((intRtTdCnt == 0)? "none" : "inline").append(";' >\n");//보정값
			sbfHtml.append("<div id='").append(this.strGridId).append("BodyBoxRt'   class='").append(this.strGridClass).append("_body_box_rt'   ").append(strRtFixdBoxProp).append(">\n");
			sbfHtml.append("<table id='").append(this.strGridId).append("BodyTableRt' class='").append(this.strGridClass).append("_body_table_rt' ");
			sbfHtml.append(" width='").append(strRtWidth).append("' border='0' cellpadding='0' cellspacing='1'>\n");
			sbfHtml.append("<tbody section='body'>\n");
			sbfHtml.append(this.getBodyTrTag(intLtTdCnt+intCtTdCnt, this.vctIndexNo.size(), "",true));
			sbfHtml.append("</tbody>\n");
			sbfHtml.append("</table>\n");
			sbfHtml.append("</div>\n");
			sbfHtml.append("</td>\n");
		}
		sbfHtml.append("</tr>\n");
		// An extra row with 16-pixel cells under the fixed bodies keeps them level with the center
		// body's horizontal scrollbar.
		if(intLtTdCnt > 0 || intRtTdCnt > 0){
			sbfHtml.append("<tr height='1*' valign='top'>\n");
			if(intLtTdCnt > 0){
			sbfHtml.append("<td noWrap height='").append(strSeparate).append("' class='").append(this.strGridClass).append("_separate'>&nbsp;</td>\n");
			}
			if(intRtTdCnt > 0){
			sbfHtml.append("<td noWrap height='").append(strSeparate).append("' class='").append(this.strGridClass).append("_separate'>&nbsp;</td>\n");
			}
			sbfHtml.append("</tr>\n");
		}


		//=============================================================================================================
		// FOOT SET
		//=============================================================================================================
		if(this.isTotal){
			// The foot row is one TD_HEIGHT plus 2 pixels high, which is 25 with the default
			// settings.
			intTrHeight = Integer.parseInt(TD_HEIGHT)+2;
			sbfHtml.append("<tr height='").append(intTrHeight).append("' valign='bottom'>\n");
			if(intLtTdCnt > 0){
				sbfHtml.append("<td noWrap width =' ").append(strLtWidth).append("'>\n");
				sbfHtml.append("<div id='").append(this.strGridId).append("FootBoxLt'   class='").append(this.strGridClass).append("_foot_box_lt'   ").append(strLtFixdBoxProp).append(">\n");
				sbfHtml.append("<table id='").append(this.strGridId).append("FootTableLt' class='").append(this.strGridClass).append("_foot_table_lt' ");
				sbfHtml.append(" width='").append(strLtWidth).append("' border='0' cellpadding='0' cellspacing='1'>\n");
				sbfHtml.append("<tfoot section='foot'>\n");
				sbfHtml.append(this.getFootTrTag(0, intLtTdCnt, "",true));
				sbfHtml.append("</tfoot>\n");
				sbfHtml.append("</table>\n");
				sbfHtml.append("</div>\n");
				sbfHtml.append("</td>\n");
			}

			if(intCtTdCnt > 0){
				// The center foot uses the head width and head box style, so it lines up with the
				// head rather than the wider scrolling body.
				sbfHtml.append("<td noWrap width =' ").append(strCtHeadW).append("'>\n");
				sbfHtml.append("<div id='").append(this.strGridId).append("FootBoxCt'   class='").append(this.strGridClass).append("_foot_box_ct'   ").append(strCtHeadBoxProp).append(">\n");
				sbfHtml.append("<table id='").append(this.strGridId).append("FootTableCt' class='").append(this.strGridClass).append("_foot_table_ct' ");
				sbfHtml.append(" width='").append(strCtWidth).append("' border='0' cellpadding='0' cellspacing='1'>\n");
				sbfHtml.append("<tfoot section='foot'>\n");
				sbfHtml.append(this.getFootTrTag(intLtTdCnt, this.vctIndexNo.size()-intRtTdCnt, "",true));
				sbfHtml.append("</tfoot>\n");
				sbfHtml.append("</table>\n");
				sbfHtml.append("</div>\n");
				sbfHtml.append("</td>\n");
				if(isFixed) sbfHtml.append("<td noWrap width='").append(strSeparate).append("' class='").append(this.strGridClass).append("_separate'>&nbsp;</td>\n");
			}

			if(intRtTdCnt > 0){
				sbfHtml.append("<td noWrap width =' ").append(strRtWidth).append("'>\n");
				sbfHtml.append("<div id='").append(this.strGridId).append("FootBoxRt'   class='").append(this.strGridClass).append("_foot_box_rt'   ").append(strRtFixdBoxProp).append(">\n");
				sbfHtml.append("<table id='").append(this.strGridId).append("FootTableRt' class='").append(this.strGridClass).append("_foot_table_rt' ");
				sbfHtml.append(" width='").append(strRtWidth).append("' border='0' cellpadding='0' cellspacing='1'>\n");
				sbfHtml.append("<tfoot section='foot'>\n");
				sbfHtml.append(this.getFootTrTag(intLtTdCnt+intCtTdCnt, this.vctIndexNo.size(), "",true));
				sbfHtml.append("</tfoot>\n");
				sbfHtml.append("</table>\n");
				sbfHtml.append("</div>\n");
				sbfHtml.append("</td>\n");

				}
			sbfHtml.append("</tr>\n");
		}
		sbfHtml.append("</table>\n");

		return sbfHtml.toString();
	}

	/**
	 * Uses the fixed id Excel and class excel, and emits a bordered, collapsed table in the print
	 * font. Passing false turns off sort links, the F and H cell types, and text shortening, so
	 * cells show their full formatted values.
	 */
	public String getExcelGridTag(){
		StringBuffer sbfHtml = new StringBuffer();

		this.strGridId      = "Excel";  
		this.strGridClass   = "excel";  

		if(this.isTotal){
			this.arrTotal = new double[this.vctIndexNo.size()];
			for(int i = 0; i < this.vctIndexNo.size(); i++){
				this.arrTotal[i] = 0;
			}
		}

		sbfHtml.append("\n");
		sbfHtml.append("<table id='").append(this.strGridId).append("BodyTable'");
		sbfHtml.append(" width='100%' border='1' cellpadding='0' cellspacing='0' style='border-collapse: collapse; ")
		.append(PRINT_FONT).append("'>\n");
		sbfHtml.append("<thead section='head'>\n");
		// The header rows receive the print background color through the row property argument.
		sbfHtml.append(this.getHeadTrTag(0, this.vctIndexNo.size(), "bgcolor='" + PRINT_HEAD_COLOR + "'",false));
		sbfHtml.append("</thead>\n");
		sbfHtml.append("<tbody section='body'>\n");
		sbfHtml.append(this.getBodyTrTag(0, this.vctIndexNo.size(), "",false));
		sbfHtml.append("</tbody>\n");
		if(this.isTotal){
			sbfHtml.append("<tfoot section='foot'>\n");
			sbfHtml.append(this.getFootTrTag(0, this.vctIndexNo.size(), "",false));
			sbfHtml.append("</tfoot>\n");
		}
		sbfHtml.append("</table>\n");
		sbfHtml.append("</body>\n");
		sbfHtml.append("</html>\n");
		return sbfHtml.toString();
	}

	/**
	 * Produces the same bordered table as getExcelGridTag, wrapped in a full HTML document with
	 * the given title and the print meta tag.
	 */
	public String getPrintGridTag(String _title){
		StringBuffer sbfHtml = new StringBuffer();

		this.strGridId      = "Excel";  
		this.strGridClass   = "excel";  

		if(this.isTotal){
			this.arrTotal = new double[this.vctIndexNo.size()];
			for(int i = 0; i < this.vctIndexNo.size(); i++){
				this.arrTotal[i] = 0;
			}
		}

		sbfHtml.append("\n");
		sbfHtml.append("<html xmlns:ntis>\n");
		sbfHtml.append("<head>\n");
		sbfHtml.append("<title>").append(_title).append("</title>\n");
		sbfHtml.append(PRINT_META_TAG).append("\n");
		sbfHtml.append("</head>\n");
		sbfHtml.append("<body>\n");
		sbfHtml.append("<table id='").append(this.strGridId).append("BodyTable'");
		sbfHtml.append(" width='100%' border='1' cellpadding='0' cellspacing='0' style='border-collapse: collapse; ")
		.append(PRINT_FONT).append("'>\n");
		sbfHtml.append("<thead section='head'>\n");
		sbfHtml.append(this.getHeadTrTag(0, this.vctIndexNo.size(), "bgcolor='" + PRINT_HEAD_COLOR + "'",false));
		sbfHtml.append("</thead>\n");
		sbfHtml.append("<tbody section='body'>\n");
		sbfHtml.append(this.getBodyTrTag(0, this.vctIndexNo.size(), "",false));
		sbfHtml.append("</tbody>\n");
		if(this.isTotal){
			sbfHtml.append("<tfoot section='foot'>\n");
			sbfHtml.append(this.getFootTrTag(0, this.vctIndexNo.size(), "",false));
			sbfHtml.append("</tfoot>\n");
		}
		sbfHtml.append("</table>\n");
		sbfHtml.append("</body>\n");
		sbfHtml.append("</html>\n");
		return sbfHtml.toString();
	}

	/**
	 * Joins one column's values across all result rows with the separator. For example, A, B and C
	 * with "," give "A,B,C". This method requires a non-null result.
	 */
	public String getPrintGridTag(String _column, String _separate){
		StringBuffer sbfStream = new StringBuffer();
		for(int i =0; i < this.objSqlRs.getRowCount(); i++){
			if(i > 0) sbfStream.append(_separate);
			sbfStream.append(this.objSqlRs.getValue(i,_column));
		}
		return sbfStream.toString();
	}
	
	/**
	 * Emits one or two header rows for the columns in [_st_col, _ed_col). It then emits a hidden
	 * row of empty body cells, built with row -1, that carries the same cell attributes as real
	 * body rows.
	 */
	private String getHeadTrTag(int _st_col, int _ed_col, String _tr_prop, boolean argIsEvent) {
		StringBuffer sbfHtml = new StringBuffer();

		if(!this.isDualH){
			sbfHtml.append("<tr id='").append(this.strGridId).append("HeadTr' class='").append(this.strGridClass).append("_head_tr' ").append(_tr_prop).append(">\n");
			for(int i = _st_col; i < _ed_col; i++){
				sbfHtml.append(getHeadTdTag(i, 1, argIsEvent));
			}
			sbfHtml.append("</tr>\n");
		}else{
			// In the two-row header, an upper name of COL gives a cell spanning both rows. Any
			// other name except ROW starts a group that takes in the following ROW columns. For
			// example, "Info",ROW,ROW,COL gives "Info" with colspan 3 plus a two-row cell, and the
			// second row holds cells for the first three columns.
			int		intRowIndex = 0, intRowCount = 0;
			String 	strHead     = "";
			StringBuffer  sbfTemp = new StringBuffer();

			sbfHtml.append("<tr id='").append(this.strGridId).append("HeadTr' class='").append(this.strGridClass).append("_head_tr' ").append(_tr_prop).append(">\n");
			for(int i = _st_col; i < _ed_col; i++){
				String  strComment = this.vctUpperCt.elementAt(i).toString();
				strHead = "<span" + (StringUtil.isNull(strComment)?">":" title='" + strComment + "'>") + this.vctUpperNm.elementAt(i).toString() + "</span>";

				if(this.vctUpperNm.elementAt(i).toString().toUpperCase().equals("COL")){
					sbfHtml.append(getHeadTdTag(i, 2, argIsEvent));
				}else if(!this.vctUpperNm.elementAt(i).toString().toUpperCase().equals("ROW") ){
					intRowIndex = i;
					for(; i < _ed_col; i++){
						sbfTemp.append(getHeadTdTag(i, 1, argIsEvent));
						intRowCount++;
						// The group stops at the last registered column or when the next upper
						// name is not ROW. The for condition also stops it at _ed_col.
						if(i == this.vctIndexNo.size()-1) break;
						if(!this.vctUpperNm.elementAt(i+1).toString().toUpperCase().equals("ROW")) break;
					}
					sbfHtml.append("<td noWrap");
					sbfHtml.append(" seq='-1'");
					sbfHtml.append(" class='" + this.strGridClass + "_head_td'");
					sbfHtml.append(" colspan='" + intRowCount + "'");
					sbfHtml.append(" height='" + TD_HEIGHT + "'");
					sbfHtml.append(" align='center'");
					sbfHtml.append(" valign='middle'");
					sbfHtml.append(">");
					sbfHtml.append(strHead);
					sbfHtml.append("</td>\n");
					// The loop rewinds to the group start. The ROW columns that follow match
					// neither branch, so the outer loop skips past them.
					i = intRowIndex;
					intRowCount = 0;
				}
			}
			sbfHtml.append("</tr>\n");

			sbfHtml.append("<tr id='").append(this.strGridId).append("HeadTr' class='").append(this.strGridClass).append("_head_tr' ").append(_tr_prop).append(">\n");
			sbfHtml.append(sbfTemp.toString());
			sbfHtml.append("</tr>\n");
		}
		// This is the hidden template row; row -1 makes every cell hold &nbsp;.
		sbfHtml.append("<tr id='").append(this.strGridId).append("Tr' style='display:none;' ").append(this.strBodyTrProp).append(">\n");
		for(int i = _st_col; i < _ed_col; i++){
			sbfHtml.append(this.getBodyTdTag(-1, i, argIsEvent));
		}
		sbfHtml.append("</tr>\n");

		return sbfHtml.toString();
	}

	/**
	 * The height is TD_HEIGHT per spanned row plus one spacing pixel between rows. For example, a
	 * span of 2 gives 23*2+1=47 and a span of 1 gives 23. The column, type, format and properties
	 * attributes expose the column settings to client script.
	 */
	private String getHeadTdTag(int _idx, int _rowspan, boolean argIsEvent) {
		StringBuffer sbfHtml = new StringBuffer();

		sbfHtml.append("<td noWrap");
		sbfHtml.append(" id='" + this.strGridId + "HeadTd'");
		sbfHtml.append(" seq='" + _idx + "'");
		sbfHtml.append(" class='" + this.strGridClass + "_head_td'");
		sbfHtml.append(" width='" + this.vctTdWidth.elementAt(_idx).toString() + "'");

		sbfHtml.append(" height='" + (Integer.parseInt(TD_HEIGHT)*_rowspan+(_rowspan-1)) + "'");
		sbfHtml.append(" align='center'");
		sbfHtml.append(" valign='middle'");

		sbfHtml.append(" column='" + this.vctColumnN.elementAt(_idx).toString() + "'");
		sbfHtml.append(" type='" + this.vctObjType.elementAt(_idx).toString() + "'");
		sbfHtml.append(" format='" + this.vctObjStyl.elementAt(_idx).toString() + "'");
		sbfHtml.append(" properties='" + this.getPropFormat(this.vctObjProp.elementAt(_idx).toString()) + "'");


		if(_rowspan > 1){
			sbfHtml.append(" rowspan='2'");
		}
		// Hidden columns are still emitted, with display none, so cell positions stay aligned with
		// the column vectors.
		if(this.vctIsActiv.elementAt(_idx).toString().equals("N")){
			sbfHtml.append(" style='display:none;'");
		}
		sbfHtml.append(">");
		sbfHtml.append(this.getSortTag(_idx, argIsEvent));
		sbfHtml.append("</td>\n");
		return sbfHtml.toString();
	}

	/**
	 * The label is the lower name, or the result header name when that is blank, or &nbsp;. With
	 * events on and sorting enabled for a matched column, the label is wrapped in a SORT_SCRIPT
	 * link. If the sort text contains the column name, an arrow is added: ↑ when it also contains
	 * DESC, otherwise ↓. For example, "amt desc" with column AMT gives ↑.
	 */
	private String getSortTag(int _index, boolean argIsEvent){
		boolean isSort     = argIsEvent && this.vctIsSortt.elementAt(_index).toString().equals("Y");
		int     intColNo   = Integer.parseInt(this.vctIndexNo.elementAt(_index).toString());
		// The value is empty when there is no result, the result has no columns, or the column was
		// not matched, so no sort link is made.
		String  strColumn  = (this.objSqlRs == null)?"":((this.objSqlRs.getColumnCount() > 0) && (intColNo > -1))?(String)this.objSqlRs.getHeaderColumns().get(intColNo):"";
		String  strHead    = this.vctLowerNm.elementAt(_index).toString();
		String  strComment = this.vctLowerCt.elementAt(_index).toString();

		if(StringUtil.isNull(strHead)) strHead = StringUtil.isNull(strColumn)?"&nbsp;":strColumn;
		strHead = "<span" + (StringUtil.isNull(strComment)?">":" title='" + strComment + "'>") + strHead + "</span>";
		if(isSort && StringUtil.isNotNull(strColumn)){
			if(this.strSortText.toUpperCase().indexOf(strColumn) > -1){
				if(this.strSortText.toUpperCase().indexOf("DESC") > -1) strHead += "↑";
				else strHead += "↓";
			}
			strHead = "<a href='javascript:" + SORT_SCRIPT + "(\"" + strColumn + "\");'>" + strHead + "</a>";
		}
		return strHead;
	}

	/**
	 * Emits one row per result row, or nothing when the result is null or empty. Rows alternate
	 * between _body_tr_0 and _body_tr_1 when no row property is given. The data attribute is added
	 * only to the part whose range starts at column 0.
	 */
	private String getBodyTrTag(int _st_col, int _ed_col, String _tr_prop, boolean argIsEvent) {
		if(this.objSqlRs == null) return "";
		if(this.objSqlRs.getRowCount() == 0) return "";

		StringBuffer sbfHtml = new StringBuffer();
		for(int i = 0; i < this.objSqlRs.getRowCount(); i++){
			sbfHtml.append("<tr id='" + this.strGridId + "Tr'");
			if(StringUtil.isNull(_tr_prop)){
				sbfHtml.append(" class='" + this.strGridClass + ((i%2 == 0)?"_body_tr_0' ":"_body_tr_1' "));
			}
			sbfHtml.append(" seq='" + i + "' ");
			sbfHtml.append(" height='" + TD_HEIGHT + "' ");
			sbfHtml.append(this.strBodyTrProp);

			if(_st_col == 0){
				sbfHtml.append(" data=\"" + this.getDataList(i) + "\" ");
			}

			sbfHtml.append(">\n");

			for(int j = _st_col; j < _ed_col; j++){
				sbfHtml.append(getBodyTdTag(i, j, argIsEvent));
			}
			sbfHtml.append("</tr>\n");
		}

		return sbfHtml.toString();
	}

	/**
	 * Align code C gives center, R gives right, and anything else gives left. This method also
	 * accumulates totals, so each render adds every row's value once.
	 */
	private String getBodyTdTag(int _row, int _col, boolean argIsEvent){
		StringBuffer sbfHtml = new StringBuffer();

		String strAlign = this.vctTdAlign.elementAt(_col).toString();
		String strTdProp = this.vctTdPrope.elementAt(_col).toString();

		if(strAlign.equals("C"))      strAlign = " align='center'";
		else if(strAlign.equals("R")) strAlign = " align='right' ";
		else                          strAlign = " align='left'  ";

		sbfHtml.append("<td noWrap");
		sbfHtml.append(" id='" + this.strGridId + "BodyTd'");
		sbfHtml.append(" class='" + this.strGridClass + "_body_td'");
		sbfHtml.append(" width='" + this.vctTdWidth.elementAt(_col).toString() + "'");
		sbfHtml.append(strAlign);

		if(this.vctIsActiv.elementAt(_col).toString().equals("N")){
			sbfHtml.append(" style='display:none;'");
		}

		// When the column's td property equals a result header name, it is replaced by that row's
		// value, so row data can supply cell attributes. This applies only to real rows.
		if(_row > -1 && this.objSqlRs.getHeaderColumns().indexOf(strTdProp) > -1) strTdProp = this.objSqlRs.getValue(_row,strTdProp);
		sbfHtml.append(" " + strTdProp);
		sbfHtml.append(">");

		// 총계처리
		if(this.vctIsTotal.get(_col).toString().equals("Y")||this.vctIsTotal.get(_col).toString().equals("S")||this.vctIsTotal.get(_col).toString().equals("A")){
			try{
				this.arrTotal[_col] += Double.parseDouble(this.getDataValue(_row, _col));
			}catch(Exception ex){}
		}

		// 그룹핑처리 
		if(_row > 0 && this.vctIsGroup.get(_col).toString().equals("Y")){
			sbfHtml.append(this.getDataValue(_row,_col).equals(this.getDataValue(_row-1,_col))? "&nbsp;" : this.getDataType(_row, _col, argIsEvent));
		}else{
			sbfHtml.append(_row < 0? "&nbsp;" : this.getDataType(_row, _col, argIsEvent));
		}
		sbfHtml.append("</td>\n");

		return sbfHtml.toString();
	}

	/**
	 * Builds the totals row for the columns in [_st_col, _ed_col). The first active cell gets
	 * TOTAL_STRING. Later Y and S cells show the sum, and A cells show the sum divided by the row
	 * count, both formatted with the column format. For example, a sum of 30 over 3 rows gives
	 * 10.0 before formatting. Hidden columns get empty, undisplayed cells.
	 */
	private String getFootTrTag(int _st_col, int _ed_col, String _tr_prop, boolean argIsEvent) {
		StringBuffer sbfHtml = new StringBuffer();

		sbfHtml.append("<tr id='" + this.strGridId + "FootTr'");
		if(StringUtil.isNull(_tr_prop)){
			sbfHtml.append(" class='" + this.strGridClass + "_foot_tr'");
		}
		sbfHtml.append(" height='" + TD_HEIGHT + "'");
		sbfHtml.append(">\n");
		for(int i = _st_col; i < _ed_col; i++){
			sbfHtml.append("<td noWrap");
			sbfHtml.append(" id='" + this.strGridId + "FootTd'");
			sbfHtml.append(" class='" + this.strGridClass + "_foot_td'");
			sbfHtml.append(" width='" + this.vctTdWidth.elementAt(i).toString() + "'");
			sbfHtml.append(" valign='middle'");

			if(this.vctIsActiv.elementAt(i).toString().equals("Y")){
				if(!isTotalStrCk){
					sbfHtml.append(" align='center'");
					sbfHtml.append(">");
					sbfHtml.append(TOTAL_STRING);
					sbfHtml.append("</td>\n");
					isTotalStrCk = true;
				}else if(this.vctIsTotal.get(i).toString().equals("Y")||this.vctIsTotal.get(i).toString().equals("S")){
					sbfHtml.append(" align='right'");
					sbfHtml.append(">");
					sbfHtml.append(getDataFormat(String.valueOf(this.arrTotal[i]),i, argIsEvent));		
					sbfHtml.append("</td>\n");
				}else if(this.vctIsTotal.get(i).toString().equals("A")){
					sbfHtml.append(" align='right'");
					sbfHtml.append(">");
					sbfHtml.append(getDataFormat(String.valueOf(this.arrTotal[i]/this.objSqlRs.getRowCount()),i, argIsEvent));		
					sbfHtml.append("</td>\n");
				}else if(!this.vctIsTotal.get(i).toString().equals("N")){
					sbfHtml.append(" align='right'>");
					sbfHtml.append(this.vctIsTotal.get(i).toString());
					sbfHtml.append("</td>\n");
				}else{
					sbfHtml.append(" align='right'>&nbsp;</td>\n");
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
	 * Every header name is followed by FS, including the last one, so two columns A and B give A,
	 * FS, B, FS.
	 */
	private String getColumnList(){
		StringBuffer	sbfHtml = new StringBuffer();

		for(int i =0; i < this.objSqlRs.getColumnCount(); i++){
			sbfHtml.append(this.objSqlRs.getHeaderColumns().get(i) + FS);
		}

		return sbfHtml.toString();
	}	

	private String getDataList(int _row){
		return "";
	}	

	/**
	 * Maps a grid column to its result column through the stored index and reads the value by
	 * header name. An index of -1 or any exception yields "".
	 */
	private String getDataValue(int _row, int _col){
		int intCol = Integer.parseInt(this.vctIndexNo.elementAt(_col).toString());
		String strData = "";
		
		try{
			strData = intCol < 0?"":this.objSqlRs.getValue(_row,((String)this.objSqlRs.getHeaderColumns().get(intCol)));
		}catch(Exception ex){}
		return strData;
	}

	/**
	 * Replaces each ##NAME in the property text with the HTML-escaped value of column NAME,
	 * upper-cased, for the row. A name is made of letters, digits, _, # and $. For example,
	 * "go(##id)" with ID 7 gives "go(7)". A failed lookup inserts EX.
	 */
	private String getPropDataRepl(int _row, String _property){
		String strTemp = _property;
		int    intIndexFr, intIndexTo;
		String strIndex;

		//추가 이벤트 등의 데이터 대체값 생성(##값)
		while(true){
			if((intIndexFr = strTemp.indexOf("##")) < 0)  break;
			// A ## at the very end of the text stops the loop and is left in place.
			if(intIndexFr + 2 >= strTemp.length()) break;

			intIndexTo = intIndexFr + 2;

			StringBuffer  sbfToken = new StringBuffer();
			char  strChar = strTemp.charAt(intIndexTo);
			while(Character.isLetterOrDigit(strChar)||strChar=='_'||strChar=='#'||strChar=='$'){
				sbfToken.append(strChar);
				if(++intIndexTo >= strTemp.length()) break;
				strChar = strTemp.charAt(intIndexTo);
			}

			String strValue;
			try{
				strValue = this.objSqlRs.getValue(_row,sbfToken.toString().toUpperCase());
			}catch(Exception ex){
				strValue = "EX";
			}
			strIndex = escapeHtml(strValue);

			strTemp = strTemp.substring(0,intIndexFr) + strIndex + strTemp.substring(intIndexTo);
		}

		return strTemp;
	}	

	/**
	 * The type code's first letter picks the family. F gives form controls only when events are
	 * on, U gives form controls always, and H gives HTML elements when events are on. The second
	 * letter picks the element. Any other combination falls through to plain formatted text. The
	 * type must be empty or at least two characters long, otherwise substring throws.
	 */
	private String getDataType(int _row, int _col, boolean argIsEvent){		
		StringBuffer sbfHtml   = new StringBuffer();
		String strType         = this.vctObjType.elementAt(_col).toString().toUpperCase();
		String strColumn       = this.vctColumnN.elementAt(_col).toString().toUpperCase();
		String strFormat       = this.vctObjStyl.elementAt(_col).toString().toUpperCase();
		String strRealValue    = getDataValue(_row,_col);
		String strFrmtValue    = getDataFormat(strRealValue,_col, argIsEvent);
		String strProperty     = getPropDataRepl(_row,this.vctObjProp.elementAt(_col).toString());

		// An empty type makes the cell content empty.
		if(strType.length() == 0) return "";
		String strFtp = strType.substring( 0, 1 );//first type
		String strRtp = strType.substring( 1, 2 );//real type

		if((argIsEvent && strFtp.equals("F"))||strFtp.equals("U")){
			if(strRtp.equals("T")){//Text Box
				sbfHtml.append("<input type='text'");
			}else if(strRtp.equals("C")){//Checkbox
				sbfHtml.append("<input type='checkbox' style='border:0px'");
			}else if(strRtp.equals("R")){//Radio Button
				sbfHtml.append("<input type='radio' style='border:0px'");
			}else if(strRtp.equals("D")){//Read Only div
				sbfHtml.append("<div id='" + strColumn + "_DIV' ");
				sbfHtml.append(strProperty);
				sbfHtml.append(" style='display:inline'>");
				sbfHtml.append(strFrmtValue);
				sbfHtml.append("</div>");

				sbfHtml.append("<input type='hidden'");
			}else if(strRtp.equals("H")){//Hidden
				sbfHtml.append("<input type='hidden'");
			}else if(strRtp.equals("P")){//PassWord
				sbfHtml.append("<input type='password'");
			}else if(strRtp.equals("S")){//Select
				sbfHtml.append("<select size='1'");
			}else if(strRtp.equals("B")){//Button
				sbfHtml.append("<input type='button'");
			}else if(strRtp.equals("I")){//Image Button
				sbfHtml.append("<input type='image' border='0'");
			}

			// Every control is named after the column. F puts the escaped value in a value
			// attribute, while U appends the raw value inside the tag as attribute text.
			sbfHtml.append(" name='" + strColumn + "'");
			if(strFtp.equals("U")){
				sbfHtml.append(strRealValue);
			}else{
				sbfHtml.append(" value='" + escapeHtml(strRealValue) + "' ");
			}
			sbfHtml.append(strProperty);

			// A select is closed with no options. Every other control is written as a self-closing
			// tag.
			if(strRtp.equals("S")){
				sbfHtml.append("></select>");
			}else{
				sbfHtml.append("/>");
			}
		}else if(argIsEvent && strFtp.equals("H")){
			if(strRtp.equals("A")){//Anchor
				sbfHtml.append("<a");
				sbfHtml.append(" id='" + strColumn + "'");
				sbfHtml.append(strProperty);
				sbfHtml.append(">");
				sbfHtml.append(strFrmtValue);
				sbfHtml.append("</a>");
			}else if(strRtp.equals("L")){//NoneLink 
				sbfHtml.append("<a");
				sbfHtml.append(" name='" + escapeHtml(strRealValue) + "'");
				sbfHtml.append(">");
				sbfHtml.append(strFrmtValue);
				sbfHtml.append("</a>");
			}else if(strRtp.equals("D")){//Div-Layer
				sbfHtml.append("<div ");
				sbfHtml.append(" id='" + strColumn + "'");
				// When the format is a byte-length cut, the full value goes in a title, so the
				// shortened text can be read in full on hover.
				if(NumberUtil.isInteger(strFormat)) sbfHtml.append(" title='" + escapeHtml(strRealValue) + "'");
				sbfHtml.append(strProperty);
				sbfHtml.append(" style='display:inline'>");
				sbfHtml.append(strFrmtValue);
				sbfHtml.append("</div>");
			}else if(strRtp.equals("I")){//Img
				sbfHtml.append("<img ");
				sbfHtml.append(" id='" + strColumn + "'");
				sbfHtml.append(strProperty);
				sbfHtml.append(" border='0'>");
			}else if(strRtp.equals("H")){//Hint
				sbfHtml.append("<div ");
				sbfHtml.append(" id='" + strColumn + "'");
				sbfHtml.append(" class='ntis_hint'");
				if(NumberUtil.isInteger(strFormat)) sbfHtml.append(" title='" + escapeHtml(strRealValue) + "'");
				sbfHtml.append(strProperty);
				sbfHtml.append(" style='display:inline'>");
				sbfHtml.append(strFrmtValue);
				sbfHtml.append("</div>");
			}
		}else{
			// This is the plain output used by Excel and print and by unhandled codes. It is the
			// formatted value, or &nbsp; when StringUtil.nullCheck finds it empty.
			if(this.isFixed){
				sbfHtml.append(StringUtil.nullCheck(strFrmtValue,"&nbsp;"));
			}else{
				sbfHtml.append(StringUtil.nullCheck(strFrmtValue,"&nbsp;"));
			}
		}

		return sbfHtml.toString();
	}

	/**
	 * NN or an empty format only escapes the value. DT turns "240131" into "24-01-31" and
	 * "20240131" into "2024-01-31" and leaves other lengths unchanged. TM turns "134501" into
	 * "13:45:01". The ".n", "+n", "-n" and "$" formats round through NumberUtil and format as
	 * currency, and "-n" also divides by n. Any exception restores the original value.
	 */
	private String getDataFormat(String _value, int _colNo, boolean argIsEvent){
		String strValue = _value;
		String strFormat = this.vctObjStyl.elementAt(_colNo).toString();
		String strWidth  = this.vctTdWidth.elementAt(_colNo).toString();
		int intDigit;

		try{
			if(!StringUtil.isNull(strFormat)&&!strFormat.equals("NN")){
				if(strFormat.equals("DT")){
					if(strValue.length() == 6){
						strValue = strValue.substring(0,2) + DATE_SEPARATE + strValue.substring(2,4) + DATE_SEPARATE + strValue.substring(4,6);
					}else if(strValue.length() == 8){
						strValue = strValue.substring(0,4) + DATE_SEPARATE + strValue.substring(4,6) + DATE_SEPARATE + strValue.substring(6,8);
					}
				}else if(strFormat.equals("TM")){
					strValue = strValue.substring(0,2) + TIME_SEPARATE + strValue.substring(2,4) + TIME_SEPARATE + strValue.substring(4,6);
				}else if(strFormat.substring(0,1).equals(".")){
					intDigit = Integer.parseInt(strFormat.substring(1,2)) * -1;
					strValue = NumberUtil.currency(NumberUtil.round(Double.parseDouble(strValue),intDigit),intDigit);
				}else if(strFormat.substring(0,1).equals("+")){
					intDigit = Integer.parseInt(strFormat.substring(1,2));
					strValue = NumberUtil.currency(NumberUtil.round(Double.parseDouble(strValue),intDigit));
				}else if(strFormat.substring(0,1).equals("-")){
					intDigit = Integer.parseInt(strFormat.substring(1,2));
					strValue = NumberUtil.currency(NumberUtil.round(Double.parseDouble(strValue),intDigit)/intDigit);
				}else if(strFormat.substring(0,1).equals("$")){
					strValue = NumberUtil.currency(NumberUtil.round(Double.parseDouble(strValue),0));
				}else if(argIsEvent && strFormat.equals("ST")){
					// ST shortens text only for pixel widths, to width*0.15 bytes. For example,
					// width 200 allows 30 bytes, and longer text is cut to 26 bytes plus "~".
					if(StringUtil.isNotNull(strWidth) && strWidth.indexOf("%") < 0){
						intDigit = (int)(Double.parseDouble(strWidth)*0.15);
						if(StringUtil.byteLength(strValue) > intDigit){
							strValue = StringUtil.cutStringByByte(strValue,intDigit-4,"~");
						}
					}
				}else if(argIsEvent && NumberUtil.isInteger(strFormat)){
					// An integer format such as "10" cuts the text to that many bytes with "~" and
					// keeps the full value in a title. It returns early because both parts are
					// already escaped.
					return "<span title='" + escapeHtml(strValue) + "'>" + escapeHtml(StringUtil.cutStringByByte(strValue,Integer.parseInt(strFormat),"~")) + "</span>";
				}
			}
		}catch(Exception ex){
			strValue = _value;
		}
		return escapeHtml(strValue);
	}

	/**
	 * Replaces <, >, &, double quote and single quote with entities, and returns null for null.
	 * For example, "a<b" becomes "a&lt;b".
	 */
	private String escapeHtml(String _value){
		if(_value == null) return null;
		StringBuilder sbfText = new StringBuilder(_value.length());
		for(int i = 0; i < _value.length(); i++){
			char chrValue = _value.charAt(i);
			switch(chrValue){
				case '<':  sbfText.append("&lt;");   break;
				case '>':  sbfText.append("&gt;");   break;
				case '&':  sbfText.append("&amp;");  break;
				case '"':  sbfText.append("&quot;"); break;
				case '\'': sbfText.append("&#39;");  break;
				default:   sbfText.append(chrValue);
			}
		}
		return sbfText.toString();
	}

	/**
	 * Swaps quotes for &sq; and &dq; so the text can sit inside the single-quoted properties
	 * attribute.
	 */
	private String getPropFormat(String _prop){
		return StringUtil.replace(StringUtil.replace(_prop,"'","&sq;"),"\"","&dq;");
	}

	/**
	 * Mode 0 emits numbered links in blocks and mode 1 emits only PREV and NEXT. For example, 250
	 * rows, size 10 and page 13 give 25 pages and block 2. The output is link 1, pages 11 to 20
	 * with 13 in red, link 21, then "... [25]". The page size must be positive.
	 */
	public String getPagingHtml(int _mode, int _totalRow , int _pageNo , int _pageSize ) {
		StringBuffer sbfHtml = new StringBuffer();

		int    intPageCount   = ( _totalRow % _pageSize ) == 0 ? ( _totalRow / _pageSize ) : ( _totalRow / _pageSize ) + 1;
		int    intBlockCount  = ( intPageCount  % BLOCK_SIZE ) == 0 ? ( intPageCount  / BLOCK_SIZE ) : ( intPageCount  / BLOCK_SIZE ) + 1;
		int    intBlockNo     = ( _pageNo   % BLOCK_SIZE ) == 0 ? ( _pageNo   / BLOCK_SIZE ) : ( _pageNo   / BLOCK_SIZE ) + 1;
		// This is the last page of the previous block, for example 10 when in block 2.
		int    intPrevBlock   = ( intBlockNo - 1 ) * BLOCK_SIZE;
		int    intNextBlock   = ( intBlockNo < intBlockCount ) ? intBlockNo * BLOCK_SIZE + 1 : 0;
		int    intStartPage   = intBlockNo * BLOCK_SIZE - (( BLOCK_SIZE - 1 ));
		int    intEndPage     = intBlockNo * BLOCK_SIZE > intPageCount ? intPageCount : intBlockNo * BLOCK_SIZE;

		if(_mode == 0){
			// The first-page link appears from block 2 on, and the previous-block link from block
			// 3 on.
			if (intBlockNo > 1 ) sbfHtml.append( getPageTag(1) ).append("...");
			if (intBlockNo > 2 ) sbfHtml.append( getPageTag(intPrevBlock) ).append("&nbsp;");

			for (int i = intStartPage; i <= intEndPage; i++){
				if (_pageNo != i ){
					sbfHtml.append( getPageTag(i));
				}else{
					sbfHtml.append("<font color='#FF0000'>[").append(i).append("]</font>");
				}
			}

			if (intNextBlock > 0 ) sbfHtml.append("&nbsp;").append(getPageTag(intNextBlock));
			// A link to the last page appears whenever there is more than one block of pages.
			if (intPageCount > BLOCK_SIZE ) sbfHtml.append(" ... ").append(getPageTag(intPageCount));
		}else if(_mode == 1){
			// Mode 1 makes PREV a link only after page 1 and NEXT a link only before the last
			// page. Otherwise each is plain bracketed text.
			if (_pageNo > 1 ) sbfHtml.append( getPageTag(_pageNo - 1, "PREV") );
			else sbfHtml.append("[PREV]");
			sbfHtml.append("&nbsp;");
			if (_pageNo < intPageCount){
				sbfHtml.append( getPageTag(_pageNo + 1, "NEXT"));
			}else{
				sbfHtml.append("[NEXT]");
			}
		}

		return sbfHtml.toString();
	}

	/**
	 * Works without a total row count by treating argPage*argPageSize as the total, so the page
	 * count equals argPage. For example, page 13 with size 10 gives 13 pages and a list from 11 to
	 * 13. The block number then equals the block count, so intNextBlock stays 0. NEXT becomes a
	 * link only when the current page is full, for example 10 rows with size 10.
	 */
	public String getPageListTag(int argRowCount, int argPage, int argPageSize) {
		StringBuffer sbfHtml = new StringBuffer();

		int    intTotalRow = ( argPage * argPageSize );
		int    intPageCount   = ( intTotalRow % argPageSize ) == 0 ? ( intTotalRow / argPageSize ) : ( intTotalRow / argPageSize ) + 1;
		int    intBlockCount  = ( intPageCount  % BLOCK_SIZE ) == 0 ? ( intPageCount  / BLOCK_SIZE ) : ( intPageCount  / BLOCK_SIZE ) + 1;
		int    intBlockNo     = ( argPage   % BLOCK_SIZE ) == 0 ? ( argPage   / BLOCK_SIZE ) : ( argPage   / BLOCK_SIZE ) + 1;
		int    intPrevBlock   = ( intBlockNo - 1 ) * BLOCK_SIZE;
		int    intNextBlock   = ( intBlockNo < intBlockCount ) ? intBlockNo * BLOCK_SIZE + 1 : 0;
		int    intStartPage   = intBlockNo * BLOCK_SIZE - (( BLOCK_SIZE - 1 ));
		int    intEndPage     = intBlockNo * BLOCK_SIZE > intPageCount ? intPageCount : intBlockNo * BLOCK_SIZE;

		if (intBlockNo > 1 ) sbfHtml.append( getPageTag(1) ).append("...");
		if (intBlockNo > 2 ) sbfHtml.append( getPageTag(intPrevBlock) ).append("&nbsp;");

		for (int i = intStartPage; i <= intEndPage; i++){
			if (argPage != i ){
				sbfHtml.append( getPageTag(i));
			}else{
				sbfHtml.append("<font color='#FF0000'>[").append(i).append("]</font>");
			}
		}

		if (intNextBlock > 0 ) sbfHtml.append("&nbsp;").append(getPageTag(intNextBlock));
		sbfHtml.append("&nbsp;&nbsp;");
		if (argPage > 1 ){
			sbfHtml.append( getPageTag(argPage - 1, "PREV") );
		}else{
			sbfHtml.append("[PREV]");
		}
		sbfHtml.append("&nbsp;");
		if (argRowCount < argPageSize ){
			sbfHtml.append("[NEXT]");
		}else{
			sbfHtml.append( getPageTag(argPage + 1, "NEXT"));
		}

		return sbfHtml.toString();
	}

	/**
	 * The link label is the page number itself.
	 */
	private String getPageTag(int _page) {

		return getPageTag( _page, String.valueOf(_page) );

	}

	/**
	 * Builds a bracketed link whose href calls MOVE_SCRIPT with the page number. For example, page
	 * 3 with "NEXT" shows [NEXT] and moves to page 3.
	 */
	private String getPageTag(int _page, String _text) {

		StringBuffer sbfHtml = new StringBuffer();
		sbfHtml.append("<a href=JavaScript:").append(MOVE_SCRIPT).append("(").append(_page).append("); title='").append(_page).append(" Page')>");
		sbfHtml.append("[").append(_text).append("]</a>");

		return sbfHtml.toString();
	}
}
