package zin.javalib40.module.db.conn;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

import zin.javalib40.module.db.DataBaseException;

/**
 *
 * db로 연결을 담당하는 ConnectionFactory 클래스
 * Direc connection 및 jndi 연결을 모두 관리함.
 *
 */
public class ConnectionFactory {

	/**
	 * Direct 방식 연결 타입 정수.
	 */
	public static final int DIRECT = 0;
	/**
	 * jndi 방식 연결 타입 정수.
	 */
	public static final int JNDI = 1;

	// PROPERTIES
	/**
	 * Connection Pool을 담고 있는 HashTable
	 */
	private static Hashtable<String, ConnectionPool> poolSet = null;
	/**
	 * DB 연결 드라이버
	 */
	private String dbDriver = null;
	/**
	 * DB URL
	 */
	private String dbUrl = null;
	/**
	 * DB ID
	 */
	private String dbId = null;
	/**
	 * DB Password
	 */
	private String dbPass = null;
	/**
	 * 초기 풀 수 (Direct 방식)
	 */
	private int initNum = 4;
	/**
	 * 최대 풀 수 (Direct 방식)
	 */
	private int maxNum = 10;
	/**
	 * 풀을 키울 때 증가수 (Direct 방식)
	 */
	private int increaseNum = 2;
	/**
	 * JNDI명 (Jndi 방식)
	 */
	private String jndiName = null;
	/**
	 * JNDI Datasource Pool
	 */
	private DataSourcePool dsPool = null;
	/**
	 * 커넥션 연결 타입 (DIRECT:0, JNDI:1)
	 */
	private int dbConnectionType = 0;

	/**
	 * Direct방식 생성자
	 *
	 * @param argDbDriver : DB 드라이버
	 * @param argUrl : DB URL
	 * @param argId : DB ID
	 * @param argPass : DB PASSWORD
	 */
	public ConnectionFactory(final String argDbDriver, final String argUrl, final String argId, final String argPass) {
		if(poolSet == null) {
			poolSet = new Hashtable<String, ConnectionPool>();
		}
		dbConnectionType = ConnectionFactory.DIRECT;
		this.dbDriver = argDbDriver;
		this.dbUrl = argUrl;
		this.dbId = argId;
		this.dbPass = argPass;
	}

	/**
	 * Jndi 방식 생성자.
	 *
	 * @param argJndiName : JNDI명
	 */
	public ConnectionFactory(final String argJndiName) {
		if(dsPool == null) {
			dsPool = new DataSourcePool();
		}
		this.dbConnectionType = ConnectionFactory.JNDI;
		this.jndiName = argJndiName;
	}

	/**
	 * 커넥션을 구해온다.
	 *
	 * @return Connection : DB접속 Connection
	 */
	public Connection getConnection() throws DataBaseException {
		if(dbConnectionType == ConnectionFactory.DIRECT) {
			if(this.dbDriver == null || this.dbUrl == null || this.dbId == null || this.dbPass == null) {
				throw new DataBaseException("ConnectionFactory.getConnection", "DB 접속 정보 없음.", new Exception());
			}
			return getDirectConnection();
		} else if(dbConnectionType == ConnectionFactory.JNDI) {
			if(jndiName == null) {
				throw new DataBaseException("ConnectionFactory.getConnection", "JNDI 명 없음.", new Exception());
			}
			return getJndiConnection();
		} else {
			return null;
		}
	}


	/**
	 * Get Direct Connection
	 *
	 * @return Connection
	 */
	private Connection getDirectConnection() throws DataBaseException {
		ConnectionPool pool = poolSet.get(this.dbDriver + "_" + this.dbUrl + "_" + this.dbId + "_" + this.dbPass);
		if (pool == null) {
			pool = new ConnectionPool(this.dbDriver, this.dbUrl, this.dbId, this.dbPass);
			pool.setPoolSize(this.initNum, this.maxNum, this.increaseNum);
			poolSet.put(this.dbDriver + "_" + this.dbUrl + "_" + this.dbId + "_" + this.dbPass, pool);
		}
		return pool.getConnection();
	}

	/**
	 * Get JNDI Connection
	 *
	 * @return Connection
	 */
	private Connection getJndiConnection() throws DataBaseException{
		if (dsPool == null) {
			dsPool = new DataSourcePool();
		}
		return dsPool.getConnection(this.jndiName);
	}

	/**
	 * Connection을 Release하거나 Pool에서 반환한다.
	 * Direct Connection인 경우는 Pool로 반환되고
	 * JNDI Connection인 경우 Connection은 closed상태가 된.
	 *
	 * @param conn : 반환 또는 닫을 Connection명.
	 */
	public synchronized void releaseConnection(final Connection conn) throws DataBaseException {
		if(dbConnectionType == ConnectionFactory.DIRECT) {
			ConnectionPool pool = poolSet.get(this.dbDriver + "_" + this.dbUrl + "_" + this.dbId + "_" + this.dbPass);
			pool.releaseConnection(conn);
		} else if(dbConnectionType == ConnectionFactory.JNDI) {
			try {
				conn.close();
			} catch(SQLException e) {
				throw new DataBaseException("ConnectionFactory.releaseConnection", "SQLException", e);
			}
		}
	}

	//##############################
	// Getter, Setter
	//##############################

	public String getDbDriver() {
		return dbDriver;
	}
	public void setDbDriver(final String dbDriver) {
		this.dbDriver = dbDriver;
	}
	public String getDbUrl() {
		return dbUrl;
	}
	public void setDbUrl(final String dbUrl) {
		this.dbUrl = dbUrl;
	}
	public String getDbId() {
		return dbId;
	}
	public void setDbId(final String dbId) {
		this.dbId = dbId;
	}
	public String getDbPass() {
		return dbPass;
	}
	public void setDbPass(final String dbPass) {
		this.dbPass = dbPass;
	}
	public int getInitNum() {
		return initNum;
	}
	public void setInitNum(final int initNum) {
		this.initNum = initNum;
	}
	public int getMaxNum() {
		return maxNum;
	}
	public void setMaxNum(final int maxNum) {
		this.maxNum = maxNum;
	}
	public int getIncreNum() {
		return increaseNum;
	}
	public void setIncreNum(final int increNum) {
		this.increaseNum = increNum;
	}
	public String getJndiName() {
		return jndiName;
	}
	public void setJndiName(final String jndiName) {
		this.jndiName = jndiName;
	}

}
