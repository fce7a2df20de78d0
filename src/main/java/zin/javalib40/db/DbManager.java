package zin.javalib40.db;

import java.util.ArrayList;

/**
 * <pre>
 * 프로그램 개요 : DB Connection Manager Class
 * </pre>
 */
public class DbManager{

	// DB Connection Info LIST
	private static ArrayList<String> LST_CONN_CHECK = new ArrayList<String>();

	// 초기화
	private DbManager() {

	}


	public static void setConnection(String _name){
		// Duplicates are kept, so each add of the same name counts once more.
		LST_CONN_CHECK.add(_name);
	}

	public static void resetConnection(String _name){
		// Removes one occurrence. The name must have been added before, or remove(-1) throws.
		LST_CONN_CHECK.remove(LST_CONN_CHECK.indexOf(_name));
	}

	public static void clearConnection(String _name){
		// Removes every occurrence of the name.
		while(LST_CONN_CHECK.remove(_name));
	}

	public static int getConnectionCount(){
		return LST_CONN_CHECK.size();
	}


}
