/*
 * Builds HTML and JavaScript fragments as strings for JSP pages: hidden inputs from request
 * parameters or a delimited string, select boxes from arrays, vectors, result sets and generated
 * year, month and hour ranges, a tabbed table, and JavaScript arrays built from result sets. The
 * overloads form chains that fill in defaults and end in a few workers. Every array-based combo
 * box ends in the six-argument getComboBox, and every hidden-tag variant ends in one of two
 * workers that pass names and values through escapeAttr. All methods are static and share no state
 * between calls.
 */
package zin.javalib40.html;

import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.jsp.PageContext;

import zin.javalib40.db.SqlResultSet;
import zin.javalib40.http.PageRequest;
import zin.javalib40.util.StringUtil;

/**
 * HtmlTag.java 
 * UI에서 사용되는 자주사용되는 object를 생성하는  클래스
 */
public class HtmlTag {


	private HtmlTag() { }

	/**
	 * request값을 그대로 hidden값을 만들어 반환한다.
	 * @return data<String>
	 * @param request객체
	 * @exception Exception
	 * <pre>
	 * <%= HtmlTag.getRequestToHiddenTag ( pageContext ) %>
	 * </pre>
	 */

	public static String getRequestToHiddenTag ( PageContext argCtx ) throws Exception
	{
		// Wraps the JSP page context in a PageRequest and emits the parameters with no surrounding
		// form.
		return getRequestToHiddenTag ( new PageRequest(argCtx), null );
	}
	
	
    public static String getRequestToHiddenTag ( PageContext argCtx, String argFormNm ) throws Exception
    {
        return getRequestToHiddenTag ( new PageRequest(argCtx), argFormNm );
    }
	
	public static String getRequestToHiddenTag ( PageRequest argReq ) throws Exception
	{
        return getRequestToHiddenTag ( argReq, null );
	}
	
    /**
     * Worker for all request overloads: it writes one hidden input per parameter value, and
     * optionally wraps them in a named form. The result always starts with a newline.
     */
    public static String getRequestToHiddenTag ( PageRequest argReq, String argFormNm ) throws Exception
    {
        StringBuffer sbfReqHtml = new StringBuffer("\n");
        Enumeration objReqEnum = argReq.getParameterNames();

        // The form open and close tags are emitted only when the form name passes
        // StringUtil.isNotNull, so a null form name yields bare inputs.
        if( StringUtil.isNotNull( argFormNm ) )
        {
        	sbfReqHtml.append( " <form name='" + argFormNm + "'>\n" );
        }
        
        while( objReqEnum.hasMoreElements() )
        {
            String strReqName = ( String ) objReqEnum.nextElement();
            String[] sarReqValue = argReq.getParameterValues( strReqName );

            // A parameter sent several times, such as ?id=a&id=b, yields one input per value, all
            // sharing the name id.
            for( int i = 0; i < sarReqValue.length; i++ )
            {
                // Both the name and the value are escaped, because a quote in either would
                // otherwise end the single-quoted attribute.
                sbfReqHtml.append( " <input type='hidden' name='" + escapeAttr( strReqName ) + "' value='" + escapeAttr( sarReqValue[i] ) + "' />\n" );
            }
        }
        
        if( StringUtil.isNotNull( argFormNm ) )
        {
        	sbfReqHtml.append(" </form>\n");
        }
        return sbfReqHtml.toString();
    }

	
	/**
	 * parameter값을 그대로 hidden값을 만들어 반환한다.
	 * 예)"id\r\nnm" 
	 * @return data<String>
	 * @param 값데이터
	 * @param 구분자
	 * <pre>
	 * <%= HtmlTag.getStreamToHiddenTag ( "A\r\nB", "\r\n" ) %>
	 * </pre>
	 */

	public static String getStreamToHiddenTag ( String argStream, String argDiv  ) throws Exception
	{
		return getStreamToHiddenTag ( argStream, argDiv, null );
	}
	
