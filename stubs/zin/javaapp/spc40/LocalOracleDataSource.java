/*
 * Stand-in for the Oracle server behind an oracle.jdbc.pool.OracleDataSource: an OracleDataSource
 * whose connections DriverManager opens on its own URL, user and password, so AppEnv.DB_SOURCE can
 * name it with any JDBC URL in AppEnv.DB_URL.
 */
package zin.javaapp.spc40;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import oracle.jdbc.pool.OracleDataSource;

public class LocalOracleDataSource extends OracleDataSource {

	private static final long serialVersionUID = 1L;

	public LocalOracleDataSource() throws SQLException {
		super();
	}

	public Connection getConnection() throws SQLException {
		return getConnection(getUser(), getPassword());
	}

	public Connection getConnection(String user, String password) throws SQLException {
		return DriverManager.getConnection(getURL(), user, password);
	}
}
