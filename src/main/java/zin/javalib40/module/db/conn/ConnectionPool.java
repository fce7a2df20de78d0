package zin.javalib40.module.db.conn;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.LinkedList;

import zin.javalib40.module.db.DataBaseException;

/**
 *
 * Connection Pool을 생성 및 관리하는 Class.
 *
 */
public class ConnectionPool {

	// Properties
	/**
	 * Connection Pool LinkedList
	 */
	private LinkedList<Connection> pool = null;
	/**
	 * 현재 사용중인 Connection 수
	 */
	private int users = 0;
	/**
	 * DB Driver
	 */
	private String dbDriver = "";
	/**
	 * DB URL
	 */
	private String dbUrl = "";
	/**
	 * DB ID
	 */
	private String dbID = "";
	/**
	 * DB Password
	 */
	private String dbPW = "";
	/**
	 * 초기 풀 수 (Direct 방식)
	 */
	private int initCon = 4;
	/**
	 * 최대 풀 수 (Direct 방식)
	 */
	private int maxCon = 10;
	/**
	 * 풀을 키울 때 증가수 (Direct 방식)
	 */
	private int increaseCon = 2;

	/**
	 * 생성자
	 *
	 * @param argDriver : DB Driver
	 * @param argUrl : DB URL
	 * @param argID : DB ID
	 * @param argPW : DB Password
	 * @throws DataBaseException
	 */
	public ConnectionPool(final String argDriver, final String argUrl, final String argID, final String argPW) throws DataBaseException {
		this.pool = new LinkedList<Connection>();
		dbDriver = argDriver;
		dbUrl = argUrl;
		dbID = argID;
		dbPW = argPW;
		for(int i=0; i<this.initCon; i++) {
			pool.add(createConnection());
		}
	}

	/**
	 * 커넥션 풀의 초기, 최대, 증가, 수를 설정한다.
	 *
	 * @param init : 초기 풀 수
	 * @param max : 최대 풀 수
	 * @param increase : 풀 증가수
	 */
	public void setPoolSize(final int init, final int max, final int increase) {
		this.initCon = init;
		this.maxCon = max;
		this.increaseCon = increase;
	}

	/**
	 * Connection Pool에서 Connection을 구해온다.
	 * 가용 Connection이 없는 경우 Connection이 반환 될 때 까지 대기한다.
	 *
	 * @return Connection
	 */
	public synchronized Connection getConnection() throws DataBaseException {
		Connection conn = null;

		while ((conn = getPooledConnection()) == null) {
			try {
				this.wait();
			} catch (InterruptedException ie) {
				this.users --;
			}
		}
		this.users ++;

		try {
			conn.rollback();
		} catch(SQLException e) {
			// The connection that failed is closed before a new one takes its place.
			try {
				conn.close();
			} catch(SQLException ce) {
			}
			conn = createConnection();
		}

		return conn;
	}

	/**
	 * Connection Pool으로 Connection을 해제한다.
	 *
	 * @param conn : 해제할 Connection
	 */
	public synchronized void releaseConnection(final Connection conn) throws DataBaseException {

		int i = 0;
		int size = 0;
		Connection freecon = null;

		this.pool.addLast(conn);
		size = this.pool.size();

		if((size - this.users) > this.increaseCon
				&& (size - this.increaseCon) >= this.initCon) { // size over
			i = 0;
			while(i < this.increaseCon) {
				freecon = this.pool.removeLast();
				// dbconnection socket close
				try {
					freecon.close();
					i++;
				} catch(SQLException e) {
					throw new DataBaseException("ConnectionPool.releaseConnection", "SqlException", e);
				}
			}
		}
		this.users--;
		this.notifyAll();
	}

	/**
	 * Pool에서 Connection을 구해온다.
	 *
	 * @return Connection
	 */
	private Connection getPooledConnection() throws DataBaseException {
		Connection conn = null;

		int size = this.pool.size();
		if (size > 0) {
			conn = this.pool.removeFirst();
		} else {
			if (this.users < this.maxCon) {
				conn = createConnection();
			}
		}

		return conn;
	}


	/**
	 * Connection을 생성한다.
	 *
	 * @return Connection
	 */
	private Connection createConnection() throws DataBaseException {
		Connection conn = null;
		try {
			Class.forName(dbDriver);
			conn = DriverManager.getConnection(dbUrl, dbID, dbPW);
		} catch(ClassNotFoundException cnfe) {
			throw new DataBaseException("ConnectionPool.createConnection", "ClassNotFoundException", cnfe);
		} catch(SQLException sqle) {
			throw new DataBaseException("ConnectionPool.createConnection", "SQLException", sqle);
		}

		return conn;
	}
}
