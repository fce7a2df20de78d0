/*
 * Stand-in for the application's connection class (zin.javaref.ib40.comm.CommonCon), which is not
 * part of this library: opens a connection from AppEnv's DB_URL, DB_USR and DB_PWD.
 */
package zin.javaref.ib40.comm;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import zin.javaapp.spc40.AppEnv;

public class CommonCon {

	public Connection getConnection() throws SQLException {
		return DriverManager.getConnection(AppEnv.DB_URL, AppEnv.DB_USR, AppEnv.DB_PWD);
	}
}