	public static String getStreamToHiddenTag ( String argStream, String argDiv, String argObjectNm ) throws Exception
	{
		StringBuffer sbfReqHtml = new StringBuffer("\n");
		// StringUtil.streamToVector splits the text on argDiv. How the items are then read depends
		// on whether an object name was given.
		Vector<Object> objStream = StringUtil.streamToVector( argStream, argDiv );
		int intLength       = objStream.size();
		// Without an object name, the items are read as name/value pairs, stepping by two. With a
		// name, every item is a value under that one name, stepping by one.
		int intAddCnt       = StringUtil.isNull( argObjectNm ) ? 2 : 1;
		
		for ( int i = 0;i<intLength;i=i+intAddCnt )
		{
			String strName  = ( intAddCnt == 2 ) ? objStream.elementAt(i).toString() : argObjectNm;
			// In pair mode, an odd item count makes elementAt(i+1) throw
			// ArrayIndexOutOfBoundsException on the last step. For example, if the split yields
			// [id, kim], the result is one input with name id and value kim.
			String strValue = ( intAddCnt == 2 ) ? objStream.elementAt(i+1).toString() : objStream.elementAt(i).toString();
			sbfReqHtml.append ( "<input type='hidden' name='" + escapeAttr( strName ) + "' value='" + escapeAttr( strValue ) + "' />\n"  );
		}
		return sbfReqHtml.toString();
	}

	/**
	 * Replaces &, <, >, " and ' with character entities, one character at a time. Because each
	 * character is handled once, an existing "&amp;" becomes "&amp;amp;" and is not left alone.
	 */
	private static String escapeAttr( String argValue )
	{
		// A null stays null. String concatenation in the callers then renders it as the text
		// "null".
		if( argValue == null ) return null;
		StringBuilder sb = new StringBuilder( argValue.length() );
		for( int i = 0; i < argValue.length(); i++ )
		{
			char c = argValue.charAt( i );
			switch( c )
			{
				case '&':  sb.append( "&amp;" );  break;
				case '<':  sb.append( "&lt;" );   break;
				case '>':  sb.append( "&gt;" );   break;
				case '"':  sb.append( "&quot;" ); break;
				case '\'': sb.append( "&#39;" );  break;
				default:   sb.append( c );
			}
		}
		return sb.toString();
	}
	
	/**
	 * [n][id, name] 형식의 데이터로 select Box를 만든다.
	 * @return data<String>
	 * @param 데이터
	 * <pre>
	 * <%= HtmlTag.getComboBox ( String _id, String[][] _dataSet, String _select, String _property ) %>
	 * </pre>
	 */

	public static String getComboBox( int _mode, String _id, Vector<Object> _dataSet, String _select, String _property )
	{
		// An empty vector returns "" before any array is sized.
		if( _dataSet.size() < 1 ) 	return "";

		// The vector is read as flat code/label pairs, giving size/2 rows. With an odd size,
		// integer division drops the last element; for example, 5 elements give 2 rows.
		String[][] sarDataSet = new String[_dataSet.size() / 2][2];
		for( int i = 0 ; i < sarDataSet.length ; i++)
		{
			sarDataSet[i][0] = _dataSet.elementAt( (i * 2) ).toString();
			sarDataSet[i][1] = _dataSet.elementAt( (i * 2) + 1 ).toString();
		}

		return getComboBox(_mode, _id, sarDataSet, _select, _property);
	}

	public static String getComboBox( int _mode, String _id, String[][] _dataSet, String _select, String _property )
	{
		String strFirstCd = "";
		String strFirstNm = "";

		// Mode 0 adds a leading option with an empty code and the label "전체". Any other mode
		// leaves both strings empty, and the six-argument overload then decides from them whether
		// to emit a leading option.
		if( _mode == 0 )
		{
			strFirstNm = "전체";
		}

		return getComboBox( _id, _dataSet, _select, _property, strFirstCd, strFirstNm );
	}

	public static String getComboBox( String _id, String[][] _dataSet, String _select, String _property )
	{
		return getComboBox( _id, _dataSet, _select, _property, "", "" );
	}

	public static String getComboBox( String _id, String[][] _dataSet, String _select, String _property, String _firstCd, String _firstNm )
	{
		// A null or zero-length data set returns "", so no empty select tag is written.
		if( _dataSet == null || _dataSet.length < 1 )
		{
			return "";
		}

		StringBuffer sbfHtml = new StringBuffer();
		String strSelect = "";

		sbfHtml.append( "\n" );
		// _property is appended verbatim inside the select tag, so callers pass extra attributes
		// such as onchange or style through it.
		sbfHtml.append( "<select class='nti_forms' name='" + _id + "' size='1' " + _property + ">\n" );

		// The leading option is written when either its code or its label passes
		// StringUtil.isNotNull. _firstCd must then be non-null, because equals is called on it.
		if( StringUtil.isNotNull( _firstCd ) || StringUtil.isNotNull( _firstNm ) )
		{
			strSelect = _firstCd.equals( _select ) ? " selected" : "";
			sbfHtml.append( "<option value='" + _firstCd + "'" + strSelect + ">" + _firstNm + "</option>\n" );
		}
		for( int i = 0 ; i < _dataSet.length ; i++ )
		{
			// Each row's code in column 0 is compared with _select. Every matching row gets "
			// selected", and the label comes from column 1.
			strSelect =  _dataSet[i][0].equals( _select ) ? " selected" : "" ;
			sbfHtml.append( "<option value='" + _dataSet[i][0] + "'" + strSelect + ">" + _dataSet[i][1] + "</option>\n" );
		}
		sbfHtml.append( "</select>\n" );
		return sbfHtml.toString();
	}


