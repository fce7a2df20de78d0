/*
 * Maps a four-attribute structured SQL type through JDBC's SQLData. readSQL reads four strings and
 * records the type name, and writeSQL writes the same four fields. Both must follow the attribute
 * order of the database type, because the stream is read and written strictly in sequence.
 */
package zin.javalib40.module.db.type;

import java.sql.SQLData;
import java.sql.SQLException;
import java.sql.SQLInput;
import java.sql.SQLOutput;

public class TR_STORE implements SQLData
{
	String SQLTypeName = "";
	
	String BRAND_CD = "";
	String STOR_CD = "";
	String STOR_SNM = "";
	String STOR_LNM = "";
	
	@Override
	public String getSQLTypeName() throws SQLException
	{
		return SQLTypeName;
	}

	@Override
	public void readSQL(SQLInput inStream, String typeName) throws SQLException
	{
		// getSQLTypeName returns "" until this has run.
		SQLTypeName = typeName;
		
		BRAND_CD = inStream.readString();
		STOR_CD = inStream.readString();
		STOR_SNM = inStream.readString();
		STOR_LNM = inStream.readString();
	}

	@Override
	public void writeSQL(SQLOutput outStream) throws SQLException
	{
		outStream.writeString(BRAND_CD);
		outStream.writeString(STOR_CD);
		outStream.writeString(STOR_SNM);
		outStream.writeString(STOR_LNM);
	}
		
}
