/*
 * Renders an SqlResultSet as HTML grids. Callers first configure columns through setParameter, one
 * call per column in display order, then ask for one of the renderers, and may also build paging
 * links. Each setParameter call appends one entry to every parallel vct* vector, so index i in any
 * vector describes the same grid column; the call also updates the sticky layout flags and the
 * summed width. The renderers (plain table, boxed layout with fixed left/right panes, Excel page,
 * print page) all go through getHeadTrTag, getBodyTrTag and getFootTrTag, each of which walks a
 * half-open range of column positions. Body cells add numeric values into arrTotal while
 * rendering, so within one render the footer must be built after the body.
 */
package zin.javalib40.html;

import java.util.Vector;

import zin.javalib40.db.SqlResultSet;
import zin.javalib40.env.WordPack;
import zin.javalib40.util.NumberUtil;
import zin.javalib40.util.StringUtil;

/**
 * Holds per-column configuration in parallel vectors plus grid-wide flags; renderer methods also
 * overwrite strGridId, strGridClass and strTableWidth, so those reflect the most recent render
 * call.
 */
public class HtmlGrid 
{
	/**
	 * CSS class put on the outer table of the boxed grid only; the other renderers use
	 * strGridClass-based classes.
	 */
	public static String GRID_COMPONENT= "ntis_table";	// 자바 스크립트를 이용한 그리드 컴포넌트

	/**
	 * Name of the client-side function that sort links call, passing the result-set column name as
	 * a quoted string.
	 */
	public static String SORT_SCRIPT   = "doOrderBy";	// 정렬 스크립트
	/**
	 * Name of the client-side function that page links call with the target page number.
	 */
	public static String MOVE_SCRIPT   = "doPageMove";	// 이동 스크립트
	/**
	 * Kept as a string but parsed with Integer.parseInt wherever a height is computed, so it must
	 * stay an integer literal.
	 */
	public static String TD_HEIGHT     = "23";					// Td 높이
	/**
	 * Label written into the first active footer cell of a grid that has totals.
	 */
	public static String TOTAL_STRING  = "TOTAL";			// Total 문자열

	/**
	 * Number of page links shown per block by both paging builders.
	 */
	public static int    BLOCK_SIZE       = 10;				// 페이지 블럭 크기
	
	/**
	 * Used only by getPrintGridTag for its head section; PRINT_FONT and PRINT_HEAD_COLOR style the
	 * Excel and print tables.
	 */
	public static String PRINT_META_TAG   = "<meta http-equiv=Content-Type content=\"text/html; charset=ks_c_5601\">";
	public static String PRINT_FONT       = "font-family:굴림체; font-size:9pt;";
	public static String PRINT_HEAD_COLOR = "#CCCCCC";

	/**
	 * Extra pixels added to the height of the boxed grid's header row.
	 */
	public static int    BOX_GAP          = 1;	// Box간 간격

	/**
	 * A single control character placed after each column name in the boxed grid's column
	 * attribute and also emitted as its fs attribute, so client code can split on it.
	 */
	public static String FS	            = String.valueOf((char)0x1C);
	/**
	 * Inserted between the digit groups by the DT format in getDataFormat.
	 */
	public static String DATE_SEPARATE  = "-";				// 날짜 구분 (Default: -)
	public static String TIME_SEPARATE  = ":";				// 시간 구분 (Default: :)

	// Grid를 구성하는 각각의 Element Information
	protected SqlResultSet  objSqlRs;				// ResultSet
	/**
	 * Result-set column index stored as text and parsed back with Integer.parseInt; -1 marks a
	 * column that has no result-set counterpart, which then renders an empty value.
	 */
	protected Vector<String> vctIndexNo;			// SqlRs Row에서 Column Index (인위적인 Column을 위해 -1을 사용)
	/**
	 * Upper-cased column name, used for form element names and ids in getDataType.
	 */
	protected Vector<String> vctColumnN;			// Column Name
	/**
	 * Keeps the raw markers COL and ROW untranslated, because getHeadTrTag tests these exact
	 * strings to lay out the two header rows.
	 */
	protected Vector<String> vctUpperNm;			// Column Upper Name
	protected Vector<String> vctLowerNm;			// Column Lower Name
	protected Vector<String> vctUpperCt;			// Column Uppper Comment
	protected Vector<String> vctLowerCt;			// Column Lower Comment
	/**
	 * Every flag vector below holds only normalized values, so later code compares with equals
	 * against "Y" or "N".
	 */
	protected Vector<String> vctIsActiv;			// Column 활성화 여부 (Y/N)
	/**
	 * Y marks a column for a fixed side pane in getBoxedGridTag.
	 */
	protected Vector<String> vctIsFixed;			// 고정 Column 여부 (Y/N)
	protected Vector<String> vctIsPrint;			// 인쇄 Column 여부 (Y/N)
	protected Vector<String> vctIsSortt;			// 정렬 Column 여부 (Y/N)
	protected Vector<String> vctIsGroup;			// 그룹 Column 여부 (Y/N)	
	/**
	 * Holds Y or S (sum), A (average) or N, as normalized in setParameter.
	 */
	protected Vector<String> vctIsTotal;			// Total   Column 여부 (Y/N/S/A)
	/**
	 * Raw width text, either a number or a percentage such as 30%; it is written as is into every
	 * cell's width attribute.
	 */
	protected Vector<String> vctTdWidth;			// Td Width
	protected Vector<String> vctTdAlign;			// Td Align (LCR)
	/**
	 * Extra td attribute text; when it equals the name of a result-set column, getBodyTdTag
	 * replaces it per row with that column's value.
	 */
	protected Vector<String> vctTdPrope;			// Td Property
	/**
	 * Two-character code: the first character chooses between form input (F, U), HTML element (H)
	 * or plain text, and the second chooses the element kind.
	 */
	protected Vector<String> vctObjType;			// Obj Type
	/**
	 * Format code read by getDataFormat, for example NN, DT, TM, ST, a byte count, or a sign or
	 * dot followed by a digit.
	 */
	protected Vector<String> vctObjStyl;			// Obj Format
	/**
	 * Attribute text in which ##COLUMN tokens are replaced per row by getPropDataRepl.
	 */
	protected Vector<String> vctObjProp;			// Obj Property

	/**
	 * When empty, header captions are used verbatim; otherwise they are looked up through WordPack
	 * with this key and with this key plus _CMT for tooltips.
	 */
	protected String  strCountry;
	protected String  strGridId     = "Grid";
	protected String  strGridClass  = "grid";
	/**
	 * Current sort clause; getSortTag searches it, upper-cased, for the column name and for DESC
	 * to choose the arrow.
	 */
	protected String  strSortText   = "";
	protected String  strHeadTrProp;	// Head Tr Tag
	/**
	 * Appended to every body row and to the hidden template row produced with each header.
	 */
	protected String  strBodyTrProp = "";	// Body Tr Tag
	protected String  strFootTrProp; 	// Foot Tr Tag
	protected String  strTableWidth = "100%";
	protected String  strTableHeight= "100%";
	/**
	 * Sum of the widths of active columns, percent and pixel values added together as plain
	 * numbers; getBoxedGridTag compares it with the requested width.
	 */
	protected int     intTableWidth = 0;		// 활성 Column Width 합계

	/**
	 * Becomes true as soon as one active column has a percent width and never reverts.
	 */
	protected boolean isSingleTable = false;		// % 단위 Width를 사용했는지 여부
	protected boolean isDualH;		// 이중 Header 여부 (Default: false)
	/**
	 * Set while columns are added, but getBoxedGridTag recomputes it, so its value depends on
	 * which renderer ran last.
	 */
	protected boolean isFixed;		// 고정 Grid   여부 (Default: false)
	protected boolean isTotal;		// Total       여부 (Default: false)
	/**
	 * Once set, it stays true for the life of this object, so TOTAL_STRING appears only in the
	 * first active footer cell rendered by this object; in the boxed layout the left pane's footer
	 * comes first.
	 */
	protected boolean isTotalStrCk;	// Total String Check
	
	/**
	 * Per-column running totals indexed like the vectors; each renderer reallocates it to zeros
	 * when isTotal is set, and only then.
	 */
	protected double[] arrTotal;	// Total Value
	

	/******************************************************* 
	 * 구조자
	 *******************************************************/
	// Basic Constructor
	public HtmlGrid(SqlResultSet _sqlrs) throws Exception
	{
		// Delegates with an empty country, which leaves captions untranslated, and 100% for both
		// table dimensions.
		this(_sqlrs, "", "100%", "100%");
	}

	// Create Constructor
	public HtmlGrid(SqlResultSet _sqlrs, String _country) throws Exception
	{
		this(_sqlrs, _country, "100%", "100%");
	}

	// Create Constructor
	public HtmlGrid(SqlResultSet _sqlrs, String _country, String _tableWidth) throws Exception
	{
		// Fills in a 100% height and an empty sort clause, so no column shows a sort arrow.
		this(_sqlrs, _country, _tableWidth, "100%", "");
	}

	// Create Constructor
	public HtmlGrid(SqlResultSet _sqlrs, String _country, String _tableWidth, String _tableHeight) throws Exception
	{
		this(_sqlrs, _country, _tableWidth, _tableHeight, "");
	}

	// Create Constructor
	public HtmlGrid(SqlResultSet _sqlrs, String _country, String _tableWidth, String _tableHeight, String _sortText) throws Exception
	{
		// The result set may be null; header-only rendering handles that, but getBoxedGridTag's
		// column list and getPrintGridTag(column, separate) dereference it.
		objSqlRs = _sqlrs;

		strCountry = _country;
		strSortText= _sortText;

		// Vector Creation
		vctIndexNo = new Vector<String>();
		vctColumnN = new Vector<String>();
		vctUpperNm = new Vector<String>();
		vctLowerNm = new Vector<String>();
		vctUpperCt = new Vector<String>();
		vctLowerCt = new Vector<String>();
		vctIsFixed = new Vector<String>();
		vctIsPrint = new Vector<String>();
		vctIsSortt = new Vector<String>();
		vctIsGroup = new Vector<String>();
		vctIsTotal = new Vector<String>();
		vctTdWidth = new Vector<String>();
		vctTdAlign = new Vector<String>();
		vctIsActiv = new Vector<String>();
		vctTdPrope = new Vector<String>();
		vctObjType = new Vector<String>();
		vctObjStyl = new Vector<String>();
		vctObjProp = new Vector<String>();
		
		// Every grid starts with one header row, no fixed panes and no footer; setParameter
		// switches these on as columns are added.
		isDualH     = false;
		isFixed     = false;
		isTotal     = false;
		isTotalStrCk= false;

		strTableWidth = _tableWidth;
		strTableHeight= _tableHeight;
	}

