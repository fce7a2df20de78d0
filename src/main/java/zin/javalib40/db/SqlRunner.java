package zin.javalib40.db;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

import org.apache.log4j.Logger;

import zin.javalib40.util.StringUtil;

/**
 * <font face="Tahoma" size=2>XML Driver사용하여 SQL 문장을 Parsing해서 DB를 실제로 처리하는 Class</font>
 */
public class SqlRunner extends DbConnection {
  public static String MASTER_MODE = "M_MODE";
  public static String DETAIL_MODE = "D_MODE";
  public static String ATTACH_MODE = "A_MODE";

  public static boolean IS_LOGGING = true; // 전체 SQL 실행 로깅
  public static boolean IS_SQL_CACHE = false; // SQL XML 캐쉬 사용여부
  public static boolean IS_RST_CACHE = false; // 검색결과 캐쉬여부

  public Statement STMT = null;
  public PreparedStatement P_STMT = null;
  public CallableStatement C_STMT = null;
  public OracleCallableStatement OC_STMT = null;
  public ResultSet RS = null;

  public String EXEC_SQL = "";
  private String sqlFile = "";
  private String sqlBlock = "";

  private long execSttTm = 0;
  private long execRunTm = 0;
  private SqlRunnerLog execLog;
  private Logger logger = null;

  public SqlRunner(String _name) throws Exception {
    super(_name);
    execLog = new SqlRunnerLog();
    logger = Logger.getLogger(this.getClass());
  }

  public static void clearSqlCache() throws Exception {
  }

  public void clearRstCache() throws Exception {
  }

  /**
   * SQL XML 파일을 Parsing 하여 파라미터 dataset의 key, value에 맞춰 재구성하여 해당 쿼리를 실행한다.
   * 
   * @param _file SQL XML 파일 경로
   * @param _block SQL XML 블럭이름
   * @return SQL 조회 결과
   */
  public SqlResultSet executeQuery(String _file, String _block)
      throws Exception {
    return this.executeQuery(_file, _block, null);
  }

  /**
   * SQL XML 파일을 Parsing 하여 파라미터 dataset의 key, value에 맞춰 재구성하여 해당 쿼리를 실행한다.
   * 
   * @param _file SQL XML 파일 경로
   * @param _block SQL XML 블럭이름
   * @param _sqlDs SQL 파라미터셋
   * @return SQL 조회 결과
   */
  public SqlResultSet executeQuery(String _file, String _block,
      SqlDataSet _sqlDs) throws Exception {
    String strArg = "";

    if (IS_LOGGING) {
      this.execSttTm = System.currentTimeMillis();
    }

    // 1. Parameter Setting
    SqlStatement objSqlStmt = new SqlStatement(_file, _block);
    if (_sqlDs != null) {
      _sqlDs.firstRow();
      while (_sqlDs.nextRow()) {
        strArg = getArgument(_sqlDs.getKey(), _sqlDs.getValues(), _sqlDs
            .getLogic(), _sqlDs.getType());
        objSqlStmt.setArgument(_sqlDs.getKey(), strArg);
      }
    }
    strArg = objSqlStmt.getSql();

    // 2. Query Run: the file and block name only this query, and executeQuery(String) clears them
    this.sqlFile = _file;
    this.sqlBlock = _block;
    return this.executeQuery(strArg);
  }