	/**
	 * SqlResultSet 객체를 Select Box형식으로 만든다.
	 * return selector</option>
	 * @return data<String>
	 * @param SqlResultSet
	 * @exception Exception
	 * <pre>
	 *
	 * </pre>
	 */
	
	public static String getComboBox(SqlResultSet _rs, String _id, String _value, String _prop) throws Exception
	{
		return getComboBox( _rs, _id, _value, null, _prop);
	}

	public static String getComboBox(SqlResultSet _rs, String _id, String _value, String _1st_option, String _prop) throws Exception
	{
		// Passing every column name from the result set makes each option carry all columns as
		// attributes. A null _rs passes a null column list on to the worker.
		String[] arrColumn = (_rs == null)  ? null : _rs.getColumn();
		return getComboBox( _rs, _id, _value, _1st_option, true, "", "", arrColumn, _prop);
	}

	public static String getComboBox(SqlResultSet _rs, String _id, String _value, String _1st_option, boolean is_code_disp, String _key_name, String _item_name, String[] _columns, String _prop) throws Exception
	{
		StringBuffer sbfHtml = new StringBuffer();

		// An empty key name or item name falls back to column index 0 or 1. A given name is
		// resolved to its index through _rs.getIndex.
		int intKeySq = StringUtil.isNull(_key_name) ? 0 : _rs.getIndex(_key_name);
		int intItemSq = StringUtil.isNull(_item_name) ? 1 : _rs.getIndex(_item_name);
		String strSelected = "";

		String[] arrColumn = _columns;

		// With no column list, only the key column and the item column are written as option
		// attributes.
		if( _columns == null)
		{

			arrColumn = new String[2];

			arrColumn[0] = _rs.getColumn(intKeySq);
			arrColumn[1] = _rs.getColumn(intItemSq);

		}


		sbfHtml.append("\n");
		sbfHtml.append(" <select name='" + _id + "' size='1' " + _prop + ">\n");

		// The leading option has an empty value. It is marked selected when _value passes
		// StringUtil.isNull, that is, when nothing is preselected.
		if(_1st_option != null)
		{
			strSelected = StringUtil.isNull(_value) ? " selected " : "";
			sbfHtml.append("<option value='' " + strSelected + ">" + _1st_option + "</option>\n");
		}

		for(int i = 0; i < _rs.getRowCount(); i++)
		{
			// equals is called on the key value, so every key cell must be non-null. Rows whose
			// key equals _value are marked selected.
			strSelected = _rs.getValue(i, intKeySq).equals(_value) ? " selected " : "";
			sbfHtml.append("<option ");
			for( int j = 0 ; j < arrColumn.length ;  j++ )
			{
				// Each listed column becomes an attribute named after it. For columns CD and NM
				// and the row ("01","Seoul") with _value "01", the result is <option CD='01'
				// NM='Seoul' value='01'  selected >Seoul</option>.
				sbfHtml.append( arrColumn[j] + "='" + _rs.getValue(i, arrColumn[j]) +  "' ");
			}

			sbfHtml.append("value='" + _rs.getValue(i, intKeySq) + "' " + strSelected + ">");
			sbfHtml.append(_rs.getValue(i, intItemSq));
			sbfHtml.append("</option>\n");
		}
		sbfHtml.append("</select>");

		return sbfHtml.toString();
	}

	/**
	 * 2차원 배열을 받아서 해당value의 값을 찾아 반환한다.
	 * @return data<String>
	 * @param data
	 * @param 찾을값
	 */
	public static String getValue(String[][] argValue, String argCode)
	{
		// A zero-length array returns "" at once. A code that matches no row also ends with "".
		if( argValue.length < 1 )
		{
			return "";
		}

		String strReturn = "";
		for( int i = 0 ; i < argValue.length ; i++ )
		{
			// Only the first row whose column 0 equals argCode counts, and its column 1 is
			// returned.
			if( argValue[i][0].equals( argCode ) )
			{
				strReturn = argValue[i][1];
				break;
			}
		}
		return strReturn;
	}


