package zin.javalib40.db;

import java.util.ArrayList;

import zin.javalib40.env.NtisException;
import zin.javalib40.util.StringUtil;

/**
 * Holds a result as a list of column names plus one flat list of values stored row after row. The
 * cell at (row, col) is at index row * column count + col; with 3 columns, row 2 column 1 is index
 * 7.
 */
public class SqlResultSet {
    private ArrayList<String> lstKeys;
    private ArrayList<Object> lstData;
    private int   intRowCount = 0;
    private int   intColCount = 0;
    public String blockName    = "";
    public String fileName     = "";
    public String sql     = "";

    public SqlResultSet() {
        this.lstKeys = new ArrayList<>();
        this.lstData = new ArrayList<>();
        this.intRowCount = 0;
        this.intColCount = 0;
        this.blockName    = "";
        this.fileName     = "";
        this.sql     = "";
    }

    /**
     * Columns can only be added while no values are stored, because a new column would shift the
     * flat index of every existing cell.
     */
    public void addColumn(String _column) throws Exception{
        if(lstData.size() ==0){
            lstKeys.add(_column);
            intColCount++;
        }else{
            throw new NtisException("컬럼추가불가!");
        }
    }

    /**
     * Sets all columns at once and is allowed only while there are no columns and no values; a
     * null array is refused the same way. Duplicate names are kept, and indexOf finds the first
     * one.
     */
    public void addColumn(String[] _column) throws Exception{
        if(lstKeys.size() == 0 && lstData.size() ==0 && _column != null){
            for(int i = 0; i < _column.length; i++){
                lstKeys.add(_column[i]);
            }
            intColCount = _column.length;
        }else{
            throw new NtisException("컬럼추가불가!");
        }
    }

    /**
     * A row needs exactly one value per column; a wrong length is refused before anything is
     * appended, so the flat layout stays aligned. A null array throws NullPointerException.
     */
    public void addValue(String[] _values) throws Exception{
        //Values.length와 컬럼개수와 일치해야 함
        if(_values.length != intColCount){
            throw new NtisException("데이터 사이즈 오류!");
        }else{
            for(int i = 0; i < _values.length; i++){
                lstData.add(_values[i]);
            }
        }

        intRowCount++;
    }

    /**
     * Same rule as addValue; both append one row.
     */
    public void addValues(String[] _values) throws Exception{
        //Values.length와 컬럼개수와 일치해야 함
        if(_values.length != intColCount){
            throw new NtisException("데이터 사이즈 오류!");
        }else{
            for(int i = 0; i < _values.length; i++){
                lstData.add(_values[i]);
            }
        }

        intRowCount++;
    }

    /**
     * SqlResultSet Data 의 마지막 Row 에 Total 이나 직급, 인원수 등의 정보를 추가로 붙힌다.
     * @param _colProp
     * @throws Exception
     */
    public void addFigure(String[] _colProp) throws Exception{
        String[] strValues;
        if(_colProp == null || _colProp.length != intColCount){
            throw new Exception("[addTotalRow] Column Size Error");
        }
        strValues = new String[intColCount];
        // "A" puts the column average over the existing rows and "T" the column sum; any other
        // entry is copied as given. Values 2, 3 and 7 give "4.0" for A and "12.0" for T. Every
        // value in an A or T column must parse as a double. With zero rows, A yields "NaN".
        for(int i = 0; i < intColCount; i++){
            //Total 값일 경우
            if(_colProp[i].equals("A") || _colProp[i].equals("T")){
                double dblTotal = 0;
                for(int j = 0; j < intRowCount; j++){
                    dblTotal = dblTotal + Double.parseDouble(getValue(j, i));
                }

                //A : Average 일때
                if(_colProp[i].equals("A")){
                    strValues[i] = String.valueOf(dblTotal/intRowCount);
                //T : Total 일떄
                }else if(_colProp[i].equals("T")){
                    strValues[i] = String.valueOf(dblTotal);
                }
            //일반 값일 경우
            }else{
                strValues[i] = _colProp[i];
            }
        }
        // The summary is appended as an ordinary row, so it counts in getRowCount and is summed
        // again by a later call.
        addValues(strValues);
    }

