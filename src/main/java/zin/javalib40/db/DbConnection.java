package zin.javalib40.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

import snaq.db.ConnectionPoolManager;

import zin.javalib40.env.NtisException;
import zin.javalib40.env.NtisMessage;
import zin.javalib40.env.PropertiesMgr;
import zin.javalib40.util.CodeConversion;
import zin.javalib40.util.StringUtil;

/**
 * <pre>
 * 프로그램 개요 : DB Connection Class
 * </pre>
 */
public class DbConnection{

	/** Logging **/
	protected static Logger logger = Logger.getLogger(DbConnection.class);


	// =============== Member 변수 선언부 ===============
	// DB Pool Manager
	public ConnectionPoolManager objPoolMgr = null;


	// DB Connection
	public Connection CONN = null;


	// Data Base 접근을 위한 정보의 Map 데이터 형식
	public Properties objDbProp = null;


	/**
	 * <pre>
	 * 메소드 개요 : 해당 데이터베이스에 대한 Connection 생성및 Pooling
	 * </pre>
	 */
	public DbConnection() throws Exception {
		// setConnection reads objDbProp, so the properties must be loaded first. The no-argument
		// form reads the entries stored under an empty name.
		setProperties("");
		setConnection();
	}
	public DbConnection(String _name) throws Exception {
		setProperties(_name);
		setConnection();
	}


	/**
	 * <pre>
	 * 메소드 개요 : 해당 데이터베이스에 대한 접속 Property 설정
	 * [입력값]
	 *   String : _name (DB의도) EX) NTIS, ERP
	 * [return] void
	 * </pre>
	 */
	private void setProperties(String _name) throws NtisException{

		// A new Properties object is built on every call, so nothing carries over from an earlier
		// configuration.
		objDbProp = new Properties();

		logger.debug("_name:"+_name);

		// The name is stored as given. setConnection upper-cases it to build the pool keys, so
		// "ntis" and "NTIS" reach the same pool entries.
		objDbProp.setProperty("dbms.name", _name);

		objDbProp.setProperty("conn.type", PropertiesMgr.getPropertyByID(_name, "conn.type").trim());

		// WEBLOGIC
		objDbProp.setProperty("jndi.datasource", PropertiesMgr.getPropertyByID(_name, "conn.jndi.datasource").trim());

		// JNDI
		objDbProp.setProperty("jndi.context.factory", PropertiesMgr.getPropertyByID(_name, "conn.jndi.initial.context.factory").trim());
		objDbProp.setProperty("jndi.provider.url", PropertiesMgr.getPropertyByID(_name, "conn.jndi.provider.url").trim());

		// POOL
		objDbProp.setProperty("pool.drive", PropertiesMgr.getPropertyByID(_name, "conn.pool.drive").trim());
		objDbProp.setProperty("pool.url", PropertiesMgr.getPropertyByID(_name, "conn.pool.url").trim());
		objDbProp.setProperty("pool.id", PropertiesMgr.getPropertyByID(_name, "conn.pool.id").trim());
		objDbProp.setProperty("pool.pw", PropertiesMgr.getPropertyByID(_name, "conn.pool.pw").trim());

		// Pool sizing defaults to 2, 10, 180000 and the AutoCommitValidator class when the setting
		// is not configured. The values stay strings and are parsed only where they are used.
		objDbProp.setProperty("pool.maxpool", PropertiesMgr.getPropertyByID(_name, "conn.pool.maxpool", "2").trim());
		objDbProp.setProperty("pool.maxconn", PropertiesMgr.getPropertyByID(_name, "conn.pool.maxconn", "10").trim());
		objDbProp.setProperty("pool.expiry", PropertiesMgr.getPropertyByID(_name, "conn.pool.expiry", "180000").trim());
		objDbProp.setProperty("pool.validator", PropertiesMgr.getPropertyByID(_name, "conn.pool.validator", "snaq.db.AutoCommitValidator").trim());
		// Wait for a pooled connection, in milliseconds: the default 2000 waits up to 2 seconds.
		objDbProp.setProperty("pool.timeout", PropertiesMgr.getPropertyByID(_name, "conn.pool.timeout", "2000").trim()); // milisecond

		// LOG
		objDbProp.setProperty("log.path", PropertiesMgr.getPropertyByID(_name, "log.path","/log/").trim());

		// SQL FILE PATH
		objDbProp.setProperty("sql.path", PropertiesMgr.getPropertyByID(_name, "dbms.sql.path").trim());

		// SQL CACHING USE FLAG
		objDbProp.setProperty("sql.cache", PropertiesMgr.getPropertyByID(_name, "dbms.sql.cache", "false").trim());

		// ENCODING
		String strEnc = PropertiesMgr.getPropertyByID(_name, "sqlfile.encoding").trim();
		// An empty setting stores "" for both sides, and that pair is what the encoding methods
		// later pass to CodeConversion.
		if(StringUtil.isNull(strEnc)) {
			objDbProp.setProperty("enc.file.fr", "");
			objDbProp.setProperty("enc.file.to", "");
		} else {
			// The value is split at the last comma: "EUC-KR, UTF-8" gives "EUC-KR" and "UTF-8",
			// and "A,B,C" gives "A,B" and "C". A non-empty value must contain a comma, or
			// substring(0, -1) throws.
			objDbProp.setProperty("enc.file.fr", strEnc.substring(0,strEnc.lastIndexOf(",")).trim());
			objDbProp.setProperty("enc.file.to", strEnc.substring(strEnc.lastIndexOf(",")+1,strEnc.length()).trim());
		}

		// REQUEST ENCODING
		strEnc = PropertiesMgr.getPropertyByID(_name, "conn.req.encoding").trim();
		if(StringUtil.isNull(strEnc)) {
			objDbProp.setProperty("enc.qry.fr", "");
			objDbProp.setProperty("enc.qry.to", "");
		} else {
			objDbProp.setProperty("enc.qry.fr", strEnc.substring(0,strEnc.lastIndexOf(",")).trim());
			objDbProp.setProperty("enc.qry.to", strEnc.substring(strEnc.lastIndexOf(",")+1,strEnc.length()).trim());
		}

		// RESPONSE ENCODING
		strEnc = PropertiesMgr.getPropertyByID(_name, "conn.res.encoding").trim();
		if(StringUtil.isNull(strEnc)) {
			objDbProp.setProperty("enc.rst.fr", "");
			objDbProp.setProperty("enc.rst.to", "");
		} else {
			objDbProp.setProperty("enc.rst.fr", strEnc.substring(0,strEnc.lastIndexOf(",")).trim());
			objDbProp.setProperty("enc.rst.to", strEnc.substring(strEnc.lastIndexOf(",")+1,strEnc.length()).trim());
		}

	}