	/******************************************************* 
	 * Grid의 Parameter를 사용자가 지정한다     (사용법: Constructor -> Grid Parameter -> 출력)
	 * @parameter _index   : Sequence
	 * @parameter _upper   : Upper Column Name     (이 필드가 있으면 Upper/Lower가 됨)
	 * @parameter _lower   : Lower Column Name
	 * @parameter _activ   : 활성화 여부 (Y/N)
	 * @parameter _fixed   : 고정 Grid 여부 (Y/N)
	 * @parameter _order   : 정령 여부 (Y/N)
	 * @parameter _group   : 그룹화 여부 (Y/N)
	 * @parameter _total   : Total 여부 (Y/N)
	 * @parameter _print   : 인쇄 여부 (Y/N)
	 * @parameter _width   : Width
	 * @parameter _align   : Align (LCR)
	 * @parameter _tdprop  : Table Data Property (속성)
	 * @parameter _objtype : Object Type (Format)
	 * @parameter _objformat: Object Style (Format)
	 * @parameter _objprop : Object Property
	 *******************************************************/
	public void setParameter(String _head_trprop, String _body_trprop, String _foot_trprop) throws Exception
	{
		// Body row properties are emitted on every body row and on the hidden template row, so
		// they apply in every renderer.
		strHeadTrProp = _head_trprop;
		strBodyTrProp = _body_trprop;

		strFootTrProp = _foot_trprop;
	}

	/**
	 * Replaces only the body row properties, keeping the head and foot values from setParameter.
	 */
	public void setBodyTrPropety(String _trprop) throws Exception
	{
		strBodyTrProp = _trprop;
	}

	/**
	 * Resolves the display name from the result set when an index is given; with index -1 or no
	 * result set, the lower caption doubles as the column name.
	 */
	public void setParameter(int _index, String _upper, String _lower, String _activ, String _fixed, String _order, String _group, String _total, String _print, String _width, String _align, String _tdprop, String _objtype, String _objformat, String _objprop) throws Exception
	{
		String strName = _lower;
		// getColumn is called with the caller's index as is; an index beyond the column count
		// depends on SqlResultSet's behavior.
		if (objSqlRs != null && _index > -1) strName = objSqlRs.getColumn(_index);
		setParameter(_index, strName, _upper, _lower, _activ, _fixed, _order, _group, _total, _print, _width, _align, _tdprop, _objtype, _objformat, _objprop);
	}

	/**
	 * Finds the column by name; matching is exact after upper-casing the argument, so result-set
	 * column names must already be upper case to be found.
	 */
	public void setParameter(String _name, String _upper, String _lower, String _activ, String _fixed, String _order, String _group, String _total, String _print, String _width, String _align,String _tdprop,   String _objtype, String _objformat, String _objprop) throws Exception
	{
		// 정상 Column인 경우 Column Index를 계산, 인위적인 Column의 경우 Column Index는 -1
		int intIndex = -1;
		// Throws NullPointerException on a null name before anything is stored.
		String strName = _name.toUpperCase();
		if (objSqlRs != null)
		{
			// Linear search over the columns; the first match wins and no match leaves -1, which
			// makes the column artificial.
			for (int i=0; i<objSqlRs.getColumnCount(); i++)
			if (strName.equals(objSqlRs.getColumn(i)))
			{
				 intIndex = i;
				 break;
			}
		}

		// The stored name is the upper-cased form even when no result-set column matched.
		setParameter(intIndex, strName, _upper, _lower, _activ, _fixed, _order, _group, _total, _print, _width, _align, _tdprop, _objtype, _objformat, _objprop);
	}

	/**
	 * Appends exactly one entry to each vector, so the order of calls fixes column order; every
	 * string argument except the width is used with toUpperCase or stored, and a null in a
	 * toUpperCase argument throws partway through, after some vectors have already grown.
	 */
	protected void setParameter(int _index, String _name, String _upper, String _lower, String _activ, String _fixed, String _order, String _group, String _total, String _print, String _width, String _align,String _tdprop,   String _objtype, String _objformat, String _objprop) throws Exception
	{
		// Column에 대해서 각각의 정보를 Vector에 저장
		vctIndexNo.addElement(String.valueOf(_index));
		vctColumnN.addElement(_name);
		// Without a country, captions are stored verbatim and tooltips are empty.
		if (StringUtil.isNull(strCountry))
		{
			vctUpperNm.addElement(_upper);
			vctLowerNm.addElement(_lower);

			vctUpperCt.addElement("");
			vctLowerCt.addElement("");
		}
		else
		{
			// COL, ROW and an empty upper caption are kept verbatim, because getHeadTrTag
			// recognises the markers by their literal text.
			if ( _upper.toUpperCase().equals("COL") || _upper.toUpperCase().equals("ROW") || StringUtil.isNull(_upper))
			{
				vctUpperNm.addElement(_upper);
				vctUpperCt.addElement("");
			}
			else
			{
				// The caption and its tooltip come from two WordPack lookups with the same word
				// and two keys, the country and the country plus _CMT.
				vctUpperNm.addElement(WordPack.getWord(_upper, strCountry));
				vctUpperCt.addElement(WordPack.getWord(_upper, strCountry+"_CMT"));
			}

			// With no lower caption, the column name itself is the lookup word for both caption
			// and tooltip.
			if (StringUtil.isNull(_lower))
			{
				vctLowerNm.addElement(WordPack.getWord(_name, strCountry));
				vctLowerCt.addElement(WordPack.getWord(_name, strCountry+"_CMT"));
			}
			else
			{
				// NULL and BRANK produce a blank header cell with no tooltip.
				if (_lower.equals("NULL") ||_lower.equals("BRANK") )
				{
					vctLowerNm.addElement("&nbsp;");
					vctLowerCt.addElement("");
				}
				else
				{
					vctLowerNm.addElement(WordPack.getWord(_lower, strCountry));
					// The tooltip is looked up by column name here, not by the given lower
					// caption.
					vctLowerCt.addElement(WordPack.getWord(_name, strCountry+"_CMT"));
				}
			}
		}

		// 기타 파라미터를 Vector에 저장
		vctIsActiv.addElement(_activ.toUpperCase().equals("Y") ? "Y" : "N");
		// Any value other than y or Y becomes N, so a null-safe default is never reached and a
		// null argument throws instead.
		vctIsFixed.addElement(_fixed.toUpperCase().equals("Y") ? "Y" : "N");
		vctIsSortt.addElement(_order.toUpperCase().equals("Y") ? "Y" : "N");
		vctIsGroup.addElement(_group.toUpperCase().equals("Y") ? "Y" : "N");
		// Example: "s" is stored as "S", while "x" is stored as "N" but still turns isTotal on
		// below, because that test only rejects N itself.
		vctIsTotal.addElement((_total.toUpperCase().equals("Y") || _total.toUpperCase().equals("S") || _total.toUpperCase().equals("A")  ? _total.toUpperCase() : "N"));
		vctIsPrint.addElement(_print.toUpperCase().equals("Y") ? "Y" : "N");

		// Width, alignment and object codes are stored without validation; alignment other than C
		// or R later renders as left.
		vctTdWidth.addElement(_width);
		vctTdAlign.addElement(_align.toUpperCase());
		vctTdPrope.addElement(_tdprop);
		vctObjType.addElement(_objtype.toUpperCase());
		vctObjStyl.addElement(_objformat.toUpperCase());
		vctObjProp.addElement(_objprop);


		// Grid 구성을 위한 변수 (이중 Header 여부/고정 여부)
		if (!isDualH && (_upper.toUpperCase().equals("COL") || _upper.toUpperCase().equals("ROW"))) isDualH = true;
		// These flags only ever switch from false to true, so one COL/ROW column, one fixed column
		// or one non-N total affects the whole grid.
		if (!isFixed && _fixed.toUpperCase().equals("Y"))                                            isFixed = true;
		if (!isTotal && !_total.toUpperCase().equals("N"))                                           isTotal = true;

		// Table의 길이를 측정
		if (_activ.toUpperCase().equals("Y") && StringUtil.isNotNull(_width))
		{
			// Only active columns with a width count. Example: active widths 30% and 20% give
			// intTableWidth 50 and set isSingleTable; a non-numeric width throws
			// NumberFormatException after all vectors were already appended.
			if (_width.indexOf("%") > -1)
			{
				isSingleTable = true;
				intTableWidth += Integer.parseInt(StringUtil.replace(_width, "%", ""));
			}
			else
				intTableWidth += Integer.parseInt(_width);
		}
	}


	/******************************************************* 
	 * Grid출력
	 *******************************************************/
	// Html 태그를 획득: Div 처리를 안한 기본 Grid Table (Sort 및 Size 처리를 위한 Table Object임)
	public String getTableGridTag()
	{
		// Uses the current id, class and width fields, which a previous render call may have
		// changed.
		return getTableGridTag(strGridId, strGridClass, strTableWidth);
	}
	public String getTableGridTag(String _id, String _class)
	{
		return getTableGridTag(_id, _class, strTableWidth);
	}
	public String getTableGridTag(String _id, String _class, String _width)
	{
		// The argument values are written back into the fields, so later no-argument calls reuse
		// them.
		StringBuffer sbfHtml = new StringBuffer();

		strGridId    = _id;
		strGridClass = _class;
		strTableWidth= _width;

		// Total용 Data array Setting
		if (isTotal)
		{
			// Totals are zeroed before the body runs, because getBodyTdTag accumulates into this
			// array and getFootTrTag reads it afterwards.
			arrTotal = new double[vctIndexNo.size()];
			for (int i=0; i<vctIndexNo.size(); i++) arrTotal[i] = 0;
		}

		sbfHtml.append("\n");
		// The id is the grid id alone, and the class is the given class plus _body_table.
		sbfHtml.append("<table id='"+strGridId+"' class='"+_class+"_body_table' width='"+strTableWidth+"'");
		sbfHtml.append(" border='0' cellpadding='0' cellspacing='1'>\n");

		// [Table Head]
		sbfHtml.append("<thead section='head'>\n");
		// Head, body and foot each cover every column, 0 up to the vector size; the head also
		// carries the hidden template row.
		sbfHtml.append(getHeadTrTag(0, vctIndexNo.size(), "", true));
		sbfHtml.append("</thead>\n");

		// [Table Body]
		sbfHtml.append("<tbody section='body'>\n");
		sbfHtml.append(getBodyTrTag(0, vctIndexNo.size(), "", true));
		sbfHtml.append("</tbody>\n");

		// [Table Foot: Total]
		if (isTotal)
		{
			// The foot is built after the body so that arrTotal already holds the sums of every
			// row.
			sbfHtml.append("<tfoot section='foot'>\n");
			sbfHtml.append(getFootTrTag(0, vctIndexNo.size(), "", true));
			sbfHtml.append("</tfoot>\n");
		}

		sbfHtml.append("</table>\n");

		return sbfHtml.toString();
	}

