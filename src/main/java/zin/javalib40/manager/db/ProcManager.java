/*
 * Runs a stored procedure over a pooled connection and gathers its output parameters into a single
 * result row. A caller first calls setProcedure to build the call text and prepare it, then binds
 * each in or out argument by position, then calls excuteProcedure, and finally reads outputs by
 * 1-based position through getData. The outputArgType array is shared between the binders and
 * excuteProcedure, which uses it to decide how to read each slot. The connection is kept from
 * setProcedure until commit or rollback, so calls made after startTransaction share one
 * transaction until endTransaction.
 */
package zin.javalib40.manager.db;

import java.sql.SQLException;
import java.sql.Types;

import oracle.jdbc.driver.OracleConnection;

import zin.javalib40.manager.properties.PropertiesManager;
import zin.javalib40.module.db.DataBaseException;
import zin.javalib40.module.db.ProcedureIO;
import zin.javalib40.module.db.conn.ConnectionFactory;
import zin.javalib40.module.db.set.SqlResult;
import zin.javalib40.module.db.set.SqlResultRow;
import zin.javalib40.module.util.StringUtil;

/**
 * 프로시저를 수행할수 있게 하는 매니저. <br>
 * 
 * @see Connection을 내부에서 관리하므로 Supple-Query를 수행할 수 있음.
 * 
 */

public class ProcManager {
	/**
	 * In transaction mode, con stays non-null across calls so that later setProcedure calls reuse
	 * the same connection.
	 */
	private PropertiesManager propertiesManager;
	private ProcedureIO procIO;
	private ConnectionFactory conFactory;
	private OracleConnection con = null;

	private boolean autoCommit = true;
	private int procArgSize = 0;
	private SqlResult procData;
	/**
	 * Holds one entry per procedure argument: -99 marks an input slot and any other value is the
	 * SQL type of an out slot. Slots that are never bound stay 0.
	 */
	private int[] outputArgType = null;

	public ProcManager() {
		propertiesManager = new PropertiesManager();

		// The "type" property chooses a JNDI data source or a driver pool; the pool sizes default
		// to 4, 10 and 2 when "init", "max" or "increse" are not set.
		if (propertiesManager.getProperties("db", "type").toUpperCase()
				.equals("JNDI")) {
			conFactory = new ConnectionFactory(propertiesManager.getProperties(
					"db", "dataSource"));
		} else {
			conFactory = new ConnectionFactory(propertiesManager.getProperties(
					"db", "driver"), propertiesManager.getProperties("db",
					"url"), propertiesManager.getProperties("db", "id"),
					propertiesManager.getProperties("db", "pass"));
			conFactory.setInitNum(propertiesManager.getPropertiesOfInt("db",
					"init", 4));
			conFactory.setMaxNum(propertiesManager.getPropertiesOfInt("db",
					"max", 10));
			conFactory.setIncreNum(propertiesManager.getPropertiesOfInt("db",
					"increse", 2));
		}

		procData = new SqlResult();
	}

	/**
	 * 수행될 프로시저를 셋팅.
	 * 
	 * @param procedure
	 *            Proc명
	 * @param argCount
	 *            프로시저 파라미터 개수
	 * 
	 * @throws DataBaseException
	 */
	public void setProcedure(String procedure, int argCount)
			throws DataBaseException {

		// Resetting both the array and the counter here lets one manager run several procedures in
		// turn.
		outputArgType = new int[argCount];
		procArgSize = 0;
		String strProcedure = procedure + " ( ";

		for (int i = 0; i < argCount; i++) {
			// For argCount 3 this builds "name ( ? , ?, ? )"; for argCount 0 it builds "name (
			// )".
			strProcedure += (i == 0) ? "? " : ", ?";
		}

		strProcedure += " )";
		this.setProcedure(strProcedure);
	}

