/*
 * Maps a file name to a MIME content type by its last extension, and lists a directory's entries
 * through FilenameFilter objects. One filter keeps only subdirectories. One keeps names by an
 * upper-case prefix and/or suffix. One keeps names by a case-sensitive suffix and also keeps every
 * directory. Each listing method builds a File from the path and hands a filter to File.list,
 * which calls accept once per entry with the directory and the entry name. StartEndsWithFilter
 * keeps the last name it checked in a field between accept calls.
 */
package zin.javalib40.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * @see 파일 관련 유틸클래스
 */

public class FileUtil {
	/** 
	 * @param  ContentType 값을 리턴한다.
	 * @return  
	 * @see  ContentType 값을 리턴한다.(확장자 기준, 확장자가 없으면 파일명 전체 사용)
	*/
	public static String getContentType(String _file){
		
		// The extension, or a name without a dot, is lower-cased, so "a.JPG" gives "jpg". A name
		// ending in a dot gives an empty extension. A null name throws NullPointerException.
		String strExt = (_file.lastIndexOf('.') < 0)?
						(_file.toLowerCase()):
						(_file.substring(_file.lastIndexOf('.')+1, _file.length()).toLowerCase());
		
		String strType= "";
		
		// Only exact, whole matches count. "report.pdf" gives "pdf" and "application/pdf". In
		// "archive.tar.gz" only "gz" is used, giving "application/x-gzip". "README" has no dot, so
		// "readme" is looked up; it is not listed and falls to the final
		// "application/x-msdownload". An empty extension, as in "name.", returns "".
		if(strExt.equals("")) { strType = ""; }
		else if(strExt.equals("text")) { strType = "text/plain"; }
		else if(strExt.equals("c")) { strType = "text/plain"; }
		else if(strExt.equals("cc")) { strType = "text/plain"; }
		else if(strExt.equals("c++")) { strType = "text/plain"; }
		else if(strExt.equals("h")) { strType = "text/plain"; }
		else if(strExt.equals("java")) { strType = "text/plain"; }
		else if(strExt.equals("pl")) { strType = "text/plain"; }
		else if(strExt.equals("html")) { strType = "text/html"; }
		else if(strExt.equals("htm")) { strType = "text/html"; }
		else if(strExt.equals("hdml")) { strType = "text/x-hdml"; }

		else if(strExt.equals("bmp")) { strType = "image/bmp"; }
		else if(strExt.equals("png")) { strType = "image/png"; }
		else if(strExt.equals("gif")) { strType = "image/gif"; }
		else if(strExt.equals("jpg")) { strType = "image/jpeg"; }
		else if(strExt.equals("jpe")) { strType = "image/jpeg"; }
		else if(strExt.equals("jpeg")) { strType = "image/jpeg"; }
		else if(strExt.equals("tif")) { strType = "image/tiff"; }
		else if(strExt.equals("tiff")) { strType = "image/tiff"; }

		else if(strExt.equals("snd")) { strType = "audio/basic"; }
		else if(strExt.equals("au")) { strType = "audio/basic"; }
		else if(strExt.equals("wav")) { strType = "audio/x-wav"; }
		else if(strExt.equals("wax")) { strType = "audio/x-ms-wax"; }
		else if(strExt.equals("wma")) { strType = "audio/x-ms-wma"; }

		else if(strExt.equals("asf")) { strType = "video/x-ms-asf"; }
		else if(strExt.equals("asx")) { strType = "video/x-ms-asf"; }
		else if(strExt.equals("mpg")) { strType = "video/mpeg"; }
		else if(strExt.equals("mpe")) { strType = "video/mpeg"; }
		else if(strExt.equals("mpeg")) { strType = "video/mpeg"; }
		else if(strExt.equals("mp2")) { strType = "video/mpeg"; }
		else if(strExt.equals("mp3")) { strType = "video/mpeg"; }
		else if(strExt.equals("mov")) { strType = "video/quicktime"; }
		else if(strExt.equals("qt")) { strType = "video/quicktime"; }

		else if(strExt.equals("wrl")) { strType = "x-world/x-vrml"; }
		else if(strExt.equals("pdf")) { strType = "application/pdf"; }
		else if(strExt.equals("ps")) { strType = "application/postscript"; }
		else if(strExt.equals("zip")) { strType = "application/zip"; }
		else if(strExt.equals("tar")) { strType = "application/x-tar"; }
		else if(strExt.equals("hqx")) { strType = "application/mac-binhex40"; }
		else if(strExt.equals("gz")) { strType = "application/x-gzip"; }
		else if(strExt.equals("class")) { strType = "application/java"; }
		else if(strExt.equals("z")) { strType = "application/x-compress"; }
		else if(strExt.equals("shtml")) { strType = "application/ssi"; }
		else if(strExt.equals("ssi")) { strType = "application/ssi"; }
		else if(strExt.equals("ss")) { strType = "application/iscript"; }
		else { strType = "application/x-msdownload"; }
		
		return strType;
	}
	
