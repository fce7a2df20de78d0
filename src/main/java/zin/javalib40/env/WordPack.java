/*
 * Loads translated words from the WORDPACK table and messages from the WORDPACK_MSG table into
 * static maps, and looks them up by key and language. load() drives the loading: it reads words
 * only when a file name has been set, then always reloads messages and stamps START_TIME. Words go
 * into a Korean map and an English map, while messages go into one map per active language code.
 * getWord falls back to the key itself and getMsg falls back to the KOR messages. The singleton's
 * init only raises its initialized flag.
 */
package zin.javalib40.env;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

import zin.javaapp.spc40.AppEnv;
import zin.javalib40.util.DateUtil;
import zin.javalib40.util.StringUtil;
import zin.javaref.ib40.comm.CommonCon;
import zin.javaref.ib40.sql.SQLStatement;

/**
 * 
 * 프로그램에서 사용되는 패러미터 설정값들을 WP 잠조 ClassName : WordPack
 * 
 */

public class WordPack {

	/**
	 * Only its emptiness is checked, by load, to decide whether the WORDPACK table is read.
	 */
	public static String WORD_PACK_FILE = "";

	private static String START_TIME = "";

	public static boolean WORD_PACK_USE = true;

	/**
	 * Upper-cased once when the class initialises; setCountry later stores its argument as given,
	 * and getWord compares it case-sensitively with "KOR" and "ENG".
	 */
	private static String WORD_PACK_COUNTRY = AppEnv.COUNTRY.toUpperCase();

	private static Logger logger = Logger.getLogger(WordPack.class);

	private static WordPack instance = new WordPack();

	/**
	 * reset clears this flag, so the next getInstance call runs init again.
	 */
	boolean initialized = false;
	/**
	 * loadWordPack reads the table only while this is false; reset sets it back to false.
	 */
	private static boolean isLoadingWordPack = false;
	/* WordPack */
	private static HashMap<String, String> wordPackMapKor = new HashMap<String, String>();
	/**
	 * getWord and loadWordPack send every language other than ENG to the Korean map, so it holds
	 * KOR rows and rows of any unknown language.
	 */
	private static HashMap<String, String> wordPackMapEng = new HashMap<String, String>();

	// Read by getMsg while a reload puts whole language maps, so the outer map is synchronized.
	private static Map<String, HashMap<String, String>> wordPackMsg = Collections.synchronizedMap(new HashMap<String, HashMap<String, String>>());

	/**
	 * Constructor function
	 */
	private WordPack() {
	}

	/**
	 * 
	 * @method getInstance
	 * @return WordPack
	 */
	public static WordPack getInstance() {
		// If init fails, the error is only logged and the same instance is still returned.
		if (!instance.initialized) {
			try {

				instance.init();
			} catch (Exception e) {
				logger.error(e.toString(), e);
			}
		}
		return instance;
	}

	/**
	 * @method init
	 * @throws Exception
	 */
	public void init() throws Exception {
		// Writes through the static instance rather than this object; getInstance always calls it
		// on that same instance.
		instance.initialized = true;
	}

	/**
	 * WordPack File 설정
	 * 
	 * @param _pathNm
	 *            : String Properties File Path (업무패키지 추가)
	 * @param _fileNm
	 *            : String Properties File Name
	 * @return none
	 * @throws Exception
	 */
	public static void setFile(String _pathNm, String _fileNm) throws Exception {
		setFile(StringUtil.addUp(_pathNm, _fileNm));
	}

	/**
	 * WordPack File 설정
	 * 
	 * @param _fileNm
	 *            : String Properties File Name
	 * @return none
	 * @throws Exception
	 */
	public static void setFile(String _fileNm) throws Exception {
		// Backslashes become forward slashes before doubled slashes collapse, so "conf\\wp.xml"
		// ends as "conf/wp.xml"; the name is only recorded and nothing is loaded.
		_fileNm = StringUtil.replace(_fileNm, "\\", "/");
		_fileNm = StringUtil.replace(_fileNm, "//", "/");
		WORD_PACK_FILE = _fileNm;
	}

	/**
	 * 사용하는 국가 설정
	 * 
	 * @param _country
	 *            : String COUNTRY Name(KOR, ENG)
	 * @return none
	 */
	public static void setCountry(String _country) {
		// No upper-casing here, so "kor" matches neither branch in getWord and falls through to
		// the Korean map.
		WORD_PACK_COUNTRY = _country;
	}