	// Html 태그를 획득: Box 처리된 Table Object (Sort 및 Size 처리를 위한 Table Object임)
	public String getBoxedGridTag()
	{
		// Passes literal defaults for id and class instead of the current fields, unlike
		// getTableGridTag.
		return getBoxedGridTag("Grid", "grid", strTableWidth);
	}
	public String getBoxedGridTag(String _id, String _class)
	{
		return getBoxedGridTag(_id, _class, strTableWidth);
	}
	public String getBoxedGridTag(String _id, String _class, String _width)
	{
		// Resolves the outer width. Example: requested 800 with summed pixel widths 1000 keeps
		// 800; with 600 it becomes 100%; percent requests are used directly, and an empty request
		// is used as is.
		if (_width.indexOf("%") > -1)
		{
			strTableWidth = _width;
		}
		else
		{
			if (StringUtil.isNotNull(_width))	// Width로 계산.
			{
				// When percent widths summing to at most 100 were used, the grid always fills its
				// container.
				if (isSingleTable && intTableWidth < 101)	strTableWidth = "100%";
				else
				{
					// A non-numeric pixel request throws NumberFormatException here.
					if (intTableWidth < Integer.parseInt(_width))	strTableWidth = "100%";
					else strTableWidth = _width;
				}
			}
			else strTableWidth = _width;
		}

		strGridId    = _id;
		strGridClass = _class;

		StringBuffer sbfHtml = new StringBuffer();

		// Pixel size reserved for the separator cells and for the header's scrollbar allowance.
		String strSeparate = "16";	// [임시] 

		String strLtWidth = strTableWidth;
		String strCtWidth = strTableWidth;
		String strCtHeadW = strTableWidth;
		String strCtBodyW = strTableWidth;
		String strRtWidth = strTableWidth;

		// Two header rows are needed when any column used COL or ROW.
		int    intRowSpan = isDualH? 2 : 1;
		int    intTrHeight= 0;

		// "100%" parses as 100, so with a percent width the pane arithmetic below works on that
		// bare number; an empty width would throw NumberFormatException.
		int    intBxWidth = Integer.parseInt(strTableWidth.replaceAll("%", ""));
		int    intLtWidth = 0;
		int    intCtWidth = 0;
		int    intRtWidth = 0;
		int    intLtTdCnt = 0;
		int    intCtTdCnt = 0;
		int    intRtTdCnt = 0;

		String strCtHeadBoxProp= "";
		String strCtBodyBoxProp= "";
		String strLtFixdBoxProp= "";
		String strRtFixdBoxProp= "";

		// Total용 Data array Setting
		if (isTotal)
		{
			arrTotal = new double[vctIndexNo.size()];
			for (int i=0; i<vctIndexNo.size(); i++) arrTotal[i] = 0;
		}

		// [체크] Fixed 정보가 Default인지 아닌지 Check  (isFixed 재조정)
		isFixed = false;
		// Fixed panes exist only if the Y/N flags are mixed; all Y or all N gives one plain center
		// pane. Reading element 0 requires at least one configured column.
		String strCkCode = vctIsFixed.elementAt(0).toString();
		// Compares every column with the first one and stops at the first difference.
		for (int i=1; i<vctIndexNo.size(); i++)
		{
			if (!strCkCode.equals(vctIsFixed.elementAt(i).toString()))
			{
				isFixed = true;
				break;
			}
		}

		// [Width 계산]
		if (isFixed)
		{
			// Fixed columns seen before any non-fixed one go left, and fixed columns after the
			// first non-fixed one go right; the column ranges used below assume fixed columns sit
			// only at the two ends. Inactive columns count toward the pane but add no width.
			for (int i=0; i<vctIndexNo.size(); i++)
			{
				if (vctIsFixed.elementAt(i).toString().equals("Y"))
				{
					// intCtTdCnt is still zero only while the leading run of fixed columns is
					// being read.
					if (intCtTdCnt == 0)
					{
						intLtTdCnt++;
						intLtWidth += vctIsActiv.elementAt(i).toString().equals("Y")?Integer.parseInt(vctTdWidth.elementAt(i).toString().replaceAll("%","")) : 0;
					}
					else
					{
						intRtTdCnt++;
						intRtWidth += vctIsActiv.elementAt(i).toString().equals("Y")?Integer.parseInt(vctTdWidth.elementAt(i).toString().replaceAll("%","")) : 0;
					}
				}
				else
				{
					intCtTdCnt++;
					intCtWidth += vctIsActiv.elementAt(i).toString().equals("Y")?Integer.parseInt(vctTdWidth.elementAt(i).toString().replaceAll("%","")) : 0;
				}
			}

			// Adds one pixel per cell plus one for the table's cellspacing of 1. Example: left
			// 100+80 over 2 cells gives 183, and center 500 drops to 497.
			if (intLtWidth > 0)
			{
				// The same pixels are taken from the center, so the summed width stays unchanged.
				intLtWidth += intLtTdCnt + 1;
				intCtWidth -= intLtTdCnt + 1;
			}
			if (intRtTdCnt > 0)
			{
				intRtWidth += intRtTdCnt + 1;
				intCtWidth -= intRtTdCnt + 1;
			}

			// Continuing the example with right 60 over 1 cell (62) and box width 800: center
			// header 800-183-62-16 = 539 and center body 800-183-62 = 555.
			strLtWidth = String.valueOf(intLtWidth);
			strCtWidth = String.valueOf(intCtWidth);

			// The header is narrower than the body by the separator width, leaving room for the
			// body's vertical scrollbar.
			strCtHeadW = String.valueOf(intBxWidth - intLtWidth - intRtWidth - Integer.parseInt(strSeparate));
			strCtBodyW = String.valueOf(intBxWidth - intLtWidth - intRtWidth);
			strRtWidth = String.valueOf(intRtWidth);

			// Inside this branch isFixed is always true, so the ternaries below always take their
			// pixel-width alternative.
			strLtFixdBoxProp = "style='left:0; top:0; position:relative; overflow-x:hidden; overflow-y:hidden; height:100%; width:" + strLtWidth + "px;'";
			strCtHeadBoxProp = "style='left:0; top:0; position:relative; overflow-x:hidden; overflow-y:hidden; height:100%; " + (isFixed?"width:" + strCtHeadW + "px;'" : "width:" + strTableWidth+";'");
			strCtBodyBoxProp = "style='left:0; top:0; position:relative; overflow-y:scroll; height:100%; " + (isFixed?"overflow-x:scroll; width:" + strCtBodyW + "px;'" : "overflow-x:hidden; width:" + strTableWidth+";'");
			strRtFixdBoxProp = "style='left:0; top:0; position:relative; overflow-x:hidden; overflow-y:hidden; height:100%; width:" + strRtWidth + "px;'";
		}
		else
		{
			// Without fixed panes every column goes in the center, so the left and right pane
			// blocks below are skipped.
			intCtTdCnt = vctIndexNo.size();

			// The header pads its right side by the separator width to line up with the body's
			// scrollbar.
			strCtHeadBoxProp = "style='overflow-x:visible; overflow-y:visible; width:100%; height:100%;padding-right:"+strSeparate+"'";
			strCtBodyBoxProp = "style='overflow-x:visible; overflow-y:scroll;  width:100%; height:100%;'";
		}


		// [Grid생성하기]
		// Main Table (각각의 Width는 아래와 같이 처리하도록 한다.)
		sbfHtml.append("\n");
		// The outer table carries the separator character and the joined result-set column names
		// as attributes.
		sbfHtml.append("<table id='"+strGridId+"' class='"+GRID_COMPONENT+"' width='"+strTableWidth+"' height='100%'");
		// getColumnList dereferences the result set, so this renderer needs a non-null one.
		sbfHtml.append(" border='0' cellpadding='0' cellspacing='0' fs='"+FS+"' column='"+getColumnList()+"' >\n");

		///////////////////////////////////////////////////////////////////////
		// [Top Row]
		///////////////////////////////////////////////////////////////////////
		intTrHeight = (Integer.parseInt(TD_HEIGHT)*intRowSpan+(intRowSpan+1)) + BOX_GAP;
		// Height from the line above: 23*1+2+1 = 26 with one header row, 23*2+3+1 = 50 with two.
		sbfHtml.append("<tr height='" + intTrHeight + "' valign='top'>\n");
		// The left pane covers positions 0 up to intLtTdCnt; the inline/none test inside can only
		// give inline here.
		if (intLtTdCnt > 0)
		{
			sbfHtml.append("<td noWrap width =' "+strLtWidth+"' style='display:"+(intLtTdCnt == 0? "none":"inline")+";' >\n");
			sbfHtml.append("<div id='" + strGridId + "HeadBoxLt'   class='"+strGridClass+"_head_box_lt'   "+strLtFixdBoxProp+">\n");
			sbfHtml.append("<table id='" + strGridId + "HeadTableLt' class='"+strGridClass+"_head_table_lt' ");
			sbfHtml.append(" width='"+strLtWidth+"' border='0' cellpadding='0' cellspacing='1'>\n");

			// [Table Head]
			sbfHtml.append("<thead section='head'>\n");
			// Each pane's header also emits its own hidden template row for the same column range.
			sbfHtml.append(getHeadTrTag(0, intLtTdCnt, "", true));
			sbfHtml.append("</thead>\n");

			sbfHtml.append("</table>\n");
			sbfHtml.append("</div>\n");
			sbfHtml.append("</td>\n");
		}
		// Center range is intLtTdCnt up to size minus intRtTdCnt.
		if (intCtTdCnt > 0)
		{
			sbfHtml.append("<td noWrap width =' "+strCtHeadW+"'>\n");
			sbfHtml.append("<div id='" + strGridId + "HeadBoxCt'   class='"+strGridClass+"_head_box_ct'   "+strCtHeadBoxProp+">\n");
			sbfHtml.append("<table id='" + strGridId + "HeadTableCt' class='"+strGridClass+"_head_table_ct' ");
			sbfHtml.append(" width='"+strCtWidth+"' border='0' cellpadding='0' cellspacing='1'>\n");

			// [Table Head]
			sbfHtml.append("<thead section='head'>\n");
			// Example: 5 columns with 2 left and 1 right give center positions 2 and 3.
			sbfHtml.append(getHeadTrTag(intLtTdCnt, vctIndexNo.size()-intRtTdCnt, "", true));
			sbfHtml.append("</thead>\n");

			sbfHtml.append("</table>\n");
			sbfHtml.append("</div>\n");
			sbfHtml.append("</td>\n");

			// The separator cell fills the space above the body's vertical scrollbar.
			if (isFixed)
			{
				///////////////////////////////////////////////////////////////////////
				// [Top Col Separate]
				///////////////////////////////////////////////////////////////////////
				sbfHtml.append("<td noWrap width='"+strSeparate+"' class='"+strGridClass+"_separate'>&nbsp;</td>\n");
			}
		}
		// Right range starts after the left and center counts and runs to the last column.
		if (intRtTdCnt > 0)
		{
			sbfHtml.append("<td noWrap width =' "+strRtWidth+"' style='display:"+(intRtTdCnt == 0? "none":"inline")+";' >\n");
			sbfHtml.append("<div id='" + strGridId + "HeadBoxRt'   class='"+strGridClass+"_head_box_rt'   "+strRtFixdBoxProp+">\n");
			sbfHtml.append("<table id='" + strGridId + "HeadTableRt' class='"+strGridClass+"_head_table_rt' ");
			sbfHtml.append(" width='"+strRtWidth+"' border='0' cellpadding='0' cellspacing='1'>\n");

			// [Table Head]
			sbfHtml.append("<thead section='head'>\n");
			// Example: 2 left plus 2 center gives the right pane position 4 only, for 5 columns.
			sbfHtml.append(getHeadTrTag(intLtTdCnt+intCtTdCnt, vctIndexNo.size(), "", true));
			sbfHtml.append("</thead>\n");

			sbfHtml.append("</table>\n");
			sbfHtml.append("</div>\n");
			sbfHtml.append("</td>\n");
		}
		sbfHtml.append("</tr>\n");


		///////////////////////////////////////////////////////////////////////
		// [Middle Row]
		///////////////////////////////////////////////////////////////////////
		sbfHtml.append("<tr valign='top'>\n");
		// Body row: each pane renders every data row for its own column range.
		if (intLtTdCnt > 0)
		{
			sbfHtml.append("<td noWrap width =' "+strLtWidth+"'>\n");

			sbfHtml.append("<div id='" + strGridId + "BodyBoxLt'   class='"+strGridClass+"_body_box_lt'   "+strLtFixdBoxProp);
			// The script keeps pane scrolling synchronized: the other boxes' scrollLeft or
			// scrollTop follows this one, checking first that each box exists.
			if (isFixed)
			{
				// Element ids are built from the grid id and must match the ids written for the
				// head, body and foot boxes.
				sbfHtml.append(" onscroll='if (document.all." + strGridId + "HeadBoxLt ==\"[object]\") document.all." + strGridId + "HeadBoxLt.scrollLeft=this.scrollLeft;");
				sbfHtml.append("if (document.all." + strGridId + "FootBoxLt ==\"[object]\") document.all." + strGridId + "FootBoxLt.scrollLeft=this.scrollLeft;");
				sbfHtml.append("if (document.all." + strGridId + "BodyBoxCt ==\"[object]\") document.all." + strGridId + "BodyBoxCt.scrollTop=this.scrollTop;");
				sbfHtml.append("if (document.all." + strGridId + "BodyBoxRt ==\"[object]\") document.all." + strGridId + "BodyBoxRt.scrollTop=this.scrollTop;'");
			}
			sbfHtml.append(" >\n");

			sbfHtml.append("<table id='" + strGridId + "BodyTableLt' class='"+strGridClass+"_body_table_lt' ");
			sbfHtml.append(" width='"+strLtWidth+"' border='0' cellpadding='0' cellspacing='1'>\n");

			// [Table Body]
			sbfHtml.append("<tbody section='body'>\n");
			sbfHtml.append(getBodyTrTag(0, intLtTdCnt, "", true));
			sbfHtml.append("</tbody>\n");

			sbfHtml.append("</table>\n");
			sbfHtml.append("</div>\n");

			sbfHtml.append("</td>\n");
		}
		if (intCtTdCnt > 0)
		{
			// With fixed panes the center body spans two columns and two rows, covering the
			// separator column and the separator row.
			sbfHtml.append("<td noWrap width =' "+strCtBodyW+"' " + (isFixed?"colspan='2' rowspan='2'":"") + ">\n");

			sbfHtml.append("<div id='" + strGridId + "BodyBoxCt'   class='"+strGridClass+"_body_box_ct'   "+strCtBodyBoxProp);
			if (isFixed)
			{
				// Horizontal scrolling of the center body drives the center header and footer, and
				// vertical scrolling drives the left and right bodies.
				sbfHtml.append(" onscroll='if (document.all." + strGridId + "HeadBoxCt ==\"[object]\") document.all." + strGridId + "HeadBoxCt.scrollLeft=this.scrollLeft;");
				sbfHtml.append("if (document.all." + strGridId + "FootBoxCt ==\"[object]\") document.all." + strGridId + "FootBoxCt.scrollLeft=this.scrollLeft;");
				sbfHtml.append("if (document.all." + strGridId + "BodyBoxLt ==\"[object]\") document.all." + strGridId + "BodyBoxLt.scrollTop=this.scrollTop;");
				sbfHtml.append("if (document.all." + strGridId + "BodyBoxRt ==\"[object]\") document.all." + strGridId + "BodyBoxRt.scrollTop=this.scrollTop;'");
			}
			sbfHtml.append(" >\n");

			sbfHtml.append("<table id='" + strGridId + "BodyTableCt' class='"+strGridClass+"_body_table_ct' ");
			sbfHtml.append(" width='"+strCtWidth+"' border='0' cellpadding='0' cellspacing='1'>\n");

			// [Table Body]
			sbfHtml.append("<tbody section='body'>\n");
			// Only the left-pane call, which starts at column 0, would add a data attribute; the
			// center pane starts at intLtTdCnt, which is 0 when there is no left pane.
			sbfHtml.append(getBodyTrTag(intLtTdCnt, vctIndexNo.size()-intRtTdCnt, "", true));
			sbfHtml.append("</tbody>\n");

			sbfHtml.append("</table>\n");
			sbfHtml.append("</div>\n");

			sbfHtml.append("</td>\n");
		}
		if (intRtTdCnt > 0)
		{
			sbfHtml.append("<td noWrap width =' "+strRtWidth+"' style='display:"+(intRtTdCnt == 0? "none":"inline")+";' >\n");

			sbfHtml.append("<div id='" + strGridId + "BodyBoxRt'   class='"+strGridClass+"_body_box_rt'   "+strRtFixdBoxProp+">\n");
			sbfHtml.append("<table id='" + strGridId + "BodyTableRt' class='"+strGridClass+"_body_table_rt' ");
			sbfHtml.append(" width='"+strRtWidth+"' border='0' cellpadding='0' cellspacing='1'>\n");

			// [Table Body]
			sbfHtml.append("<tbody section='body'>\n");
			// The right body box has no scroll script; it is moved by the center and left boxes.
			sbfHtml.append(getBodyTrTag(intLtTdCnt+intCtTdCnt, vctIndexNo.size(), "", true));
			sbfHtml.append("</tbody>\n");

			sbfHtml.append("</table>\n");
			sbfHtml.append("</div>\n");

			sbfHtml.append("</td>\n");
		}
		sbfHtml.append("</tr>\n");


		///////////////////////////////////////////////////////////////////////
		// [Bottom Row, Separate]
		///////////////////////////////////////////////////////////////////////
		if (intLtTdCnt > 0 || intRtTdCnt > 0)
		{
			// Filler row under the side panes, next to the two rows spanned by the center body.
			sbfHtml.append("<tr height='1*' valign='top'>\n");
			if (intLtTdCnt > 0)
			{
				sbfHtml.append("<td noWrap height='"+strSeparate+"' class='"+strGridClass+"_separate'>&nbsp;</td>\n");
			}
			if (intRtTdCnt > 0)
			{
				sbfHtml.append("<td noWrap height='"+strSeparate+"' class='"+strGridClass+"_separate'>&nbsp;</td>\n");
			}
			sbfHtml.append("</tr>\n");
		}
		
		///////////////////////////////////////////////////////////////////////
		// [Foot Row]
		///////////////////////////////////////////////////////////////////////
		if (isTotal)
		{
			// Foot height is one cell of 23 plus 2, giving 25.
			intTrHeight = Integer.parseInt(TD_HEIGHT) + 2;
			sbfHtml.append("<tr height='"+intTrHeight+"' valign='bottom'>\n");
			if (intLtTdCnt > 0)
			{
				sbfHtml.append("<td noWrap width =' "+strLtWidth+"'>\n");
				sbfHtml.append("<div id='" + strGridId + "FootBoxLt'   class='"+strGridClass+"_foot_box_lt'   "+strLtFixdBoxProp+">\n");
				sbfHtml.append("<table id='" + strGridId + "FootTableLt' class='"+strGridClass+"_foot_table_lt' ");
				sbfHtml.append(" width='"+strLtWidth+"' border='0' cellpadding='0' cellspacing='1'>\n");

				// [Table Foot]
				sbfHtml.append("<tfoot section='foot'>\n");
				// Footer panes use the same column ranges as head and body, so the total cells
				// line up with their columns.
				sbfHtml.append(getFootTrTag(0, intLtTdCnt, "", true));
				sbfHtml.append("</tfoot>\n");

				sbfHtml.append("</table>\n");
				sbfHtml.append("</div>\n");
				sbfHtml.append("</td>\n");
			}
			if (intCtTdCnt > 0)
			{
				sbfHtml.append("<td noWrap width =' "+strCtHeadW+"'>\n");
				sbfHtml.append("<div id='" + strGridId + "FootBoxCt'   class='"+strGridClass+"_foot_box_ct'   "+strCtHeadBoxProp+">\n");
				sbfHtml.append("<table id='" + strGridId + "FootTableCt' class='"+strGridClass+"_foot_table_ct' ");
				sbfHtml.append(" width='"+strCtWidth+"' border='0' cellpadding='0' cellspacing='1'>\n");

				// [Table Foot]
				sbfHtml.append("<tfoot section='foot'>\n");
				// The center footer reuses the header box style, so it scrolls horizontally under
				// the body's control.
				sbfHtml.append(getFootTrTag(intLtTdCnt, vctIndexNo.size()-intRtTdCnt, "", true));
				sbfHtml.append("</tfoot>\n");

				sbfHtml.append("</table>\n");
				sbfHtml.append("</div>\n");
				sbfHtml.append("</td>\n");

				if (isFixed)
				{
					///////////////////////////////////////////////////////////////////////
					// [Bottom Col Separate]
					///////////////////////////////////////////////////////////////////////
					sbfHtml.append("<td noWrap width='"+strSeparate+"' class='"+strGridClass+"_separate'>&nbsp;</td>\n");
				}
			}
			if (intRtTdCnt > 0)
			{
				sbfHtml.append("<td noWrap width =' "+strRtWidth+"'>\n");
				sbfHtml.append("<div id='" + strGridId + "FootBoxRt'   class='"+strGridClass+"_foot_box_rt'   "+strRtFixdBoxProp+">\n");
				sbfHtml.append("<table id='" + strGridId + "FootTableRt' class='"+strGridClass+"_foot_table_rt' ");
				sbfHtml.append(" width='"+strRtWidth+"' border='0' cellpadding='0' cellspacing='1'>\n");

				// [Table Foot]
				sbfHtml.append("<tfoot section='foot'>\n");
				sbfHtml.append(getFootTrTag(intLtTdCnt+intCtTdCnt, vctIndexNo.size(), "", true));
				sbfHtml.append("</tfoot>\n");

				sbfHtml.append("</table>\n");
				sbfHtml.append("</div>\n");
				sbfHtml.append("</td>\n");
			}
			sbfHtml.append("</tr>\n");
		}
	
		// Closes the outer table; the result is a fragment meant to be placed inside a page.
		sbfHtml.append("</table>\n");

		return sbfHtml.toString();
	}