	private void setProcedure(String strProcedure) throws DataBaseException {
		// A connection is fetched only when none is held, so a connection still open from a
		// transaction is reused.
		if (con == null) {
			con = (OracleConnection) conFactory.getConnection();
			try {
				con.setAutoCommit(autoCommit);
			} catch (SQLException e) {
				throw new DataBaseException("DataManager.excuteSqlQuery",
						"SQLException", e);
			}
		}

		procIO = new ProcedureIO(con);
		procIO.createProcedure("{ CALL " + strProcedure + " }");
	}

	/**
	 * 프로시저 InArg를 다음 위치에 셋팅.
	 * 
	 * @param value
	 *            프로시저 파라미터 값.
	 * @throws DataBaseException
	 */
	public void setValue(String value) throws DataBaseException {
		// The counter is read as a 0-based array index and then incremented, so the value is bound
		// at 1-based position procArgSize. The first call writes outputArgType[0] and binds
		// position 1. A call made after argCount slots are filled throws
		// ArrayIndexOutOfBoundsException.
		outputArgType[procArgSize] = -99;
		procArgSize++;

		procIO.setCallValue(procArgSize, value);
	}

	public void setValue(int value) throws DataBaseException {
		outputArgType[procArgSize] = -99;
		procArgSize++;

		procIO.setCallValue(procArgSize, value);
	}

	public void setValue(float value) throws DataBaseException {
		outputArgType[procArgSize] = -99;
		procArgSize++;

		procIO.setCallValue(procArgSize, value);
	}

	/**
	 * 프로시저 InArg 셋팅.
	 * 
	 * @param pos
	 *            프로시저 파라미터 위치.
	 * @param value
	 *            프로시저 파라미터 값.
	 */
	public void setValueAt(int pos, String value) throws DataBaseException {
		// The At variants take a 1-based pos and do not move procArgSize, so mixing them with
		// setValue can bind two values to the same slot.
		outputArgType[pos - 1] = -99;
		procIO.setCallValue(pos, value);
	}

	public void setValueAt(int pos, int value) throws DataBaseException {
		outputArgType[pos - 1] = -99;
		procIO.setCallValue(pos, value);
	}

	public void setValueAt(int pos, float value) throws DataBaseException {
		outputArgType[pos - 1] = -99;
		procIO.setCallValue(pos, value);
	}

	public void setArrayValue(String typeName, String[] value)
			throws DataBaseException {
		outputArgType[procArgSize] = -99;
		procArgSize++;

		procIO.setCallValue(procArgSize, typeName, value);
	}

	public void setArrayValue(String typeName, int[] value)
			throws DataBaseException {
		outputArgType[procArgSize] = -99;
		procArgSize++;

		procIO.setCallValue(procArgSize, typeName, value);
	}

	public void setArrayValueAt(int pos, String typeName, String[] value)
			throws DataBaseException {
		outputArgType[pos - 1] = -99;
		procIO.setCallValue(pos, typeName, value);
	}

	public void setArrayValueAt(int pos, String typeName, int[] value)
			throws DataBaseException {
		outputArgType[pos - 1] = -99;
		procIO.setCallValue(pos, typeName, value);
	}

	/**
	 * 프로시저 OutArg를 다음 위치에 셋팅.
	 * 
	 * @param value
	 *            OutArg의 SQL 타입(java.sql.Types).
	 * @throws DataBaseException
	 */
	public void setOutValue(int value) throws DataBaseException {
		// Storing the SQL type here lets excuteProcedure pick the matching getter for this slot.
		outputArgType[procArgSize] = value;
		procArgSize++;

		procIO.setRegisterOutParameter(procArgSize, value);
	}

	/**
	 * 프로시저 OutArg 셋팅.
	 * 
	 * @param pos
	 *            프로시저 파라미터 위치
	 * @param value
	 *            OutArg의 SQL 타입(java.sql.Types).
	 */
	public void setOutValueAt(int pos, int value) throws DataBaseException {
		outputArgType[pos - 1] = value;
		procIO.setRegisterOutParameter(pos, value);
	}

