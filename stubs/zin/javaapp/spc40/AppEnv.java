/*
 * Stand-in for the application's settings class (zin.javaapp.spc40.AppEnv), which is not part of
 * this library: public static settings that the application or a test assigns before use.
 */
package zin.javaapp.spc40;

public class AppEnv {

	/** Country of the word pack */
	public static String COUNTRY = "KOR";

	/** Settings of the commons-dbcp pool (DbPool) */
	public static int DB_MAXACTIVE = 10;
	public static long DB_MAXWAIT = 10000L;
	public static int DB_MAXIDLE = 5;
	public static String DB_POOLNAME = "AppPool";

	/** Class name of an oracle.jdbc.pool.OracleDataSource */
	public static String DB_SOURCE = "oracle.jdbc.pool.OracleDataSource";

	/** Database connection settings */
	public static String DB_URL = "";
	public static String DB_USR = "";
	public static String DB_PWD = "";
	public static String DB_TYPE = "thin";
}
