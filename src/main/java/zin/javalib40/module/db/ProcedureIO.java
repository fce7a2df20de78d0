package zin.javalib40.module.db;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

/**
 * Wraps one Oracle callable statement at a time. The order is createProcedure, then setCallValue
 * and setRegisterOutParameter, then executeCall, then the getters, then endCall.
 */
public class ProcedureIO
{
    private Connection con = null;
    /**
     * A second createProcedure replaces this reference. endCall closes only the statement
     * currently held.
     */
    private OracleCallableStatement cstmt = null;

    public ProcedureIO(Connection con)
    {
        this.con = con;
    }

    public void createProcedure(String strProcedure) throws DataBaseException
    {
        try
        {
            // prepareCall에 실행할 Call 명령어를 삽입한다.
            cstmt = (OracleCallableStatement) con.prepareCall(strProcedure);
        }
        catch (SQLException e)
        {
            throw new DataBaseException("ProcedureIO.createProcedure",
                    "SQLException", e);
        }
    }

    /**
     * Procedure에 해당 Case값을 셋팅합니다.
     * 
     * @param parameterIndex
     *            Procedure의 Case값을 지정합니다.
     * @param strValue
     *            Procedure의 Case에서 알맞은 값을 지정합니다.
     * @throws DataBaseException
     */
    public void setCallValue(int parameterIndex, String strValue)
            throws DataBaseException
    {
        try
        {
            // Before createProcedure the statement is null and this throws NullPointerException.
            // Indexes are 1-based in "?" order.
            cstmt.setString(parameterIndex, strValue);
        }
        catch (SQLException e)
        {
            throw new DataBaseException("ProcedureIOException.setCallValue(int parameterIndex, String strValue)",
                    "SQLException", e);
        }
    }

    /**
     * Procedure에 해당 Case값을 셋팅합니다.
     * 
     * @param parameterIndex
     *            Procedure의 Case값을 지정합니다.
     * @param intValue
     *            Procedure의 Case에서 알맞은 값을 지정합니다.
     * @throws DataBaseException
     */
    public void setCallValue(int parameterIndex, int intValue)
            throws DataBaseException
    {
        try
        {
            cstmt.setInt(parameterIndex, intValue);
        }
        catch (SQLException e)
        {
            throw new DataBaseException("ProcedureIOException.setCallValue(int parameterIndex, int strValue)",
                    "SQLException", e);
        }
    }

    /**
     * Procedure에 해당 Case값을 셋팅합니다.
     * 
     * @param parameterIndex
     *            Procedure의 Case값을 지정합니다.
     * @param floatValue
     *            Procedure의 Case에서 알맞은 값을 지정합니다.
     * @throws DataBaseException
     */
    public void setCallValue(int parameterIndex, float floatValue)
            throws DataBaseException
    {
        try
        {
            cstmt.setFloat(parameterIndex, floatValue);
        }
        catch (SQLException e)
        {
            throw new DataBaseException("ProcedureIOException.setCallValue(int parameterIndex, float floatValue)",
                    "SQLException", e);
        }
    }

    /**
     * Procedure에 해당 Case값을 셋팅합니다.
     * 
     * @param parameterIndex
     *            Procedure의 Case값을 지정합니다.
     * @param strType
     *            오라클에 정의된 배열 타입명을 지정합니다.
     * @param strArrayValue
     *            Procedure의 Case에서 알맞은 값을 지정합니다.
     * @throws DataBaseException
     */
    public void setCallValue(int parameterIndex, String strType,
            String[] strArrayValue) throws DataBaseException
    {
        ARRAY objArray;
        ArrayDescriptor objDesc;
        try
        {
            // strType must name a collection type defined in the database. A new descriptor is
            // looked up on every call.
            objDesc = ArrayDescriptor.createDescriptor(strType, con);
            objArray = new ARRAY(objDesc, con, strArrayValue);
            cstmt.setArray(parameterIndex, objArray);
        }
        catch (SQLException e)
        {
            throw new DataBaseException("ProcedureIOException.setCallValue(int parameterIndex, String strType, String[] strArrayValue)",
                    "SQLException", e);
        }
    }

    /**
     * Procedure에 해당 Case값을 셋팅합니다.
     * 
     * @param parameterIndex
     *            Procedure의 Case값을 지정합니다.
     * @param strType
     *            오라클에 정의된 배열 타입명을 지정합니다.
     * @param intArrayValue
     *            Procedure의 Case에서 알맞은 값을 지정합니다.
     * @throws DataBaseException
     */
    public void setCallValue(int parameterIndex, String strType,
            int[] intArrayValue) throws DataBaseException
    {
        ARRAY objArray;
        ArrayDescriptor objDesc;
        try
        {
            objDesc = ArrayDescriptor.createDescriptor(strType, con);
            // The int array is handed to the driver to build the Oracle collection value.
            objArray = new ARRAY(objDesc, con, intArrayValue);
            cstmt.setArray(parameterIndex, objArray);
        }
        catch (SQLException e)
        {
            throw new DataBaseException("ProcedureIOException.setCallValue(int parameterIndex, String strType, int[] intArrayValue)",
                    "SQLException", e);
        }
    }

