/*
 * Extends the general exception so a failed database call can also carry its SQL text and an
 * execution-type label, each an empty string until set.
 */
package zin.javalib40.module.db;

import zin.javalib40.module.GaneralException;

/**
 * 일반적으로 사용되는 예외처리입니다.<br>
 * 해당 예외처리는 GaneralExcepction을 상속받습니다.
 * 추가적으로 Sql 문 을 저장하는 기능이 추가되었습니다.
 */
public class DataBaseException extends GaneralException 
{
    private static final long serialVersionUID = 1L;
    /**
     * DataIO's query methods fill this with the failing query before throwing.
     */
    private String strSql = "";
    private String strExecType = "";
    
    public DataBaseException(String argPathName, String argExceptionName, Exception e)
    {
        super(argPathName, argExceptionName, e);
    }
    
    public void setExecType(String argExecType)
    {
        this.strExecType = argExecType;
    }

    public void setSql(String argSql)
    {
        this.strSql = argSql;
    }
    
    public String getSql()
    {
        return this.strSql;
    }
    
    public String getExecType()
    {
        return this.strExecType;
    }
}