	// Excel 문서화 태그
	public String getExcelGridTag()
	{
		StringBuffer sbfHtml = new StringBuffer();

		// Fixed id and class for export; rendering runs with events off, so there are no sort
		// links and F or H typed cells become plain text.
		strGridId    = "Excel";
		strGridClass = "excel";

		// Total용 Data array Setting
		if (isTotal)
		{
			arrTotal = new double[vctIndexNo.size()];
			for (int i=0; i<vctIndexNo.size(); i++) arrTotal[i] = 0;
		}

		sbfHtml.append("\n");
		sbfHtml.append("<table id='"+strGridId+"BodyTable'");
		sbfHtml.append(" width='100%' border='1' cellpadding='0' cellspacing='0' style='border-collapse: collapse; "+PRINT_FONT+"'>\n");

		sbfHtml.append("<thead section='head'>\n");
		// The header row receives a bgcolor attribute through the tr property argument.
		sbfHtml.append(getHeadTrTag(0, vctIndexNo.size(), "bgcolor='"+PRINT_HEAD_COLOR+"'", false));
		sbfHtml.append("</thead>\n");
		
		sbfHtml.append("<tbody section='body'>\n");
		sbfHtml.append(getBodyTrTag(0, vctIndexNo.size(), "", false));
		sbfHtml.append("</tbody>\n");

		if (isTotal)
		{
			sbfHtml.append("<tfoot section='foot'>\n");
			sbfHtml.append(getFootTrTag(0, vctIndexNo.size(), "", false));
			sbfHtml.append("</tfoot>\n");
		}

		sbfHtml.append("</table>\n");
		// Ends with closing body and html tags but writes no opening ones.
		sbfHtml.append("</body>\n");
		sbfHtml.append("</html>\n");

		return sbfHtml.toString();
	}