	/**
	 * <pre>
	 * 메소드 개요 : Connection Object에 설정된 Property 값을 조회
	 * [입력값] String
	 * [return] String
	 * </pre>
	 */
	public String getProperty(String _name) throws Exception {
		return objDbProp.getProperty(_name);
	}
	public String getProperty(String _name, String _value) throws Exception {
		// Falls back to the given default whenever StringUtil.isNull holds for the stored value,
		// not only when the key is absent.
		if (StringUtil.isNull(objDbProp.getProperty(_name)))
			return _value;
		else
			return objDbProp.getProperty(_name);
	}
	public int getProperty(String _name, int _value) throws Exception {
		if (StringUtil.isNull(objDbProp.getProperty(_name)))
			return _value;
		else
			return Integer.parseInt(objDbProp.getProperty(_name));
	}




	/**
	 * <pre>
	 * 메소드 개요 : 해당 데이터베이스에 대한 Connection Object 생성
	 * [return] void
	 * </pre>
	 */
	private void setConnection() throws Exception {

		// With the default constructor this is "", so the pool keys become ".url", ".user" and so
		// on.
		String strDbName = getProperty("dbms.name").toUpperCase();
		String strDbType = getProperty("conn.type").toUpperCase();

		// Pooling Mode
		if(strDbType.equals("POOL") || strDbType.equals("DBPOOL")) {

			logger.debug("DB_TYPE : POOL or DBPOOL");

			//Properties 개체 생성하기
			final Properties objPoolProp = new Properties();

			try {
				// Connection Pool Property 설정 LOG Block
				objPoolProp.setProperty("logfile", getProperty("log.path"));
				// Connection Pool Property 설정 DBMS 설정 Block
				objPoolProp.setProperty("drivers", getProperty("pool.drive"));
				// The key prefix must equal the pool name passed to getConnection below. Both come
				// from strDbName.
				objPoolProp.setProperty(strDbName+".url", getProperty("pool.url"));
				objPoolProp.setProperty(strDbName+".user", getProperty("pool.id"));
				objPoolProp.setProperty(strDbName+".password", getProperty("pool.pw"));

				objPoolProp.setProperty(strDbName+".maxpool", getProperty("pool.maxpool"));
				objPoolProp.setProperty(strDbName+".maxconn", getProperty("pool.maxconn"));
				objPoolProp.setProperty(strDbName+".expiry", getProperty("pool.expiry"));
				objPoolProp.setProperty(strDbName+".validator", getProperty("pool.validator"));

				// Connection Pool 생성하기
				ConnectionPoolManager.createInstance(objPoolProp);

				// The manager is created from objPoolProp immediately before, and the connection
				// is then borrowed from it by name.
				objPoolMgr = ConnectionPoolManager.getInstance();

				//Connection 생성하기
				CONN = objPoolMgr.getConnection(strDbName, Long.parseLong(getProperty("pool.timeout")));
			} catch (Exception ex) {
				// Every failure in pool mode, including a non-numeric pool.timeout, surfaces as
				// NtisException.
				throw new NtisException(ex, "Connection Error");
			}

		}

		// WebLogic Mode
		else if(strDbType.equals("WLG") || strDbType.equals("WEBLOGIC")) {

			logger.debug("DB_TYPE : WLG or WEBLOGIC");

			Context objCtx = null;
			DataSource objDts = null;

			try {

				Calendar startCal = Calendar.getInstance();
				Date startTime = startCal.getTime();

				// This uses the container's default naming environment. jndi.context.factory and
				// jndi.provider.url are not read here.
				objCtx = new InitialContext();
				objDts = (DataSource)objCtx.lookup(getProperty("jndi.datasource"));
				CONN = objDts.getConnection();

				Calendar endCal = Calendar.getInstance();
				Date endTime = endCal.getTime();

				logger.debug("Get DB Connection Time ==> " +(endTime.getTime() - startTime.getTime()) + " ms");

			} catch (Exception ex) {
				logger.error("DB Connection Failed");
				ex.printStackTrace();
				throw ex;
			} finally {
				// Closing the naming context releases only lookup resources. The connection
				// obtained through it remains open.
				if (objCtx != null) objCtx.close();
			}

		}

		// WebSphere Mode
		else if(strDbType.equals("WSP") || strDbType.equals("WEBSPHERE")) {
			logger.debug("DB_TYPE : WSP or WEBSPHERE");

			Context ctx = null;
			DataSource ds = null;
			Hashtable<String, String> props = new Hashtable<String, String>();
			// This branch always uses the WebSphere context factory, whatever the configuration
			// says.
			props.put(Context.INITIAL_CONTEXT_FACTORY, "com.ibm.websphere.naming.WsnInitialContextFactory");

			try {
				ctx = new InitialContext(props);

				ds = (DataSource) ctx.lookup(getProperty("jndi.datasource"));
				CONN = ds.getConnection();

			} catch (Exception ex) {
				ex.printStackTrace();
				throw ex;
			} finally {
				if(ctx != null) ctx.close();
			}
		}

		// OAS Mode
		else if(strDbType.equals("OAS")) {

		}

		// Direct Mode
		else {

			try {

				Calendar startCal = Calendar.getInstance();
				Date startTime = startCal.getTime();

				// Loading the driver class lets it register with DriverManager before the
				// connection is requested. Every conn.type not matched above, including an empty
				// one, ends up here.
				Class.forName(getProperty("pool.drive"));
				CONN = DriverManager.getConnection(getProperty("pool.url"), getProperty("pool.id"), getProperty("pool.pw"));

				// The URL and user are logged, but the password is not.
				logger.debug("####### pool.url:" + getProperty("pool.url"));
				logger.debug("####### pool.id:" + getProperty("pool.id"));

				Calendar endCal = Calendar.getInstance();
				Date endTime = endCal.getTime();

				logger.debug("Get DB Connection Time ==> " +(endTime.getTime() - startTime.getTime()) + " ms");

			} catch (Exception ex) {
				throw new NtisException(ex, "Connection Error");
			}

		}

	}



