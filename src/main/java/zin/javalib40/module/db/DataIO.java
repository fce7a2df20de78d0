package zin.javalib40.module.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import zin.javalib40.module.db.set.SqlResult;
import zin.javalib40.module.db.set.SqlResultRow;

/**
 * Runs parameterized SQL on a connection supplied by the caller. No method here closes or commits
 * that connection.
 */
public class DataIO
{
    private Connection con = null;
    /**
     * This field is replaced on every getSelectData call, so one instance should not serve
     * overlapping queries.
     */
    private SqlResult resultSet;
    
    public DataIO(Connection con)
    {
        this.con = con;
    }

    /**
     * 간단한 Select Statement문으로 디비에서 데이터를 가져오는 기능을 합니다.
     * @param query
     *            데이터를 검색하는 Select 문에서 파라메터가 들어갈 수 있다 가정하고 리턴하는 데이터를 파라메터로 값을 넣어 리턴한 데이터를<br>
     *            저장하는 Vector 객체를 선언합니다.
     * @return SQL로 검색한 데이터를 SqlResult 형태로 저장합니다.
     */
    public SqlResult getSelectData(final String query, final Vector<Object> data)
            throws DataBaseException
    {
        // Vector elements are bound in order as parameters 1 to n.
        return getSelectData(query, data.toArray());
    }