	// Print 문서화 태그
	public String getPrintGridTag(String _title)
	{
		StringBuffer sbfHtml = new StringBuffer();

		// Same id and class as the Excel export, so both share the same styling hooks.
		strGridId    = "Excel";
		strGridClass = "excel";

		// Total용 Data array Setting
		if (isTotal)
		{
			arrTotal = new double[vctIndexNo.size()];
			for (int i=0; i<vctIndexNo.size(); i++) arrTotal[i] = 0;
		}

		sbfHtml.append("\n");
		// Wraps the table in a complete HTML page with the given title and the print meta tag.
		sbfHtml.append("<html xmlns:ntis>\n");
		sbfHtml.append("<head>\n");
		// The title is inserted without escaping.
		sbfHtml.append("<title>"+_title+"</title>\n");
		sbfHtml.append(PRINT_META_TAG+"\n");
		sbfHtml.append("</head>\n");
		sbfHtml.append("<body>\n");
		sbfHtml.append("<table id='"+strGridId+"BodyTable'");
		sbfHtml.append(" width='100%' border='1' cellpadding='0' cellspacing='0' style='border-collapse: collapse; "+PRINT_FONT+"'>\n");

		sbfHtml.append("<thead section='head'>\n");
		sbfHtml.append(getHeadTrTag(0, vctIndexNo.size(), "bgcolor='"+PRINT_HEAD_COLOR+"'", false));
		sbfHtml.append("</thead>\n");
		
		sbfHtml.append("<tbody section='body'>\n");
		sbfHtml.append(getBodyTrTag(0, vctIndexNo.size(), "", false));
		sbfHtml.append("</tbody>\n");

		if (isTotal)
		{
			sbfHtml.append("<tfoot section='foot'>\n");
			sbfHtml.append(getFootTrTag(0, vctIndexNo.size(), "", false));
			sbfHtml.append("</tfoot>\n");
		}

		sbfHtml.append("</table>\n");
		sbfHtml.append("</body>\n");
		sbfHtml.append("</html>\n");

		return sbfHtml.toString();
	}

	// 지정 Column의 모든 Row 값을 구분자로 연결
	public String getPrintGridTag(String _column, String _separate)
	{
		StringBuffer sbfStream = new StringBuffer();
		
		// Joins one column's value from every row. Example: values A, B, C with separator "," give
		// "A,B,C"; no rows give an empty string.
		for (int i=0; i<objSqlRs.getRowCount(); i++)
		{
			if (i>0) sbfStream.append(_separate);
			sbfStream.append(objSqlRs.getValue(i, _column));
		}

		return sbfStream.toString();
	}

	/******************************************************* 
	 * Private Method (각각의 Table Tag를 획득)
	 *******************************************************/
	// Html Header Tr 태그를 획득
	private String getHeadTrTag(int _st_col, int _ed_col, String _tr_prop, boolean argIsEvent)
	{
		// Builds the header row or rows for columns from _st_col up to _ed_col, then a hidden body
		// row that client script can copy as a template.
		StringBuffer sbfHtml = new StringBuffer();
		
		// [Head Tr]
		if (!isDualH)
		{
			// Single header: one header cell per column position.
			sbfHtml.append("<tr id='"+strGridId+"HeadTr' class='"+strGridClass+"_head_tr' "+_tr_prop+">\n");
			for (int i=_st_col; i<_ed_col; i++)
			{
				sbfHtml.append(getHeadTdTag(i, 1, argIsEvent));		// Td Tag [Header]
			}
			sbfHtml.append("</tr>\n");
		}
		else
		{
			int intRowIndex = 0;
			int intRowCount = 0;
			StringBuffer sbfTemp = new StringBuffer();
			// Dual header: the first row holds COL cells spanning both rows plus one group caption
			// per run of ROW columns; the second row, collected in sbfTemp, holds the per-column
			// captions of the grouped columns.
			sbfHtml.append("<tr id='"+strGridId+"HeadTr' class='"+strGridClass+"_head_tr' "+_tr_prop+">\n");
			for (int i=_st_col; i<_ed_col; i++)
			{
				String strComment = vctUpperCt.elementAt(i).toString(); 
				// The group caption is this column's upper name, translated when a country is set,
				// with its upper tooltip as the title.
				String strHead = "<span" + (StringUtil.isNotNull(strComment) ? " title='" + strComment + "'>" : ">") + vctUpperNm.elementAt(i).toString() + "</span>";

				// Tests the stored upper name, which setParameter keeps untranslated for COL and
				// ROW.
				if (vctUpperNm.elementAt(i).toString().toUpperCase().equals("COL"))			// Col Tag [Col Row]
				{
					sbfHtml.append(getHeadTdTag(i, 2, argIsEvent));
				}
				else if (vctUpperNm.elementAt(i).toString().toUpperCase().equals("ROW"))	// pass
				{
					;
				}
				else																		// Table Head [Row Header]
				{
					// Any other upper name starts a group: this column plus every directly
					// following ROW column. Example: uppers COL, Sales, ROW, ROW give a two-row
					// COL cell and a Sales cell with colspan 3.
					intRowIndex = i;								// Row Index를 임시 저장 (추후 재조정)

					// Each grouped column's own cell goes into the second-row buffer while the
					// span is counted.
					while(i < _ed_col)
					{
						sbfTemp.append(getHeadTdTag(i, 1, argIsEvent));
						intRowCount++;

						// Stops at the last configured column or when the next column is not ROW;
						// the loop condition also stops at the range end.
						if (i == vctIndexNo.size()-1) break;
						if (!vctUpperNm.elementAt(i+1).toString().toUpperCase().equals("ROW")) break;
						i++;
					}
					// See HeadTdTag
					sbfHtml.append("<td noWrap");
					// seq -1 marks the group cell as belonging to no single column.
					sbfHtml.append(" seq='-1'");
					sbfHtml.append(" class='"+strGridClass+"_head_td'");
					sbfHtml.append(" colspan='"+String.valueOf(intRowCount)+"'");
					sbfHtml.append(" height='"+TD_HEIGHT+"'");
					sbfHtml.append(" align='center'");
					sbfHtml.append(" valign='middle'");
					sbfHtml.append(">");
					sbfHtml.append(strHead);
					sbfHtml.append("</td>\n");

					// Resets i to the group's first column; the outer loop then steps forward, and
					// the following ROW columns are skipped by the empty ROW branch.
					i = intRowIndex;
					intRowCount = 0;
				}
			}
			sbfHtml.append("</tr>\n");

			// Row Heading
			sbfHtml.append("<tr id='"+strGridId+"HeadTr' class='"+strGridClass+"_head_tr' "+_tr_prop+">\n");
			// Second header row: the grouped columns' own captions, in order.
			sbfHtml.append(sbfTemp.toString());
			sbfHtml.append("</tr>\n");
		}

		// Body Tr [Hidden Tr]
		sbfHtml.append("<tr id='"+strGridId+"Tr' style='display:none;' "+strBodyTrProp+">\n");
		// Row -1 makes each cell render as &nbsp; with no per-row property lookup.
		for (int i=_st_col; i<_ed_col; i++)
		{
			sbfHtml.append(getBodyTdTag(-1, i, argIsEvent));		// Td Tag [Hidden]
		}
		sbfHtml.append("</tr>\n");

		return sbfHtml.toString();
	}

	// Td Tag 태그를 획득/처리(스타일/헤드정렬/기타)
	private String getHeadTdTag(int _idx, int _rowspan, boolean argIsEvent)
	{
		// Builds one header cell whose attributes carry the column's position, name, type, format
		// and escaped properties for client-side use.
		StringBuffer sbfHtml = new StringBuffer();

		sbfHtml.append("<td noWrap");
		sbfHtml.append(" id='"+strGridId+"HeadTd'");															// Id		*
		sbfHtml.append(" seq='" + String.valueOf(_idx) + "'");													// Seq		*
		sbfHtml.append(" class='"+strGridClass+"_head_td'");													// Class	*
		sbfHtml.append(" width='"+vctTdWidth.elementAt(_idx).toString()+"'");									// Width	*
		// Height grows with the span: 23 for one row, 23*2+1 = 47 for two, counting the 1-pixel
		// cellspacing.
		sbfHtml.append(" height='" + (Integer.parseInt(TD_HEIGHT)*_rowspan+(_rowspan-1)) + "'");				// Height   *
		sbfHtml.append(" align='center'");																		// Align
		sbfHtml.append(" valign='middle'");																		// Valign
		sbfHtml.append(" column='"+vctColumnN.elementAt(_idx).toString()+"'");									// Column	*
		sbfHtml.append(" type='"+vctObjType.elementAt(_idx).toString()+"'");									// DrowType	*
		sbfHtml.append(" format='"+vctObjStyl.elementAt(_idx).toString()+"'");									// DataFormat *
		// Quotes in the property are replaced so the text fits inside the single-quoted attribute.
		sbfHtml.append(" properties='"+getPropFormat(vctObjProp.elementAt(_idx).toString())+"'");				// Drow Prop		*
		// Any span above 1 is written as rowspan 2.
		if (_rowspan > 1) sbfHtml.append(" rowspan='2'");														// Rowspan	*
		if (vctIsActiv.elementAt(_idx).toString().equals("N")) sbfHtml.append(" style='display:none;'");		// Style
		sbfHtml.append(">");
		sbfHtml.append(getSortTag(_idx, argIsEvent));			// Sort Tag 획득/처리
		sbfHtml.append("</td>\n");

		return sbfHtml.toString();
	}