	public void setOutValueAt(int pos, int value, String typeName)
			throws DataBaseException {
		outputArgType[pos - 1] = value;
		procIO.setRegisterOutParameter(pos, value, typeName);
	}

	/**
	 * 프로시저를 수행 시킴.
	 * 
	 * @throws DataBaseException
	 */
	public void excuteProcedure() throws DataBaseException {
		// A fresh result is built on each run, so results from an earlier procedure are discarded.
		procData = new SqlResult();

		procIO.executeCall();

		SqlResultRow rowData = new SqlResultRow();
		// Keys are 1-based positions as strings, such as "1" and "2". NUMERIC values are read with
		// getInt and stored as text. Input slots (-99) and unset slots (0) match no case, so they
		// are stored as "".
		for (int i = 0; i < outputArgType.length; i++) {
			switch (outputArgType[i]) {
			case Types.VARCHAR:
				rowData.put(String.valueOf(i + 1), procIO.getString(i + 1));
				break;
			case Types.NUMERIC:
				rowData.put(String.valueOf(i + 1), String.valueOf(procIO
						.getInt(i + 1)));
				break;
			case Types.OTHER:
				rowData.put(String.valueOf(i + 1), procIO.getObject(i + 1));
				break;
			default:
				rowData.put(String.valueOf(i + 1), "");
			}
		}
		procData.add(rowData);

		procIO.endCall();
		// With auto-commit on, commit also releases the connection. Otherwise the connection stays
		// open until commit, rollback or endTransaction.
		if (autoCommit) {
			this.commit();
		}
	}

	/**
	 * 수행된 결과중 원하는 컬럼의 값을 가져옴.
	 * 
	 * @param column
	 *            컬럼 위치.
	 */
	public String getData(int column) {
		// Only row 0 exists, and column is the 1-based parameter position.
		return (String) ((SqlResultRow) procData.get(0)).get(String.valueOf(column));
	}

	/**
	 * 수행된 결과중 원하는 컬럼의 값을 가져옴. 값은 int형.
	 * 
	 * @param column
	 *            컬럼 위치.
	 */
	public int getDataToInt(int column) {
		return StringUtil.nullCheck(this.getData(column), 0);
	}

	/**
	 * 수행된 결과 객체를 불려옴.
	 * 
	 * @return SqlResult 수행된 결과
	 */
	public SqlResult getProcData() {
		return procData;
	}

	/**
	 * 수행된 결과의 row 수를 가져옴.
	 * 
	 * @return int row 수
	 */
	public int getRowCount() {
		return procData.size();
	}

	/**
	 * This throws when no connection is held, for example after an auto-commit run has already
	 * released it. When the commit fails, it rolls back first and then throws.
	 */
	public void commit() throws DataBaseException {
		if (con == null) {
			throw new DataBaseException("DataManager.commit",
					"Connection is Null!!", new Exception());
		}

		try {
			con.commit();
			conFactory.releaseConnection(con);
			con = null;
		} catch (SQLException e) {
			this.rollback();
			throw new DataBaseException("DataManager.commit", "SQLException", e);
		}
	}

	public void rollback() throws DataBaseException {
		if (con == null) {
			throw new DataBaseException("DataManager.rollback",
					"Connection is Null!!", new Exception());
		}

		try {
			con.rollback();
			conFactory.releaseConnection(con);
			con = null;
		} catch (SQLException e) {
			throw new DataBaseException(
					"DataManager.rollback", "SQLException", e);
		}
	}

	public void startTransaction() {
		this.autoCommit = false;
	}

	/**
	 * This needs an open connection; if none is held, commit throws, but autoCommit has already
	 * been switched back on.
	 */
	public void endTransaction() throws DataBaseException {
		this.autoCommit = true;
		this.commit();
	}

	public void setAutoCimmit(boolean autoCommit) {
		this.autoCommit = autoCommit;
	}

	public boolean isAutoCimmit() {
		return autoCommit;
	}
}