	/**
	 * WordPack 로딩 시간
	 * 
	 * @return String : 로딩 시간
	 */
	public static String getStartTime() {
		return START_TIME;
	}

	/**
	 * Parameter 값 반환
	 * 
	 * @param _key
	 *            : String Property - Key
	 * @return String : Parameter Value
	 */
	public static String getWord(String _key) throws Exception {
		return getWord(_key, WORD_PACK_COUNTRY);

	}

	/**
	 * Parameter 값 반환
	 * 
	 * @param _key
	 *            : String Property - Key
	 * @return String : Parameter Value
	 */
	public static String getWord(String _key, String _country)
			throws Exception {

		String returnStr = "";
		// An empty country uses the default; any code other than KOR or ENG also reads the Korean
		// map.
		if ("".equals(_country)) {
			_country = WORD_PACK_COUNTRY;
		}

		if ("KOR".equals(_country)) {
			returnStr = wordPackMapKor.get(_key);
		} else if ("ENG".equals(_country)) {
			returnStr = wordPackMapEng.get(_key);
		} else {
			returnStr = wordPackMapKor.get(_key);
		}

		// A missing or empty translation returns the key itself, e.g. an unknown key "BTN_SAVE"
		// comes back as "BTN_SAVE".
		if (returnStr == null || returnStr.length() == 0) {
			returnStr = _key;
		}

		return returnStr;
	}

	/**
	 * WordPack 초기화
	 * 
	 * @return none
	 * @throws Exception
	 */
	public static void reset() throws Exception {
		// wordPackMsg is left as it is here; the next loadWordPackMsg replaces each language's
		// map.
		isLoadingWordPack = false;
		wordPackMapKor = new HashMap<String, String>();
		wordPackMapEng = new HashMap<String, String>();
		instance.initialized = false;
	}

	/**
	 * WordPack Loading
	 */
	public static void load() throws Exception {
		// An exception from loadWordPack propagates, so the message reload and time stamp are
		// skipped.
		if (!"".equals(WORD_PACK_FILE)) {
			loadWordPack();
		} else {
			logger.debug("WORD_PACK_COUNTRY is Not Setting !!");
		}
		loadWordPackMsg();
		START_TIME = DateUtil.getFormatedDateTime();
	}

	/**
	 * Parameter 값 반환
	 * 
	 * @param _key
	 *            : String Property - Key
	 * @return String : Parameter Value
	 */
	public static String getMsg(String _key) throws Exception {
		return getMsg(_key, WORD_PACK_COUNTRY);

	}

	/**
	 * Parameter 값 반환
	 * 
	 * @param _key
	 *            : String Property - Key
	 * @return String : Parameter Value
	 */
	public static String getMsg(String _key, String _lang) throws Exception {

		String returnStr = "";
		// An unknown language falls back to the KOR messages; unlike getWord, a missing key
		// returns null rather than the key.
		HashMap<String, String> tempMap = wordPackMsg.get(_lang);
		if (tempMap == null) {
			tempMap = wordPackMsg.get("KOR");
		}

		returnStr = (tempMap == null) ? null : tempMap.get(_key);
		return returnStr;
	}