	private String getSortTag(int _index, boolean argIsEvent)
	{
		// Sort links appear only when events are on and the column is marked sortable.
		boolean isSort = argIsEvent && vctIsSortt.elementAt(_index).toString().equals("Y");
		int intColNo = Integer.parseInt(vctIndexNo.elementAt(_index).toString());
		// Artificial columns (index -1) and grids without a result set get an empty column name,
		// which also rules out a sort link below.
		String strColumn = objSqlRs == null? "" : objSqlRs.getColumnCount() > 0 && intColNo > -1? objSqlRs.getColumn(intColNo) : "";
		String strHead = vctLowerNm.elementAt(_index).toString();
		String strComment = vctLowerCt.elementAt(_index).toString();

		// An empty caption falls back to the result-set column name, then to &nbsp;.
		if (StringUtil.isNull(strHead))	strHead = StringUtil.isNull(strColumn)? "&nbsp;" : strColumn;
		strHead = "<span" + (StringUtil.isNotNull(strComment) ? " title='" + strComment + "'>" : ">") + strHead + "</span>";

		if (isSort && StringUtil.isNotNull(strColumn))
		{
			// Example: sort text "amt desc" with column AMT gives "↑"; "amt" alone gives "↓"; the
			// test is a substring search on the upper-cased text.
			if (strSortText.toUpperCase().indexOf(strColumn) > -1)
			{
				if (strSortText.toUpperCase().indexOf("DESC") > -1) strHead += "↑";
				else                                                 strHead += "↓";
			}
			// The link calls the sort script with the result-set column name.
			strHead = "<a href='javascript:" + SORT_SCRIPT + "(\"" + strColumn + "\");'>" + strHead + "</a>";
		}
		
		return strHead;
	}

	// Html Body Tr 태그를 획득
	private String getBodyTrTag(int _st_col, int _ed_col, String _tr_prop, boolean argIsEvent)
	{
		// A null or empty result set yields no body rows, which also leaves every total at zero.
		if (objSqlRs == null) return "";
		if (objSqlRs.getRowCount() == 0) return "";

		StringBuffer sbfHtml = new StringBuffer();

		for (int i=0; i<objSqlRs.getRowCount(); i++)
		{
			sbfHtml.append("<tr id='" + strGridId + "Tr'");
			// Rows alternate between _body_tr_0 for even and _body_tr_1 for odd row numbers, and
			// only when no tr property is passed; every caller here passes an empty one.
			if (StringUtil.isNull(_tr_prop))	sbfHtml.append(" class='" + strGridClass + (i % 2 == 0? "_body_tr_0' " : "_body_tr_1' "));
			sbfHtml.append(" seq='" + String.valueOf(i) + "' ");
			sbfHtml.append(" height='" + TD_HEIGHT + "' ");
			sbfHtml.append(strBodyTrProp);		// Body Tr Property 부여
			// getDataList returns an empty string, so the data attribute is written empty.
			if (_st_col == 0) sbfHtml.append(" data=\"" + getDataList(i) + "\" ");	// 첫 Column부터 시작하는 Tr일 경우에만 데이터 Setting
			sbfHtml.append(">\n");

			// Cells go in configured order, so seq on the row is the data row number and cells
			// follow column positions.
			for (int j=_st_col; j<_ed_col; j++)
			{
				sbfHtml.append(getBodyTdTag(i, j, argIsEvent));		// Td Tag [Body]
			}
			sbfHtml.append("</tr>\n");
		}

		return sbfHtml.toString();
	}

	// Td Tag 태그를 획득/처리(스타일/바디정렬/기타)
	// [주의] Row Value를 획득하면서 Total Col에 Total값을 적재.
	private String getBodyTdTag(int _row, int _col, boolean argIsEvent)
	{
		StringBuffer sbfHtml = new StringBuffer();

		// C gives center, R gives right, and anything else, including empty, gives left.
		String strAlign = vctTdAlign.elementAt(_col).toString();	// Align
		String strTdProp= vctTdPrope.elementAt(_col).toString();	// Tag Property

		if      (strAlign.equals("C"))	strAlign = " align='center'";
		else if (strAlign.equals("R")) 	strAlign = " align='right' ";
		else 						   	strAlign = " align='left'  ";

		// [Table Body Td]
		sbfHtml.append("<td noWrap");
		sbfHtml.append(" id='"+strGridId+"BodyTd'");												// Id		*
		sbfHtml.append(" class='"+strGridClass+"_body_td'");										// Class	*
		sbfHtml.append(" width='"+vctTdWidth.elementAt(_col).toString()+"'");						// Width	*
		sbfHtml.append(strAlign);																	// Align	*
		if (vctIsActiv.elementAt(_col).toString().equals("N")) sbfHtml.append(" style='display:none;'");		// Style
		// Reached with a non-null result set only, because the template row passes -1 and
		// getBodyTrTag returns early without one. A property naming a result-set column is
		// replaced by that row's value.
		if (_row > -1 && objSqlRs.indexOf(strTdProp) > -1) strTdProp = objSqlRs.getValue(_row, strTdProp);
		sbfHtml.append(" "+strTdProp+"");														// Property + On..

		// Group columns blank a value equal to the previous row's. Example: A, A, B shows A,
		// blank, B; row 0 always shows, and the hidden row -1 shows &nbsp;.
		sbfHtml.append(">");

		// Total
		if ((vctIsTotal.get(_col).toString().equals("Y") || vctIsTotal.get(_col).toString().equals("S") || vctIsTotal.get(_col).toString().equals("A")))
		{
			// Values that do not parse as numbers, including empty ones, are skipped silently, so
			// they add nothing to the sum.
			try {arrTotal[_col] += Double.parseDouble(getDataValue(_row, _col));} catch(Exception e) {}
		}

		// Data
		if (_row > 0 && vctIsGroup.get(_col).toString().equals("Y"))	sbfHtml.append((getDataValue(_row, _col).equals(getDataValue(_row-1, _col))? "&nbsp;" : getDataType(_row, _col, argIsEvent)));
		else															sbfHtml.append(_row < 0? "&nbsp;" : getDataType(_row, _col, argIsEvent));

		sbfHtml.append("</td>\n");

		return sbfHtml.toString();
	}

	// Foot Tr 태그를 획득
	// [주의] 처음 출력되는 활성 Column에 TOTAL_STRING을 출력함
	private String getFootTrTag(int _st_col, int _ed_col, String _tr_prop, boolean argIsEvent)
	{
		// Builds the single footer row for a column range from arrTotal, which must already hold
		// the body's sums.
		StringBuffer sbfHtml = new StringBuffer();
		
		// [Foot Tr]
		sbfHtml.append("<tr id='"+strGridId+"FootTr'");
		// The default foot class is applied only when no tr property is given.
		if (StringUtil.isNull(_tr_prop))	sbfHtml.append(" class='" + strGridClass + "_foot_tr'");
		sbfHtml.append(" height='"+TD_HEIGHT+"'");
		sbfHtml.append(">\n");

		// Inactive columns still get a hidden cell, so cell positions stay aligned with the body.
		for (int i=_st_col; i<_ed_col; i++)
		{
			sbfHtml.append("<td noWrap");
			sbfHtml.append(" id='"+strGridId+"FootTd'");											// Id		*
			sbfHtml.append(" class='"+strGridClass+"_foot_td'");												// Class	*
			sbfHtml.append(" width='"+vctTdWidth.elementAt(i).toString()+"'");						// Width	*
			sbfHtml.append(" valign='middle'");
			
			// Total
			if (vctIsActiv.elementAt(i).toString().equals("Y"))
			{
				// The first active cell shows TOTAL_STRING instead of that column's own total.
				if (!isTotalStrCk)
				{
					sbfHtml.append(" align='center'");
					sbfHtml.append(">");
					sbfHtml.append(TOTAL_STRING);

					sbfHtml.append("</td>\n");

					// From here on, active cells in this and any later footer of this object show
					// totals.
					isTotalStrCk = true;
				}
				else if (vctIsTotal.get(i).toString().equals("Y") || vctIsTotal.get(i).toString().equals("S"))
				{
					sbfHtml.append(" align='right'");
					sbfHtml.append(">");
					// Y and S show the plain sum, formatted with the column's own format code.
					sbfHtml.append(getDataFormat(String.valueOf(arrTotal[i]), i, argIsEvent));

					sbfHtml.append("</td>\n");
				}
				else if (vctIsTotal.get(i).toString().equals("A"))
				{
					sbfHtml.append(" align='right'");
					sbfHtml.append(">");
					// A divides the sum by the row count. Example: 10, 20 and 30 give 60.0/3 =
					// 20.0.
					sbfHtml.append(getDataFormat(String.valueOf(arrTotal[i]/objSqlRs.getRowCount()), i, argIsEvent));

					sbfHtml.append("</td>\n");
				}
				else
				{	
					if (!vctIsTotal.get(i).toString().equals("N"))   // 사용자 정의 값
					{
						sbfHtml.append(" align='right'>");
						sbfHtml.append(vctIsTotal.get(i).toString());
						sbfHtml.append("</td>\n");
					}
					else
						sbfHtml.append(" align='right'>&nbsp;</td>\n");
				}
			}
			else
			{
				// Hidden cell for an inactive column.
				sbfHtml.append(" style='display:none;'");
				sbfHtml.append(">");
				sbfHtml.append("</td>\n");
			}
		}
		sbfHtml.append("</tr>\n");

		return sbfHtml.toString();
	}