	/**
	 * 레코드셋을 Js의 Array객체로 만들어 만듦.
	 * array( array( ) )
	 * @return data<String>
	 * @param data
	 */
	public static String rsToDataSet(SqlResultSet _rs)
	{
		return rsToDataSet(_rs, null, null);
	}

	/**
	 * 레코드셋을 Js의 Array객체로 만들어 만듦.
	 * array( array( ) )
	 * @return data<String>
	 * @param data
	 */
	public static String rsToDataSet(SqlResultSet _rs, String _id)
	{
		return rsToDataSet(_rs, _id, null);
	}

	/**
	 * 레코드셋을 Js의 Array객체로 만들어 만듦.
	 * array( array( ) )
	 * @return data<String>
	 * @param data
	 */
	public static String rsToDataSet(SqlResultSet _rs, String[] _columns)
	{
		return rsToDataSet(_rs, null, _columns);
	}

	// 레코드셋을 배열화시킴.
	public static String rsToNtisDataSet(SqlResultSet _rs, String _name) throws Exception
	{
		// Emits a script block that declares a NtisDataSet variable named _name. The block calls
		// setColumn once with every column name, then calls addValue once per row.
		StringBuffer sbfHtml = new StringBuffer();


		sbfHtml.append("\n");
		sbfHtml.append("<script>\n");

		sbfHtml.append("var " + _name + " = new NtisDataSet();\n" );
		sbfHtml.append(_name + ".setColumn( ");
		for( int i = 0 ; i < _rs.getColumnCount(); i++)
		{
			sbfHtml.append( (( i == 0 ) ? "" : ", ")  + "\"" + _rs.getColumn(i) + "\"");
		}
		sbfHtml.append( ");\n");

		for( int i = 0 ; i < _rs.getRowCount(); i++)
		{
			sbfHtml.append(_name +  ".addValue( ");
			for( int j = 0 ; j < _rs.getColumnCount(); j++)
			{
				// Cells are read by column index and wrapped in double quotes, in the same order
				// as the setColumn names.
				sbfHtml.append( (( j == 0 ) ? "" : ", ") + "\"" + _rs.getValue(i, j)  + "\"");
			}
			sbfHtml.append( ");\n");
		}

		sbfHtml.append("</script>\n");

		 return sbfHtml.toString();
	}

	/**
	 * 레코드셋을 Js의 Array객체로 만들어 만듦.
	 * array( array( ) )
	 * @return data<String>
	 * @param data
	 */
	public static String rsToDataSet(SqlResultSet _rs, String _id, String[] _columns)
	{
		StringBuffer sbfHtml = new StringBuffer();

		// A null result set yields an empty string, not an empty array expression.
		if( _rs != null)
		{
			// Without a column list, every result-set column is used. A given list must name
			// result-set columns, because row values are looked up by those names.
			String[] arrColumn = ( _columns == null ) ? _rs.getColumn() : _columns;
			String strValue = "";
			int intRowLen = _rs.getRowCount();
			int intColLen = arrColumn.length;

			// The "var _id =" prefix is written only when _id passes StringUtil.isNotNull.
			// Otherwise the output is a bare expression ending in ";".
			if( StringUtil.isNotNull( _id ) )
			{
				sbfHtml.append( "var " + _id + " = ");
			}

			sbfHtml.append("new Array( ");
			// Element 0 of the outer array holds the column names, so row r of the result set
			// lands at index r+1. For columns A, B and one row (1, 2), the output is new Array(  (
			// new Array( 'A', 'B' ) ) ,( new Array(  '1', '2' )  ) );
			strValue = " ( new Array( ";
			for(int j = 0 ; j < intColLen ; j++)
			{
				strValue += "'" + arrColumn[j] + ( (j < intColLen - 1) ? "', " : "'");
			}
			strValue += " ) ";
			sbfHtml.append( strValue + ")");


			// Each row is prefixed with a comma that follows the header element, so a result with
			// no rows still forms a valid one-element array.
			for( int i = 0; i < intRowLen ; i++)
			{
				strValue = " ,( new Array(  ";
				for( int j = 0 ; j < intColLen ; j++)
				{
					strValue += "'" + _rs.getValue( i, arrColumn[j]) + ( (j < intColLen - 1) ? "', " : "'");
				}
				strValue += " ) ";
				sbfHtml.append( strValue + " )");
			}

			sbfHtml.append( " );");
		}

		return sbfHtml.toString();
	}


