package zin.javalib40.module.db.conn;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import zin.javalib40.module.db.DataBaseException;

/**
*
* JNDI 방식 연결 Datasource Pool 클래스.
* 직접접속 Connection Pool과는 다름.
* InitialContext를 사용해 jndi 이름을 키로 Datasource를 생성한 후 Connection을 가져온다.
* 한번 생성된 Datasource는 Hashtable에 저장되어 관리하며 jndi명을 주면 Datasource를 구한다.
*
*/
public class DataSourcePool {

	/**
	 * Datasource를 담고 있는 Hashtable
	 */
	private static Hashtable<String, DataSource> table = null;

	/**
	 * 생성자 : Datasource Hashtable 초기화.
	 */
	public DataSourcePool() {
		table = new Hashtable<String, DataSource>();
	}

	/**
	 * Connection을 구한다.
	 * Datasource를 구한 후 Connection을 리턴한다.
	 *
	 * @param jndi : jndi명
	 * @return Connection : DB접속 Connection.
	 */
	public Connection getConnection(final String jndi) throws DataBaseException {
		DataSource ds = table.get(jndi);

		if (ds == null) {
			ds = makeDataSource(jndi);
		}

		Connection cn;
		try {
			cn = ds.getConnection();
		} catch (SQLException e) {
			throw new DataBaseException("DataSourcePool.getConnection", "SQLException", e);
		}

		return cn;
	}

	/**
	 * Get Datasource
	 *
	 * @param jndi : Datasource에 접근할 때 사용할 jndi명
	 * @return DataSource
	 */
	private DataSource makeDataSource(final String jndi) throws DataBaseException {
		DataSource ds = null;
		try {
			Context initContext = new InitialContext();
			Context envContext = (Context) initContext.lookup("java:/comp/env");
			ds = (DataSource) envContext.lookup(jndi);
			table.put(jndi, ds);
		} catch (NamingException e) {
			throw new DataBaseException("DataSourcePool.makeDataSource", "NamingException", e);
		}

		return ds;
	}
}
