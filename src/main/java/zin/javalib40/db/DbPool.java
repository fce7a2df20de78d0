package zin.javalib40.db;

import java.sql.DriverManager;

import javax.sql.DataSource;

import oracle.jdbc.pool.OracleDataSource;

import org.apache.commons.dbcp.ConnectionFactory;
import org.apache.commons.dbcp.DataSourceConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.dbcp.PoolingDataSource;
import org.apache.commons.dbcp.PoolingDriver;
import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.log4j.Logger;

import zin.javaapp.spc40.AppEnv;

/**
 * <pre>
 * 이 클래스는 DB Connection Pool을 담당한다.
 * </pre>
 */
public class DbPool {

	/** Logging **/
	private static Logger logger = Logger.getLogger(DbPool.class);


	// Object Pool 정보를 가지고 있다.
	private static DbPool instance = new DbPool();


	// 최기화 유무
	boolean initialized = false;


	/** DataSource */
	private DataSource     dataSource = null;
	/** PoolableConnectionFactory */
	private PoolableConnectionFactory poolconnfact = null;
	/** ObjectPool */
	private ObjectPool objPool = null;
	/** ConnectionFactory */
	private ConnectionFactory connFactory = null;


	/** PoolingDataSource */
	private PoolingDataSource polDataSource;



	// 초기화
	private DbPool() {

	}


	/**
	 * <pre>
	 * 메소드 개요 : PoolingDataSource를 반환한다.
	 * [return] PoolingDataSource
	 * </pre>
	 */
	public PoolingDataSource getDs(){
		if(polDataSource==null){
			logger.debug("polDataSource is NullPointerException");
			return null;
		}
		return polDataSource;
	}


	/**
	 * <pre>
	 * 메소드 개요 : ObjectPool을 반환한다.
	 * [return] ObjectPool
	 * </pre>
	 */
	public ObjectPool getObject(){
		return objPool;
	}


	/**
	 * <pre>
	 * 메소드 개요 : Object Pool 정보를 가지고 있다.
	 * [return] DbPool
	 * </pre>
	 */
	public static synchronized DbPool getInstance() {

		// A failed init only prints the exception and leaves initialized false. The next call
		// retries, and this call still returns the instance with no pool.
		if (!instance.initialized) {
			try {
				instance.init();
				instance.initialized = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}


	/**
	 * <pre>
	 * 메소드 개요 : DataPool 생성
	 * [return] void
	 * </pre>
	 */
	public void init() throws Exception{

		Logger logger = Logger.getLogger(this.getClass());

		try{
			dataSource = getDataSource();
			// A null data source stops initialisation before any pool objects are built.
			if(dataSource == null){
				throw new Exception("ERR: DataSorce is null");
			}
			setDataPool(dataSource);
		}
		catch(Exception e){
			logger.error(e.toString(),e);
			throw e;
		}
	}



	/**
	 * <pre>
	 * 메소드 개요 : DataPool 생성
	 * [return] void
	 * </pre>
	 */
	private synchronized void setDataPool(DataSource _dataSource) throws Exception{

		try{

			final int dsMaxActive         = AppEnv.DB_MAXACTIVE;
			final long dsMaxWait          = AppEnv.DB_MAXWAIT;
			final int dsMaxIdle           = AppEnv.DB_MAXIDLE;
			final String poolname         = AppEnv.DB_POOLNAME;

			String dsValidationQuery = "select sysdate from dual";

			connFactory = new DataSourceConnectionFactory(_dataSource);

			// The pool is created without a factory. The PoolableConnectionFactory built next
			// attaches itself to this pool. In block mode, borrowers wait up to dsMaxWait.
			objPool = new GenericObjectPool(null, dsMaxActive, GenericObjectPool.WHEN_EXHAUSTED_BLOCK, dsMaxWait, dsMaxIdle);

			// The connections it creates default to not read-only and auto-commit on. It uses no
			// statement pool, and the validation query is set on the next line.
			poolconnfact = new PoolableConnectionFactory(connFactory, objPool, null, null, false, true);

			// This query uses Oracle syntax (dual, sysdate), so it matches only an Oracle data
			// source.
			poolconnfact.setValidationQuery(dsValidationQuery);

			polDataSource = new PoolingDataSource(objPool);

			// Loading the class registers PoolingDriver with DriverManager, and getDriver needs
			// that registration to find it. The pool is then reachable under
			// "jdbc:apache:commons:dbcp:" followed by poolname.
			Class.forName("org.apache.commons.dbcp.PoolingDriver");
			PoolingDriver driver              = (PoolingDriver)DriverManager.getDriver("jdbc:apache:commons:dbcp:");
			driver.registerPool(poolname, objPool);
		}
		catch(Exception e){
			logger.error(e.toString(),e);
			throw e;
		}

	}



	/**
	 * <pre>
	 * 메소드 개요 : DataSource 생성
	 * [return] DataSource
	 * </pre>
	 */
	private static DataSource getDataSource() throws Exception{

		OracleDataSource ods = null;

		try{

			final String datasourceClassName = AppEnv.DB_SOURCE;

			final ClassLoader classloader = Thread.currentThread().getContextClassLoader();
			// The class named by AppEnv.DB_SOURCE is loaded through the context class loader. It
			// must be an OracleDataSource or a subclass, or the cast throws.
			final Class datasourceClass = Class.forName(datasourceClassName, true, classloader);
			ods = (OracleDataSource)datasourceClass.newInstance();

			final String url        = AppEnv.DB_URL;

			ods.setURL(url);
			ods.setUser(AppEnv.DB_USR);
			ods.setPassword(AppEnv.DB_PWD);
			ods.setDriverType(AppEnv.DB_TYPE);
			// This turns on the Oracle driver's implicit statement cache for connections from this
			// source.
			ods.setImplicitCachingEnabled(true);
		}
		catch(Exception e){
			logger.error(e.toString(),e);
			throw e;
		}

		return ods;

	}



	/**
	 * <pre>
	 * 메소드 개요 : Object Pool 정보를 Close한다.
	 * [return] void
	 * </pre>
	 */
	public void clear() throws java.lang.UnsupportedOperationException, Exception{

		// Resetting the flag makes the next getInstance build a new pool.
		initialized = false;
		polDataSource = null;

		if( objPool!=null ){
			objPool.close();
			objPool.clear();
			poolconnfact = null;
			objPool = null;
			connFactory = null;
		}
	}

}