	/**
	 * Runs two queries: the first lists the active language codes under code type '00755', and the
	 * second fetches all messages for those codes.
	 */
	private synchronized static void loadWordPackMsg() throws Exception {
		Calendar startCal = Calendar.getInstance();
		Date startTime = startCal.getTime();
		/* Connection */
		Connection conn = null;
		SQLStatement stmt = null;
		ResultSet rs = null;
		ArrayList<String> languageTypes = new ArrayList<String>();
		try {
			// select code_tp 설정
			String strSql = " SELECT " + " CODE_CD    " + "FROM COMMON   "
					+ " WHERE   CODE_TP = '00755'   "
					+ " AND     USE_YN  = 'Y' "
					+ " ORDER BY CODE_CD";
			conn = (new CommonCon()).getConnection();
			stmt = new SQLStatement(conn, strSql);
			rs = stmt.executeQuery();
			rs.setFetchSize(500);

			strSql = " SELECT "
					+ "  MSG_CD, LANGUAGE_TP, MESSAGE   " + "  FROM   WORDPACK_MSG    "
					+ " WHERE    USE_YN = 'Y'  " + " AND LANGUAGE_TP IN ( ";
			while (rs.next()) {
				// Each code is appended as a quoted literal followed by a comma, and the closing
				// '' ends the list, so KOR and ENG give IN ( 'KOR' , 'ENG' , '' ) and no codes
				// give IN ( '' ).
				strSql += " '" + rs.getString("CODE_CD") + "' , ";
				languageTypes.add(rs.getString("CODE_CD")); // code_tp 채우기
			}
			strSql += " '' )  " + " ORDER BY MSG_CD, LANGUAGE_TP";

			// 첫 번째 조회 자원 반납
			rs.close();
			stmt.close();
			// The first connection is closed before the second is opened, so only one is held at a
			// time.
			conn.close();

			conn = (new CommonCon()).getConnection();
			stmt = new SQLStatement(conn, strSql);
			// A scroll-insensitive cursor is needed so beforeFirst can rewind the same result for
			// each language.
			rs = stmt.executeQuery(ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);

			// Each language rescans every row, so L languages and N rows cost L×N reads; each map
			// is filled completely before one put publishes it.
			for (int i = 0; i < languageTypes.size(); i++) {
				HashMap<String, String> temp = new HashMap<String, String>();

				String langTp = languageTypes.get(i);
				while (rs.next()) {
					if (langTp.equals(rs.getString("LANGUAGE_TP"))) {
						temp.put(rs.getString("MSG_CD"),
								rs.getString("MESSAGE"));

					}

				}
				// Rewinds so the next language's scan starts from the first row.
				rs.beforeFirst();
				wordPackMsg.put(langTp, temp);

			}
		} catch (Exception e) {
			// The catch rethrows after logging, and each close in finally has its own try, so a
			// failing close does not skip the others.
			logger.error(e.toString(), e);
			throw e;
		} finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
			} catch (Exception e) {
				logger.error(e.toString(), e);
			}
			try {
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
			} catch (Exception e) {
				logger.error(e.toString(), e);
			}
			try {
				if (conn != null) {
					conn.close();
					conn = null;
				}
			} catch (Exception e) {
				logger.error(e.toString(), e);
			}
		} // End try-catch

		Calendar endCal = Calendar.getInstance();
		Date endTime = endCal.getTime();
		// Reached only on success, since the catch rethrows.
		logger.info(" WordPack Loading Time ==> "
				+ (endTime.getTime() - startTime.getTime()) + " ms");
	}

	/**
	 * WordPack Loading
	 */
	private synchronized static void loadWordPack() throws Exception {
		Calendar startCal = Calendar.getInstance();
		Date startTime = startCal.getTime();
		/* Connection */
		Connection conn = null;
		SQLStatement stmt = null;
		ResultSet rs = null;
		// Checked inside the synchronized method, so concurrent load calls run one after another.
		if (!isLoadingWordPack) {
			try {
				String strSql = " SELECT KEY_WORD_CD, LANGUAGE_TP, WORD_NM FROM WORDPACK WHERE USE_YN = 'Y' ";

				conn = (new CommonCon()).getConnection();
				stmt = new SQLStatement(conn, strSql);
				rs = stmt.executeQuery();
				rs.setFetchSize(500);
				// Rows are added to the existing maps without clearing them, and a later row with
				// the same key and language overwrites the earlier value.
				while (rs.next()) {
					String languageTp = rs.getString("LANGUAGE_TP");
					if ("KOR".equals(languageTp)) {
						wordPackMapKor.put(rs.getString("KEY_WORD_CD"),
								rs.getString("WORD_NM"));
					} else if ("ENG".equals(languageTp)) {
						wordPackMapEng.put(rs.getString("KEY_WORD_CD"),
								rs.getString("WORD_NM"));
					} else {
						wordPackMapKor.put(rs.getString("KEY_WORD_CD"),
								rs.getString("WORD_NM"));
					}
				}
			} catch (Exception e) {
				logger.error(e.toString(), e);
				throw e;
			} finally {
				try {
					if (rs != null) {
						rs.close();
						rs = null;
					}
				} catch (Exception e) {
					logger.error(e.toString(), e);
				}
				try {
					if (stmt != null) {
						stmt.close();
						stmt = null;
					}
				} catch (Exception e) {
					logger.error(e.toString(), e);
				}
				try {
					if (conn != null) {
						conn.close();
						conn = null;
					}
				} catch (Exception e) {
					logger.error(e.toString(), e);
				}
			} // End try-catch
		}

		Calendar endCal = Calendar.getInstance();
		Date endTime = endCal.getTime();
		logger.info(" WordPack Loading Time ==> "
				+ (endTime.getTime() - startTime.getTime()) + " ms");
	}

}