	/**
	 * <pre>
	 * 메소드 개요 : 해당 데이터베이스에 대한 Connection Object 반환
	 * [return] Connection
	 * </pre>
	 */
	public Connection getConnection() throws Exception {
		logger.debug("=========== DbConnection.getConnection =============");

		// Returns the field as it is. The value is null after close().
		return CONN;
	}



	/**
	 * <pre>
	 * 메소드 개요 : 파일에 대한 encoding 방식 변환
	 * [입력값] String
	 * [return] String
	 * </pre>
	 */
	public String encodingFile(String _text) throws Exception {
		return CodeConversion.korEncoding(_text, getProperty("enc.file.fr"), getProperty("enc.file.to"));
	}


	/**
	 * <pre>
	 * 메소드 개요 : Query에 대한 encoding 방식 변환
	 * [입력값] String
	 * [return] String
	 * </pre>
	 */
	public String encodingQuery(String _text) throws Exception {
		return CodeConversion.korEncoding(_text, getProperty("enc.qry.fr"), getProperty("enc.qry.to"));
	}


	/**
	 * <pre>
	 * 메소드 개요 : 결과에 대한 encoding 방식 변환
	 * [입력값] String
	 * [return] String
	 * </pre>
	 */
	public String encodingResult(String _text) throws Exception {
		return CodeConversion.korEncoding(_text, getProperty("enc.rst.fr"), getProperty("enc.rst.to"));
	}



