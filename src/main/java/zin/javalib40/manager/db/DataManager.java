package zin.javalib40.manager.db;

import java.sql.Connection;
import java.sql.SQLException;

import zin.javalib40.manager.properties.PropertiesManager;
import zin.javalib40.module.db.DataBaseException;
import zin.javalib40.module.db.DataIO;
import zin.javalib40.module.db.conn.ConnectionFactory;
import zin.javalib40.module.db.converter.SqlConverter;
import zin.javalib40.module.db.set.SqlDataSet;
import zin.javalib40.module.db.set.SqlResult;
import zin.javalib40.module.db.set.SqlResultRow;
import zin.javalib40.module.util.StringUtil;
import zin.javalib40.module.xml.XmlReader;
import zin.javalib40.module.xml.XmlSearchCommand;

/**
 * XML로 관리되는 쿼리를 수행할수 있게 하는 매니저. <br>
 * 
 * @see 쿼리를 XML로 관리
 * @see Connection을 내부에서 관리하므로 Supple-Query를 수행할 수 있음.
 * 
 */

public class DataManager {

	/**
	 * Default only; the constructor always replaces it with the configured properties path plus
	 * the "sql" path.
	 */
	private String baseSqlPath = "sql";

	private PropertiesManager propertiesManager;
	private XmlReader xmlReader;
	private DataIO dataIO;
	private ConnectionFactory conFactory;
	private Connection con = null;

	private String sqlFile = "";
	private boolean autoCommit = true;
	private int result = 0;
	private SqlResult selectData;

	/**
	 * Reads the "sql" and "db" property sections. A "db" type of JNDI, in any case, uses the named
	 * data source. Any other type uses driver, url, id and pass, with pool sizes defaulting to
	 * init 4, max 10 and increment 2.
	 */
	public DataManager() {
		propertiesManager = new PropertiesManager();
		xmlReader = new XmlReader();

		// 1: WEB-INF 기준으로 읽음, 0: 시스템 경로 기준으로 읽음
		if (propertiesManager.getPropertiesOfBoolean("sql", "in_webinf")) {
			xmlReader.setReadType(XmlReader.IN_WEBINF);
		} else {
			xmlReader.setReadType(XmlReader.OUT_WEBINF);
		}

		if (propertiesManager.getPropertiesOfBoolean("sql", "hashing")) {
			xmlReader.setHashing(true);
		}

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

		selectData = new SqlResult();

		// The two values are joined with no separator added, so the configured "path" must supply
		// any needed separator.
		baseSqlPath = propertiesManager.getPropertiesPath()
				+ propertiesManager.getProperties("sql", "path");
	}

	/**
	 * 쿼리를 수행 시킴.
	 * 
	 * @param targetId
	 *            XML의 DATA노드의 ID.
	 * @throws DataBaseException
	 *             쿼리 수행시 발생할수 있는 예외.
	 * 
	 */
	public void excuteQuery(String targetId) throws DataBaseException {
		// An empty SqlDataSet is used for queries that take no parameters.
		this.excuteQuery(targetId, new SqlDataSet());
	}

	/**
	 * 쿼리를 수행 시킴.
	 * 
	 * @param targetId
	 *            XML의 DATA노드의 ID.
	 * @param queryData
	 *            파라미터 정보를 담고있는 객체(가변 파라미터). PreparedStatement에 바인딩된 타입에 맞춰서 넣어준다.
	 * @throws DataBaseException
	 *             쿼리 수행시 발생할수 있는 예외.
	 * 
	 */
	public void excuteQuery(String targetId, SqlDataSet queryData)
			throws DataBaseException {
		String sql = "";
		String type = "";
		Object[] queryDataSet = new Object[] {};
		try {
			// The XML file is loaded on every call from the current sqlFile, so setSqlFile must be
			// called before the first query.
			xmlReader.loadXml(baseSqlPath, sqlFile);

			XmlSearchCommand rootNode = new XmlSearchCommand("DATA");
			rootNode.setAttribute("id", targetId);

			rootNode.createChildCommand("EXEC_TYPE");
			// Only the first matching node is used. A missing node makes get(0) throw, and that
			// exception is wrapped below.
			type = xmlReader.getNodeData(rootNode).get(0);

			rootNode.createChildCommand("QUERY");
			sql = xmlReader.getNodeData(rootNode).get(0);

			// Turns the XML query and queryData into prepared SQL plus the ordered values to bind.
			SqlConverter sqlParser = new SqlConverter(sql, queryData);
			sqlParser.makePreparedSql();
			sql = sqlParser.getPreparedSql();
			queryDataSet = sqlParser.getPreparedSqlData().toArray();

			excuteSqlQuery(sql, type, queryDataSet);
		} catch (Exception e) {
			// Every failure, from the XML lookup or from the database, becomes a
			// DataBaseException. It carries the type and SQL read so far, which are empty if the
			// failure came before they were read.
			DataBaseException dbe = new DataBaseException(
					"DataManager.excuteQueryData", "XmlException", e);
			dbe.setExecType(type);
			dbe.setSql(sql);
			throw dbe;
		}
	}