    /**
     * Procedure에 해당 Case값을 셋팅합니다.(OUT 값을 등록합니다.)
     * 
     * @param parameterIndex
     *            Procedure의 Case값을 지정합니다.
     * @param sqlType
     *            OUT 값에 알맞은 DataType(SQLTYPE)을 지정합니다. -- import java.sql.Types -- 참고
     * @throws DataBaseException
     */
    public void setRegisterOutParameter(int parameterIndex, int sqlType)
            throws DataBaseException
    {
        try
        {
            // OUT parameters must be registered before executeCall. sqlType takes a java.sql.Types
            // constant.
            cstmt.registerOutParameter(parameterIndex, sqlType);
        }
        catch (SQLException e)
        {
            throw new DataBaseException("ProcedureIOException.setRegisterOutParameter",
                    "SQLException", e);
        }
    }

    /**
     * Procedure에 해당 Case값을 셋팅합니다.(OUT 값을 등록합니다.)
     * 
     * @param parameterIndex
     *            Procedure의 Case값을 지정합니다.
     * @param sqlType
     *            OUT 값에 알맞은 DataType(SQLTYPE)을 지정합니다. -- import java.sql.Types -- 참고
     * @param strTypeName
     *            오라클에서 생성되어 있는 복잡한 구조의 데이터 타입
     * @throws DataBaseException
     */
    public void setRegisterOutParameter(int parameterIndex, int sqlType,
            String strTypeName) throws DataBaseException
    {
        try
        {
            // This form is for user-defined or collection OUT types, where the driver also needs
            // the database type name.
            cstmt.registerOutParameter(parameterIndex, sqlType, strTypeName);
        }
        catch (SQLException e)
        {
            throw new DataBaseException("ProcedureIOException.setRegisterOutParameter",
                    "SQLException", e);
        }
    }

    /**
     * 실행된 Procedure의 Out값을 int형태로 확인합니다.
     * 
     * @param _index
     * @return
     * @throws DataBaseException
     */
    public int getInt(int _index) throws DataBaseException
    {
        int val = -1;

        try
        {
            // JDBC getInt returns 0 when the OUT value is SQL NULL, so 0 does not prove a value
            // was set.
            val = cstmt.getInt(_index);
        }
        catch (SQLException e)
        {
            throw new DataBaseException("ProcedureIOException.getCallInt",
                    "SQLException", e);
        }

        return val;
    }

    /**
     * 실행된 Procedure의 Out값을 String형태로 확인합니다.
     * 
     * @param _index
     * @return
     * @throws DataBaseException
     */
    public String getString(int _index) throws DataBaseException
    {
        String strVal;
        try
        {
            // This returns null when the OUT value is SQL NULL.
            strVal = cstmt.getString(_index);
        }
        catch (SQLException e)
        {
            throw new DataBaseException("ProcedureIOException.getCallStr",
                    "SQLException", e);
        }

        return strVal;
    }

    /**
     * 실행된 Procedure의 Out값을 Object형태로 확인합니다.
     * 
     * @param _index
     * @return
     * @throws DataBaseException
     */
    public Object getObject(int _index) throws DataBaseException
    {
        Object objVal;
        try
        {
            objVal = cstmt.getObject(_index);
        }
        catch (SQLException e)
        {
            throw new DataBaseException("ProcedureIOException.getObject",
                    "SQLException", e);
        }

        return objVal;
    }

    /**
     * Procedure를 Execute합니다.
     * @throws DataBaseException
     */
    public void executeCall() throws DataBaseException
    {
        try
        {
            // The call runs through executeQuery. OUT values can be read only after this succeeds.
            cstmt.executeQuery();
        }
        catch (SQLException e)
        {
            throw new DataBaseException("ProcedureIO.executeCall",
                    "SQLException", e);
        }
    }

    /**
     * Procedure를 닫습니다.
     * @throws DataBaseException
     */
    public void endCall() throws DataBaseException
    {
        try
        {

            // The null check covers an endCall with no prior successful createProcedure. The field
            // is not cleared after closing.
            if (cstmt != null)
            {
                cstmt.close();
            }
        }
        catch (SQLException e)
        {
            throw new DataBaseException("ProcedureIOException.endCall",
                    "SQLException", e);
        }
    }

}