    /**
     * 간단한 Select Statement문으로 디비에서 데이터를 가져오는 기능을 합니다.<br>
     * ==[ 해당 기능의 작동방법 ]==<br>
     * - ResultSetMetaData에서 각 컬럼의 Type 번호를 얻어 타입에 맞게 데이터를 읽어드립니다.<br>
     * - 읽은 데이터는 문자열로 변환하여 행(SqlResultRow) 단위로 저장합니다.<br>
     * @param query 데이터를 검색하는 Select 문에서 파라메터가 들어갈 수 있다 가정하고 리턴하는 데이터를 파라메터로 값을 넣어 리턴한 데이터를<br>
     *            저장하는 Vector 객체를 선언합니다.
     * @return SQL로 검색한 데이터를 SqlResult 형태로 저장합니다.
     * @exception DataBaseException SQL 실행 중 오류가 발생하면 SQL 문장과 함께 전달합니다.
     */
    public SqlResult getSelectData(final String query, final Object[] dataArray)
            throws DataBaseException
    {
        // 실제 결과를 Select할 객체, 데이터 결과를 저장할 객체
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        resultSet = new SqlResult();

        try
        {
            // Parameter Binding Way를 사용하여 SQL 문장 실행준비 후 데이터 검색 실행.
            pstmt = con.prepareStatement(query);
            // JDBC parameters are 1-based: dataArray[0] fills the first "?". A null array throws
            // NullPointerException before execution.
            for (int i = 0; i < dataArray.length; i++)
            {
                pstmt.setObject(i + 1, dataArray[i]);
            }

            rs = pstmt.executeQuery();
            // SQL 문장에서 전송된 데이터 형태가 어떤식으로 되었는지 확인할 때 필요한 명령어
            ResultSetMetaData rsmd = rs.getMetaData();

            // 얻어온 MetaData에서 Column의 수와 데이터값을 1차원 컬럼으로 매핑이 완료된 데이터값을 동시에 읽는다.
            int columnCount = rsmd.getColumnCount();
            for (int i = 0; i < columnCount; i++)
            {
                resultSet.addColumn(rsmd.getColumnLabel(i + 1));
            }
            while (rs.next())
            {
                String columnName = "";
                SqlResultRow rowData = new SqlResultRow();
                // Values are fetched by column label, the alias where one is given. If two result
                // columns share a label, each read returns the first column with that label.
                for (int i = 0; i < columnCount; i++)
                {
                    columnName = rsmd.getColumnLabel(i + 1);

                    // 컬럼 타입에 따라 문자열로 변환하여 저장합니다. (그 외 타입은 저장하지 않습니다.)
                    int columnType = rsmd.getColumnType(i + 1);
                    // Types not listed here, such as DECIMAL, BIGINT or CLOB, are skipped, so
                    // those columns are absent from the row.
                    switch (columnType)
                    {
                    case Types.CHAR:
                        // SQL NULL becomes "" and values are trimmed, which also strips CHAR
                        // padding.
                        rowData.put(columnName, rs.getString(columnName) == null ? "" : rs.getString(columnName).trim());
                        break;
                    case Types.NUMERIC:
                        // NUMERIC keeps its fraction and range; SQL NULL is stored as "0".
                        rowData.put(columnName, rs.getBigDecimal(columnName) == null ? "0" : rs.getBigDecimal(columnName).toPlainString());
                        break;
                    case Types.INTEGER:
                        // getInt returns 0 for SQL NULL, so NULL is stored as "0".
                        rowData.put(columnName, String.valueOf(rs.getInt(columnName)));
                        break;
                    case Types.FLOAT:
                        // SQL NULL reads as 0 and is stored as "0.0".
                        rowData.put(columnName, String.valueOf(rs.getFloat(columnName)));
                        break;
                    case Types.VARCHAR:
                        rowData.put(columnName, rs.getString(columnName) == null ? "" : rs.getString(columnName).trim());
                        break;
                    case Types.DATE:
                        // SQL NULL becomes "". Other dates are written as 14 digits in
                        // yyyyMMddHHmmss form.
                        rowData.put(columnName, rs.getDate(columnName) == null ? "" : getTimeToString(rs.getDate(columnName)));
                        break;
                    case Types.BOOLEAN:
                        // SQL NULL reads as false and is stored as "false".
                        rowData.put(columnName, String.valueOf(rs.getBoolean(columnName)));
                        break;
                    case Types.TIMESTAMP:
                        rowData.put(columnName, rs.getTimestamp(columnName) == null ? "" : getTimeToString(rs.getTimestamp(columnName)));
                        break;
                    }
                }
                resultSet.add(rowData);
            }
        }
        catch (SQLException e)
        {
            // 쿼리가 실행되다가 예외처리가 발생할 경우 발생된 DB Exception 값과 SQL 문장값을 예외처리함수에 저장.
            DataBaseException dbe = new DataBaseException("DataIO.getSelectData", "SQLException", e);
            // Only the SQL text is attached. The bound parameter values are not recorded in the
            // exception.
            dbe.setSql(query);
            throw dbe;
        }
        finally
        {
            // Each close has its own try, so a failure closing the ResultSet still lets the
            // statement close. Close errors are printed, not thrown.
            try
            {
                if (rs != null)
                {
                    rs.close();
                    rs = null;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            try
            {
                if (pstmt != null)
                {
                    pstmt.close();
                    pstmt = null;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return resultSet;
    }

    /**
     * 간단한 Update Statement 문을 디비에 실행합니다.
     * @param query 파라메터가 들어갈 수 있는 Update 문입니다.
     * @return 변경된 행의 수를 리턴합니다.
     * @exception DataBaseException SQL 실행 중 오류가 발생하면 SQL 문장과 함께 전달합니다.
     */
    public int updateData(final String query, final Object[] dataArray)
            throws DataBaseException
    {
        // Update and delete share insertData, so all three behave the same and return
        // executeUpdate's row count.
        return insertData(query, dataArray);
    }
    
    /**
     * 간단한 Delete Statement 문을 디비에 실행합니다.
     * @param query 파라메터가 들어갈 수 있는 Delete 문입니다.
     * @return 변경된 행의 수를 리턴합니다.
     * @exception DataBaseException SQL 실행 중 오류가 발생하면 SQL 문장과 함께 전달합니다.
     */
    public int deleteData(final String query, final Object[] dataArray)
            throws DataBaseException
    {
        return insertData(query, dataArray);
    }

    /**
     * 간단한 Insert, Update, Delete Statement 문을 디비에 실행합니다.
     * @param query 파라메터가 들어갈 수 있는 Query 문입니다.
     * @return 변경된 행의 수를 리턴합니다.
     * @exception DataBaseException SQL 실행 중 오류가 발생하면 SQL 문장과 함께 전달합니다.
     */
    public int insertData(final String query, final Object[] dataArray)
            throws DataBaseException
    {
        int result = -1;
        // SQL을 실행할 객체
        PreparedStatement pstmt = null;

        try
        {
            // Parameter Binding Way를 사용하여 SQL 문장 실행준비 후 실행.
            pstmt = con.prepareStatement(query);
            for (int i = 0; i < dataArray.length; i++)
            {
                pstmt.setObject(i + 1, dataArray[i]);
            }
            // 변경된 행의 수를 받는다.
            result = pstmt.executeUpdate();
        }
        catch (SQLException e)
        {
            DataBaseException dbe = new DataBaseException("DataIO.getSelectData", "SQLException", e);
            dbe.setSql(query);
            throw dbe;
        }
        finally
        {
            try
            {
                if (pstmt != null)
                {
                    pstmt.close();
                    pstmt = null;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 기존의 Date형 자료를 String형으로 변환합니다.<br>
     * @param argDate
     * @return 변환된 시간 문자열을 return시켜줍니다.(형식: "yyyyMMddHHmmss")
     */
    private String getTimeToString(Date argDate)
    {
        // 파라메터 값에 널이 들어가면 오늘 시간으로 만듭니다.
        Date baseDate = (argDate == null) ? new Date() : argDate;

        // A new formatter is made per call because SimpleDateFormat holds mutable state. It uses
        // the default time zone.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return simpleFormat.format(baseDate);
    }
}