	private void excuteSqlQuery(String sql, String type, Object[] queryDataSet)
			throws Exception {
		try {
			// A connection held by an open transaction is reused. A new connection takes the
			// current autoCommit setting.
			if (con == null) {
				con = conFactory.getConnection();
				con.setAutoCommit(autoCommit);
			}

			dataIO = new DataIO(con);
			// The type is matched in any case, as the full word or its first letter. A SELECT
			// leaves result unchanged, and a write leaves selectData unchanged. An unknown type
			// runs nothing and sets result to -100.
			if (type.toUpperCase().equals("SELECT")
					|| type.toUpperCase().equals("S")) {
				selectData = dataIO.getSelectData(sql, queryDataSet);
			} else if (type.toUpperCase().equals("UPDATE")
					|| type.toUpperCase().equals("U")) {
				result = dataIO.updateData(sql, queryDataSet);
			} else if (type.toUpperCase().equals("INSERT")
					|| type.toUpperCase().equals("I")) {
				result = dataIO.insertData(sql, queryDataSet);
			} else if (type.toUpperCase().equals("DELETE")
					|| type.toUpperCase().equals("D")) {
				result = dataIO.deleteData(sql, queryDataSet);
			} else {
				result = -100;
			}

			// In auto-commit mode, commit releases the connection and sets con to null, so the
			// finally block finds nothing to give back.
			if (autoCommit) {
				commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			// An open transaction keeps its connection until commit or rollback.
			if (con != null && autoCommit) {
				try {
					conFactory.releaseConnection(con);
				} catch (Exception e) {
					e.printStackTrace();
				}
				con = null;
			}
		}
	}

	/**
	 * 수행된 결과중 원하는 컬럼의 값을 가져옴.
	 * 
	 * @param rowNum
	 *            데이터 위치 rowNumber
	 * @param columnName
	 *            찾고자 하는 컬럼 명
	 */
	public String getColumData(int rowNum, String columnName) {
		// rowNum is an index into the last SELECT result, and the value is cast to String.
		return (String) ((SqlResultRow) selectData.get(rowNum)).get(columnName);
	}

	/**
	 * 수행된 결과중 원하는 컬럼의 값을 가져옴. 값은 int형.
	 * 
	 * @param rowNum
	 *            데이터 위치 rowNumber
	 * @param columnName
	 *            찾고자 하는 컬럼 명
	 */
	public int getColumDataToInt(int rowNum, String columnName) {
		return StringUtil.nullCheck(this.getColumData(rowNum, columnName), 0);
	}

	/**
	 * 수행된 결과 객체를 불려옴.
	 * 
	 * @return SqlResult 수행된 결과
	 */
	public SqlResult getSelectData() {
		return selectData;
	}

	/**
	 * 수행된 결과의 row 수를 가져옴.
	 * 
	 * @return int row 수
	 */
	public int getRowCount() {
		return selectData.size();
	}

	/**
	 * INSERT, UPDATE, DELETE를 수행했을 때 수행된 결과를 가져옴.
	 * 
	 * @return int
	 */
	public int getResult() {
		return result;
	}

	/**
	 * 수행될 쿼리가 포함된 XML파일 명 셋팅.
	 * 
	 * @param sqlFile
	 *            파일명
	 */
	public void setSqlFile(String sqlFile) {
		this.sqlFile = sqlFile;
	}

	/**
	 * 현재 트렌젝션을 커밋하고 Connection을 반환함. 실패하면 롤백함.
	 */
	public void commit() throws DataBaseException {
		// An explicit commit needs a held connection. After an auto-committed query con is null,
		// so this throws.
		if (con == null) {
			throw new DataBaseException("DataManager.commit",
					"Connection is Null!!", new Exception());
		}

		try {
			con.commit();
			conFactory.releaseConnection(con);
			con = null;
		} catch (SQLException e) {
			// On commit failure the work is rolled back and the connection released. If that
			// rollback also fails, its exception is the one thrown.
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

	/**
	 * Until commit or rollback, later queries keep reusing the same connection field.
	 */
	public void startTransaction() {
		this.autoCommit = false;
	}

	/**
	 * Auto-commit is restored before committing. This throws if no connection is held.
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