    /**
     * SqlResultSet Data 의 마지막 Row 에 Total 이나 직급, 인원수 등의 정보를 추가로 붙힌다.
     * @param _colProp
     * @throws Exception
     */
    public void addFigureToLong(String[] _colProp) throws Exception{
        String[] strValues;
        if(_colProp == null || _colProp.length != intColCount){
            throw new Exception("[addTotalRow] Column Size Error");
        }
        strValues = new String[intColCount];
        // Values must parse as long. The average uses integer division, so 2, 3 and 8 give "4" for
        // A. With zero rows, A throws ArithmeticException.
        for(int i = 0; i < intColCount; i++){
            //Total 값일 경우
            if(_colProp[i].equals("A") || _colProp[i].equals("T")){
                long dblTotal = 0;
                for(int j = 0; j < intRowCount; j++){
                    dblTotal = dblTotal + Long.parseLong(getValue(j, i));
                }

                //A : Average 일때
                if(_colProp[i].equals("A")){
                    strValues[i] = String.valueOf(dblTotal/intRowCount);
                //T : Total 일떄
                }else if(_colProp[i].equals("T")){
                    strValues[i] = String.valueOf(dblTotal);
                }
            //일반 값일 경우
            }else{
                strValues[i] = _colProp[i];
            }
        }
        addValues(strValues);
    }

    public void setValue(int _row, String _col_nm, String _value) throws Exception{
        setValue(_row, indexOf(_col_nm), _value);
    }

    public void setValue(int _row, int _col, String _value) throws Exception{
        int intIndex = _row * intColCount + _col;
        if(_col < 0 || _col > intColCount-1 || intIndex >= lstData.size()){
            throw new NtisException("[범위초과]");
        }else{
            // Removing and re-inserting at the same index leaves every other cell at its position.
            lstData.remove(intIndex);
            lstData.add(intIndex, _value);
        }
    }
    
    /**
     * col의 모든 row를 동일한 데이터로 초기화한다.
     *
     * @param _col_nm 초기화 할 컬럼명
     * @param _value 초기화 데이터
     * @throws java.lang.Exception
     */
    public void setValueAll(String _col_nm, String _value) throws Exception{
        setValueAll(indexOf(_col_nm), _value);
    }

    /**
     * col의 모든 row를 동일한 데이터로 지정한다.
     *
     * @param _col 초기화 할 컬럼 Index
     * @param _value 초기화 데이터
     * @throws java.lang.Exception
     */
    public void setValueAll(int _col, String _value) throws Exception{
        // The index must be in 0..count-1; -1 from an unknown name is refused here.
        if (_col < 0 ||_col > intColCount-1) {
            throw new NtisException("[Column 범위초과]");
        } else {
            int intIndex = 0;
            for (int i=0; i < intRowCount; i++) {
                intIndex = i * intColCount + _col;
                lstData.remove(intIndex);
                lstData.add(intIndex, _value);
            }
        }
    }

    /**
     * Description  : 해당 컬럼명의 배열 index를 구한다.
     * @param  : String _colNm - 찾고자 하는 컬럼명
     * @return : _colNm에 해당하는 Arraylist index 값
     * @throws : 없음
     **/
    public int getIndex(String _colNm){
        return indexOf(_colNm);
    }

    /**
     * Returns -1 for a name that is not a column.
     */
    public int indexOf(String _colNm){
        return lstKeys.indexOf(_colNm);
    }

    public String getColumn(int _index){
        String strColumn = null;
        // An index at or past the column count gives null; a negative index reaches ArrayList.get
        // and throws.
        if(_index < intColCount){
            strColumn = lstKeys.get(_index);
        }
        return strColumn;
    }

    /**
     * 컬럼 전체를 가져온다.
     * @return
     */
    public String[] getColumn(){
        String[] arrColumn = new String[intColCount];
        for(int i = 0; i < intColCount; i++){
            arrColumn[i] = lstKeys.get(i);
        }
        return arrColumn;
    }

    /**
     * Reads row 0; on an empty set this is "".
     */
    public String getValue(String _col_nm){
        return getValue(0, _col_nm);
    }

    public String getValue(int _row, String _col_nm){
        String strValue = "";
        int intCol = lstKeys.indexOf(_col_nm);
        // An unknown name gives "" instead of an exception.
        if(intCol>-1){
            strValue = getValue(_row, intCol);
        }

        return strValue;
    }

    public String getValue(int _row, int _col){
        String strValue = "";
        int intIndex = _row * intColCount + _col;
        // Cells past the stored data read as "".
        if(intIndex < lstData.size()){
            strValue = (String)lstData.get(intIndex);
        }
        return strValue;
    }

