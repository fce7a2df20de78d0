/*
 * Appends records as item elements to an XML log file named after a base name and today's date.
 * WriteLog first calls validate, which keeps one RandomAccessFile open in static state and reopens
 * it when the date-based name changes. An empty or very short file gets the XML header, one item
 * and the closing tag, and a longer file has its closing tag overwritten by the new item and a
 * fresh closing tag. WriteLog is synchronized, so appends through it do not interleave.
 */
package zin.javalib40.env;

import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.apache.log4j.Logger;

import zin.javalib40.util.StringUtil;

/**
 * 
 * 간편하게 파일로 XML LOG 기록
 *
 */

public class XMLLogWrite {
	protected static Logger logger = Logger.getLogger(XMLLogWrite.class);
	/**
	 * Name of the currently open file, compared on each call to detect a change of day.
	 */
	private static String strMemFile="";
	private static RandomAccessFile raf=null;

	/**
	 * 로그 파일 확인 <br />
	 * 오늘 날짜의 로그파일명과 기존 파일이 다르면 열린 파일을 닫는다.
	 * @param strLog : String 로그파일명
	 * @return none
	 */
	protected static void validate(String strLog) {
		// Builds the name strLog_<yyyyMMdd>.xml, so a base name "log" becomes log_ followed by
		// today's date and .xml.
		SimpleDateFormat varDataFormat = new SimpleDateFormat("yyyyMMdd");
		String strToday = varDataFormat.format(new java.util.Date());
		String strLogFile = strLog+"_"+strToday+".xml";
		// Same name and an open file means nothing to do; otherwise any open file is closed and
		// the new name is opened.
		if(strLogFile.equals(strMemFile)) {//기존파일과 신규파일이 같으면 그냥 리턴;
			if(raf != null) return;
		} 
		if(raf != null){
			try{
				raf.close();
			}catch(Exception o1){}
			raf=null;
		}
		try{
			// If opening fails, raf stays null and strMemFile keeps the old name, so the next call
			// tries again.
			raf = new RandomAccessFile(strLogFile, "rw");
			strMemFile = strLogFile;
		}catch(Exception o2){
			logger.debug("[LogWrite_validate]"+o2.toString());
		}
	}
	
	public synchronized static void WriteLog(String strLog, Vector<Object> recordVector) {
		String[] ItemKeyWord = { "time",
								 "store_cd",
							     "pos_no", 
							     "packet",
							     "return" 
		};
		
		String line_Fir=
			"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n"
			+"<?xml-stylesheet href=\"SocketItemLog.xsl\" type=\"text/xsl\"  ?>\n"
			+"<!DOCTYPE syllabus SYSTEM \"SocketItemLog.dtd\" >\n"
			+"<items>\n";

		String line_End=
			"\n\n\n</items>";
		
		String Item_Fir="\t<item>\n";
		String Item_Data="";
		String Item_End ="\t</item>\n";
		String strTmp="";
		
		try{			
			validate(strLog);
			
			SimpleDateFormat varTimeFormat = new SimpleDateFormat("hh:mm:ss");
			String currentTime=varTimeFormat.format(new java.util.Date());
			long intFileLen = 0;
			
			Item_Data="\t\t<time>"+currentTime+"</time>\n";
			
			// Each element's text has &, < and > escaped, with & first so the entities it adds are
			// not escaped again.
			for(int i=0;i<recordVector.size();i++) {
				strTmp=recordVector.elementAt(i).toString();
				strTmp=StringUtil.replace(strTmp,"&", "&amp;");
				strTmp=StringUtil.replace(strTmp,"<", "&lt;");
				strTmp=StringUtil.replace(strTmp,">", "&gt;");
				
				// Element i goes under tag i+1, so element 0 becomes store_cd and at most four
				// elements have a tag.
				Item_Data+="\t\t<"+ItemKeyWord[i+1]+">"+strTmp+"</"+ItemKeyWord[i+1]+">\n";
			}
			
			// If the file could not be opened, raf is null and the exception is only logged at
			// debug level.
			intFileLen = raf.length();
			
			// 기존 내용이 있으면 마지막 </items> 앞에 item 추가
			if (intFileLen > 10) {
				raf.seek(0);
				// line_End is three newlines plus "</items>", 11 bytes; seeking back 10 keeps the
				// first newline and overwrites the rest with the new item and closing tag.
				raf.seek(intFileLen -10);
				raf.writeBytes(Item_Fir+Item_Data+Item_End+line_End);
			} else {				
				// A file of 10 bytes or fewer is written from its start, because a newly opened
				// RandomAccessFile begins at offset 0.
				raf.writeBytes(line_Fir);
				raf.writeBytes(Item_Fir+Item_Data+Item_End);
				raf.writeBytes(line_End);
			}
		}
		catch(Exception ex) {
			logger.debug("[LogWrite_println]"+ex.toString());
		}
	}	
	
}