    /**
     * 년도Tag생성(시작과 끝을 string형태로)
     * @param _id
     * @param _value
     * @param _prop
     * @param _startYear
     * @param _endYear
     * @return
     */
	public static String yearComboBox(String _id, String _value, String _prop, String _startYear, String _endYear)
	{
		return yearComboBox( _id, _value, _prop, _startYear, _endYear, "", "");
	}

	/**
	 * 년도Tag생성(시작과 끝을 string형태로) -> first 형일 경우
	 * @param _id
	 * @param _value
	 * @param _prop
	 * @param _startYear
	 * @param _endYear
	 * @param _firstCd
	 * @param _firstNm
	 * @return
	 */
	public static String yearComboBox(String _id, String _value, String _prop, String _startYear, String _endYear, String _firstCd, String _firstNm)
	{
		// Integer.parseInt throws NumberFormatException when either year string is not a whole
		// number.
		return yearComboBox( _id, _value, _prop, Integer.parseInt( _startYear ), Integer.parseInt( _endYear ),  _firstCd, _firstNm );
	}


	public static String getTabTable( String _id, String[] _tabBtn, String[] _tabPage, int _selected )
	{
		// Returns "" when either array is null or their lengths differ, because each button must
		// pair with one page.
		if( _tabBtn == null || _tabPage == null || _tabBtn.length != _tabPage.length ) return "";
		int intTabCount =  _tabBtn.length;

		String strTabStyle = "";
		StringBuffer sbfHtmlTag = new StringBuffer("\n");
		sbfHtmlTag .append("<table width='100%' height='100%' align='center' border='0' cellspacing='0' cellpadding='0'>\n");
		sbfHtmlTag .append("<tr height='23'>\n");
		// Each tab is 120 pixels wide, plus 1 for the left edge image. For example, 3 tabs give a
		// width of 361.
		sbfHtmlTag .append("<td width='" + String.valueOf((intTabCount * 120) + 1) + "' align='left' valign='bottom' style='background-image:url(/images/common/img_tabbox_bg.gif);'>\n");
		sbfHtmlTag .append("<table width='" + String.valueOf((intTabCount * 120) + 1) + "' border='0' cellspacing='0' cellpadding='0'>\n");
		sbfHtmlTag .append("<tr>\n");
		sbfHtmlTag .append("<td width='1' align='right' valign='bottom'><img src='/images/common/img_tabbox_lt.gif'></td>\n");
		for( int i = 0 ; i < intTabCount ; i++ )
		{
			// Only the index equal to _selected gets the active background. An out-of-range
			// _selected leaves every tab inactive.
			strTabStyle = (i == _selected) ? "background-image:url(/images/common/img_tabbox_activate.gif);" : "background-image:url(/images/common/img_tabbox_deactivate.gif);";
			// All buttons share the id _id_tab_btn and are told apart by their idx attribute. The
			// onclick call passes the clicked button and the page divs sharing the id _id_tab_page
			// to dftTabEvent.
			sbfHtmlTag .append("<td id='" + _id + "_tab_btn' width='120' height='23' align='center' valign='middle' idx=" + String.valueOf(i) + " onclick='dftTabEvent(this, document.all." + _id + "_tab_page)' style='cursor:hand;" + strTabStyle + "'>");
			sbfHtmlTag .append(_tabBtn[i]);
			sbfHtmlTag .append("</td>\n");
		}
		sbfHtmlTag .append("</tr>\n");
		sbfHtmlTag .append("</table>");
		sbfHtmlTag .append("</td>\n"); //tab button
		sbfHtmlTag .append("<td align='right' valign='bottom' style='background-image:url(/images/common/img_tabbox_bg.gif);'>&nbsp;</td>\n");
		sbfHtmlTag .append("</tr>\n");
		sbfHtmlTag .append("<tr>\n");
		sbfHtmlTag .append("<td width='100%' align='center' valign='top' colspan='3' style='padding:5px; border-left-width:1; border-right-width:1; border-top-width:0; border-bottom-width:1; border-color:#D5D6D5; border-style:solid;'>\n");
		for( int i = 0 ; i < intTabCount ; i++ )
		{
			// Only the selected page is displayed, and the rest start hidden. The page at index i
			// belongs to the button with idx i.
			strTabStyle = (i == _selected) ? "display:inline;" : "display:none;";
			sbfHtmlTag .append("<div id='" + _id + "_tab_page' style='width:100%;height:100%;" + strTabStyle + "'>");
			sbfHtmlTag .append(_tabPage[i]);
			sbfHtmlTag .append("</div>\n");
		}
		 sbfHtmlTag .append("</td></tr></table>\n");
		return  sbfHtmlTag .toString();
	}

