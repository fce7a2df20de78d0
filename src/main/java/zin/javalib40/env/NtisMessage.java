package zin.javalib40.env;

import java.io.InputStream;
import java.util.Properties;

import zin.javalib40.util.ClassInfo;
import zin.javalib40.util.CodeConversion;
import zin.javalib40.util.StringUtil;

/**
 * Class 설명 : 메시지 클래스
 *             NtisMessage("메시지코드")
 *             NtisMessage("메시지코드","추가메시지")
 *             NtisMessage("메시지코드",Exception객체)
 *             NtisMessage("메시지코드","추가메시지",Exception객체)
 */
public class NtisMessage {
    /** MESSAGE FILE */
	public static String _MESSAGE_FILE     = "/ntis/env/NtisMessage.properties";
	/** MESSAGE ENCODING */
	public static String _MESSAGE_ENCODING = "ISO-8859-1,KSC5601";

	/** PROPERTIES */
	private static Properties _MESSAGE_PROP = null;

	/**
	 * NtisMessage
	 */
	private NtisMessage() {
	}

    /**
     * NtisMessage(메시지코드)
     * @param   int _id
     * @return  String
     */
	public static String getMessage(int _id) {
		return NtisMessage.getMessage(_id, "");
	}

    /**
     * NtisMessage(메시지코드,추가메시지)
     * @param   int _id,String _msg
     * @return  String
     */
	public static String getMessage(int _id, String _msg) {
		return NtisMessage.getMessage(String.valueOf(_id),_msg);
	}

    /**
     * NtisMessage(메시지코드,Exception)
     * @param   int _id,Exception _ex
     * @return  String
     */
	public static String getMessage(int _id, Exception _ex) {
		return NtisMessage.getMessage(String.valueOf(_id),_ex.toString());
	}

    /**
     * NtisMessage(메시지코드,추가메시지,Exception)
     * @param   int _id,String _msg,Exception _ex
     * @return  String
     */
	public static String getMessage(int _id, String _msg, Exception _ex) {
		return NtisMessage.getMessage(String.valueOf(_id),_msg+"\n"+_ex.toString());
	}

    /**
     * NtisMessage(메시지코드)
     * @param   String _id
     * @return  String
     */
	public static String getMessage(String _id) {
		return NtisMessage.getMessage(_id, "");
	}

    /**
     * NtisMessage(메시지코드,추가메시지)
     * @param   String _id,String _msg
     * @return  String
     */
	public static String getMessage(String _id, String _msg) {
		String strId = "";
		String strMsg = "";
		try{
			if (_MESSAGE_PROP == null) {
				ClassInfo		objInfo		= new ClassInfo();
				InputStream		objStream	= null;

				objStream	= objInfo.getPackageFileStream(_MESSAGE_FILE);
				if(objStream == null){
					throw new NtisException("NtisMessage.properties");
				}
				_MESSAGE_PROP	= new Properties();
				_MESSAGE_PROP.load(objStream);
			}

			strId  = "msg." + _id;
			strMsg = _MESSAGE_PROP.getProperty(strId);
			strMsg = CodeConversion.korEncoding(strMsg, _MESSAGE_ENCODING);
			strMsg = "[" + _id + "] " + strMsg + ((StringUtil.isNull(_msg)) ? "" : _msg);
		}
		catch(Exception ex){
			strMsg = "[" + _id + "] Message File not found! (" + ex.toString() + ")";
		}
		return strMsg;
	}

    /**
     * NtisMessage(메시지코드,Exception)
     * @param   String _id,Exception _ex
     * @return  String
     */
	public static String getMessage(String _id, Exception _ex) {
		return NtisMessage.getMessage(_id,_ex.toString());
	}

    /**
     * NtisMessage(메시지코드,추가메시지,Exception)
     * @param   String _id,String _msg,Exception _ex
     * @return  String
     */
	public static String getMessage(String _id, String _msg, Exception _ex) {
		return NtisMessage.getMessage(_id,_msg+"\n"+_ex.toString());
	}

}
