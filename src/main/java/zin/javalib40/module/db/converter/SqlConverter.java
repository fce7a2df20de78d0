package zin.javalib40.module.db.converter;

import java.util.Vector;

import zin.javalib40.module.db.set.SqlData;
import zin.javalib40.module.db.set.SqlDataSet;

/**
 * SqlConverter Class
 * Sql 변환자로 Replace인 경우 직접 값을 변환하고
 * PreparedStatement로 실행시 사용할 ? 문자로 변환한다.
 *
 */
public class SqlConverter {

	/** 입력받은 sql문장 */
	String sql;
	/** 치환문자와 데이터가 담겨있는 셋 */
	SqlDataSet sqlDataSet;
	/** Sql 변환자로 Replace인 경우 직접 값을 변환하고 PreparedStatement로 실행시 사용할 ? 문자로 변환된 데이터 */
	String preparedSql;
	/** 변환된 데이터 */
	Vector<String> preparedData;

	/**
	 * 생성자
	 *
	 * @param argSql : 입력 Sql
	 * @param dataSet : 치환문자와 데이터가 담겨있는 셋.
	 */
	public SqlConverter(final String argSql, final SqlDataSet dataSet) {
		sql = argSql;
		sqlDataSet = dataSet;
	}

	/**
	 * PreparedStatment용 Sql과 바인드 데이터를 만든다.
	 */
	public void makePreparedSql() {
		preparedData = new Vector<String>();
		preparedSql = sql;

		if (sqlDataSet.size() > 0) {
			int intIndexFr;
			int intSearchFr = 0;
			// The search goes on after the text just put in, so a colon in a value is not read as a placeholder.
			while ((intIndexFr = preparedSql.indexOf(":", intSearchFr)) > -1 && intIndexFr + 1 < preparedSql.length()) {
				String strIndex = "";
				int intIndexTo = intIndexFr + 1;
				char strChar = preparedSql.charAt(intIndexTo);
				StringBuffer sbfToken = new StringBuffer();

				while (Character.isLetterOrDigit(strChar) || strChar == '_' || strChar == '#' || strChar == '$') {
					sbfToken.append(strChar);
					intIndexTo ++;
					if (intIndexTo >= preparedSql.length()) {
						break;
					}
					strChar = preparedSql.charAt(intIndexTo);
				}

				SqlData sqlData = sqlDataSet.get(sbfToken.toString().toUpperCase());
				if (sqlData.isReplace()) {
					strIndex = sqlData.getBindString();
				} else if (sqlData.getType() == SqlData.TYPE_IN) {
					for (int i = 0; i < sqlData.length(); i++) {
						strIndex += (i == 0 ? "?" : ", ?");
						preparedData.add(sqlData.getValue(i));
					}
				} else {
					strIndex = "?";
					preparedData.add(sqlData.getBindString());
				}
				preparedSql = preparedSql.substring(0, intIndexFr) + strIndex + preparedSql.substring(intIndexTo);
				intSearchFr = intIndexFr + strIndex.length();
			}
		}
	}

	/**
	 * 치환될 Sql값 리턴.
	 * preparedStatment용. ?값 치환 데이터는 PreparedSqlData변환 필요.
	 *
	 * @return String
	 */
	public String getPreparedSql() {
		return preparedSql;
	}

	/**
	 * prepared 변환처리후 PrepareStatment용 data set
	 *
	 * @return Vector
	 */
	public Vector<String> getPreparedSqlData() {
		return preparedData;
	}

	/**
	 * 직접 Statment 실행용 Sql을 만들어 리턴.
	 *
	 * @return String
	 */
	public String makeStatementSql() {
		String statementSql = sql;
		if (sqlDataSet.size() > 0) {
			int intIndexFr;
			int intSearchFr = 0;
			// The search goes on after the text just put in, so a colon in a value is not read as a placeholder.
			while ((intIndexFr = statementSql.indexOf(":", intSearchFr)) > -1 && intIndexFr + 1 < statementSql.length()) {
				int intIndexTo = intIndexFr + 1;
				char strChar = statementSql.charAt(intIndexTo);
				StringBuffer sbfToken = new StringBuffer();

				while (Character.isLetterOrDigit(strChar) || strChar == '_' || strChar == '#' || strChar == '$') {
					sbfToken.append(strChar);
					intIndexTo ++;
					if (intIndexTo >= statementSql.length()) {
						break;
					}
					strChar = statementSql.charAt(intIndexTo);
				}
				SqlData sqlData = sqlDataSet.get(sbfToken.toString().toUpperCase());
				// 값 안의 작은따옴표는 두 번 써서 문자열 리터럴을 벗어나지 않게 한다.
				// A replace clause goes in as it is and an IN value gives one literal per value, as in makePreparedSql.
				String strValue = "";
				if (sqlData.isReplace()) {
					strValue = sqlData.getBindString();
				} else if (sqlData.getType() == SqlData.TYPE_IN) {
					for (int i = 0; i < sqlData.length(); i++) {
						strValue += (i == 0 ? "'" : ", '") + String.valueOf(sqlData.getValue(i)).replace("'", "''") + "'";
					}
				} else {
					strValue = "'" + String.valueOf(sqlData.getBindString()).replace("'", "''") + "'";
				}
				statementSql = statementSql.substring(0, intIndexFr) + strValue + statementSql.substring(intIndexTo);
				intSearchFr = intIndexFr + strValue.length();
			}
		}

		return statementSql;
	}
}
