/*
 * Appends timestamped lines to per-name daily files under LOG_PATH, named from the log name and
 * the current yyyyMMdd date and opened in append mode. LOG_KEYS and LOG_LIST are parallel lists: a
 * name's index in LOG_KEYS is the index of its PrintStream in LOG_LIST, so both must change
 * together. Each println overload funnels into the synchronized three-string println, which opens,
 * rolls over or reopens the stream before it writes and flushes.
 */
package zin.javalib40.env;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.log4j.Logger;

import zin.javalib40.util.StringUtil;

/**
 * Class 설명: 로그 클래스
 *             기존 C:/log/에 나는 로그를 기록함.
 */
public class LogWriter {
	/** Logger */
	protected static Logger logger = Logger.getLogger(LogWriter.class);

	public static String LOG_PATH = "c:/log/" ;
	public static String LOG_TAB  = "\t";
	public static String LOG_NAME = "system";
	public static boolean IS_LOGGING = false;
	
	/**
	 * Date of the currently open files; a write on a different date closes them all so the next
	 * file carries the new date.
	 */
	private static String 				LOG_DATE = "";
	private static ArrayList<String>  			  LOG_KEYS = new ArrayList<String>();
	/**
	 * A slot holds null after close(String), which keeps the name registered; the next write then
	 * reopens it.
	 */
	private static ArrayList<PrintStream>			  LOG_LIST = new ArrayList<PrintStream>();

	/**
	 * Default Constructor
	 */
	private LogWriter(){

	}

	public static void setPath(String _pathNm) throws Exception{
		LogWriter.LOG_PATH = _pathNm;
	}

    public static void setDefaultLogName(String argLogNm) throws Exception{
    	LogWriter.LOG_NAME = argLogNm;
    }

    public static void setDefaultLogWrite(boolean argIsLogWrite) throws Exception{
    	LogWriter.IS_LOGGING = argIsLogWrite;
    }

	public static void println() {
		println("");
	}

	public static void println(Exception _ex) {
		LogWriter.println(LogWriter.LOG_NAME, "" , _ex.toString());
	}

	public static void println(String _msg) {
		LogWriter.println(LogWriter.LOG_NAME, "" , _msg);
	}


	public static void println(String _name, String _msg){
		LogWriter.println(_name, "" , _msg);
	}
	
	public static synchronized void println (String _name, String _section, String _message){
		try{
			String strToday   = new SimpleDateFormat("yyyyMMdd").format(new Date());
			String strTime    = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			// A blank section adds nothing, otherwise it is set off by a tab, for example
			// "2024-01-02 10:00:00\tSQL\tmsg".
			String strSection = (StringUtil.isNull(_section)) ? "" : LogWriter.LOG_TAB + _section;
			String strMessage = new StringBuffer(strTime).append(strSection).append(LogWriter.LOG_TAB).append(_message).toString();

			// Writing to a name not yet registered also closes and clears every stream, so through
			// this path only one name is open at a time; going back to an earlier name reopens its
			// file in append mode.
			if ((! strToday.equals(LOG_DATE)) || LOG_KEYS.indexOf(_name) < 0) {
				close();
			}
			
			if(LOG_KEYS.indexOf(_name) < 0){
				init(_name, strToday);
			}else if (LOG_LIST.get(LOG_KEYS.indexOf(_name)) == null) init(_name, strToday);

			// If init failed, this lookup throws, and the catch below drops the line, logging only
			// at debug level.
			LOG_LIST.get(LOG_KEYS.indexOf( _name)).println(strMessage);
			LOG_LIST.get(LOG_KEYS.indexOf( _name)).flush();
		}
		catch(Exception ex){
			logger.debug("[LogWrite_println]" + ex.toString());
		}
	}

	public static void println(Object _object) {
		LogWriter.println(LogWriter.LOG_NAME, "", _object);
	}

	public static void println(String _name, Object _object){
		LogWriter.println(_name, "", _object);
	}

	public static void println(String _name, String _section, Object _object){
		String strPrint = null;

		// For an exception, its class name and a colon are put in front of its toString text; any
		// other object uses its toString, so a null object throws NullPointerException here before
		// anything is written.
		if (_object instanceof Exception) {
			Exception objEx = (Exception)_object;
			strPrint = objEx.getClass().getName().concat(":").concat(objEx.toString());
		}
		else {
			strPrint = _object.toString();
		}
        LogWriter.println(_name, _section,strPrint);
	}