	/******************************************************* 
	 * Get Data (각각의 Data를 추출)
	 *******************************************************/
	// Column List 획득
	private String getColumnList()
	{
		// Every result-set column name is followed by the separator, the last one included.
		// Example: columns A and B give A, FS, B, FS.
		StringBuffer sbfHtml = new StringBuffer();

		for (int i=0; i<objSqlRs.getColumnCount(); i++)
		sbfHtml.append(objSqlRs.getColumn(i)).append(FS);

		return sbfHtml.toString();
	}
	// Data List 획득
	private String getDataList(int _row)
	{
		// Always returns an empty string.
		return "";
	}
	// Data Value 획득
	private String getDataValue(int _row, int _col)
	{
		// Maps the grid position to its result-set index; -1 yields an empty value.
		int intCol = Integer.parseInt(vctIndexNo.elementAt(_col).toString());

		String strData = "";
		// Any failure in getValue is swallowed and yields an empty string.
		try {strData = intCol < 0 ? "" : objSqlRs.getValue(_row, intCol);}
		catch(Exception e) {}

		return strData;
	}
	// Property 내의 ##Column 을 해당 Row의 데이터로 치환
	private String getPropDataRepl(int _row, String _property)
	{
		// Replaces each ##NAME token with the escaped value of column NAME for the row. Example:
		// "onclick='go(##id)'" with ID 7 becomes "onclick='go(7)'".
		String strTemp = _property;
		String strIndex;

		while (true)
		{
			// The search restarts from the start of the rebuilt string after each replacement.
			int intIndexFr = strTemp.indexOf("##");
			if (intIndexFr < 0) break;
			// A trailing ## with nothing after it ends the loop and is left in place.
			if (intIndexFr + 2 >= strTemp.length()) break;
			int intIndexTo = intIndexFr + 2;

			StringBuffer sbfToken = new StringBuffer();
			char strChar = strTemp.charAt(intIndexTo); 
			while (true)
			{
				// Tokens run over letters, digits, _, # and $, so ##A##B is read as one token
				// named A##B.
				if (!Character.isLetterOrDigit(strChar) && strChar != '_' && strChar != '#' && strChar != '$') break;
				sbfToken.append(strChar);
				if (++intIndexTo < strTemp.length()) strChar = strTemp.charAt(intIndexTo);
				else break;
			}
			// The token is upper-cased for the lookup; a failed lookup inserts EX.
			try {strIndex = escapeHtml(objSqlRs.getValue(_row, sbfToken.toString().toUpperCase()));}
			catch(Exception ex) {strIndex = "EX";}
				
			// The ## marker and the token are both replaced.
			strTemp = strTemp.substring(0, intIndexFr) + strIndex + strTemp.substring(intIndexTo);
		}
		return strTemp;
	}
	
	// Data Html Type 획득
	private String getDataType(int _row, int _col, boolean argIsEvent)
	{
		StringBuffer sbfHtml = new StringBuffer();

		// Every value is computed before the empty-type check, so properties are substituted even
		// for cells that render nothing.
		String strType   = vctObjType.elementAt(_col).toString().toUpperCase();		// NN
		String strColumn = vctColumnN.elementAt(_col).toString().toUpperCase();
		String strFormat = vctObjStyl.elementAt(_col).toString().toUpperCase();
		String strRealValue= getDataValue(_row, _col);
		String strFrmtValue= getDataFormat(strRealValue, _col, argIsEvent);
		String strProperty = getPropDataRepl(_row, vctObjProp.elementAt(_col).toString());	// ##Column 을 데이터로 치환한 속성
		
		// An empty type renders an empty cell. A one-character type would make the substring below
		// throw, so types must be empty or at least two characters.
		if (strType.length() == 0) return "";

		// Example: "FT" gives form kind F and element T (a text input); "HA" gives HTML kind H and
		// element A (an anchor).
		String strFtp = strType.substring(0, 1);
		String strRtp = strType.substring(1, 2);

		// F elements appear only when events are on; U elements appear in every renderer.
		if ((argIsEvent && strFtp.equals("F")) || strFtp.equals("U"))
		{
			// onBlur등의 attribute를 추가할 수 있다...
			if      (strRtp.equals("T"))
			{
				sbfHtml.append("<input type='text'");
			}
			else if (strRtp.equals("C"))
			{
				sbfHtml.append("<input type='checkbox' style='border:0px'");
			}
			else if (strRtp.equals("R"))
			{
				sbfHtml.append("<input type='radio' style='border:0px'");
			}
			else if (strRtp.equals("D"))
			{
				// D writes a visible div holding the formatted value, followed by a hidden input
				// carrying the value.
				sbfHtml.append("<div id='"+strColumn+"_DIV' ");
				sbfHtml.append(strProperty);
				sbfHtml.append(" style='display:inline'>");
				sbfHtml.append(strFrmtValue);
				sbfHtml.append("</div>");

				sbfHtml.append("<input type='hidden'");
			}
			else if (strRtp.equals("H"))
			{
				sbfHtml.append("<input type='hidden'");
			}
			else if (strRtp.equals("P"))
			{
				sbfHtml.append("<input type='password'");
			}
			else if (strRtp.equals("S"))
			{
				sbfHtml.append("<select size='1'");
			}
			else if (strRtp.equals("B"))
			{
				sbfHtml.append("<input type='button'");
			}
			else if (strRtp.equals("I"))
			{
				sbfHtml.append("<input type='image' border='0'");
			}

			// The element name is the column name, so inputs from every row share one name.
			sbfHtml.append(" name='"+strColumn+"'");

			// U appends the row value itself as raw attribute text, so the column must hold markup
			// such as value='7'; F writes an escaped value attribute instead.
			if (strFtp.equals("U")) 
				sbfHtml.append(strRealValue);									/*	Real Value*/
			else
				sbfHtml.append(" value='"+escapeHtml(strRealValue)+"' ");									/*	Real Value*/
			// Attribute text with ##COLUMN tokens already replaced for this row.
			sbfHtml.append(strProperty);

			// S closes an empty select, so options must come from elsewhere; every other kind is
			// self-closing.
			if (strRtp.equals("S")) 
			{
			 sbfHtml.append("></select>");
			}
			else
			{
				sbfHtml.append("/>");
			}
		}
		else if (argIsEvent && strFtp.equals("H"))
		{
			// Html출력만 할 경우
			if      (strRtp.equals("A"))
			{
				// A is an anchor with the column name as id, properties from vctObjProp, and the
				// formatted value as text.
				sbfHtml.append("<a");
				sbfHtml.append(" id='"+strColumn+"'");
				sbfHtml.append(strProperty);
				sbfHtml.append(">");
				sbfHtml.append(strFrmtValue);
				sbfHtml.append("</a>");
			}
			else if (strRtp.equals("L"))
			{
				sbfHtml.append("<a");
				sbfHtml.append(" name='"+escapeHtml(strRealValue)+"'");
				sbfHtml.append(">");
				sbfHtml.append(strFrmtValue);
				sbfHtml.append("</a>");
			}
			else if (strRtp.equals("D"))
			{
				sbfHtml.append("<div ");
				sbfHtml.append(" id='"+strColumn+"'");
				// A numeric format adds the full escaped value as tooltip, since the displayed
				// text may be cut.
				if (NumberUtil.isInteger(strFormat)) sbfHtml.append(" title='"+escapeHtml(strRealValue)+"'");
				sbfHtml.append(strProperty);
				sbfHtml.append(" style='display:inline'>");
				sbfHtml.append(strFrmtValue);
				sbfHtml.append("</div>");
			}
			else if (strRtp.equals("I"))
			{
				sbfHtml.append("<img ");
				sbfHtml.append(" id='"+strColumn+"'");
				sbfHtml.append(strProperty);
				sbfHtml.append(" border='0'>");
			}
			else if (strRtp.equals("H"))
			{
				sbfHtml.append("<div ");
				sbfHtml.append(" id='"+strColumn+"'");
				sbfHtml.append(" class='ntis_hint'");
				if (NumberUtil.isInteger(strFormat)) sbfHtml.append(" title='"+escapeHtml(strRealValue)+"'");
				sbfHtml.append(strProperty);
				sbfHtml.append(" style='display:inline'>");
				sbfHtml.append(strFrmtValue);
				sbfHtml.append("</div>");
			}
		}
		else if (isFixed)
		{
			// Any other type, and F or H types when events are off, show the formatted value,
			// falling back to &nbsp; through StringUtil.nullCheck.
			sbfHtml.append(StringUtil.nullCheck(strFrmtValue, "&nbsp;"));
		}
		else
		{
			sbfHtml.append(StringUtil.nullCheck(strFrmtValue, "&nbsp;"));
		}
		return sbfHtml.toString();
	}

	// 포맷팅
	private String getDataFormat(String _value, int _colNo, boolean argIsEvent)
	{
		// Applies the column's format code to a value; callers use it for cell values and for
		// footer totals.
		String strValue = _value;									// 포맷팅 된 Value
		String strFormat= vctObjStyl.elementAt(_colNo).toString();	// 포맷  Property
		String strWidth = vctTdWidth.elementAt(_colNo).toString();	// Td Width   Property

		try
		{
			// An empty format or NN leaves the value as it is; it is still escaped at the end.
			if (StringUtil.isNull(strFormat) || strFormat.equals("NN")) ;	// pass
			else if (strFormat.equals("DT"))	// 날짜형태로 변환 (해당 필드는 YYYYMMDD 형태를 가짐)
			{
				// Example: "12345678" becomes "1234-56-78" and "123456" becomes "12-34-56"; other
				// lengths are left unchanged.
				if      (strValue.length() == 6) strValue = strValue.substring(0, 2) + DATE_SEPARATE + strValue.substring(2, 4) + DATE_SEPARATE + strValue.substring(4, 6);
				else if (strValue.length() ==8) strValue = strValue.substring(0, 4) + DATE_SEPARATE + strValue.substring(4, 6) + DATE_SEPARATE + strValue.substring(6, 8);
			}
			else if (strFormat.equals("TM"))	// 시간형태로 변환 (해당 필드는 HHMMSS 형태를 가짐)
			{
				// Example: "134501" becomes "13:45:01"; a value shorter than 6 characters throws
				// and is restored by the catch below.
				strValue = strValue.substring(0, 2) + TIME_SEPARATE + strValue.substring(2, 4) + TIME_SEPARATE + strValue.substring(4, 6);
			}
			else if (strFormat.substring(0, 1).equals("."))
			{
				// Only the single digit after the dot is read; ".2" passes -2 to both round and
				// currency.
				int intDigit = ( Integer.parseInt(strFormat.substring(1, 2)) * -1);
				strValue = NumberUtil.currency (NumberUtil.round(Double.parseDouble(strValue), intDigit), intDigit);
			}
			else if (strFormat.substring(0, 1).equals("+"))
			{
				// "+n" rounds with n, then applies currency formatting.
				int intDigit = Integer.parseInt(strFormat.substring(1, 2));
				strValue = NumberUtil.currency(NumberUtil.round(Double.parseDouble(strValue), intDigit));
			}
			else if (strFormat.substring(0, 1).equals("-"))
			{
				// "-n" rounds with n, then divides the rounded value by n before formatting; "-0"
				// divides by zero.
				int intDigit = Integer.parseInt(strFormat.substring(1, 2));
				strValue = NumberUtil.currency(NumberUtil.round(Double.parseDouble(strValue), intDigit)/intDigit);
			}
			else if (strFormat.substring(0, 1).equals("$"))
			{
				// "$" rounds with 0 before formatting.
				strValue = NumberUtil.currency(NumberUtil.round(Double.parseDouble(strValue), 0));
			}
			else if (argIsEvent && strFormat.equals("ST"))	// String형태로 변환 (표시될 Width의 15%정도 표시함)	//	( 출력시 없애기)
			{
				if (StringUtil.isNotNull(strWidth) && strWidth.indexOf("%") < 0)
				{
					// The cut length is 15% of a pixel width. Example: width 200 allows 30 bytes,
					// and a longer value is cut at 26 with "~".
					int intDigit = (int)(Double.parseDouble(strWidth)*.15);
					// Length is measured in bytes through StringUtil, so multibyte text reaches
					// the limit sooner.
					if (StringUtil.byteLength(strValue) > intDigit)	strValue = StringUtil.cutStringByByte(strValue, intDigit-4, "~");
				}
			}
			else if (argIsEvent && NumberUtil.isInteger(strFormat))	// String형태로 변환하고 Title에 원래 value를 표시함.		//( 출력시 없애기)
			{
				// A numeric format cuts the value to that many bytes and keeps the full text as
				// tooltip; it returns early because both parts are already escaped.
				strValue = "<span title='"+escapeHtml(strValue)+"'>"+escapeHtml(StringUtil.cutStringByByte(strValue, Integer.parseInt(strFormat), "~"))+"</span>";
				return strValue;
			}
		}
		catch(Exception ex) {strValue = _value;}

		// Any exception above restores the raw value, which is still escaped here.
		return escapeHtml(strValue);
	}