  /**
   * 파라미터미가 포함된 최종 완성 SQL 문장을 실행한다.
   * 
   * @param _sql SQL 문장
   * @return SQL 조회 결과
   */
  public SqlResultSet executeQuery(String _sql) throws Exception {
    SqlResultSet objSqlRs = null;
    try {
      // Log
      if (IS_LOGGING && this.execSttTm == 0) {
        this.execSttTm = System.currentTimeMillis();
      }

      if (StringUtil.isNull(_sql)) { throw new SqlRunnerException("실행 SQL문이 NULL입니다.",
          this.sqlFile, this.sqlBlock, _sql); }

      objSqlRs = new SqlResultSet();
      this.STMT = this.CONN.createStatement();
      EXEC_SQL = _sql;

      try {
        this.RS = this.STMT.executeQuery(super.encodingQuery(_sql));
        // Resultset을 SqlResultSet으로 변환
        objSqlRs = this.rsToSqlResultSet(this.RS);

      } catch (Exception ex) {
        throw new SqlRunnerException(ex, this.sqlFile, this.sqlBlock, _sql);
      }

      objSqlRs.fileName = this.sqlFile;
      objSqlRs.blockName = this.sqlBlock;
      objSqlRs.sql = _sql;

      logger.info("Load SQL Query XML File Path  ========>" + sqlFile);
      logger.info("Load SQL Query Name  ========>" + sqlBlock);

      this.addExecLog(_sql, "", "Y");

    } catch (Exception e) {
      logger.error(e.toString(), e);
      this.addExecLog(_sql, e.getMessage(), "N");
      throw e;
    } finally {
      this.sqlFile = "";
      this.sqlBlock = "";
      // Statement Close
      try {
        if (this.RS != null) {
          this.RS.close();
          this.RS = null;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        if (this.STMT != null) {
          this.STMT.close();
          this.STMT = null;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return objSqlRs;
  }

  /**
   * 실행한 쿼리를 그 결과와 함께 로그에 남긴다.
   * 
   * @param _sql 실행 SQL 문장
   * @param _msg 오류 메시지
   * @param _yn 성공 여부 (Y/N)
   */
  private void addExecLog(String _sql, String _msg, String _yn) {
    if (IS_LOGGING) {
      this.execRunTm = System.currentTimeMillis();
      execLog.addLog(this.sqlFile, this.sqlBlock, _sql, _msg,
          String.valueOf((this.execRunTm - this.execSttTm) / 1000.0), _yn);
      this.execSttTm = 0;
    }
  }

  /**
   * PreparedStatement 를 생성한다.
   * 
   * @param _sql SQL문장
   */
  public void prepareStatement(String _sql) throws Exception {
    EXEC_SQL = _sql;
    this.P_STMT = this.CONN.prepareStatement(_sql);
  }

  /**
   * PreparedStatement 변수에 저장한다.
   * 
   * @param _idx 인덱스
   * @param _value 저장값
   */
  public void setInt(int _idx, int _value) throws Exception {
    this.P_STMT.setInt(_idx, _value);
  }

  /**
   * PreparedStatement 변수에 저장한다.
   * 
   * @param _idx 인덱스
   * @param _value 저장값
   */
  public void setString(int _idx, String _value) throws Exception {
    this.P_STMT.setString(_idx, _value);
  }

  /**
   * PreparedStatement 를 수행 한다.
   * 
   * @return ResultSet
   */
  public ResultSet executeQuery() throws Exception {
    this.RS = this.P_STMT.executeQuery();
    return this.RS;
  }

  /**
   * PreparedStatement 를 수행 한다.
   * 
   * @return int Update Count
   */
  public int executeUpdate() throws Exception {
    return this.P_STMT.executeUpdate();
  }

  /**
   * SQL XML 파일을 Parsing 하여 파라미터 dataset의 key, value에 맞춰 재구성하여 해당 쿼리를 실행한다.
   * 
   * @param _file SQL XML 파일 경로
   * @param _block SQL XML 블럭이름
   * @param _dataset SQL 파라미터셋
   * @return SQL 갱신 결과
   */
  public SqlResultMsg executeUpdate(String _file, String _block,
      SqlDataSet _dataset) throws Exception {
    return this.executeUpdate(_file, _block, null, _dataset);
  }

  /**
   * SQL XML 마스터, 디테일 수행쿼리를 파일에서 파싱해서 파라미터셋에 자동 매핑하여 실행
   * 
   * @param _file SQL XML 파일 경로
   * @param _mst_block 마스터 블럭이름
   * @param _dtl_block 디테일 블럭이름
   * @param _dataset SQL 파라미터셋
   * @return SQL 갱신 결과
   */
  public SqlResultMsg executeUpdate(String _file, String _mst_block,
      String _dtl_block, SqlDataSet _dataset) throws Exception {
    return this.executeUpdate(_file, _mst_block, MASTER_MODE, _dtl_block,
        DETAIL_MODE, _dataset);
  }

  /**
   * SQL XML 파일을 Parsing 하여 파라미터 dataset의 key, value에 맞춰 재구성하여 해당 쿼리를 실행한다.
   * 
   * @param _file SQL XML 파일 경로
   * @param _mst_block 마스터 블럭이름
   * @param _dtl_block 디테일 블럭이름
   * @param _att_block 첨부 블럭이름
   * @param _dataset SQL 파라미터셋
   * @return SQL 갱신 결과
   */
  public SqlResultMsg executeUpdate(String _file, String _mst_block,
      String _dtl_block, String _att_block, SqlDataSet _dataset)
      throws Exception {
    return this.executeUpdate(_file, _mst_block, MASTER_MODE, _dtl_block,
        DETAIL_MODE, _att_block, ATTACH_MODE, _dataset);
  }

  /**
   * SQL XML 파일을 Parsing 하여 파라미터 dataset의 key, value에 맞춰 재구성하여 해당 쿼리를 실행한다.
   * 
   * @param _file SQL XML 파일 경로
   * @param _mst_block 마스터 블럭이름
   * @param _m_mode 마스터행 모드 필드명
   * @param _dtl_block 디테일 블럭이름
   * @param _d_mode 디테일행 모드 필드명
   * @param _dataset SQL 파라미터셋
   * @return SQL 갱신 결과
   */
  public SqlResultMsg executeUpdate(String _file, String _mst_block,
      String _m_mode, String _dtl_block, String _d_mode, SqlDataSet _dataset)
      throws Exception {
    return this.executeUpdate(_file, _mst_block, _m_mode, _dtl_block, _d_mode,
        null, SqlRunner.ATTACH_MODE, _dataset);
  }

  /**
   * SQL XML 파일을 Parsing 하여 파라미터 dataset의 key, value에 맞춰 재구성하여 해당 쿼리를 실행한다.
   * 
   * @param _file SQL XML 파일 경로
   * @param _mst_block 마스터 블럭이름
   * @param _m_mode 마스터행 모드 필드명
   * @param _dtl_block 디테일 블럭이름
   * @param _d_mode 디테일행 모드 필드명
   * @param _att_block 첨부 블럭이름
   * @param _a_mode 첨부행 모드 필드명
   * @param _dataset SQL 파라미터셋
   * @return SQL 갱신 결과
   */
  public SqlResultMsg executeUpdate(String _file, String _mst_block,
      String _m_mode, String _dtl_block, String _d_mode, String _att_block,
      String _a_mode, SqlDataSet _dataset) throws Exception {
    SqlResultMsg objSqlRs = new SqlResultMsg();
    String strSql = "";
    String[] strModes = null;
    String strName = "";

    boolean isAutoTransaction = this.CONN.getAutoCommit();
    if (isAutoTransaction) {
      super.stratTransaction();
    }

    try {
      // Master, Detail 구분
      strModes = _dataset.getValues(_m_mode);
      for (int i = 0; i < 3; i++) {
        if (i == 0 && _mst_block != null) {
          strModes = _dataset.getValues(_m_mode);
          strName = _mst_block;
        } else if (i == 1 && _dtl_block != null) {
          strModes = _dataset.getValues(_d_mode);
          strName = _dtl_block;
        } else if (i == 2 && _att_block != null) {
          strModes = _dataset.getValues(_a_mode);
          strName = _att_block;
        } else {
          continue;
        }

        // SQL DS파라미터 처리
        int intTotal = 0;
        int intRst = 0;
        int intLength = (strModes == null ? 0 : strModes.length);
        String strBlock = "";
        String strKey = "";
        String strValue = "";
        String strLogic = "";
        String strType = "";
        String strArg = "";
        for (int j = 0; j < intLength; j++) {
          if (StringUtil.isNull(strModes[j])
              || "IUDE".indexOf(strModes[j].toUpperCase()) < 0) {
            continue;
          }

          strBlock = strName + "_" + strModes[j].toUpperCase();

          // DS로 쿼리 문장 완성
          SqlStatement objSqlStmt = new SqlStatement(_file, strBlock);
          if (_dataset != null) {
            _dataset.firstRow();
            while (_dataset.nextRow()) {
              strKey = _dataset.getKey();
              if (intLength == _dataset.getValues().length) {
                strValue = _dataset.getValues()[j];
              } else {
                if (_dataset.getValues().length <= 0) {
                  continue;
                }
                strValue = _dataset.getValues()[0];
              }
              strLogic = _dataset.getLogic();
              strType = _dataset.getType();
              strArg = this.getArgument(strKey, strValue, strLogic, strType);
              objSqlStmt.setArgument(strKey, strArg);
            }
            _dataset.firstRow();
          }
          strSql = objSqlStmt.getSql();

          // 해당 문장 Update 처리
          EXEC_SQL = strSql;
          intRst = this.executeUpdate(strSql);
          logger.info("Load SQL Query XML File Path  ========>" + _file);
          logger.info("Load SQL Query Name  ========>" + _dtl_block);
          logger.info("Load SQL executeUpdate Query Stirng:" + strSql);
          if (intRst >= 0) {
            intTotal += intRst;
          } else {
            throw new SqlRunnerException("Sql ExcuteUpdate Error", this.sqlFile,
                this.sqlBlock, strSql);
          }
        }

        // Master Detail 카운터 저장
        if (strName.equals(_mst_block)) {
          objSqlRs.setMasterCount(intTotal);
        } else if (i == 1) {
          objSqlRs.setDetailCount(intTotal);
        }
      }

      if (isAutoTransaction) {
        super.commit();
      }
    } catch (Exception ex) {
      // A transaction that this call started is rolled back; one the caller started is left to it.
      try {
        if (isAutoTransaction && super.isTransaction()) {
          super.rollback();
        }
      } catch (SQLException e) {
      }
      throw ex;
    }

    return objSqlRs;
  }

  /**
   * 완성된 SQL문을 직접 실행한다.
   * 
   * @param _sql SQL 문장
   * @return SQL 갱신 결과 건수
   */
  public int executeUpdate(String _sql) throws Exception {
    boolean isAutoTransaction = !super.isTransaction();
    int intRst = -1;
    try {
      if (isAutoTransaction) {
        super.stratTransaction();
      }

      this.STMT = this.CONN.createStatement();
      EXEC_SQL = _sql;
      intRst = this.STMT.executeUpdate(super.encodingQuery(_sql));

      if (isAutoTransaction) {
        super.commit();
      }

    } catch (SQLException ex) {
      if (isAutoTransaction) {
        try {
          if (super.isTransaction()) {
            super.rollback();
          }
        } catch (SQLException e) {
        }
      }
      throw new SqlRunnerException(ex, this.sqlFile, this.sqlBlock, _sql);
    } catch (Exception ex) {
      if (isAutoTransaction) {
        try {
          if (super.isTransaction()) {
            super.rollback();
          }
        } catch (SQLException e) {
        }
      }
      throw new SqlRunnerException(ex, this.sqlFile, this.sqlBlock, _sql);
    } finally {
      try {
        if (this.STMT != null) {
          this.STMT.close();
          this.STMT = null;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return intRst;
  }

  /**
   * 완성된 SQL문을 직접 실행한다.
   * 
   * @param _sql SQL 문장
   * @return SQL 갱신 결과 건수
   */
  public int newExecuteUpdate(String _sql) throws Exception {
    boolean isAutoTransaction = !super.isTransaction();
    int intRst = -1;
    try {
      if (isAutoTransaction) {
        super.stratTransaction();
      }
      this.P_STMT = this.CONN.prepareStatement(_sql);
      intRst = this.P_STMT.executeUpdate();

      if (isAutoTransaction) {
        super.commit();
      }
    } catch (SQLException ex) {
      if (isAutoTransaction) {
        try {
          if (super.isTransaction()) {
            super.rollback();
          }
        } catch (SQLException e) {
        }
      }
      throw new SqlRunnerException(ex, this.sqlFile, this.sqlBlock, _sql);
    } catch (Exception ex) {
      throw new SqlRunnerException(ex, this.sqlFile, this.sqlBlock, _sql);
    } finally {
      try {
        if (this.P_STMT != null) {
          this.P_STMT.close();
          this.P_STMT = null;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return intRst;
  }

  /**
   * Oracle CallableStatment를 생성하는 함수
   * 
   * @param _call PLSQL 문장
   */
  public void setCall(String _call) throws Exception {
    try {
      this.C_STMT = CONN.prepareCall(_call);
    } catch (Exception ex) {
      throw new SqlRunnerException(ex, this.sqlFile, this.sqlBlock, _call);
    }
  }

  /**
   * Oracle CallableStatment를 생성하는 함수
   * 
   * @param _name CallableStatement명
   * @param _count CallableStatement 인자수
   */
  public void setCall(String _name, int _count) throws Exception {
    StringBuffer sbfCall = new StringBuffer();
    sbfCall.append("{ CALL ");
    sbfCall.append(_name);
    sbfCall.append("(");
    for (int i = 0; i < _count; i++) {
      sbfCall.append((i == 0 ? "?" : ",?"));
    }
    sbfCall.append(") }");
    this.setCall(sbfCall.toString());
  }

  /**
   * Oracle CallableStatment에 변수값을 설정하는 함수
   * 
   * @param _row Pstmt Index
   * @param _value Pstmt Value
   */
  public void setCallValue(int _row, String _value) throws Exception {
    try {
      this.C_STMT.setString(_row, _value);
    } catch (Exception ex) {
      throw new SqlRunnerException(ex);
    }
  }

  /**
   * Oracle CallableStatment에 변수값을 설정하는 함수
   * 
   * @param _row Pstmt Index
   * @param _value Pstmt Value
   */
  public void setCallValue(int _row, int _value) throws Exception {
    try {
      this.C_STMT.setInt(_row, _value);
    } catch (Exception ex) {
      throw new SqlRunnerException(ex);
    }
  }

  /**
   * Oracle CallableStatment에 변수값을 설정하는 함수
   * 
   * @param _row Pstmt Index
   * @param _value Pstmt Value
   */
  public void setCallValue(int _row, float _value) throws Exception {
    try {
      this.C_STMT.setFloat(_row, _value);
    } catch (Exception ex) {
      throw new SqlRunnerException(ex);
    }
  }

  /**
   * Oracle CallableStatment에 변수값을 설정하는 함수
   * 
   * @param _row Pstmt Index
   * @param _value Pstmt Value
   */
  public void setCallValue(int _row, Array _value) throws Exception {
    try {
      this.C_STMT.setArray(_row, _value);
    } catch (Exception ex) {
      throw new SqlRunnerException(ex);
    }
  }

  /**
   * Oracle CallableStatment에 변수값을 설정하는 함수
   * 
   * @param _row Pstmt Index
   * @param _type Pstmt Value Type
   * @param _value Pstmt Value
   */
  public void setCallValue(int _row, String _type, String[] _value)
      throws Exception {
    try {
      ArrayDescriptor objDesc = ArrayDescriptor.createDescriptor(_type,
          this.CONN);
      ARRAY objArray = new ARRAY(objDesc, this.CONN, _value);
      this.C_STMT.setArray(_row, objArray);
    } catch (Exception ex) {
      throw new SqlRunnerException(ex);
    }
  }

  /**
   * Oracle CallableStatment에 변수값을 설정하는 함수
   * 
   * @param _row Pstmt Index
   * @param _type Pstmt Value Type
   * @param _value Pstmt Value
   */
  public void setCallValue(int _row, String _type, int[] _value)
      throws Exception {
    try {
      ArrayDescriptor objDesc = ArrayDescriptor.createDescriptor(_type,
          this.CONN);
      ARRAY objArray = new ARRAY(objDesc, this.CONN, _value);
      this.C_STMT.setArray(_row, objArray);
    } catch (Exception ex) {
      throw new SqlRunnerException(ex);
    }
  }

  /**
   * Oracle CallableStatment Out파라미터 정보를 설정하는 함수
   * 
   * @param _index Pstmt Index
   * @param _sqlType Pstmt sqlType
   */
  public void setRegisterOutParameter(int _index, int _sqlType)
      throws Exception {
    try {
      this.C_STMT.registerOutParameter(_index, _sqlType);
    } catch (SQLException ex) {
      throw new SqlRunnerException(ex);
    } catch (Exception ex) {
      throw new SqlRunnerException(ex);
    }

  }

  public void setRegisterOutParameter(int _index, Types _sqlType)
      throws Exception {

  }

  /**
   * CallableStatment Out인자값을 int형태로 가져오는 함수
   * 
   * @param _index Pstmt Index
   */
  public int getCallInt(int _index) throws Exception {
    return this.C_STMT.getInt(_index);
  }

  /**
   * CallableStatment Out인자값을 String형태로 가져오는 함수
   * 
   * @param _index Pstmt Index
   */
  public String getCallStr(int _index) throws Exception {
    return this.C_STMT.getString(_index);
  }

  /**
   * CallableStatment Out인자값을 ResultSet형태로 가져오는 함수
   * 
   * @param _index Pstmt Index
   */
  public ResultSet getCallRs(int _index) throws Exception {
    this.OC_STMT = (OracleCallableStatement) this.C_STMT;
    this.RS = this.OC_STMT.getCursor(_index);
    return this.RS;
  }

  /**
   * CallableStatment를 수행하는 함수
   */
  public void executeCall() throws Exception {
    boolean isAutoTransaction = !super.isTransaction();

    try {
      this.RS = this.C_STMT.executeQuery();
    } catch (SQLException ex) {
      if (isAutoTransaction) {
        try {
          if (super.isTransaction()) {
            super.rollback();
          }

          if (this.C_STMT != null) {
            this.C_STMT.close();
          }

          if (this.OC_STMT != null) {
            this.OC_STMT.close();
          }
        } catch (SQLException e) {
        }
      }
      throw new SqlRunnerException(ex);
    } catch (Exception ex) {
      throw new SqlRunnerException(ex);
    }
  }

  /**
   * CallableStatement를 Close하는 함수
   */
  public void closeCall() throws Exception {
    try {
      if (this.C_STMT != null) {
        this.C_STMT.close();
      }
      if (this.OC_STMT != null) {
        this.OC_STMT.close();
      }
    } catch (Exception ex) {
      throw new SqlRunnerException(ex);
    }
  }

  /**
   * SQL 실행에 필요한 각종 리소스를 해제한다.
   */
  @Override
  public void close() throws Exception {
    try {
      if (this.RS != null) {
        this.RS.close();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    try {
      if (this.STMT != null) {
        this.STMT.close();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    try {
      if (this.P_STMT != null) {
        this.P_STMT.close();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    try {
      if (this.C_STMT != null) {
        this.C_STMT.close();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    try {
      if (this.OC_STMT != null) {
        this.OC_STMT.close();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    super.close();
  }

  /**
   * SQL 실행결과를 이용하여 SqlResultSet 객체를 만들어 반환한다.
   * 
   * @param _rs ResultSet
   * @return SqlResultSet
   */
  public SqlResultSet rsToSqlResultSet(ResultSet _rs) throws Exception {
    ResultSetMetaData objRsMeta = _rs.getMetaData();
    SqlResultSet objSqlRs = new SqlResultSet();
    int intColCnt = objRsMeta.getColumnCount();
    for (int i = 0; i < intColCnt; i++) {
      objSqlRs.addColumn(objRsMeta.getColumnName(i + 1).toUpperCase());
    }

    String[] strColValues = new String[intColCnt];

    while (_rs.next()) {
      for (int i = 0; i < intColCnt; i++) {
        String strColType = objRsMeta.getColumnTypeName(i + 1);

        if (strColType.compareTo("NUMBER") == 0) {
          strColValues[i] = _rs.getString(i + 1);
        } else if (strColType.compareTo("CLOB") == 0) {
          StringBuffer sbfData = new StringBuffer();

          try {
            Reader objReader = _rs.getCharacterStream(i + 1);
            char[] chrBuffer = new char[1024];
            int intByteRead;
            while ((intByteRead = objReader.read(chrBuffer, 0, 1024)) != -1) {
              sbfData.append(chrBuffer, 0, intByteRead);
            }
            strColValues[i] = sbfData.toString();

            objReader.close();
          } catch (Exception ex) {
            strColValues[i] = "";
          }

        } else if (strColType.compareTo("BLOB") == 0) {
          StringBuffer sbfData = new StringBuffer();
          InputStream objStream = _rs.getBinaryStream(i + 1);
          // A NULL BLOB has no stream and reads as empty.
          if (objStream == null) {
            objStream = new ByteArrayInputStream(new byte[0]);
          }
          BufferedReader objReader = new BufferedReader(
              new InputStreamReader(objStream));
          char[] chrBuffer = new char[1024];
          int intByteRead;
          while ((intByteRead = objReader.read(chrBuffer, 0, 1024)) != -1) {
            sbfData.append(chrBuffer, 0, intByteRead);
          }
          strColValues[i] = sbfData.toString();
          objReader.close();
        } else {
          strColValues[i] = _rs.getString(i + 1);
        }
        strColValues[i] = super.encodingResult(strColValues[i]);
        strColValues[i] = StringUtil.nullCheck(strColValues[i], "").trim();

      } // for 종료

      objSqlRs.addValues(strColValues);
    }

    return objSqlRs;
  }

  /**
   * Select 문에 Argument에 값을 적용하기 위해 구성하는 함수
   * 
   * @param _key 필드명
   * @param _value 필드값
   * @param _logic 비교연산
   * @param _type 필드 데이터 형식
   * @return 완성된 문자열
   */
  private String getArgument(String _key, String _value, String _logic,
      String _type) throws Exception {
    String[] strValues = new String[1];
    strValues[0] = _value;
    return this.getArgument(_key, strValues, _logic, _type);
  }

  /**
   * Select 문에 Argument에 값을 적용하기 위해 구성하는 함수
   * 
   * @param _key 필드명
   * @param _values 필드값 배열
   * @param _logic 비교연산
   * @param _type 필드 데이터 형식
   * @return 완성된 문자열
   */
  private String getArgument(String _key, String[] _values, String _logic,
      String _type) throws Exception {
    String strArg = "";
    String strMarks = "";
    boolean isOpened = false;

    if (_type.equals("S") || _type.equals("D") || _type.equals("T")) {
      strMarks = "'";
    }

    for (int i = 0; i < _values.length; i++) {
      String strValue = _values[i];
      String strPrefix = "";

      if (_logic.equals("RP")) {
        strArg = strValue;
        break;
      } else if (_type.equals("D") || _type.equals("T")) {
        strValue = StringUtil.replace(strValue, "-", "");
        strValue = StringUtil.replace(strValue, "/", "");
      } else if (_type.equals("N") && !_logic.substring(0, 1).equals("N")
          && !_logic.substring(1, 2).equals("L") && StringUtil.isNotNull(strValue)) {
        // A number goes into the SQL without quotes, so it must read as one.
        new BigDecimal(strValue);
      }

      // Only a value that sits inside quotes, a LIKE pattern's included, is doubled: a type N
      // value such as setIn's list arrives as SQL text and is used as given.
      if (strMarks.length() > 0 || _logic.substring(1, 2).equals("L")) {
        strValue = this.quoteLiteral(strValue);
      }

      if (_logic.substring(0, 1).equals("N")) {
        strArg = strMarks + strValue + strMarks;
        break;
      }

      // Argument 기본 구성
      if (i > 0) {
        strPrefix = " AND ";
      } else if (_logic.substring(0, 1).equals("W")) {
        strPrefix = " WHERE ( ";
      } else if (_logic.substring(0, 1).equals("A")) {
        strPrefix = " AND ( ";
      } else if (_logic.substring(0, 1).equals("O")) {
        strPrefix = " OR ( ";
      }
      if (strPrefix.endsWith("( ")) {
        isOpened = true;
      }

      if (StringUtil.isNull(strValue)) {
        strArg = strArg + strPrefix + "1=1";
      } else if (_logic.substring(1, 2).equals("E")) {
        strArg = strArg + strPrefix + _key + " = " + strMarks + strValue
            + strMarks;
      } else if (_logic.substring(1, 2).equals("L")) {
        strArg = strArg + strPrefix + _key + " LIKE '%" + strValue + "%'";
      } else if ("IX".indexOf(_logic.substring(1, 2)) > -1) {
        if (i == 0) {
          strArg = strArg + strPrefix + _key
              + (_logic.substring(1, 2).equals("X") ? " NOT IN (" : " IN (")
              + strMarks + strValue + strMarks;
        } else {
          strArg = strArg + ", " + strMarks + strValue + strMarks;
        }
      } else {
        strArg = strMarks + strValue + strMarks;
        isOpened = false;
      }
    }

    // Only an opening "( " that was written gets its closing one.
    if (isOpened && strArg.indexOf(" IN (") > -1
        && "IX".indexOf(_logic.substring(1, 2)) > -1) {
      strArg = strArg + ") )";
    } else if (isOpened) {
      strArg = strArg + " )";
    }

    return strArg;
  }

  /**
   * SQL 문자열 리터럴 안에 들어갈 값의 따옴표를 이중화한다.
   * 
   * @param _value 필드값
   * @return 변환된 문자열
   */
  private String quoteLiteral(String _value) {
    if (_value == null) {
      return null;
    }
    return _value.replace("'", "''");
  }

  public SqlRunnerLog getLog() {
    return this.execLog;
  }

  public String getClassInfo() {
    StringBuffer sbfInfoText = new StringBuffer();

    sbfInfoText.append("\n");
    sbfInfoText.append("- SqlRunner Information\n");

    return sbfInfoText.toString();
  }

}