	   //------------------- 단순 int ~ char (Primitive) type 로그작성 ----------------------//
    public static void println (int _message) {LogWriter.println(LogWriter.LOG_NAME, "" , _message);}
    public static void println (String _name, int _message){LogWriter.println(_name, "" , String.valueOf(_message));}
	public static void println (String _name, String _section, int _message) {LogWriter.println(_name, _section , String.valueOf(_message));}

	public static void println (long   _message) {LogWriter.println(LogWriter.LOG_NAME, "" , _message);}
    public static void println (String _name, long   _message){LogWriter.println(_name, "" , String.valueOf(_message));}
    public static void println (String _name, String _section, long   _message) {LogWriter.println(_name, _section , String.valueOf(_message));}

    public static void println (float  _message) {LogWriter.println(LogWriter.LOG_NAME, "" , _message);}
    public static void println (String _name, float  _message){LogWriter.println(_name, "" , String.valueOf(_message));}
    public static void println (String _name, String _section, float  _message) {LogWriter.println(_name, _section , String.valueOf(_message));}

    public static void println (double _message) {LogWriter.println(LogWriter.LOG_NAME, "" , _message);}
    public static void println (String _name, double _message){LogWriter.println(_name, "" , String.valueOf(_message));}
    public static void println (String _name, String _section, double _message) {LogWriter.println(_name, _section , String.valueOf(_message));}

    public static void println (char   _message) {LogWriter.println(LogWriter.LOG_NAME, "" , _message);}
    public static void println (String _name, char   _message){LogWriter.println(_name, "" , String.valueOf(_message));}
    public static void println (String _name, String _section, char   _message) {LogWriter.println(_name, _section , String.valueOf(_message));}
    //---------------------------------- 단순 다형성 -------------------------------------//

	public static void close() {
		// Replacing both lists after closing keeps them the same length and drops every name, so
		// the next write to any name calls init.
		if (LOG_LIST == null) return ;

		for (int i = 0; i < LOG_KEYS.size(); i++) LogWriter.close(LOG_KEYS.get(i)) ;
        LOG_KEYS = new ArrayList<String>() ;
        LOG_LIST = new ArrayList<PrintStream>() ;
	}

	public synchronized static void close(String _name) {
		if (LOG_KEYS.indexOf( _name) < 0) return;
		    try{
				// Only a stream that is still open is flushed and closed; its slot is then set to
				// null while the key stays.
				if (LOG_LIST.get(LOG_KEYS.indexOf( _name)) != null) {
					LOG_LIST.get(LOG_KEYS.indexOf( _name)).flush();
					LOG_LIST.get(LOG_KEYS.indexOf( _name)).close();
					LOG_LIST.set(LOG_KEYS.indexOf( _name), null);
			  }
		   } catch (Exception ex) {
			   logger.debug("[LogWrite_close]" + ex.toString());
		   }
	}

	private static void init(String _name, String _date) throws Exception{
		try{
			// The file name is built from the log name, an underscore, the yyyyMMdd date and the
			// .log suffix.
			String    strFileNm = StringUtil.addUp(_name, "_", _date, ".log");
			File 	  objFile   = new File(LOG_PATH, strFileNm);

			// Creates LOG_PATH and its parents when today's file does not exist yet, so the first
			// write of a day can open it.
			if (!objFile.exists()) {
				File objFileDir = new File(LOG_PATH);
				objFileDir.mkdirs();
			}

			LOG_DATE = _date;
			// Registers the key and a null slot together, so both lists keep the same index for
			// this name before the stream is set.
			if (LOG_KEYS.indexOf(_name) < 0) {
				LOG_KEYS.add(_name);
				LOG_LIST.add(null);
			}
			// Opened with append true, so restarting or reopening on the same day adds to the
			// existing file instead of truncating it.
			LOG_LIST.set(LOG_KEYS.indexOf(_name), new PrintStream(new FileOutputStream(objFile.toString(), true)));
		}
		catch(Exception ex){
			logger.debug("[LogWrite_init]" + ex.toString());
		}
	}
}
