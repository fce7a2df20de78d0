/*
 * Stand-in for the application's statement class (zin.javaref.ib40.sql.SQLStatement), which is not
 * part of this library: runs one SQL text on a connection.
 */
package zin.javaref.ib40.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SQLStatement {

	private Connection conn;
	private String sql;
	private Statement stmt;

	public SQLStatement(Connection conn, String sql) {
		this.conn = conn;
		this.sql = sql;
	}

	public ResultSet executeQuery() throws SQLException {
		return executeQuery(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
	}

	public ResultSet executeQuery(int resultSetType, int resultSetConcurrency) throws SQLException {
		close();
		stmt = conn.createStatement(resultSetType, resultSetConcurrency);
		return stmt.executeQuery(sql);
	}

	public void close() throws SQLException {
		if (stmt != null) {
			stmt.close();
			stmt = null;
		}
	}
}