	/**
	 * 년도Tag생성
	 * @param _id
	 * @param _value
	 * @param _prop
	 * @param _startYear
	 * @param _endYear
	 * @return
	 */
	public static String yearComboBox(String _id, String _value, String _prop, int _startYear, int _endYear)
	{
		return yearComboBox( _id, _value, _prop, _startYear, _endYear, "", "");
	}

	/**
	 * 년도Tag생성 -> first형일 경우
	 * @param _id
	 * @param _value
	 * @param _prop
	 * @param _startYear
	 * @param _endYear
	 * @param _firstCd
	 * @param _firstNm
	 * @return
	 */
	public static String yearComboBox(String _id, String _value, String _prop, int _startYear, int _endYear, String _firstCd, String _firstNm)
	{
		// The array holds both endpoints, in either direction. For start 2020 and end 2018, it
		// gets 3 rows, steps by -1 and yields 2020, 2019, 2018.
		String[][] sarDtSet = new String[ (_startYear > _endYear ? (_startYear - _endYear + 1 ) : (_endYear - _startYear + 1 ))][2];
		int intInc = _startYear > _endYear ? -1 : 1;
		int intYear = _startYear;
		int intCnt = 0;

		// The loop stops on reaching _endYear. The array size matches the number of years visited,
		// so intCnt stays within bounds.
		while(true)
		{
			sarDtSet[intCnt][0] = String.valueOf( intYear );
			sarDtSet[intCnt][1] = String.valueOf( intYear );

			if( intYear == _endYear )
			{
				break;
			}
			intYear = intYear + intInc;
			intCnt++;
		}

		// Each year serves as both the code and the label, so _value must equal the year text to
		// preselect it.
		return getComboBox( _id, sarDtSet, _value, _prop, _firstCd, _firstNm );
	}

	/**
	 * 월 Tag생성
	 * @param _id
	 * @param _value
	 * @param _prop
	 * @return
	 */
	public static String monthComboBox(String _id, String _value, String _prop)
	{
		return monthComboBox( _id, _value, _prop, "", "");
	}

	/**
	 * 월 Tag생성
	 * @param _id
	 * @param _value
	 * @param _prop
	 * @param _firstCd
	 * @param _firstNm
	 * @return
	 */
	public static String monthComboBox(String _id, String _value, String _prop, String _firstCd, String _firstNm)
	{
		// Twelve rows for months 1 to 12. The code and the label are the same string, built by
		// StringUtil.appendCharFront with width 2 and fill "0".
		String[][] sarDtSet = new String[12][2];

		for(int i = 0 ; i < 12 ; i++)
		{
			sarDtSet[i][0] = StringUtil.appendCharFront( String.valueOf( i + 1 ), 2, "0");
			sarDtSet[i][1] = StringUtil.appendCharFront( String.valueOf( i + 1 ), 2, "0");
		}

		return getComboBox( _id, sarDtSet, _value, _prop, _firstCd, _firstNm );
	}

	/**
	 * 시간 Tag생성
	 * @param _id
	 * @param _value
	 * @param _prop
	 * @return
	 */
	public static String hourComboBox(String _id, String _value, String _prop)
	{
		return hourComboBox( _id, _value, _prop, "", "");
	}

	/**
	 * 시간 Tag생성
	 * @param _id
	 * @param _value
	 * @param _prop
	 * @param _firstCd
	 * @param _firstNm
	 * @return
	 */
	public static String hourComboBox(String _id, String _value, String _prop, String _firstCd, String _firstNm)
	{
		// Twenty-four rows for hours 0 to 23. Each code and label is built the same way as in
		// monthComboBox, so _value must match that form to be preselected.
		String[][] sarDtSet = new String[24][2];

		for(int i = 0 ; i < 24 ; i++ )
		{
			sarDtSet[i][0] = StringUtil.appendCharFront( String.valueOf( i ), 2, "0");
			sarDtSet[i][1] = StringUtil.appendCharFront( String.valueOf( i ), 2, "0");
		}

		return getComboBox( _id, sarDtSet, _value, _prop, _firstCd, _firstNm );
	}

}
