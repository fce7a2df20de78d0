package zin.javalib40.util;

import java.util.ArrayList;

/**
 * An ordered key/value list kept as two parallel lists, where index i of lstKeys pairs with index
 * i of lstData. Both lists must always change together.
 */
public class DataSet {
	
    protected ArrayList<String> 	lstKeys = null;
    protected ArrayList<Object> 	lstData = null;
    protected int 	intDtPos;
    
    /**
     * 객체 생성자.
     * 
     * @param  None

     */
    public DataSet() 
    {
        // -1 means before the first row, so nextRow must be called before getKey() or getValue()
        // return anything.
        intDtPos = -1;
        
        lstKeys = new ArrayList<String>();
        lstData = new ArrayList<Object>();
    }
    
    /**
     * 데이터 추가.
     * addData(임의의 키, 데이터값);
     * 
     * @param  String 키.
     * @param  Object 데이터 값.
     * @return void.

     */
    public void addData(String _key, Object _value)
    {
        // Appends without a check, so a key can appear twice. setData and getValue(String) then
        // act only on its first occurrence.
        lstKeys.add(_key);
        lstData.add(_value);
    }
    
    /**
     * 데이터 수정 또는 추가.
     * setData(임의의 키, 데이터값);
     * 
     * @param  String 키.
     * @param  Object 데이터 값.
     * @return void.

     */
    public void setData(String _key, Object _value)
    {
        int intIndex = -1;
        
        intIndex = lstKeys.indexOf(_key);
        if(intIndex > -1)
        {
            // Removing and re-adding at the same index keeps the data aligned with the key entry,
            // which stays in place.
            lstData.remove(intIndex);
            lstData.add(intIndex, _value);
        }
        else
        {
            lstKeys.add(_key);
            lstData.add(_value);
        }
    }
    
    /**
     * 현재 Position 의 키 가져오기.
     * 
     * @param  None
     * @return 현재 포지션 키.

     */
    public String getKey() {
        return getKey(intDtPos);
    }
    
    /**
     * 포지션위치에 해당하는 키 가져오기.
     * getKey(포지션위치);
     * 
     * @param  포지션.
     * @return 해당되는 키값.

     */
    public String getKey(int _index)
    {
        String strReturn = null;
        
        // An out-of-range index gives null, including the -1 that indexOf returns for a missing
        // key.
        if(_index > -1 && _index < length())
            strReturn = lstKeys.get(_index);
            
        return strReturn;
    }
    
    /**
     * 현재 Position 의 값 가져오기.
     * 
     * @param  None.
     * @return 현재 포지션 값.

     */
    public Object getValue() {
        return getValue(intDtPos);
    }
    
    /**
     * 포지션위치에 해당하는 값 가져오기.
     * getValue(포지션위치);
     * 
     * @param  포지션.
     * @return 포지션위치에 해당하는 값.

     */
    public Object getValue(int _index)
    {
        Object objReturn = null;
        
        if(_index > -1 && _index < length())
            objReturn = lstData.get(_index);
            
        return objReturn;
    }
    
    /**
     * 키 에 해당하는 값 가져오기.
     * getValue(키값);
     * 
     * @param  키.
     * @return 해당되는 값.

     */
    public Object getValue(String _key)
    {
        int intIndex = -1;
        
        intIndex = lstKeys.indexOf(_key);
        
        return getValue(intIndex);
    }        
    
    /**
     * 해당 리스트의 길이.
     * 
     * @param  None.
     * @return 리스트의 길이.

     */
    public int length() {
        int intLength = 0;
        if( lstKeys != null ) {
            intLength = lstKeys.size();
        }
        return intLength;
    }
    
    /**
     * 포지션 초기값 설정.
     * 
     * @param  None.
     * @return void.

     */
    public void firstRow() {
        intDtPos = -1;
    }
    
    /**
     * 다음 Data포지션으로 포지션 이동후 true 반환.
     * 
     * @param  None.
     * @return 다음 리스트가 없으면 false 반환.

     */
    public boolean nextRow()
    {
        boolean isStatus = true;
        // Advances only while another row exists, so at the end the position stays on the last
        // row. An empty set returns false on the first call.
        if(intDtPos + 1 < lstKeys.size())
            intDtPos++;
		else
            isStatus = false;

        return isStatus;
	}
}