	/** 
	 * @param  디렉토리 리스트를 리턴한다.
	 * @return  
	 * @see  디렉토리 목록리스트만 가져오기. 
	*/
	public static String[] getDirList(String _path){
		
		File objFile = new File(_path);
		
		// File.list returns null when _path does not denote a readable directory, so callers may
		// get null rather than an empty array.
		return objFile.list(FilterByDir);
	}
	
	/** 
	 * @param  전체 파일리스트를 리턴한다.
	 * @return  
	*/
	public static String[] getFileList(String _path){
		// Lists through StartEndsWithFilter with null for both the prefix and the suffix.
		return getFileList(_path, null, null);
	}
	
	/** 
	 * @param  조건 파일리스트를 리턴한다.
	 * @return  
	*/
	public static String[] getFileList(String _path, String argStartNm, String argEndNm){
		
		File objFile = new File(_path);
		
		FilenameFilter objFilter = new StartEndsWithFilter(argStartNm, argEndNm);
		
		return objFile.list(objFilter);
	}
	
	/**
	 * Shared by every getDirList call. The entry name is resolved against argDir, because a bare
	 * name would be checked against the working directory instead.
	 */
	static FilenameFilter FilterByDir = new FilenameFilter() {
		 public boolean accept(File argDir, String argName) {
			 
			 File objTempFile = new File(argDir, argName);
			 
			 return objTempFile.isDirectory();
		 }
	}; 
	
	/**
	 * 확장자 조건 필터링 클래스 (디렉토리는 항상 포함)
	 */
	static class EndsWithFilter implements FilenameFilter {
	   private String strExt;
	   public boolean accept(File dir, String name) {
		   // The suffix check is case-sensitive, so "a.JPG" does not match ".jpg". A directory is
		   // kept whatever its name.
		   if (name.endsWith(strExt)) {
			   return true;
		   } else {
			   return (new File(dir, name).isDirectory());
		   }
	   }
	   public EndsWithFilter(String argExt) {
		   strExt = argExt;
	   }
	}
	
	/**
	 * 시작명/끝명 조건 필터링 클래스 (파일명은 대문자로 비교)
	 */
	static class StartEndsWithFilter implements FilenameFilter {

		/**
		 * strFileNm is overwritten by each accept call, so it only holds the name being checked.
		 */
		private String strFileNm="", strStartNm="", strEndNm="";
	     
	     public boolean accept(File argDir, String argName) {
	    	 
		   	 // Only the entry name is upper-cased. strStartNm and strEndNm are compared as given,
		   	 // so a match needs them in upper case.
		   	 strFileNm = argName.toUpperCase();
		     // With both conditions set, start "IMG" and end ".JPG": "img_01.jpg" becomes
		     // "IMG_01.JPG" and is accepted, but "img_01.png" is refused.
		     if (StringUtil.isNotNull(strStartNm) && StringUtil.isNotNull(strEndNm)) {
		    	 
		    	 if( strFileNm.startsWith(strStartNm) && strFileNm.endsWith(strEndNm)){
		    		 return true;
		    	 }else{
		    		 return false;
		    	 }
		    	 
		     } else if (StringUtil.isNotNull(strStartNm)) {
		    	return (strFileNm.startsWith(strStartNm));
		     } else if (StringUtil.isNotNull(strEndNm)) {
		    	 return (strFileNm.endsWith(strEndNm));
		     } else {
		    	 return true;
		     }
	      }
	     
	     public StartEndsWithFilter(String argStartNm, String argEndNm) {
	    	 strStartNm = argStartNm;
	    	 strEndNm = argEndNm;
	     }  
    }
}