    /**
     * 지정행 값들을 배열에 담아 리턴한다.
     * @param _row 지정행
     * @return
     */
    public String[] getValue(int _row){
        String[] arrValue = null;
        // A row outside 0..rowCount-1 gives null, not an empty array.
        if(_row < intRowCount && _row >= 0){
            arrValue = new String[intColCount];

            for(int i = 0; i < intColCount; i++){
                arrValue[i] = getValue(_row, i);
            }
        }

        return arrValue;
    }

    /**
     * 지정행 값들을 배열에 담아 리턴한다.
     * @param _row 지정행
     * @return
     */
    public String[] getValuesByRow(int _row){
        String[] arrValue = null;
        if(_row < intRowCount && _row >= 0){

            arrValue = new String[intColCount];

            for(int i = 0; i < intColCount; i++){
                arrValue[i] = getValue(_row, i);
            }
        }

        return arrValue;
    }

    /**
     * 지정열 값들을 배열에 담아 리턴한다.
     * @param intCol 지정열
     * @return
     */
    public String[] getValuesByColumn(int intCol){
        String[] arrValue = null;
        // A column outside the range, including -1 from an unknown name, gives null. A valid
        // column with no rows gives an empty array.
        if(intCol < intColCount && intCol >= 0){
            arrValue = new String[intRowCount];

            for(int i = 0; i < intRowCount; i++){
                arrValue[i] = getValue(i, intCol);
            }
        }

        return arrValue;
    }

    /**
     * Description  : 지정 컬럼의 모든 row 값들을 배열에 담아 리턴한다.
     * @param _col_nm 값을 읽어올 컬럼명
     * @return 선택한 컬럼에 대한 데이터 배열 반환
     * @throws 없음
     **/
    public String[] getValuesByColumn(String _col_nm) {
        return getValuesByColumn(indexOf(_col_nm));
    }

    /**
     * 지정열 값들을 FS로 구분하여 스트림으로 리턴한다.
     * @param intCol 지정열
     * @return String 지정열 값들
     * @throws 없음
     **/
    public String getStreamByColumn(int intCol){
       // Character 28 is the ASCII file separator, a control character that text values do not
       // normally contain.
       return StringUtil.arrayToStream(getValuesByColumn(intCol), String.valueOf((char)28));
    }

    /**
     * Description  : 지정열 값들을 지정 구분자로 구분하여 스트림으로 리턴한다.
     * @param intCol 지정열
     * @param strDivide 지정 구분자
     * @return String 지정열 값들을 지정구분자로 구분하여 리턴
     * @throws 없음
     **/
    public String getStreamByColumn(int intCol, String strDivide) {
       return StringUtil.arrayToStream(getValuesByColumn(intCol), strDivide);
    }

    /**
     * Description  : 지정컬럼 값들을 FS로 구분하여 스트림으로 리턴한다.
     * @param _col_nm 컬럼명
     * @return String 지정열 값들
     * @throws 없음
     **/
    public String getStreamByColumn(String _col_nm) {
        return getStreamByColumn(indexOf(_col_nm));
    }

    /**
     * Description  : 지정컬럼 값들을 지정 구분자로 구분하여 스트림으로 리턴한다.
     * @param _col_nm 컬럼명
     * @param strDivide 지정 구분자
     * @return String 지정열 값들을 지정구분자로 구분하여 리턴
     * @throws 없음
     **/
    public String getStreamByColumn(String _col_nm, String strDivide) {
        return getStreamByColumn(indexOf(_col_nm), strDivide);
    }

    public int getRowCount(){
        return intRowCount;
    }

    public int getColumnCount(){
        return intColCount;
    }

    public String getClassInfo() {
      int i=0,j=0;
      StringBuffer sbfInfoText = new StringBuffer();
      sbfInfoText.append("\n");
      sbfInfoText.append("- SqlResultSet Information\n");

      // A failure while reading keeps the text built so far and adds an error line.
      try {
          for(i=0; i < intColCount; i++){
             sbfInfoText.append("  ");
             sbfInfoText.append(getColumn(i));
             sbfInfoText.append(" : ");
             for(j=0; j < intRowCount; j++){
               if(j > 0){
                  sbfInfoText.append(" / ");
               }
               sbfInfoText.append(getValue(j,i));
             }
             sbfInfoText.append("\n");
          }
       }catch (Exception e) {
             sbfInfoText.append("  Class Data Error...\n");
       }
       return sbfInfoText.toString();

    }

}