	private String escapeHtml(String _value)
	{
		// Null passes through unchanged, and the five HTML-special characters are replaced by
		// entities.
		if (_value == null) return _value;
		StringBuffer sbfText = new StringBuffer(_value.length());
		for (int i=0; i<_value.length(); i++)
		{
			char chr = _value.charAt(i);
			if      (chr == '&')  sbfText.append("&amp;");
			else if (chr == '<')  sbfText.append("&lt;");
			else if (chr == '>')  sbfText.append("&gt;");
			else if (chr == '"')  sbfText.append("&quot;");
			else if (chr == '\'') sbfText.append("&#39;");
			else                  sbfText.append(chr);
		}
		return sbfText.toString();
	}

	private String getPropFormat(String _prop)
	{
		// Single quotes become &sq; and double quotes become &dq;, so the text fits inside a
		// quoted attribute; client code must convert these two markers back.
		return StringUtil.replace(StringUtil.replace(_prop,"'","&sq;"),"\"","&dq;");
	}

	
	/******************************************************* 
	 * HTML Object 만들기: Page List
	 * @param  : _mode     = {0(숫자 인덱스), 1(PREV/NEXT 위주)}
	 * @param  : _totalRow = Total Row Count
	 * @param  : _pageNo   = Page No   * 페이지 번호 *
	 * @param  : _pageSize = Page Size * 보여줄 페이지 사이즈
	 *******************************************************/
	public String getPagingHtml(int _mode, int _totalRow, int _pageNo, int _pageSize) 
	{
		// Example: 250 rows with page size 10 and page 13 give 25 pages, 3 blocks, block 2,
		// previous-block link target 10, next-block target 21, and pages 11 to 20. A page size of
		// 0 throws ArithmeticException.
		StringBuffer sbfHtml = new StringBuffer();

		// 총 페이지 Conuting
		int intPageCount = _totalRow%_pageSize==0 ? _totalRow/_pageSize:_totalRow/_pageSize+1;
		// 이동페이지 Setting
		int intBlockCount= intPageCount%BLOCK_SIZE==0 ? intPageCount/BLOCK_SIZE:intPageCount/BLOCK_SIZE+1;
		// Pages are 1-based: 10 falls in block 1 and 11 in block 2.
		int intBlockNo   = _pageNo%BLOCK_SIZE==0 ? _pageNo/BLOCK_SIZE: _pageNo/BLOCK_SIZE+1;
		int intPrevBlock = (intBlockNo - 1) * BLOCK_SIZE;
		// Zero means no following block, and the next-block link is then omitted.
		int intNextBlock = intBlockNo < intBlockCount ? intBlockNo * BLOCK_SIZE + 1 : 0;

		// Start/End페이지 No 계산
		int intStartPage = intBlockNo * BLOCK_SIZE - (BLOCK_SIZE - 1);
		// With 0 rows the end page is 0, which is below the start page of 1, so no page links are
		// written.
		int intEndPage= intBlockNo * BLOCK_SIZE > intPageCount ?
							 intPageCount :
							 intBlockNo * BLOCK_SIZE;

		// Modes other than 0 and 1 return an empty string.
		if (_mode == 0)				// 페이지 숫자 Paging으로 구성
		{
			if (intBlockNo > 1) {
				sbfHtml.append(getPageTag(1)+ "...");
			}
			// BLOCK_SIZE 페이지 전으로 이동
			if (intBlockNo > 2) {
				// The previous-block link is shown from block 3 onward; in block 2 the link to
				// page 1 covers it.
				sbfHtml.append(getPageTag(intPrevBlock) + "&nbsp;");
			}
			// BLOCK_SIZE 만큼의 페이징 걸기 
			for (int i = intStartPage; i <= intEndPage; i++) 
			{
				if (_pageNo != i) 
				{
					sbfHtml.append(getPageTag(i));
				}
				else 
				{
					sbfHtml.append("<font color='#FF0000'>[");
					sbfHtml.append(i);
					sbfHtml.append("]</font>");
				}
			}
			// BLOCK_SIZE 페이지 뒤로 이동
			if (intNextBlock > 0) {
				sbfHtml.append("&nbsp;" + getPageTag(intNextBlock));
			}
			// 마지막 Page 직접 이동
			if (intPageCount > BLOCK_SIZE) {
				// The last-page link appears whenever more than one block of pages exists.
				sbfHtml.append(" ... " +getPageTag(intPageCount));
			}
		}
		else if (_mode == 1)	// PREV/NEXT Paging으로 구성
		{
			// The first and last pages show plain PREV and NEXT labels without links.
			if (_pageNo > 1){
				sbfHtml.append(this.getPageTag(_pageNo-1, "PREV"));
			}
			else{
				sbfHtml.append("[PREV]");
			}
			sbfHtml.append("&nbsp;");

			// NEXT is linked while a later page exists. Example: page 3 of 3 shows a plain [NEXT].
			if (_pageNo < intPageCount){
				sbfHtml.append(this.getPageTag(_pageNo+1, "NEXT"));
			}
			else{
				sbfHtml.append("[NEXT]");
			}
		}

		return sbfHtml.toString();
	}

	// 출력할 레코드 Count/현재페이지/페이지사이즈로 페이지 리스트 획득
	public String getPageListTag(int argRowCount, int argPage, int argPageSize)
	{
		StringBuffer sbfHtml = new StringBuffer();

		// The page count is derived from the current page, so it always equals argPage. Example:
		// page 3 with size 20 gives 60 rows and 3 pages, and no page beyond the current one is
		// listed.
		int intTotalRow = (argPage) * argPageSize;

		// 총 페이지 Conuting
		int intPageCount = intTotalRow%argPageSize==0 ? intTotalRow/argPageSize:intTotalRow/argPageSize+1;
		// 이동페이지 Setting
		int intBlockCount= intPageCount%BLOCK_SIZE==0 ? intPageCount/BLOCK_SIZE:intPageCount/BLOCK_SIZE+1;
		// Since the page count equals argPage, the current block is always the last one and no
		// next-block link is produced.
		int intBlockNo   = argPage%BLOCK_SIZE==0 ? argPage/BLOCK_SIZE: argPage/BLOCK_SIZE+1;
		int intPrevBlock = (intBlockNo - 1) * BLOCK_SIZE;
		int intNextBlock = intBlockNo < intBlockCount ? intBlockNo * BLOCK_SIZE + 1 : 0;

		// Start/End페이지 No 계산
		int intStartPage = intBlockNo * BLOCK_SIZE - (BLOCK_SIZE - 1);
		int intEndPage= intBlockNo * BLOCK_SIZE > intPageCount ?
							 intPageCount :
							 intBlockNo * BLOCK_SIZE;

		// First Page Move (...)
		if (intBlockNo > 1) {
			// Page 1 and the previous-block link follow the same rules as in getPagingHtml.
			sbfHtml.append(getPageTag(1)+ "...");
		}

		// Prev Block Move
		if (intBlockNo > 2) {
			sbfHtml.append(getPageTag(intPrevBlock) + "&nbsp;");
		}

		// BLOCK_SIZE 만큼의 페이징 걸기 
		for (int i = intStartPage; i <= intEndPage; i++) 
		{
			if (argPage != i) 
			{
				sbfHtml.append(getPageTag(i));
			}
			else 
			{
				sbfHtml.append("<font color='#FF0000'>[");
				sbfHtml.append(i);
				sbfHtml.append("]</font>");
			}
		}

		// Next 페이지 Move
		if (intNextBlock > 0) {
			sbfHtml.append("&nbsp;" + getPageTag(intNextBlock));
		}

		// Prev/Next Page 
		sbfHtml.append("&nbsp;&nbsp;");

		if (argPage > 1) 
			sbfHtml.append(getPageTag(argPage-1, "PREV"));
		else
			sbfHtml.append("[PREV]");
		
		sbfHtml.append("&nbsp;");

		// NEXT is linked only when the current page came back full. Example: 20 rows at page size
		// 20 link to the next page, while 15 show a plain [NEXT].
		if (argRowCount < argPageSize)
			sbfHtml.append("[NEXT]");
		else
			sbfHtml.append(getPageTag(argPage+1, "NEXT"));
	
		return sbfHtml.toString();
	}
	

	/**
	 * HTML Object 만들기: Page Tag  (LABEL ONLY!)
 	 * @param   - _page  : No
	 * @return	: Page No TAG (LABEL ONLY!)
	 */
	private String getPageTag(int _page) 
	{
		// Uses the page number itself as the label, for example [5].
		return getPageTag(_page, String.valueOf(_page));
	}

	/**
	 * HTML Object 만들기: Page Tag
 	 * @param   - _page  : No
	 * @param   - _text  : Label
	 * @return	: Page No TAG
	 */
	private String getPageTag(int _page, String _text) 
	{
		StringBuffer sbfHtml = new StringBuffer();
		
		// The href is unquoted and calls the move script with the page number; the title reads "n
		// Page" and the label is wrapped in brackets.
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

} // Class End