	/**
	 * <pre>
	 * 메소드 개요 : 트랜잭션 시작
	 * [입력값] void
	 * [return] void
	 * </pre>
	 */
	public void stratTransaction() throws SQLException {
		// Turning auto-commit off starts the transaction. commit() and rollback() turn it back on.
		CONN.setAutoCommit(false);
	}



	/**
	 * <pre>
	 * 메소드 개요 : 커밋
	 * [입력값] void
	 * [return] void
	 * </pre>
	 */
	public void commit() throws SQLException {
		CONN.commit();
		// Auto-commit is restored only after a successful commit. If commit throws, the connection
		// stays in transaction mode.
		CONN.setAutoCommit(true);
	}



	/**
	 * <pre>
	 * 메소드 개요 : 롤백
	 * [입력값] void
	 * [return] void
	 * </pre>
	 */
	public void rollback() throws SQLException {
		if (CONN != null) {
			try{
				CONN.rollback();
				CONN.setAutoCommit(true);
			}catch (SQLException ex) {
				// Only the text of the original SQLException is carried into the new one.
				throw new SQLException("[Rollback 오류]" + ex.toString());
			}
		}
	}



	/**
	 * <pre>
	 * 메소드 개요 : 트랜잭션 여부
	 * [입력값] void
	 * [return] boolean
	 * </pre>
	 */
	public boolean isTransaction() throws SQLException {
		boolean isStatus = true;
		// A connection counts as in a transaction while auto-commit is off.
		if (CONN.getAutoCommit()) isStatus = false;
		return isStatus;
	}



	/**
	 * <pre>
	 * 메소드 개요 : Connection Check
	 * [입력값] void
	 * [return] boolean
	 * </pre>
	 */
	public boolean isConnection() throws SQLException {
		if (CONN != null)
			return !CONN.isClosed();
		else
			return false;
	}



	/**
	 * <pre>
	 * 메소드 개요 : Connection Close
	 * [입력값] void
	 * [return] void
	 * </pre>
	 */
	public void close() throws Exception {
		if (CONN != null){
			try{
				CONN.close();
			}catch (SQLException ex) {
				throw new NtisException(NtisMessage.getMessage(154) + ex.toString());
			}
		}
		// Skipped when close() throws, so in that case CONN keeps its reference.
		CONN = null;
	}


}
